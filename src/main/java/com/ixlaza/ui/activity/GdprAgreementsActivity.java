/*
 * Shows a consent screen with three consent choices and an all box, loads the saved consent on
 * open, and sends the chosen values on submit. The source extra decides the flow: onboarding goes
 * on to the interests screen, any other source finishes, and popup also restarts the homepage in a
 * new task. The checkbox handlers keep the all box and the three single boxes apart. Submit and
 * analytics count each consent as given when its own box or the all box is checked. API results
 * arrive through the onEvent methods, which hide the progress dialog shown for the request.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountGdprConsentDetails;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

public class GdprAgreementsActivity extends BaseActivity {

    @BindView(R.id.b_submit)
    Button bSubmit;

    @BindView(R.id.tv_syndicate_reviews)
    TextView tvSyndicateReviews;
    @BindView(R.id.tv_voxbox_campaigns)
    TextView tvVoxboxCampaigns;
    @BindView(R.id.tv_advertising)
    TextView tvAdvertising;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_terms_privacy_description)
    TextView tvTermsPrivacyDescription;

    @BindView(R.id.cb_syndicate_reviews)
    CheckBox cbSyndicateReviews;
    @BindView(R.id.cb_voxbox_campaigns)
    CheckBox cbVoxboxCampaigns;
    @BindView(R.id.cb_advertising)
    CheckBox cbAdvertising;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    @BindView(R.id.iv_syndicate_reviews)
    ImageView ivSyndicateReviews;
    @BindView(R.id.iv_voxbox_campaigns)
    ImageView ivVoxboxCampaigns;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;

    /**
     * Where the screen was opened from: the extra's value, onboarding when extras exist without
     * that key, or splash when there are no extras. It is also sent with the consent analytics.
     */
    private String source;
    /**
     * True only for the onboarding source.
     */
    private boolean fromOnboarding;

    /**
     * Runs after a save or after the error dialog is dismissed. Onboarding starts
     * OnboardingInterestsActivity and leaves this screen on the stack. Otherwise the screen
     * closes, and for popup the homepage starts as the root of a fresh task with no transition
     * animation.
     */
    private void goToNextScreen() {
        if(fromOnboarding) {
            startActivity(new Intent(this, OnboardingInterestsActivity.class));
        } else {
            finish();
            if (source.equals("popup")) {
                Intent homeActivity = new Intent(this, HomepageActivity.class);
                homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeActivity);
                overridePendingTransition(0 ,0);
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.b_submit:
                // Each consent is sent as true when its own box or the all box is checked; e.g.
                // with only the all box checked, the values sent are true, true, true.
                AccountGdprConsentDetails accountGdprConsentDetails = new AccountGdprConsentDetails((cbSyndicateReviews.isChecked() || cbAll.isChecked()),
                        (cbVoxboxCampaigns.isChecked() || cbAll.isChecked()),
                        (cbAdvertising.isChecked() || cbAll.isChecked()));
                showProgressDialog();
                ApiClient.getInstance().saveConsent(accountGdprConsentDetails);
                break;

            case R.id.iv_advertising:
            case R.id.iv_syndicate_reviews:
            case R.id.iv_voxbox_campaigns:
                // Each of the three info icons opens the same consent text in WebViewActivity with
                // an empty subtitle.
                Intent webViewActivity = new Intent(this, WebViewActivity.class);
                webViewActivity.putExtra("DATA_TO_OPEN", getString(R.string.gdpr_consent));
                webViewActivity.putExtra("SUBTITLE", "");
                startActivity(webViewActivity);
                break;

            // Tapping a label toggles its checkbox.
            case R.id.tv_voxbox_campaigns:
                cbVoxboxCampaigns.setChecked(!cbVoxboxCampaigns.isChecked());
                break;
            case R.id.tv_syndicate_reviews:
                cbSyndicateReviews.setChecked(!cbSyndicateReviews.isChecked());
                break;
            case R.id.tv_advertising:
                cbAdvertising.setChecked(!cbAdvertising.isChecked());
                break;
            case R.id.tv_all:
                cbAll.setChecked(!cbAll.isChecked());
                break;
        }
    }

    @OnCheckedChanged
    public void onCheckChanged(CheckBox checkBox) {
        // The all box and the single boxes exclude each other: checking all clears the three, and
        // checking any one of them clears all.
        switch(checkBox.getId()) {
            case R.id.cb_all:
                if (checkBox.isChecked()) {
                    cbSyndicateReviews.setChecked(false);
                    cbVoxboxCampaigns.setChecked(false);
                    cbAdvertising.setChecked(false);
                }
                break;
            case R.id.cb_syndicate_reviews:
            case R.id.cb_voxbox_campaigns:
            case R.id.cb_advertising:
                if (checkBox.isChecked()) {
                    cbAll.setChecked(false);
                }
                break;
        }

        // When all three single boxes end up checked, they are folded into the all box; if this
        // method then runs for the all box, its branch above clears the three again. E.g. with
        // advertising and voxbox checked, checking syndicate reviews leaves only the all box
        // checked.
        if (cbAdvertising.isChecked() && cbVoxboxCampaigns.isChecked() && cbSyndicateReviews.isChecked()) {
            cbAll.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_agreements);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("source", "onboarding");
        } else {
            source = "splash";
        }

        if ("onboarding".equals(source)) {
            fromOnboarding = true;
        }

        // Onboarding gets the onboarding app bar and its own screen name; every other source is
        // tracked as the popup.
        if (fromOnboarding) {
            AnalyticsTracker.trackScreen("Onboarding Gdpr", null);
            showOnboardingAppBarV2();
        } else {
            AnalyticsTracker.trackScreen("Gdpr Popup", null);
        }

        String content =  getString(R.string.gdpr_bottom_text);
        tvTermsPrivacyDescription.setText(content);

        showProgressDialog();
        // The saved consent is loaded here, and the ConsentLoadedEvent handler uses it to fill the
        // boxes.
        ApiClient.getInstance().loadConsent();
    }

    /**
     * An error without a message only hides the progress dialog and leaves the screen open. With a
     * message, dismissing the dialog moves on just as a save does.
     */
    public void onEvent(ApiEvents.ErrorEvent6 event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage()))
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goToNextScreen();
                }
            });
    }

    public void onEvent(ApiEvents.ConsentSavedEvent event) {
        hideProgressDialog();
        // Reports the same per-consent values that submit sent, together with source.
        AnalyticsTracker.trackConsent(cbSyndicateReviews.isChecked() || cbAll.isChecked(), cbVoxboxCampaigns.isChecked() || cbAll.isChecked(),cbAdvertising.isChecked() || cbAll.isChecked(), source);
        goToNextScreen();
    }

    /**
     * Maps reviewAdsConsent to advertising, voxboxConsent to voxbox campaigns and
     * syndicationConsent to syndicate reviews; each setChecked can run the checkbox rules above.
     */
    public void onEvent(ApiEvents.ConsentLoadedEvent event) {
        hideProgressDialog();
        cbAdvertising.setChecked(event.data.reviewAdsConsent);
        cbVoxboxCampaigns.setChecked(event.data.voxboxConsent);
        cbSyndicateReviews.setChecked(event.data.syndicationConsent);

        // When all three loaded flags are false, cbAll is left unchecked.
        if (!cbAdvertising.isChecked() && !cbVoxboxCampaigns.isChecked() && !cbSyndicateReviews.isChecked()) {
            cbAll.setChecked(false);
        }
    }

    public void onEvent(ApiEvents.GdprLoadErrorEvent event) {
        // Hides the progress dialog and shows a message. The screen stays open.
        hideProgressDialog();
        DialogUtils.showDialog(this, null, "An issue occured. Please try again.", false, null);
    }
}
