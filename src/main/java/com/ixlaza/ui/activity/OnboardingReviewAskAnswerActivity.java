/*
 * Marketplace-info onboarding screen with no skip path; Next always goes on to the impact-score
 * screen.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;

import java.util.Map;

public class OnboardingReviewAskAnswerActivity extends BaseActivity {

    Button nextButton;

    ImageView gifContainer;

    public void nextButtonClicked() {
        startActivity(new Intent(this, OnboardingImpactScoreActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_review_ask_answer);
        // Needs the layout above already inflated.
        ButterKnife.bind(this);
        // Casting null to Map fixes which trackScreen overload the null argument resolves to.
        AnalyticsTracker.trackScreen("Onboarding Marketplace Info", (Map) null);
    }
}
