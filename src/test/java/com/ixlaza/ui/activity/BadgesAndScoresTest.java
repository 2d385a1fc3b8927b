/*
 * Checks the demo member's badge, score, streak and social-connection screens against the stub
 * server, using get, appBarRightView, confirmDialog and app from ProfileTestBase. Tests either
 * edit the server's store through app.store() before a screen opens, or turn a feature on through
 * the taplytics.on system property or Application's static newScoreEnabled. flagsOff clears both
 * after each test, so a flag one test sets is not left on for the next. Private helpers find views
 * in RecyclerViews by tag, text or module id, read server state back, and play the browser's part
 * in the web connect flow.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.HashSet;
import java.util.Set;

/** Badges (the gallery, featuring one by dragging it, a level unlocked), the power score, the daily streak and its congratulation, and the impact score's social connections. */
@RunWith(RobolectricTestRunner.class)
public class BadgesAndScoresTest extends ProfileTestBase {

    /**
     * Collects the ids of the demo user's badges that the server marks featured; a Set makes a
     * repeated badge count once, and the drag test compares its size with 2.
     */
    private Set<Long> featuredOnServer() {
        Set<Long> ids = new HashSet<>();
        for (JsonElement b : get("accounts/users/1/profile_badges").getAsJsonObject().getAsJsonArray("user_badges"))
            if (b.getAsJsonObject().get("featured").getAsBoolean()) ids.add(b.getAsJsonObject().getAsJsonObject("badge").get("id").getAsLong());
        return ids;
    }

    /**
     * Depth-first search for the first view whose tag is an Integer, checking the view itself
     * before its children in order; it returns null if none is tagged. The drag test passes that
     * inner view, not the row's root, as the drop's local state.
     */
    private static View tagged(View view) {
        if (view.getTag() instanceof Integer) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = tagged(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        return null;
    }

    /** The new badge gallery, opened from the own profile, its badges shown (the featured one and the two others). */
    private SeeAllProfileBadgesNewActivity openBadges() {
        // The profile opens with no extras and the test waits for its full-name field to show the
        // demo name, as the sign it has loaded, before tapping the see-all link.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            TextView name = profile.findViewById(R.id.tv_user_fullname);
            return name != null && "Demo User".equals(name.getText().toString());
        });
        profile.findViewById(R.id.tv_see_all_badges).performClick();
        // The tap starts the gallery for a result, and the gallery is then built from exactly that
        // Intent.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SeeAllProfileBadgesNewActivity.class.getName(), open.getComponent().getClassName());

