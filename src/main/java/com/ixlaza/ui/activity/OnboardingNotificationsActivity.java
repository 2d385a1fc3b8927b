/*
 * Runs the onboarding screen that asks to turn on push notifications, then starts
 * OnboardingProductHaterActivity with the social account type and a step count. onCreate restores
 * the social type, may switch the app to French and send that language preference, and requests
 * the account and the category list. Accepting sends one settings request with every listed push
 * and visibility flag set and sets pushSettingsRequested. That flag lets the update and error
 * handlers tell the push response apart from the language update. Skipping records analytics
 * before navigating.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiEvents.AccountSettingsUpdateErrorEvent;
import com.ixlaza.api.ApiEvents.AccountSettingsUpdatedEvent;
import com.ixlaza.api.ApiEvents.AccountsMeEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.util.AnalyticsTracker;

public class OnboardingNotificationsActivity extends BaseActivity {

    @BindView(R.id.b_next)
    Button nextButton;

    @BindView(R.id.tv_skip)
    TextView skipButton;

    @BindView(R.id.tv_gdpr_info)
    TextView tvGDPRinfo;
    private String socialAccountType;
    private String picture;
    private AccountsMeSettings accountsMeSettings;
    private boolean pushSettingsRequested;

    /**
     * {@inheritDoc}
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_notifications);
        ButterKnife.bind(this);
        countProgressCalls(true);
        // Intent extras take precedence; the saved state is read only when the intent has no
        // extras.
        if (getIntent().getExtras() != null) {
            socialAccountType = getIntent().getExtras()
                    .getString("social_type");
        } else if (savedInstanceState != null) {
            socialAccountType = savedInstanceState.getString("social_type");
        }
        // Any language string containing "fr" switches the locale and sends the language
        // preference. pushSettingsRequested is still false here, so the resulting update or error
        // event does not navigate.
        if (Application.getLanguage()
                .contains("fr")) {
            com.yariksoffice.lingver.Lingver.getInstance().setLocale(this, "fr");
            AccountSettingsUpdateRequest accountSettingsUpdateRequest =
                    new AccountSettingsUpdateRequest();
            accountSettingsUpdateRequest.preferred_language = 2L;
            ApiClient.getInstance()
                    .updateAccountSettings(accountSettingsUpdateRequest);
        }

        AnalyticsTracker.trackScreen("Onboarding Push Notifications", null);

        ApiClient.getInstance()
                .loadAccountsMe();
        ApiServices.ApiClient2.getInstance()
                .loadCategories();
    }

    /**
     * Navigates only after the push settings request and when the response carries data; a null
     * event or data leaves the user on this screen.
     */
    public void onEvent(AccountSettingsUpdatedEvent event) {
        if (pushSettingsRequested && event != null && event.data != null) {
            AnalyticsTracker.trackPushSettings(true, true, true, true, true);
            hideProgressDialog();
            goToNextScreeen();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the social type so onCreate can restore it when the activity is recreated without
        // extras.
        outState.putString("social_type", socialAccountType);
    }

    @OnClick public void skipScreenClicked() {
        AnalyticsTracker.trackSkip("notification_permission");
        goToNextScreeen();
    }

    @OnClick public void soundsGoodClicked() {
        AccountSettingsUpdateRequest accountSettingsUpdateRequest =
                new AccountSettingsUpdateRequest();
        accountSettingsUpdateRequest.push_marketplace_interaction = true;
        accountSettingsUpdateRequest.push_campaign = true;
        accountSettingsUpdateRequest.push_activity = true;
        accountSettingsUpdateRequest.push_general = true;
        accountSettingsUpdateRequest.push_suggestion = true;
        accountSettingsUpdateRequest.show_reviewer_profile = true;
        accountSettingsUpdateRequest.show_recent_activity = true;
        accountSettingsUpdateRequest.show_impact_score = true;
        accountSettingsUpdateRequest.show_location = true;
        accountSettingsUpdateRequest.show_age = true;
        accountSettingsUpdateRequest.show_badges = true;
        accountSettingsUpdateRequest.hide_flagged = true;
        accountSettingsUpdateRequest.publish_badges = true;
        accountSettingsUpdateRequest.push_voxperk = true;
        // Set before the request is sent, so both response handlers see that the push settings
        // were requested.
        pushSettingsRequested = true;
        ApiClient.getInstance()
                .updateAccountSettings(accountSettingsUpdateRequest);
        goToNextScreeen();
    }

    private void goToNextScreeen() {
        Intent intent = new Intent(
                OnboardingNotificationsActivity.this,
                OnboardingProductHaterActivity.class
        );
        intent.putExtra("social_type", socialAccountType);
        // The step count starts at 10 and becomes 11 when the account settings ask for a phone
        // number; the alpha flag adds one more. With both it is 12; with settings unknown and no
        // flag it stays 10. The next screen starts at step 0.
        int totalSteps = 10;
        if (accountsMeSettings != null) {
            if (accountsMeSettings.showPhoneNumberInput) {
                totalSteps = 11;
            }
        }
        if (Application.getFlagAlpha()) {
            totalSteps++;
        }
        intent.putExtra("total_step", totalSteps);
        intent.putExtra("current_step", 0);
        startActivity(intent);
    }

    public void onEvent(AccountsMeEvent event) {
        hideProgressDialog();
        // Prefers profileImage and falls back to picture; if both are empty, the previous value is
        // kept.
        if (!TextUtils.isEmpty(event.data.profileImage)) {
            picture = event.data.profileImage;
        } else if (!TextUtils.isEmpty(event.data.picture)) {
            picture = event.data.picture;
        }
    }

    /**
     * A failed push settings update still advances, so errors never block onboarding.
     */
    public void onEvent(AccountSettingsUpdateErrorEvent event) {
        hideProgressDialog();
        if (pushSettingsRequested) {
            goToNextScreeen();
        }
    }
}
