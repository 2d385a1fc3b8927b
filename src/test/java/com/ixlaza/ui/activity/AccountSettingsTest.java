/*
 * Drives the user's own profile and account-settings screens end to end under Robolectric and
 * checks the result on the test server. Each test builds a screen, acts on its views, waits with
 * AppRule.idleUntil for the asynchronous loads and saves, then reads the server through the
 * inherited get helper or the app's store. The next screen is never started by the app itself: the
 * intent a click records on the shadow is handed to buildActivity, so it gets the exact extras the
 * first screen sent. Tests that change server data (a question's choices, a saved answer, the race
 * setting) do so before opening the screen that loads it.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaza.R;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.fragment.ProfilePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Own profile and account settings: bio, privacy switches, reviewer-profile answers, deactivation. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ProfileTestBase {

    /**
     * Built without extras, so it shows the signed-in account; waiting for the full name "Demo
     * User" makes sure the account has loaded before callers read or click other views.
     */
    private UserProfileActivity openOwnProfile() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            TextView name = profile.findViewById(R.id.tv_user_fullname);
            return name != null && "Demo User".equals(name.getText().toString());
        });
        return profile;
    }

    /**
     * Each call is a fresh request, so polling it inside idleUntil sees a save as soon as the
     * server has it.
     */
    private JsonObject settings() {
        return get("accounts/me/settings").getAsJsonObject();
    }

    @Test
    public void changedBioIsSavedAndShownWhenTheProfileIsReopened() {
        UserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.tv_bio).performClick();
        // The bio editor is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(AccountBioActivity.class.getName(), edit.getComponent().getClassName());

        AccountBioActivity bio = Robolectric.buildActivity(AccountBioActivity.class, edit).setup().get();
        assertEquals("I try everything once.", ((EditText) bio.findViewById(R.id.et_personal_bio)).getText().toString());
        ((EditText) bio.findViewById(R.id.et_personal_bio)).setText("  Coffee first, reviews second.  ");
        appBarRightView(bio).performClick();
        AppRule.idleUntil(bio::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bio).getResultCode());
        // The typed text had two spaces on each side; the server holds it trimmed, "Coffee first,
        // reviews second.".
        assertEquals("Coffee first, reviews second.", settings().get("about").getAsString());

        UserProfileActivity again = openOwnProfile();
        // A second profile screen reloads from the server, so this shows the save outlived the
        // first screen; only the start of the shown bio is checked.
        assertTrue(((TextView) again.findViewById(R.id.tv_bio)).getText().toString().startsWith("Coffee first, reviews second."));
    }

    @Test
    public void anEditedNameIsSavedFromTheBasicInfo() {
        com.ixlaza.model.account.AccountSettingsUpdateRequest given = new com.ixlaza.model.account.AccountSettingsUpdateRequest();
        given.race = "N"; // given before: required in the US
        // Race is set straight through the API client, and the test waits until the server reports
        // it, before the basic-info screen loads the settings.
        com.ixlaza.api.ApiServices.ApiClient.getInstance().updateAccountSettings(given);
        AppRule.idleUntil(() -> !settings().get("race").isJsonNull());
        UserProfileActivity profile = openOwnProfile();
        profile.findViewById(R.id.b_edit_profile).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(AccountBasicInfoActivity.class.getName(), edit.getComponent().getClassName());
        AccountBasicInfoActivity info = Robolectric.buildActivity(AccountBasicInfoActivity.class, edit).setup().get();
        EditText first = info.findViewById(R.id.et_first_name);
        // Editing only after the loaded "Demo" is shown keeps the typed name from racing the
        // form's own fill.
        AppRule.idleUntil(() -> "Demo".equals(first.getText().toString()));
        first.setText("Dana");
        appBarRightView(info).performClick(); // refused: where the user lives is still to be picked
        // The refused save leaves the server's first name unchanged.
        assertEquals("Demo", settings().get("first_name").getAsString());
        ((com.ixlaza.ui.view.androidtagview.TagContainerLayout) info.findViewById(R.id.tag_container)).getTagView(0).performClick();
        // With the first place tag clicked, the same save goes through.
        appBarRightView(info).performClick();
        AppRule.idleUntil(() -> "Dana".equals(settings().get("first_name").getAsString()));
        assertEquals("city", settings().getAsJsonArray("living").get(0).getAsString());
        // Only the edited field changes: the last name stays "User".
        assertEquals("User", settings().get("last_name").getAsString());
    }

    @Test
    public void anEmptyBioIsNotSent() {
        // An empty current bio with alsoSendRequest set: the save click must neither close the
        // screen nor replace the server's bio.
        AccountBioActivity bio = Robolectric.buildActivity(AccountBioActivity.class,
                new Intent().putExtra("currentBio", "").putExtra("alsoSendRequest", true)).setup().get();
        appBarRightView(bio).performClick();
        assertEquals(false, bio.isFinishing());
        assertEquals("I try everything once.", settings().get("about").getAsString());
    }

    @Test
    public void privacySwitchesStartFromTheServersSettingsAndSaveThem() {
        AccountSettingsActivity settingsScreen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Waits for the settings to be held by AppUtils, since the privacy screen starts from
        // them.
        AppRule.idleUntil(() -> com.ixlaza.util.AppUtils.getAccountSettings() != null);
        settingsScreen.findViewById(R.id.privacy_settings).performClick();
        Intent open = shadowOf(settingsScreen).getNextStartedActivityForResult().intent;

        AccountPrivacySettingsActivity privacy = Robolectric.buildActivity(AccountPrivacySettingsActivity.class, open).setup().get();
        assertTrue(((Switch) privacy.findViewById(R.id.sw_location)).isChecked()); // as the server holds it
        ((Switch) privacy.findViewById(R.id.sw_follow)).setChecked(true);
        // Turning on the follow switch is saved as is_private; polling waits for that save.
        AppRule.idleUntil(() -> settings().get("is_private").getAsBoolean());
        // The location setting the screen started from is still true, so the save did not change
        // it.
        assertTrue(settings().get("show_location").getAsBoolean());
    }

    @Test
    public void reviewerProfileAnswersAreSavedAndTheNextPageFollows() {
        answerSkinTypeOnTheFirstPage(false);
    }

    @Test
    public void theOldTopicPageSavesItsAnswersTheSameWay() {
        answerSkinTypeOnTheFirstPage(true);
    }

    /** Opens the first reviewer-profile page from "about me" (shown by the old per-topic page if asked), answers "Oily". */
    private void answerSkinTypeOnTheFirstPage(boolean oldTopicPage) {
        AccountAboutMeActivity aboutMe = Robolectric.buildActivity(AccountAboutMeActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView groups = aboutMe.findViewById(R.id.rv_profile_question_groups);
        // Two question groups must be listed and the first row bound before it can be clicked.
        AppRule.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2 && groups.findViewHolderForAdapterPosition(0) != null);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(aboutMe).getNextStartedActivityForResult().intent;

        AccountSettingsProfileActivity page = Robolectric.buildActivity(AccountSettingsProfileActivity.class, open).setup().get();
        // The fragment is added before its question adapter exists, so both are waited for.
        AppRule.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfilePageFragment
                && ((ProfilePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).adapter != null);
        ProfilePageFragment skin = (ProfilePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (oldTopicPage) {
            // The per-topic fragment is given the same page data and put in the container;
            // executePendingTransactions applies the swap at once so its view is there to check.
            ProfilePageFragment old = new com.ixlaza.ui.fragment.SkinProfilePageFragment();
            old.setPageInf(skin.pageInf);
            page.loadFragment(old);
            page.getSupportFragmentManager().executePendingTransactions();
            assertEquals("Next Area: Face", ((TextView) old.getView().findViewById(R.id.btn_next)).getText().toString());
            skin = old;
        }
        // A final copy of the fragment answered, for the lambda below, since skin may be
        // reassigned above.
        ProfilePageFragment shown = skin;
        ProfileQuestion skinType = skin.adapter.getData().get(0);
        skinType.answer = new ArrayList<>(Collections.singletonList(skinType.choices.get(1))); // "Oily", as the chips pick it
        skin.getView().findViewById(R.id.btn_next).performClick();

        // saved: the next page (Household) is shown, and the server hands the answer back as chosen
        AppRule.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != shown
                && page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfilePageFragment);
        // The server returns each answer as a choice object, so the chosen name is read from it.
        JsonObject question = get("accounts/me/settings/profile_pages/1").getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("Oily", question.getAsJsonArray("answer").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aPictureChoiceBeyondTheMostAnswersIsNotShownChosen() {
        // With max set to 1, tapping choices 0 then 1 should keep only choice 0, whose id is "4".
        concernsWithPictures().addProperty("max", 1);
        ProfilePageFragment skin = openFirstProfilePage();
        pictureChoice(skin, 0).performClick();
        pictureChoice(skin, 1).performClick(); // one more than the most: refused

        assertEquals(View.GONE, pictureChoice(skin, 1).findViewById(R.id.selected_choice).getVisibility());
        // The question's answer list holds only the first choice's id, "4".
        assertEquals(Collections.singletonList("4"), answerIds(skin.adapter.getData().get(1)));
    }

    @Test
    public void aSavedPictureChoiceTappedOffIsNoLongerAnAnswer() {
        concernsWithPictures();
        // A saved answer row for the current user (id read from accounts/me) on question 2 with
        // value ["4"], inserted before the page loads.
        app.store().insert("profile_answers", com.google.gson.JsonParser.parseString("{\"user_id\": " + get("accounts/me").getAsJsonObject().get("id")
                + ", \"question_id\": 2, \"value\": [\"4\"]}").getAsJsonObject()); // "Acne", saved before
        ProfilePageFragment skin = openFirstProfilePage();
        pictureChoice(skin, 0).performClick(); // "Acne", shown chosen

        // Tapping the saved choice removes it, leaving no answers.
        assertEquals(Collections.emptyList(), answerIds(skin.adapter.getData().get(1)));
    }

    /** The skin page's multiple-choice question (skin concerns) with a picture on each choice, so the choices are shown as pictures. */
    private JsonObject concernsWithPictures() {
        // Changes the stored page in place, so it must run before the page is opened; question
        // index 1 of page 1 is the skin-concerns question.
        JsonObject concerns = app.store().get("profile_pages", 1).getAsJsonArray("questions").get(1).getAsJsonObject();
        for (JsonElement choice : concerns.getAsJsonArray("choices")) choice.getAsJsonObject().addProperty("image", "https://example.com/concern.jpg");
        return concerns;
    }

    /** The first reviewer-profile page, opened from "about me", once its questions are listed. */
    private ProfilePageFragment openFirstProfilePage() {
        AccountAboutMeActivity aboutMe = Robolectric.buildActivity(AccountAboutMeActivity.class).setup().get();
        RecyclerView groups = aboutMe.findViewById(R.id.rv_profile_question_groups);
        AppRule.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2 && groups.findViewHolderForAdapterPosition(0) != null);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Same path as the helper above, without the optional switch to the per-topic page.
        AccountSettingsProfileActivity page = Robolectric.buildActivity(AccountSettingsProfileActivity.class, shadowOf(aboutMe).getNextStartedActivityForResult().intent).setup().get();
        AppRule.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfilePageFragment
                && ((ProfilePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).adapter != null);
        return (ProfilePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The picture choice at position of the page's skin-concerns question, once laid out. */
    private static View pictureChoice(ProfilePageFragment page, int position) {
        // Runs a second of main-looper time so the nested lists have bound their rows before view
        // holders are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView questions = page.getView().findViewById(R.id.rv_questions);
        // The skin-concerns question sits at position 1 of the page's list; its choices are a
        // nested list.
        RecyclerView choices = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_choices);
        return choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_choice);
    }

    private static List<String> answerIds(ProfileQuestion question) {
        List<String> ids = new ArrayList<>();
        // Expects the answer list to be non-null; an unanswered question would throw here.
        for (ChoicesProfile answer : question.answer) ids.add(answer.id);
        return ids;
    }

    @Test
    public void afterLogoutTheServerRefusesTheOldToken() {
        // Read before logout, which clears the token the app holds.
        String token = com.ixlaza.Application.getAccessToken();
        Robolectric.buildActivity(AccountSettingsActivity.class).setup().get().findViewById(R.id.logout).performClick();
        // The server's tokens table no longer has a row for the old token.
        AppRule.idleUntil(() -> app.store().find("tokens", "access_token", token) == null);
    }

    @Test
    public void deactivatingWithAReasonLogsOutToTheStart() {
        AccountSettingsActivity settingsScreen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        settingsScreen.findViewById(R.id.b_deactivate).performClick();
        // The dialog is added through a fragment transaction; running it now makes it findable by
        // its tag.
        settingsScreen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) settingsScreen.getSupportFragmentManager().findFragmentByTag("account_deactivation1");
        RadioGroup reasons = dialog.getView().findViewById(R.id.rg_reasons);
        // The three reasons arrive asynchronously, so the group fills only after loading.
        AppRule.idleUntil(() -> reasons.getChildCount() == 3);
        assertEquals("I don't find it useful", ((RadioButton) reasons.getChildAt(1)).getText().toString());
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        dialog.getView().findViewById(R.id.b_deactivate).performClick();

        // peek does not consume the intent, so polling can check it repeatedly until the splash
        // screen is the next started.
        AppRule.idleUntil(() -> {
            Intent next = shadowOf(settingsScreen).peekNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", com.ixlaza.Application.getAccessToken());
        // Logging in again is needed because get sends the current access token, which is now "".
        app.loginDemo();
        // "D" is the status the deactivated account is left with.
        assertEquals("D", get("accounts/me").getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void theWelcomeAndSettingsHubControlsAreShownWithTheirWords() {
        WelcomeGuestV3Activity welcome = Robolectric.buildActivity(WelcomeGuestV3Activity.class).setup().get();
        assertShown(welcome, R.id.rl_continue_with_facebook, R.string.continue_with_facebook);
        assertShown(welcome, R.id.tv_continue_with_email, R.string.continue_with_email);
        assertShown(welcome, R.id.ll_login, R.string.log_in);
        // The login click changes the form, showing the forgot-password link and the submit
        // button.
        welcome.findViewById(R.id.ll_login).performClick();
        assertShown(welcome, R.id.tv_forgot_pass, R.string.forgot_password);
        assertShown(welcome, R.id.b_submit, R.string.log_in);

        AccountSettingsActivity hub = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Each row pairs a view id with the string resource it must show.
        int[][] rows = {{R.id.email_and_password, R.string.email_and_password}, {R.id.notification_settings, R.string.notification_settings},
                {R.id.privacy_settings, R.string.privacy_settings}, {R.id.ll_my_lists, R.string.my_lists_cap}, {R.id.ll_language, R.string.language},
                {R.id.faq, R.string.faq}, {R.id.terms_and_condition, R.string.terms_and_conditions}, {R.id.logout, R.string.log_out},
                {R.id.b_deactivate, R.string.deactivate_account}};
        for (int[] row : rows) assertShown(hub, row[0], row[1]);
    }

    /** The view has a size, is scrolled into the window and shows the words (on itself or a label inside it). */
    private static void assertShown(Activity activity, int id, int words) {
        // Runs pending work so the view is laid out and its size is non-zero when it is measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View view = activity.findViewById(id);
        String word = activity.getString(words);
        assertTrue(word + ": no size", view.getWidth() > 0 && view.getHeight() > 0);
        // the screen's own loads may still move its rows: scroll to the view until it stays in the window
        AppRule.idleUntil(() -> {
            // The second argument true asks the ancestors to scroll immediately rather than
            // animate.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // getGlobalVisibleRect returns true only when some part of the view lies within the
            // window.
            return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
        });
        assertTrue(word + ": not its words", shows(view, word));
    }

    private static boolean shows(android.view.View view, String word) {
        // A TextView is checked against its own text only; a group matches if any descendant
        // matches, searching depth first.
        if (view instanceof TextView) return word.contentEquals(((TextView) view).getText());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) view).getChildAt(i), word)) return true;
        return false;
    }
}
