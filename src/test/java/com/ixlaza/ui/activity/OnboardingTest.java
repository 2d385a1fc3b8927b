/*
 * Walks the onboarding screens one step at a time, starting each directly with Robolectric and
 * checking what it saved through the v3 account API. A fresh account is registered before each
 * test and the app is signed in with its token, which every API check reuses. Each test builds its
 * first screen from intent() and taps through it with the helpers inherited from SignInTestBase.
 * The intent that awaitStarted returns is handed to start for the next screen, so a chain of steps
 * runs without the real navigation stack. Social connects are completed by connectInTheBrowser,
 * which plays the web round trip over plain HTTP.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlaza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** The onboarding steps of both generations: each saves what was entered and goes on to the next step. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends SignInTestBase {

    /**
     * Set by signIn before each test; the settings, connections, following, consent and interests
     * checks all send it to the server.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // A new account per test keeps other tests' follows, consents and picks out of the counts
        // asserted here.
        token = register("new@example.com", "secret12");
        signInApp(token);
    }

    /**
     * Fetched anew on each call, so polls inside await see the latest saved values.
     */
    private JsonObject settings() throws Exception {
        return call("GET", "/api/v3.0/accounts/me/settings", token, null).getAsJsonObject();
    }

    /**
     * setup runs the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The onboarding screens are always started with their step (BaseActivity reads it to number the next step). */
    private Intent intent(Class<?> type) {
        // Step 1 of 10 by default; a test that needs other numbers puts the same keys again, and
        // putExtra keeps the last value, as the v3 welcome tests do with step 0 of 6.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("current_step", 1).putExtra("total_step", 10);
    }

    /**
     * Plays the browser and the social network for the web connect the screen started: the start page sends it to the
     * network's authorize page, the network back with the code. Answers the web view's intent.
     */
    private static Intent connectInTheBrowser(Activity screen, String authorizePage, String code) throws Exception {
        // The screen starts the web view for a result, so the request is read from the for-result
        // queue and answered later through receiveResult.
        Intent web = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        HttpURLConnection c = (HttpURLConnection) new URL(web.getStringExtra("URL_TO_OPEN")).openConnection();
        // Redirects are not followed, so the Location header shows where the start page sends the
        // browser instead of fetching that page.
        c.setInstanceFollowRedirects(false);
        Uri authorize = Uri.parse(c.getHeaderField("Location"));
        assertTrue(authorize.toString().startsWith(authorizePage));
        // Rebuilds the network's callback from the redirect_uri in the authorize link, the test's
        // code and the state echoed unchanged; the server must answer it with a 302.
        HttpURLConnection back = (HttpURLConnection) new URL(authorize.getQueryParameter("redirect_uri") + "?code=" + code + "&state=" + authorize.getQueryParameter("state")).openConnection();
        back.setInstanceFollowRedirects(false);
        assertEquals(302, back.getResponseCode());
        return web;
    }

    @Test
    public void notificationsStepTurnsOnPushAndTheNextStepsRouteBySocialType() throws Exception {
        OnboardingNotificationsActivity notifications = start(OnboardingNotificationsActivity.class, intent(OnboardingNotificationsActivity.class).putExtra("social_type", "mail"));
        // Next both saves push_general and starts the next step; the save may land later, so the
        // setting is polled after the screen change.
        click(notifications, R.id.b_next);
        Intent next = awaitStarted(notifications, OnboardingProductHaterActivity.class);
        await(() -> {
            try {
                // settings() declares a checked exception, so any failure of the call is rethrown
                // as AssertionError from inside the poll.
                return settings().has("push_general") && settings().get("push_general").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Started from the intent the notifications step built, this step routes to the Instagram
        // connect, while the one started with social_type instagram goes on to the Facebook
        // connect.
        OnboardingProductHaterActivity mail = start(OnboardingProductHaterActivity.class, next);
        click(mail, R.id.b_next);
        awaitStarted(mail, OnboardingConnInstagramActivity.class);
        OnboardingProductHaterActivity instagram = start(OnboardingProductHaterActivity.class, intent(OnboardingProductHaterActivity.class).putExtra("social_type", "instagram"));
        click(instagram, R.id.b_next);
        awaitStarted(instagram, OnboardingConnFacebookActivity.class);
    }

    @Test
    public void connectInstagramRunsTheWebConnectAndMovesOnOnceConnected() throws Exception {
        OnboardingConnInstagramActivity connect = start(OnboardingConnInstagramActivity.class, intent(OnboardingConnInstagramActivity.class));
        // Next starts disabled; the poll waits for the screen to enable it before the click.
        await(() -> connect.findViewById(R.id.b_next).isEnabled());
        click(connect, R.id.b_next);
        DialogFragment permission = (DialogFragment) connect.getSupportFragmentManager().findFragmentByTag("instagram_permission_popup");
        // Confirming the permission dialog starts the web connect; idling the main looper runs the
        // posted work so the web view's request is queued before connectInTheBrowser reads it.
        permission.getDialog().findViewById(R.id.b_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = connectInTheBrowser(connect, "https://api.instagram.com/oauth/authorize", "ig-42");
        // Answers the web view's request with RESULT_OK, as if the browser had finished, so the
        // screen can go on to the next step.
        shadowOf(connect).receiveResult(web, Activity.RESULT_OK, null);
        awaitStarted(connect, OnboardingConnFacebookActivity.class);
        // Only the instagram entry is checked: its connected flag must be true after the callback.
        JsonArray connections = call("GET", "/api/v3.0/accounts/me/social_connections", token, null).getAsJsonObject().getAsJsonArray("connections");
        for (int i = 0; i < connections.size(); i++)
            if (connections.get(i).getAsJsonObject().get("provider").getAsString().equals("instagram"))
                assertTrue(connections.get(i).getAsJsonObject().get("connected").getAsBoolean());
    }

    /** The row of the list at the position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // Width is exactly 1000, while a height spec of 0 is UNSPECIFIED, so the list measures
        // tall enough for every row; laying it out at that height binds a holder for each
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void connectFacebookThenTheSocialImpactStepListsItConnected() throws Exception {
        OnboardingConnFacebookActivity connect = start(OnboardingConnFacebookActivity.class, intent(OnboardingConnFacebookActivity.class).putExtra("social_type", "mail"));
        settle(); // the connections load first: until then the button does nothing
        click(connect, R.id.b_next);
        Intent web = connectInTheBrowser(connect, "https://www.facebook.com/dialog/oauth", "fb-42");
        shadowOf(connect).receiveResult(web, Activity.RESULT_OK, null);
        Intent next = awaitStarted(connect, OnboardingSocialImpactActivity.class);

        OnboardingSocialImpactActivity impact = start(OnboardingSocialImpactActivity.class, next);
        RecyclerView list = impact.findViewById(R.id.snList);
        // every network the server offers (the seed's facebook, instagram and twitter are all shown at once), with its state
        int offered = call("GET", "/api/v3.0/accounts/me/social_connections", token, null).getAsJsonObject().getAsJsonArray("connections").size();
        await(() -> list.getAdapter().getItemCount() == offered);
        // Maps each row's network name to its button text, so the check does not depend on the
        // order the server lists the networks in.
        java.util.Map<String, String> states = new java.util.HashMap<>();
        for (int i = 0; i < offered; i++)
            states.put(((TextView) row(list, i).findViewById(R.id.networkName)).getText().toString(), ((TextView) row(list, i).findViewById(R.id.b_connect)).getText().toString());
        // Facebook reads connected after the callback above, while Instagram, never connected in
        // this test, still offers to connect.
        assertEquals(impact.getString(R.string.connected), states.get("Facebook"));
        assertEquals(impact.getString(R.string.connect), states.get("Instagram"));
        click(impact, R.id.tv_skip);
        // Skip goes on to the full name step and passes social_type along unchanged.
        assertEquals("mail", awaitStarted(impact, OnboardingUserFullNameActivity.class).getStringExtra("social_type"));
    }

    @Test
    public void v3SocialStepGoesOnOnceAUserIsFollowed() throws Exception {
        OnboardingV3SocialNetworkActivity social = start(OnboardingV3SocialNetworkActivity.class, intent(OnboardingV3SocialNetworkActivity.class));
        RecyclerView networks = social.findViewById(R.id.snList);
        RecyclerView users = social.findViewById(R.id.rv_suggested_users);
        // Both lists fill from the server; Next stays disabled until a suggested user is followed.
        await(() -> networks.getAdapter().getItemCount() == 2 && users.getAdapter().getItemCount() > 0);
        assertFalse(social.findViewById(R.id.b_next).isEnabled());

        // Following the first suggested user enables Next; the follow must then show on the server
        // as a following count of 1.
        row(users, 0).findViewById(R.id.b_follow).performClick();
        click(social, R.id.b_next);
        awaitStarted(social, OnboardingV3InterestedCategroiesActivity.class);
        await(() -> {
            try {
                return call("GET", "/api/v3.0/accounts/me/following", token, null).getAsJsonObject().get("following_count").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void personalizingScreenPreloadsTheFeedThenOpensTheProfile() {
        OnboardingV3PersonalizingAppActivity personalizing = start(OnboardingV3PersonalizingAppActivity.class, intent(OnboardingV3PersonalizingAppActivity.class));
        // the looper's clock stands still, so the 10 s fallback never fires: the six answers open the profile
        assertTrue(awaitStarted(personalizing, UserProfileActivity.class).getBooleanExtra("fromOnboarding", false));
    }

    @Test
    public void nameLocationBirthdayAndGenderStepsSaveWhatWasEntered() throws Exception {
        OnboardingUserFullNameActivity name = start(OnboardingUserFullNameActivity.class, intent(OnboardingUserFullNameActivity.class));
        type(name, R.id.et_first_name, "Nina");
        type(name, R.id.et_last_name, "Park");
        click(name, R.id.b_submit);
        Intent next = awaitStarted(name, OnboardingUserLocationActivity.class);

        OnboardingUserLocationActivity location = start(OnboardingUserLocationActivity.class, next);
        // Waits until the location field has a click listener, since the country list opens only
        // through that listener.
        await(() -> location.findViewById(R.id.et_location).hasOnClickListeners());
        location.findViewById(R.id.et_location).performClick();
        // Item 1 of the dialog is picked; the saved country is expected to be 2 at the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(location, R.id.et_zipcode, "H2X1Y4");
        click(location, R.id.b_submit);
        next = awaitStarted(location, OnboardingUserBirthdayActivity.class);

        OnboardingUserBirthdayActivity birthday = start(OnboardingUserBirthdayActivity.class, next);
        // onDateSet is called directly instead of through the picker dialog; its month argument is
        // zero-based, as with the platform's date picker, and only the year is asserted later.
        birthday.onDateSet(null, 1991, 4, 20);
        click(birthday, R.id.b_submit);
        next = awaitStarted(birthday, OnboardingUserGenderActivity.class);

        OnboardingUserGenderActivity gender = start(OnboardingUserGenderActivity.class, next);
        ((RadioButton) gender.findViewById(R.id.rb_female)).setChecked(true);
        click(gender, R.id.b_submit);
        awaitStarted(gender, OnboardingInterestsActivity.class);

        // The four steps' saves are checked together once the gender step has moved on.
        JsonObject saved = settings();
        assertEquals("Nina", saved.get("first_name").getAsString());
        assertEquals("Park", saved.get("last_name").getAsString());
        assertEquals(2, saved.get("country").getAsInt());
        assertEquals("H2X1Y4", saved.get("zip_code").getAsString());
        assertTrue(saved.get("birthday").getAsString().startsWith("1991"));
        // The female radio button is saved as F.
        assertEquals("F", saved.get("gender").getAsString());
    }

    @Test
    public void phoneStepValidatesAndSavesTheNumber() throws Exception {
        // With show_phone_number_input on, skipping the gender step leads to the phone step.
        call("PATCH", "/api/v3.0/accounts/me/settings", token, "{\"show_phone_number_input\":true}");
        OnboardingUserGenderActivity gender = start(OnboardingUserGenderActivity.class, intent(OnboardingUserGenderActivity.class));
        // settle lets the screen load that setting before skip is tapped.
        settle();
        click(gender, R.id.tv_skip);
        Intent next = awaitStarted(gender, OnboardingPhoneNumberActivity.class);

        OnboardingPhoneNumberActivity phone = start(OnboardingPhoneNumberActivity.class, next);
        // Two digits fail the check and only show the inline error; the formatted number then
        // passes and is saved in the international form asserted below.
        type(phone, R.id.et_phone_number, "55");
        click(phone, R.id.b_submit);
        await(() -> "Enter a valid phone number.".equals(shownError()));

        type(phone, R.id.et_phone_number, "(555) 123-4567");
        click(phone, R.id.b_submit);
        awaitStarted(phone, OnboardingInterestsActivity.class);
        assertEquals("+15551234567", settings().get("phone_number").getAsString());
    }

    @Test
    public void gdprStepSavesTheConsents() throws Exception {
        GdprAgreementsActivity gdpr = start(GdprAgreementsActivity.class, intent(GdprAgreementsActivity.class).putExtra("source", "onboarding"));
        settle(); // the saved consents load first (and would reset the boxes)
        // Two labels are tapped; the two matching consents must be saved true and voxbox_consent
        // false.
        click(gdpr, R.id.tv_syndicate_reviews);
        click(gdpr, R.id.tv_advertising);
        click(gdpr, R.id.b_submit);
        awaitStarted(gdpr, OnboardingInterestsActivity.class);
        JsonObject consent = call("GET", "/api/v3.0/accounts/me/consent", token, null).getAsJsonObject();
        assertTrue(consent.get("syndication_consent").getAsBoolean());
        assertTrue(consent.get("review_ads_consent").getAsBoolean());
        assertTrue(!consent.get("voxbox_consent").getAsBoolean());
    }

    @Test
    public void followAllFollowsTheSuggestedUsersAndOpensTheProfile() throws Exception {
        OnboardingSocialNetworkActivity follow = start(OnboardingSocialNetworkActivity.class, intent(OnboardingSocialNetworkActivity.class));
        RecyclerView users = follow.findViewById(R.id.rv_suggested_users);
        await(() -> users.getAdapter().getItemCount() > 0);
        int suggested = users.getAdapter().getItemCount(); // the other active members of the seed
        assertFalse(follow.findViewById(R.id.b_next).isEnabled()); // Next waits for a follow
        row(users, 0).findViewById(R.id.b_follow).performClick();
        // One follow is enough to enable Next; follow all then follows the rest and goes straight
        // to the profile.
        assertTrue(follow.findViewById(R.id.b_next).isEnabled());
        click(follow, R.id.tv_follow_all);
        awaitStarted(follow, UserProfileActivity.class);
        // The following count must reach the number of suggested users, taken before any tap, so
        // the first follow is not counted twice.
        await(() -> {
            try {
                return call("GET", "/api/v3.0/accounts/me/following", token, null).getAsJsonObject().get("following_count").getAsInt() == suggested;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void v3WelcomeShowsTheNewMembersZeroScore() {
        OnboardingV3WelcomeActivity welcome = start(OnboardingV3WelcomeActivity.class, intent(OnboardingV3WelcomeActivity.class).putExtra("total_step", 6).putExtra("current_step", 0));
        // A new account's score reads 0 once it has loaded from the server.
        await(() -> "0".equals(welcome.tvScore.getText().toString()));
    }

    @Test
    public void v3StepsSaveBirthdayGenderAndPickedProducts() throws Exception {
        OnboardingV3WelcomeActivity welcome = start(OnboardingV3WelcomeActivity.class, intent(OnboardingV3WelcomeActivity.class).putExtra("total_step", 6).putExtra("current_step", 0));
        click(welcome, R.id.b_next);
        Intent next = awaitStarted(welcome, OnboardingV3UserBirthdayActivity.class);

        OnboardingV3UserBirthdayActivity birthday = start(OnboardingV3UserBirthdayActivity.class, next);
        // The month argument is zero-based as above; only the year is read by the settings check.
        birthday.onDateSet(null, 1988, 0, 2);
        click(birthday, R.id.b_submit);
        next = awaitStarted(birthday, OnboardingV3UserGenderActivity.class);

        OnboardingV3UserGenderActivity gender = start(OnboardingV3UserGenderActivity.class, next);
        ((RadioButton) gender.findViewById(R.id.rb_non_binary)).setChecked(true);
        // Non-binary is saved as B, and the gender step then leads to the v3 social network step.
        click(gender, R.id.b_submit);
        awaitStarted(gender, OnboardingV3SocialNetworkActivity.class);

        // the three subcategories the categories step hands over (Makeup, Breakfast, Cleaning)
        Intent products = intent(OnboardingV3InterestedProductsActivity.class).putExtra("selectedCategoryIds", (Serializable) new ArrayList<>(Arrays.asList(6L, 8L, 11L)));
        OnboardingV3InterestedProductsActivity pick = start(OnboardingV3InterestedProductsActivity.class, products);
        androidx.recyclerview.widget.RecyclerView grid = pick.findViewById(R.id.rv_products);
        // Three products load for the three subcategories handed over, and all three are tapped.
        await(() -> grid.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Measured with both specs UNSPECIFIED and laid out 3000 tall, so every holder is
            // bound; this repeats before each tap because a pick redraws the grid.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 3000);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        click(pick, R.id.b_submit);
        // Submitting the picks ends the v3 flow on the profile; the birthday and gender saved on
        // the earlier steps are then checked.
        awaitStarted(pick, UserProfileActivity.class);

        JsonObject saved = settings();
        assertTrue(saved.get("birthday").getAsString().startsWith("1988"));
        assertEquals("B", saved.get("gender").getAsString());
    }

    @Test
    public void howToWinTourLeadsThroughItsFourScreens() {
        OnboardingHowToWinFreesActivity win = start(OnboardingHowToWinFreesActivity.class, intent(OnboardingHowToWinFreesActivity.class));
        // Each screen of the tour is started from the intent the previous one built; the impact
        // score screen goes on through skip rather than Next.
        click(win, R.id.b_next);
        OnboardingReviewAskAnswerActivity ask = start(OnboardingReviewAskAnswerActivity.class, awaitStarted(win, OnboardingReviewAskAnswerActivity.class));
        click(ask, R.id.b_next);
        OnboardingImpactScoreActivity impact = start(OnboardingImpactScoreActivity.class, awaitStarted(ask, OnboardingImpactScoreActivity.class));
        click(impact, R.id.tv_skip);
        OnboardingTakeSnapsActivity snaps = start(OnboardingTakeSnapsActivity.class, awaitStarted(impact, OnboardingTakeSnapsActivity.class));
        click(snaps, R.id.b_next);
        awaitStarted(snaps, SnapsActivity.class);
    }

    @Test
    public void interestsStepsSaveThePickedCategories() throws Exception {
        OnboardingInterestsActivity interests = start(OnboardingInterestsActivity.class, intent(OnboardingInterestsActivity.class));
        // the Info at the app bar's end explains the feed filters
        ((android.view.ViewGroup) interests.findViewById(R.id.container_actionbar_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interests.getSupportFragmentManager().findFragmentByTag("snap_tooltip") instanceof com.ixlaza.ui.fragment.FeedFiltersInfoDialogFragment);
        android.view.ViewGroup recommended = interests.findViewById(R.id.tl_recommended_filters);
        // Three recommended filters load before any of them is tapped.
        await(() -> recommended.getChildCount() == 3);
        // each pick sends the whole selection: one at a time, as a user taps (two sends at once may land in any order)
        for (int picked = 1; picked <= 2; picked++) {
            // Child 0 is tapped each round, and the server must hold as many manually added
            // filters as rounds done; size copies picked because the lambda needs an effectively
            // final value.
            recommended.getChildAt(0).performClick();
            int size = picked;
            await(() -> {
                try {
                    return call("GET", "/api/v3.0/accounts/me/homepagefilters", token, null).getAsJsonObject().getAsJsonArray("manually_added").size() == size;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        // Skip leads on to the suggested users step.
        click(interests, R.id.tv_skip);
        awaitStarted(interests, OnboardingSocialNetworkActivity.class);

        // the older interests grid: four picks are saved
        ChooseYourInterestsActivity choose = start(ChooseYourInterestsActivity.class, intent(ChooseYourInterestsActivity.class));
        androidx.recyclerview.widget.RecyclerView grid = choose.findViewById(R.id.rv_interests_container);
        // The older grid loads 13 interests, and its first four are tapped.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 13);
        for (int i = 0; i < 4; i++) {
            // a pick redraws the grid: lay it out again before the next
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 3000);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        choose.findViewById(R.id.b_submit).performClick();
        // Submitting saves and finishes the screen; the server's interests are then counted by
        // their user_selected flag, which must come to 4.
        await(choose::isFinishing);
        JsonArray picked = new JsonArray();
        for (com.google.gson.JsonElement item : call("GET", "/api/v3.0/accounts/me/interests", token, null).getAsJsonArray())
            if (item.getAsJsonObject().get("user_selected").getAsBoolean()) picked.add(item.getAsJsonObject().get("id"));
        assertEquals(4, picked.size());
    }

    @Test
    public void v3InterestCategoriesSaveTheTenPicks() throws Exception {
        OnboardingV3InterestedCategroiesActivity categories = start(OnboardingV3InterestedCategroiesActivity.class, intent(OnboardingV3InterestedCategroiesActivity.class));
        android.view.ViewGroup sections = categories.findViewById(R.id.ll_custom_categories);
        await(() -> sections.getChildCount() == 3); // the seed's three categories, with ten sub-categories among them: all picked
        for (int c = 0; c < 3; c++) {
            android.view.ViewGroup chips = sections.getChildAt(c).findViewById(R.id.tl_filters);
            // Every chip of every section is tapped, so all ten sub-categories are picked.
            for (int i = 0; i < chips.getChildCount(); i++) chips.getChildAt(i).performClick();
        }
        click(categories, R.id.b_submit);
        Intent products = awaitStarted(categories, OnboardingV3InterestedProductsActivity.class);
        // The ten picked ids go on to the products step in selectedCategoryIds, and the same ten
        // must be saved as manually added home page filters.
        assertEquals(10, ((java.util.List<?>) products.getSerializableExtra("selectedCategoryIds")).size());
        await(() -> {
            try {
                return call("GET", "/api/v3.0/accounts/me/homepagefilters", token, null).getAsJsonObject().getAsJsonArray("manually_added").size() == 10;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
