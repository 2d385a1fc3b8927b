package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. It hands over to the home feed at once; HomepageActivity plays the splash itself
 * (the "fake splash" reveal) when started with "fromSplash". Logout and deactivation start this
 * screen with "fromLogout", and then the home feed opens without the splash.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, HomepageActivity.class);
        intent.putExtra("fromSplash", !getIntent().getBooleanExtra("fromLogout", false));
        startActivity(intent);
        finish();
    }
}
