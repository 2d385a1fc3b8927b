package com.ixlaza.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlaza.R;

public class UpdateWarningActivity extends BaseActivity {

    /**
     * Counts onResume calls. The first resume is the initial display, so a later one after the
     * store was opened means the user has come back.
     */
    private int onResumeCount;

    private boolean storeOpened;

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_warning);
        setActionBarTitleWithBack(getString(R.string.update));

        TextView btnUpdate = (TextView) findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store listing for this app's own package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                    storeOpened = true;
                } catch (ActivityNotFoundException e) {
                    // No app can show the store listing; the screen stays open.
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Coming back after the store was opened closes this screen
        if(onResumeCount >= 1 && storeOpened){
            this.onBackPressed();
        }
        else{
            // The first resume only increments the count, so the screen stays open when it is
            // first shown.
            onResumeCount = onResumeCount + 1;
        }
        super.onResume();
    }
}
