/*
 * Shows one article comment and its replies, and lets the user post a reply. The comment id comes
 * from a deep link's first path segment or from an extra. Fetching it leads to
 * CommentDetailLoadedEvent, which fills the root-comment list and then requests the replies
 * through CommentsApiCallback. Posting a reply leads to CommentPostedEvent, which raises the root
 * comment's count and reloads the replies. The replies adapter is registered on the event bus only
 * between onResume and onPause.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.ui.adapter.ArticleCommentRepliesAdapter;
import com.ixlaza.ui.adapter.CommentAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Detail view for article comment replies.
 */
public class CommentDetailActivity extends BaseActivity {

	/**
	 * startActivity sets only the id; TAG_USER_LIKED is read in onCreate when a launcher supplies
	 * it.
	 */
	public static final String		TAG_COMMENT_ID = "comment_id";
	public static final String		TAG_USER_LIKED = "user_liked";

	@BindView(R.id.rv_root_comment)
	RecyclerView					rootComment;

	@BindView(R.id.iv_profile_photo)
	ImageView						iv_profile_photo;

	@BindView(R.id.tv_replies_count_aux)
	TextView						repliesCountAux;

	@BindView(R.id.et_new_comment)
	EditText						newComment;

	@BindView(R.id.rv_reply)
	RecyclerView					repliesToCommentRecyclerView;


	private ArticleCommentRepliesAdapter articleCommentRepliesAdapter;

	private ArrayList<Comment> comments = new ArrayList<>();

	private Long						commentId;

	private Comment					comment;

	/**
	 * Paging token from the last replies response; it is cleared on failure and checked by
	 * loadMoreComments.
	 */
	private String token;
	
	private int visibleItemCount, totalItemCount,pastVisiblesItems;

	/**
	 * True until the first replies response or failure arrives. The scroll listener sets it false
	 * when the list end is reached, and loadMoreComments sets it true again while a token exists.
	 */
	private boolean	loading = true;
	private boolean userLiked = false;

