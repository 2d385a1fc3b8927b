/*
 * Robolectric tests that open the screens reached from a profile and check that each list shows as
 * many rows as the matching counter on the user's without_badges record. The open helper taps a
 * view, checks that the recorded intent targets the expected screen, and builds that screen from
 * the same intent so its extras carry over. The idleUntilCount helper waits until a list's adapter
 * reports exactly the expected size and, for a non-empty list, has bound its first row.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a profile lists: its Posts and Photos tabs, all reviews, photos, discussions, lists and badges of a user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends ProfileTestBase {

    /**
     * Expected sizes are read from the review_count, media_count, question_count and list_count
     * fields here, so the assertions follow the test data instead of fixed numbers.
     */
    private JsonObject counts(long userId) {
        return get("accounts/users/" + userId + "/without_badges").getAsJsonObject();
    }

    /** Taps the view and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Robolectric records started activities instead of launching them, and this call takes
        // the next recorded intent. Two open calls on the same source therefore check each click's
        // intent in turn.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * With a count of 0 there is no row at position 0, so the bound-row check is skipped.
     * Otherwise it stops the wait from ending on the item count alone, before layout has bound any
     * row.
     */
    private static void idleUntilCount(RecyclerView list, int count) {
        AppRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && (count == 0 || list.findViewHolderForAdapterPosition(0) != null));
    }

    @Test
    public void theProfileTabsListTheUsersPostsAndPhotos() {
        // The test opens user 2's profile, whose tab 1 holds posts (rv_feed) and tab 2 holds
        // photos (rv_media).
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileOf(2)).setup().get();
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tl_tabs);
        AppRule.idleUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        // A tab's list view is found only once its page exists, and findViewById returns null
        // until then, so the test waits for it before reading it.
        AppRule.idleUntil(() -> profile.findViewById(R.id.rv_feed) != null);
        idleUntilCount(profile.findViewById(R.id.rv_feed), get("accounts/users/2/entries").getAsJsonObject().get("total_count").getAsInt());
        tabs.getTabAt(2).select();
        AppRule.idleUntil(() -> profile.findViewById(R.id.rv_media) != null);
        idleUntilCount(profile.findViewById(R.id.rv_media), counts(2).get("media_count").getAsInt());
    }

    @Test
    public void myReviewsAndPhotosOpenFromMyProfile() {
        // No extras are passed, so the profile shown is the signed-in user's. The counters are
        // read for user 1, which makes this the demo user.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        AppRule.idleUntil(() -> {
            TextView name = profile.findViewById(R.id.tv_user_fullname);
            return name != null && "Demo User".equals(name.getText().toString());
        });
        ProfileAllReviewsActivity reviews = open(profile, R.id.ll_total_reviews, ProfileAllReviewsActivity.class);
        idleUntilCount(reviews.findViewById(R.id.recyclerView), counts(1).get("review_count").getAsInt());
        // The second tap on the same profile works because open already consumed the intent from
        // the first tap.
        ProfileMediasActivity photos = open(profile, R.id.ll_total_photos, ProfileMediasActivity.class);
        idleUntilCount(photos.findViewById(R.id.rv_photos), counts(1).get("media_count").getAsInt());
    }

    @Test
    public void myReviewsKeepTheirTitleAndAddButtonWhenRecreated() {
        org.robolectric.android.controller.ActivityController<ProfileAllReviewsActivity> screen =
                Robolectric.buildActivity(ProfileAllReviewsActivity.class, new Intent().putExtra("userId", 1L)).setup();
        // Recreating destroys and rebuilds the activity, as a rotation does. The title and the add
        // icon must both be set again from the userId extra.
        screen.recreate();
        TextView title = screen.get().findViewById(R.id.tv_titleCenter);
        assertEquals(com.ixlaza.util.AppUtils.capitalize(screen.get().getString(R.string.my_reviews_ucase), ' '), title.getText().toString());
        assertEquals(R.drawable.icn_comunity_add_new, shadowOf(((android.widget.ImageView) appBarRightView(screen.get())).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theOldProfileOpensMyDiscussionsAndBadges() {
        PublicProfileActivity old = Robolectric.buildActivity(PublicProfileActivity.class).setup().get();
        AppRule.idleUntil(() -> "Demo User".equals(((TextView) old.findViewById(R.id.tv_user_fullname)).getText().toString()));
        ProfileAllDiscussionsActivity discussions = open(old, R.id.fl_discussions_button, ProfileAllDiscussionsActivity.class);
        idleUntilCount(discussions.findViewById(R.id.recyclerView), counts(1).get("question_count").getAsInt());
        SeeAllProfileBadgesActivity badges = open(old, R.id.fl_badges_button, SeeAllProfileBadgesActivity.class);
        ViewGroup all = badges.findViewById(R.id.all_badges);
        // The badges screen must end up with exactly three badge views under all_badges.
        AppRule.idleUntil(() -> all.getChildCount() == 3);
    }

    @Test
    public void myListsOpenFromTheSettings() {
        AccountSettingsActivity hub = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        ProfileAllListsActivity lists = open(hub, R.id.ll_my_lists, ProfileAllListsActivity.class);
        idleUntilCount(lists.findViewById(R.id.list), counts(1).get("list_count").getAsInt());
    }
}
