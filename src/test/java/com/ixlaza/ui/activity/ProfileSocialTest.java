/*
 * Robolectric tests of actions on other members' profiles. Each test drives the screens, then
 * checks the outcome through get on the same data they load: follower counts, follow requests,
 * blocks, mutes and list likes. openProfile waits for the shown full name so that taps happen only
 * after the user's data is in. maxWithAList registers a second member, creates a list while signed
 * in as him, then signs the demo user back in. The demo user then sees that list as the first
 * entry of his recent activity. firstPost digs that entry's row out of two nested RecyclerViews
 * and returns null until both are bound.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Profiles of other users: follow and its count, the follower lists, block and unblock, mute, a list in the recent activity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSocialTest extends ProfileTestBase {

    /**
     * Waiting for this exact fullName also confirms the profile shown is the requested user's, not
     * the signed-in one.
     */
    private UserProfileActivity openProfile(long userId, String fullName) {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileOf(userId)).setup().get();
        AppRule.idleUntil(() -> {
            TextView name = profile.findViewById(R.id.tv_user_fullname);
            return name != null && fullName.equals(name.getText().toString());
        });
        return profile;
    }

    /**
     * The record is fetched again on every call, so wait loops see follower_count change after a
     * follow or unfollow has gone through.
     */
    private JsonObject jane() {
        return get("accounts/users/2/without_badges").getAsJsonObject();
    }

    /** Max signs up and makes a list, then the demo user is signed in again; Max's id. */
    private long maxWithAList() {
        // The new member's id is taken from user_id in the registration response.
        long max = call("POST", "accounts/register", "{\"email\":\"max@example.com\",\"password\":\"" + AppRule.DEMO_PASSWORD
                + "\",\"firstname\":\"Max\",\"lastname\":\"Power\",\"privacy_accepted\":true,\"terms_accepted\":true}").getAsJsonObject().get("user_id").getAsLong();
        // Signing in as Max before the POST makes the list his. Signing the demo user back in
        // afterwards means likes and follows in the tests come from someone other than Max.
        app.login("max@example.com", AppRule.DEMO_PASSWORD);
        call("POST", "marketplace/product_lists", "{\"title\": \"Max picks\"}");
        app.loginDemo();
        return max;
    }

    /** The row of the first post in the profile's recent activity, once shown. */
    private static View firstPost(UserProfileActivity profile) {
        // Every step is null-checked because wait loops call this before the outer list, its first
        // item or the inner list exist.
        RecyclerView posts = profile.findViewById(R.id.rv_recent_activities);
        RecyclerView.ViewHolder post = posts == null ? null : posts.findViewHolderForAdapterPosition(0);
        // Each recent-activity item holds its own inner RecyclerView (rv_recent_activity), and the
        // post is the first row of that inner list.
        RecyclerView rows = post == null ? null : post.itemView.findViewById(R.id.rv_recent_activity);
        RecyclerView.ViewHolder row = rows == null ? null : rows.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    private static void idleUntilLikes(UserProfileActivity profile, String likes) {
        // The label text encodes the like count, for example "Like" with no likes and "1 Like"
        // after one.
        AppRule.idleUntil(() -> firstPost(profile) != null && likes.equals(((TextView) firstPost(profile).findViewById(R.id.tv_likes)).getText().toString()));
    }

    @Test
    public void aMemberWhoSignedUpListsTheirListAndALikeFromTheProfileShowsAndASecondTapUnlikes() {
        long max = maxWithAList();
        UserProfileActivity profile = openProfile(max, "Max Power");
        idleUntilLikes(profile, "Like");
        // The author appears as first name plus last initial, so Max Power becomes "Max P.".
        assertEquals("Max P. created the list Max picks", ((TextView) firstPost(profile).findViewById(R.id.tv_discussion_title)).getText().toString());
        firstPost(profile).findViewById(R.id.iv_like).performClick();
        idleUntilLikes(profile, "1 Like");
        // A second tap on the same icon removes the like, and the label returns to "Like".
        firstPost(profile).findViewById(R.id.iv_like).performClick();
        idleUntilLikes(profile, "Like");
        // The test finds Max's first list through his product_lists results to get its id. It then
        // checks that the stored like_count is back to 0, not just the label.
        JsonObject list = get("accounts/users/" + max + "/product_lists").getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(0, get("marketplace/product_lists/" + list.get("id").getAsLong()).getAsJsonObject().get("like_count").getAsInt());
    }

    /** The author's name in the title of a list in the recent activity opens the author's profile, not the list. */
    @Test
    public void theAuthorsNameInAListsTitleOpensTheirProfile() {
        long max = maxWithAList();
        UserProfileActivity profile = openProfile(max, "Max Power");
        AppRule.idleUntil(() -> firstPost(profile) != null);
        TextView title = firstPost(profile).findViewById(R.id.tv_discussion_title);
        ((android.text.Spanned) title.getText()).getSpans(0, 1, android.text.style.ClickableSpan.class)[0].onClick(title); // "Max P."
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The opened profile receives Max's id in the authorId extra; the default of 0 would mean
        // the extra is missing.
        assertEquals(max, opened.getLongExtra("authorId", 0));
    }

    /** A list opened from a profile's recent activity, then Back: the profile's tab lists the entry again. */
    @Test
    public void backFromAListOpenedFromTheProfileListsItsRecentActivityAgain() {
        long max = maxWithAList();
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, profileOf(max)).setup();
        UserProfileActivity profile = screen.get();
        AppRule.idleUntil(() -> firstPost(profile) != null);
        // The started list screen is only checked, never launched, so the profile remains the
        // activity under test.
        firstPost(profile).findViewById(R.id.ll_root_container).performClick();
        assertEquals(ProductListDetailActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // This drives the profile through the same callbacks it gets when the user comes back with
        // Back. The entry must then reappear with its full title.
        screen.pause().stop().restart().start().resume();
        AppRule.idleUntil(() -> firstPost(profile) != null
                && "Max P. created the list Max picks".equals(((TextView) firstPost(profile).findViewById(R.id.tv_discussion_title)).getText().toString()));
    }

    /** Another member's profile, recreated (a rotation): it is still theirs, with their options menu and not the own settings. */
    @Test
    public void anotherMembersProfileStaysTheirsWhenTheScreenIsRecreated() {
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, profileOf(2)).setup();
        screen.recreate();
        AppRule.idleUntil(() -> {
            TextView name = screen.get().findViewById(R.id.tv_user_fullname);
            return name != null && "Jane Rivera".equals(name.getText().toString());
        });
        // Comparing the icon's source resource id, three_dots here, tells the other-member menu
        // apart from the own-profile icon.
        assertEquals(R.drawable.three_dots, shadowOf(((android.widget.ImageView) appBarRightView(screen.get())).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followingAUserCountsOnTheServerAndTheReopenedProfileShowsIt() {
        UserProfileActivity profile = openProfile(2, "Jane Rivera");
        // Jane has no followers in the starting data, which the later count of 1 depends on.
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_followers_count)).getText().toString());

        Button follow = profile.findViewById(R.id.b_follow);
        follow.performClick();
        // The button label changes as soon as it is tapped. The follow is confirmed separately by
        // waiting for the stored follower_count.
        assertEquals(profile.getString(R.string.activity_notification_list_following), follow.getText().toString());
        AppRule.idleUntil(() -> jane().get("follower_count").getAsInt() == 1);

        // A freshly built profile has to read the count of 1 from the data, which shows the follow
        // was saved.
        UserProfileActivity again = openProfile(2, "Jane Rivera");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_followers_count)).getText().toString());
        Button followAgain = again.findViewById(R.id.b_follow);
        followAgain.performClick(); // now an unfollow
        // After the unfollow the label goes back to the plain follow string, and the stored count
        // returns to 0.
        assertEquals(again.getString(R.string.follow), followAgain.getText().toString());
        AppRule.idleUntil(() -> jane().get("follower_count").getAsInt() == 0);
    }

    /** Following a public profile shows the new followers count at once. */
    @Test
    public void followingAUserShowsTheNewFollowersCountAtOnce() {
        UserProfileActivity profile = openProfile(2, "Jane Rivera");
        profile.findViewById(R.id.b_follow).performClick();
        // This is asserted right after the tap with no wait, so the profile must raise its own
        // count before any reload.
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_followers_count)).getText().toString());
    }

    @Test
    public void myFollowersListShowsWhoFollowsMe() {
        FollowersFollowingsActivity lists = Robolectric.buildActivity(FollowersFollowingsActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = lists.findViewById(R.id.tl_tab_view);
        AppRule.idleUntil(() -> tabs.getTabCount() == 2);
        // Each tab title is the label followed by the count in parentheses. The demo user starts
        // with one follower and follows no one.
        assertEquals(lists.getString(R.string.followers_cap) + " (1)", tabs.getTabAt(0).getText().toString());
        assertEquals(lists.getString(R.string.following_cap) + " (0)", tabs.getTabAt(1).getText().toString());
        AppRule.idleUntil(() -> {
            RecyclerView users = lists.findViewById(R.id.rv_author);
            return users != null && users.getAdapter() != null && users.getAdapter().getItemCount() == 1;
        });
    }

    /** Follow three members on their profiles: the own Following tab lists them, and still shows three members to follow. */
    @Test
    public void theFollowingTabListsWhoWasFollowed() {
        String[] names = {"Jane Rivera", "Sam Okafor", "Lee Chen"};
        for (int i = 0; i < names.length; i++) {
            // Users 2, 3 and 4 are opened in order and must match the names at indexes 0, 1 and 2.
            openProfile(i + 2, names[i]).findViewById(R.id.b_follow).performClick();
            int followed = i + 1;
            // followed is copied into a final local so the lambda can capture it. Waiting after
            // each follow checks each count from 1 to 3 in turn.
            AppRule.idleUntil(() -> get("accounts/me/following").getAsJsonObject().get("following_count").getAsInt() == followed);
        }
        FollowersFollowingsActivity lists = Robolectric.buildActivity(FollowersFollowingsActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = lists.findViewById(R.id.tl_tab_view);
        // String.valueOf turns a tab text that is still null into "null" rather than throwing, so
        // the wait simply continues.
        AppRule.idleUntil(() -> tabs.getTabCount() == 2 && (lists.getString(R.string.following_cap) + " (3)").equals(String.valueOf(tabs.getTabAt(1).getText())));
        tabs.getTabAt(1).select();
        AppRule.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : lists.getSupportFragmentManager().getFragments()) {
                // Both tab fragments can exist at once and use the same rv_author id, so the
                // following list is picked by isMyFollowers being false.
                RecyclerView users = !(f instanceof com.ixlaza.ui.fragment.FollowersFollowingsFragment) || f.getView() == null || f.getArguments().getBoolean("isMyFollowers") ? null : f.getView().findViewById(R.id.rv_author);
                if (users != null && users.getAdapter() != null && users.getAdapter().getItemCount() == 3) return true;
            }
            return false;
        });
    }

    /** With one member left to follow, the Following tab suggests that one and lists whom I follow. */
    @Test
    public void theFollowingTabWithOneMemberToFollowSuggestsIt() {
        // Users with an id above 2 are given status "I" in the store before the screen loads. That
        // leaves Jane as the member the suggestion text is expected to name.
        for (JsonObject u : app.store().all("users")) if (u.get("id").getAsLong() > 2) u.addProperty("status", "I");
        FollowersFollowingsActivity lists = Robolectric.buildActivity(FollowersFollowingsActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : lists.getSupportFragmentManager().getFragments()) {
                View v = !(f instanceof com.ixlaza.ui.fragment.FollowersFollowingsFragment) || f.getArguments().getBoolean("isMyFollowers") ? null : f.getView();
                RecyclerView users = v == null ? null : v.findViewById(R.id.rv_author);
                if (users != null && users.getAdapter() != null)
                    return ((TextView) v.findViewById(R.id.tv_requests_suggestions_description)).getText().toString().startsWith("@jane");
            }
            return false;
        });
    }

    @Test
    public void aFollowerRemovedFromTheRowMenuLeavesTheList() {
        FollowersFollowingsActivity lists = Robolectric.buildActivity(FollowersFollowingsActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            RecyclerView users = lists.findViewById(R.id.rv_author);
            return users != null && users.getAdapter() != null && users.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView users = lists.findViewById(R.id.rv_author);
        // The options icon on the first follower row opens the remove dialog, whose text names the
        // follower as "Jane R.".
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_options).performClick();
        assertEquals("We won't tell Jane R. that they were removed from your followers.", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_description)).getText().toString());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_button).performClick();
        // This is checked at once, so the row must leave the adapter before the stored
        // follower_count reaches 0.
        assertEquals(0, users.getAdapter().getItemCount());
        AppRule.idleUntil(() -> get("accounts/users/1/without_badges").getAsJsonObject().get("follower_count").getAsInt() == 0);
        com.google.android.material.tabs.TabLayout tabs = lists.findViewById(R.id.tl_tab_view);
        AppRule.idleUntil(() -> tabs.getTabCount() > 0 && (lists.getString(R.string.followers_cap) + " (0)").equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals(0, get("accounts/me/userblocks").getAsJsonArray().size()); // removed, not blocked
    }

    @Test
    public void aFollowRequestIsApprovedFromThePendingRequests() {
        FollowersFollowingsActivity lists = Robolectric.buildActivity(FollowersFollowingsActivity.class).setup().get();
        AppRule.idleUntil(() -> lists.findViewById(R.id.rl_follow_requests) != null
                && lists.findViewById(R.id.rl_follow_requests).getVisibility() == android.view.View.VISIBLE);
        lists.findViewById(R.id.rl_follow_requests).performClick();
        // The pending-requests screen is built from the intent that tapping the requests row
        // recorded.
        PendingSocialRequestsActivity pending = Robolectric.buildActivity(PendingSocialRequestsActivity.class,
                org.robolectric.Shadows.shadowOf(lists).getNextStartedActivity()).setup().get();
        RecyclerView requests = pending.findViewById(R.id.rv_header_recycler);
        AppRule.idleUntil(() -> requests.getAdapter() != null && requests.findViewHolderForAdapterPosition(0) != null);
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b_approve).performClick();
        // The demo user's follower_count goes from 1 to 2 once the request is approved.
        AppRule.idleUntil(() -> get("accounts/users/1/without_badges").getAsJsonObject().get("follower_count").getAsInt() == 2);
        assertEquals(0, get("accounts/me/following").getAsJsonObject().getAsJsonArray("follow_requests").size());
    }

    @Test
    public void blockFromTheProfileMenuThenUnblockIt() {
        UserProfileActivity profile = openProfile(2, "Jane Rivera");
        AppRule.idleUntil(() -> Application.getFollowedIds() != null); // the blocked ids, loaded on resume
        appBarRightView(profile).performClick();
        clickPopupMenuItem(R.id.action_block_user);
        // Blocking closes the profile, so the test waits for finishing before checking the stored
        // block.
        AppRule.idleUntil(profile::isFinishing);
        assertEquals(1, get("accounts/me/userblocks").getAsJsonArray().size());
        assertTrue(Application.getFollowedIds().contains(2L));

        BlockedUsersActivity blocked = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        RecyclerView users = blocked.findViewById(R.id.rv_users);
        AppRule.idleUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);

        // A blocked member's profile can still be opened, and unblocking from its menu must leave
        // this screen open.
        UserProfileActivity again = openProfile(2, "Jane Rivera");
        appBarRightView(again).performClick();
        clickPopupMenuItem(R.id.action_unblock_user);
        AppRule.idleUntil(() -> !Application.getFollowedIds().contains(2L));
        assertEquals(0, get("accounts/me/userblocks").getAsJsonArray().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void muteAsksFirstThenHidesTheUser() {
        UserProfileActivity profile = openProfile(3, "Sam Okafor");
        appBarRightView(profile).performClick();
        clickPopupMenuItem(R.id.action_mute_user);
        // Right after the menu item, no mute is stored yet, because the item only asks for
        // confirmation.
        assertEquals(0, get("accounts/me/mutes").getAsJsonArray().size());
        confirmDialog();
        AppRule.idleUntil(profile::isFinishing);
        // The stored mute names Sam, user 3, under muted.id.
        assertEquals(3, get("accounts/me/mutes").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("muted").get("id").getAsInt());
    }

    @Test
    public void oldPublicProfileShowsTheUserAndTheirMediaCount() {
        // setClass retargets the intent from profileOf to the old profile screen while keeping its
        // extras.
        PublicProfileActivity old = Robolectric.buildActivity(PublicProfileActivity.class, profileOf(2).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), PublicProfileActivity.class)).setup().get();
        TextView header = old.findViewById(R.id.tv_images_header);
        // The header shows the media count in parentheses, so "(1)" means one item for Jane.
        AppRule.idleUntil(() -> "Images & Videos (1)".equals(header.getText().toString()));
        assertEquals("Jane Rivera", ((TextView) old.findViewById(R.id.tv_user_fullname)).getText().toString());
    }
}
