/*
 * Exercises the account settings screens under Robolectric against the stub server. Each test acts
 * on a screen, then reads the saved state back from the server through the base class's get and
 * call helpers. Most screens are reached through openFromSettings, which starts the hub, waits for
 * the account settings, taps an entry and builds the activity the hub started. The picture tests
 * instead chain the hub, the image picker and a faked editor result through pictureScreenFor.
 * Because saving happens after the click and completes only as the looper runs, most checks wait
 * with AppRule.idleUntil rather than asserting at once.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Gallery;
import com.ixlaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings hub's screens: profile picture and cover, consents, notifications, language, bookmarks, homepage interests and feed filters, password, direct messages, invites. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends ProfileTestBase {

    /** Opens the settings hub (its settings loaded) and taps the entry; answers the screen it starts. */
    private <T extends Activity> T openFromSettings(int entry, Class<T> screen) {
        AccountSettingsActivity hub = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The tap waits until AppUtils holds the loaded account settings, so the entry acts on
        // real data.
        AppRule.idleUntil(() -> com.ixlaza.util.AppUtils.getAccountSettings() != null);
        hub.findViewById(entry).performClick();
        // getNextStartedActivity takes the hub's recorded intent. Checking its class first makes a
        // wrong entry fail here rather than when the screen is built.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Terms and privacy policy, from the settings hub: each opens in the browser a page the server serves. */
    @Test
    public void termsAndPrivacyOpenPagesTheServerServes() throws java.io.IOException {
        // Both entries go through the same check, one after the other.
        for (int entry : new int[]{R.id.terms_and_condition, R.id.ll_privacy_policy}) {
            WebViewActivity browser = openFromSettings(entry, WebViewActivity.class);
            // Only the URL's path is kept, so the page is fetched from the stub server whatever
            // host the app put in the intent.
            String path = android.net.Uri.parse(browser.getIntent().getStringExtra("URL_TO_OPEN")).getPath();
            // substring(1) drops the path's leading slash before it is appended to the base URL. A
            // 200 response means the server serves that page.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(app.server.baseUrl() + path.substring(1)).openConnection()).getResponseCode());
        }
    }

    /** A picture picked in the gallery (MediaTest's) is uploaded to the server's presigned URL and becomes the account's picture. */
    @Test
    public void aPickedPictureBecomesTheProfilePicture() throws java.io.IOException {
        // The returned screen goes unused and no Save is pressed, so the upload must follow from
        // the picture screen starting with the picked photo.
        pictureScreenFor(110); // as the profile's picture menu asks for it
        // String.valueOf turns a missing field into text. That text fails the contains check until
        // the upload URL is stored.
        AppRule.idleUntil(() -> String.valueOf(get("accounts/me/settings").getAsJsonObject().get("picture")).contains("s3/uploads/"));
    }

    /** A picked cover goes through the crop screen; saved, the cropped file is uploaded and becomes the account's cover. */
    @Test
    public void aPickedAndCroppedCoverBecomesTheCover() throws java.io.IOException {
        AccountSettingsPictureActivity crop = pictureScreenFor(105);
        // Save is pressed only after this much main-looper time has passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the crop centres itself
        crop.findViewById(R.id.btn_save).performClick();
        // The cover is read once, only after the screen finishes, rather than being polled.
        AppRule.idleUntil(crop::isFinishing);
        assertTrue(String.valueOf(get("accounts/me/settings").getAsJsonObject().get("cover_photo")).contains("s3/uploads/"));
    }

    /** Save on the picture screen with no cover picked leaves the picked profile picture to upload. */
    @Test
    public void savingWithNoCoverStillSetsTheProfilePicture() throws java.io.IOException {
        pictureScreenFor(110).findViewById(R.id.btn_save).performClick();
        AppRule.idleUntil(() -> String.valueOf(get("accounts/me/settings").getAsJsonObject().get("picture")).contains("s3/uploads/"));
    }

    /** The hub opens the picker for the request code; the photo picked and edited goes to the picture screen it then starts. */
    private AccountSettingsPictureActivity pictureScreenFor(int requestCode) throws java.io.IOException {
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        // Declares a camera on the shadow package manager before the picker is started.
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        // One video and one photo are seeded, and the picker is expected to list exactly one of
        // them.
        Gallery.fill(MediaTest.GALLERY_VIDEO, MediaTest.GALLERY_PHOTO);
        AccountSettingsActivity hub = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Called directly rather than through a menu tap. The request code decides which screen
        // the hub starts next.
        hub.openImagePicker("", requestCode, -1L, -1L);
        // The intent the hub started for the picker. It is reused below as the request that the
        // hub's result answers.
        Intent pick = Screens.started(hub, ImagePickerActivity.class);
        ImagePickerActivity picker = Screens.start(ImagePickerActivity.class, pick);
        AppRule.idleUntil(() -> picker.rvGallery.getAdapter() != null && picker.rvGallery.getAdapter().getItemCount() == 1);
        // Next is pressed only after the gallery list holds its one item.
        picker.nextButton.performClick();
        // The editor activity is never run. Its OK result is delivered straight to the picker,
        // carrying a file written with the gallery photo's bytes.
        java.io.File edited = new java.io.File(context.getCacheDir(), "me.png"); // the editor's answer, as in PhotosTest
        java.nio.file.Files.write(edited.toPath(), MediaTest.GALLERY_PHOTO);
        shadowOf(picker).receiveResult(Screens.started(picker, ImageEditorActivity.class), Activity.RESULT_OK, new Intent().putExtra("file_path", edited));
        // The picker's own result code and intent are forwarded to the hub under the original pick
        // intent, so the hub handles them as the answer to its request.
        shadowOf(hub).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picture screen is built from the intent the hub started after receiving the result.
        return Screens.start(AccountSettingsPictureActivity.class, Screens.started(hub, AccountSettingsPictureActivity.class));
    }

    @Test
    public void aConsentToggledInSettingsIsSaved() {
        GdprAgreementsActivity consents = openFromSettings(R.id.ll_gdpr_settings, GdprAgreementsActivity.class);
        CheckBox all = consents.findViewById(R.id.cb_all);
        // Waiting for the latest dialog to close means the consents have finished loading, so the
        // checkbox states below come from the server.
        AppRule.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the consents loaded
        assertFalse(all.isChecked()); // none given yet
        // Tapping one consent leaves the all box unchecked, because the others stay off.
        consents.findViewById(R.id.tv_advertising).performClick();
        assertFalse(all.isChecked());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the debounced clicks take one tap per frame
        consents.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(consents::isFinishing);
        // Only the tapped consent is saved as true. Another consent must stay false.
        assertTrue(get("accounts/me/consent").getAsJsonObject().get("review_ads_consent").getAsBoolean());
        assertFalse(get("accounts/me/consent").getAsJsonObject().get("voxbox_consent").getAsBoolean());
    }

    @Test
    public void aNotificationSwitchIsSavedWithTheOthers() {
        // Checks the server's starting value, so the switch being checked below shows it was bound
        // from that value.
        assertTrue(get("accounts/me/settings").getAsJsonObject().get("push_campaign").getAsBoolean());
        AccountNotificationSettingsActivity notifications = openFromSettings(R.id.notification_settings, AccountNotificationSettingsActivity.class);
        Switch campaign = notifications.findViewById(R.id.switch_campaign);
        assertTrue(campaign.isChecked());
        campaign.setChecked(false);
        // The switch saves on change with no submit step, so the server value is polled until it
        // flips.
        AppRule.idleUntil(() -> !get("accounts/me/settings").getAsJsonObject().get("push_campaign").getAsBoolean());
    }

    /** A notification switch saved while campaign messages are on keeps the emails subscribed. */
    @Test
    public void aNotificationSwitchKeepsTheEmailsSubscribed() {
        AccountNotificationSettingsActivity notifications = openFromSettings(R.id.notification_settings, AccountNotificationSettingsActivity.class);
        ((Switch) notifications.findViewById(R.id.switch_activity)).setChecked(false);
        // Waits for this switch's own field to change first.
        AppRule.idleUntil(() -> !get("accounts/me/settings").getAsJsonObject().get("push_activity").getAsBoolean());
        // Saving one switch must leave the email unsubscribe flag false.
        assertFalse(get("accounts/me/settings").getAsJsonObject().get("unsubscribe_from_all_emails").getAsBoolean());
    }

    @Test
    public void aPickedLanguageIsSavedAndApplied() {
        AccountLanguageActivity language = openFromSettings(R.id.ll_language, AccountLanguageActivity.class);
        RecyclerView choices = language.findViewById(R.id.rv_languages);
        // Waits until position 1 has a bound holder, so the click goes to a real row.
        AppRule.idleUntil(() -> choices.getAdapter() != null && choices.findViewHolderForAdapterPosition(1) != null);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // Español
        // The app bar's right view confirms the choice.
        appBarRightView(language).performClick();
        AppRule.idleUntil(language::isFinishing);
        // Checks both the setting saved on the server and the locale Lingver now reports.
        assertEquals(2, get("accounts/me/settings").getAsJsonObject().get("preferred_language").getAsInt());
        assertEquals("es", com.yariksoffice.lingver.Lingver.getInstance().getLanguage());
    }

    @Test
    public void aBookmarkedProductIsListed() {
        call("POST", "marketplace/bookmarks", "{\"product\": 1}"); // as the product page's bookmark button posts it
        AccountsSettingsBookmarksActivity bookmarks = openFromSettings(R.id.bookmarks, AccountsSettingsBookmarksActivity.class);
        RecyclerView items = bookmarks.findViewById(R.id.rv_items);
        // The bookmark posted above must be the only item listed.
        AppRule.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pickedInterestsCountDownToTheTenNeeded() {
        AccountSettingsInterestsActivity interests = openFromSettings(R.id.ll_my_homepage_filters, AccountSettingsInterestsActivity.class);
        ViewGroup sections = interests.findViewById(R.id.ll_custom_categories);
        AppRule.idleUntil(() -> sections.getChildCount() > 0);
        Button submit = interests.findViewById(R.id.b_submit);
        // The button counts down from ten. One chip picked makes it nine with submit still
        // disabled, and tapping the same chip again brings it back to ten.
        assertEquals(interests.getString(R.string.pick_x_more_interest, 10), submit.getText().toString());
        // The chips of the first category section.
        ViewGroup chips = sections.getChildAt(0).findViewById(R.id.tl_filters);
        chips.getChildAt(0).performClick();
        assertEquals(interests.getString(R.string.pick_x_more_interest, 9), submit.getText().toString());
        assertFalse(submit.isEnabled());
        chips.getChildAt(0).performClick(); // picked again: dropped
        assertEquals(interests.getString(R.string.pick_x_more_interest, 10), submit.getText().toString());
    }

    @Test
    public void feedFiltersSaveEachPickAndKeepAtLeastThree() {
        // Built directly rather than through the hub.
        AccountSettingsFeedFiltersActivity filters = Robolectric.buildActivity(AccountSettingsFeedFiltersActivity.class).setup().get();
        ViewGroup recommended = filters.findViewById(R.id.tl_recommended_filters);
        ViewGroup selected = filters.findViewById(R.id.tl_selected_filters);
        // The server offers three recommended filters.
        AppRule.idleUntil(() -> recommended.getChildCount() == 3);
        String picked = ((TextView) recommended.getChildAt(0)).getText().toString();
        recommended.getChildAt(0).performClick();
        // The picked chip must appear first in the selected group.
        assertEquals(picked, ((TextView) selected.getChildAt(0)).getText().toString());
        // Each pick is saved on its own, with no submit step.
        AppRule.idleUntil(() -> get("accounts/me/homepagefilters").getAsJsonObject().getAsJsonArray("manually_added").size() == 1);

        selected.getChildAt(0).performClick(); // one of three or fewer: it stays
        // The chip stays on screen, and the server's list still holds the picked name.
        assertEquals(1, selected.getChildCount());
        JsonArray saved = get("accounts/me/homepagefilters").getAsJsonObject().getAsJsonArray("manually_added");
        assertEquals(picked, saved.get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Feed filters the server can't give: the screen says so, and leaves when the message is dismissed. */
    @Test
    public void feedFiltersThatCannotLoadSaySo() {
        // With the server stopped, the filters cannot load.
        app.server.stop();
        AccountSettingsFeedFiltersActivity filters = Robolectric.buildActivity(AccountSettingsFeedFiltersActivity.class).setup().get();
        // Waits for a dialog that is actually showing, not merely one that was created.
        AppRule.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the message must close the screen.
        AppRule.idleUntil(filters::isFinishing);
    }

    @Test
    public void aNewPasswordNeedsTheRightCurrentOne() {
        AccountsEmailPassActivity account = openFromSettings(R.id.email_and_password, AccountsEmailPassActivity.class);
        // The email field is pre-filled from the account.
        assertEquals(AppRule.DEMO_EMAIL, ((EditText) account.findViewById(R.id.et_email)).getText().toString());
        ((EditText) account.findViewById(R.id.et_current_pass)).setText("wrong-pass1");
        ((EditText) account.findViewById(R.id.et_new_pass)).setText("newpass99");
        ((EditText) account.findViewById(R.id.et_confirm_pass)).setText("newpass99");
        account.findViewById(R.id.btn_save_changes).performClick();
        // Polls the latest dialog's message view until it shows the server's wrong-password text.
        AppRule.idleUntil(() -> {
            android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = error == null ? null : error.findViewById(android.R.id.message);
            return message != null && "The current password is not correct.".equals(message.getText().toString());
        });

        ((EditText) account.findViewById(R.id.et_current_pass)).setText(AppRule.DEMO_PASSWORD);
        // Same new password, now with the correct current one.
        account.findViewById(R.id.btn_save_changes).performClick();
        // The change is verified by signing in with the new password on the server.
        AppRule.idleUntil(this::newPasswordSignsIn);
    }

    /**
     * call throws AssertionError when the server refuses. That error is turned into false so
     * idleUntil keeps polling.
     */
    private boolean newPasswordSignsIn() {
        try {
            call("POST", "accounts/login", "{\"username\": \"" + AppRule.DEMO_EMAIL + "\", \"password\": \"newpass99\"}");
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }

    @Test
    public void directMessagesCanBeTurnedOff() {
        AccountDirectMessagesSettingsActivity dm = openFromSettings(R.id.ll_direct_messages_settings, AccountDirectMessagesSettingsActivity.class);
        Switch allow = dm.findViewById(R.id.switch_direct_messages_enable);
        // The switch starts on once the settings have loaded, and it is turned off only after
        // that.
        AppRule.idleUntil(allow::isChecked);
        allow.setChecked(false);
        // Waits until the field exists on the server, then checks its value.
        AppRule.idleUntil(() -> get("accounts/me/settings").getAsJsonObject().has("dm_preference"));
        assertEquals("DontAllowMessages", get("accounts/me/settings").getAsJsonObject().get("dm_preference").getAsString());
    }

    @Test
    public void anInviteIsSentOnlyToAValidAddress() {
        AccountSettingsActivity hub = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The tap is repeated inside the wait because an early tap starts nothing. Peeking leaves
        // the intent in place for getNextStartedActivity below.
        AppRule.idleUntil(() -> {
            hub.findViewById(R.id.invite_friend).performClick();
            return shadowOf(hub).peekNextStartedActivity() != null; // once the social data has loaded
        });
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        EditText emails = invite.findViewById(R.id.et_emails);
        TextView send = invite.findViewById(R.id.tv_invite);
        // Send is enabled only when the text is a valid email address.
        emails.setText("not an address");
        assertFalse(send.isEnabled());
        emails.setText("friend@example.com");
        assertTrue(send.isEnabled());
        send.performClick();
        // Sending the invite must raise user 1's social score to 1 on the server.
        AppRule.idleUntil(() -> get("accounts/users/1/without_badges").getAsJsonObject().get("social_score").getAsInt() == 1);
    }
}
