/*
 * Binds a scrolling feed of photo and video posts, each row showing the author, follow state,
 * likes, caption or review text, the media and product tags placed over the image. Incoming lists
 * go through filterMediasByBlock, which splits them into the visible medias list and a withheld
 * blockedMedias list, and block or unblock events from the application event bus move items
 * between the two. Each view holder wires its listeners once and looks up its item by adapter
 * position on every tap. Per-media UI state lives in cachedItemDatas, keyed by media id. Edit,
 * report and delete flows set marker fields that a later call or bus event completes.
 */
package com.ixlaza.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Vibrator;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.databinding.PhotoItemBinding;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.FocusedMediaWithListActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.ui.activity.TagProductsOnPhotoActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WelcomeGuestActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.ui.util.LinearLayoutManagerWithSmoothScroller;
import com.ixlaza.ui.util.LinkMovementMethodOverride;
import com.ixlaza.ui.util.MyBounceInterpolator;
import com.ixlaza.ui.util.ShortCut;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.ShareUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InfMediaAdapter extends RecyclerView.Adapter<InfMediaAdapter.PhotoViewHolder> {

    /**
     * Both constructors cast the given Activity to BaseActivity, so any other Activity type fails
     * with a ClassCastException at construction.
     */
    private BaseActivity activity;
    /**
     * The list bound to the rows. The three-argument constructor adopts the caller's list object,
     * so caller and adapter share it until setItems or blockUserContent swaps in a new list.
     */
    private List<MediaDetail> medias = new ArrayList<>();
    /**
     * Items held back because their author is blocked, so that unblockUserContent can bring them
     * back.
     */
    private List<MediaDetail> blockedMedias = new ArrayList<>();
    /**
     * Read once at construction and compared with each author id in onBindViewHolder to hide the
     * follow button on the user's own posts.
     */
    private Long loggedInUserId;
    /**
     * Set only when this adapter opens a report dialog. The flag event handlers do nothing while
     * it is false.
     */
    private boolean waitingForEventResult = false;
    /**
     * The item that AnswerFlaggedEvent marks as userFlagged once the report succeeds.
     */
    private MediaDetail photoFlagged;
    private boolean firstItemAnimated = true;
    /**
     * Adapter position of the item opened for editing, or -1 when no edit is pending.
     * getPhotoIdWaitingForUpdate reads it and updateItem consumes it.
     */
    private int positionWaitingForUpdate = -1;
    private boolean hidePhotoAddedTitle;
    /**
     * Set only by the three-argument constructor. When non-null, the owner's menu shows the edit
     * entry even for media with no tags.
     */
    private Long moduleId;
    /**
     * Turns on the mute menu entry and hides the timestamp of old posts in onBindViewHolder.
     */
    private boolean homepageFeedAdapter = false;
    /**
     * Keyed by media id rather than position, so tag display state outlives holder recycling.
     * getItemCache creates entries on demand and updateItem drops them.
     */
    private Map<Long, PhotoItemCacheObject> cachedItemDatas = new HashMap<>();
    private ItemRemoveListener itemRemoveListener;
    /**
     * Bottom padding in dp, read in the holder constructor. setBottomPadding therefore only
     * affects holders created after it is called. A value of 0 also hides both footer bars.
     */
    private int bottomPadding = 10;
    /**
     * Position captured when a delete is confirmed, -1 otherwise. Cleared by the local-removal
     * branch of the delete callback or by MediasRefreshEvent.
     */
    private int lastDeleted = -1;
    /**
     * An adapter field shared by every holder's product strip scroll listener. It records the last
     * first-fully-visible product index seen by any of them.
     */
    private int firstVisibleProductItem;
    /**
     * Display width in pixels, measured once at construction. It is used as the side of the square
     * image and tag overlay and to scale tag offsets into pixels.
     */
    private int screenWidth;
    private Set<String> openedPhotoContests;
    /**
     * When non-empty, each new like also sends a conversion event for this search query.
     */
    private String algoliaQueryId;
    /**
     * When a listener is set, a successful delete hands the item to it instead of removing the row
     * here.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(MediaDetail mediaDetail);
    }

    public void setItemRemoveListener(ItemRemoveListener listener) {
        this.itemRemoveListener = listener;
    }

    /**
     * Registers with the event bus so the onEvent methods receive events. Items are copied into
     * the internal list through the block filter, so posts by blocked authors start out in
     * blockedMedias. The screen width is measured before any holder is created, which needs it.
     */
    public InfMediaAdapter(Activity activity, List<MediaDetail> items) {
        this.setHasStableIds(true);
        Application.getEventBus().register(this);
        this.activity = (BaseActivity) activity;
        findScreenWidth();

        filterMediasByBlock(items);
        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Unlike the other constructor, this one keeps the caller's list as is, with no block
     * filtering, so blockedMedias starts empty and posts by blocked authors are shown.
     */
    public InfMediaAdapter(Activity activity, List<MediaDetail> items, Long moduleId) {
        this.setHasStableIds(true);
        this.activity = (BaseActivity) activity;
        this.moduleId = moduleId;
        this.medias = items;
        loggedInUserId = AppUtils.getUserId(activity);
        Application.getEventBus().register(this);
        findScreenWidth();

    }

    /**
     * Never returns null, and it returns the same object on repeated calls for one id, so callers
     * may keep the reference and mutate it.
     */
    private PhotoItemCacheObject getItemCache(Long mediaId){
        if(cachedItemDatas.containsKey(mediaId)) {
            return cachedItemDatas.get(mediaId);
        } else {
            PhotoItemCacheObject cache = new PhotoItemCacheObject();
            cachedItemDatas.put(mediaId, cache);
            return cache;
        }
    }
    /**
     * showedAllTags records whether tag bubbles are currently drawn. waitingResponse stops a
     * second tag fetch while one is pending. lastClickedItemIndex is the bubble whose tap scrolled
     * the product strip, or -1.
     */
    private class PhotoItemCacheObject {
        public boolean showedAllTags;
        public boolean showPermanently;
        public boolean waitingResponse;
        public int lastClickedItemIndex = -1;
    }
    /**
     * Listeners are attached once per holder. Each one resolves medias.get(getAdapterPosition())
     * when it fires, so it follows whatever item the holder is bound to at that moment.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        PhotoItemBinding binding;

        /**
         * Fed by the tag overlay's touch listener. onDown returns true so the overlay consumes the
         * down event and keeps receiving the gesture that a double tap needs.
         */
        GestureDetector gd = new GestureDetector(activity,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // A double tap only ever likes. It clicks the like button only when the
                        // item is not yet liked, so it never unlikes.
                        MediaDetail media = medias.get(getAdapterPosition());
                        if(!media.userLiked)
                        binding.likeButton.performClick();
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }


                });
        /**
         * Tags already on the media are drawn at once. Otherwise old bubbles are cleared and the
         * tags are fetched, then drawn. While a fetch is pending, a repeat call draws with
         * whatever tags exist instead of fetching again. A null or empty response leaves
         * waitingResponse set, so later calls draw without fetching.
         */
        public void getAndShowAllTags(final boolean animate) {

            final PhotoItemCacheObject cacheObject = InfMediaAdapter.this.getItemCache(medias.get(getAdapterPosition()).id) ;
            final MediaDetail media = medias.get(getAdapterPosition());
            if (!cacheObject.waitingResponse) {
                cacheObject.waitingResponse = true;
                if (media.tags!= null && media.tags.size() > 0) {
                    cacheObject.waitingResponse = false;
                    showAllTagsOnImage(PhotoViewHolder.this, animate);
                } else {
                    binding.tagsContainer.removeAllViews();
                    // The callback stores tags on the media captured when the request was made,
                    // but drawing uses the holder's adapter position at response time.
                    ApiClient2.getInstance().getPhotoTags(medias.get(getAdapterPosition()).id, new ApiCallback<ArrayList<PhotoTag>>() {
                        @Override
                        public void onSuccess(ArrayList<PhotoTag> tags, Response response) {
                            if (tags != null && tags.size() > 0) {
                                media.tags = tags;
                                cacheObject.waitingResponse = false;
                                showAllTagsOnImage(PhotoViewHolder.this, animate);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            cacheObject.waitingResponse = false;
                        }
                    });
                }
            } else {
                InfMediaAdapter.this.showAllTagsOnImage(PhotoViewHolder.this, animate);
            }
        }
        public PhotoViewHolder(PhotoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Keeps the highlighted tag bubble in step with the product strip, since both follow
            // the order of media.tags. Example: tapping bubble 3 while card 0 is first sets
            // lastClickedItemIndex to 3. As cards 1 and 2 pass during the smooth scroll,
            // highlighting is skipped, and at card 3 bubble 3 is activated and the index is reset
            // to -1.
            binding.productTagsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() >=0 &&
                            ((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != firstVisibleProductItem){
                        firstVisibleProductItem = ((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        long mediaId =  medias.get(getAdapterPosition()).id;
                        if(getItemCache(mediaId).lastClickedItemIndex == -1 ||
                                 firstVisibleProductItem == getItemCache(mediaId).lastClickedItemIndex) {
                            for (int i = 0; i < binding.tagsContainer.getChildCount(); i++) {
                                ImageView iv = (ImageView) binding.tagsContainer.getChildAt(i).findViewById(R.id.iv_tag_bubble);
                                iv.setImageResource(R.drawable.tag_circle);
                            }
                            // There can be fewer bubbles than product cards, for example when tags
                            // were loaded without drawing bubbles, so the index is bounds-checked
                            // first.
                            if (binding.tagsContainer.getChildCount() > firstVisibleProductItem) {
                                View tagBubble = binding.tagsContainer.getChildAt(firstVisibleProductItem);
                                if (tagBubble != null) {
                                    ImageView iv = (ImageView) tagBubble.findViewById(R.id.iv_tag_bubble);
                                    iv.setImageResource(R.drawable.tag_circle_active);
                                }
                            }

                            InfMediaAdapter.this.getItemCache(mediaId).lastClickedItemIndex = -1;
                        }
                    }
                }
            });
            // Padding is applied when the holder is created, from the adapter's current
            // bottomPadding value.
            binding.root.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));
            if (bottomPadding == 0) {
                binding.footerBarTop.setVisibility(View.GONE);
                binding.footerBarBottom.setVisibility(View.GONE);
            }
            binding.reviewText.setOnTouchListener(new LinkMovementMethodOverride());
            binding.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail media = medias.get(getAdapterPosition());
                    ShortCut.goToPublicProfile(activity, media.author.id);
                }
            });
            // The follow state changes on screen and in the model right away, without waiting for
            // the server. Unfollowing clears both the follow_info flags and the author-level
            // flags, because onBindViewHolder treats either as following or pending. The button is
            // only visible when follow_info is non-null.
            binding.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Author author = medias.get(getAdapterPosition()).author;
                    FollowInfo followInfo = author.follow_info;
                    if (followInfo.following || followInfo.pending) {
                        AnalyticsTracker.trackFollowAction(author.id, "review_item", followInfo.pending ? activity.getString(R.string.remove_follow) : activity.getString(R.string.unfollow));
                        ApiClient.getInstance().unfollowUser(author.id);
                        author.follow_info.following = false;
                        author.follow_info.pending = false;
                        author.following = false;
                        author.pending = false;
                        binding.followButton.setText(R.string.follow);
                        binding.followButton.setTextColor(activity.getResources().getColor(R.color.blue));
                    } else {
                        // A private author gets a pending request, shown as requested, while a
                        // public author becomes followed at once.
                        AnalyticsTracker.trackFollowAction(author.id, "review_item", author.is_private ? activity.getString(R.string.request_follow_lcase) : activity.getString(R.string.follow_lcase));
                        ApiClient.getInstance().followUser(author.id);
                        if (author.is_private) {
                            author.follow_info.pending = true;
                        } else {
                            author.follow_info.following = true;
                        }
                        if (medias.get(getAdapterPosition()).author.follow_info.following) {
                            binding.followButton.setText(activity.getString(R.string.following_cap));
                        } else if (medias.get(getAdapterPosition()).author.follow_info.pending) {
                            binding.followButton.setText(activity.getString(R.string.requested));
                        }
                        binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));
                    }
                }
            });

            // The report type defaults to photo. A null type throws inside the try and keeps that
            // default.
            binding.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PopupMenu popupMenu = new PopupMenu(activity, view);
                    Menu menu = popupMenu.getMenu();
                    final MediaDetail mediaDetail = medias.get(getAdapterPosition()) ;
                    DialogUtils.ReportType type = DialogUtils.ReportType.PHOTO;
                    try {
                        if (mediaDetail.type.toLowerCase(Locale.ENGLISH).equals("video"))
                            type = DialogUtils.ReportType.VIDEO;
                    } catch (Exception ex){

                    }

                   // A final copy so the anonymous menu listener below can capture it.
                   final DialogUtils.ReportType finalType = type;
                    popupMenu.getMenuInflater().inflate(R.menu.menu_photo_action, menu);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {

                                // Records which item was reported and arms the flag event
                                // handlers. The report-and-block entry below differs only in
                                // passing the author id as well.
                                case R.id.action_report:
                                    photoFlagged = mediaDetail;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity,finalType,mediaDetail.id,null);
                                    break;

                                case R.id.action_edit_review:
                                    if (mediaDetail.product != null) {
                                        Intent editReviewIntent = new Intent(activity, WriteReviewActivity.class);
                                        ProductListItem pliEditReview = mediaDetail.product.getMinimizedProductAsListItem();
                                        pliEditReview.productComesFrom = "edit_review";
                                        editReviewIntent.putExtra("product", pliEditReview);
                                        editReviewIntent.putExtra("reviewId", mediaDetail.review.id);
                                        // Results for code 500, and for UPDATE_PHOTO_REQUEST_CODE
                                        // below, come back to the activity, not to this adapter.
                                        activity.startActivityForResult(editReviewIntent, 500);
                                    }
                                    break;
                                // The first tag's product, when tags exist, replaces
                                // mediaDetail.product. With no tags and no product, the entry does
                                // nothing.
                                case R.id.action_add_review:
                                    if (mediaDetail.tags != null && mediaDetail.tags.size() > 0) {
                                        mediaDetail.product = mediaDetail.tags.get(0).product;
                                    }
                                    if (mediaDetail.product != null) {
                                        Intent addReviewIntent = new Intent(activity, WriteReviewActivity.class);
                                        ProductListItem pli = mediaDetail.product.getMinimizedProductAsListItem();
                                        pli.productComesFrom = "post_photo_probe";
                                        addReviewIntent.putExtra("product", pli);
                                        addReviewIntent.putExtra("mediaId", mediaDetail.id);
                                        activity.startActivityForResult(addReviewIntent, 500);
                                    }
                                    break;

                                case R.id.action_share:
                                    // shareLink is rebuilt from the media id each time. A video
                                    // shares its file with no image. A photo shares image, falling
                                    // back to path, then null.
                                    mediaDetail.shareLink = "https://www.media-share.example/deeplink/media/photos/"+mediaDetail.id;
                                    if(mediaDetail.type != null && mediaDetail.type.toLowerCase(Locale.ENGLISH).equals("video"))
                                        ShareUtils.share(activity,null, mediaDetail.file, "video", mediaDetail.id);
                                    else {
                                        String photoUrl = TextUtils.isEmpty(mediaDetail.image) ? (TextUtils.isEmpty(mediaDetail.path) ? null : mediaDetail.path) : mediaDetail.image;
                                        ShareUtils.share(activity, photoUrl, mediaDetail.shareLink, "photo", mediaDetail.id);
                                    }
                                    break;
                                case R.id.action_report_block:
                                    photoFlagged = mediaDetail;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity,finalType,mediaDetail.id,mediaDetail.author.id);
                                    break;
                                // After confirmation, the position is recorded before the
                                // asynchronous delete so that the callback or a later
                                // MediasRefreshEvent can remove the right row.
                                case R.id.action_delete:
                                    activity.createDialogPopup(activity.getString(R.string.ask_delete_media), null,
                                            activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Application.showProgressDialog();
                                                    lastDeleted = getAdapterPosition();
                                                    ApiClient2.getInstance().deleteMedia(mediaDetail.id, new ApiCallback<Response>() {
                                                        @Override
                                                        public void onSuccess(Response result, Response response) {

                                                            // The message names the media type in lower case,
                                                            // for example video, and falls back to a generic
                                                            // message when the type is empty.
                                                            String type = !TextUtils.isEmpty(mediaDetail.type) ? mediaDetail.type : "media";
                                                            if (!TextUtils.isEmpty(mediaDetail.type))
                                                                DialogUtils.showMessage(activity, String.format(activity.getString(R.string.your_x_has_been_deleted), type.toLowerCase(Locale.ENGLISH)));
                                                            else
                                                                DialogUtils.showMessage(activity,
                                                                        activity.getString(R.string.media_has_been_deleted));
                                                            // With a listener set, the item goes to the listener
                                                            // and lastDeleted stays set, so a later
                                                            // MediasRefreshEvent removes that position. Without
                                                            // one, the row is removed here and the marker reset.
                                                            if(lastDeleted!=-1) {
                                                                if(itemRemoveListener != null){
                                                                    itemRemoveListener.onItemRemoved(medias.get(lastDeleted));
                                                                    } else if(medias.size()>0){
                                                                    medias.remove(lastDeleted);
                                                                    lastDeleted = -1;
                                                                    notifyDataSetChanged();
                                                                }
                                                            }

                                                            // Detail screens close with RESULT_FIRST_USER after a
                                                            // delete so the caller can refresh.
                                                            if (activity instanceof ModulesActivity)
                                                                ((ModulesActivity) activity).reloadPhotoContestPage();
                                                            else if (activity instanceof MediaDetailActivity || activity instanceof FocusedMediaWithListActivity) {
                                                                activity.setResult(Activity.RESULT_FIRST_USER);
                                                                activity.finish();
                                                            }
                                                            // A visible video player in this row is released, so
                                                            // playback does not continue after the item is gone.
                                                            if (binding.mediaVideo.getVisibility() == View.VISIBLE) {
                                                                binding.mediaVideo.releaseAllPlayingVideos();

                                                            }

                                                            Application.dismissProgressDialog();
                                                        }

                                                        @Override
                                                        public void onFailure(RetrofitError error) {
                                                            Application.dismissProgressDialog();
                                                            activity.showError(activity.getString(R.string.error_on_delete_your_media), false, null);
                                                        }
                                                    });
                                                }
                                            }, null);

                                    break;

                                // The position is remembered so that getPhotoIdWaitingForUpdate
                                // and updateItem can find the edited item.
                                case R.id.action_edit:
                                    positionWaitingForUpdate = getAdapterPosition();
                                    Intent editMediaIntent = new Intent(activity, TagProductsOnPhotoActivity.class);
                                    editMediaIntent.putExtra("photoId", mediaDetail.id);
                                    activity.startActivityForResult(editMediaIntent, ModulesActivity.UPDATE_PHOTO_REQUEST_CODE);
                                    break;
                                // Once the user confirms, the item is read again by the holder's
                                // position at that moment, and its author is muted.
                                case R.id.action_mute:
                                    DialogUtils.showDialog(activity,String.format("%s %s?", activity.getString(R.string.are_you_sure_mute),mediaDetail.author.first_name), activity.getString(R.string.you_can_unmute_them),true,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                            Author author = medias.get(getAdapterPosition()).author;
                                            ApiClient.getInstance().muteUser(author.id);
                                            }
                                            });
                                    break;
                            }
                           return false;
                        }
                    });
                    // The owner sees delete, edit (only when the media has tags or a module is
                    // set) and either edit-review or add-review, depending on whether a review
                    // exists. Everyone else sees both report entries, and mute only in the
                    // homepage feed. The owner check calls AppUtils.getUserId again rather than
                    // using loggedInUserId.
                    if (AppUtils.getUserId(activity).equals(mediaDetail.author.id)) {
                        menu.findItem(R.id.action_report).setVisible(false);
                        menu.findItem(R.id.action_report_block).setVisible(false);
                        menu.findItem(R.id.action_mute).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(true);
                        if (mediaDetail.tagCount != 0 || moduleId != null)
                            menu.findItem(R.id.action_edit).setVisible(true);
                        else
                            menu.findItem(R.id.action_edit).setVisible(false);
                        if (mediaDetail.review == null) {
                            menu.findItem(R.id.action_edit_review).setVisible(false);
                            menu.findItem(R.id.action_add_review).setVisible(true);
                        } else {
                            menu.findItem(R.id.action_edit_review).setVisible(true);
                            menu.findItem(R.id.action_add_review).setVisible(false);
                        }
                        menu.findItem(R.id.action_cancel).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_report).setVisible(true);
                        menu.findItem(R.id.action_report_block).setVisible(true);
                        if(homepageFeedAdapter)
                            menu.findItem(R.id.action_mute).setVisible(true);
                        else
                            menu.findItem(R.id.action_mute).setVisible(false);
                        menu.findItem(R.id.action_edit_review).setVisible(false);
                        menu.findItem(R.id.action_add_review).setVisible(false);
                        menu.findItem(R.id.action_edit).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(false);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                    }

                    popupMenu.show();
                }
            });

            // The overlay is visible only while its animation runs. At the start, the icon pulses
            // to 1.2x and back, 300 ms each way, because the animator repeats once in reverse.
            binding.likeOverlay.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    binding.likeOverlay.setVisibility(View.VISIBLE);
                    ObjectAnimator enlarge = ObjectAnimator.ofPropertyValuesHolder(binding.likeIcon, PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                    enlarge.setDuration(300);
                    enlarge.setRepeatCount(1);
                    enlarge.setRepeatMode(ValueAnimator.REVERSE);
                    enlarge.start();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    binding.likeOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // A toggle. When bubbles are shown, each one zooms out with a 100 ms stagger per index
            // (bubble 0 at 0 ms, bubble 2 at 200 ms) and is hidden, not removed, when it ends.
            // Otherwise the tags are fetched if needed and drawn with animation.
            binding.tagsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaDetail detail = medias.get(getAdapterPosition()) ;
                    PhotoItemCacheObject itemCache = InfMediaAdapter.this.getItemCache(detail.id);
                    if(itemCache.showedAllTags){
                        for(int i = 0; i < binding.tagsContainer.getChildCount(); i++){
                            final View tag = binding.tagsContainer.getChildAt(i);
                            Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);
                            zoomOut.setStartOffset(i*100);
                            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                 
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    tag.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            tag.startAnimation(zoomOut);
                           
                        }

                        itemCache.showedAllTags = false;
                        itemCache.showPermanently = false;
                    } else {
                        itemCache.showPermanently = true;
                        getAndShowAllTags(true);
                    }
                }
            });
            // Integer.MAX_VALUE as the max line count marks the expanded state. Whether the button
            // is visible at all is decided by calculateEllipsis.
            binding.seeMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.reviewText.getMaxLines() == Integer.MAX_VALUE) {
                        binding.reviewText.setMaxLines(3);
                        binding.seeMoreButton.setText(R.string.see_more);
                    } else {
                        binding.reviewText.setMaxLines(Integer.MAX_VALUE);
                        binding.seeMoreButton.setText(R.string.see_less);
                    }
                }
            });
            binding.likeCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent goToUserList = new Intent(activity, UsersLikedActivity.class);
                            MediaDetail detail = medias.get(getAdapterPosition()) ;
                            goToUserList.putExtra("OBJECT_ID",detail.id);
                            goToUserList.putExtra("type", UsersLikedActivity.type.Photo);
                            activity.startActivity(goToUserList);
                        }
                    });
            // Guests are sent to the welcome screen instead. For signed-in users, the count and
            // state change locally before the like or unlike call, which is sent without waiting
            // for a result. A post counts as a video when file is non-empty, which also sets the
            // object id sent with the search conversion.
            binding.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail media = medias.get(getAdapterPosition()) ;

                    if(!activity.isAuthenticated()) {
                        WelcomeGuestActivity.startActivity(activity);
                    } else {
                        if (media.userLiked) {
                            media.likeCount -= 1;
                            media.userLiked = false;
                            ApiClient2.getInstance().unlikeMedia(media.id);
                        } else {
                            media.likeCount += 1;
                            media.userLiked = true;
                            String type = !TextUtils.isEmpty(media.file) ? "video" : "photo";
                            AnalyticsTracker.trackLike(AppUtils.getUserId(activity), type, media.id);
                            if(!TextUtils.isEmpty(algoliaQueryId))
                            com.algolia.instantsearch.insights.Insights.shared().convertedObjectIDsAfterSearch("prod_media", algoliaQueryId,
                                 new  EventObjects.IDs("marketplace_"+type+"_"+media.id));
                            ApiClient2.getInstance().likeMedia(media.id);
                        }
                        // Same display rule as onBindViewHolder: a count of 1 or more is shown and
                        // opens the likers list, while 0 or below shows blank and is not
                        // clickable.
                        long count = media.likeCount;
                        if (count > 1) {
                            binding.likeCountText.setText(String.valueOf(count));
                            binding.likeCountText.setClickable(true);
                        } else if (count == 1) {
                            binding.likeCountText.setText(String.valueOf(count));
                            binding.likeCountText.setClickable(true);
                        } else {
                            binding.likeCountText.setText("");
                            binding.likeCountText.setClickable(false);
                        }
                        // A new like vibrates for 50 ms, enlarges the icon to 1.6x for the heart
                        // animation and plays the overlay animation. An unlike restores the static
                        // gray icon at normal scale and stops the overlay.
                        if (media.userLiked) {
                            Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
                            vibrator.vibrate(50);
                            binding.likeIcon.setScaleX(1.6f);
                            binding.likeIcon.setScaleY(1.6f);
                            binding.likeIcon.setAnimation("heart_anim.json");
                            binding.likeIcon.playAnimation();
                            binding.likeCountText.setSelected(true);
                            binding.likeOverlay.setVisibility(View.VISIBLE);
                            binding.likeOverlay.playAnimation();
                        } else {
                            binding.likeIcon.setScaleX(1);
                            binding.likeIcon.setScaleY(1);
                            binding.likeIcon.setImageResource(R.drawable.ic_like_gray);
                            binding.likeCountText.setSelected(false);
                            binding.likeOverlay.setVisibility(View.GONE);
                            binding.likeOverlay.cancelAnimation();
                        }
                    }
                }
            });
            binding.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail media = medias.get(getAdapterPosition());
                    MediaDetailActivity.startActivity(activity, media.id, false, null);
                }
            });

            binding.authorNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail media = medias.get(getAdapterPosition());
                    ShortCut.goToPublicProfile(activity, media.author.id);
                }
            });
            binding.usernameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail media = medias.get(getAdapterPosition());
                    ShortCut.goToPublicProfile(activity, media.author.id);
                }
            });
            // The overlay sits above the media, so each touch is passed to the visible video or
            // image underneath, letting their own gestures work. The gesture detector then decides
            // whether the overlay consumes the event.
            binding.tagsContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (binding.mediaVideo.getVisibility() == View.VISIBLE) {
                        binding.mediaVideo.dispatchTouchEvent(motionEvent);
                    } else
                        binding.mediaImage.dispatchTouchEvent(motionEvent);
                    return gd.onTouchEvent(motionEvent);
                }
            });

            // Adds pinch zoom to the image. A single tap is forwarded as an overlay click, which
            // toggles the tags. The tags are hidden while zooming.
            Zoomy.Builder builder = new Zoomy.Builder(activity).enableImmersiveMode(false).target(binding.mediaImage);
            builder.tapListener(new TapListener() {
                @Override
                public void onTap(View v) {
                    binding.tagsContainer.performClick();
                }
            })
                    .zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            binding.tagsContainer.setVisibility(View.GONE);
                        }

                        // After a zoom, the status bar is restored, except in ModulesActivity. On
                        // API 23 and up it is made transparent with dark icons, and on API 21 and
                        // 22 it is made light gray.
                        @Override
                        public void onViewEndedZooming(View view) {
                            binding.tagsContainer.setVisibility(View.VISIBLE);
                            if (!(activity instanceof ModulesActivity)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
                                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.light_gray));

                            }
                        }
                    })
                    .register();
        }
    }
    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }
    /**
     * Only unblocked items are appended, so the range notified is the number actually added.
     * Example: with 10 rows and 5 new items of which 2 are blocked, the range starts at 10 with a
     * count of 3.
     */
    public void addItems(List<MediaDetail> mediaDetails) {
        int h = medias.size();
        filterMediasByBlock(mediaDetails);
        notifyItemRangeInserted(h, medias.size() - h);
    }

    /**
     * Top inserts skip the block filter and rebind every row.
     */
    public void addItemToTop(MediaDetail detail) {
        medias.add(0, detail);
        notifyDataSetChanged();
    }

    public void addItemsToTop(List<MediaDetail> mediaDetails) {
        medias.addAll(0, mediaDetails);
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, so changes made by the caller show up in the adapter without any
     * notification.
     */
    public List<MediaDetail> getItems(){
        return medias;
    }

    public void setBottomPadding(int padding) {
        this.bottomPadding = padding;
    }
    /**
     * Starts a new visible list. blockedMedias is not cleared, so held-back items from earlier
     * lists remain available for unblocking.
     */
    public void setItems(List<MediaDetail> mediaDetails) {
        medias = new ArrayList<>();
        filterMediasByBlock(mediaDetails);
        notifyDataSetChanged();
    }

    public void setHidePhotoAddedTitle(boolean hide) {
        this.hidePhotoAddedTitle = hide;
    }

    public void setHomepageFeedAdapter(boolean b) {
        homepageFeedAdapter = b;
    }

    /**
     * getLayout returns null before the first layout pass, hence the early return. Callers post
     * this to run after layout. The see-more button appears only when the text needs more than 3
     * lines.
     */
    private void calculateEllipsis(PhotoViewHolder holder) {
        Layout l = holder.binding.reviewText.getLayout();
        if (l == null) return;
        if (l.getLineCount() > 3) {
            holder.binding.seeMoreButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.seeMoreButton.setVisibility(View.GONE);

        }

    }

    /**
     * Holders are recycled, so every view this row touches is set in each branch, to avoid showing
     * a previous item's state.
     */
    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final MediaDetail item = medias.get(position);
        // A missing author is replaced on the model itself with an id-0 author and an empty short
        // name, so the avatar, name and follow checks below do not meet null.
        if (item.author == null) {
            item.author = new Author(0L);
            item.author.get_short_name = "";
        }
        // The label reads "type - category", with the video label whenever file contains mp4.
        if (item.main_category != null && !TextUtils.isEmpty(item.main_category.name)) {

            String type = (item.file != null && item.file.contains("mp4")? activity.getString(R.string.inf_video)
                    :activity.getString(R.string.photo));
            holder.binding.categoryText.setText(String.format("%s - %s", type, item.main_category.name));
            holder.binding.categoryText.setVisibility(View.VISIBLE);
        }else holder.binding.categoryText.setVisibility(View.GONE);
        holder.binding.likeOverlay.setVisibility(View.GONE);
        // A new layout manager on each bind. The strip's scroll listener casts it to
        // LinearLayoutManagerWithSmoothScroller, so it must stay that type.
        holder.binding.productTagsList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(activity,
                LinearLayoutManager.HORIZONTAL, false));
        holder.binding.infoContainer.setVisibility(View.VISIBLE);

        if (item.likeCount > 1) {
            holder.binding.likeCountText.setText(String.valueOf(item.likeCount));
            holder.binding.likeCountText.setClickable(true);
        } else if (item.likeCount == 1) {
            holder.binding.likeCountText.setText(String.valueOf(item.likeCount));
            holder.binding.likeCountText.setClickable(true);
        } else {
            holder.binding.likeCountText.setText("");
            holder.binding.likeCountText.setClickable(false);
        }
        holder.binding.likeIcon.setScaleX(1);
        holder.binding.likeIcon.setScaleY(1);
        if (item.userLiked) {
            holder.binding.likeIcon.setImageResource(R.drawable.ic_like_white);
            holder.binding.likeCountText.setSelected(true);
        } else {
            holder.binding.likeIcon.setImageResource(R.drawable.ic_like_gray);
            holder.binding.likeCountText.setSelected(false);

        }
        ImageLoader.with(activity).load(item.author.getPictureUrl()).placeholder(DialogUtils.getAvatarPlaceholder(item.author.id)).error(DialogUtils.getAvatarPlaceholder(item.author.id)).transforms(new CenterCrop(), new CircleCrop()).into(holder.binding.avatarImage);
        holder.binding.authorNameText.setText(item.author.getNameToShowSmall());
        String timestamp = item.getNiceTimestamp();
        // The cutoff is computed on each bind. Example: a post 22 days old in the homepage feed
        // gets a blank timestamp, while the same post in UserProfileActivity shows it.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, -3);
        Date threeWeeksAgo = calendar.getTime();
        // the homepage feed hides the timestamp of posts older than three weeks
        if(activity instanceof UserProfileActivity || !homepageFeedAdapter || !AppUtils.parseDate(item.timestamp).before(threeWeeksAgo))
            timestamp = timestamp;
        else
            timestamp = "";
        if (item.author != null) {
            if (item.author.is_staff) {
                holder.binding.staffBadge.setVisibility(View.VISIBLE);
            } else
                holder.binding.staffBadge.setVisibility(View.GONE);
            holder.binding.authorNameText.setText(item.author.getNameToShowSmall());
            if (item.author.username != null) {
                holder.binding.usernameText.setVisibility(View.VISIBLE);
                holder.binding.usernameText.setText(String.format("@%s", item.author.username));
            } else
                holder.binding.usernameText.setVisibility(View.GONE);

            holder.binding.timestampText.setText(timestamp);
            if (!TextUtils.isEmpty(item.author.location)&&!"null".equals(item.author.location)) {
                String location = item.author.location + " - ";
                holder.binding.locationText.setText(location);
                holder.binding.locationText.setVisibility(View.VISIBLE);
            } else{
                holder.binding.locationText.setVisibility(View.GONE);}
            // Hidden for the user's own posts, for authors without follow_info and in
            // HomepageActivity. The label checks both the author-level flags and the follow_info
            // flags.
            if (!loggedInUserId.equals(item.author.id) &&
                    item.author.follow_info != null && !(activity instanceof HomepageActivity)) {
                holder.binding.followButton.setVisibility(View.VISIBLE);
                holder.binding.followDivider.setVisibility(View.VISIBLE);
                if (item.author.following || (item.author.follow_info != null &&
                        item.author.follow_info.following)) {
                    holder.binding.followButton.setText(R.string.following_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (item.author.pending || (item.author.follow_info != null &&
                        item.author.follow_info.pending)) {
                    holder.binding.followButton.setText(R.string.requested_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else {
                    holder.binding.followButton.setText(R.string.follow_cap);
                    holder.binding.followButton.setTextColor(activity.getResources().getColor(R.color.blue));
                }
            } else {
                holder.binding.followDivider.setVisibility(View.GONE);
                holder.binding.followButton.setVisibility(View.GONE);
            }
        }
        // A contest title with no caption becomes the caption on the model itself, so it stays on
        // later binds.
        if(item.contest != null && !TextUtils.isEmpty(item.contest.title) && TextUtils.isEmpty(item.text)) {
            item.text = item.contest.title;
        }
        holder.binding.ixlazaBadge.setVisibility(View.GONE);
        // Review text takes priority over the caption and is the only source of the badge. Both
        // pass through setTaggedText, which receives the review's tagged products and brands.
        if (TextUtils.isEmpty(item.text) && (item.review == null || TextUtils.isEmpty(item.review.text))) {
            holder.binding.reviewText.setVisibility(View.GONE);
            holder.binding.seeMoreButton.setVisibility(View.GONE);
        } else {
                holder.binding.reviewText.setVisibility(View.VISIBLE);
                // Posted so the measurement runs after the text is laid out, when getLayout is no
                // longer null.
                holder.binding.reviewText.post(new Runnable() {
                    @Override
                    public void run() {
                        calculateEllipsis(holder);
                    }
                });
                if (item.review != null && !TextUtils.isEmpty(item.review.text)) {
                    DialogUtils.setTaggedText(activity, holder.binding.reviewText,item.review.text,item.review.tagged_products,item.review.tagged_brands);                    if (item.review.got_from_ixlaza)
                        holder.binding.ixlazaBadge.setVisibility(View.VISIBLE);
                    else
                        holder.binding.ixlazaBadge.setVisibility(View.GONE);
                } else DialogUtils.setTaggedText(activity, holder.binding.reviewText, item.text, null, null);
            }
        // A rating of 0 stars counts as no rating, so the bar is hidden.
        if (item.review != null && item.review.stars != 0) {
            holder.binding.ratingBar.setAverageStars(item.review.stars);
            holder.binding.ratingBar.setVisibility(View.VISIBLE);
        }else holder.binding.ratingBar.setVisibility(View.GONE);
        // Image or path takes priority and gives the image view. Otherwise a file or manifest
        // gives the video player and hides the text. With neither, only the text is left visible.
        if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.image)) {
            if (TextUtils.isEmpty(item.file) && TextUtils.isEmpty(item.manifest_file)) {
                holder.binding.mediaImage.setVisibility(View.GONE);
                holder.binding.mediaVideo.setVisibility(View.GONE);
                holder.binding.reviewText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.mediaVideo.setMediaInfo(item);
                holder.binding.mediaImage.setVisibility(View.GONE);
                holder.binding.mediaVideo.setVisibility(View.VISIBLE);
                holder.binding.reviewText.setVisibility(View.GONE);
            }
        } else {
            // image is preferred over path.
            String url = !TextUtils.isEmpty(item.image) ? item.image : !TextUtils.isEmpty(item.path) ? item.path : null;
            ImageLoader.with(activity).load(url).placeholder(R.drawable.ic_placeholder_carousel).error(R.drawable.ic_placeholder_carousel).transform(new CenterCrop()).into(holder.binding.mediaImage);
            holder.binding.mediaImage.setVisibility(View.VISIBLE);
            holder.binding.mediaVideo.setVisibility(View.GONE);
        }
        holder.binding.hiddenBadge.setVisibility(View.GONE);

        // The comment button opens the detail screen, so it is hidden on that screen itself.
        if (activity instanceof MediaDetailActivity)
            holder.binding.commentButton.setVisibility(View.GONE);
        else
            holder.binding.commentButton.setVisibility(View.VISIBLE);
        holder.binding.commentCountText.setText(String.valueOf(item.comment_count));

        // Bubbles are drawn right away only in MediaDetailActivity. Elsewhere, showAllTagsOnImage
        // gets false and fills just the product strip, and bubbles appear after a tap on the
        // image.
        if (item.tagCount > 0) {
            holder.binding.productTagsList.setVisibility(View.VISIBLE);
            holder.binding.productContainer.setVisibility(View.GONE);
            holder.getAndShowAllTags(activity instanceof MediaDetailActivity);
        } else if (item.product != null){
            holder.binding.productTagsList.setVisibility(View.GONE);
            holder.binding.tagsContainer.removeAllViews();
            holder.binding.productContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.product.name))
                holder.binding.productNameText.setText(item.product.name);
            if (item.product.brand != null && !TextUtils.isEmpty(item.product.brand.name))
                holder.binding.brandNameText.setText(item.product.brand.name);
            if (!TextUtils.isEmpty(item.product.image))
                ImageLoader.with(activity).asBitmap().load(item.product.image).into(holder.binding.productImage);
        } else {
            holder.binding.productTagsList.setAdapter(null);
            holder.binding.productTagsList.setVisibility(View.GONE);
            holder.binding.productContainer.setVisibility(View.GONE);
            holder.binding.tagsContainer.removeAllViews();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoItemBinding v = PhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // the image and its tag overlay are square, as wide as the screen
        PhotoViewHolder vh = new PhotoViewHolder(v);
        v.mediaImage.getLayoutParams().height = screenWidth;
        v.mediaImage.getLayoutParams().width = screenWidth;
        v.tagsContainer.getLayoutParams().height = screenWidth;
        v.tagsContainer.getLayoutParams().width = screenWidth;
        return vh;
    }

    /**
     * Stable ids come from media ids, so each id must appear only once in medias.
     */
    @Override
    public long getItemId(int position) {
        return medias.get(position).id;
    }

    /**
     * Returns 0 when medias is null or empty.
     */
    @Override
    public int getItemCount() {
        return (medias != null && medias.size() > 0) ? medias.size() : 0;
    }


    /**
     * Removes one row with a single-item notification, so no other rows are rebound.
     */
    public void removeAt(int position) {
        medias.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Any request error posted on the bus dismisses the progress dialog and shows the error text,
     * in every registered adapter.
     */
    public void onEvent(ApiEvents.RequestErrorEvent errorEvent) {
        Application.dismissProgressDialog();
        activity.showError(errorEvent.error.getMessage(), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The homepage-specific block and unblock events act only inside HomepageActivity, while the
     * general ones act on every screen.
     */
    public void onEvent(ApiEvents.HomepageBlockUserEvent event) {
        if (activity instanceof HomepageActivity)
            blockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.BlockUserEvent event) {
        blockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.UnblockUserEvent event) {
        unblockUserContent(event.userId);
    }

    public void onEvent(ApiEvents.HomepageUnblockUserEvent event) {
        if (activity instanceof HomepageActivity)
            unblockUserContent(event.userId);
    }

    /**
     * Completes a pending delete by removing the recorded position.
     */
    public void onEvent(ApiEvents.MediasRefreshEvent event) {
        Application.dismissProgressDialog();
        if(lastDeleted!=-1) {
            removeAt(lastDeleted);
            lastDeleted = -1;
        }
    }

    /**
     * On success, the reported item is marked userFlagged and every row is rebound.
     */
    public void onEvent(ApiEvents.AnswerFlaggedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, activity.getString(R.string.photo_flagged_success));
            photoFlagged.userFlagged = true;
            notifyDataSetChanged();
        }

    }

    public void onEvent(ApiEvents.FlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, R.string.failed_to_flag_photo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Matching items are inserted at the top one by one, so their order reverses: blocked A then B
     * come back as B then A. The rest form the new blockedMedias list.
     */
    private void unblockUserContent(Long userId) {
        List<MediaDetail> filteredMedias = new ArrayList<>();
        int cou = 0;
        for (int i = 0; i < blockedMedias.size(); i++) {
            Author author = blockedMedias.get(i).author;
            if (author != null && userId.equals(author.id)) {
                medias.add(0, blockedMedias.get(i));
                cou++;
            } else
                filteredMedias.add(blockedMedias.get(i));
        }
        blockedMedias = filteredMedias;
        if (cou > 0)
            notifyDataSetChanged();
    }

    /**
     * medias is replaced by a new list, so a caller holding the old list (from the three-argument
     * constructor or getItems) stops seeing later changes.
     */
    private void blockUserContent(Long userId) {
        List<MediaDetail> filteredMedias = new ArrayList<>();
        int cou = 0;
        for (MediaDetail mediaDetail : medias) {
            Author author = mediaDetail.author;
            if (author != null && userId.equals(author.id)) {
                blockedMedias.add(mediaDetail);
                cou++;
            } else
                filteredMedias.add(mediaDetail);
        }
        medias = filteredMedias;
        if (cou > 0)
            notifyDataSetChanged();
    }

    /**
     * Appends to both lists without clearing either. Callers that replace the content reset medias
     * first.
     */
    private void filterMediasByBlock(List<MediaDetail> mediaDetails) {
        for (MediaDetail mediaDetail : mediaDetails) {
            if (!Application.isAuthorBlocked(mediaDetail.author)) {
                medias.add(mediaDetail);
            } else
                blockedMedias.add(mediaDetail);

        }

    }

    /**
     * Builds the strip's product list in tag order and always installs a new
     * TaggedProductsAdapter, but draws bubbles only when zoomAnimation is true. showedAllTags
     * mirrors that flag. Any exception, such as a holder with position -1, leaves the views as
     * they were.
     */
    private void showAllTagsOnImage(final PhotoViewHolder holder, boolean zoomAnimation) {
        try {
            int pos = holder.getAdapterPosition();
            MediaDetail media = medias.get(holder.getAdapterPosition());
            PhotoItemCacheObject cacheObject = getItemCache(media.id);
            holder.binding.tagsContainer.removeAllViews();
            List<ProductListItem> products = new ArrayList<>();
            if(pos >= 0 && pos < medias.size() && media.tags != null && media.tags.size() > 0) {
                for (PhotoTag tag : media.tags) {
                    products.add(tag.product);
                    if (zoomAnimation) {
                        loadPointTagged(tag, holder, cacheObject, zoomAnimation);
                    }
                }
            }
            TaggedProductsAdapter adapter = new TaggedProductsAdapter(holder.itemView.getContext(), products, false);
            holder.binding.productTagsList.setAdapter(adapter);
            cacheObject.showedAllTags = zoomAnimation;
        }catch(Exception ex){

        }
    }
    /**
     * Offsets are stored as strings holding fractions of the image side. The 31 by 36 dp bubble is
     * placed so that its point, 26% across and 90% down, lands on the tagged spot. Example: if
     * screenWidth is 1080, xOffset is 0.5 and dpToPx(31) gives 93, then x is 540 and leftMargin is
     * 540 - 24.18, about 515.
     */
    public void loadPointTagged(final PhotoTag tag, final PhotoViewHolder photoViewHolder, final PhotoItemCacheObject itemCacheObject, boolean zoomAnimation){
        int position = medias.get(photoViewHolder.getAdapterPosition()).tags.indexOf(tag);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(31), AppUtils.dpToPx(36));
        // tag offsets are fractions of the square image's side
        float x = Float.parseFloat(tag.xOffset)*screenWidth;
        float y = Float.parseFloat(tag.yOffset)*screenWidth;

        final View view = activity.getLayoutInflater().inflate(R.layout.tag_orientation_bottom, null);
        layoutParams.leftMargin = (int) (x - (float) AppUtils.dpToPx(31) *0.26);
        layoutParams.topMargin = (int) (y - (float) AppUtils.dpToPx(36)*0.9);
        view.setLayoutParams(layoutParams);
        photoViewHolder.binding.tagsContainer.addView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view.setElevation(AppUtils.dpToPx(3));
        if(zoomAnimation) {
            Animation zoom_in = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            // Bubbles pop in 150 ms apart, in tag order, with a bounce.
            zoom_in.setStartOffset(position * 150);
            zoom_in.setInterpolator(new MyBounceInterpolator(0.25, 10));
            view.startAnimation(zoom_in);
        }

        // Tapping a bubble resets all bubbles, activates this one and, when the strip has cards,
        // records its index and smooth-scrolls to the matching card.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               for(int i = 0; i < photoViewHolder.binding.tagsContainer.getChildCount(); i++){
                    ImageView iv = (ImageView) photoViewHolder.binding.tagsContainer.getChildAt(i).findViewById(R.id.iv_tag_bubble);
                    iv.setImageResource(R.drawable.tag_circle);
                }
                ImageView iv = (ImageView) v.findViewById(R.id.iv_tag_bubble);
                iv.setImageResource(R.drawable.tag_circle_active);
                if (photoViewHolder.binding.productTagsList.getChildCount() > 0){
                    itemCacheObject.lastClickedItemIndex = photoViewHolder.binding.tagsContainer.indexOfChild(v);
                    photoViewHolder.binding.productTagsList.smoothScrollToPosition(itemCacheObject.lastClickedItemIndex);
                }


            }
        });
        // The first tag is clicked automatically so bubble 0 and card 0 start out active. The
        // index is then reset to -1 so the scroll listener is not left waiting for that card.
        if(position == 0)
            view.performClick();
        itemCacheObject.lastClickedItemIndex = -1;
    }

    /**
     * Returns null when no edit is pending or when the list has shrunk below the remembered
     * position.
     */
    public Long getPhotoIdWaitingForUpdate() {

        if (medias != null && medias.size() > positionWaitingForUpdate && positionWaitingForUpdate != -1)
            return medias.get(positionWaitingForUpdate).id;
        return null;
    }
    /**
     * Uses the default display's size, read once, so a later rotation or resize is not reflected.
     */
    private void findScreenWidth() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }



    /**
     * Does nothing when no edit is pending. Otherwise the updated item keeps the old tagCount, its
     * cached tag state is dropped so tags are loaded again, and the marker is cleared after the
     * row is rebound.
     */
    public void updateItem(MediaDetail item) {
        if (positionWaitingForUpdate != -1) {
            item.tagCount = medias.get(positionWaitingForUpdate).tagCount;
            medias.set(positionWaitingForUpdate, item);
            cachedItemDatas.remove(item.id);
            notifyItemChanged(positionWaitingForUpdate);
            positionWaitingForUpdate = -1;
        }
    }
}
