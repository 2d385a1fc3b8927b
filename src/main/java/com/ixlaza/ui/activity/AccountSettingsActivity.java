/*
 * Settings screen that lists account options, opens a sub-screen or web page for each tapped row,
 * and fills its labels from API results. onResume asks the shared ApiClient for the account,
 * settings, social connections and blocked users, and each reply arrives later as one of the
 * onEvent overloads. Those handlers update views and keep acctInfoSettings and accSocial, which
 * are saved in the instance state and read back in onCreate. Sub-screens opened with request code
 * 500 cause a settings refetch on return. Picked profile or cover images are passed on to the
 * picture editing screen.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.fragment.AccountDeactivationDialogFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsActivity extends BaseActivity {
    /**
     * Request codes for images coming back from a picker; onActivityResult uses them to tell which
     * picture was chosen. 500 marks a settings sub-screen, and 550 is the picture editing screen.
     */
    private final static int REQUEST_PICTURE_COVER = 105;
    private final static int REQUEST_PICTURE_PROFILE = 110;

    public static final String INTENT_REFRESH_PROFILE = "bRefresh";

    @BindView(R.id.btn_about_me) Button btn_about_me;
    @BindView(R.id.btn_impact_score) Button btn_impact_score;
    @BindView(R.id.btn_invite_friends) Button btn_invite_friend;
    @BindView(R.id.container_about_me) LinearLayout container_about_me;
    @BindView(R.id.container_impact_score) LinearLayout container_impact_score;
    @BindView(R.id.container_social) LinearLayout container_social;
    @BindView(R.id.tv_about_me) TextView tv_about_me;
    @BindView(R.id.tv_impact_score) TextView tv_impact_score;
    @BindView(R.id.tv_bookmarks) TextView tv_bookmarks;
    /**
     * Latest settings from SettingsLoadedEvent, or the copy restored in onCreate. It stays null
     * until one of these arrives, so readers such as termsAndConditions check for null.
     */
    private AccountsMeSettings acctInfoSettings;
    /**
     * Social data from the last connections load. Invite friends does nothing while this is null.
     */
    private AccountsMeSocialData accSocial;
    private List<ProfileQuestionGroup> pages;
    /**
     * Starts true and is set to false once a loaded profile question has a non-empty answer.
     * Nothing here sets it back to true.
     */
    private boolean noAnswer = true;
    private String urlReferral;

    protected Uri fileUriCover;
    protected Uri fileUriProfile;
    private boolean uploadCoverImageSucceed;
    private boolean uploadProfileImageSucceed;
    private ImageUploadUrlResponse coverImageUrlResponse;
    private ImageUploadUrlResponse profileImageUrlResponse;
    @BindView(R.id.ll_follower) LinearLayout followers;
    @BindView(R.id.tv_follower) TextView tvFollowersCount;
    @BindView(R.id.ll_bookmarks) LinearLayout bookmarks;
    @BindView(R.id.ll_blocked_users) LinearLayout llBlockedUsers;
    @BindView(R.id.tv_blocked_users) TextView tvBlockedUsers;
    @BindView(R.id.iv_bookmarks_arrow) ImageView iv_bookmarks_arrow;
    @BindView(R.id.ll_privacy_policy) LinearLayout privacyPolicyContainer;
    @BindView(R.id.tv_terms) TextView tvTerms;
    @BindView(R.id.tv_app_version) TextView tvAppVersion;
    @BindView(R.id.logout_button) LinearLayout logoutButton;
    @BindView(R.id.ll_language) LinearLayout llLanguage;
    @BindView(R.id.ll_DM_settings) LinearLayout llDirectMessagesSettings;
    @BindView(R.id.ll_gdpr_settings) LinearLayout llGdprSettings;
    @BindView(R.id.ll_ccpa_settings) LinearLayout llCCPAbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getResources().getString(R.string.settings_title));

        Intent intent = getIntent();
        String action = intent.getAction();

        if (Application.isNewScoreEnabled()) {
            tv_impact_score.setText(R.string.social_connections);
        }

        // A view intent whose URI contains "faq" opens the FAQ page on top of this screen. The
        // saved state is only restored when the activity was not started this way.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            String settingsFaq = data.toString();
            if (settingsFaq.contains("faq")) {
                openFaqScreen();
            }
        }
        else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("accSocial")) {
                accSocial = savedInstanceState.getParcelable("accSocial");
            }
            if (savedInstanceState.containsKey("acctInfoSettings")) {
                acctInfoSettings = savedInstanceState.getParcelable("acctInfoSettings");
            }
        }

        // The CCPA row is shown when the session id equals "US". onEvent for settings can also
        // show it when the account's country code is "US". Neither path hides it again.
        if ("US".equals(Application.getSessionId())) {
            llCCPAbutton.setVisibility(View.VISIBLE);
        }

        if (Application.getFlagAlpha()) {
            llGdprSettings.setVisibility(View.VISIBLE);
        }

        tvAppVersion.setText(String.format("%s (%d)", "3.3.25", 319));

        // Drops any sticky settings event left on the bus. The settings shown here then come from
        // the fetch issued in onResume.
        Application.getEventBus().removeStickyEvent(ApiEvents.SettingsLoadedEvent.class);
    }

    private void openFaqScreen() {
        Intent intent = new Intent(AccountSettingsActivity.this,
                WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN",
                "https://help.app.example/hc/en-us/articles/201088407-Frequently-Asked-Questions");
        startActivity(intent);
    }

    /**
     * Builds the "completed" summary from the bio and the profile answers. For example, a
     * non-empty about text plus an answered question gives "Bio, Reviewer Profile" in the
     * container, and the button is hidden. With neither, the container is hidden and the button
     * shown. A null accInfo counts as having no bio.
     */
    public void fillCompleteFields(AccountsMeSettings accInfo){
        List<String> fields = new ArrayList<>();

        if (accInfo != null) {
            if (!TextUtils.isEmpty(accInfo.about)) {
                fields.add("Bio");
            }
        }

        if(!noAnswer){
            fields.add("Reviewer Profile");
        }

        if(!fields.isEmpty()){
            btn_about_me.setVisibility(View.GONE);
            container_about_me.setVisibility(View.VISIBLE);
            tv_about_me.setText(TextUtils.join(", ", fields));
        }
        else{
            btn_about_me.setVisibility(View.VISIBLE);
            container_about_me.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onMyHomepageFiltersClicked() {
        startActivity(new Intent(this, AccountSettingsInterestsActivity.class));
    }

    @OnClick
    public void email_and_password() {
        AnalyticsTracker.trackEvent("email_password");
        // Code 500 makes onActivityResult refetch the settings when this screen returns RESULT_OK.
        // The other sub-screens opened with 500 below work the same way.
        startActivityForResult(new Intent(this, AccountsEmailPassActivity.class), 500);
    }

    @OnClick
    public void notification_settings() {
        AnalyticsTracker.trackScreen("Email Preferences", null);
        AnalyticsTracker.trackEvent("notification");
        startActivityForResult(new Intent(this, AccountNotificationSettingsActivity.class), 500);
    }

    @OnClick
    public void privacy_settings() {
        AnalyticsTracker.trackEvent("privacy");
        startActivityForResult(new Intent(this, AccountPrivacySettingsActivity.class), 500);
    }

    @OnClick
    public void about_me() {
        AnalyticsTracker.trackEvent("about_me");
        startActivityForResult(new Intent(this, AccountAboutMeActivity.class), 500);

    }

    @OnClick
    public void faq() {
        AnalyticsTracker.trackEvent("faq");
        openFaqScreen();
    }

    @OnClick
    public void aboutIxlaza() {
        AnalyticsTracker.trackScreen("About", null);
        AnalyticsTracker.trackEvent("about");
        Intent intentWebView = new Intent(this, WebViewActivity.class);
        intentWebView.putExtra("URL_TO_OPEN", "https://www.app.example/about");
        startActivity(intentWebView);
    }

    @OnClick
    public void onPrivacyPolicyClicked() {
        AnalyticsTracker.trackEvent("privacy");
        Intent intentWebView = new Intent(this, WebViewActivity.class);
        intentWebView.putExtra("URL_TO_OPEN", getString(R.string.url_privacy_policy_eu));
        startActivity(intentWebView);
    }

    @OnClick
    public void deactivateAccountClicked() {
        AnalyticsTracker.trackEvent("deactivate");
        // The dialog fragment carries out the deactivation flow; this screen only shows it under a
        // fixed tag.
        new AccountDeactivationDialogFragment().show(getSupportFragmentManager(), "account_deactivation1");
    }
    @OnClick
    public void btn_logout() {
        AnalyticsTracker.trackEvent("logout");
        // Clears the API session and the app's login state before analytics are reset. The splash
        // screen is then started with NEW_TASK and CLEAR_TASK, which removes every activity in the
        // task, this one included. The fromLogout extra tells the splash screen why it was opened.
        ApiClient.getInstance().clearSession();
        Application.logout(AccountSettingsActivity.this);

        AnalyticsTracker.resetTracking();

        Intent i = new Intent(AccountSettingsActivity.this, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("fromLogout", true);
        startActivity(i);
    }

    @OnClick
    public void btn_impact_score() {
        AnalyticsTracker.trackEvent("impact_score");
        startActivityForResult(new Intent(this, com.ixlaza.ui.activity.ImpactScoreActivity.class), 500);
    }

    @OnClick
    public void onLanguageClicked() {
        AnalyticsTracker.trackEvent("language");
        startActivityForResult(new Intent(this, AccountLanguageActivity.class), 500);
    }

    @OnClick
    public void onDirectMessagesSettingsClicked() {
        AnalyticsTracker.trackEvent("direct_messages_settings");
        startActivity(new Intent(this, AccountDirectMessagesSettingsActivity.class));
    }

    @OnClick
    public void openBlockedUsersList() {
        AnalyticsTracker.trackEvent("blocked_users");
        startActivity(new Intent(this, BlockedUsersActivity.class));
    }

    @OnClick
    public void bookmarks() {
        AnalyticsTracker.trackEvent("my_bookmark");
        startActivityForResult(new Intent(this, AccountsSettingsBookmarksActivity.class), 500);
    }
    @OnClick
    public void btn_invite_friend(){
        AnalyticsTracker.trackEvent("invite_friends");

        // Until a social connections load has stored accSocial, the click is tracked but no screen
        // opens.
        if (accSocial != null) {
            InviteFriendsActivity.startActivity(this, accSocial);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads a saved picture URI back into fileUriProfile after the framework restores state.
        fileUriProfile = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays no enter animation and slides this screen out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // Both picker codes take the same path. A missing URI ends quietly. A URI that
            // FileUtils cannot resolve to a path shows an error. Otherwise the editing screen gets
            // the current settings plus the URI under a key naming the picture type.
            if (requestCode == REQUEST_PICTURE_PROFILE || requestCode == REQUEST_PICTURE_COVER) {
                Uri imageUri = null;
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                }
                if (imageUri == null) {
                    return;
                }

                String imagePath = FileUtils.getPath(this, imageUri);
                if (imagePath == null) {
                    showError("There was a problem on loading your image...", false, null);
                    return;
                }

                int indexStart = imagePath.lastIndexOf("/");
                // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg". A
                // path with no slash is kept whole, because lastIndexOf returns -1.
                String fileTitle = imagePath.substring(indexStart + 1);

                Intent intent = new Intent(this, AccountSettingsPictureActivity.class);
                intent.putExtra("settings", acctInfoSettings);

                if (requestCode == REQUEST_PICTURE_PROFILE) {
                    intent.putExtra("PROFILE_PICTURE", imageUri.toString());
                    // The chosen URI is also kept in the field for its picture type.
                    fileUriProfile = imageUri;
                }
                else if (requestCode == REQUEST_PICTURE_COVER) {
                    intent.putExtra("COVER_PICTURE", imageUri.toString());
                    fileUriCover = imageUri;
                }
                startActivityForResult(intent, 550);
            }

            // Returning from one of the settings screens: reload the settings
            else if (requestCode == 500){
                // Only results with RESULT_OK reach this point, so a sub-screen closed without OK
                // causes no refetch.
                ApiClient.getInstance().fetchAccountSettings();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each object is saved only when loaded, under the same keys onCreate checks with
        // containsKey.
        if (accSocial != null) {
            outState.putParcelable("accSocial", accSocial);
        }
        if (acctInfoSettings != null) {
            outState.putParcelable("acctInfoSettings", acctInfoSettings);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideProgressDialog();
        // Issues the four loads again on every resume, so data edited in sub-screens is refreshed.
        // The replies arrive through the onEvent handlers in whatever order the API returns them.
        ApiClient.getInstance().loadAccountsMe();
        ApiClient.getInstance().fetchAccountSettings();
        ApiClient.getInstance().loadSocialConnections();
        ApiClient.getInstance().loadBlockedUsers();

        AnalyticsTracker.trackScreen("Settings", null);
    }

    @Override
    public void onEvent(ApiEvents.SettingsLoadedEvent event) {
        // Each load replaces the held settings. event.settings is used without a null check.
        acctInfoSettings = event.settings;

        if ("US".equals(acctInfoSettings.countryCode)) {
            llCCPAbutton.setVisibility(View.VISIBLE);
        }

        // The alpha flag or an EU account switches the terms label and shows the privacy policy
        // row. termsAndConditions applies the same test to pick the EU terms URL.
        if (Application.getFlagAlpha() || acctInfoSettings.isEu) {
            tvTerms.setText(R.string.terms_of_service);
            privacyPolicyContainer.setVisibility(View.VISIBLE);
        }

        String bookmarksFormat = getString(R.string.my_bookmarks);
        // Replaces the {bookmarks} placeholder in the string resource with the count. For example,
        // 4 bookmarks put "4" in its place. The arrow is shown only for a count above zero and is
        // not hidden again by a later load with zero.
        String bookmarksStr = bookmarksFormat.replace("{bookmarks}", "" + event.settings.bookmarkCount);

        if(event.settings.bookmarkCount > 0) {
            iv_bookmarks_arrow.setVisibility(View.VISIBLE);
        }

        tv_bookmarks.setText(bookmarksStr);
        // Formats the followers label and count as "label (count)", for example "Followers (12)".
        tvFollowersCount.setText(String.format("%s (%d)", getString(R.string.followers), event.settings.followerCount));
    }

    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event){
        hideProgressDialog();

        accSocial = event.data;

        // When the new score is enabled, onCreate has already changed this label to social
        // connections, so the numeric score is written only in the old mode.
        if (!Application.isNewScoreEnabled()) {
            String impactScoreFormat = getString(R.string.impact_score);
            String impactScoreStr = impactScoreFormat.replace("{score}", Long.toString(event.data.socialScore));
            tv_impact_score.setText(impactScoreStr);
        }

        // Clears the icons from earlier loads so that each reply rebuilds the row instead of
        // adding duplicates.
        container_social.removeAllViews();

        Application.getMixpanel().getPeople().set("impact_score", event.data.socialScore);

        // Counts connected providers for the analytics property "connection_count". For example,
        // three connections with two connected record 2 and add two icons.
        int connected_count = 0;

        for(AccountsMeSocialsConnection conn : event.data.connections){
            if(conn.connected){
                connected_count++;
                // Any connected provider shows the score container and hides the connect button. A
                // load with none connected leaves these views as they were.
                container_impact_score.setVisibility(View.VISIBLE);
                btn_impact_score.setVisibility(View.GONE);

                // Each connected provider gets an 18dp square icon with 3dp side margins. A
                // provider missing from the switch still adds an ImageView, but with no image.
                ImageView iv = new ImageView(getContext());

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(AppUtils.dpToPx(18),AppUtils.dpToPx(18));
                params.setMargins(AppUtils.dpToPx(3), 0, AppUtils.dpToPx(3), 0);
                iv.setLayoutParams(params);

                switch (conn.provider){
                    case "google-oauth2-youtube":
                        ImageLoader.with(getContext())
                                .load(R.drawable.youtube_blue)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "google-oauth2-blogger":
                        // Blogger icon
                        ImageLoader.with(getContext())
                                .load(2131230906)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "google-oauth2-plus":
                        ImageLoader.with(getContext())
                                .load(R.drawable.google_plus_icon)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "facebook":
                        ImageLoader.with(getContext())
                                .load(R.drawable.facebook_circle)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "twitter":
                        ImageLoader.with(getContext())
                                .load(R.drawable.twitter_circle)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "instagram":
                        ImageLoader.with(getContext())
                                .load(R.drawable.instagram_circle)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "pinterest":
                        ImageLoader.with(getContext())
                                .load(R.drawable.pinterest_red)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "tumblr":
                        ImageLoader.with(getContext())
                                .load(R.drawable.tumblr_circle)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "foursquare":
                        ImageLoader.with(getContext())
                                .load(R.drawable.foursquare_purple)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;

                    case "wordpress":
                        ImageLoader.with(getContext())
                                .load(R.drawable.wordpress_circle)
                                .skipMemoryCache(true)
                                .into(iv);
                        break;
                }

                container_social.addView(iv);

            }
        }
        Application.getMixpanel().getPeople().set("connection_count", connected_count);

        // A null referral URL keeps the previously stored value.
        if(event.data.referralUrl != null) {
            urlReferral = event.data.referralUrl;
        }
    }

    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.ProfileQuestionsLoadedEvent event) {
        hideProgressDialog();

        if (event.data != null) {
            // The pages list is rebuilt on each load. The raw JSON array text is written to
            // preferences under PROFILE_QUESTIONS before it is parsed.
            pages = new ArrayList<>();
            String profileQuestions = event.data.toString();

            // Cache the raw profile questions
            AppUtils.getEditor(this).putString(PrefKeys.PROFILE_QUESTIONS, profileQuestions).apply();

            // Each array element is parsed with Gson into a question group. One question with a
            // non-empty answer list is enough to set noAnswer to false.
            for (JsonElement jsonElement : event.data) {
                ProfileQuestionGroup group = Application.getGson().fromJson(jsonElement, ProfileQuestionGroup.class);
                pages.add(group);
                for (ProfileQuestion q : group.questions) {
                    if (q.answer != null && q.answer.size() > 0) {
                        noAnswer = false;
                    }
                }
            }
        }

        // Runs even when event.data is null, so the summary reflects whatever settings and answer
        // state are already held.
        fillCompleteFields(acctInfoSettings);
    }

    public void onEvent(ApiEvents.ProfileQuestionsErrorEvent event) {
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.SettingsUpdateErrorEvent event) {
        hideProgressDialog();

        // The server's message is shown when present and non-empty; otherwise the generic settings
        // failure string is shown.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        if (event == null || event.data == null) {
            return;
        }

        // The success toast appears only when one of the upload flags is set. Other settings
        // updates return with the progress dialog left as it is.
        if (uploadCoverImageSucceed || uploadProfileImageSucceed) {
            hideProgressDialog();
            AppUtils.showToast(getContext(), getString(R.string.profile_updated_succesfully));
        }
    }

    public void onEvent(ApiEvents.ActionEvent event) {
        hideProgressDialog();
    }

    @Override
    public void onEvent(ApiEvents.BlockedUsersLoadedEvent event) {
        // An empty or missing list hides the row and ends here.
        if (event.data == null || event.data.size() <= 0) {
            llBlockedUsers.setVisibility(View.GONE);
            return;
        }

        // Count entries that do not block the current user
        int countUsers = 0;
        for (UserBlock user : event.data) {
            // Skips entries whose blocked user id equals the current user's id. For example, three
            // entries with one such match show "(2)". If every entry matches, the row is hidden.
            if (!user.blocked.id.equals(AppUtils.getUserId(this))) {
                countUsers++;
            }
        }

        if (countUsers > 0) {
            tvBlockedUsers.setText(getString(R.string.blocked_users, "" + "(" + countUsers + ")"));
            llBlockedUsers.setVisibility(View.VISIBLE);
        } else {
            llBlockedUsers.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onGdprSettingsClicked() {
        AnalyticsTracker.trackEvent("gdpr_settings");
        Intent intent = new Intent(this, GdprAgreementsActivity.class);
        intent.putExtra("source", "settings");
        startActivity(intent);
    }

    @OnClick
    public void onFollowersClicked() {
        startActivity(new Intent(this, FollowersFollowingsActivity.class));
    }

    @OnClick
    public void onMyListsClicked() {
        Intent intent = new Intent(this,
                ProfileAllListsActivity.class);
        // The lists screen is opened for the current user's own id.
        intent.putExtra("userId", AppUtils.getUserId(this));
        startActivity(intent);
    }

    @OnClick
    public void termsAndConditions() {
        AnalyticsTracker.trackScreen("Terms", null);
        AnalyticsTracker.trackEvent("terms");
        Intent intentWebView = new Intent(this, WebViewActivity.class);

        // Uses the general terms URL unless the alpha flag is set or the loaded settings mark the
        // account as EU. Before settings load, only the flag can switch to the EU URL.
        int urlToOpenResId = R.string.url_terms;
        if (Application.getFlagAlpha() || (acctInfoSettings != null && acctInfoSettings.isEu)) {
            urlToOpenResId = R.string.url_terms_eu;
        }

        intentWebView.putExtra("URL_TO_OPEN", getString(urlToOpenResId));
        startActivity(intentWebView);

    }

    @OnClick
    public void onContactUsClicked() {
        // The help form is chosen by the app language from the Lingver library. Any language
        // string containing "fr" opens the French form, and every other language opens the English
        // one.
        String locale = com.yariksoffice.lingver.Lingver.getInstance().getLanguage();
        String url = "https://help.app.example/hc/en-us/requests/new";
        if (locale.contains("fr")) {
            url = "https://help.app.example/hc/fr-fr/requests/new";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @OnClick
    public void dontSellMyInfoClicked() {
        AnalyticsTracker.trackEvent("do_not_sell_information");
        // Opens the request form in an external viewer through ACTION_VIEW rather than the in-app
        // WebViewActivity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacyportal-cdn.onetrust.com/dsarwebform/ONETRUST_TENANT_ID/ONETRUST_FORM_ID.html")));
    }

}
