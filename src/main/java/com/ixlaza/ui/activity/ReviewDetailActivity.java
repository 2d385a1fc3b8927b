/*
 * Shows one review with the comment thread of its first attached photo or video, and lets the user
 * post comments, replies, tagged products and photos. onCreate resolves the review ID from a
 * deep-link URI, the launch extras or saved state, then builds the lists. onResume fetches the
 * review until ReviewCallback succeeds, which picks the media to comment on and calls initScreen.
 * Comments load page by page through nextCursor and sortType, and results arrive in the onEvent
 * handlers. After a top-level comment is posted, attached photos upload one at a time and each is
 * bound to lastCommentId.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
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
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.reviewer_profile.AnswerProfile;
import com.ixlaza.model.account.reviewer_profile.AnswersRequest;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.adapter.CommentAdapter;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.ui.adapter.SuggestedProductsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.tumblr.bookends.Bookends;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewDetailActivity extends BaseActivity {

    /**
     * Request code for SearchProductActivity; a RESULT_OK reply carries a "product" parcelable
     * whose name is appended to the comment text.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    /**
     * Request code for the image picker; the picked URI is added to the attached-photos strip.
     */
    public static final int UPLOAD_PHOTO_CODE = 400;

    /**
     * Used both as the launch extra key and as the saved-state key for the review ID.
     */
    public static final String INTENT_REVIEW_ID = "reviewId";
    /**
     * Minimum length after removing plain spaces, so "a b" becomes "ab" (2 characters) and is
     * accepted, while " a " becomes "a" (1) and is rejected.
     */
    private static final int MIN_INPUT_CHARS_FOR_COMMENT = 2;

    @BindView(R.id.rv_review)
    RecyclerView reviewRecyclerView;
    /**
     * Products tagged in the comment; afterTextChanged drops any whose name no longer appears in
     * the text, and postComment hands the remaining list to getTaggedText.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    /**
     * True when opened from the write-review flow: enables the suggested-products list and makes
     * back navigation finish with RESULT_OK.
     */
    private boolean fromWriteReview;
    @BindView(R.id.et_comment)
    EditText commentInput;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.fl_comments_header)
    FrameLayout flCommentsHeader;
    @BindView(R.id.rl_comment_this_container)
    RelativeLayout rlCommentThisContainer;
    @BindView(R.id.iv_user_profile_photo)
    ImageView ivUserProfilePhoto;
    @BindView(R.id.tv_post_comment_button)
    TextView postButton;
    private ReviewListItem reviewListItem;
    private CommentAdapter commentAdapter;
    /**
     * ID of the last top-level comment posted; each uploaded image path is bound to it.
     */
    private Long lastCommentId;
    /**
     * False until the review fetch succeeds; onResume refetches on each resume while false and
     * only tracks the screen once true.
     */
    private boolean loaded;
    /**
     * Paging cursor: null means the next CommentsLoaded replaces the list, non-null means it
     * appends. It is set to the page's next value after every load, and a null next stops endless
     * scrolling.
     */
    private String nextCursor = null;
    /**
     * Sort parameter sent with each comment request, switched between "-timestamp" and
     * "-like_count" by the sort popup.
     */
    private String sortType = "-timestamp";
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.rv_photos_attached)
    RecyclerView rvPhotosAttached;
    /**
     * Index into the attached-photo URIs of the photo uploaded next; CommentImageUploaded advances
     * it.
     */
    private int uploadedImageIndex;
    private MediaAttachedAdapter mediaAttachedAdapter;
    /**
     * Boxed so that null can mean no keyboard callback has arrived yet.
     */
    private Boolean lastKeyboardState;
    @BindView(R.id.sv_beauty_profile_container)
    NestedScrollView beautyProfileContainer;
    @BindView(R.id.rv_beauty)
    RecyclerView rvBeauty;
    @BindView(R.id.b_save_beauty_profile)
    Button saveBeautyProfile;
    @BindView(R.id.tv_suggested)
    TextView suggestedHeaderText;
    @BindView(R.id.rv_suggested_product_list)
    RecyclerView rvSuggestedProductList;
    private SuggestedProductsAdapter suggestedProductsAdapter;
    /**
     * Set while an endless-scroll page request is in flight so a second one is not started;
     * cleared on load or failure.
     */
    private boolean commentsLoading = false;
    private ProfileQuestionsAdapter profileQuestionsAdapter;
    @BindView(R.id.iv_close_review_tutorial)
    ImageView closeBeautyProfile;
    @BindView(R.id.fl_no_comment)
    FrameLayout noCommentContainer;
    @BindView(R.id.ll_header_container)
    LinearLayout headerContainer;
    /**
     * ID of the review's first media item, which comments are loaded from and posted to; null when
     * the review has no media, in which case the comment area is hidden.
     */
    private Long connectedMediaId;
    /**
     * True only when the first media's type equals "photo" ignoring case; otherwise the video
     * comment endpoints are used.
     */
    private boolean connectedMediaIsPhoto;
    @BindView(R.id.tv_all_comments_header)
    TextView tvAllCommentsHeader;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout writeCommentFunctionsContainer;
    private Long mReviewId;

    /**
     * Sends a "Review" screen event with ID, like count, stars and product ID (0 when the review
     * has no product); does nothing before the review has loaded.
     */
    private void callScreenTrack() {
        if (reviewListItem != null) {
            Map<String, Object> values = new HashMap<>();
            values.put("review_id", reviewListItem.id);
            values.put("like_count", reviewListItem.like_count);
            values.put("review_product_id", reviewListItem.product != null ? reviewListItem.product.id : 0);
            values.put("review_rating", reviewListItem.stars);
            AnalyticsTracker.trackScreen("Review", values);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        ButterKnife.bind(this);
        DialogUtils.setUpInput(this, commentInput);
        Intent intent = getIntent();
        // Deep links carry the ID in the last URI path segment.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            Objects.requireNonNull(data);
            List<String> pathSegments = data.getPathSegments();
            String lastPathSegment = pathSegments.get(pathSegments.size() - 1).trim();
            // A plain numeric segment such as "123" parses directly; a segment such as
            // "pink-lipstick-123" fails here and the catch takes the text after the last hyphen,
            // "123".
            try {
                mReviewId = Long.parseLong(lastPathSegment);
            } catch (Exception ex) {
                String[] ids = lastPathSegment.split("-");
                mReviewId = Long.parseLong(ids[ids.length - 1]);
            }
        } else if (savedInstanceState == null) {
            Bundle extras = intent.getExtras();
            Objects.requireNonNull(extras);
            mReviewId = extras.getLong(INTENT_REVIEW_ID, 0);
            if (intent.getExtras().containsKey("fromWriteReview")) {
                fromWriteReview = intent.getExtras().getBoolean("fromWriteReview");
            }
        } else {
            mReviewId = savedInstanceState.getLong(INTENT_REVIEW_ID);
            fromWriteReview = savedInstanceState.getBoolean("fromWriteReview");
        }
        reviewRecyclerView.setHasFixedSize(true);
        reviewRecyclerView.setNestedScrollingEnabled(false);
        loaded = false;

        // Suggested products are built only in the write-review flow; they become visible once
        // suggestions have arrived and the review has loaded, whichever comes second.
        if (fromWriteReview) {
            rvSuggestedProductList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSuggestedProductList.setHasFixedSize(true);
            rvSuggestedProductList.setNestedScrollingEnabled(false);
            // Tapping a suggestion marks where the product came from and opens the write-review
            // screen for it.
            suggestedProductsAdapter = new SuggestedProductsAdapter(ReviewDetailActivity.this, new ArrayList<ProductListItem>(), (item, context) -> {
                item.productComesFrom = "post_review_suggestions";
                ShortCut.goToWriteReview(ReviewDetailActivity.this , null , item);
            });
            suggestedProductsAdapter.setStarClickEnabled(true);
            rvSuggestedProductList.setAdapter(suggestedProductsAdapter);
            // No callback is passed; the loaded suggestions are handled in
            // onEvent(SuggestedProductsLoadedEvent).
            ApiClient2.getInstance().getSuggestedProducts(null, null , null);
        } else {
            suggestedHeaderText.setVisibility(View.GONE);
            rvSuggestedProductList.setVisibility(View.GONE);
        }

        commentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // Loads the current user's avatar as a centre-cropped circle without disk caching, showing
        // the user-ID-based placeholder while loading and on error.
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserProfilePhoto);

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // lastKeyboardState starts null, so the first callback always applies. After that,
                // only a real change of visibility updates the post button, avatar and comment tools.
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;
                    // While the keyboard is up the post button is enabled and dark and the
                    // tag/upload tools replace the avatar; hiding it reverses all four.
                    if (isVisible) {
                        postButton.setTextColor(getResources().getColor(R.color.inf_black));
                        writeCommentFunctionsContainer.setVisibility(View.VISIBLE);
                        ivUserProfilePhoto.setVisibility(View.GONE);
                        postButton.setEnabled(true);
                    } else {
                        postButton.setTextColor(getResources().getColor(R.color.light_text) );
                        writeCommentFunctionsContainer.setVisibility(View.GONE);
                        ivUserProfilePhoto.setVisibility(View.VISIBLE);
                        postButton.setEnabled(false);
                    }
                }
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Update tagged products list after the user deleted any of them:
                List<ProductListItem> products = new ArrayList<>();
                for (ProductListItem product : taggedProducts) {
                    // Only the first occurrence of each product name is bolded; a product whose
                    // name is no longer found in the text is left out of the rebuilt list.
                    int index = s.toString().indexOf(product.name);
                    if (index >= 0) {
                        // Make span bold:
                        products.add(product);
                        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                        s.setSpan(boldSpan, index, index + product.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                taggedProducts = products;
            }
        });
        // Horizontal strip of picked photos; their URIs are uploaded after a top-level comment is
        // posted.
        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhotosAttached.setLayoutManager(layoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        ((ViewGroup) headerContainer.getParent()).removeView(headerContainer);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, new ArrayList<>());
        // Wrapping the comment adapter in Bookends lets the review header scroll together with the
        // comments.
        Bookends headerAdapter = new Bookends<>(commentAdapter);
        headerAdapter.addHeader(headerContainer);
        commentAdapter.setAttachedHeader(true, headerAdapter);
        rvComments.setAdapter(headerAdapter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addKeyboardToggleListener in onCreate, so the listener stops touching this
        // activity's views once it is destroyed.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the shimmer and requests the review; ReviewCallback hides the progress in both its
        // outcomes.
        if (!loaded) {
            showShimmeringProgress();
            ApiClient2.getInstance().getReview(mReviewId, new ReviewCallback());
        } else {
            callScreenTrack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the ID and flag that the else branch in onCreate restores after recreation.
        outState.putLong(INTENT_REVIEW_ID, mReviewId);
        outState.putBoolean("fromWriteReview", fromWriteReview);
    }

    /**
     * Runs once the review has arrived; it reads reviewListItem, connectedMediaId and
     * connectedMediaIsPhoto, so ReviewCallback must set them before calling it.
     */
    private void initScreen() {
        // Recycler view for review
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reviewRecyclerView.setLayoutManager(layoutManager);
        reviewRecyclerView.setHasFixedSize(true);
        reviewRecyclerView.setNestedScrollingEnabled(false);

        List<ReviewListItem> reviews = new ArrayList<>();
        // The review is shown as a one-item list in InfReviewAdapter.
        reviews.add(reviewListItem);
        reviewRecyclerView.setAdapter(new InfReviewAdapter(this, reviews));
        // The author of the review does not get the "comment this" prompt.
        if (AppUtils.getUserId(this).equals(reviewListItem.author.id)) {
            rlCommentThisContainer.setVisibility(View.GONE);
        }
        if (reviewListItem.comment_count < MIN_INPUT_CHARS_FOR_COMMENT) {
            flCommentsHeader.setVisibility(View.GONE);
        }
        // Shows suggestions that arrived before the review; if they come later, the
        // loaded-suggestions handler shows them.
        if (suggestedProductsAdapter != null && suggestedProductsAdapter.getItemCount() > 0) {
            suggestedHeaderText.setVisibility(View.VISIBLE);
            rvSuggestedProductList.setVisibility(View.VISIBLE);
        }
        rvComments.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvComments.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages exist only while nextCursor is non-null, and commentsLoading blocks a
                // second request until CommentsLoaded or CommentsLoadFailedEvent clears it.
                if (nextCursor != null) {
                    if (!commentsLoading) {
                        commentsLoading = true;
                        showEndlessProgress();
                        getComments();
                    }
                }
            }
        });
        if (connectedMediaId != null) {
            showEndlessProgress();
            getComments();
            // The header shows the first media's comment count, for example 5 with the
            // comment_this string after it.
            tvAllCommentsHeader.setText(
                    String.format("%d %s", reviewListItem.media.get(0).comment_count,
                            getString(R.string.comment_this)));
        } else {
            // A review without media has no comment thread, so the header, the prompt and the
            // writing tools are all hidden.
            flCommentsHeader.setVisibility(View.GONE);
            rlCommentThisContainer.setVisibility(View.GONE);
            writeCommentFunctionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the page after nextCursor (the first page when null) in the current sort order;
     * does nothing when the review has no media.
     */
    private void getComments() {
        if (connectedMediaId != null) {
            showEndlessProgress();
            if (connectedMediaIsPhoto) {
                ApiClient2.getInstance().getPhotoComments(connectedMediaId, nextCursor, sortType);
            } else {
                ApiClient2.getInstance().getVideoComments(connectedMediaId, nextCursor, sortType);
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        // Only the sort label opens the popup; clicks on other views do nothing here.
        if (view.getId() == R.id.tv_sort_type) {
            PopupMenu popupMenu = new PopupMenu(this, view);

            // Inflating the Popup using xml file
            Menu menu = popupMenu.getMenu();
            popupMenu.getMenuInflater().inflate(R.menu.menu_sort, menu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_timestamp:
                            sortType = "-timestamp";
                            tvSortType.setText(R.string.most_recent_lcase);
                            break;
                        case R.id.action_like:
                            sortType = "-like_count";
                            tvSortType.setText(R.string.most_liked_lcase);
                            break;
                    }
                    // Resetting the cursor makes the next CommentsLoaded replace the list instead
                    // of appending to it in the new order.
                    nextCursor = null;
                    showEndlessProgress();
                    getComments();
                    return false;
                }
            });

            popupMenu.show();
        }
    }

    @OnClick
    public void onCommentPostClicked() {
        postComment();
    }

    /**
     * The tagged text is built first, then the length check runs on the raw input; on success the
     * upload notifier shows progress with the posting and failure messages.
     */
    private void postComment() {
        String tags = DialogUtils.getTaggedText(commentInput, taggedProducts, null);
        if (commentInput.getText().toString().replaceAll(" ", "").length() < MIN_INPUT_CHARS_FOR_COMMENT) {
            createDialogPopup(getString(R.string.not_enough_characters),
                    getString(R.string.write_reply_no_min, MIN_INPUT_CHARS_FOR_COMMENT),
                    getString(R.string.ok_got_it),
                    null
            );
        } else {
            UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_comment), getString(R.string.we_couldnt_post_comment));
            // A CommentViewHolder stored as the post button's tag by openKeyboardForWriteComment
            // turns this post into a reply to that comment; with no tag it is a top-level comment
            // on the review's media.
            if (postButton.getTag() != null) {
                ApiClient2.getInstance().replyToComment(
                        ((CommentAdapter.CommentViewHolder) postButton.getTag()).commentId,
                        tags
                );
            } else {
                if (connectedMediaIsPhoto) {
                    ApiClient2.getInstance().postCommentOnPhoto(connectedMediaId, tags);
                } else {
                    ApiClient2.getInstance().postCommentOnVideo(connectedMediaId, tags);
                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or search changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == UPLOAD_PHOTO_CODE) {
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == 800) {
                finish();
            } else if (requestCode == 500) {
                onBackPressed();
            } else if (requestCode == TAG_PRODUCT_CODE) {
                ProductListItem product = data.getExtras().getParcelable("product");
                // The product is added before the text changes so that afterTextChanged finds its
                // name, keeps it in the list and bolds it; "Love this" plus "Gloss" gives "Love
                // this Gloss ".
                taggedProducts.add(product);
                commentInput.setText(String.format("%s %s ", commentInput.getText(), product.name));
                commentInput.setSelection(commentInput.getText().length());
                // Keeps the soft keyboard up on return so the user can keep typing.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                //Refresh comments list
                nextCursor = null;
                showEndlessProgress();
                getComments();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In the write-review flow, back finishes with RESULT_OK instead of the default back
        // behaviour.
        if (fromWriteReview) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick
    public void tv_tag_a_product() {
        SearchProductActivity.startActivity(
                ReviewDetailActivity.this,
                "for_tag_product",
                getString(R.string.tag_a_product_ucase),
                TAG_PRODUCT_CODE

        );
    }

    @OnClick
    public void tv_upload_a_photo() {
        openImagePicker(getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    /**
     * Handles the single review fetch started in onResume.
     */
    private class ReviewCallback extends ApiCallback<ReviewListItem> {

        @Override
        public void onFailure(RetrofitError retrofitError) {
            // Shows the server's message when there is one, otherwise a generic load error;
            // dismissing either dialog leaves the screen.
            hideProgressDialog();
            if (retrofitError != null && retrofitError.getMessage() != null) {
                showError(retrofitError.getMessage(), false, (dialog, which) -> onBackPressed());
            } else {
                showError(getString(R.string.error_review_load), false, (dialog, which) -> onBackPressed());
            }
        }

        @Override
        public void onSuccess(ReviewListItem item, Response response) {
            // A null body is treated like a failed load.
            if (item != null) {
                reviewListItem = item;
                loaded = true;
                // The title is empty when the review has no product.
                String productName = item.product != null ? item.product.name : "";
                setActionBarTitleWithExit(productName);
                // Only the first media item drives the comment thread.
                if(reviewListItem.media!=null && reviewListItem.media.size() > 0){
                    connectedMediaId = reviewListItem.media.get(0).id;
                    if("photo".equalsIgnoreCase(reviewListItem.media.get(0).type)){
                        connectedMediaIsPhoto = true;
                    }
                }

                // The author of the review is not shown the no-comment prompt.
                if(item.author.id.equals(AppUtils.getUserId(ReviewDetailActivity.this))) {
                    noCommentContainer.setVisibility(View.GONE);
                }

                initScreen();
                boolean wasFromWriteReview = fromWriteReview;

                callScreenTrack();
            } else {
                showError(getString(R.string.error_review_load), false, (dialog, which) -> onBackPressed());
            }
            // Progress is hidden on both the success and the null-body path.
            hideProgressDialog();
        }
    }

    /**
     * Hides the beauty-profile panel and its save button; the save result handlers trigger this by
     * clicking the close view.
     */
    @OnClick
    public void onCloseTutorialClicked() {
        beautyProfileContainer.setVisibility(View.GONE);
        saveBeautyProfile.setVisibility(View.GONE);
    }

    @OnClick
    public void onSaveBeautyProfile() {
        final AnswersRequest request = new AnswersRequest();
        // The adapter is refreshed before answers are read from its data.
        profileQuestionsAdapter.notifyDataSetChanged();
        for (ProfileQuestion question : profileQuestionsAdapter.getData()) {
            // Questions without an answer are skipped; for kind "T" (ignoring case) the choice
            // names are sent, otherwise the choice IDs.
            if (question.answer != null) {
                AnswerProfile answerProfile = new AnswerProfile();
                answerProfile.questionId = question.id;
                for (ChoicesProfile choice : question.answer) {
                    if (question.kind.equalsIgnoreCase("T")) {
                        answerProfile.value.add(choice.name);
                    } else {
                        answerProfile.value.add(choice.id);
                    }
                }
                request.answers.add(answerProfile);
            }
        }

        showProgressDialog();
        // Answers are saved against the review's product; success and failure both arrive as
        // events that close the panel.
        ApiClient2.getInstance().saveProfileAnswers(reviewListItem.product.id, request);
    }

    public void onEvent(ApiEvents.ProfileLoadEvent event) {
        throw null;
    }

    /**
     * Success and failure are handled alike: progress is hidden and the panel is closed.
     */
    public void onEvent(ApiEvents.BeautyProfileSavedEvent event) {
        hideProgressDialog();
        closeBeautyProfile.performClick();
    }

    public void onEvent(ApiEvents.BeautyProfileFailedEvent event) {
        hideProgressDialog();
        closeBeautyProfile.performClick();
    }

    /**
     * Leaves the screen when the blocked user wrote this review; nothing happens before the review
     * has loaded.
     */
    public void onEvent(ApiEvents.BlockUserEvent event) {
        Long userId = event.userId;
        if (reviewListItem != null) {
            if (reviewListItem.author != null) {
                if (userId.equals(reviewListItem.author.id)) {
                    finish();
                }
            }
        }
    }

    /**
     * Fills the suggestion list but shows it only after the review has loaded; an empty or missing
     * result hides it.
     */
    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent event) {
        if (event.data != null && event.data.results != null && event.data.results.size() > 0) {
            suggestedProductsAdapter.setData(event.data.results);
            if (reviewListItem != null) {
                suggestedHeaderText.setVisibility(View.VISIBLE);
                rvSuggestedProductList.setVisibility(View.VISIBLE);
            }
        } else {
            suggestedHeaderText.setVisibility(View.GONE);
            rvSuggestedProductList.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the current input, just as the post button does.
     */
    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        postComment();
    }


    /**
     * Clearing commentsLoading first lets endless scrolling request again even if this page is
     * empty.
     */
    public void onEvent(ApiEvents.CommentsLoaded event) {
        commentsLoading = false;
        //Set comments
        if (event.payload.results != null && event.payload.results.size() > 0) {
            noCommentContainer.setVisibility(View.GONE);
            // The sort header appears only when this page holds more than one comment.
            if (event.payload.results.size() > 1) {
                flCommentsHeader.setVisibility(View.VISIBLE);
            }
        }else{
            noCommentContainer.setVisibility(View.VISIBLE);

            // Tapping the no-comment prompt focuses the input and opens the keyboard.
            noCommentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentInput.requestFocus();
                    AppUtils.showKeyboard(ReviewDetailActivity.this, commentInput);
                }
            });
        }
        // nextCursor still holds the value the request was made with, so the choice between
        // replace and append must be made before it is overwritten below.
        if (nextCursor == null) {
            commentAdapter.setItems(event.payload.results);
        } else {
            commentAdapter.addItems(event.payload.results);
        }

        hideEndlessProgress();

        //Prepare for pagination
        nextCursor = event.payload.next;
    }


    /**
     * Clearing the flag lets the next scroll retry the page.
     */
    public void onEvent(ApiEvents.CommentsLoadFailedEvent event) {
        hideProgressDialog();
        commentsLoading = false;
    }

    public void onEvent(ApiEvents.EmptyEvent event) {
        // Nothing to do
    }

    public void onEvent(ApiEvents.CommentPostStarted event) {
        showProgressDialog();
    }

    /**
     * On success the input is cleared, the keyboard hidden and an ActivityRefreshEvent posted on
     * the app event bus.
     */
    public void onEvent(ApiEvents.CommentPosted event) {
        if (event != null && event.payload != null) {
            DialogUtils.showMessage(this, getString(R.string.your_comment_posted));
            KeyboardUtils.hideKeyboard(this);
            commentInput.setText("");
            Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
            if (postButton.getTag() != null) {
                // Reopen the replies list of the answered comment so it shows the new reply
                ((CommentAdapter.CommentViewHolder) postButton.getTag()).llRepliesListContainer.setVisibility(View.GONE);
                ((CommentAdapter.CommentViewHolder) postButton.getTag()).tvViewReplies.performClick();
                // Clearing the tag makes the next post a top-level comment again.
                postButton.setTag(null);
            } else {
                // Images are bound to lastCommentId, the comment just posted.
                lastCommentId = event.payload.id;
                // The local count goes up so the header matches without refetching the review.
                reviewListItem.newCommentAdded();
                tvAllCommentsHeader.setText(String.format("%d %s", reviewListItem.comment_count, getString(R.string.comment_this)));
                // Starts the photo chain at uploadedImageIndex; with no photos pending, the thread
                // reloads from its first page instead.
                if (uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                    ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), ReviewDetailActivity.this);
                } else {
                    //Refresh comments list
                    nextCursor = null;
                    getComments();
                }
            }
        }

    }

    /**
     * Posts a CommentPostFailureNotice, then shows the server's message or a generic error.
     */
    public void onEvent(ApiEvents.CommentPostFailed event) {
        Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
        hideProgressDialog();
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_of_comment_post), false, null);
        }
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        if (event != null && event.payload != null) {
            // Attaches the uploaded image path to the comment in lastCommentId.
            ApiClient2.getInstance().bindCommentImage(lastCommentId, event.payload);
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        hideProgressDialog();
        final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event == null || event.payload == null || TextUtils.isEmpty(event.payload.getMessage())) {
            showError(getString(R.string.error_of_image_post), false, dismissListener);
        } else {
            showError(event.payload.getMessage(), false, dismissListener);
        }
        hideProgressDialog();
    }

    /**
     * Each confirmed image moves the chain on; with 3 photos the index goes 0, 1, 2, and at 3 the
     * chain ends and the thread reloads from the first page.
     */
    public void onEvent(ApiEvents.CommentImageUploaded event) {
        if (event != null && event.payload != null) {
            if (++uploadedImageIndex < mediaAttachedAdapter.getUris().size()) {
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), ReviewDetailActivity.this);
            } else {
                //Refresh comments list
                nextCursor = null;
                getComments();
            }
        }
        hideProgressDialog();
    }

    /**
     * A failed bind shows an error and stops the chain, since only CommentImageUploaded starts the
     * next upload.
     */
    public void onEvent(ApiEvents.CommentImageBindFailed event) {
        hideProgressDialog();
        final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event == null || event.payload == null || TextUtils.isEmpty(event.payload.getMessage())) {
            showError(getString(R.string.error_of_image_post), false, dismissListener);
        } else {
            showError(event.payload.getMessage(), false, dismissListener);
        }
        hideProgressDialog();
    }

    public void openKeyboardForWriteComment(CommentAdapter.CommentViewHolder holder) {
        postButton.setTag(holder);
        AppUtils.showKeyboard(ReviewDetailActivity.this, commentInput);
        if (commentInput.getText() == null || !commentInput.getText().toString().contains(holder.username)) {
            commentInput.setText(String.format("@%s ", holder.username));
        }
        commentInput.setSelection(commentInput.getText().length());
        rvComments.smoothScrollToPosition(holder.getAdapterPosition() - 1);
    }
}
