/*
 * Shows one photo or video post with its comment thread. onResume fetches the post by mediaId
 * until a fetch succeeds; initScreen then sets up the media list and asks for the first page of
 * comments, and later pages load as the comment list scrolls. Posting, replying, tagging products
 * and attaching photos start API calls whose results come back through the onEvent handlers below.
 * After a top-level comment is posted, attached images upload one after another, each bound to
 * that comment's id, and the comments reload from the first page once none remain. nextCursor is
 * the shared paging state: null means the next page replaces the list.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.CommentAdapter;
import com.ixlaza.ui.adapter.InfMediaAdapter;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;

import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * mediaDetail and mediaId survive recreation through the generated state saver, while
 * algoliaQueryId and the hide-photo-added flag are written by hand in onSaveInstanceState.
 */
public class MediaDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; INTENT_HIDE_PHOTO_ADDED doubles as the saved-state key
     * for the same flag.
     */
    public static final String INTENT_MEDIA_ID_EXTRA = "mediaId";
    public static final String INTENT_SHOW_CROSS_AS_BACK = "showCross";
    public static final String INTENT_HIDE_PHOTO_ADDED = "hidePhotoAdded";
    public static final String INTENT_ANSWER = "media";

    /**
     * Minimum count of non-space characters postComment accepts: "a b" strips to "ab", length 2,
     * and passes; " a " strips to "a", length 1, and is rejected.
     */
    private static final int MIN_INPUT_CHARS_FOR_COMMENT = 2;

    /**
     * Request code used by every launcher below, so the caller's onActivityResult can tell this
     * screen's result apart.
     */
    public static final int RC_PREVIEW_NEW_MEDIA = 679;

    /**
     * Request codes for the product picker and the image picker, matched in onActivityResult
     * alongside the literal codes 800 and 802.
     */
    public static final int TAG_PRODUCT_CODE = 300;
    public static final int UPLOAD_PHOTO_CODE = 400;

    @BindView(R.id.et_comment_input) EditText commentInput;
    @BindView(R.id.tv_post) TextView postButton;
    @BindView(R.id.iv_user_profile_photo) ImageView ivUserProfilePhoto;
    @BindView(R.id.fl_no_comment_container) FrameLayout noCommentContainer;
    @BindView(R.id.tv_comments_list_head) TextView tvAllCommentsHeader;
    @BindView(R.id.tv_sort_type) TextView tvSortType;
    @BindView(R.id.rv_media) RecyclerView rvMedia;
    @BindView(R.id.rv_comments) RecyclerView rvComments;
    @BindView(R.id.rv_photos_attached) RecyclerView rvPhotosAttached;
    @BindView(R.id.ll_write_comment_functions_container) LinearLayout writeCommentFunctionsContainer;
    @BindView(R.id.fl_comments_header) FrameLayout flCommentsHeader;
    @BindView(R.id.rl_comment_this_container) RelativeLayout rlCommentThisContainer;
    @BindView(R.id.ll_header_container) LinearLayout headerContainer;

    /**
     * Written and read by MediaDetailActivity$$StateSaver under the keys "mediaDetail" and
     * "mediaId".
     */
    @State protected MediaDetail mediaDetail;
    @State protected Long mediaId;

    /**
     * Id of the latest top-level comment posted here. Uploaded comment images are bound to it.
     */
    private Long lastCommentId;
    /**
     * Products tagged into the comment text; afterTextChanged drops any whose name no longer
     * appears in the input.
     */
    private List<ProductListItem> taggedProducts = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Cursor for the next comments page: null means the next load starts over and replaces the
     * list, so every full reload sets it to null first.
     */
    private String nextCursor = null;
    private MediaAttachedAdapter mediaAttachedAdapter;
    /**
     * Sort key sent with every comments request; the sort popup switches it between newest first
     * and most liked.
     */
    private String sortType = "-timestamp";
    /**
     * Stops the endless-scroll listener from requesting another page while one is in flight;
     * cleared when a page loads or fails.
     */
    private boolean commentsLoading = false;
    /**
     * Null until the first keyboard toggle, so the first callback always applies its styling.
     */
    private Boolean lastKeyboardState;
    /**
     * Index into the attached image URIs of the next image to upload; advanced only in the
     * CommentImageUploaded handler.
     */
    private int uploadedImageIndex;
    private boolean hidePhotoAddedTitle = false;
    /**
     * Set once the media fetch returns, so onResume stops refetching and only tracks the screen.
     */
    private boolean loaded;
    private String algoliaQueryId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_media_detail);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        this.setActionBarTitleWithBack(this.getString(R.string.media_ucase));
        this.setEndlessScrollMargin(AppUtils.dpToPx(50));

        Intent intent = this.getIntent();
        String action = intent.getAction();
        DialogUtils.setUpInput(this, commentInput);
        //Opened from a link: the first path segment holds the media id
        if (Intent.ACTION_VIEW.equals(action)) {
            // For a link whose path is "/12345/...", the first segment "12345" becomes mediaId
            // 12345; a first segment of "photos" closes the screen instead.
            String mediaIdTxt = intent.getData().getPathSegments().get(0);
            mediaIdTxt = mediaIdTxt.trim();
            if (mediaIdTxt.equals("photos")) {
                this.finish();
                return;
            }
            mediaId = Long.parseLong(mediaIdTxt);
        } else {
            // Extras are read only on first creation. On recreation mediaId is not re-read here
            // because it is an @State field, and algoliaQueryId and the hide flag come from the
            // bundle written by onSaveInstanceState.
            if (savedInstanceState == null) {
                mediaId = this.getIntent().getExtras().getLong(INTENT_MEDIA_ID_EXTRA);
                algoliaQueryId = this.getIntent().getExtras().getString("algoliaQueryId", null);
                if (this.getIntent().getExtras().getBoolean(INTENT_SHOW_CROSS_AS_BACK, false))
                    this.showCrossIconOnLeft(null);
                hidePhotoAddedTitle = this.getIntent().getExtras().getBoolean(INTENT_HIDE_PHOTO_ADDED, false);
            } else {
                algoliaQueryId = savedInstanceState.getString("algoliaQueryId", null);
                hidePhotoAddedTitle = savedInstanceState.getBoolean(INTENT_HIDE_PHOTO_ADDED, false);
            }
        }

        commentInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        //Load user profile pic:
        ImageLoader.with(this).load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivUserProfilePhoto);

        // Repeated notifications with the same visibility are ignored. The post button is enabled
        // only while the keyboard is shown, and the comment tools row replaces the avatar during
        // that time.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (lastKeyboardState == null || lastKeyboardState != isVisible) {
                    lastKeyboardState = isVisible;
                    if (isVisible) {
                        MediaDetailActivity.this.postButton.setTextColor(getResources().getColor(R.color.inf_black));
                        MediaDetailActivity.this.writeCommentFunctionsContainer.setVisibility(View.VISIBLE);
                        MediaDetailActivity.this.ivUserProfilePhoto.setVisibility(View.GONE);
                        MediaDetailActivity.this.postButton.setEnabled(true);
                    } else {
                        MediaDetailActivity.this.postButton.setTextColor(getResources().getColor(R.color.light_text));
                        MediaDetailActivity.this.writeCommentFunctionsContainer.setVisibility(View.GONE);
                        MediaDetailActivity.this.ivUserProfilePhoto.setVisibility(View.VISIBLE);
                        MediaDetailActivity.this.postButton.setEnabled(false);
                    }
                }
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the tag list on every edit: a product stays tagged only while its name
                // still appears in the text, so deleting part of a tagged name untags it.
                List<ProductListItem> tagged = new ArrayList<ProductListItem>();
                for (ProductListItem item : taggedProducts) {
                    // Only the first occurrence is bolded. For example, text "nice Foo " with
                    // product name "Foo" gives index 5 and a bold span over characters 5 to 8.
                    int index = s.toString().indexOf(item.name);
                    if(index >= 0) {
                        tagged.add(item);
                        s.setSpan(new StyleSpan(Typeface.BOLD), index, index + item.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                taggedProducts = (tagged);
            }
        });

        // Horizontal strip of photos picked for the comment; its URI list is what the upload chain
        // in the CommentPosted and CommentImageUploaded handlers walks through.
        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhotosAttached.setLayoutManager(layoutManager);
        rvPhotosAttached.setHasFixedSize(true);
        rvPhotosAttached.setAdapter(mediaAttachedAdapter);

        ((ViewGroup)headerContainer.getParent()).removeView(headerContainer);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, new ArrayList<Comment>());
        // The wrapper, not commentAdapter, is set on the RecyclerView, so the media header scrolls
        // together with the comments.
        Bookends headerAdapter = new Bookends<>(this.commentAdapter);
        headerAdapter.addHeader(headerContainer);
        commentAdapter.setAttachedHeader(true, headerAdapter);
        rvComments.setAdapter(headerAdapter);

    }

    @OnClick
    public void onCommentPostClicked() {
        // Same path as SubmitAnswerEvent: both end in postComment.
        this.postComment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a fetch returns, every resume refetches the media and shows the progress dialog;
        // after that, only the tracking event fires.
        if (!loaded) {
            showProgressDialog();
            ApiClient2.getInstance().getMediaDetail(mediaId, new MediaDetailCallback());
        } else {
            this.callScreenTrack();
        }
    }

    /**
     * Tracking fires only when the media is loaded and has at least one product tag. The owner
     * flag compares the author id with the current user, and item_tags_ids is always sent as an
     * empty list.
     */
    private void callScreenTrack() {
        if (mediaDetail != null && mediaDetail.tagCount > 0) {
            Map<String, Object> items = new HashMap<>();
            items.put("item_user_id", mediaDetail.author.id);
            items.put("item_is_owner", mediaDetail.author.id.equals(AppUtils.getUserId(this)));
            items.put("item_id", mediaDetail.id);
            items.put("like_count", mediaDetail.likeCount);
            items.put("item_tags_ids", new ArrayList<>());
            items.put("item_products_tags_count", mediaDetail.tagCount);
            items.put("item_caption", mediaDetail.text);
            AnalyticsTracker.trackScreen("Contest ReceiptProduct Detail", items);
        }
    }

    /**
     * Handles the media fetch started from onResume and from result code 802.
     */
    private class MediaDetailCallback extends ApiCallback<MediaDetail> {

        @Override
        public void onFailure(RetrofitError error) {
            // When the error carries a message, dismissing it goes back through onBackPressed;
            // otherwise a generic message is shown and dismissing it finishes the screen.
            hideProgressDialog();
            if (error != null && error.getMessage() != null)
                showError(error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MediaDetailActivity.this.onBackPressed();
                    }
                });
            else {
                showError(getString(R.string.error_on_get_media_detail), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MediaDetailActivity.this.finish();
                    }
                });
            }
        }

        @Override
        public void onSuccess(MediaDetail mediaDetail, Response response) {
            // Set even when the body is null; that case shows an error whose dismissal finishes
            // the screen.
            loaded = true;
            hideProgressDialog();
            if (mediaDetail != null) {
                MediaDetailActivity.this.mediaDetail = mediaDetail;
                // The author sees no empty-comments prompt on their own media.
                if (MediaDetailActivity.this.mediaDetail.author.id.equals(AppUtils.getUserId(MediaDetailActivity.this))) {
                    noCommentContainer.setVisibility(View.GONE);
                }
                if (MediaDetailActivity.this.mediaDetail.contest != null)
                    MediaDetailActivity.this.setActionBarTitleWithBack(MediaDetailActivity.this.mediaDetail.contest.title);
                // When started with a recommended product id, the product is fetched before the
                // screen is built. If that fetch fails, only the dialog is hidden and initScreen
                // is not called.
                if (MediaDetailActivity.this.getIntent().getExtras() != null && MediaDetailActivity.this.getIntent().getExtras().containsKey("recommendedProductId")) {
                    MediaDetailActivity.this.showProgressDialog();
                    ApiClient2.getInstance().getProduct(MediaDetailActivity.this.getIntent().getExtras().getLong("recommendedProductId"), new ApiCallback<ProductData>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            MediaDetailActivity.this.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(ProductData productData, Response response) {
                            // show the media, then open the review screen for the recommended product:
                            MediaDetailActivity.this.initScreen();
                            MediaDetailActivity.this.hideProgressDialog();
                            // This activity's own intent is retargeted and reused, so all its
                            // extras, including mediaId and recommendedProductId, travel to the
                            // review screen along with the product.
                            Intent intent = MediaDetailActivity.this.getIntent();
                            intent.setClass(MediaDetailActivity.this, WriteReviewActivity.class);
                            ProductListItem product = productData.getMinimizedProductAsListItem();
                            product.productComesFrom = "post_photo_probe";
                            intent.putExtra("product", product);
                            MediaDetailActivity.this.startActivity(intent);
                        }
                    });
                } else
                    MediaDetailActivity.this.initScreen();
            } else {
                MediaDetailActivity.this.showError(MediaDetailActivity.this.getString(R.string.error_on_get_media_detail), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MediaDetailActivity.this.finish();
                    }
                });
            }
            // Runs after every response, including while the recommended-product fetch is still
            // pending, when mediaDetail may not be set yet.
            MediaDetailActivity.this.callScreenTrack();
        }
    }

    /**
     * Needs mediaDetail to be set; it is called only from the success paths of
     * MediaDetailCallback.
     */
    private void initScreen() {
        // For example, a comment_count of 5 gives "5 commented this..."; the CommentPosted handler
        // later rewrites this text from a string resource.
        tvAllCommentsHeader.setText(String.format("%d commented this...", mediaDetail.comment_count));
        final LinearLayoutManager mediaLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMedia.setLayoutManager(mediaLayoutManager);
        rvMedia.setHasFixedSize(true);
        rvMedia.setNestedScrollingEnabled(false);
        // The media adapter gets a one-element list that holds just this post.
        ArrayList<MediaDetail> feeds = new ArrayList<>();
        feeds.add(this.mediaDetail);

        InfMediaAdapter adapter = new InfMediaAdapter(MediaDetailActivity.this, feeds);
        adapter.setHidePhotoAddedTitle(hidePhotoAddedTitle);
        adapter.setAlgoliaQueryId(algoliaQueryId);
        rvMedia.setAdapter(adapter);

        // Authors cannot comment on their own media, so the comment box is hidden for them.
        if (AppUtils.getUserId(this).equals(mediaDetail.author.id)) {
            rlCommentThisContainer.setVisibility(View.GONE);
        }

        // With 1 comment the header and sort control are hidden; with 2 or more it stays.
        if (this.mediaDetail.comment_count < 2) { //hide the comment list header when there are fewer than two comments
            flCommentsHeader.setVisibility(View.GONE);
        }

        // Only the cursor drives paging: the page and count arguments are ignored, and a request
        // goes out only when the last page returned a next cursor and no load is running.
        rvComments.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvComments.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (MediaDetailActivity.this.nextCursor != null && !commentsLoading) {
                    commentsLoading = true;
                    MediaDetailActivity.this.showEndlessProgress();
                    MediaDetailActivity.this.getComments();
                }
            }
        });
        // nextCursor is still null here, so this first page replaces the empty list.
        this.getComments();
    }

    /**
     * No callback is passed. The outcome arrives in the CommentsLoaded and CommentsLoadFailedEvent
     * handlers. A type of "Photo" in any letter case uses the photo endpoint, and anything else
     * uses the video endpoint.
     */
    private void getComments() {
        showEndlessProgress();
        if ("Photo".equalsIgnoreCase(mediaDetail.type))
            ApiClient2.getInstance().getPhotoComments(mediaDetail.id, nextCursor, sortType);
        else
            ApiClient2.getInstance().getVideoComments(mediaDetail.id, nextCursor, sortType);
    }


    @OnClick
    public void onClick(View v) {
        // Either sort choice resets the cursor, so the reload replaces the current list in the new
        // order instead of appending to it.
        if (v.getId() == R.id.tv_sort_type) {
            PopupMenu popup = new PopupMenu(this, v);
            Menu popupMenu = popup.getMenu();
            popup.getMenuInflater().inflate(R.menu.menu_sort,
                    popupMenu);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_timestamp:
                            MediaDetailActivity.this.sortType = "-timestamp";
                            tvSortType.setText(R.string.most_recent);
                            nextCursor = null;
                            showProgressDialog();
                            MediaDetailActivity.this.getComments();
                            break;
                        case R.id.action_like:
                            MediaDetailActivity.this.sortType = "-like_count";
                            tvSortType.setText(R.string.most_liked_lcase);
                            nextCursor = null;
                            showProgressDialog();
                            MediaDetailActivity.this.getComments();
                            break;
                    }

                    return false;
                }
            });

            popup.show(); //showing popup menu
        }
    }

    /**
     * Every overload starts this screen for a result with RC_PREVIEW_NEW_MEDIA; they differ only
     * in the optional extra they add.
     */
    public static void startActivity(Activity activity, Long mediaId, boolean showCrossAsBack, String algoliaQueryId) {
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra(INTENT_MEDIA_ID_EXTRA, mediaId);
        intent.putExtra(INTENT_SHOW_CROSS_AS_BACK, showCrossAsBack);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        activity.startActivityForResult(intent, RC_PREVIEW_NEW_MEDIA);
    }

    /**
     * The recommendedProductId extra makes MediaDetailCallback fetch that product and hand off to
     * WriteReviewActivity after the media loads.
     */
    public static void startActivity(Activity activity, Long mediaId, boolean showCrossAsBack, String algoliaQueryId, Long recommendProduct) {
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra(INTENT_MEDIA_ID_EXTRA, mediaId);
        intent.putExtra(INTENT_SHOW_CROSS_AS_BACK, showCrossAsBack);
        intent.putExtra("recommendedProductId", recommendProduct);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        activity.startActivityForResult(intent, RC_PREVIEW_NEW_MEDIA);
    }

    public static void startActivity(Activity activity, Long mediaId, boolean showCrossAsBack, String algoliaQueryId, boolean hidePhotoAdded) {
        Intent intent = new Intent(activity, MediaDetailActivity.class);
        intent.putExtra(INTENT_MEDIA_ID_EXTRA, mediaId);
        intent.putExtra(INTENT_SHOW_CROSS_AS_BACK, showCrossAsBack);
        intent.putExtra(INTENT_HIDE_PHOTO_ADDED, hidePhotoAdded);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        activity.startActivityForResult(intent, RC_PREVIEW_NEW_MEDIA);
    }

    /**
     * The caller's intent is reused as-is, so it must already carry the media id extra, or a VIEW
     * action with data, for onCreate to read.
     */
    public static void startActivityForContestPost(Activity activity, Intent intent) {
        intent.setClass(activity, MediaDetailActivity.class);
        intent.putExtra(INTENT_SHOW_CROSS_AS_BACK, true);
        activity.startActivityForResult(intent, RC_PREVIEW_NEW_MEDIA);
    }

    /**
     * These two keys are the ones onCreate reads back when savedInstanceState is non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("algoliaQueryId", algoliaQueryId);
        outState.putBoolean(INTENT_HIDE_PHOTO_ADDED, hidePhotoAddedTitle);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the keyboard listener added in onCreate.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPLOAD_PHOTO_CODE) {
                // The picked image's URI joins the attached strip and is uploaded after the next
                // top-level comment posts.
                mediaAttachedAdapter.addItem(data.getData());
            } else if (requestCode == 800) {
                this.finish();
            } else if (requestCode == TAG_PRODUCT_CODE) {
                ProductListItem productListItem = data.getExtras().getParcelable("product");
                // The product is added before setText so that the text watcher run by setText
                // already finds it and bolds its name.
                taggedProducts.add(productListItem);

                // Appends the name with spaces: input "Hi" and product "Foo" become "Hi Foo ", and
                // the cursor moves to the end.
                commentInput.setText(String.format("%s %s ", commentInput.getText(), productListItem.name));
                commentInput.setSelection(commentInput.getText().length());

                // Keeps the soft keyboard open on return so typing can continue.
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else if (requestCode == 802) {
                showProgressDialog();
                ApiClient2.getInstance().getMediaDetail(mediaId, new MediaDetailCallback());
            } else {
                // Any other request code reloads the comments from the first page.
                nextCursor = null;
                showProgressDialog();
                getComments();
            }
        }
    }

    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent answerEvent) {
        this.postComment();
    }

    private void postComment() {
        // The tagged text is built first, but the length check uses the raw input with spaces
        // removed; other whitespace such as newlines still counts toward the minimum.
        String text = DialogUtils.getTaggedText(commentInput, taggedProducts, null);
        if (commentInput.getText().toString().replaceAll(" ", "").length() < MIN_INPUT_CHARS_FOR_COMMENT) { //at least two non-space chars required
            createDialogPopup(getString(R.string.not_enough_characters), getString(R.string.write_reply_no_min, MIN_INPUT_CHARS_FOR_COMMENT), getString(R.string.ok_got_it), null);
            return;
        }
        // Nothing is sent while the media is still unloaded. A holder stored on postButton makes
        // this a reply to that comment; otherwise it is a top-level comment on the photo or video,
        // chosen by type.
        if (mediaDetail != null) {
            UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_comment), getString(R.string.post_comment_failed));
            if (postButton.getTag() != null)
                ApiClient2.getInstance().replyToComment(((CommentAdapter.CommentViewHolder) postButton.getTag()).commentId, text);
            else if ("photo".equalsIgnoreCase(mediaDetail.type))
                ApiClient2.getInstance().postCommentOnPhoto(mediaDetail.id, text);
            else
                ApiClient2.getInstance().postCommentOnVideo(mediaDetail.id, text);
        }

    }

    public void openKeyboardForWriteComment(CommentAdapter.CommentViewHolder holder) {
        // The holder stored on postButton marks the next post as a reply; the CommentPosted
        // handler clears it.
        postButton.setTag(holder);
        AppUtils.showKeyboard(MediaDetailActivity.this, commentInput);
        // The @username prefix is written only when the input does not already contain that name,
        // so an existing draft addressed to that user is kept.
        if (commentInput.getText() == null || !commentInput.getText().toString().contains(holder.username))
            commentInput.setText(String.format("@%s ", holder.username));
        commentInput.setSelection(commentInput.getText().length());
        rvComments.smoothScrollToPosition(holder.getAdapterPosition() - 1);
    }

    @OnClick
    public void tv_tag_a_product() {
        // The chosen product comes back through onActivityResult under TAG_PRODUCT_CODE.
        SearchProductActivity.startActivity(this, "for_tag_product", getString(R.string.tag_a_product_ucase), TAG_PRODUCT_CODE);
    }

    @OnClick
    public void tv_upload_a_photo() {
        // The picked image comes back through onActivityResult under UPLOAD_PHOTO_CODE.
        this.openImagePicker(this.getString(R.string.choose_a_photo), UPLOAD_PHOTO_CODE, null, null);
    }

    public void onEvent(ApiEvents.CommentsLoadStarted commentsLoadStarted) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.CommentsLoaded commentsLoaded) {
        // Cleared first so the scroll listener may request the next page.
        this.commentsLoading = false;
        if (commentsLoaded.payload != null) {
            // A non-empty page hides the empty prompt. An empty or null result shows the prompt
            // and makes tapping it focus the input and open the keyboard.
            if (commentsLoaded.payload.results != null && commentsLoaded.payload.results.size() > 0) {
                noCommentContainer.setVisibility(View.GONE);
                commentsLoaded.payload.results.size();
            } else {
                noCommentContainer.setVisibility(View.VISIBLE);
                noCommentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentInput.requestFocus();
                        AppUtils.showKeyboard(MediaDetailActivity.this, commentInput);
                    }
                });
            }
            // Whether to replace or append is decided by the cursor as it stood before this page;
            // only afterwards does it advance, and a null next ends paging.
            if (nextCursor == null)
                commentAdapter.setItems(commentsLoaded.payload.results);
            else
                commentAdapter.addItems(commentsLoaded.payload.results);
            nextCursor = commentsLoaded.payload.next;
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.CommentsLoadFailedEvent commentsLoaded) {
        hideProgressDialog();
        commentsLoading = false;
    }

    public void onEvent(ApiEvents.CommentPostStarted commentPostStarted) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.CommentPosted commentEvent) {
        // A null event or payload changes nothing, so the progress dialog stays up.
        if (commentEvent == null || commentEvent.payload == null) return;

        DialogUtils.showToast(this, getString(R.string.your_comment_posted));
        KeyboardUtils.hideKeyboard(this);
        commentInput.setText("");
        Application.getEventBus().post(new ApiEvents.ActivityRefreshEvent());
        // A reply collapses and then re-expands that comment's replies through its view-replies
        // control so the new reply shows. The tag is then cleared so the next post is top-level.
        if (postButton.getTag() != null) {
            ((CommentAdapter.CommentViewHolder) postButton.getTag()).llRepliesListContainer.setVisibility(View.GONE);
            ((CommentAdapter.CommentViewHolder) postButton.getTag()).tvViewReplies.performClick();
            postButton.setTag(null);
        } else {
            // Images are bound to the comment just posted.
            this.lastCommentId = commentEvent.payload.id;
            // Increments the local count used by the header text below.
            mediaDetail.newCommentAdded();
            tvAllCommentsHeader.setText(String.format(getString(R.string.x_amount_of_commented_this), mediaDetail.comment_count));
            // For example, with two attached images and index 0, image 0 uploads now; once both
            // CommentImageUploaded events arrive the index is 2 and the comments reload.
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size())
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            else {
                nextCursor = null;
                getComments();
            }
        }
    }

    public void onEvent(ApiEvents.CommentPostFailed event) {
        // Re-broadcasts the failure on the app event bus before showing it here; the payload's own
        // message is preferred over the generic string.
        Application.getEventBus().post(new ApiEvents.CommentPostFailedBroadcast());
        hideProgressDialog();
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, null);
            return;
        }
        showError(getString(R.string.error_on_post_media_comment), false, null);
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        if (event != null && event.payload != null) {
            // Binds each uploaded path to lastCommentId, which the CommentPosted handler sets
            // before the first upload starts.
            ApiClient2.getInstance().bindCommentImage(lastCommentId, event.payload);
        }
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // The upload chain stops here: the index is not advanced and the comments are not
        // reloaded.
        hideProgressDialog();
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, positiveListener);
        } else {
            showError(getString(R.string.error_on_uploading_comment_image), false, positiveListener);
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.CommentImageUploaded event) {
        if (event != null && event.payload != null) {
            // Moves on to the next attached image; after the last one, the comments reload from
            // the first page. A null payload leaves the index unchanged and starts nothing.
            uploadedImageIndex++;
            if (uploadedImageIndex < mediaAttachedAdapter.getUris().size())
                ApiClient2.getInstance().uploadPhoto(mediaAttachedAdapter.getUris().get(uploadedImageIndex), this);
            else {
                nextCursor = null;
                getComments();
            }
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.CommentImageBindFailed event) {
        // Shows the bind error; the upload index and the comment list are left unchanged.
        hideProgressDialog();
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, positiveListener);
        } else {
            showError(getString(R.string.error_on_media_comment_image_bind), false, positiveListener);
        }
        hideProgressDialog();
    }
}
