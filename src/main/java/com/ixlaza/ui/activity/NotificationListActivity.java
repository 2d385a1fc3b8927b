/*
 * Shows two notification feeds in tabs: all messages, paged through DeeplinkApi, and follower
 * activity, paged through ApiClient. Both feeds load in onCreate, and results come back through
 * the onEvent handlers. A null cursor means the next response is a first page, so its handler
 * builds a fresh adapter and scroll listener; a non-null cursor means the response is appended.
 * Swipe-refresh and onResume reset the cursors to reload from the top. An empty follower feed
 * triggers a followings request, which fills the suggested-users list.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.DeeplinkApi;
import com.ixlaza.model.message.FollowerNotification;
import com.ixlaza.model.message.Message;
import com.ixlaza.model.message.MessagesViewedPost;
import com.ixlaza.ui.adapter.NotificationsAdapter;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;

import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationListActivity extends BaseActivity {

    @BindView(R.id.sw_refresh_all_notif)
    SwipeRefreshLayout refreshAllNotifLayout;
    @BindView(R.id.sw_refresh_following_notif)
    SwipeRefreshLayout refreshFollowngNotifLayout;
    @BindView(R.id.rv_parent_messages_container)
    RecyclerView rvMessages;
    @BindView(R.id.rv_following_messages_container)
    RecyclerView rvFollowingMessages;
    @BindView(R.id.tl_tab_view)
    TabLayout tabLayout;

    @BindView(R.id.empty)
    View mEmptyView;
    @BindView(R.id.fl_empty_followers)
    FrameLayout flEmptyFollowers;

    @BindView(R.id.rv_suggested_users)
    RecyclerView rvSuggestedUsers;
    @BindView(R.id.rvh_suggested_header)
    RecyclerViewHeader suggestedsHeader;

    /**
     * Shared by both feeds, so a page request in one feed blocks endless paging in the other until
     * any loaded or error event clears it.
     */
    private boolean loading;

    /**
     * Cursor for the next page of the all-messages feed; null until the first page arrives, and
     * null again after the last page or when a reload is requested.
     */
    private String nextCursor;
    /**
     * Same cursor rule as nextCursor, applied to the follower feed.
     */
    private String nextCursorOfFollowerFeed;

    private NotificationsAdapter notificationsAdapter;
    private NotificationsAdapter notificationsAdapterOfFollowers;
    private SocialAuthorsListAdapter suggestedUsersRecyclerAdapter;
    private EndlessRecyclerViewScrollListener messagesScrollListener;
    private EndlessRecyclerViewScrollListener followersScrollListener;
    /**
     * True while a follower-feed request issued by onCreate or tab selection is in flight, so that
     * selecting the follower tab again does not send a duplicate request.
     */
    private boolean followerFeedPending;

    /**
     * Called each time a first page arrives; removing the old listener first keeps exactly one
     * pager on the list, with counters starting fresh for the new adapter.
     */
    private void initEndlessScrollListener() {
        if (messagesScrollListener != null) {
            rvMessages.removeOnScrollListener(messagesScrollListener);
        }
        messagesScrollListener = new EndlessRecyclerViewScrollListener(rvMessages.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor here means the last page has been reached, so scrolling to the end
                // loads nothing more.
                if (nextCursor != null && !loading) {
                    showEndlessProgress();
                    loading = true;
                    DeeplinkApi.getInstance().loadMessages(nextCursor);
                }
            }
        };
        rvMessages.addOnScrollListener(messagesScrollListener);
    }

    /**
     * Mirror of initEndlessScrollListener for the follower list, driven by
     * nextCursorOfFollowerFeed.
     */
    private void initFollowersEndlessScrollListener() {
        if (followersScrollListener != null) {
            rvFollowingMessages.removeOnScrollListener(followersScrollListener);
        }
        followersScrollListener = new EndlessRecyclerViewScrollListener(rvFollowingMessages.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursorOfFollowerFeed != null && !loading) {
                    showEndlessProgress();
                    loading = true;
                    ApiClient.getInstance().loadFollowerFeed(nextCursorOfFollowerFeed);
                }
            }
        };
        rvFollowingMessages.addOnScrollListener(followersScrollListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getResources().getString(R.string.dashboard_notifications_title));
        if (Lingver.getInstance().getLanguage().equals("fr")) {
            // adjust layout
            refreshAllNotifLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            refreshAllNotifLayout.invalidate();
        }

        // The layout manager must be set before the scroll listeners are built, because they take
        // it from the list.
        rvMessages.setLayoutManager(new LinearLayoutManager(this));

        // Clearing the cursor makes the loaded-event handler replace the adapter instead of
        // appending, so the refreshed first page replaces the old list.
        refreshAllNotifLayout.setOnRefreshListener(() -> {
            nextCursor = null;
            loading = true;
            DeeplinkApi.getInstance().loadMessages(null);
        });


        refreshFollowngNotifLayout.setOnRefreshListener(() -> {
            nextCursorOfFollowerFeed = null;
            loading = true;
            ApiClient.getInstance().loadFollowerFeed(nextCursorOfFollowerFeed);
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the all-messages feed; any other position is treated as the follower
                // feed.
                if (tab.getPosition() == 0) {
                    refreshAllNotifLayout.setVisibility(View.VISIBLE);
                    refreshFollowngNotifLayout.setVisibility(View.GONE);
                    flEmptyFollowers.setVisibility(View.GONE);
                    if (notificationsAdapter == null || notificationsAdapter.getItemCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        // The empty view and its label are reused by both the tab switch and the
                        // loaded handler, so the text is set again each time it is shown.
                        TextView emptyMessageLabel = findViewById(R.id.emptyMessage);
                        emptyMessageLabel.setText(R.string.looks_like_no_new_message);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    refreshAllNotifLayout.setVisibility(View.GONE);
                    refreshFollowngNotifLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    // A null follower adapter means the feed has not loaded, so no empty frame is
                    // shown and the feed is requested below unless a request is still pending.
                    if (notificationsAdapterOfFollowers != null && notificationsAdapterOfFollowers.getItemCount() == 0) {
                        flEmptyFollowers.setVisibility(View.VISIBLE);
                    } else {
                        flEmptyFollowers.setVisibility(View.GONE);
                    }
                    if (notificationsAdapterOfFollowers == null && !followerFeedPending) {
                        followerFeedPending = true;
                        ApiClient.getInstance().loadFollowerFeed(nextCursorOfFollowerFeed);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rvFollowingMessages.setLayoutManager(new LinearLayoutManager(this));
        suggestedUsersRecyclerAdapter = new SocialAuthorsListAdapter(this, new ArrayList<>());
        suggestedUsersRecyclerAdapter.setActionsActive(true);
        rvSuggestedUsers.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestedUsers.setAdapter(suggestedUsersRecyclerAdapter);
        flEmptyFollowers.setVisibility(View.GONE);
        suggestedsHeader.attachTo(rvSuggestedUsers);
        // The dialog is hidden by whichever loaded or error event arrives first.
        showProgressDialog();

        DeeplinkApi.getInstance().loadMessages(nextCursor);
        // Set before the request so that a tab switch made while this load is in flight does not
        // request the same first page again.
        followerFeedPending = true;
        ApiClient.getInstance().loadFollowerFeed(nextCursorOfFollowerFeed);

    }

    /**
     * Handles a page of the all-messages feed; events without a payload are ignored and leave the
     * progress dialog and loading flag as they were.
     */
    public void onEvent(ApiEvents.MessagesLoadedEvent event) {
        if (event == null || event.payload == null) {
            return;
        }

        hideProgressDialog();
        loading = false;
        refreshAllNotifLayout.setRefreshing(false);

        // First page: the adapter is replaced, views are marked read up to now, and the screen is
        // tracked with the unread count of this page only.
        if (nextCursor == null) {
            notificationsAdapter = new NotificationsAdapter(this, new LinkedHashMap<>());
            rvMessages.setAdapter(notificationsAdapter);

            initEndlessScrollListener();

            MessagesViewedPost messagesViewedPost = new MessagesViewedPost();
            messagesViewedPost.timestamp = new Date();
            DeeplinkApi.getInstance().markMessagesViewed(messagesViewedPost);

            Map<String, Object> additionalData = new HashMap<>();
            int unreadNotificationsCount = 0;
            // A message counts as unread when its status is null or lacks "R"; for example
            // statuses "R", null and "U" give an unread count of 2.
            for (Message message : event.payload.results) {
                if (message.status != null && message.status.contains("R")) {

                } else {
                    unreadNotificationsCount++;
                }
            }
            additionalData.put("notification_unread_count", unreadNotificationsCount);
            AnalyticsTracker.trackScreen("Notifications", additionalData);
        }

        // Runs for first and later pages alike; the cursor is updated only afterwards, so the null
        // check above sees the value from before this response.
        notificationsAdapter.addDataForGroupedHeader(event.payload.results);

        nextCursor = event.payload.next;

        // The empty view is shown here for an empty list and hidden here once the list has items.
        if (notificationsAdapter.getItemCount() == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            TextView emptyMessageLabel = findViewById(R.id.emptyMessage);
            emptyMessageLabel.setText(R.string.looks_like_no_new_message);
        } else {
            findViewById(R.id.empty).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AnalyticsTracker.trackScreen("Notifications", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNavigationBar(3);
        if (notificationsAdapter != null && notificationsAdapter.getItemCount() > 0) {
            //if it's first request, it will be triggered on actvity creation
            nextCursor = null;
            DeeplinkApi.getInstance().loadMessages(null);
            // Clearing the follower cursor makes the next follower response rebuild that adapter
            // as well.
            nextCursorOfFollowerFeed = null;
            ApiClient.getInstance().loadFollowerFeed(nextCursorOfFollowerFeed);

            Map<String, Object> additionalData = new HashMap<>();
            // The count is reported as 0 here rather than computed, unlike the first-page tracking
            // in the loaded handler.
            additionalData.put("notification_unread_count", 0);
            AnalyticsTracker.trackScreen("Notifications", additionalData);
        }
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Only the all-messages list is scrolled; the follower list keeps its position.
        rvMessages.scrollToPosition(0);
    }

    /**
     * Handles a page of the follower feed: each entry is converted to a Message so the same
     * adapter class can show it, then added to the follower adapter.
     */
    public void onEvent(ApiEvents.FollowerMessagesLoadedEvent event) {
        if (event == null || event.payload == null) {
            return;
        }

        hideProgressDialog();
        loading = false;
        followerFeedPending = false;
        refreshFollowngNotifLayout.setRefreshing(false);

        List<Message> converterList = new ArrayList<>();
        for (FollowerNotification followerMessage : event.payload.results) {
            Message message = new Message();
            message.profileUri = "ixlaza://profile/" + followerMessage.followedUserId;
            message.imageUrl = followerMessage.imageUrl;
            message.uri = followerMessage.url;
            message.richText = followerMessage.message;
            message.live = followerMessage.timestamp;
            // Status "R" is the marker that the all-messages count treats as read.
            message.status = "R";
            converterList.add(message);
        }

        if (nextCursorOfFollowerFeed == null) {
            notificationsAdapterOfFollowers = new NotificationsAdapter(this, new LinkedHashMap<>());
            rvFollowingMessages.setAdapter(notificationsAdapterOfFollowers);

            initFollowersEndlessScrollListener();
        }

        notificationsAdapterOfFollowers.addDataForGroupedHeader(converterList);
        nextCursorOfFollowerFeed = event.payload.next;
        // An empty follower feed after this page fetches followings, whose recommended users fill
        // the suggestion list inside the empty frame.
        if (notificationsAdapterOfFollowers.getItemCount() == 0) {
            ApiClient.getInstance().loadFollowings();
        }
    }

    /**
     * Fills the suggested users and shows the empty-follower frame only while the follower tab
     * (position 1) is selected; otherwise the tab handler shows it later.
     */
    public void onEvent(ApiEvents.FollowingsLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            suggestedUsersRecyclerAdapter.setAuthors(event.data.recommendedToFollow);
            if (tabLayout.getSelectedTabPosition() == 1) {
                flEmptyFollowers.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears loading, pending and spinner state for both feeds alike, so either feed can be
     * refreshed or paged again after the failure.
     */
    public void onEvent(ApiEvents.RequestErrorEvent event) {
        if (event == null || event.error == null) {
            return;
        }
        hideProgressDialog();
        loading = false;
        followerFeedPending = false;
        refreshAllNotifLayout.setRefreshing(false);
        refreshFollowngNotifLayout.setRefreshing(false);
        Toast.makeText(this, "There was an error occured", Toast.LENGTH_LONG).show();
    }
}
