/*
 * Take-snaps onboarding step: Next opens the snaps screen with fromOnboarding set, and Skip logs
 * the skip and ends onboarding at the homepage. No screen-view event is recorded on creation.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingTakeSnapsActivity extends BaseActivity {

    Button nextButton;

    ImageView gifContainer;

    public void nextButtonClicked() {
        Intent intent = new Intent(this, SnapsActivity.class);
        intent.putExtra("fromOnboarding", true);
        startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_take_snaps);
        ButterKnife.bind(this);
    }

    public void skipButtonClicked() {
        AnalyticsTracker.trackSkip("snaps");
        Intent intent = new Intent(this, HomepageActivity.class);
        // Clearing the task removes every onboarding screen below, so Back from the homepage exits
        // rather than returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
