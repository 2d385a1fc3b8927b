package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.AppRule.runUntil;
import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.get;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Campaign activities whose input takes its own path (badge 201 of campaign 2): each is opened by its deep link, given its input and submitted. */
@RunWith(RobolectricTestRunner.class)
public class ActivityKindsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void optIn() {
        app.optIn(2L);
    }

    /** The activity's page as its deep link opens it, once its fragment has its view. */
    private static ActivityDetailActivity open(long activityId) {
        ActivityDetailActivity page = start(ActivityDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/" + activityId)));
        idleUntil(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.container_activity_request);
            return f != null && f.getView() != null;
        });
        return page;
    }

    /** Once the page has closed (past its points animation): what the server holds of the activity for the user. */
    private JsonObject done(Activity page, long activityId) {
        runUntil(page::isFinishing);
        return get(app, "events/activities/" + activityId);
    }

    /** What the app posted for the user's last submission of the activity. */
    private JsonObject posted(long activityId) {
        JsonObject last = null;
        for (JsonObject log : app.store().all("activity_logs")) if (log.get("activity_id").getAsLong() == activityId) last = log;
        return last.getAsJsonObject("request");
    }

    /** A tap on the view, then the main looper runs (ButterKnife ignores a second tap until it has). */
    private static void tap(Activity page, int viewId) {
        page.findViewById(viewId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The network's answer to the web connect flow links the provider to the user. */
    private void linkSocial(String provider) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "accounts/social/" + provider + "/callback?code=" + provider + "-demo&state="
                + Application.getAccessToken()).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
    }

    /** Ask a question: the question screen opens at once; posted, it goes on to its topic, then to its preview; the activity is then done. */
    @Test
    public void askedQuestionGoesThroughItsTopic() {
        ActivityDetailActivity page = open(201);
        Intent askIntent = started(page, WriteQuestionActivity.class);
        WriteQuestionActivity ask = start(WriteQuestionActivity.class, new Intent(askIntent));
        ask.questionInput.setText("What do you put on your porridge?");
        ask.postButton.performClick();
        Intent topics = started(ask, ChooseQuestionTopicActivity.class);
        long questionId = topics.getLongExtra("questionId", 0);
        shadowOf(ask).receiveResult(topics, Activity.RESULT_OK, new Intent().putExtra("categoryId", 1L));
        shadowOf(ask).receiveResult(started(ask, QuestionDetailActivity.class), Activity.RESULT_OK, null);
        idleUntil(ask::isFinishing);
        shadowOf(page).receiveResult(askIntent, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        assertEquals("A", done(page, 201).get("status").getAsString());
        assertEquals("201", posted(201).get("badge_id").getAsString());
        assertEquals("What do you put on your porridge?", get(app, "marketplace/questions/" + questionId).get("text").getAsString());
    }

    /** The badge's page opens its ask row on the old design's screen: the ask form shows, not an error that the activity can't load. */
    @Test
    public void badgePagesAskRowOpensTheAskForm() {
        CampaignBadgeActivity badge = start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 201L));
        RecyclerView rows = badge.findViewById(R.id.rv_activities);
        idleUntil(() -> byText(rows, "Ask about breakfast") != null);
        rows.findContainingItemView(byText(rows, "Ask about breakfast")).performClick();
        ActivityOldDetailActivity ask = start(ActivityOldDetailActivity.class, started(badge, ActivityOldDetailActivity.class));
        idleUntil(() -> ask.findViewById(R.id.btn_continue) != null);
        assertTrue(ask.findViewById(R.id.btn_continue).isShown());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog()); // no "We couldn't load this activity"
    }

    /** An ask row about one product opens on the old design's screen showing that product. */
    @Test
    public void badgePagesAskRowAboutAProductShowsTheProduct() {
        app.store().get("activities", 201).getAsJsonObject("data").addProperty("product_pk", "2");
        CampaignBadgeActivity badge = start(CampaignBadgeActivity.class, new Intent().putExtra("badgeId", 201L));
        RecyclerView rows = badge.findViewById(R.id.rv_activities);
        idleUntil(() -> byText(rows, "Ask about breakfast") != null);
        rows.findContainingItemView(byText(rows, "Ask about breakfast")).performClick();
        ActivityOldDetailActivity ask = start(ActivityOldDetailActivity.class, started(badge, ActivityOldDetailActivity.class));
        idleUntil(() -> ask.findViewById(R.id.tv_product_name) != null && ((TextView) ask.findViewById(R.id.tv_product_name)).length() > 0);
    }

    /** Content made on other screens: a review with a tag goes through product search and the review screen; a list through the list editor; an answer through the question search. */
    @Test
    public void contentMadeOnItsOwnScreensCompletes() {
        ActivityDetailActivity tag = open(202);
        tap(tag, R.id.btn_continue);
        Intent search = started(tag, SearchProductActivity.class);
        assertEquals("for_tag_product", search.getStringExtra(SearchProductActivity.KEY_SEARCH_FOR));
        ProductListItem product = Application.getGson().fromJson(get(app, "marketplace/products/2"), ProductListItem.class);
        shadowOf(tag).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("product", product));
        Intent review = started(tag, WriteReviewActivity.class);
        assertEquals(202L, review.getLongExtra("activityId", 0));
        assertEquals(2L, ((ProductListItem) review.getParcelableExtra("product")).id.longValue());
        shadowOf(tag).receiveResult(review, Activity.RESULT_OK, null);
        assertEquals("A", done(tag, 202).get("status").getAsString());

        ActivityDetailActivity list = open(203);
        tap(list, R.id.b_submit);
        Intent editor = started(list, UserProductListEditActivity.class);
        assertTrue(editor.getBooleanExtra("fromActivity", false));
        shadowOf(list).receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals("A", done(list, 203).get("status").getAsString());

        ActivityDetailActivity answer = open(211);
        tap(answer, R.id.btn_continue);
        Intent questions = started(answer, SearchQuestionActivity.class);
        assertTrue(questions.getBooleanExtra("forWriteAnswer", false));
        shadowOf(answer).receiveResult(questions, Activity.RESULT_OK, null);
        assertEquals("A", done(answer, 211).get("status").getAsString());
        assertEquals("201", posted(211).get("badge_id").getAsString());
    }

    /** A review with a tag whose review screen is cancelled is not submitted. */
    @Test
    public void tagReviewCancelledOnTheReviewScreenIsNotSubmitted() {
        ActivityDetailActivity tag = open(202);
        tap(tag, R.id.btn_continue);
        ProductListItem product = Application.getGson().fromJson(get(app, "marketplace/products/2"), ProductListItem.class);
        shadowOf(tag).receiveResult(started(tag, SearchProductActivity.class), Activity.RESULT_OK, new Intent().putExtra("product", product));
        shadowOf(tag).receiveResult(started(tag, WriteReviewActivity.class), Activity.RESULT_CANCELED, null);
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end); // time for a submission to reach the server
        assertTrue(get(app, "events/activities/202").get("status").isJsonNull());
    }

    /** Following members: the members' page opens from the activity; once two are followed there, the activity is done. */
    @Test
    public void followingMembersCompletes() {
        ActivityDetailActivity page = open(209);
        assertEquals(page.getString(R.string.follow_x_members, 2), ((TextView) page.findViewById(R.id.b_submit)).getText().toString());
        tap(page, R.id.b_submit);
        Intent membersIntent = started(page, PendingSocialRequestsActivity.class);
        PendingSocialRequestsActivity members = start(PendingSocialRequestsActivity.class, new Intent(membersIntent));
        RecyclerView suggested = members.findViewById(R.id.rv_suggested_users);
        idleUntil(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() > 2);
        int followed = 0;
        for (int i = 0; followed < 2 && i < suggested.getAdapter().getItemCount(); i++) {
            suggested.scrollToPosition(i); // the row in view (a follow rebinds its row: the list is laid out again)
            suggested.measure(0, 0);
            suggested.layout(0, 0, 1000, 3000);
            View follow = suggested.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.b_follow);
            if (follow != null && follow.getVisibility() == View.VISIBLE) {
                follow.performClick();
                followed++;
            }
        }
        idleUntil(() -> get(app, "accounts/me/following").getAsJsonArray("following").size() == 2);
        members.onBackPressed();
        shadowOf(page).receiveResult(membersIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        JsonObject activity = done(page, 209);
        assertEquals("A", activity.get("status").getAsString());
        assertEquals(2, activity.get("repeat_count").getAsInt());
    }

    /** The old design's follow page, turned and turned back, still tracks the activity's points over its 2 follows: 5 × 2, not 5 × 2 × 2. */
    @Test
    public void oldFollowPageTurnedTwiceKeepsItsPoints() {
        org.robolectric.android.controller.ActivityController<ActivityOldDetailActivity> screen = org.robolectric.Robolectric.buildActivity(
                ActivityOldDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/209"))).setup();
        idleUntil(() -> screen.get().findViewById(R.id.b_submit) != null);
        screen.recreate().recreate();
        com.ixlaza.util.AnalyticsTracker.Event last = null;
        for (com.ixlaza.util.AnalyticsTracker.Event e : com.ixlaza.util.AnalyticsTracker.getEvents()) if (e.name.equals("Brand Badge Activity")) last = e;
        assertEquals(10L, last.properties.get("brand_badge_activity_points"));
    }

    /** Connecting accounts: Instagram and PayPal through their web flows (Instagram then linked), invitations with the loaded connections. */
    @Test
    public void connectedAccountsComplete() throws Exception {
        ActivityDetailActivity instagram = open(204);
        idleUntil(() -> instagram.findViewById(R.id.ll_connect).isClickable()); // the connect url has come with the connections
        tap(instagram, R.id.ll_connect);
        Intent web = started(instagram, WebViewActivity.class);
        assertTrue(web.getStringExtra("URL_TO_OPEN"), web.getStringExtra("URL_TO_OPEN").contains("/accounts/social/instagram/connect?"));
        linkSocial("instagram");
        shadowOf(instagram).receiveResult(web, Activity.RESULT_OK, null);
        assertEquals("A", done(instagram, 204).get("status").getAsString());
        assertEquals("instagram", posted(204).get("backend").getAsString());

        ActivityDetailActivity paypal = open(205);
        tap(paypal, R.id.b_connect);
        Intent paypalWeb = started(paypal, WebViewActivity.class);
        assertTrue(paypalWeb.getStringExtra("URL_TO_OPEN").contains("/social/connect/paypal"));
        shadowOf(paypal).receiveResult(paypalWeb, Activity.RESULT_OK, null);
        assertEquals("A", done(paypal, 205).get("status").getAsString());

        ActivityDetailActivity invitation = start(ActivityDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://activity/207")));
        Intent invite = started(invitation, InviteFriendsActivity.class);
        AccountsMeSocialData social = invite.getParcelableExtra("accSocial");
        assertTrue(social.connections.stream().anyMatch(c -> "instagram".equals(c.provider) && c.connected));
        assertTrue(invitation.isFinishing());
    }

    /** A video is picked, uploaded and submitted for approval; a video review goes with its product; a Facebook share (linked account) posts its caption with the tag. */
    @Test
    public void videoAndShareAreSubmitted() throws Exception {
        ActivityDetailActivity video = open(206);
        tap(video, R.id.btn_preview);
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(video).receiveResult(started(video, VideoPickerActivity.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(video.findViewById(R.id.fl_preview_container).isShown());
        tap(video, R.id.btn_submit);
        assertEquals("I", done(video, 206).get("status").getAsString());
        JsonObject sent = posted(206);
        assertEquals("youtube", sent.get("backend").getAsString());
        assertTrue(sent.get("file").getAsString().endsWith(".mp4"));

        ActivityDetailActivity review = open(210); // a video review: of the activity's product, its video uploaded to the upload url
        idleUntil(() -> ((TextView) review.findViewById(R.id.tv_product_name)).length() > 0);
        tap(review, R.id.btn_preview);
        shadowOf(review).receiveResult(started(review, VideoPickerActivity.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        tap(review, R.id.btn_submit);
        assertEquals("A", done(review, 210).get("status").getAsString());
        assertEquals(2L, posted(210).get("product_pk").getAsLong());
        assertTrue(posted(210).get("save_video").getAsBoolean());
        idleUntil(() -> app.store().all("uploads").stream().anyMatch(u -> u.get("filename").getAsString().startsWith("video_") && u.has("size")
                && u.get("size").getAsLong() == clip.length()));

        linkSocial("facebook");
        ActivityDetailActivity share = open(208);
        idleUntil(() -> share.findViewById(R.id.ll_share_social).isShown()); // Facebook is connected: the share form shows
        ((EditText) share.findViewById(R.id.et_share_text)).setText("Berries and yoghurt today #freshstart");
        assertTrue(share.findViewById(R.id.b_submit).isEnabled());
        tap(share, R.id.b_submit);
        assertEquals("A", done(share, 208).get("status").getAsString());
        assertEquals("facebook", posted(208).get("backend").getAsString());
        assertEquals("Berries and yoghurt today #freshstart", posted(208).get("message").getAsString());
    }

    /** A contest photo whose recommended product can't be loaded is still entered in the contest. */
    @Test
    public void contestPhotoIsEnteredWhenItsRecommendedProductCannotBeLoaded() throws Exception {
        ActivityDetailActivity contest = open(222);
        tap(contest, R.id.b_submit);
        File photo = File.createTempFile("snack", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(contest).receiveResult(started(contest, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent tagIntent = started(contest, TagProductsOnPhotoActivity.class);
        shadowOf(contest).receiveResult(tagIntent, Activity.RESULT_OK, new Intent().putExtra("mediaId", 7L).putExtra("recommendedProductId", 999L));
        assertEquals("A", done(contest, 222).get("status").getAsString());
        assertEquals(7L, posted(222).get("photo_id").getAsLong());
    }

    /** Joining Ebates: the email typed is posted to the account, which completes the activity; Ebates invitations: a typed address is invited. */
    @Test
    public void ebatesEmailsReachTheServer() {
        ActivityDetailActivity ebates = open(220);
        EditText mail = ebates.findViewById(R.id.et_ebates_mail);
        assertEquals(AppRule.DEMO_EMAIL, mail.getText().toString()); // the account's email to start with
        mail.setText("breakfast@example.com");
        tap(ebates, R.id.b_submit);
        idleUntil(() -> !get(app, "events/activities/220").get("status").isJsonNull());
        assertEquals("A", get(app, "events/activities/220").get("status").getAsString());
        assertEquals("breakfast@example.com", posted(220).get("email").getAsString());

        ActivityDetailActivity invitation = open(221);
        assertEquals("https://www.example.com/r/demo", ((TextView) invitation.findViewById(R.id.linkReferral)).getText().toString());
        ((EditText) invitation.findViewById(R.id.et_emails)).setText("friend@example.com");
        assertTrue(invitation.findViewById(R.id.tv_invite).isEnabled());
        tap(invitation, R.id.tv_invite);
        idleUntil(() -> app.store().find("invites", "guest_email", "friend@example.com") != null);
        assertEquals("E", app.store().find("invites", "guest_email", "friend@example.com").get("type").getAsString());
    }

    /** A contest photo is picked, tagged and posted to the contest, then submitted; an Instagram post (linked account) carries the tags and handles; a picked picture is shared on Twitter. */
    @Test
    public void contestPhotoAndPicturesAreShared() throws Exception {
        ActivityDetailActivity contest = open(222);
        idleUntil(() -> "Snack photo contest".contentEquals(((TextView) contest.findViewById(R.id.tv_contest_name)).getText()));
        tap(contest, R.id.b_submit);
        File photo = File.createTempFile("snack", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(contest).receiveResult(started(contest, ImagePickerActivity.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent tagIntent = started(contest, TagProductsOnPhotoActivity.class);
        assertEquals(9L, tagIntent.getLongExtra("moduleId", 0));
        TagProductsOnPhotoActivity tag = start(TagProductsOnPhotoActivity.class, new Intent(tagIntent));
        tag.iv_photo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(tag).receiveResult(started(tag, SearchProductActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("product", Application.getGson().fromJson(get(app, "marketplace/products/2"), ProductListItem.class)));
        tag.nextButton.performClick();
        Intent submitIntent = started(tag, SubmitContestPhotoActivity.class);
        SubmitContestPhotoActivity submit = start(SubmitContestPhotoActivity.class, new Intent(submitIntent));
        submit.findViewById(R.id.submit_photo).performClick();
        idleUntil(() -> shadowOf(submit).getResultIntent() != null);
        shadowOf(tag).receiveResult(submitIntent, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        shadowOf(contest).receiveResult(tagIntent, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
        assertEquals("A", done(contest, 222).get("status").getAsString());
        assertEquals(9L, posted(222).get("contest_id").getAsLong());
        assertEquals("modules/9", app.store().get("media", posted(222).get("photo_id").getAsLong()).get("module_ref").getAsString());

        linkSocial("instagram");
        ActivityDetailActivity instagram = open(223);
        idleUntil(() -> !instagram.findViewById(R.id.tv_redirection_url_button_text).isShown()); // linked: no connect prompt
        tap(instagram, R.id.btn_submit);
        assertEquals("I", done(instagram, 223).get("status").getAsString());
        assertEquals("instagram", posted(223).get("backend").getAsString());
        assertEquals("#freshstart @ixlaza", posted(223).get("message").getAsString().trim());

        linkSocial("twitter");
        ActivityDetailActivity content = open(224);
        RecyclerView pictures = content.findViewById(R.id.rv_image_container);
        idleUntil(() -> pictures.findViewHolderForAdapterPosition(1) != null);
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(content.findViewById(R.id.b_next).isEnabled());
        tap(content, R.id.b_next);
        idleUntil(() -> content.findViewById(R.id.et_share_text) != null && !content.findViewById(R.id.ll_redirection_url_button).isShown());
        ((EditText) content.findViewById(R.id.et_share_text)).setText("Pancakes today #freshstart");
        idleUntil(() -> content.findViewById(R.id.b_submit).isShown());
        tap(content, R.id.b_submit);
        assertEquals("A", done(content, 224).get("status").getAsString());
        assertEquals("twitter", posted(224).get("backend").getAsString());
        assertEquals("https://www.example.com/images/pancakes.jpg", posted(224).get("file").getAsString());
        assertEquals("Pancakes today #freshstart", posted(224).get("message").getAsString());
    }
}
