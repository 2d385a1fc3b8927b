/*
 * Drives the notification centre and the screens its links open, through the app's own screens
 * against the server read by the inherited get and call helpers. Each test opens a screen, either
 * from a link or directly, then waits through row until the wanted list row is bound. It then
 * checks that row's text and the intent a tap starts, read through the Robolectric shadow. The
 * all-tab test also polls the server until the tapped message reads as read. The following-tab
 * test first registers a member, signs in as them and follows user 1, so the following tab has
 * something to show.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification centre: the all tab from the server, a tap opening the message's link, a push's review link, the following tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ProfileTestBase {

    /**
     * Waits until the list has an adapter, more than position items and a bound holder at that
     * position, so the final lookup is not null.
     */
    private static View row(RecyclerView list, int position) {
        AppRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void allTabListsMyMessagesAndATapOpensTheLinkInTheAppAndMarksItRead() {
        // a push's link opens the notification centre
        NotificationListActivity screen = com.ixlaza.testing.Screens.openLink("reviewly://notifications");
        RecyclerView list = screen.findViewById(R.id.rv_parent_messages_container);
        // a date header, then the newest message
        View newest = row(list, 1);
        assertTrue(((TextView) newest.findViewById(R.id.tv_message_detail)).getText().toString().startsWith("Jane R. liked your review"));

        newest.findViewById(R.id.rl_simple_notif_container).performClick();
        // getNextStartedActivity hands back the intent the tap started, so the link is checked
        // without the product screen running.
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("ixlaza://products/1", opened.getDataString());
        // the app itself handles the link: its product screen
        assertEquals(ProductDetailActivity.class.getName(), screen.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // Marking the message read reaches the server after the tap, so the status is polled
        // rather than read once; the unread count is checked only after the status shows R.
        AppRule.idleUntil(() -> "R".equals(get("notifications/messages").getAsJsonObject().getAsJsonArray("results")
                .get(0).getAsJsonObject().get("status").getAsString()));
        assertEquals(0, get("notifications/messages/count").getAsJsonObject().get("unread").getAsInt());
    }

    @Test
    public void aReviewPushLinkOpensThatReview() {
        // the push service links each type on the reviewly scheme
        ReviewDetailActivity review = com.ixlaza.testing.Screens.openLink("reviewly://reviews/2");
        View row = row(review.reviewRecyclerView, 0);
        assertTrue(((TextView) row.findViewById(R.id.review_text)).getText().toString().startsWith("Crunchy, not too salty."));
    }

    @Test
    public void anAnswerPushLinkOpensThatAnswer() {
        AnswerDetailActivity answer = com.ixlaza.testing.Screens.openLink("reviewly://answers/1");
        AppRule.idleUntil(() -> answer.rvAnswer.getAdapter() != null && answer.rvAnswer.getAdapter().getItemCount() > 0
                && answer.rvAnswer.findViewHolderForAdapterPosition(0) != null);
        assertNotNull(com.ixlaza.testing.Screens.byText(answer.rvAnswer, "Yes, it feels light and did not clog my pores."));
    }

    @Test
    public void followingTabShowsWhatTheUsersIFollowPosted() {
        call("POST", "accounts/register", "{\"email\":\"max@example.com\",\"password\":\"" + AppRule.DEMO_PASSWORD
                + "\",\"username\":\"max\",\"firstname\":\"Max\",\"lastname\":\"Power\",\"privacy_accepted\":true,\"terms_accepted\":true}");
        app.login("max@example.com", AppRule.DEMO_PASSWORD);
        call("POST", "accounts/users/1/follow", "{}");

        // Built directly rather than from a link; tab 1 is then selected by hand, and its refresh
        // container must show.
        NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tl_tab_view);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sw_refresh_following_notif).getVisibility());
        View review = row(screen.findViewById(R.id.rv_following_messages_container), 1);
        assertTrue(((TextView) review.findViewById(R.id.tv_message_detail)).getText().toString().startsWith("Demo U. reviewed Daily Glow Moisturizer"));
        review.findViewById(R.id.rl_simple_notif_container).performClick();
        assertEquals("ixlaza://products/1", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
