/*
 * Shows a paged list of comments on one campaign share and lets the user post new ones, with every
 * server result arriving later through the onEvent handlers for API events. startActivity puts the
 * share and campaign ids into the intent, and onCreate reads them back and asks for the first page
 * with a null cursor. The scroll listener asks for further pages while nextCursor is set.
 * nextCursor also picks how results land: null replaces the adapter's items, non-null appends to
 * them. commentsCounter keeps the net posts minus deletions and goes back to the caller on back
 * press.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.ui.adapter.RepliesAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;

public class CampaignShareCommentsActivity extends BaseActivity {
    /**
     * Extra keys written by startActivity and read back in onCreate.
     */
    public static final String TAG_SHARE_ID = "shareID";
    public static final String TAG_CAMPAIGN_ID = "campaignID";

    /**
     * Cursor for the next page, taken from the server's reply; null means the next load is a first
     * page whose results replace the list.
     */
    private String nextCursor;

    private EditText newComment;
    private boolean loading = true;
    private RepliesAdapter commentDetailsAdapter;
    /**
     * Net change in comments while this screen is open: plus one per confirmed post, minus one per
     * deletion event, so it can go negative.
     */
    private int commentsCounter;
    private Long shareId;
    private Long campaignId;
    @BindView(R.id.iv_profile_user)
    ImageView iv_profile_user;

    // Reports the change in comment count back to the caller
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("commentCountChange", commentsCounter);
        returnIntent.putExtra("shareId", shareId);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Both ids are unboxed into putLong, so a null id throws NullPointerException; the result
     * comes back to the fragment's onActivityResult with request code 301.
     */
    public static void startActivity(Context context, Fragment fragment, Long shareId, Long campaignId) {
        Bundle args = new Bundle();
        args.putLong(TAG_SHARE_ID, shareId);
        args.putLong(TAG_CAMPAIGN_ID, campaignId);
        Intent intent = new Intent(context, CampaignShareCommentsActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, 301);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_likes_details);
        ButterKnife.bind(this);

        shareId = getIntent().getExtras().getLong(TAG_SHARE_ID);
        campaignId = getIntent().getExtras().getLong(TAG_CAMPAIGN_ID);

        setActionBarTitleWithBack(getString(R.string.comments_cap));

        LinearLayout commentLinearLayout = (LinearLayout) findViewById(R.id.commentLinearLayout);
        commentLinearLayout.setVisibility(View.VISIBLE);

        newComment = (EditText) findViewById(R.id.newComment);
        DialogUtils.setUpInput(this, newComment);
        TextView post = (TextView) findViewById(R.id.post);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getContext(), newComment);
                // Only fully empty text is refused here; text of only spaces still goes to
                // postComment.
                if (!newComment.getText().toString().isEmpty()) {
                    postComment();
                } else {
                    Toast.makeText(CampaignShareCommentsActivity.this, "Add your comment first and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.likeList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentDetailsAdapter = new RepliesAdapter(this, new ArrayList<>(), RepliesAdapter.CommentType.ANSWER, shareId);
        recyclerView.setAdapter(commentDetailsAdapter);

        // When the list nears its end, a page is requested only while a cursor exists, so paging
        // stops after the last page or after a failed load.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursor != null) {
                    Application.showProgressDialog();
                    Application.showProgressDialog();
                    CampaignApi.getInstance().loadShareComments(campaignId, shareId, nextCursor);
                }
            }
        });

        Application.showProgressDialog();
        // nextCursor is still null at this point, so this loads the first page and the
        // CommentsLoaded handler calls setItems.
        CampaignApi.getInstance().loadShareComments(campaignId, shareId, nextCursor);
        ImageLoader.with(getContext()).load(AppUtils.getProfileImageUrl())
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_profile_user);
    }

    /**
     * A submit event posts whatever is in the input, without the empty check that the post button
     * makes.
     */
    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent submitAnswerEvent) {
        postComment();
    }

    /**
     * Guests go to the welcome screen instead of posting, and their text stays in the input.
     */
    private void postComment() {
        if (isAuthenticated()) {
            showProgressDialog();
            CampaignApi.getInstance().postShareComment(campaignId, shareId, newComment.getText().toString());
        } else {
            WelcomeGuestActivity.startActivity(this);
        }
    }

    public void onEvent(ApiEvents.CommentsLoaded commentsLoaded) {
        hideProgressDialog();
        loading = false;
        if (null != commentsLoaded.payload && null != commentsLoaded.payload.results) {

            // The set-or-append choice must read the cursor used for this request before it is
            // replaced below. Example: first load with null calls setItems and stores next, say
            // c2; a scroll loads c2 and appends; a reply with null next ends paging.
            if (nextCursor == null) {
                commentDetailsAdapter.setItems(commentsLoaded.payload.results);
            } else {
                commentDetailsAdapter.addItems(commentsLoaded.payload.results);
            }
            nextCursor = commentsLoaded.payload.next;
        }
    }

    public void onEvent(ApiEvents.CommentsLoadFailedEvent commentsLoadFailedEvent) {
        hideProgressDialog();
        loading = false;
        // Dropping the cursor stops scroll paging until a post resets the list.
        nextCursor = null;
    }

    /**
     * On success the cursor is reset to null so the reload fetches the first page and replaces the
     * list, now holding the new comment; the refresh event lets other listeners update too.
     */
    public void onEvent(ApiEvents.CommentPosted commentPosted) {
        if (null != commentPosted.payload) {
            Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
            DialogUtils.showToast(getContext(), getString(R.string.comment_posted));
            commentsCounter++;
            nextCursor = null;
            newComment.getText().clear();
            CampaignApi.getInstance().loadShareComments(campaignId, shareId, nextCursor);
        }
    }

    /**
     * Both branches show a dialog whose button calls onBackPressed, so a failed post closes the
     * screen and returns the counter so far.
     */
    public void onEvent(ApiEvents.CommentPostFailed commentPostFailed) {
        hideProgressDialog();
        Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
        if(null != commentPostFailed && null != commentPostFailed.payload && !TextUtils.isEmpty(commentPostFailed.payload.getMessage())) {
            showError(commentPostFailed.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
        else {
            showError(getString(R.string.error_on_campaign_share_comment_post), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Only the counter changes here; the list is not reloaded.
     */
    public void onEvent(ApiEvents.CommentDeletedEvent commentDeletedEvent) {
        commentsCounter--;
    }
}
