/*
 * Shows and posts comments for either an article or a list, choosing the source by which id extra
 * is nonzero. onCreate reads both ids, wires the input row and the RecyclerView, and requests the
 * first page. CommentsApiCallback fills the adapter: it replaces the items when nextCursor is null
 * and appends when it is not, and then stores the next cursor. The scroll listener asks for
 * further pages only while nextCursor is set. Posting a comment clears nextCursor so the reload
 * replaces the list. The back press returns the net change in comment count to the caller.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.model.marketplace.article.CommentPost;
import com.ixlaza.model.marketplace.productlist.ProductListComments;
import com.ixlaza.ui.adapter.RepliesAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.ImageLoader;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleCommentsDetailsActivity extends BaseActivity {

    /**
     * Extra keys for the two ids; exactly one should be nonzero for any loading or posting to
     * happen.
     */
    public static final String TAG_ARTICLE_ID = "articleId";
    public static final String TAG_LIST_ID = "listId";

    @BindView(R.id.iv_profile_user)
    ImageView iv_profile_user;
    private RepliesAdapter commentDetailsAdapter;
    /**
     * Both ids come from Bundle.getLong, so an absent key reads as 0, which the branches treat as
     * "not this source".
     */
    private Long articleId;
    private Long listId;
    private EditText newComment;
    /**
     * Net count of comments added minus deleted while this screen is open. Posts increment it,
     * CommentDeletedEvent decrements it, and onBackPressed returns it.
     */
    private int commentsCounter;
    /**
     * Paging cursor: null means the next result replaces the list and scrolling stops; non-null
     * means the next result is appended.
     */
    private String nextCursor;
    private boolean loading = true;

    /**
     * Posts the current input text to the article or list endpoint. If both ids are 0 or both are
     * nonzero, neither branch runs, although the upload progress is already shown.
     */
    private void postComment() {
        CommentPost commentPost = new CommentPost();
        commentPost.text = newComment.getText().toString();
        UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_comment), getString(R.string.post_comment_failed));

        if (articleId != 0 && listId == 0) {
            CommentCreateService.getInstance().postComment(articleId, commentPost.text,
                    new ApiCallback<ProductListComments.CommentPost>() {
                        @Override
                        public void onFailure(final RetrofitError error) {
                            Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
                            // Tries to parse the error body as ApiError; with no error or no
                            // parsable body, a generic message is shown instead.
                            ApiError apiError = null != error ? (ApiError) error.getBodyAs(ApiError.class) : null;
                            if (null != apiError) {
                                showError(apiError.toString(), false, null);
                            } else {
                                showError(getString(R.string.error_on_article_comment_post), false, null);
                            }
                        }

                        @Override
                        public void onSuccess(final ProductListComments.CommentPost commentPost,
                                              final Response response) {
                            Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
                            AnalyticsTracker.trackCommentPosted(articleId, AppUtils.getUserId(ArticleCommentsDetailsActivity.this), commentPost.id);
                            newComment.setText("");
                            DialogUtils.showMessage(getContext(), getString(R.string.comment_posted));
                            View view = getCurrentFocus();
                            // Clearing the cursor makes CommentsApiCallback call setItems, so the
                            // fresh first page replaces the old items instead of duplicating them.
                            nextCursor = null;
                            CommentCreateService.getInstance().getComments(articleId, nextCursor, new CommentsApiCallback());
                            commentsCounter++;
                        }
                    }
            );
        } else if (articleId == 0 && listId != 0) {
            // Cleared here as well, so the list reload in the CommentPostedEvent handler replaces
            // the items.
            nextCursor = null;
            ApiClient2.getInstance().postListComment(listId, commentPost.text);
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller reads "commentCountChange"; for example, two posts and one deletion give 1.
        returnIntent.putExtra("commentCountChange", commentsCounter);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_likes_details);

        ButterKnife.bind(this);

        // The launching intent must carry extras; a missing id key yields 0.
        articleId = getIntent().getExtras().getLong(TAG_ARTICLE_ID);
        listId = getIntent().getExtras().getLong(TAG_LIST_ID);

        setActionBarTitleWithBack(getString(R.string.comments_cap));

        ((LinearLayout) findViewById(R.id.commentLinearLayout)).setVisibility(View.VISIBLE);


        newComment = (EditText) findViewById(R.id.newComment);
        DialogUtils.setUpInput(this, newComment);
        TextView postComment = (TextView) findViewById(R.id.post);
        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getContext(), newComment);
                // Only a truly empty string is rejected; text of spaces alone is not empty and is
                // posted.
                if (!newComment.getText().toString().isEmpty()) {
                    postComment();
                } else {
                    Toast.makeText(ArticleCommentsDetailsActivity.this, "Add your comment first and try again.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.likeList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and is filled by CommentsApiCallback.
        commentDetailsAdapter = new RepliesAdapter(this, new ArrayList<>(), RepliesAdapter.CommentType.ARTICLE, articleId);
        recyclerView.setAdapter(commentDetailsAdapter);


        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, final int totalItemsCount, RecyclerView view) {
                // A null cursor means either the first page is still pending or there are no
                // further pages, so nothing is requested.
                if (nextCursor != null) {
                    Application.showProgressDialog();
                    if (articleId != 0 && listId == 0) {
                        Application.showProgressDialog();
                        CommentCreateService.getInstance().getComments(articleId, nextCursor, new CommentsApiCallback());
                    } else if (articleId == 0 && listId != 0) {
                        Application.showProgressDialog();
                        ApiClient2.getInstance().getListComments(listId, nextCursor, new CommentsApiCallback());
                    }
                }
            }
        });
        // First load with nextCursor still null, so the callback replaces the adapter's items.
        if (articleId != 0 && listId == 0) {
            Application.showProgressDialog();
            CommentCreateService.getInstance().getComments(articleId, nextCursor,  new CommentsApiCallback());
        } else if (articleId == 0 && listId != 0) {
            Application.showProgressDialog();
            ApiClient2.getInstance().getListComments(listId, nextCursor, new CommentsApiCallback());
        }

        // The profile image is centre-cropped and then circle-cropped, with disk caching turned
        // off.
        ImageLoader.with(getContext()).load(AppUtils.getProfileImageUrl())
                .transform(new CenterCrop(), new CircleCrop()).placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_profile_user);

    }

    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent create) {
        postComment();
    }

    /**
     * Reloads the list's first page only when the event carries data. Whether the result replaces
     * or appends depends on the nextCursor field, not on the null passed here.
     */
    public void onEvent(final ApiEvents.CommentPostedEvent event) {
        if (event.data != null) {
            Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
            DialogUtils.showMessage(getContext(), getString(R.string.comment_posted));
            ApiClient2.getInstance().getListComments(listId, null, new CommentsApiCallback());
            commentsCounter++;
        }
    }

    /**
     * Hides progress and broadcasts a post-failure notice.
     */
    public void onEvent(final ApiEvents.ProgressHideEvent task) {
        hideProgressDialog();
        Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
    }

    public void onEvent(ApiEvents.CommentDeletedEvent task) {
        commentsCounter--;
    }

    /**
     * Replaces the comments while no cursor is set, otherwise appends the next page.
     */
    private class CommentsApiCallback extends ApiCallback<CommentList> {
        @Override
        public void onFailure(final RetrofitError error) {
            // On failure the cursor is dropped, so scrolling stops requesting pages until a reload
            // succeeds.
            hideProgressDialog();
            loading = false;
            nextCursor = null;
        }

        @Override
        public void onSuccess(final CommentList result, final Response response) {
            hideProgressDialog();
            loading = false;
            // Example: the first load has nextCursor null, so setItems is called and result.next
            // is stored. The next scroll passes that cursor, so addItems is called. Paging ends
            // when result.next is null. A null result or null result list leaves the cursor
            // unchanged.
            if (result != null && result.results != null) {
                if (nextCursor == null) {
                    commentDetailsAdapter.setItems(result.results);
                } else {
                    commentDetailsAdapter.addItems(result.results);
                }
                nextCursor = result.next;
            }
        }
    }
}
