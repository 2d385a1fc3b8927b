/*
 * Tutorial screen whose Next leads to the review-ask-answer screen and whose Skip logs the skip
 * and opens the homepage; the binding class calls both public handlers on clicks.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;

import java.util.Map;

public class OnboardingHowToWinFreesActivity extends BaseActivity {

    public void nextButtonClicked() {
        startActivity(new Intent(this, OnboardingReviewAskAnswerActivity.class));
    }

    public void skipButtonClicked() {
        AnalyticsTracker.trackSkip("how_to_win_free");
        Intent intent = new Intent(this, HomepageActivity.class);
        // CLEAR_TASK only takes effect with NEW_TASK; together they empty the back stack, so Back
        // from the homepage won't reopen onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_howtowin_frees);
        ButterKnife.bind(this);
        AnalyticsTracker.trackScreen("Onboarding VoxFox Tutorial", (Map) null);
    }
}
