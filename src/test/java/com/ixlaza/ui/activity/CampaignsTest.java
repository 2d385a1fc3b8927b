/*
 * Drives the campaign screens under Robolectric for the demo user and checks that opting in,
 * submitting activities, posting a cashback receipt, tracking, surveys, badges and share comments
 * change what the server answers or what the screens show. Screens are usually opened through
 * start, which pauses and stops the previous top controller so that only one screen stays resumed.
 * Waits go through AppRule.idleUntil with a condition on views or on server state, not assertions
 * made right after setup. Some tests edit records in app.store() before opening a screen, to set
 * up an edge case.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Campaigns: opt in on the campaign page, then do one activity of each kind of input; a cashback receipt. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    /**
     * Each test instance gets its own AppRule, and every helper here goes through it for login,
     * server reads and the store.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** What the server now answers for path (as the signed-in user). */
    private JsonObject get(String path) {
        return Screens.get(app, path);
    }

    /**
     * A JSON null status comes back as Java null, so callers compare with "A".equals(...), which
     * stays false instead of throwing.
     */
    private String activityStatus(long id) {
        JsonElement status = get("events/activities/" + id).get("status");
        return status.isJsonNull() ? null : status.getAsString();
    }

    /**
     * The controller of the screen most recently opened by start, or null before the first call;
     * each later start pauses and stops it first.
     */
    private ActivityController<?> top;

    /** Starts a screen over the current one, which is paused as Android pauses it. */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Moving the old screen through pause and stop follows Android's lifecycle order, so the
        // old screen is no longer resumed when the new one starts.
        if (top != null) top.pause().stop();
        // setup() runs create, start, post-create, resume and visible, so the screen returned is
        // already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        top = controller;
        return controller.get();
    }

    /** The page has shown its campaign. */
    private static boolean loaded(Activity page) {
        // The name text has length 0 until the page fills it in, so any non-empty name counts as
        // loaded.
        return ((TextView) page.findViewById(R.id.tv_campaign_name)).length() > 0;
    }

    /** Opens the campaign page (a cashback campaign's page hands over to its own screen) and opts in there. */
    private Activity optIn(long campaignId) {
        Intent intent = new Intent(Application.getAppContext(), CampaignDetailActivity.class).putExtra("campaignId", campaignId);
        Activity campaignPage = start(CampaignDetailActivity.class, intent);
        // Either outcome can come first: a cashback campaign's page finishes to hand over, and any
        // other page fills in its name.
        AppRule.idleUntil(() -> campaignPage.isFinishing() || loaded(campaignPage));
        // When the first page finished, the intent it started is replayed into
        // CashbackCampaignDetailActivity, so the opt-in is clicked on that screen.
        Activity page = !campaignPage.isFinishing() ? campaignPage
                : start(CashbackCampaignDetailActivity.class, shadowOf(campaignPage).getNextStartedActivity());
        // The click waits until the button is shown; isShown is false while the button or any
        // parent is hidden.
        AppRule.idleUntil(() -> loaded(page) && page.findViewById(R.id.btn_opt_in).isShown());
        page.findViewById(R.id.btn_opt_in).performClick();
        // Success is judged by the server, not by the views: the campaign's user_state must read
        // "A".
        AppRule.idleUntil(() -> "A".equals(get("campaigns/campaigns_v2/" + campaignId).get("user_state").getAsString()));
        return page;
    }

    /** The activity's page as its deep link opens it, once its fragment is shown. */
    private ActivityDetailActivity openActivity(long id) {
        // Most activity kinds show b_submit once ready; the screenshot kind uses the two-argument
        // form with btn_continue.
        return openActivity(id, R.id.b_submit);
    }

    private ActivityDetailActivity openActivity(long id, int submitButton) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/" + id)).setClass(Application.getAppContext(), ActivityDetailActivity.class);
        ActivityDetailActivity page = start(ActivityDetailActivity.class, intent);
        // findViewById returns null until the fragment holding the button is inflated, so the
        // button's presence marks the page as ready.
        AppRule.idleUntil(() -> page.findViewById(submitButton) != null);
        return page;
    }

    private static Uri photo() throws Exception {
        // Each call creates a new temp .jpg, so two tests never share a picked file.
        File f = File.createTempFile("receipt", ".jpg");
        // The file holds four fixed bytes; the screens only ever get its file: URI as the picked
        // image's data.
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return Uri.fromFile(f);
    }

    @Test
    public void afterOptingInEachKindOfInputSubmitsItsActivity() throws Exception {
        app.loginDemo();
        // Opting into campaign 2 comes first, because each activity below is submitted only after
        // that opt-in.
        optIn(2);

        // Activity 1 takes a link; each submission waits until the server reports status "A"
        // before the next activity's page opens over it.
        ActivityDetailActivity link = openActivity(1);
        ((EditText) link.findViewById(R.id.et_activity_link)).setText("https://example.com/my-breakfast");
        link.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(1)));

        ActivityDetailActivity text = openActivity(2);
        ((EditText) text.findViewById(R.id.activityText)).setText("Granola with yogurt.");
        text.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(2)));

        // The email kind reuses the et_activity_link field for its address.
        ActivityDetailActivity email = openActivity(3);
        ((EditText) email.findViewById(R.id.et_activity_link)).setText("demo@example.com");
        email.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(3)));

        // a screenshot: the picked photo is uploaded, then the activity waits for approval
        shadowOf(Application.getAppContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Both permissions are granted before the page opens, so they are already held when the
        // upload card is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screenshot kind is ready when btn_continue exists, not b_submit.
        ActivityDetailActivity screenshot = openActivity(4, R.id.btn_continue);
        screenshot.findViewById(R.id.cv_upload_a_screenshot).performClick();
        // The screen the card click started is answered with RESULT_OK and the temp photo's URI,
        // as a picker would return it.
        shadowOf(screenshot).receiveResult(shadowOf(screenshot).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        screenshot.findViewById(R.id.btn_continue).performClick();
        // This kind ends at status "I", not "A".
        AppRule.idleUntil(() -> "I".equals(activityStatus(4)));

        // the badge counts the approved activities' points
        assertEquals(30, get("campaigns/brand_badges/1").get("user_points").getAsInt());
    }

    /** The email activity opens with the account's address filled in, which can be sent as it is. */
    @Test
    public void thePrefilledEmailCanBeSentAsItIs() {
        app.loginDemo();
        optIn(2);
        ActivityDetailActivity email = openActivity(3);
        // The address is filled in when the page opens, and the submit button is already enabled
        // without any typing.
        assertEquals(AppRule.DEMO_EMAIL, ((EditText) email.findViewById(R.id.et_activity_link)).getText().toString());
        assertTrue(email.findViewById(R.id.b_submit).isEnabled());
        email.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(3)));
    }

    @Test
    public void aCashbackReceiptIsPostedForTheTickedProduct() throws Exception {
        app.loginDemo();
        // The page that optIn returns is kept, because its bottom action starts the receipt
        // screen.
        Activity page = optIn(3);
        page.findViewById(R.id.b_bottom_action).performClick();
        // The intent the page started is replayed into a new controller as
        // CashbackSubmitPhotoActivity.
        CashbackSubmitPhotoActivity submit = start(CashbackSubmitPhotoActivity.class, shadowOf(page).getNextStartedActivity());

        RecyclerView products = submit.findViewById(R.id.rv_products);
        // Runs main-looper tasks due within the next 100 ms, so the product list has laid out row
        // 0 before findViewHolderForAdapterPosition looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Clicking row 0 ticks the first product; the server record checked below has
        // cashback_product_id 1.
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        // onActivityResult is called directly with request code 100 and the photo, with no picker
        // screen in between.
        submit.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(photo()));
        submit.findViewById(R.id.b_submit).performClick();

        // Finishing with RESULT_OK marks the post as done; the server then lists it as the
        // member's first cashback product, with remaining_redeem_count 0.
        AppRule.idleUntil(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        JsonObject mine = get("campaigns/campaigns_v2/3").getAsJsonArray("my_cashback_products").get(0).getAsJsonObject();
        assertEquals(1, mine.get("cashback_product_id").getAsInt());
        assertEquals("2", mine.get("status").getAsString()); // in review
        assertEquals(0, mine.get("remaining_redeem_count").getAsInt());
    }

    @Test
    public void trackingShowsTheBoxNumberAndACheckInCanBeManual() {
        app.loginDemo();
        // TRACK mode for campaign 2; the screen is ready once the tracking number text contains
        // 1Z999.
        Intent track = new Intent(Application.getAppContext(), CheckinTrackingActivity.class)
                .putExtra(CheckinTrackingActivity.TRACKING_CHECK_IN_KEY, CheckinTrackingActivity.TRACK).putExtra(CheckinTrackingActivity.CAMPAIGN_ID_KEY, 2L);
        CheckinTrackingActivity tracking = start(CheckinTrackingActivity.class, track);
        AppRule.idleUntil(() -> ((TextView) tracking.findViewById(R.id.tv_tracking_number)).getText().toString().contains("1Z999"));
        tracking.findViewById(R.id.btn_tracking_details).performClick();
        // The details button starts a screen whose URL_KEY extra ends in that same tracking
        // number.
        assertEquals("https://tracking.example.com/1Z999", shadowOf(tracking).getNextStartedActivity().getStringExtra("URL_KEY"));

        // The camera permission is granted before SCAN_QR mode starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent(Application.getAppContext(), CheckinTrackingActivity.class)
                .putExtra(CheckinTrackingActivity.TRACKING_CHECK_IN_KEY, CheckinTrackingActivity.SCAN_QR).putExtra(CheckinTrackingActivity.CAMPAIGN_ID_KEY, 2L);
        CheckinTrackingActivity checkIn = start(CheckinTrackingActivity.class, scan);
        checkIn.findViewById(R.id.tv_check_in_manually).performClick();
        // Choosing manual check-in finishes the screen at once, with checkinType "manual" in its
        // result, so no idling is needed before the assertions.
        assertTrue(checkIn.isFinishing());
        assertEquals("manual", shadowOf(checkIn).getResultIntent().getStringExtra("checkinType"));
    }

    /** A campaign with no shipment: its tracking page says the tracking info could not be had. */
    @Test
    public void trackingOfACampaignWithoutAShipmentShowsTheError() {
        app.loginDemo();
        Intent track = new Intent(Application.getAppContext(), CheckinTrackingActivity.class)
                .putExtra(CheckinTrackingActivity.TRACKING_CHECK_IN_KEY, CheckinTrackingActivity.TRACK).putExtra(CheckinTrackingActivity.CAMPAIGN_ID_KEY, 3L);
        CheckinTrackingActivity tracking = start(CheckinTrackingActivity.class, track);
        // The latest dialog can be the loading one for a while, so the wait needs it shown and
        // also holding a message view.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null); // the error, not the loading dialog
        assertEquals(tracking.getString(R.string.error_on_tracking_info_get),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The campaign page restored from its saved state loads its campaign again with its tabs. */
    @Test
    public void theCampaignPageRestoredFromItsSavedStateShowsItsTabs() {
        app.loginDemo();
        Intent intent = new Intent(Application.getAppContext(), CampaignDetailActivity.class).putExtra("campaignId", 2L);
        // Built directly instead of through start, so that the controller stays in hand for
        // saveInstanceState.
        ActivityController<CampaignDetailActivity> first = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup();
        AppRule.idleUntil(() -> loaded(first.get()));
        android.os.Bundle saved = new android.os.Bundle();
        // Pause and stop come before saveInstanceState, in Android's order, and fill the bundle
        // with what the page saves.
        first.pause().stop().saveInstanceState(saved);
        // A second page with the same intent is created from that bundle; its viewPager having
        // pages shows that the tabs came back.
        CampaignDetailActivity page = Robolectric.buildActivity(CampaignDetailActivity.class, intent).setup(saved).get();
        AppRule.idleUntil(() -> loaded(page) && page.viewPager.getAdapter().getCount() > 0);
    }

    @Test
    public void aSurveyOpensOnTheSurveySiteAndClosesIntoItsCampaign() {
        app.loginDemo();
        // The survey link ends in winter-skin-care, and the loaded URL below carries the same
        // slug, the current access token, and the webview and site flags.
        Intent intent = new Intent(Application.getAppContext(), SurveyWebviewActivity.class).setData(Uri.parse("ixlaza://survey/winter-skin-care"));
        SurveyWebviewActivity survey = start(SurveyWebviewActivity.class, intent);
        WebView web = survey.findViewById(R.id.webview);
        assertEquals("https://www.surveyapp.example/dashboard/surveys/winter-skin-care?access_token=" + Application.getAccessToken() + "&webview=true&site=mobile",
                shadowOf(web).getLastLoadedUrl());

        // Going back finishes the survey, and the next started intent is the campaign page for
        // campaign 1.
        survey.onBackPressed();
        AppRule.idleUntil(survey::isFinishing);
        Intent campaign = shadowOf(survey).getNextStartedActivity();
        assertEquals(CampaignDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals(1L, campaign.getLongExtra("campaignId", 0));
    }

    @Test
    public void theCampaignPageTakesItsSurvey() {
        app.loginDemo();
        // Campaign 1 is opted into first, and its page then shows the take-the-survey button.
        Activity page = optIn(1);
        AppRule.idleUntil(() -> page.findViewById(R.id.b_take_the_survey) != null && page.findViewById(R.id.b_take_the_survey).isShown());
        SurveyWebviewActivity survey = Screens.open(page, R.id.b_take_the_survey, SurveyWebviewActivity.class);
        assertEquals("https://www.surveyapp.example/dashboard/surveys/winter-skin-care?access_token=" + Application.getAccessToken() + "&webview=true&site=mobile",
                shadowOf((WebView) survey.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The window shows this text (action-bar titles included). */
    private static boolean shows(Activity a, String text) {
        // An AssertionError from Screens.byText is read as the text not being there yet and gives
        // false, so shows can serve as an idleUntil condition.
        try {
            return Screens.byText(a, text) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    @Test
    public void myCampaignsListsEveryCampaign() {
        app.loginDemo();
        SeeAllCampaignsActivity all = Screens.start(SeeAllCampaignsActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.rv_campaigns);
        // The expected row count is the number of campaign records in the store, so adding a
        // campaign there changes what the list must show.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == app.store().all("campaigns").size());
    }

    /** Once joined on the campaign page, the campaign's row on the own profile says so. */
    @Test
    public void aJoinedCampaignsRowOnTheProfileSaysJoined() {
        app.loginDemo();
        optIn(2);
        // Opened with no extras, so it shows the signed-in user's own profile.
        PublicProfileActivity profile = start(PublicProfileActivity.class, new Intent(Application.getAppContext(), PublicProfileActivity.class));
        RecyclerView campaigns = profile.findViewById(R.id.rv_campaigns);
        AppRule.idleUntil(() -> Screens.byText(campaigns, "Fresh start breakfast") != null);
        // The row is two parents above the text view holding the campaign name; if the row item's
        // layout changes, this walk breaks.
        android.view.View row = (android.view.View) Screens.byText(campaigns, "Fresh start breakfast").getParent().getParent();
        assertEquals("Joined", ((TextView) row.findViewById(R.id.tv_campaigns_button)).getText().toString());
    }

    @Test
    public void theBadgePageShowsTheBadge() {
        app.loginDemo();
        // as an activity's page opens it after a submit
        CampaignBadgeActivity badge = Screens.start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 1L));
        // shows is used here because the badge name may appear only in the action-bar title.
        AppRule.idleUntil(() -> shows(badge, "Breakfast fan"));
    }

    /** Each badge's page heads with the member's points of the badge's (badge 201's too). */
    @Test
    public void theBadgePageShowsTheMembersPoints() {
        app.loginDemo();
        CampaignBadgeActivity badge = Screens.start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 201L));
        // The header counts the points earned out of the total; for badge 201 that reads 0 of 70.
        AppRule.idleUntil(() -> shows(badge, "0 of 70 points"));
    }

    @Test
    public void aCommentOnAShareIsPostedAndListed() {
        app.loginDemo();
        JsonObject share = new JsonObject();
        share.addProperty("campaign_id", 2);
        share.addProperty("author_ref", "users/1");
        share.addProperty("content_text", "My breakfast");
        // The share is inserted for campaign 2 with user 1 as author, and its generated id is read
        // back from the record that insert returns.
        long shareId = app.store().insert("campaign_shares", share).get("id").getAsLong();
        Intent intent = new Intent().putExtra(CampaignShareCommentsActivity.TAG_SHARE_ID, shareId).putExtra(CampaignShareCommentsActivity.TAG_CAMPAIGN_ID, 2L);
        CampaignShareCommentsActivity comments = Screens.start(CampaignShareCommentsActivity.class, intent);
        ((EditText) comments.findViewById(R.id.newComment)).setText("Looks tasty");
        comments.findViewById(R.id.post).performClick();
        RecyclerView list = comments.findViewById(R.id.likeList);
        // One listed comment means the post went through and the list reloaded; the store row for
        // that share id then holds the typed text.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Looks tasty", app.store().find("campaign_share_comments", "share_id", String.valueOf(shareId)).get("text").getAsString());
    }

    /** An old-design contest: the campaign page hands over to the old page, whose badge opens the contest badge; an activity is done from it. */
    @Test
    public void anOldContestCampaignsBadgeListsItsActivitiesAndOneIsDone() {
        app.loginDemo();
        // Campaign 601 has the old design, so the page finishes, and Screens.started picks out the
        // intent it started for CampaignOldDetailActivity.
        Activity campaignPage = start(CampaignDetailActivity.class, new Intent(Application.getAppContext(), CampaignDetailActivity.class).putExtra("campaignId", 601L));
        AppRule.idleUntil(campaignPage::isFinishing);
        CampaignOldDetailActivity old = start(CampaignOldDetailActivity.class, Screens.started(campaignPage, CampaignOldDetailActivity.class));
        RecyclerView badges = old.findViewById(R.id.rv_badges);
        AppRule.idleUntil(() -> badges.findViewHolderForAdapterPosition(0) != null);
        // The badge at position 0 opens the contest badge screen.
        badges.findViewHolderForAdapterPosition(0).itemView.performClick();

        ContestBadgeActivity contest = start(ContestBadgeActivity.class, Screens.started(old, ContestBadgeActivity.class));
        AppRule.idleUntil(() -> shows(contest, "Recipe Contest")); // the title capitalises each word
        RecyclerView activities = contest.findViewById(R.id.rv_activities);
        // Position 1 is the first activity, because position 0 is the header.
        AppRule.idleUntil(() -> activities.findViewHolderForAdapterPosition(1) != null);
        assertEquals(1 + 2, activities.getAdapter().getItemCount()); // a header, then the badge's two activities
        activities.findViewHolderForAdapterPosition(1).itemView.performClick();

        // That first activity is the text one, and its status on the server is read as activity
        // 601.
        ActivityOldDetailActivity text = start(ActivityOldDetailActivity.class, Screens.started(contest, ActivityOldDetailActivity.class));
        AppRule.idleUntil(() -> text.findViewById(R.id.activityText) != null);
        ((EditText) text.findViewById(R.id.activityText)).setText("Cold cucumber soup.");
        text.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(() -> "A".equals(activityStatus(601)));
    }

    /** The contest badge opened again while an activity sent from it awaits review still lists the badge's activities. */
    @Test
    public void aContestBadgeReopenedWhileAnActivityAwaitsReviewListsItsActivities() {
        app.loginDemo();
        // Marking activity 601 as needing approval makes its submission wait for review.
        app.store().get("activities", 601).addProperty("requires_approval", true);
        Intent open = new Intent(Application.getAppContext(), ContestBadgeActivity.class).putExtra("badgeId", 601L);
        ContestBadgeActivity contest = start(ContestBadgeActivity.class, open);
        RecyclerView activities = contest.findViewById(R.id.rv_activities);
        AppRule.idleUntil(() -> activities.findViewHolderForAdapterPosition(1) != null);
        activities.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent sent = Screens.started(contest, ActivityOldDetailActivity.class);
        ActivityOldDetailActivity text = start(ActivityOldDetailActivity.class, sent);
        AppRule.idleUntil(() -> text.findViewById(R.id.activityText) != null);
        ((EditText) text.findViewById(R.id.activityText)).setText("Cold cucumber soup.");
        text.findViewById(R.id.b_submit).performClick();
        AppRule.idleUntil(text::isFinishing);
        // The text screen's result intent is handed to the contest screen with RESULT_OK, as on
        // returning to it.
        shadowOf(contest).receiveResult(sent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        // A fresh contest screen for the same badge must still list the header plus two
        // activities.
        RecyclerView again = start(ContestBadgeActivity.class, open).findViewById(R.id.rv_activities);
        AppRule.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1 + 2);
        // submittedActivities is a static field, so the test clears what it recorded there.
        ContestBadgeActivity.submittedActivities.clear();
    }

    /** A contest badge without a description shows the next-step message in its header. */
    @Test
    public void aContestBadgeWithoutADescriptionShowsTheNextStepMessage() {
        app.loginDemo();
        // With the description removed, the header must fall back to the next-activity message.
        app.store().get("brand_badges", 601).remove("description");
        ContestBadgeActivity contest = start(ContestBadgeActivity.class, new Intent(Application.getAppContext(), ContestBadgeActivity.class).putExtra("badgeId", 601L));
        RecyclerView activities = contest.findViewById(R.id.rv_activities);
        AppRule.idleUntil(() -> activities.findViewHolderForAdapterPosition(0) != null);
        // The header row renders its text into a WebView through loadDataWithBaseURL, so the check
        // reads the last data passed in.
        WebView header = activities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wv_badge_status_description);
        assertTrue(shadowOf(header).getLastLoadDataWithBaseURL().data.contains(contest.getString(R.string.badge_next_activity_description)));
    }

    /** A campaign without a description still opens on the oldest campaign page. */
    @Test
    public void theOldestCampaignPageOpensACampaignWithoutADescription() {
        app.loginDemo();
        // Removing the description checks that the page still opens when that field is missing.
        app.store().get("campaigns", 601).remove("description");
        CampaignActivity page = Screens.start(CampaignActivity.class, new Intent().putExtra("campaignId", 601L));
        AppRule.idleUntil(() -> shows(page, "Summer Recipe Contest")); // the title, set after the description
    }

    /** A campaign without a community feed still gets its cheatsheet tab when a badge has products. */
    @Test
    public void theOldestCampaignPageShowsTheCheatsheetWithoutACommunityFeed() {
        app.loginDemo();
        // Badge 601 gets one published product pointing at products/2, which is the case that
        // needs a cheatsheet tab.
        app.store().get("brand_badges", 601).add("brandbadge_products", com.google.gson.JsonParser.parseString("[{\"order\": 1, \"publish\": true, \"product_ref\": \"products/2\"}]"));
        CampaignActivity page = Screens.start(CampaignActivity.class, new Intent().putExtra("campaignId", 601L));
        // Exactly one tab is expected, the cheatsheet, because the campaign has no community feed.
        AppRule.idleUntil(() -> page.viewPager.getAdapter() != null && page.viewPager.getAdapter().getCount() == 1);
        assertEquals("Cheatsheet", page.viewPager.getAdapter().getPageTitle(0).toString());
    }

    /** What the app posts on its event bus. */
    public static class Uploads {
        /**
         * Null until an event arrives; after several events only the last payload remains.
         */
        public String uploaded;

        /**
         * Keeps the event's payload, the uploaded image's path, for the assertions below.
         */
        public void onEvent(com.ixlaza.api.ApiEvents.UploadedImagePathEvent event) {
            uploaded = event.payload;
        }
    }

    /** A campaign link opened on a profile page reaches the oldest campaign page; checking in there opens the share dialog, which posts a photo and the check-in. */
    @Test
    public void theOldestCampaignPageChecksInThroughTheShareDialog() throws Exception {
        app.loginDemo();
        Activity profile = start(PublicProfileActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://campaign/601")));
        CampaignActivity page = start(CampaignActivity.class, Screens.started(profile, CampaignActivity.class));
        AppRule.idleUntil(() -> page.findViewById(R.id.ll_precheckin_container).isShown()); // the campaign has a check-in activity
        // Two clicks in turn, received-box and then got-it, lead to the share dialog.
        page.findViewById(R.id.b_received_voxbox).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        page.findViewById(R.id.b_got_it).performClick();

        // The dialog is looked up by its fragment tag, social_share_dialog.
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("social_share_dialog");
        assertTrue(share.getDialog().isShowing());
        Uploads uploads = new Uploads();
        // Registered before the photo result is delivered, so the upload's event can't be missed.
        Application.getEventBus().register(uploads);
        // Request code 124 is passed straight to the dialog's onActivityResult.
        share.onActivityResult(124, Activity.RESULT_OK, new Intent().setData(photo())); // the picked photo is uploaded
        // Submitting only after the upload event ensures the photo's path exists before the share
        // is posted.
        AppRule.idleUntil(() -> uploads.uploaded != null);
        ((EditText) share.getDialog().findViewById(R.id.et_share_text)).setText("My box is here");
        shadowOf(Looper.getMainLooper()).idle();
        share.getDialog().findViewById(R.id.b_submit).performClick();

        AppRule.idleUntil(() -> "A".equals(activityStatus(602))); // the dialog closes and checks the user in
        // The share is found by its text; item_ref has the form media/<id>, and dropping the
        // prefix gives the media record, whose image must end with the uploaded path.
        JsonObject shared = app.store().find("shares", "text", "My box is here");
        JsonObject photo = app.store().get("media", Long.parseLong(shared.get("item_ref").getAsString().substring("media/".length())));
        assertTrue(photo.get("image").getAsString().endsWith(uploads.uploaded));
        // Once the share is submitted, the dialog fragment is being removed or is no longer added.
        assertTrue(share.isRemoving() || !share.isAdded());
    }
}