        SeeAllProfileBadgesNewActivity badges = Robolectric.buildActivity(SeeAllProfileBadgesNewActivity.class, open).setup().get();
        RecyclerView all = badges.findViewById(R.id.rv_all_badges);
        // The gallery must hold two badges and have a bound holder at position 1, because callers
        // tap or drag by position and findViewHolderForAdapterPosition gives null for rows not yet
        // laid out.
        AppRule.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2 && all.findViewHolderForAdapterPosition(1) != null);
        return badges;
    }

    @Test
    public void aBadgeDraggedToTheFeaturedOnesIsSavedAsFeatured() {
        SeeAllProfileBadgesNewActivity badges = openBadges();
        RecyclerView all = badges.findViewById(R.id.rv_all_badges);
        RecyclerView featured = badges.findViewById(R.id.rv_featured_badges);
        assertEquals(1, featured.getAdapter().getItemCount());

        View dragged = tagged(all.findViewHolderForAdapterPosition(0).itemView);
        // The drop event is built by hand and handed straight to the featured adapter's drag
        // listener, in place of a real drag gesture.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build();
        ((com.ixlaza.ui.adapter.ProfileBadgesAdapter) featured.getAdapter()).getDragInstance().onDrag(featured, drop);
        // The featured list goes from 1 to 2 on screen before anything is saved.
        assertEquals(2, featured.getAdapter().getItemCount());

        // Only after the save finishes the gallery with RESULT_OK is the server read, where two
        // featured badges must now be stored.
        appBarRightView(badges).performClick(); // Save
        AppRule.idleUntil(badges::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(badges).getResultCode());
        assertEquals(2, featuredOnServer().size());
    }

    @Test
    public void theGalleryExplainsItselfFirstAndOpensUnlockedAndLockedBadges() {
        SeeAllProfileBadgesNewActivity badges = openBadges();
        // The how-to fragment must already be attached when the gallery first opens, before any
        // badge is tapped.
        assertEquals(true, badges.getSupportFragmentManager().findFragmentByTag("profile_badge_howto") != null);
        RecyclerView all = badges.findViewById(R.id.rv_all_badges);
        Set<Class<?>> pages = new HashSet<>();
        // Each of the two badges is tapped, and the started Intent decides which screen is built;
        // the badge name on that screen must match its class, so an unlocked badge opening the
        // locked screen fails.
        for (int i = 0; i < 2; i++) {
            all.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent open = shadowOf(badges).getNextStartedActivity();
            Class<? extends Activity> screen = open.getComponent().getClassName().equals(ProfileBadgeActivity.class.getName())
                    ? ProfileBadgeActivity.class : ProfileLockedBadgeActivity.class;
            Activity page = Robolectric.buildActivity(screen, open).setup().get();
            String name = ((TextView) page.findViewById(R.id.badge_name)).getText().toString();
            // Shutterbug is unlocked, Helper still locked
            assertEquals("Shutterbug".equals(name) ? ProfileBadgeActivity.class : ProfileLockedBadgeActivity.class, page.getClass());
            pages.add(page.getClass());
        }
        // Two distinct classes prove one badge opened each screen.
        assertEquals(2, pages.size());
    }

    @Test
    public void powerScoreAndDailyStreakShowTheServersNumbers() {
        PowerScoreActivity score = Robolectric.buildActivity(PowerScoreActivity.class).setup().get();
        TextView points = score.findViewById(R.id.tv_impact_score);
        // The total shown must reach the server's seed value of 120.
        AppRule.idleUntil(() -> "120".equals(points.getText().toString()));
        appBarRightView(score).performClick(); // the cheatsheet lists the missions
        // The cheatsheet is built from the Intent the app-bar tap started; its list has one row
        // per mission, three here.
        PowerScoreCheatsheetActivity cheatsheet = Robolectric.buildActivity(PowerScoreCheatsheetActivity.class, shadowOf(score).getNextStartedActivity()).setup().get();
        assertEquals(3, ((RecyclerView) cheatsheet.findViewById(R.id.rv_activities)).getAdapter().getItemCount());

        DailyStreakActivity streak = Robolectric.buildActivity(DailyStreakActivity.class).setup().get();
        TextView days = streak.findViewById(R.id.tv_day_in_circle);
        AppRule.idleUntil(() -> "3".equals(days.getText().toString()));
    }

    /** A member whose only login is Facebook turns it off: the define-password screen opens first. */
    @Test
    public void disconnectingTheOnlyLoginAsksForAPasswordFirst() {
        // With no usable password and this network as the only linked login, turning the network
        // off must not simply disconnect.
        app.store().get("users", 1).addProperty("has_usable_password", false);
        app.store().insert("social_accounts", JsonParser.parseString("{\"provider\": \"facebook\", \"token\": \"fb-1\", \"user_id\": 1}").getAsJsonObject());
        ImpactScoreActivity impact = Robolectric.buildActivity(ImpactScoreActivity.class).setup().get();
        RecyclerView rows = impact.findViewById(R.id.snList);
        // The switch must first show connected, so the tap below is a disconnect.
        AppRule.idleUntil(() -> networkSwitch(rows, "Facebook") != null && networkSwitch(rows, "Facebook").isChecked());
        networkSwitch(rows, "Facebook").performClick();
        // After the question is confirmed, Screens.started checks that the define-password screen
        // was launched from the impact screen.
        confirmDialog();
        com.ixlaza.testing.Screens.started(impact, DefinePasswordActivity.class);
    }

    /** The like button of a home feed module (by its id), once the feed shows it. */
    private static View likeIn(HomepageActivity home, int moduleId, int buttonId) {
        RecyclerView feed = home.findViewById(R.id.rv_homepage_modules);
        com.ixlaza.ui.adapter.HomepageAdapter modules = (com.ixlaza.ui.adapter.HomepageAdapter) feed.getAdapter();
        // A one-element array, because the lambda can't assign a captured local; it keeps the
        // found position across polls.
        int[] at = {-1};
        AppRule.idleUntil(() -> {
            // The at[0] < 0 test stops the scan at the first match and skips it entirely on later
            // polls once found.
            for (int i = 0; at[0] < 0 && i < modules.getItemCount(); i++) if (modules.getModuleId(i) == moduleId) at[0] = i;
            // Scrolling makes the RecyclerView bind that position, since
            // findViewHolderForAdapterPosition only returns holders for laid-out rows.
            if (at[0] >= 0) feed.scrollToPosition(at[0]);
            return at[0] >= 0 && feed.findViewHolderForAdapterPosition(at[0]) != null
                    && feed.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(buttonId) != null;
        });
        return feed.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(buttonId);
    }

    /** With the like banner on, likes given on the home feed count on it (an unlike takes its point back), and the one that passes the likable badge's first level (2) is celebrated there. */
    @Test
    public void likesOnTheHomeFeedFillTheLikableBannerAndUnlockItsFirstLevel() {
        // The property is set before the home screen is built, so the banner is on from its first
        // load.
        System.setProperty("taplytics.on", "likeProgressBanner");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        TextView points = home.findViewById(R.id.tv_likable_points);
        // The banner reads likes/target: 0/2 at start, 1/2 after the review's like, 0/2 after the
        // unlike and 1/2 on the re-like. The question's like then makes 2, which passes the first
        // level's target of 2, so the banner moves to the next target (2/10) and the unlock dialog
        // appears.
        AppRule.idleUntil(() -> "0/2".equals(points.getText().toString()));
        likeIn(home, 10, R.id.like_button).performClick(); // the feed's review
        AppRule.idleUntil(() -> "1/2".equals(points.getText().toString()));
        likeIn(home, 10, R.id.like_button).performClick(); // unlike
        AppRule.idleUntil(() -> "0/2".equals(points.getText().toString()));
        likeIn(home, 10, R.id.like_button).performClick(); // liked again: still one like
        AppRule.idleUntil(() -> "1/2".equals(points.getText().toString()));
        // The question module's like control is a container with its own id, not the review's
        // button.
        likeIn(home, 12, R.id.ll_like_container).performClick(); // the feed's question
        AppRule.idleUntil(() -> "2/10".equals(points.getText().toString())
                && home.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog") != null
                && home.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView() != null);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView();
        // The dialog text must be the unlock string formatted with the badge name.
        assertEquals(home.getString(R.string.you_unlocked_x_badge, "Likable"), ((TextView) dialog.findViewById(R.id.tv_badge_completed)).getText().toString());
    }

    /** An answer the member posts shows its 20 points under "Answer a question" in the power score's breakdown. */
    @Test
    public void anAnswerShowsItsPointsInThePowerScoreBreakdown() {
        QuestionDetailActivity question = com.ixlaza.testing.Screens.start(QuestionDetailActivity.class,
                new Intent().putExtra(QuestionDetailActivity.INTENT_QUESTION_ID_EXTRA, 1L));
        TextView asked = question.findViewById(R.id.tv_sticky_question_text);
        AppRule.idleUntil(() -> asked.getText().toString().contains("oily skin"));
        ((TextView) question.findViewById(R.id.et_answer)).setText("Yes, my oily skin stays matte all day with it.");
        com.ixlaza.testing.Screens.byText(question, question.getString(R.string.answer_cap)).performClick();
        // Posting the answer must raise the server total from 120 to 140, which is 20 points.
        AppRule.idleUntil(() -> get("scoring/power-score").getAsJsonObject().get("total_points").getAsInt() == 140);

        PowerScoreActivity score = Robolectric.buildActivity(PowerScoreActivity.class).setup().get();
        AppRule.idleUntil(() -> "140".equals(((TextView) score.findViewById(R.id.tv_impact_score)).getText().toString()));
        // A one-element holder, so the lambda can hand the found label out to the code after the
        // wait.
        View[] mission = new View[1];
        AppRule.idleUntil(() -> {
            // each score answer (the screen asks twice as it opens) leaves the breakdown: tap it again until it stays
            if (!score.findViewById(R.id.fl_missions_breakdown_header).isShown()) score.findViewById(R.id.tv_points_breakdown).performClick();
            return (mission[0] = com.ixlaza.testing.Screens.byText(score.getWindow().getDecorView(), "Answer a question")) != null && mission[0].isShown();
        });
        // The label's parent is the breakdown row, whose points field must read 20.
        View row = (View) mission[0].getParent();
        assertEquals("20", ((TextView) row.findViewById(R.id.tv_user_points)).getText().toString());
    }

    private static android.widget.Switch instagramSwitch(RecyclerView rows) {
        return networkSwitch(rows, "Instagram");
    }

    /**
     * Finds a network's switch by matching the row's name text; only rows already laid out as
     * children are searched, so callers poll until it is no longer null.
     */
    private static android.widget.Switch networkSwitch(RecyclerView rows, String network) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.networkName);
            if (name != null && network.contentEquals(name.getText())) return row.findViewById(R.id.sw_activate);
        }
        return null;
    }

    /** The server's entry of the demo user in a collection (power_scores, daily_streaks). */
    private JsonObject own(String collection) {
        // Scans the store's collection for user_id 1 and fails the test, rather than returning
        // null, when the seed has no such entry.
        for (JsonObject o : app.store().all(collection)) if (o.get("user_id").getAsLong() == 1) return o;
        throw new AssertionError("no " + collection + " entry");
    }

    @Test
    public void aStreakGoalJustReachedIsCongratulatedOnce() {
        own("daily_streaks").getAsJsonObject("last_achievement").addProperty("show_congratulations", true); // day 3 reached
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        Intent[] confetti = new Intent[1];
        AppRule.idleUntil(() -> {
            // Drains every Intent the profile started and keeps the confetti one, because the
            // profile may start other screens first and each getNextStartedActivity call consumes
            // one.
            for (Intent next; (next = shadowOf(profile).getNextStartedActivity()) != null; )
                if (DailyStreakConfettiActivity.class.getName().equals(next.getComponent().getClassName())) confetti[0] = next;
            return confetti[0] != null;
        });
        DailyStreakConfettiActivity screen = Robolectric.buildActivity(DailyStreakConfettiActivity.class, confetti[0]).setup().get();
        // The confetti screen shows the streak count of 3 from the stored achievement.
        assertEquals("3 " + screen.getString(R.string.day_streak), ((TextView) screen.findViewById(R.id.tv_x_day_streak)).getText().toString());
        assertEquals("You came back 3 days in a row", ((TextView) screen.findViewById(R.id.tv_description)).getText().toString());
        // After the celebration, the server flag reads false, so a later profile opening has
        // nothing left to congratulate.
        assertEquals(false, get("accounts/me/dailystreak/detail").getAsJsonObject().getAsJsonObject("last_achievement").get("show_congratulations").getAsBoolean());
    }

    @Test
    public void aLevelUnlockedByAConnectionIsAnnouncedAndCleared() throws Exception {
        // The static is set directly, and the finally block resets it even when an assertion
        // fails.
        Application.setNewScoreEnabled(true); // the "newScore" experiment on for this member
        try {
            ImpactScoreActivity impact = Robolectric.buildActivity(ImpactScoreActivity.class).setup().get();
            RecyclerView rows = impact.findViewById(R.id.snList);
            AppRule.idleUntil(() -> networkSwitch(rows, "Facebook") != null);
            networkSwitch(rows, "Facebook").performClick();
            Intent web = shadowOf(impact).getNextStartedActivityForResult().intent;
            // The total is raised while the connection is pending, so 240 plus 25 makes 265 once
            // connected.
            own("power_scores").addProperty("total_points", 240); // Facebook's 25 points pass Regular (250)
            browse(web.getStringExtra("URL_TO_OPEN"));
            // After the RESULT_OK for the web Intent is delivered, the unlock dialog is expected
            // on the impact screen.
            shadowOf(impact).receiveResult(web, Activity.RESULT_OK, null); // back from connecting
            AppRule.idleUntil(() -> impact.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog") != null
                    && impact.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView() != null);
            View dialog = impact.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView();
            assertEquals(impact.getString(R.string.you_unlocked_x_badge, "Regular"), ((TextView) dialog.findViewById(R.id.tv_badge_completed_text)).getText().toString());
            // The unlocked_level leaving the server's power score shows that the dialog was shown
            // and the level was cleared on the server.
            AppRule.idleUntil(() -> !get("scoring/power-score").getAsJsonObject().has("unlocked_level")); // shown: cleared
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(Application.class, "newScoreEnabled", null);
        }
    }

    @After
    public void flagsOff() { // the Taplytics setting and the "newScore" value it gave, kept in statics
        // System properties last for the whole JVM, so the flag is removed after each test.
        System.clearProperty("taplytics.on");
        org.robolectric.util.ReflectionHelpers.setStaticField(Application.class, "newScoreEnabled", null);
    }

    /** With "newScore" on through the Taplytics setting, the home screen's power-score chip shows the points and opens the power score. */
    @Test
    public void thePowerScoreChipOnHomeOpensThePowerScore() {
        System.setProperty("taplytics.on", "newScore");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        TextView chip = home.findViewById(R.id.tv_appbar_impact_score);
        // The chip must show the seed total of 120 and be visible before its parent is tapped.
        AppRule.idleUntil(() -> "120".equals(chip.getText().toString()) && chip.isShown());
        ((View) chip.getParent()).performClick();
        com.ixlaza.testing.Screens.started(home, PowerScoreActivity.class);
    }

    /** A review written on the write-review screen scores: its 50 points pass Regular (250), and the screen after it celebrates. */
    @Test
    public void aReviewThatPassesALevelIsCelebrated() {
        System.setProperty("taplytics.on", "newScore");
        // 210 plus a review's 50 points is 260, past Regular at 250.
        own("power_scores").addProperty("total_points", 210);
        ProductDetailActivity page = com.ixlaza.testing.Screens.start(ProductDetailActivity.class, new Intent().putExtra("productId", 3L));
        // page.product must be set before the write-review button is used.
        AppRule.idleUntil(() -> page.product != null);
        WriteReviewActivity write = com.ixlaza.testing.Screens.open(page, R.id.rv_write_a_review_button, WriteReviewActivity.class);
        write.reviewInput.setText("Smells fresh and the lemon scent lasts for hours. It cleans my kitchen counters and the stove top without leaving any streaks.");
        write.stars.setAverageStars(5f);
        write.actionButton.performClick();
        // The review screen is built from the Intent the write screen started after posting, and
        // the celebration is expected there.
        ReviewDetailActivity review = com.ixlaza.testing.Screens.start(ReviewDetailActivity.class, com.ixlaza.testing.Screens.started(write, ReviewDetailActivity.class));
        AppRule.idleUntil(() -> review.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog") != null
                && review.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView() != null);
        View dialog = review.getSupportFragmentManager().findFragmentByTag("badgeUnlockedDialog").getView();
        assertEquals(review.getString(R.string.you_unlocked_x_badge, "Regular"), ((TextView) dialog.findViewById(R.id.tv_badge_completed_text)).getText().toString());
    }

    /**
     * Reports the instagram entry's connected flag from the server's list, or false when there is
     * no entry.
     */
    private boolean instagramConnected() {
        for (JsonElement c : get("accounts/me/social_connections").getAsJsonObject().getAsJsonArray("connections"))
            if ("instagram".equals(c.getAsJsonObject().get("provider").getAsString())) return c.getAsJsonObject().get("connected").getAsBoolean();
        return false;
    }

    /** The browser's side of the web connect flow: the connect url sends it to the network, which comes back with a code. */
    private static void browse(String url) throws Exception {
        // The first request does not follow redirects, so its Location header, the network's
        // authorize address, can be read.
        java.net.HttpURLConnection connect = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connect.setInstanceFollowRedirects(false);
        android.net.Uri network = android.net.Uri.parse(connect.getHeaderField("Location"));
        // The second request calls the redirect_uri with a code and the same state value, as the
        // network would after approval; the 302 shows the server answered the callback with a
        // redirect.
        java.net.HttpURLConnection back = (java.net.HttpURLConnection) new java.net.URL(network.getQueryParameter("redirect_uri")
                + "?code=ig-code-7&state=" + network.getQueryParameter("state")).openConnection();
        back.setInstanceFollowRedirects(false);
        assertEquals(302, back.getResponseCode());
    }

    @Test
    public void instagramConnectsAfterItsNoticeAndDisconnectsAfterTheQuestion() throws Exception {
        // The controller is kept so the test can drive pause and resume later.
        org.robolectric.android.controller.ActivityController<ImpactScoreActivity> controller = Robolectric.buildActivity(ImpactScoreActivity.class).setup();
        ImpactScoreActivity impact = controller.get();
        RecyclerView rows = impact.findViewById(R.id.snList);
        AppRule.idleUntil(() -> instagramSwitch(rows) != null);
        instagramSwitch(rows).performClick();
        // Fragment commits run later, so pending transactions are executed to make the permission
        // notice findable at once.
        impact.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.DialogFragment notice = (androidx.fragment.app.DialogFragment) impact.getSupportFragmentManager().findFragmentByTag("instagram_permission_popup");
        notice.getDialog().findViewById(R.id.b_confirm).performClick();
        Intent web = shadowOf(impact).getNextStartedActivityForResult().intent;
        // Confirming the notice must start the web view for a result, carrying the connect url in
        // URL_TO_OPEN.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        browse(web.getStringExtra("URL_TO_OPEN"));
        controller.pause().resume(); // back from the web view: the connections are loaded again
        // reloaded: the row shows its points, as connected rows do
        AppRule.idleUntil(() -> instagramSwitch(rows) != null && instagramSwitch(rows).isChecked()
                && ((View) instagramSwitch(rows).getParent()).findViewById(R.id.points).getVisibility() == View.VISIBLE);
        // The server must now list instagram as connected, not only the switch.
        assertEquals(true, instagramConnected());

        // A second tap asks a question first; once it is confirmed, the server must report
        // instagram disconnected.
        instagramSwitch(rows).performClick();
        confirmDialog();
        AppRule.idleUntil(() -> !instagramConnected());
    }
}