	/**
	 * Requires comment to be loaded; it is called only from the CommentDetailLoadedEvent handler.
	 */
	private void handleComment() {

		repliesCountAux.setText(getResources().getString(R.string.article_replies_detail_count,String.valueOf(comment.comment_count)));

		rootComment.setHasFixedSize(true);
		RecyclerView.LayoutManager rootLayoutManager = new LinearLayoutManager(this);
		rootComment.setLayoutManager(rootLayoutManager);
		// The root comment is wrapped as a one-item list. CommentPostedEvent reads item 0 back
		// from this adapter.
		List<Comment> rootCommentList = new ArrayList<Comment>();
		rootCommentList.add(comment);
		rootComment.setAdapter(new CommentAdapter(this, rootCommentList));

		repliesCountAux.setText(getResources().getString(R.string.article_replies_detail_count, String.valueOf(this.comment.comment_count)));

		// Created before the scroll listener, which reads it; it is attached to the recycler
		// afterwards.
		final LinearLayoutManager manager = new LinearLayoutManager(CommentDetailActivity.this,LinearLayoutManager.VERTICAL,false);

		repliesToCommentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0) //check for scroll down
				{
					visibleItemCount = manager.getChildCount();
					totalItemCount = manager.getItemCount();
					pastVisiblesItems = manager.findFirstVisibleItemPosition();

					if (loading) {
						// End check, for example: 5 children visible, first visible at position
						// 15, 20 items in total gives 20 >= 20, so loading becomes false.
						if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
						{
							loading = false;
						}
					}
				}
			}

		});

		repliesToCommentRecyclerView.setLayoutManager(manager);
		articleCommentRepliesAdapter = new ArticleCommentRepliesAdapter(this);

		repliesToCommentRecyclerView.setAdapter(articleCommentRepliesAdapter);


		// DiskCacheStrategy.NONE keeps the profile image out of the disk cache, so it is fetched
		// again on each load.
		ImageLoader.with(getContext())
				.load(AppUtils.getProfileImageUrl())
				.transform(new CenterCrop(), new CircleCrop())
				.placeholder(R.drawable.ic_placeholder_image)
				.error(R.drawable.ic_placeholder_image)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(iv_profile_photo);

	}

	/**
	 * Only the id is passed, so userLiked stays false for launches made through this method.
	 */
	public static void startActivity(Activity activity, Long commentId)
	{
		Intent intent = new Intent(activity, CommentDetailActivity.class);
		intent.putExtra(TAG_COMMENT_ID, commentId);
		activity.startActivity(intent);
	}

	@OnClick
	public void clickPost(){
		AppUtils.hideKeyboard(CommentDetailActivity.this, newComment);
		// Posts only non-empty text, and only once the comment has loaded. The result arrives as
		// CommentPostedEvent.
		if(!newComment.getText().toString().isEmpty() && this.comment != null){
			Application.showProgressDialog();
			ApiServices.ApiClient2.getInstance().replyToComment(this.comment.id, DialogUtils.getTaggedText(newComment, null, null));

			// The input is cleared as soon as the request is sent, before any result comes back.
			this.newComment.setText("");
		}
		else{
			DialogUtils.showToast(this, getString(R.string.type_comment_then_try_again));
		}

	}


	public void loadMoreComments(){
		if(!this.loading) {
			if(this.token!=null && !this.token.isEmpty()) {
				loading = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_article_replies_details);
		ButterKnife.bind(this);

		DialogUtils.setUpInput(this, newComment);

		Intent intent = getIntent();
		String action = intent.getAction();
		if(Intent.ACTION_VIEW.equals(action)){
			List<String> parameters = intent.getData().getPathSegments();
			// Non-numeric path text makes Long.valueOf throw NumberFormatException.
			this.commentId = Long.valueOf(parameters.get(0).trim());

		}else {
			// getLong returns 0 when the extra is missing.
			this.commentId = getIntent().getExtras().getLong(TAG_COMMENT_ID);
			this.userLiked = getIntent().getExtras().getBoolean(TAG_USER_LIKED,false);
		}
		showProgressDialog();
		// The answer arrives as CommentDetailLoadedEvent, or as one of the error or failed events
		// handled below.
		ApiServices.ApiClient2.getInstance().getComment(this.commentId);

		setActionBarTitleWithBack(getString(R.string.replies_cap));
	}

	public void onEvent(ApiEvents.CommentDetailLoadedEvent event) {
		if (event.data != null) {
			this.comment = event.data;
			// The extra can only set userLiked to true; it never clears a true value from the
			// server.
			if(userLiked) this.comment.userLiked = userLiked;
			handleComment();
			// Replies are requested only after the root comment has been shown.
			ApiServices.ApiClient2.getInstance().getCommentReplies(comment.id, new CommentsApiCallback());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(Application.getEventBus().isRegistered(articleCommentRepliesAdapter)) {
			Application.getEventBus().unregister(articleCommentRepliesAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check matters because the adapter exists only after the comment has loaded,
		// which can happen after the first onResume.
		if(!Application.getEventBus().isRegistered(articleCommentRepliesAdapter) && articleCommentRepliesAdapter!=null) {
			Application.getEventBus().register(articleCommentRepliesAdapter);
		}
	}

	
	/**
	 * Each success replaces the whole replies list with this response's results and stores the new
	 * token.
	 */
	public class CommentsApiCallback extends ApiCallback<CommentList>
	{
		@Override
		public void onSuccess(CommentList commentList, Response response)
		{
			Application.dismissProgressDialog();
			loading = false;
			if (commentList != null && commentList.results != null) {
				comments.clear();
				token = commentList.token;
				comments.addAll(commentList.results);

				articleCommentRepliesAdapter.setComments(comments);
				repliesCountAux.setText(getResources().getString(R.string.article_replies_detail_count,String.valueOf(comment.comment_count)));
			}
		}

		@Override
		public void onFailure(RetrofitError error)
		{
			Application.dismissProgressDialog();
			loading = false;
			// Clearing the token stops loadMoreComments from setting loading again after a
			// failure.
			token = null;
			DialogUtils.showToast(CommentDetailActivity.this, getString(R.string.error_on_load_comment_detail));
		}

	}

	public void onEvent(ApiEvents.CommentPostedEvent event) {

		Application.dismissProgressDialog();
		DialogUtils.showToast(getContext(), getString(R.string.comment_posted));
		// event.data is cast to Comment to get the new reply's id for tracking.
		AnalyticsTracker.trackCommentPosted(commentId, AppUtils.getUserId(CommentDetailActivity.this), ((Comment) event.data).id);
		((CommentAdapter)rootComment.getAdapter()).getData().get(0).comment_count += 1;
		// The root comment's count was raised by one in place, so a redraw is enough before the
		// replies are fetched again.
		rootComment.getAdapter().notifyDataSetChanged();

		// reload comments
		ApiServices.ApiClient2.getInstance().getCommentReplies(comment.id, new CommentsApiCallback());
	}

	public void onEvent(ApiEvents.CommentDetailErrorEvent event)
	{
		// Shows the server's message when it has one, and a generic message otherwise. Either
		// dialog leads back out of the screen.
		hideProgressDialog();
		if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
			showError(event.data.getMessage(), false, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					onBackPressed();
				}
			});
		} else {
			showError(getString(R.string.error_on_load_comment_detail), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			});
		}
	}

	public void onEvent(ApiEvents.CommentDetailFailedEvent event )
	{
		// Unlike the error event, this always shows the generic text before leaving the screen.
		hideProgressDialog();
		showError(getString(R.string.error_on_comment_detail_get), false, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onBackPressed();
			}
		});
	}
}
