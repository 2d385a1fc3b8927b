/*
 * Shows one direct-message conversation with another user: it loads older history page by page,
 * catches up on messages missed while paused, listens live for new ones, and sends text,
 * marketplace attachments or photos. A deep link supplies only the conversation id, and the other
 * user is then read from the conversation query; intent extras from the static starters supply the
 * user and, optionally, the id. When no id is known, onResume first resolves it from the other
 * user's id. Server callbacks post their UI work with runOnUiThread, and messageIdSet is shared by
 * paging, catch-up, the subscription and sending so each message is added once. setupScreen opens
 * the subscription, onPause cancels it, and onResume opens it again.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.amplify.generated.graphql.GetConversationIdWithQuery;
import com.amazonaws.amplify.generated.graphql.GetConversationQuery;
import com.amazonaws.amplify.generated.graphql.GetMessagesInConversationQuery;
import com.amazonaws.amplify.generated.graphql.MarkConversationAsReadMutation;
import com.amazonaws.amplify.generated.graphql.MuteConversationMutation;
import com.amazonaws.amplify.generated.graphql.SendMessageToConversationMutation;
import com.amazonaws.amplify.generated.graphql.SubscribeToConversationMessagesSubscription;
import com.amazonaws.amplify.generated.graphql.UnmuteConversationMutation;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiClient;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.services.MediaMessageUploader;
import com.ixlaza.model.directmessaging.DirectMessage;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.report.ReportContentType;
import com.ixlaza.ui.adapter.DirectMessageAdapter;
import com.ixlaza.ui.adapter.RichMessageAttachmentAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import com.apollographql.apollo.api.Response;
import org.apache.commons.lang3.StringUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import type.MessageType;

public class DirectMessagingActivity extends BaseActivity {

	/**
	 * Request codes passed to the product search and the image picker, and matched again in
	 * onActivityResult to tell the two results apart.
	 */
	public static int ADD_PRODUCT_REQ_CODE = 303;
	public static int ADD_PHOTO_REQ_CODE = 304;

	@BindView(R.id.coordinator_layout)
	CoordinatorLayout coordinatorLayout;
	@BindView(R.id.rv_messages)
	RecyclerView rvMessages;
	@BindView(R.id.et_message_input)
	EditText etMessageInput;
	@BindView(R.id.ll_bottom_input_container)
	LinearLayout llBottomInputContainer;
	@BindView(R.id.ll_bottom_user_blocked_container)
	LinearLayout llBottomUserBlockedContainer;
	@BindView(R.id.tv_unblock)
	TextView tvUnblock;
	@BindView(R.id.tv_block_description)
	TextView tvBlockDescription;
	@BindView(R.id.iv_add_attachment)
	ImageView ivAddAttachment;
	@BindView(R.id.fl_attached_content_container)
	FrameLayout flAttachedContentContainer;
	@BindView(R.id.rv_rich_attachment)
	RecyclerView rvRichAttachment;
	@BindView(R.id.iv_remove_attachment)
	ImageView ivRemoveAttachment;
	@BindView(R.id.appbar_header)
	AppBarLayout appbarHeader;
	@BindView(R.id.tv_send_message)
	TextView tvSendMessage;

	/**
	 * Kept across recreation by the state saver; null means the conversation has not been resolved
	 * yet, which sends onResume into the lookup by user id instead of loading messages.
	 */
	@State
	protected String conversationId;
	/**
	 * Local URI of a picked photo; while set, sending goes through the media uploader instead of
	 * sendMessage.
	 */
	private Uri mediaForUpload;
	/**
	 * Cursor for the next older page. It is null before the first page is stored and again once
	 * the server reports no older page, which stops the endless scroll from requesting more.
	 */
	private String nextToken;

	private DirectMessageAdapter directMessageAdapter;
	/**
	 * The other participant; its blocked flag chooses between the message input bar and the
	 * blocked bar, and its id is used for blocking, muting, analytics and the profile link.
	 */
	private Author messageToAuthor;
	private boolean muted;
	private ProductListItem selectedProductAttachment;
	/**
	 * Prebuilt message from startWithMarketplaceMessage that carries a marketplace item; it takes
	 * priority over a plain text send until an attachment removal clears it.
	 */
	private DirectMessage marketplaceCTAMessage;
	/**
	 * Ids of messages already shown or sent, checked before any message is added so overlapping
	 * pages, catch-up results and subscription pushes do not duplicate bubbles.
	 */
	private final Set<String> messageIdSet = new HashSet<>();
	/**
	 * Set when an older-page request starts and cleared in both callback paths, so only one page
	 * request is in flight at a time.
	 */
	private boolean loadingNextPage;
	/**
	 * Created in setupHeader, so it stays null until the header has been built.
	 */
	private AppCompatImageView userMutedIcon;

	private AppSyncSubscriptionCall<SubscribeToConversationMessagesSubscription.Data> subscriptionWatcher;
	/**
	 * Resolves the conversation id for messageToAuthor, then fetches conversation details and the
	 * first page, and opens the subscription.
	 */
	private GraphQLCall.Callback<GetConversationIdWithQuery.Data> conversationIdQueryCallback = new GraphQLCall.Callback<GetConversationIdWithQuery.Data>() {
		@Override
		public void onFailure(ApolloException e) {
			// Without a conversation the screen cannot work, so a failed lookup closes it.
			finish();
		}

		@Override
		public void onResponse(final Response<GetConversationIdWithQuery.Data> response) {

			// An empty id means no conversation was returned; the screen is left as it is.
			if (response.data() == null || TextUtils.isEmpty(response.data().getConversationIdWith()))
				return;
			if (conversationId == null)
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Checked again on the UI thread because CACHE_AND_NETWORK can deliver
						// both a cached and a network response, and both may queue this runnable
						// before either one runs; only the first sets up the screen.
						if (conversationId != null)
							return;
						conversationId = response.data().getConversationIdWith();
						hideProgressDialog();
						showEndlessProgress();
						// Refreshes the muted flag and the other user's block state from the
						// server; a failure leaves the values from the intent in place.
						ApiClient.getAppSyncClient().query(GetConversationQuery.builder().id(conversationId).build())
						.responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
						.enqueue(new GraphQLCall.Callback<GetConversationQuery.Data>() {
							@Override
							public void onResponse(Response<GetConversationQuery.Data> response) {
								if (response.data() != null && response.data().getConversation() != null) {
									if (response.data().getConversation().muted() != null)
										muted = response.data().getConversation().muted();
									if (messageToAuthor != null) {
										for (GetConversationQuery.User user : response.data().getConversation().users()) {
											// The other user is any member whose id differs from
											// the signed-in user's id.
											if (user != null && !user.memberId().equals(String.valueOf(AppUtils.getUserId(DirectMessagingActivity.this)))) {
												messageToAuthor.blocked = user.block();
											}
										}
									}
								}
							}

							@Override
							public void onFailure(ApolloException e) {

							}
						});

						// The first page holds 15 messages; later pages from the scroll listener
						// hold 50.
						ApiClient.getAppSyncClient().query(GetMessagesInConversationQuery.builder().first(15).id(conversationId).build()).
						responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(messagesQueryCallback);
						setupScreen();
					}
				});
			}
		}
	};
	//callback to load messages
	private GraphQLCall.Callback<GetMessagesInConversationQuery.Data> messagesQueryCallback = new GraphQLCall.Callback<GetMessagesInConversationQuery.Data>() {
		// Clearing the flag lets the next scroll retry the same page.
		@Override
		public void onFailure(ApolloException e) {
			loadingNextPage = false;
		}

		@Override
		public void onResponse(final Response<GetMessagesInConversationQuery.Data> response) {
			// Cleared before the data check, so an empty or malformed response still unblocks
			// paging.
			loadingNextPage = false;
			if (response.data() != null && response.data().getMessagesInConversation() != null && response.data().getMessagesInConversation().messageConnection().messages() != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A page can overlap messages already added live or by sending; those ids
						// are skipped and the rest are recorded as seen.
						List<DirectMessage> messageList = new ArrayList<>();
						for (final GetMessagesInConversationQuery.Message message : response.data().getMessagesInConversation().messageConnection().messages()) {
							if (!messageIdSet.contains(message.id())) {
								messageIdSet.add(message.id());
								messageList.add(new DirectMessage(message));
							}
						}
						directMessageAdapter.setHaveNextPage(!TextUtils.isEmpty(response.data().getMessagesInConversation().messageConnection().nextToken()));
						directMessageAdapter.addOlderMessages(messageList);

						// Collapses the header without animation once any message is showing.
						if (directMessageAdapter.getItemCount() > 0)
							appbarHeader.setExpanded(false, false);

						// With reverse layout the oldest end is at the top; once no older page
						// remains, 70dp of top padding is added there, otherwise none.
						if (response.data().getMessagesInConversation().messageConnection().nextToken() != null)
							rvMessages.setPadding(0, 0, 0, 0);
						else
							rvMessages.setPadding(0, AppUtils.dpToPx(70), 0, 0);

						// nextToken is still null when the first page arrives, so the conversation
						// is marked read then; later pages carry a cursor and skip this.
						if (nextToken == null)
							ApiClient.getAppSyncClient().mutate(MarkConversationAsReadMutation.builder().
							conversationId(conversationId).build()).enqueue(null);

						// Stored last, because the read check above depends on the previous value.
						nextToken = response.data().getMessagesInConversation().messageConnection().nextToken();
					}
				});
			}
			// Runs for every response, including ones with no messages, so the progress dialog
			// never stays up.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideProgressDialog();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_messaging);
		ButterKnife.bind(this);
		setActionBarTitleWithBack("");
		setEndlessScrollMargin(75);

		// A deep link carries the conversation id as the first path segment, for example path
		// "/abc123" gives "abc123". The other user is then built by getAccountUserAndFillUI; a
		// link with no segments closes the screen.
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			//coming from a deep link
			showProgressDialog();
			List<String> params = getIntent().getData().getPathSegments();
			if (params != null && params.size() > 0) {
				String fragment = params.get(0).trim();
				conversationId = fragment;
				getAccountUserAndFillUI();

			} else {
				finish();
				return;
			}
		} else if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("message"))
				marketplaceCTAMessage = getIntent().getExtras().getParcelable("message");
			if (getIntent().getExtras().containsKey("messageTo"))
				messageToAuthor = getIntent().getExtras().getParcelable("messageTo");
			if (getIntent().getExtras().containsKey("conversationId"))
				conversationId = getIntent().getExtras().getString("conversationId");
			muted = getIntent().getExtras().getBoolean("muted", false);
		}
		// For deep links messageToAuthor is still null here, so the header is built later, when
		// the conversation query returns.
		if (messageToAuthor != null)
			setupHeader();
		final ContextThemeWrapper contextWrapper = new ContextThemeWrapper(this, R.style.SectionClickable);
		final WordImageView ivOptions = new WordImageView(contextWrapper);
		ivOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBlockMenu(ivOptions);
			}
		});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(49));
		ivOptions.setAdjustViewBounds(true);
		ivOptions.setLayoutParams(params);
		ivOptions.setImageResource(2131231663);
		ivOptions.setText(getString(R.string.more_options));
		ivOptions.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
		ivOptions.setColorFilter(Color.BLACK);
		addRightViewToActionBar(ivOptions);
		// Reverse layout draws position 0 at the bottom; new messages are added at low positions,
		// which is why the code scrolls to position 0 after adding them.
		final LinearLayoutManager llManager = new LinearLayoutManager(this);
		llManager.setReverseLayout(true);
		llManager.setStackFromEnd(false);
		rvMessages.setLayoutManager(llManager);
		directMessageAdapter = new DirectMessageAdapter(this, new ArrayList<>());
		rvMessages.setAdapter(directMessageAdapter);
		rvMessages.setItemAnimator(null);
		rvRichAttachment.setLayoutManager(new LinearLayoutManager(this));

		// Fires when the user scrolls toward the oldest messages. It requests 50 messages after
		// nextToken, and only when a cursor exists and no request is in flight.
		final EndlessRecyclerViewScrollListener myScrollListener = new EndlessRecyclerViewScrollListener(llManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				if (nextToken != null && !loadingNextPage) {
					loadingNextPage = true;
					ApiClient.getAppSyncClient().query(GetMessagesInConversationQuery.builder()
					.id(conversationId).first(50).after(nextToken).build())
					.responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).
					enqueue(messagesQueryCallback);
				}
			}
		};
		// Loading starts while 30 items are still left before the end of the list.
		myScrollListener.setVisibleThreshold(30);
		rvMessages.addOnScrollListener(myScrollListener);
		// Calling finish inside onCreate makes the system skip onStart and onResume, so the
		// queries there never run without a client.
		if (ApiClient.getAppSyncClient() == null) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops live updates while the screen is not visible; onResume reopens the subscription
		// through setupScreen, and getNewestMessages catches up on what was missed.
		if (subscriptionWatcher != null && !subscriptionWatcher.isCanceled()) {
			subscriptionWatcher.cancel();
			subscriptionWatcher = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.trackScreen("Direct Messaging Details", null);

		// First load needs messageToAuthor from the extras, because its id is used to look up the
		// conversation.
		if (conversationId == null) {
			//first time load
			showShimmeringProgress();
			ApiClient.getAppSyncClient().query(GetConversationIdWithQuery.builder().
			ixlazaId(String.valueOf(messageToAuthor.id)).build()).responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK).enqueue(conversationIdQueryCallback);
		} else {
			//resume load
			if (directMessageAdapter == null || directMessageAdapter.getItemCount() == 0) {
				showEndlessProgress();
				ApiClient.getAppSyncClient().query(GetMessagesInConversationQuery.builder().first(15).id(conversationId).build()).
				responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK).enqueue(messagesQueryCallback);
			} else {
				getNewestMessages(null, new ArrayList<DirectMessage>());
				// The muted icon follows Application's blocked-id list, which the mute and unmute
				// actions update.
				if (Application.isAuthorBlocked(new Author(messageToAuthor.id)))
					userMutedIcon.setVisibility(View.VISIBLE);
				else
					userMutedIcon.setVisibility(View.GONE);
			}
			setupScreen();
		}
	}

	/**
	 * Walks pages of 20 from the newest message backward, collecting unseen messages from the
	 * other user, until it reaches one already in messageIdSet, then adds the collected ones. For
	 * example, with m5 known and a page of m8 (other user), m7 (own), m6 and m5, it collects [m8,
	 * m6] and stops at m5. Own messages are skipped because sending already added them, but their
	 * ids are recorded.
	 */
	private void getNewestMessages(String nextToken, final List<DirectMessage> messages) {
		ApiClient.getAppSyncClient().query(GetMessagesInConversationQuery.builder().first(20).id(conversationId).after(nextToken).build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(
		new GraphQLCall.Callback<GetMessagesInConversationQuery.Data>() {
			@Override
			public void onFailure(ApolloException e) {

			}

			@Override
			public void onResponse(final Response<GetMessagesInConversationQuery.Data> response) {
				// Failures and empty responses end the walk silently, and nothing collected so far
				// is added.
				if (response.data() == null || response.data().getMessagesInConversation() == null || response.data().getMessagesInConversation().messageConnection().messages() == null)
					return;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean foundMessage = false;
						for (final GetMessagesInConversationQuery.Message message : response.data().getMessagesInConversation().messageConnection().messages()) {
							if (!message.sender().profileId().equals(AppUtils.getUserId(DirectMessagingActivity.this))) {
								if (messageIdSet.contains(message.id())) {
									foundMessage = true;
									break;
								} else
									messages.add(new DirectMessage(message));
							}
							messageIdSet.add(message.id());
						}
						if (foundMessage) {
							// Collected messages are added only when a known message was reached,
							// so a walk that runs out of pages adds nothing.
							directMessageAdapter.addNewMessages(messages);
							if (messages.size() > 0)
								rvMessages.smoothScrollToPosition(0);
							ApiClient.getAppSyncClient().mutate(MarkConversationAsReadMutation.builder().conversationId(conversationId).build()).enqueue(null);
						} else {
							//didn't found it continuing to find it
							if (response.data().getMessagesInConversation().messageConnection().nextToken() != null) //if there is items still if to find
								getNewestMessages(response.data().getMessagesInConversation().messageConnection().nextToken(), messages);
						}
					}
				});
			}
		});
	}

	private void prepareBlockTexts() {
		// The input is hidden when the user is blocked locally or when
		// Application.shouldShowAuthor returns true for the author; the bar text names the user.
		if (messageToAuthor.blocked || Application.shouldShowAuthor(messageToAuthor)) {
			//user blocked
			llBottomInputContainer.setVisibility(View.GONE);
			llBottomUserBlockedContainer.setVisibility(View.VISIBLE);
			tvUnblock.setText(String.format(getString(R.string.unblock_user), messageToAuthor.getNameToShowSmall()));
			tvBlockDescription.setText(String.format(getString(R.string.user_is_blocked_by_you), messageToAuthor.getNameToShowSmall()));
		} else {
			llBottomInputContainer.setVisibility(View.VISIBLE);
			llBottomUserBlockedContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Same switch as prepareBlockTexts, used after a report, but the bar text says the user was
	 * reported.
	 */
	private void prepareReportTexts() {
		if (messageToAuthor.blocked || Application.shouldShowAuthor(messageToAuthor)) {
			llBottomInputContainer.setVisibility(View.GONE);
			llBottomUserBlockedContainer.setVisibility(View.VISIBLE);
			tvUnblock.setText(String.format(getString(R.string.unblock_user), messageToAuthor.getNameToShowSmall()));
			tvBlockDescription.setText(String.format(getString(R.string.user_is_reported_by_you), messageToAuthor.getNameToShowSmall()));
		} else {
			llBottomInputContainer.setVisibility(View.VISIBLE);
			llBottomUserBlockedContainer.setVisibility(View.GONE);
		}
	}

	@OnClick
	void onSendClicked() {
		if (mediaForUpload != null) {
			// The uploader receives messageIdSet so it can record the id of the message it sends;
			// a local bubble using the file path is added right away.
			MediaMessageUploader.getInstance().uploadAndSend(this, mediaForUpload, etMessageInput.getText().toString(), conversationId, messageToAuthor.id, messageIdSet);
			directMessageAdapter.addNewMessage(new DirectMessage(etMessageInput.getText().toString(), AppUtils.getUserId(this), AppUtils.getUserName(),
			System.currentTimeMillis(), null, new MediaDetail(mediaForUpload.getPath())));
			removeAttachmentClicked();
			rvMessages.smoothScrollToPosition(0);
			etMessageInput.getText().clear();
		} else if (marketplaceCTAMessage != null) {
			// Typed text replaces the body of the marketplace message; otherwise it is sent with
			// its attachment only.
			if (etMessageInput.getText().length() > 0) {
				marketplaceCTAMessage.message = etMessageInput.getText().toString();
			}
			directMessageAdapter.addNewMessage(marketplaceCTAMessage);
			sendMessage(etMessageInput.getText().toString(), marketplaceCTAMessage.marketPlaceListItem);
		} else if (etMessageInput.getText().length() > 0 || selectedProductAttachment != null) {
			directMessageAdapter.addNewMessage(new DirectMessage(etMessageInput.getText().toString(), AppUtils.getUserId(this), AppUtils.getUserName(), System.currentTimeMillis(), null, selectedProductAttachment));
			sendMessage(etMessageInput.getText().toString(), selectedProductAttachment);
		}
	}

	private void sendMessage(final String messageText, MarketPlaceListItem marketPlaceListItem) {

		// Non-empty text sets type Text; an attachment below sets its own type instead, and that
		// type wins.
		SendMessageToConversationMutation.Builder builder = SendMessageToConversationMutation.builder().conversationId(conversationId);
		if (!StringUtils.isEmpty(messageText))
			builder.type(MessageType.Text).content(messageText);
		else
			builder.content("");

		String mediaRef = null;
		Long mediaId = null;
		// Attachment types are checked in this order and the first match sets the type and
		// mediaRef. A MediaDetail with neither a contest nor a product keeps the text type and a
		// null mediaRef.
		if (marketPlaceListItem != null) {
			builder.attachmentId(String.valueOf(marketPlaceListItem.id));
			mediaId = marketPlaceListItem.id;
			if (marketPlaceListItem instanceof ReviewListItem) {
				builder.type(MessageType.Review);
				mediaRef = "review";
			} else if (marketPlaceListItem instanceof QuestionListItem) {
				builder.type(MessageType.Question);
				mediaRef = "question";
			} else if (marketPlaceListItem instanceof ProductListItem) {
				builder.type(MessageType.Product);
				mediaRef = "product";
			} else if (marketPlaceListItem instanceof MediaDetail) {
				MediaDetail mediaDetail = (MediaDetail) marketPlaceListItem;
				if (mediaDetail.contest != null) {
					builder.type(MessageType.ContestPhoto);
					mediaRef = "contestMedia";
				} else if (mediaDetail.product != null) {
					// A media type containing "video" in any case, such as "Video/mp4", is sent as
					// a product video; anything else is sent as a product photo.
					if (mediaDetail.type.toLowerCase().contains("video")) {
						builder.type(MessageType.ProductVideo);
						mediaRef = "productVideo";
					} else {
						builder.type(MessageType.ProductPhoto);
						mediaRef = "productPhoto";
					}
				}
			} else
				return;
		}
		// The photo and video flags are taken from mediaRef, so both are false for text, product,
		// review, question and contest sends.
		AnalyticsTracker.trackMessageSent(AppUtils.getUserId(this),
		messageToAuthor.id, conversationId,
		"productPhoto".equals(mediaRef),
		"productVideo".equals(mediaRef),
		mediaId,
		mediaRef);

		ApiClient.getAppSyncClient().mutate(builder.build()).enqueue(new GraphQLCall.Callback<SendMessageToConversationMutation.Data>() {
			@Override
			public void onFailure(ApolloException e) {
				// The bubble added before sending stays in the list; only the typed text is put
				// back in the input so it can be sent again.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtils.showMessage(DirectMessagingActivity.this, "message failed to send");
						if (!StringUtils.isEmpty(messageText))
							//the message wasn't sent, set it back to input so it can be sent again
							etMessageInput.setText(messageText);
					}
				});
			}

			@Override
			public void onResponse(final Response<SendMessageToConversationMutation.Data> response) {
				// A response without the sent message is handled as a failure; onFailure does not
				// read its argument, so passing null is fine there.
				if (response.data() == null || response.data().getSendMessageToConversation() == null) {
					onFailure(null);
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Recording the server id keeps the same message from being added again
						// when a later page or catch-up returns it.
						messageIdSet.add(response.data().getSendMessageToConversation().id());
					}
				});
			}
		});
		// Cleared as soon as the request is queued, without waiting for the result; the failure
		// path restores the text.
		removeAttachmentClicked();
		rvMessages.smoothScrollToPosition(0);
		etMessageInput.getText().clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored. The report case assumes that a successful report also
		// blocks the user, both on the server and locally.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_PRODUCT_REQ_CODE && data.getExtras().containsKey("product")) {
				selectedProductAttachment = data.getExtras().getParcelable("product");
				rvRichAttachment.setVisibility(View.VISIBLE);
				ivRemoveAttachment.setVisibility(View.VISIBLE);
				rvRichAttachment.setAdapter(new RichMessageAttachmentAdapter(this, selectedProductAttachment));
				AppUtils.showKeyboard(this, etMessageInput);
			} else if (requestCode == ADD_PHOTO_REQ_CODE && data != null && data.getData() != null) {
				mediaForUpload = data.getData();
				rvRichAttachment.setVisibility(View.VISIBLE);
				ivRemoveAttachment.setVisibility(View.VISIBLE);
				// The preview uses the local path of the picked image; the upload happens only
				// when the user sends.
				rvRichAttachment.setAdapter(new RichMessageAttachmentAdapter(this, new MediaDetail(mediaForUpload.getPath())));
			} else if (requestCode == ReportContentActivity.REPORT_USER_REQ_CODE) {
				messageToAuthor.blocked = true;
				ApiServices.ApiClient.getInstance().blockUser(messageToAuthor.id);
				prepareReportTexts();
			}
		}
	}

	@OnClick
	void onAddAttachmentClicked() {
		// click listener. You can open menu here
		PopupMenu popup = new PopupMenu(this, ivAddAttachment);
		//inflating menu from xml resource
		Menu menu = popup.getMenu();
		popup.getMenuInflater().inflate(R.menu.menu_message_attachments, menu);
		//adding click listener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_tag_product:
						// Both pickers return through onActivityResult with the matching request
						// code.
						SearchProductActivity.startActivity(DirectMessagingActivity.this, "message", getString(R.string.add_a_product), ADD_PRODUCT_REQ_CODE);
						break;
					case R.id.action_add_photo:
						openImagePicker(getString(R.string.add_a_photo), ADD_PHOTO_REQ_CODE, null, null, true, false, false);
						break;
				}
				return false;
			}
		});

		// Action titles are tinted blue and the cancel title red; cancel has no case above, so
		// choosing it only closes the popup.
		SpannableString s = new SpannableString(menu.findItem(R.id.action_tag_product).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
		menu.findItem(R.id.action_tag_product).setTitle(s);

		s = new SpannableString(menu.findItem(R.id.action_add_photo).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
		menu.findItem(R.id.action_add_photo).setTitle(s);

		s = new SpannableString(menu.findItem(R.id.action_cancel).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, s.length(), 0);
		menu.findItem(R.id.action_cancel).setTitle(s);

		//displaying the popup
		popup.show();
	}

	@OnClick
	public void removeAttachmentClicked() {
		selectedProductAttachment = null;
		marketplaceCTAMessage = null;
		mediaForUpload = null;
		rvRichAttachment.setVisibility(View.GONE);
		ivRemoveAttachment.setVisibility(View.GONE);
	}

	@OnClick
	public void unblockUser() {
		ApiServices.ApiClient.getInstance().unblockUser(messageToAuthor.id);
		messageToAuthor.blocked = false;
		prepareBlockTexts();
	}

	/**
	 * Builds the avatar, name and mute icon in the centre of the action bar and needs
	 * messageToAuthor to be set. Tapping the avatar or the name opens the user's profile.
	 */
	private void setupHeader() {
		etMessageInput.setHint(String.format(getString(R.string.send_jennifer_a_message), messageToAuthor.get_short_name));

		LinearLayout authorInfoContainer = new LinearLayout(this);
		authorInfoContainer.setOrientation(LinearLayout.HORIZONTAL);
		addCenterViewToActionBar(authorInfoContainer);
		final View.OnClickListener authorProfileClicked = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserProfileActivity.startActivity(DirectMessagingActivity.this, messageToAuthor.id);
			}
		};
		final ImageView userAvatar = new ImageView(this);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(24), AppUtils.dpToPx(24));
		layoutParams.setMargins(AppUtils.dpToPx(20), 0, AppUtils.dpToPx(10), 0);
		ImageLoader.with(this).load(messageToAuthor.getPictureUrl())
		.transform(new CircleCrop(), new com.bumptech.glide.load.resource.bitmap.CenterCrop()).into(userAvatar);
		authorInfoContainer.addView(userAvatar, layoutParams);
		userAvatar.setOnClickListener(authorProfileClicked);

		final TextView userNameTextView = new TextView(this);
		userNameTextView.setPadding(0, AppUtils.dpToPx(2), 0, 0);
		userNameTextView.setText(messageToAuthor.getNameToShowSmall());
		userNameTextView.setTextColor(Color.BLACK);
		CalligraphyUtils.applyFontToTextView(this, userNameTextView, "fonts/OpenSans-Semibold.ttf");
		authorInfoContainer.addView(userNameTextView);
		userNameTextView.setOnClickListener(authorProfileClicked);

		userMutedIcon = new AppCompatImageView(this);
		userMutedIcon.setImageResource(R.drawable.ic_mute_notifications);
		LinearLayout.LayoutParams darkButtonParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(20), AppUtils.dpToPx(19));
		darkButtonParams.setMargins(AppUtils.dpToPx(10), AppUtils.dpToPx(2), 0, 0);
		authorInfoContainer.addView(userMutedIcon, darkButtonParams);
		// INVISIBLE rather than GONE keeps the icon's space, so the name does not shift when mute
		// is toggled.
		if (muted) {
			userMutedIcon.setVisibility(View.VISIBLE);
		} else {
			userMutedIcon.setVisibility(View.INVISIBLE);
		}

		// Done after the header is built so the bottom bar matches the author's block state.
		prepareBlockTexts();
	}

	private void setupScreen() {
		// Also called from onResume, so the subscription is opened again each time the screen
		// resumes with a known conversation.
		subscribeForNewMessages();

		// A pending marketplace message is shown as an attachment preview with the keyboard open,
		// ready to send.
		if (marketplaceCTAMessage != null) {
			rvRichAttachment.setVisibility(View.VISIBLE);
			ivRemoveAttachment.setVisibility(View.VISIBLE);
			rvRichAttachment.setAdapter(new RichMessageAttachmentAdapter(this, marketplaceCTAMessage.marketPlaceListItem));
			AppUtils.showKeyboard(this, etMessageInput);
		}
	}

	private void showBlockMenu(View anchorView) {
		final PopupMenu popup = new PopupMenu(this, anchorView);
		Menu menu = popup.getMenu();
		popup.getMenuInflater().inflate(R.menu.menu_dm_actions, menu);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Each action updates the server and the local state together, so the menu and
				// bars match without waiting for a reply.
				switch (item.getItemId()) {
					case R.id.action_block_user:
						ApiServices.ApiClient.getInstance().blockUser(messageToAuthor.id);
						messageToAuthor.blocked = true;
						prepareBlockTexts();
						AnalyticsTracker.trackUserBlocked(AppUtils.getUserId(DirectMessagingActivity.this), messageToAuthor.id, conversationId);
						break;
					case R.id.action_unblock_user:
						ApiServices.ApiClient.getInstance().unblockUser(messageToAuthor.id);
						messageToAuthor.blocked = false;
						prepareBlockTexts();
						AnalyticsTracker.trackUserUnblocked(AppUtils.getUserId(DirectMessagingActivity.this), messageToAuthor.id, conversationId);
						break;
					case R.id.action_mute_conversation:
						DialogUtils.showDialog(DirectMessagingActivity.this, getString(R.string.are_you_sure_mute) + " " + messageToAuthor.username + "?",
						String.format(getString(R.string.dm_mute_warning), messageToAuthor.username), true, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Muting adds the author's id to Application's blocked list, and
								// that list then drives both the mute icon in onResume and the
								// mute menu entry below.
								ApiClient.getAppSyncClient().mutate(MuteConversationMutation.newBuilder().setConversationId(conversationId).build()).enqueue(null);
								muted = true;
								userMutedIcon.setVisibility(View.VISIBLE);
								Application.addBlockedId(messageToAuthor.id);
								AnalyticsTracker.trackConversationMuted(AppUtils.getUserId(DirectMessagingActivity.this), messageToAuthor.id, conversationId);
							}
						});

						break;
					case R.id.action_unmute_conversation:
						ApiClient.getAppSyncClient().mutate(UnmuteConversationMutation.builder().setConversationId(conversationId).build()).enqueue(null);
						muted = false;
						userMutedIcon.setVisibility(View.INVISIBLE);
						Application.removeBlockedId(messageToAuthor.id);
						AnalyticsTracker.trackConversationUnmuted(AppUtils.getUserId(DirectMessagingActivity.this), messageToAuthor.id, conversationId);
						break;
					case R.id.action_report_user:
						// The report screen returns REPORT_USER_REQ_CODE, which onActivityResult
						// handles by blocking the user.
						ReportContentActivity.startActivityForResult(DirectMessagingActivity.this, messageToAuthor.id, ReportContentType.USER, null);
						break;
				}
				return false;
			}
		});
		// Exactly one of block and unblock is shown, based on the same test as prepareBlockTexts.
		if (!messageToAuthor.blocked && !Application.shouldShowAuthor(messageToAuthor)) {
			menu.findItem(R.id.action_block_user).setVisible(true);
			menu.findItem(R.id.action_unblock_user).setVisible(false);
		} else {
			menu.findItem(R.id.action_block_user).setVisible(false);
			menu.findItem(R.id.action_unblock_user).setVisible(true);
		}

		//mute
		if (!muted && !Application.isAuthorBlocked(messageToAuthor)) {
			menu.findItem(R.id.action_mute_conversation).setVisible(true);
			menu.findItem(R.id.action_unmute_conversation).setVisible(false);
		} else {
			menu.findItem(R.id.action_mute_conversation).setVisible(false);
			menu.findItem(R.id.action_unmute_conversation).setVisible(true);
		}

		SpannableString s = new SpannableString(menu.findItem(R.id.action_block_user).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
		menu.findItem(R.id.action_block_user).setTitle(s);

		s = new SpannableString(menu.findItem(R.id.action_mute_conversation).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
		menu.findItem(R.id.action_mute_conversation).setTitle(s);

		s = new SpannableString(menu.findItem(R.id.action_report_user).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
		menu.findItem(R.id.action_report_user).setTitle(s);

		s = new SpannableString(menu.findItem(R.id.action_cancel).getTitle().toString());
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, s.length(), 0);
		menu.findItem(R.id.action_cancel).setTitle(s);
		popup.show();
	}

	/**
	 * The message has no text and the current user as sender; no conversation id is passed, so
	 * onResume looks the conversation up by the author's id.
	 */
	public static void startWithMarketplaceMessage(Activity from, MarketPlaceListItem marketPlaceListItem, Author messageTo) {
		DirectMessage message = new DirectMessage(null,
		AppUtils.getUserId(from), //from
		AppUtils.getUserName(),
		System.currentTimeMillis(), //date
		null, marketPlaceListItem
		);

		Intent i = new Intent(from, DirectMessagingActivity.class);
		i.putExtra("message", message);
		i.putExtra("messageTo", (Parcelable) messageTo);
		from.startActivity(i);
	}

	/**
	 * The conversation id is optional; when it is omitted, the conversation is looked up on resume
	 * just as for a marketplace start.
	 */
	public static void startWithoutMessage(Activity from, Author messageTo, String conversationId, boolean muted) {
		Intent i = new Intent(from, DirectMessagingActivity.class);
		i.putExtra("messageTo", (Parcelable) messageTo);
		i.putExtra("muted", muted);
		if (conversationId != null)
			i.putExtra("conversationId", conversationId);
		from.startActivity(i);
	}

	private void subscribeForNewMessages() {
		// A new call replaces the field each time; onPause cancels whichever call the field holds.
		subscriptionWatcher = ApiClient.getAppSyncClient().subscribe(SubscribeToConversationMessagesSubscription.builder().setConversationId(conversationId).build());
		//listen for incoming messages on a background thread
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				subscriptionWatcher.execute(new AppSyncSubscriptionCall.Callback<SubscribeToConversationMessagesSubscription.Data>() {
					@Override
					public void onResponse(final Response<SubscribeToConversationMessagesSubscription.Data> response) {
						if (response.data() == null || response.data().subscribeToConversationMessages() == null)
							return;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The id is recorded before the sender check, so one's own echoed
								// messages are marked seen but not added, because sending already
								// showed them.
								if (!messageIdSet.contains(response.data().subscribeToConversationMessages().id())) {
									messageIdSet.add(response.data().subscribeToConversationMessages().id());
									if (!response.data().subscribeToConversationMessages().sender().ixlazaId().equals(AppUtils.getUserId(DirectMessagingActivity.this) + "")) {
										directMessageAdapter.addNewMessage(new DirectMessage(response.data().subscribeToConversationMessages()));
										rvMessages.smoothScrollToPosition(0);
										// Each incoming message from the other user is shown at
										// the bottom and marks the conversation read, since the
										// screen is open.
										ApiClient.getAppSyncClient().mutate(MarkConversationAsReadMutation.builder().conversationId(conversationId).build()).enqueue(null);
									}
								}
							}
						});
					}

					@Override
					public void onFailure(ApolloException e) {
						e.printStackTrace();
					}

					@Override
					public void onCompleted() {
					}
				});
			}
		});
		t.start();
	}

	/**
	 * Deep-link path: reads the conversation, builds messageToAuthor from the member whose id
	 * differs from the current user's, and then builds the header on the UI thread.
	 */
	public void getAccountUserAndFillUI() {
		ApiClient.getAppSyncClient().query(GetConversationQuery.builder().id(conversationId).build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
		.enqueue(new GraphQLCall.Callback<GetConversationQuery.Data>() {
			@Override
			public void onResponse(Response<GetConversationQuery.Data> response) {
				// The response can arrive after the activity is gone; returning here keeps it from
				// touching destroyed views.
				if (isDestroyed())
					return;
				if (!response.hasErrors() && response.data() != null && response.data().getConversation() != null) {
					if (response.data().getConversation().muted() != null)
						muted = response.data().getConversation().muted();

					for (GetConversationQuery.User user : response.data().getConversation().users()) {
						if (user != null && !user.memberId().equals(String.valueOf(AppUtils.getUserId(DirectMessagingActivity.this)))) {
							// Member ids are parsed as longs, so a non-numeric id throws here.
							messageToAuthor = new Author(Long.valueOf(user.memberId()));
							messageToAuthor.setPictureUrl(user.imageurl());
							messageToAuthor.get_short_name = user.shortname();
							messageToAuthor.username = user.username();
							messageToAuthor.blocked = user.block();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setupHeader();
								}
							});
						}
					}

				}
			}

			@Override
			public void onFailure(ApolloException e) {
				// Without the conversation there is no other user to show, so a failed query
				// closes the screen.
				finish();
			}
		});
	}
}
