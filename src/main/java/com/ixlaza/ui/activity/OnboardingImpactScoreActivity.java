/*
 * Impact-score onboarding screen: Next opens the social-impact screen flagged as coming from
 * onboarding, while Skip logs the skip and moves on to the take-snaps screen rather than leaving
 * onboarding.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingImpactScoreActivity extends BaseActivity {

    Button nextButton;

    ImageView gifContainer;

    ImageView profileImage;

    public void nextButtonClicked() {
        Intent intent = new Intent(this, OnboardingSocialImpactActivity.class);
        intent.putExtra("onboarding", true);
        startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_impact_score);
        // Must follow setContentView, since the binding looks the views up in the inflated layout
        // and throws if they are missing.
        ButterKnife.bind(this);
    }

    public void skipButtonClicked() {
        AnalyticsTracker.trackSkip("impact_score");
        Intent intent = new Intent(this, OnboardingTakeSnapsActivity.class);
        startActivity(intent);
    }
}
