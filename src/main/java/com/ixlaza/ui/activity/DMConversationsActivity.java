package com.ixlaza.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.amplify.generated.graphql.GetMyConversationsQuery;
import com.amazonaws.amplify.generated.graphql.MeQuery;
import com.amazonaws.amplify.generated.graphql.UnreadConversationsCountQuery;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.ixlaza.R;
import com.ixlaza.api.ApiClient;
import com.ixlaza.model.directmessaging.Conversation;
import com.ixlaza.ui.adapter.DMConversationsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import type.MessageType;

public class DMConversationsActivity extends BaseActivity {

    public static int REQ_CODE = 312;

    private DMConversationsAdapter conversationsAdapter;

    private TextView tvUnreadCount;

    @BindView(R.id.rv_conversations)
    RecyclerView rvConversations;

    @BindView(R.id.tv_no_new_messages)
    TextView tvNoNewMessages;

    private String nextToken = null;
    private boolean loadingNextPage;

    private Integer latestUnreadMessageCount;
    private String lastMessageId;
    private MeQuery.Me me;

    private ScheduledExecutorService refreshTimer;

    private final GraphQLCall.Callback<GetMyConversationsQuery.Data> dataCallback = new GraphQLCall.Callback<GetMyConversationsQuery.Data>() {
        @Override
        public void onResponse(@Nonnull Response<GetMyConversationsQuery.Data> response) {
            loadingNextPage = false;
            if (response.hasErrors()) {
                response.errors();
            } else {
                if (response.data() == null || response.data().getMyConversations2() == null || response.data().getMyConversations2().userConversations() == null)
                    return;

                List<Conversation> conversations = new ArrayList<>();

                int unreadCount = 0;
                for (GetMyConversationsQuery.UserConversation userConversation : response.data().getMyConversations2().userConversations()) {
                    if (lastMessageId == null)
                        lastMessageId = userConversation.conversation().lastMessage().id();

                    for (GetMyConversationsQuery.User user : userConversation.conversation().users()) {
                        if (user == null || user.ixlazaId().equals(String.valueOf(AppUtils.getUserId(DMConversationsActivity.this))))
                            continue;

                        boolean isUnreadConversation = userConversation.unread() != null
                                ? userConversation.unread() : false;
                        if (isUnreadConversation)
                            unreadCount++;

                        String body = "";
                        Long latestMessageTimestamp = null;
                        if (userConversation.conversation().lastMessage() != null) {
                            latestMessageTimestamp = userConversation.conversation().lastMessage().createdAt() != null
                                    ? userConversation.conversation().lastMessage().createdAt() * 1000L : System.currentTimeMillis();

                            if (!TextUtils.isEmpty(userConversation.conversation().lastMessage().content()))
                                body = userConversation.conversation().lastMessage().content();
                            else if (userConversation.conversation().lastMessage().type() == MessageType.CustomPhoto ||
                                    userConversation.conversation().lastMessage().type() == MessageType.ProductPhoto ||
                                    userConversation.conversation().lastMessage().type() == MessageType.ContestPhoto)
                                body = getString(R.string.sent_a_photo);
                            else if (userConversation.conversation().lastMessage().type() == MessageType.CustomVideo)
                                body = getString(R.string.user_sent_a_video);
                            else if (userConversation.conversation().lastMessage().type() == MessageType.Product) {
                                body = getString(R.string.user_sent_a_product);
                            } else if (userConversation.conversation().lastMessage().type() == MessageType.Question)
                                body = getString(R.string.user_sent_a_question);
                            else if (userConversation.conversation().lastMessage().type() == MessageType.Review) {
                                body = getString(R.string.user_sent_a_review);
                            }
                        }
                        Conversation conversation = new Conversation(userConversation.conversation().id(),
                                Long.valueOf(user.ixlazaId()),
                                user.shortname(), user.username(), user.imageurl(),
                                body,
                                latestMessageTimestamp, isUnreadConversation,
                                userConversation.muted(), user.block(),
                                user.gdprDeleted() != null ? user.gdprDeleted() : false);
                        conversations.add(conversation);
                        break;
                    }
                }

                final int finalUnreadCount = unreadCount;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUnreadCount(finalUnreadCount);
                        if (nextToken == null)
                            conversationsAdapter.setItems(conversations);
                        else
                            conversationsAdapter.addItems(conversations);

                        tvNoNewMessages.setVisibility(View.VISIBLE);

                        if (!response.fromCache())
                            nextToken = response.data().getMyConversations2().nextToken();
                    }
                });

            }
        }

        @Override
        public void onFailure(@Nonnull ApolloException exception) {
            loadingNextPage = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dm_conversations);
        ButterKnife.bind(this);
        setActionBarTitleWithBack("");
        rvConversations.setLayoutManager(new LinearLayoutManager(this));
        conversationsAdapter = new DMConversationsAdapter(this, new ArrayList<Conversation>(), new DMConversationsAdapter.AllConversationActionsListener() {
            @Override
            public void onConversationReaded() {
                setUnreadCount((int) tvUnreadCount.getTag() - 1);
            }

            @Override
            public void onConversationUnReaded() {
                setUnreadCount((int) tvUnreadCount.getTag() + 1);
            }
        });
        rvConversations.setAdapter(conversationsAdapter);

        rvConversations.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvConversations.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextToken != null && !loadingNextPage) {
                    loadingNextPage = true;
                    ApiClient.getInstance().query(GetMyConversationsQuery.builder().after(
                            nextToken).build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(dataCallback);
                }

            }
        });
        setupHeader();

        if (ApiClient.getInstance() == null)
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTimer != null) refreshTimer.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackEvent("Direct Messaging Inbox", null);
        nextToken = null;
        ResponseFetcher responseFetcher = conversationsAdapter.getItemCount() > 0 ? AppSyncResponseFetchers.NETWORK_ONLY : AppSyncResponseFetchers.CACHE_AND_NETWORK;

        // Polls the unread count and reloads the list when a newer message arrives
        refreshTimer = Executors.newSingleThreadScheduledExecutor();
        refreshTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().query(UnreadConversationsCountQuery.
                        newBuilder().build()).
                        responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(new GraphQLCall.Callback<UnreadConversationsCountQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<UnreadConversationsCountQuery.Data> response) {
                        if (response.data() == null) return;
                        latestUnreadMessageCount = response.data().getUnreadConversationsCount();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setUnreadCount(latestUnreadMessageCount);
                            }
                        });
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {

                    }
                });
                if (lastMessageId != null)
                    ApiClient.getInstance().query(GetMyConversationsQuery.builder().build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(new GraphQLCall.Callback<GetMyConversationsQuery.Data>() {

                        @Override
                        public void onResponse(@Nonnull Response<GetMyConversationsQuery.Data> response) {
                            if (!response.hasErrors() && response.data() != null && response.data().getMyConversations2() != null && response.data().getMyConversations2().userConversations() != null) {
                                for (GetMyConversationsQuery.UserConversation userConversation : response.data().getMyConversations2().userConversations()) {
                                    if (!lastMessageId.equals(userConversation.conversation().lastMessage().id())) {
                                        nextToken = null;
                                        ApiClient.getInstance().query(GetMyConversationsQuery.builder().build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(dataCallback);
                                    }
                                    break;
                                }
                            }

                        }

                        @Override
                        public void onFailure(@Nonnull ApolloException exception) {

                        }
                    });
            }
        }, 5000, 5000, TimeUnit.MILLISECONDS);

        ApiClient.getInstance().query(GetMyConversationsQuery.builder().build()).responseFetcher(responseFetcher).enqueue(dataCallback);
    }

    private void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setTag(unreadCount);
            tvUnreadCount.setText(String.valueOf(unreadCount));
        } else {
            tvUnreadCount.setVisibility(View.INVISIBLE);
            tvUnreadCount.setTag(0);
        }
    }

    private void setupHeader() {
        LinearLayout ll = new LinearLayout(this);
        ll.setPadding(AppUtils.dpToPx(20), 0, 0, 0);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(22)));
        ll.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvSafetyNote = new TextView(this);
        tvSafetyNote.setText(R.string.inbox);
        tvSafetyNote.setTextColor(Color.BLACK);
        ll.addView(tvSafetyNote);

        tvUnreadCount = new TextView(this);
        tvUnreadCount.setGravity(Gravity.CENTER);
        tvUnreadCount.setText(String.valueOf(0));
        tvUnreadCount.setBackgroundResource(R.drawable.circle_black);
        tvUnreadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvUnreadCount.setTextColor(Color.WHITE);
        tvUnreadCount.setVisibility(View.INVISIBLE);
        setUnreadCount(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(21), AppUtils.dpToPx(21));
        params.setMargins(AppUtils.dpToPx(5), 0, 0, 0);
        ll.addView(tvUnreadCount, params);
        addCenterViewToActionBar(ll);
    }

}
