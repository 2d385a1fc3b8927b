package com.ixlaza.ui.adapter;

import com.ixlaza.util.DialogUtils;
import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.algolia.instantsearch.insights.Insights;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.GlideRequest;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.FollowInfo;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.FocusedMediaWithListActivity;
import com.ixlaza.ui.activity.LoginActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.ui.activity.TagProductsOnPhotoActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.ui.util.CustomClickableSpan;
import com.ixlaza.ui.util.LinearLayoutManagerWithSmoothScroller;
import com.ixlaza.ui.util.LinkMovementMethodOverride;
import com.ixlaza.ui.util.MyBounceInterpolator;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MediaDetailAdapter extends RecyclerView.Adapter<MediaDetailAdapter.PhotoViewHolder> {
    /**
     * One view pool shared by the tagged-product lists of every holder, so product item views are
     * reused between rows. The constructors cap it at 30 spare views of type 0.
     */
    private RecyclerView.RecycledViewPool productsRecyclerPool = new RecyclerView.RecycledViewPool();
    /**
     * Both constructors cast the passed Activity to BaseActivity, so any other Activity fails with
     * ClassCastException. It is used for authentication checks, dialogs, the report flow and
     * startActivityForResult.
     */
    private BaseActivity activity;
    /**
     * loggedInUserId is read once at construction and compared with each author id while binding.
     * moduleId is set only by the three-argument constructor. When it is null, the edit action is
     * hidden for the owner's untagged media.
     */
    private Long loggedInUserId, moduleId;
    /**
     * medias is the visible list, indexed by adapter position everywhere in this class.
     * blockedMedias holds posts set aside because their author is blocked.
     */
    private List<MediaDetail> medias = new ArrayList<>(), blockedMedias = new ArrayList<>();
    private int screenWidth;
    /**
     * waitingForEventResult is set when a report dialog is opened from the menu. It lets only the
     * next PhotoFlagged or PhotoFlagFailed event act on it.
     */
    private boolean waitingForEventResult = false, firstItemAnimated = true;
    /**
     * positionWaitingForUpdate stays -1 unless an edit was started from the menu, and then marks
     * the row that updateItem replaces. firstVisibleProductItem is an adapter field, so the
     * product-list scroll listeners of all holders share it. lastDeleted is the row index taken
     * when a delete is confirmed.
     */
    private int positionWaitingForUpdate = -1, firstVisibleProductItem, lastDeleted;
    /**
     * The media whose report dialog was opened last. It is marked userFlagged when PhotoFlagged
     * arrives.
     */
    private MediaDetail photoFlagged;

    private boolean hidePhotoAddedTitle;
    private boolean homepageFeedAdapter = false;
    /**
     * Tag UI state for each media id. getItemCache creates an entry on first lookup, and
     * updateItem drops it when the item is replaced.
     */
    private Map<Long, PhotoItemCacheObject> cachedItemDatas = new HashMap<>();
    private ItemRemoveListener itemRemoveListener;

    /**
     * Bottom padding in dp for each row's root. The holder constructor reads it, so
     * setBottomPadding only affects holders created afterwards. A value of 0 also hides both
     * dividers.
     */
    private int bottomPadding = 10;
    private Set<String> openedPhotoContests;
    /**
     * When set, each like also sends a conversion event carrying this query id to the Insights
     * client.
     */
    private String algoliaQueryId;

    /**
     * Keeps the caller's list as the backing list exactly as given, without the block filter, and
     * records moduleId.
     */
    public MediaDetailAdapter(Activity activity, List<MediaDetail> medias, Long moduleId) {
        this.activity = (BaseActivity) activity;
        this.moduleId = moduleId;
        this.medias = medias;
        // Allows up to 30 spare product item views of view type 0 in the shared pool.
        this.productsRecyclerPool.setMaxRecycledViews(0, 30);
        this.loggedInUserId = AppUtils.getUserId(activity);
        Application.getInstance().register(this);
        // Runs after activity is assigned, because findScreenWidth reads the window manager from
        // it.
        findScreenWidth();
    }

    /**
     * Unlike the three-argument form, this one copies only unblocked posts from the given list
     * into the field's initial empty list, and it leaves moduleId null. activity is assigned
     * before findScreenWidth needs it.
     */
    public MediaDetailAdapter(Activity activity, List<MediaDetail> medias) {
        Application.getInstance().register(this);
        this.activity = (BaseActivity) activity;
        findScreenWidth();
        filterMediasByBlock(medias);
        this.productsRecyclerPool.setMaxRecycledViews(0, 30);
        this.loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Returns the id of the row an edit was started from. It returns null when no edit is pending
     * or the list has shrunk to that index or below. Example: position 2 with 5 items gives
     * medias.get(2).id; position 2 with 2 items gives null.
     */
    public Long getPhotoIdWaitingForUpdate() {
        if (medias != null)
            if (medias.size() > positionWaitingForUpdate && positionWaitingForUpdate != -1) {
                return medias.get(positionWaitingForUpdate).id;
            }
        return null;
    }

    public void setHidePhotoAddedTitle(boolean hidePhotoAddedTitle) {
        this.hidePhotoAddedTitle = hidePhotoAddedTitle;
    }

    public void setHomepageFeedAdapter(boolean homepageFeedAdapter) {
        this.homepageFeedAdapter = homepageFeedAdapter;
    }

    /**
     * Appends only unblocked posts, so the inserted count is how much medias grew, not the
     * argument's size. Example: 10 existing items and 5 new ones, 1 of them blocked, notify 4
     * insertions starting at index 10.
     */
    public void addItems(List<MediaDetail> medias) {
        int count = this.medias.size();

        filterMediasByBlock(medias);

        notifyItemRangeInserted(count, (this.medias.size()) - count);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. The three-argument constructor stores the caller's list
        // unchanged, so it can be null.
        return (medias != null && medias.size() > 0) ? medias.size() : 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_detail, parent, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);

        // Makes the photo and the tag overlay a square whose side is the screen width.
        // loadPointTagged relies on this when it scales both tag offsets by screenWidth.
        photoViewHolder.ivPhoto.getLayoutParams().height = screenWidth;
        photoViewHolder.ivPhoto.getLayoutParams().width = screenWidth;
        photoViewHolder.rlTagContainer.getLayoutParams().height = screenWidth;
        photoViewHolder.rlTagContainer.getLayoutParams().width = screenWidth;

        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final MediaDetail photo = medias.get(position);
        // Writes a placeholder author with id 0 and an empty short name into the model itself.
        // This keeps the author code below and the click handlers from hitting a null author.
        if (photo.author == null) {
            photo.author = new Author(0L);
            photo.author.get_short_name = "";
        }
        // A new layout manager is set on every bind. The scroll listener in the holder casts the
        // layout manager to this class.
        holder.rvTaggedProducts.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(activity, LinearLayoutManagerWithSmoothScroller.HORIZONTAL, false));

        holder.llUserReviewContainer.setVisibility(View.VISIBLE);

        // Like label rules: "N Likes" when there is more than one, "1 Like" for one, and a bare "
        // Like" with clicking disabled for zero, so the likers screen only opens when there are
        // likes. The like click handler repeats the same rule.
        if (photo.likeCount > 1) {
            holder.tvLikes.setText(photo.likeCount + " Likes");
            holder.tvLikes.setClickable(true);
        } else if (photo.likeCount == 1) {
            holder.tvLikes.setText(photo.likeCount + " Like");
            holder.tvLikes.setClickable(true);
        } else {
            holder.tvLikes.setText(" Like");
            holder.tvLikes.setClickable(false);
        }

        holder.tvLikes.setTextColor(photo.userLiked ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));

        if (photo.userLiked) {
            holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
            holder.tvLikes.setSelected(true);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_heart);
            holder.tvLikes.setSelected(false);
        }

        // The avatar shows a placeholder and error image picked from the author id. The image is
        // center-cropped and then circle-cropped, and a thumbnail at 10 percent size is shown
        // first.
        GlideRequest<Drawable> drawableRequest = ImageLoader.with(activity).load(photo.author.getPictureUrl());
        drawableRequest.placeholder(DialogUtils.getAvatarPlaceholder(photo.author.id));
        drawableRequest.error(DialogUtils.getAvatarPlaceholder(photo.author.id));

        drawableRequest.transform(new CenterCrop(), new CircleCrop());
        drawableRequest.thumbnail(0.1f);
        drawableRequest.into(holder.ivAuthorPhoto);

        holder.tvAuthorName.setText(photo.author.getNameToShowSmall());
        String niceTimestamp = photo.getNiceTimestamp();

        // On the home feed, dates older than three weeks are hidden. "25 days ago" parses to 25,
        // which is over 21, so it becomes empty; "5 days ago" stays. Any text mentioning month or
        // year is emptied.
        if (homepageFeedAdapter) {
            if (niceTimestamp.contains(" days ago")) {
                if (Integer.valueOf(niceTimestamp.replace(" days ago", "")) > 21) {
                    niceTimestamp = "";
                }
            } else if (niceTimestamp.contains("month") || niceTimestamp.contains("year")) {
                niceTimestamp = "";
            }
        }

        // The badge level row is always hidden here.
        holder.llBadgeLevelContainer.setVisibility(View.GONE);

        if (photo.author != null) {
            if (photo.author.is_staff)
                holder.llStaffBadge.setVisibility(View.VISIBLE);
            else
                holder.llStaffBadge.setVisibility(View.GONE);

            holder.tvAuthorName.setText(photo.author.getNameToShowSmall());

            if (photo.author.username != null) {
                holder.tvUsername.setVisibility(View.VISIBLE);
                holder.tvUsername.setText("@" + photo.author.username);
            } else {
                holder.tvUsername.setVisibility(View.GONE);
            }

            holder.tvMediaDate.setText(niceTimestamp.toUpperCase());

            // The literal text "null" counts as no location. A location that is shown gets a
            // bullet separator appended.
            if (TextUtils.isEmpty(photo.author.location) || "null".equals(photo.author.location)) {
                holder.tvUserLocation.setVisibility(View.GONE);
            } else {
                String location = photo.author.location;
                location += " • ";
                holder.tvUserLocation.setText(location);
                holder.tvUserLocation.setVisibility(View.VISIBLE);
            }

            // The follow button appears on other users' posts only when follow_info is present.
            // Following is checked before pending. Each flag is checked on both the author and its
            // follow_info; for example, author.pending false with follow_info.pending true still
            // shows "Requested".
            if (!loggedInUserId.equals(photo.author.id) && photo.author.follow_info != null) {
                holder.tvFollow.setVisibility(View.VISIBLE);
                if (photo.author.following) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (photo.author.follow_info != null && photo.author.follow_info.following) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (photo.author.pending) {
                    holder.tvFollow.setText("Requested");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (photo.author.follow_info != null && photo.author.follow_info.pending) {
                    holder.tvFollow.setText("Requested");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else {
                    holder.tvFollow.setText("Follow");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.orange));
                }
            } else {
                holder.tvFollow.setVisibility(View.GONE);
            }
        }

        // A contest post with no text of its own uses the contest title as its caption. The title
        // is written into the model, so later binds keep it.
        if (photo.contest != null
                && !TextUtils.isEmpty(photo.contest.title)
                && TextUtils.isEmpty(photo.text)) {
            photo.text = photo.contest.title;
        }

        // When both exist, the review text wins over the post text. The "received from" row is
        // only updated on the review path.
        if (!TextUtils.isEmpty(photo.text) || (photo.review != null && !TextUtils.isEmpty(photo.review.text))) {
            holder.tvReviewText.setVisibility(View.VISIBLE);
            // Posted so it runs after the text set below has been laid out. calculateEllipsis
            // needs getLayout, which is null until the view is measured.
            holder.tvReviewText.post(new Runnable() {
                @Override
                public void run() {
                    calculateEllipsis(holder);
                }
            });

            if (photo.review != null && !TextUtils.isEmpty(photo.review.text)) {
                DialogUtils.setTaggedText(activity, holder.tvReviewText, photo.review.text, photo.review.tagged_products, photo.review.tagged_brands);

                if (photo.review.got_from_ixlaza) {
                    holder.llReceivedFromIxlaza.setVisibility(View.VISIBLE);
                } else {
                    holder.llReceivedFromIxlaza.setVisibility(View.GONE);
                }
            } else {
                DialogUtils.setTaggedText(activity, holder.tvReviewText, photo.text, null, null);
            }
        } else {
            holder.tvReviewText.setVisibility(View.GONE);
            holder.tvSeeMoreText.setVisibility(View.GONE);
        }

        // The star rating is shown only for a review with a non-zero star count.
        if (photo.review != null && photo.review.stars != 0) {
            holder.fsvProductHeaderRating.setAverageStars(photo.review.stars);
            holder.fsvProductHeaderRating.setVisibility(View.VISIBLE);
        } else {
            holder.fsvProductHeaderRating.setVisibility(View.GONE);
        }

        // image is preferred over path when both are set. The Fresco request renders progressively
        // and passes the old controller so the view can reuse it.
        if (!TextUtils.isEmpty(photo.path) || !TextUtils.isEmpty(photo.image)) {
            String url = null;
            if (!TextUtils.isEmpty(photo.image)) {
                url = photo.image;
            } else if (!TextUtils.isEmpty(photo.path)) {
                url = photo.path;
            }
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(holder.ivPhoto.getController())
                    .build();
            holder.ivPhoto.setController(draweeController);
            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.imvMedia.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(photo.file) || !TextUtils.isEmpty(photo.manifest_file)) {
            holder.imvMedia.setMediaInfo(photo);
            holder.ivPhoto.setVisibility(View.GONE);
            holder.imvMedia.setVisibility(View.VISIBLE);
            holder.tvReviewText.setVisibility(View.GONE);
        } else {
            holder.ivPhoto.setVisibility(View.GONE);
            holder.imvMedia.setVisibility(View.GONE);
            holder.tvReviewText.setVisibility(View.VISIBLE);
        }

        holder.tvAuthorSummary.setVisibility(View.GONE);

        // The replies row is hidden inside MediaDetailActivity itself. Elsewhere, tapping it opens
        // that screen.
        if (activity instanceof MediaDetailActivity) {
            holder.llRepliesContainer.setVisibility(View.GONE);
        } else {
            holder.llRepliesContainer.setVisibility(View.VISIBLE);
        }
        // Singular for 0 and 1, plural above that: 0 gives "0 Comment", 2 gives "2 Comments".
        String commentsLabel = " Comment";
        if (photo.comment_count > 1) {
            commentsLabel = " Comments";
        }

        holder.tvReplies.setText(photo.comment_count + commentsLabel);

        SpannableString styledString;
        String normalText;
        // For a file whose name contains "mp4", the word "photo" in the title string becomes
        // "video".
        String photoTitle = activity.getString(R.string.photo_title);
        if (photo.file != null && photo.file.contains("mp4"))
            photoTitle = photoTitle.replace("photo", "video");

        detectNormalTextPart:
        {
            // normalText is the title with the "[Product]" marker removed. It is later passed to
            // styleTextPart.
            normalText = photoTitle.replace("[Product]", "");
        }

        // name is the contest title, or else the product name. postedFor is emptied when there is
        // neither, or when the product has no name, and an empty postedFor hides the line below.
        String name = "", postedFor = photoTitle;

        if (photo.contest != null && photo.contest.title != null) {
            name = photo.contest.title;
        } else if (photo.product != null) {
            name = photo.product.name;
            if (name == null) {
                name = "";
                postedFor = "";
            }
        } else {
            postedFor = "";
        }

        // The "[Product]" marker is replaced by name, and the spans below cover the first place
        // indexOf finds name in the result.
        postedFor = postedFor.replace("[Product]", name);
        styledString = SpannableString.valueOf(postedFor);

        detectSpannableTextPart:
        {
            if (!TextUtils.isEmpty(name)) {
                if (postedFor.contains(name)) {
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), postedFor.indexOf(name), postedFor.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_text)), postedFor.indexOf(name), postedFor.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // && binds tighter than ||, so the link is added when there is a product with
                    // a name or a contest with a title. On click, a contest takes priority over
                    // the product.
                    if (photo.product != null && photo.product.name != null || photo.contest != null && photo.contest.title != null) {
                        styledString.setSpan(new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (photo.contest != null)
                                    ShortCut.goToModuleDetail(activity, photo.contest);
                                else if (photo.product != null)
                                    ShortCut.goToProductDetail(activity, photo.product.id);
                            }
                        }, postedFor.indexOf(name), postedFor.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        // Hidden when postedFor is empty, inside ModulesActivity, or when hidePhotoAddedTitle is
        // set. LinkMovementMethod makes the clickable span respond to taps.
        if (TextUtils.isEmpty(postedFor) || activity instanceof ModulesActivity || hidePhotoAddedTitle) {
            holder.tvPostedFor.setVisibility(View.GONE);
        } else {
            holder.tvPostedFor.setVisibility(View.VISIBLE);
            holder.tvPostedFor.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvPostedFor.setText(styledString, TextView.BufferType.SPANNABLE);
            AppUtils.styleTextPart(activity, holder.tvPostedFor, postedFor, normalText, activity.getResources().getColor(R.color.dark_text), null, "fonts/OpenSans-Regular.ttf", false);
        }

        // Inside MediaDetailActivity, tag markers are drawn and animated at once. Elsewhere
        // animate is false, so only the product list is built and markers wait for a tap on the
        // overlay.
        if (photo.tagCount > 0) {
            holder.rvTaggedProducts.setVisibility(View.VISIBLE);
            holder.getAndShowAllTags(activity instanceof MediaDetailActivity);
        } else {
            // With no tags, the list adapter and the markers are cleared, so a recycled holder
            // keeps nothing from its previous item.
            holder.rvTaggedProducts.setAdapter(null);
            holder.rvTaggedProducts.setVisibility(View.GONE);
            holder.rlTagContainer.removeAllViews();
        }
    }

    /**
     * Shows "see more" when the text takes more than 3 lines and hides it otherwise. If the layout
     * is still null, visibility is left as it was.
     */
    private void calculateEllipsis(PhotoViewHolder holder) {
        Layout layout = holder.tvReviewText.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 3)
                holder.tvSeeMoreText.setVisibility(View.VISIBLE);
            else
                holder.tvSeeMoreText.setVisibility(View.GONE);
        }
    }

    /**
     * Pixel width of the default display. It is used as the side of the square media area and to
     * scale tag offsets.
     */
    private void findScreenWidth() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    /**
     * Creates an entry on first use and stores it, so every call with the same id returns the same
     * object. A null id maps to one shared entry, since HashMap allows null keys.
     */
    private PhotoItemCacheObject getItemCache(Long id) {
        if (cachedItemDatas.containsKey(id)) {
            return cachedItemDatas.get(id);
        } else {
            PhotoItemCacheObject aux = new PhotoItemCacheObject();
            cachedItemDatas.put(id, aux);
            return aux;
        }
    }

    /**
     * Appends to the current medias instead of replacing it, which is why setItems swaps in a new
     * empty list first. Posts whose author Application.isAuthorBlocked reports go to blockedMedias
     * instead.
     */
    private void filterMediasByBlock(List<MediaDetail> items) {
        for (MediaDetail media : items) {
            if (!Application.isAuthorBlocked(media.author)) {
                this.medias.add(media);
            } else {
                blockedMedias.add(media);
            }
        }
    }

    public void setItems(List<MediaDetail> items) {
        this.medias = new ArrayList<>();
        filterMediasByBlock(items);
        notifyDataSetChanged();
    }

    /**
     * The items are inserted at index 0 in the order given, and every row is then redrawn.
     */
    public void addItemsToTop(List<MediaDetail> items) {
        this.medias.addAll(0, items);
        notifyDataSetChanged();
    }

    public void addItemToTop(MediaDetail item) {
        this.medias.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Finishes an edit started from the menu. The old tagCount is kept, the cached tag state for
     * the new item's id is dropped so tags reload, that one row is refreshed, and the pending
     * position is cleared. Nothing happens if no edit is pending.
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

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Rebuilds the markers and the product list for the holder's current item. Products are
     * collected in tag order, so list index i matches marker i. Markers are added only when
     * animate is true, and showedAllTags records that. Any exception, such as medias.get(-1) while
     * the row is being removed or a malformed tag offset, is swallowed and leaves the views partly
     * built.
     */
    private void showAllTagsOnImage(final PhotoViewHolder holder, final boolean animate) {
        try {
            int pos = holder.getAdapterPosition();
            MediaDetail currentMediaDetail = medias.get(holder.getAdapterPosition());
            PhotoItemCacheObject cache = getItemCache(currentMediaDetail.id);
            holder.rlTagContainer.removeAllViews();

            List<ProductListItem> products = new ArrayList<>();

            if (pos >= 0 && pos < medias.size() && currentMediaDetail.tags != null)
                for (PhotoTag photoTag : currentMediaDetail.tags) {
                    products.add(photoTag.product);
                    if (animate)
                        loadPointTagged(photoTag, holder, cache, animate);
                }

            TaggedProductsAdapter taggedProductsAdapter = new TaggedProductsAdapter(holder.itemView.getContext(), products, false);
            holder.rvTaggedProducts.setAdapter(taggedProductsAdapter);
            // The overlay click handler reads this flag to decide whether a tap hides or shows the
            // markers.
            cache.showedAllTags = animate;
        } catch (Exception e) {

        }
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    /**
     * Every listener set in the constructor reads the item through getAdapterPosition at event
     * time, so it follows whatever item the holder shows at that moment.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAuthorPhoto;
        LinearLayout llStaffBadge;
        TextView tvAuthorName;
        TextView tvUsername;
        TextView tvFollow;
        TextView tvUserLocation;
        ImageView ivBadgeLevelIcon;
        TextView tvBadgeLevel;
        LinearLayout llBadgeLevelContainer;
        TextView tvPostedFor;
        SimpleDraweeView ivPhoto;
        InfMediaView imvMedia;
        RelativeLayout rlTagContainer;
        LottieAnimationView lottieHeartAnim;
        RecyclerView rvTaggedProducts;
        FiveStarsView fsvProductHeaderRating;
        TextView tvReviewText;
        TextView tvSeeMoreText;
        TextView tvAuthorSummary;
        LinearLayout llReceivedFromIxlaza;
        TextView tvMediaDate;
        ImageView ivLike;
        TextView tvLikes;
        LinearLayout llLikeContainer;
        TextView tvReplies;
        LinearLayout llRepliesContainer;
        TextView tvDots;
        LinearLayout llUserReviewContainer;
        FrameLayout flRootContainer;
        View vBottomDivider;
        View vTopDivider;

        /**
         * Fed by the tag overlay's touch listener. onDown and onDoubleTapEvent return true so the
         * detector keeps receiving the gesture and can recognise the double tap.
         */
        GestureDetector gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent event) { // double tap always leaves the photo liked
                // A double tap on an already liked post first marks it unliked and lowers the
                // count, so the like click that follows turns it back. Example: liked with 5 likes
                // becomes unliked with 4, and the click makes it liked with 5 again and plays the
                // heart.
                if (medias.get(getAdapterPosition()).userLiked) {
                    medias.get(getAdapterPosition()).userLiked = false;
                    medias.get(getAdapterPosition()).likeCount -= 1;
                }

                // Runs the like container's click listener, including its login redirect for users
                // who are not signed in.
                llLikeContainer.performClick();

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rvTaggedProducts.setRecycledViewPool(productsRecyclerPool);
            // Highlights the marker that matches the first fully visible product when that
            // changes. It acts only when no tag tap is in progress (lastClickedItemIndex is -1) or
            // the list has reached the tapped tag, and then clears the tap. Example: after tapping
            // marker 3, positions 1 and 2 are skipped until 3 is first visible.
            rvTaggedProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() >= 0 && ((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != firstVisibleProductItem) {
                        firstVisibleProductItem = ((LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                        long imagePath = medias.get(getAdapterPosition()).id;

                        if (getItemCache(imagePath).lastClickedItemIndex == -1 || firstVisibleProductItem == getItemCache(imagePath).lastClickedItemIndex) {
                            for (int i = 0; i < rlTagContainer.getChildCount(); i++) {
                                ((ImageView) rlTagContainer.getChildAt(i).findViewById(R.id.iv_tag_bubble)).setImageResource(R.drawable.ic_tag_bottom);
                            }

                            // The marker count can be below the product count when markers were
                            // not drawn, so the index is bounds-checked first.
                            if (rlTagContainer.getChildCount() > firstVisibleProductItem) {
                                View tagOrientationViewAux = rlTagContainer.getChildAt(getAdapter().firstVisibleProductItem);
                                if (tagOrientationViewAux != null) {
                                    ((ImageView) tagOrientationViewAux.findViewById(R.id.iv_tag_bubble)).setImageResource(R.drawable.ic_tag_bottom_active);
                                }
                            }
                            getItemCache(imagePath).lastClickedItemIndex = -1;
                        }
                    }
                }
            });

            // Padding and divider visibility come from bottomPadding as it is when the holder is
            // created.
            flRootContainer.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));

            if (bottomPadding == 0) {
                vBottomDivider.setVisibility(View.GONE);
                vTopDivider.setVisibility(View.GONE);
            }

            tvReviewText.setOnTouchListener(new LinkMovementMethodOverride());

            ivAuthorPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, medias.get(getAdapterPosition()).author.id);
                }
            });

            // Sends follow or unfollow and flips follow_info at once, without waiting for the
            // result. A private author becomes pending ("Requested"); a public one becomes
            // following. Tapping again in either state unfollows and clears both flags. The button
            // is visible only when follow_info is non-null, so it is used here without a check.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Author author = medias.get(getAdapterPosition()).author;
                    FollowInfo followInfo = author.follow_info;
                    if (!followInfo.following && !followInfo.pending) {
                        AnalyticsTracker.trackFollowAction(author.id, "review_item", author.is_private ? "request follow" : "follow");
                        ApiClient.getInstance().followUser(author.id);
                        if (author.is_private) {
                            author.follow_info.pending = true;
                        } else {
                            author.follow_info.following = true;
                        }

                        if (medias.get(getAdapterPosition()).author.follow_info.following) {
                            tvFollow.setText("Following");
                        } else if (medias.get(getAdapterPosition()).author.follow_info.pending) {
                            tvFollow.setText("Requested");
                        }
                        tvFollow.setTextColor(getAdapter().activity.getResources().getColor(R.color.light_text));

                    } else {
                        AnalyticsTracker.trackFollowAction(author.id, "review_item", author.follow_info.pending ? "remove follow" : "unfollow");
                        ApiClient.getInstance().unfollowUser(author.id);
                        author.follow_info.following = false;
                        author.follow_info.pending = false;
                        tvFollow.setText("Follow");
                        tvFollow.setTextColor(getAdapter().activity.getResources().getColor(R.color.orange));
                    }
                }
            });

            // Builds the action menu for the tapped media. Which items are visible is decided
            // further down, just before show, by whether the logged-in user owns the media. The
            // item listener returns false for every item.
            tvDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(activity, v);
                    Menu pm = popup.getMenu();
                    final MediaDetail mediaDetail = medias.get(getAdapterPosition());

                    popup.getMenuInflater().inflate(R.menu.menu_photo_action, pm);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_share:
                                    // A deep link is built from the media id. A video shares its
                                    // file with no link; anything else shares its path together
                                    // with the link.
                                    mediaDetail.shareLink = "https://www.app.example/deeplink/media/photos/" + mediaDetail.id;

                                    if (mediaDetail.type != null && mediaDetail.type.toLowerCase().equals("video")) {
                                        ShareUtils.shareText(activity, (Uri) null, mediaDetail.file, "video", mediaDetail.id);
                                    } else {
                                        ShareUtils.share(activity, mediaDetail.path, mediaDetail.shareLink, "photo", mediaDetail.id);
                                    }

                                    break;
                                // A user who is not signed in is sent to login. Otherwise the
                                // media is remembered and waitingForEventResult is set, so the
                                // flag event handlers act on the reply.
                                case R.id.action_flag:
                                    if (!activity.isAuthenticated()) {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        photoFlagged = mediaDetail;
                                        waitingForEventResult = true;
                                        DialogUtils.showReportDialog(activity, DialogUtils.ReportType.PHOTO, mediaDetail.id);
                                    }
                                    break;
                                case R.id.action_mute:
                                    // After confirmation, the author is muted and only this row is
                                    // removed; other posts by the same author stay.
                                    // notifyItemRangeChanged rebinds the rows that shifted up.
                                    DialogUtils.showDialog(activity, "Are you sure you want to mute " + mediaDetail.author.first_name + "?", "You can unmute them from their profile, and we won't let them know you muted them.", true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Author author = medias.get(getAdapterPosition()).author;
                                            ApiClient.getInstance().muteUser(author.id);
                                            int removedPosition = getAdapterPosition();
                                            medias.remove(removedPosition);
                                            getAdapter().notifyItemRemoved(removedPosition);
                                            getAdapter().notifyItemRangeChanged(removedPosition, medias.size() - removedPosition);
                                        }
                                    });
                                    break;
                                case R.id.action_unflag:
                                    Application.showProgressDialog();
                                    // The local flag is cleared and the toast is shown only
                                    // when the request succeeds.
                                    ApiClient2.getInstance().removeFlag(mediaDetail.id, new ApiCallback<Void>() {
                                        @Override
                                        public void onFailure(RetrofitError error) {
                                            Application.dismissProgressDialog();
                                            AppUtils.showToast(activity, "There was a problem removing the flag");
                                        }

                                        @Override
                                        public void onSuccess(Void aVoid, Response response) {
                                            Application.dismissProgressDialog();
                                            mediaDetail.userFlagged = false;
                                            notifyDataSetChanged();
                                            AppUtils.showToast(activity, "Flag removed successfully!");
                                        }
                                    });
                                    break;

                                case R.id.action_edit:
                                    // The row is recorded before launching, so
                                    // getPhotoIdWaitingForUpdate and updateItem can find it when
                                    // the edit returns.
                                    positionWaitingForUpdate = getAdapterPosition();
                                    Intent intent = new Intent(activity, TagProductsOnPhotoActivity.class);
                                    intent.putExtra("photoId", mediaDetail.id);
                                    activity.startActivityForResult(intent, 802);
                                    break;
                                case R.id.action_delete:
                                    activity.createDialogPopup("Are you sure you want to delete your media?", null, activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Application.showProgressDialog();
                                            // The row index is taken at confirmation time and used
                                            // when the request succeeds.
                                            getAdapter().lastDeleted = getAdapterPosition();
                                            ApiClient2.getInstance().deleteMedia(mediaDetail.id, new ApiCallback<Response>() {

                                                @Override
                                                public void onFailure(RetrofitError error) {
                                                    Application.dismissProgressDialog();
                                                    activity.showError("There was a problem trying to delete your photo. Please try again later", false, null);
                                                }

                                                @Override
                                                public void onSuccess(Response response, Response response2) {
                                                    Application.dismissProgressDialog();
                                                    if (!TextUtils.isEmpty(mediaDetail.type))
                                                        mediaDetail.type = "photo";

                                                    if (!TextUtils.isEmpty(mediaDetail.type))
                                                        AppUtils.showToast(activity, "Your " + mediaDetail.type.toLowerCase() + " has been deleted!");
                                                    else
                                                        AppUtils.showToast(activity, "Your media has been deleted!");
                                                    // If a remove listener is set, it receives the media
                                                    // and does the removal. Otherwise the row is removed
                                                    // here, as long as the list is not empty.
                                                    if (lastDeleted != -1) {
                                                        if (itemRemoveListener != null) {
                                                            itemRemoveListener.onItemRemoved(medias.get(lastDeleted));
                                                        } else if (medias.size() > 0) {
                                                            medias.remove(lastDeleted);
                                                            notifyDataSetChanged();
                                                        }
                                                    }

                                                    // The hosting screen then reacts: the contest page
                                                    // reloads, and the detail screens finish with
                                                    // RESULT_FIRST_USER.
                                                    if (activity instanceof ModulesActivity) {
                                                        ((ModulesActivity) activity).reloadPhotoContestPage();
                                                    } else if (activity instanceof MediaDetailActivity || activity instanceof FocusedMediaWithListActivity) {
                                                        activity.setResult(Activity.RESULT_FIRST_USER);
                                                        activity.finish();
                                                    }

                                                    // Playback is stopped if this row was showing a
                                                    // video.
                                                    if (imvMedia.getVisibility() == View.VISIBLE) {
                                                        imvMedia.stopAllPlayingVideos();
                                                    }
                                                }
                                            });
                                        }
                                    }, null);
                                    break;
                                case R.id.action_add_review:
                                    // The first tagged product, when there is one, becomes the
                                    // media's product and replaces any earlier one. With no
                                    // product, nothing is launched.
                                    ArrayList<PhotoTag> photoTaggedProduct = mediaDetail.tags;
                                    if (photoTaggedProduct != null && photoTaggedProduct.size() > 0) {
                                        mediaDetail.product = photoTaggedProduct.get(0).product;
                                    }

                                    if (mediaDetail.product != null) {
                                        intent = new Intent(activity, WriteReviewActivity.class);
                                        ProductListItem product = mediaDetail.product.getMinimizedProductAsListItem();
                                        product.productComesFrom = "post_photo_probe";
                                        intent.putExtra("product", product);
                                        intent.putExtra("mediaId", mediaDetail.id);
                                        activity.startActivityForResult(intent, 500);
                                    }

                                    break;
                                case R.id.action_edit_review:
                                    // The owner sees this item only when review is non-null, so
                                    // review.id is read without a check.
                                    if (mediaDetail.product != null) {
                                        intent = new Intent(activity, WriteReviewActivity.class);
                                        ProductListItem productAux = mediaDetail.product.getMinimizedProductAsListItem();
                                        productAux.productComesFrom = "edit_review";
                                        intent.putExtra("product", productAux);
                                        intent.putExtra("reviewId", mediaDetail.review.id);
                                        activity.startActivityForResult(intent, 500);
                                    }
                                    break;
                            }

                            return false;
                        }
                    });

                    // The owner gets delete, add review or edit review, and edit unless the media
                    // has no tags and moduleId is null. Other users get flag or unflag depending
                    // on userFlagged, and mute only on the home feed.
                    if (AppUtils.getUserId(activity).equals(mediaDetail.author.id)) {
                        pm.findItem(R.id.action_flag).setVisible(false);
                        pm.findItem(R.id.action_unflag).setVisible(false);
                        pm.findItem(R.id.action_mute).setVisible(false);
                        pm.findItem(R.id.action_delete).setVisible(true);

                        if (mediaDetail.tagCount == 0 && moduleId == null) {
                            pm.findItem(R.id.action_edit).setVisible(false);
                        } else {
                            pm.findItem(R.id.action_edit).setVisible(true);
                        }
                        if (mediaDetail.review == null) {
                            pm.findItem(R.id.action_edit_review).setVisible(false);
                            pm.findItem(R.id.action_add_review).setVisible(true);
                        } else {
                            pm.findItem(R.id.action_edit_review).setVisible(true);
                            pm.findItem(R.id.action_add_review).setVisible(false);
                        }

                        pm.findItem(R.id.action_cancel).setVisible(true);
                    } else {
                        if (mediaDetail.userFlagged) {
                            pm.findItem(R.id.action_flag).setVisible(false);
                            pm.findItem(R.id.action_unflag).setVisible(true);
                        } else {
                            pm.findItem(R.id.action_flag).setVisible(true);
                            pm.findItem(R.id.action_unflag).setVisible(false);
                        }

                        if (homepageFeedAdapter) {
                            pm.findItem(R.id.action_mute).setVisible(true);
                        } else {
                            pm.findItem(R.id.action_mute).setVisible(false);
                        }

                        pm.findItem(R.id.action_edit_review).setVisible(false);
                        pm.findItem(R.id.action_add_review).setVisible(false);
                        pm.findItem(R.id.action_edit).setVisible(false);
                        pm.findItem(R.id.action_delete).setVisible(false);
                        pm.findItem(R.id.action_cancel).setVisible(true);
                    }

                    popup.show(); // showing popup menu
                }
            });


            // The heart animation view is visible only while it is playing.
            lottieHeartAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    lottieHeartAnim.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieHeartAnim.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Toggles the markers. When they are shown, marker i zooms out after i×100 ms (the
            // third marker starts at 200 ms) and is hidden when its animation ends. When they are
            // hidden, tags are shown again with animation, and fetched first if the model has
            // none.
            rlTagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PhotoItemCacheObject itemCache = getItemCache(medias.get(getAdapterPosition()).id);
                    if (itemCache.showedAllTags) {
                        for (int i = 0; i < rlTagContainer.getChildCount(); i++) {
                            final View tag = rlTagContainer.getChildAt(i);
                            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);
                            anim.setStartOffset(i * 100);

                            anim.setAnimationListener(new Animation.AnimationListener() {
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

                            tag.startAnimation(anim);
                        }

                        itemCache.showedAllTags = false;
                        itemCache.showPermanently = false;
                    } else {
                        itemCache.showPermanently = true;
                        getAndShowAllTags(true);
                    }
                }
            });

            tvSeeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.MAX_VALUE means expanded. A tap switches between 3 lines and
                    // unlimited lines and swaps the label to match.
                    if (tvReviewText.getMaxLines() == Integer.MAX_VALUE) {
                        tvReviewText.setMaxLines(3);
                        tvSeeMoreText.setText(R.string.see_more);
                    } else {
                        tvReviewText.setMaxLines(Integer.MAX_VALUE);
                        tvSeeMoreText.setText(R.string.see_less);
                    }
                }
            });


            tvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the likers list. tvLikes is clickable only when the count is above
                    // zero.
                    Intent goTo = new Intent(activity, UsersLikedActivity.class);
                    goTo.putExtra("OBJECT_ID", medias.get(getAdapterPosition()).id);
                    goTo.putExtra("type", UsersLikedActivity.type.Photo);
                    activity.startActivity(goTo);
                }
            });

            // Toggles the like and updates the model and count before sending the like or unlike
            // request, without waiting for it. A like is tracked as "video" when file is set. When
            // algoliaQueryId is set, a conversion is also sent with objectID built as
            // "marketplace_<type>_<id>", for example "marketplace_photo_42". The label is then
            // redrawn by the same rule as bind.
            llLikeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetail currentMediaDetail = medias.get(getAdapterPosition());

                    if (!activity.isAuthenticated()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                        if (currentMediaDetail.userLiked) {
                            currentMediaDetail.likeCount -= 1;
                            currentMediaDetail.userLiked = false;

                            ApiClient2.getInstance().unlikeMedia(currentMediaDetail.id);
                        } else {
                            currentMediaDetail.likeCount += 1;
                            currentMediaDetail.userLiked = true;

                            String typeMarketplace = "photo";

                            if (!TextUtils.isEmpty(currentMediaDetail.file)) {
                                typeMarketplace = "video";
                            }

                            AnalyticsTracker.trackLike(AppUtils.getUserId(activity), typeMarketplace, currentMediaDetail.id);
                            if (!TextUtils.isEmpty(algoliaQueryId)) {
                                HashMap<String, Object> mapResponse = new HashMap<>();
                                mapResponse.put("queryID", algoliaQueryId);
                                mapResponse.put("objectID", "marketplace_" + typeMarketplace + "_" + currentMediaDetail.id);

                                Insights.shared("prod_media").converted(mapResponse);
                            }

                            ApiClient2.getInstance().likeMedia(currentMediaDetail.id);
                        }

                        if (currentMediaDetail.likeCount > 1) {
                            tvLikes.setText(currentMediaDetail.likeCount + " Likes");
                            tvLikes.setClickable(true);
                        } else if (currentMediaDetail.likeCount == 1) {
                            tvLikes.setText(currentMediaDetail.likeCount + " Like");
                            tvLikes.setClickable(true);
                        } else {
                            tvLikes.setText(" Like");
                            tvLikes.setClickable(false);
                        }

                        if (currentMediaDetail.userLiked) {
                            ivLike.setImageResource(R.drawable.ic_heart_fill);
                            tvLikes.setSelected(true);
                            tvLikes.setTextColor(ContextCompat.getColor(getAdapter().activity, R.color.colorAccent));

                            lottieHeartAnim.playAnimation();
                        } else {
                            ivLike.setImageResource(R.drawable.ic_heart);
                            tvLikes.setSelected(false);
                            tvLikes.setTextColor(Color.parseColor("#6d6d6f"));

                            lottieHeartAnim.cancelAnimation();
                        }
                    }
                }
            });

            llRepliesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaDetailActivity.startActivity(activity, medias.get(getAdapterPosition()).id, false, null);
                }
            });

            tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, medias.get(getAdapterPosition()).author.id);
                }
            });

            tvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, medias.get(getAdapterPosition()).author.id);
                }
            });

            // The overlay sits above the photo and the video view, so every touch is passed to
            // whichever one is visible and then to the gesture detector. The detector's result is
            // returned, and that result is true for the initial down event.
            rlTagContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (imvMedia.getVisibility() == View.VISIBLE) {
                        imvMedia.dispatchTouchEvent(motionEvent);
                    } else {
                        ivPhoto.dispatchTouchEvent(motionEvent);
                    }
                    return gd.onTouchEvent(motionEvent);
                }
            });

            // Pinch zoom on the photo. A single tap is turned into an overlay click, which toggles
            // the markers. The overlay is hidden while zooming. Afterwards the status bar is
            // restored outside ModulesActivity: transparent with light-status-bar flags on M and
            // later, light gray on Lollipop up to M.
            Zoomy.Builder builder = new Zoomy.Builder(activity);
            builder.enableImmersiveMode(false);
            builder.target(ivPhoto);
            builder.tapListener(new TapListener() {
                @Override
                public void onTap(View view) {
                    rlTagContainer.performClick();
                }
            });

            builder.zoomListener(new ZoomListener() {
                @Override
                public void onViewStartedZooming(View view) {
                    rlTagContainer.setVisibility(View.GONE);
                }

                @Override
                public void onViewEndedZooming(View view) {
                    rlTagContainer.setVisibility(View.VISIBLE);

                    if (!(activity instanceof ModulesActivity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.light_gray));
                        }
                    }
                }
            });

            builder.register();
        }

        /**
         * Uses tags already on the model, or fetches them once per media id. waitingResponse stops
         * a second request while one is pending, and during that time calls fall through to
         * showAllTagsOnImage with whatever tags the model holds. A non-empty response is stored on
         * the model and drawn on the holder through getAdapter.
         */
        public void getAndShowAllTags(final boolean animate) {
            final PhotoItemCacheObject itemCache = getItemCache(medias.get(getAdapterPosition()).id);
            final MediaDetail mediaDetail = medias.get(getAdapterPosition());

            if (!itemCache.waitingResponse) {
                itemCache.waitingResponse = true;

                if (mediaDetail.tags != null && mediaDetail.tags.size() > 0) {
                    itemCache.waitingResponse = false;
                    showAllTagsOnImage(PhotoViewHolder.this, animate);
                    return;
                } else {
                    rlTagContainer.removeAllViews();

                    ApiClient2.getInstance().getPhotoTags(medias.get(getAdapterPosition()).id, new ApiCallback<ArrayList<PhotoTag>>() {
                        @Override
                        public void onSuccess(ArrayList<PhotoTag> tags, Response response) {
                            if (tags != null && tags.size() > 0) {
                                mediaDetail.tags = tags;
                                itemCache.waitingResponse = false;
                                getAdapter().showAllTagsOnImage(PhotoViewHolder.this, animate);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            itemCache.waitingResponse = false;
                        }
                    });
                }
            } else {
                showAllTagsOnImage(PhotoViewHolder.this, animate);
                return;
            }
        }

        /**
         * Gives the holder's nested listeners access to the outer adapter's fields and methods.
         */
        MediaDetailAdapter getAdapter() {
            return MediaDetailAdapter.this;
        }
    }

    /**
     * Places one numbered marker. Offsets are fractions of the square's side: xOffset "0.5" on a
     * 1080 px width gives x = 540. The 31×36 dp marker is shifted left by 26 percent of its width
     * and up by 90 percent of its height. If dpToPx(31) is 93, the left margin is (int)(540 −
     * 24.18) = 515.
     */
    public void loadPointTagged(PhotoTag photoTag, PhotoViewHolder holder, PhotoItemCacheObject itemCacheObject, boolean animate) {
        MediaDetail currentMediaDetail = medias.get(holder.getAdapterPosition());
        // The index in the tag list gives the 1-based number shown on the marker and a zoom-in
        // delay of 150 ms per index.
        int position = currentMediaDetail.tags.indexOf(photoTag);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(31), AppUtils.dpToPx(36));

        float xParam = Float.parseFloat(photoTag.xOffset) * screenWidth;
        float yParam = Float.parseFloat(photoTag.yOffset) * screenWidth;

        View tagOrientationView = activity.getLayoutInflater().inflate(R.layout.tag_orientation_bottom, null);

        params.leftMargin = (int) (xParam - (((float) AppUtils.dpToPx(31)) * 0.26));
        params.topMargin = (int) (yParam - (((float) AppUtils.dpToPx(36)) * 0.9));

        tagOrientationView.setLayoutParams(params);

        holder.rlTagContainer.addView(tagOrientationView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tagOrientationView.setElevation(AppUtils.dpToPx(3));
        }

        if (animate) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            anim.setStartOffset(position * 150);
            anim.setInterpolator(new MyBounceInterpolator(0.25, 10));

            tagOrientationView.startAnimation(anim);
        }

        ((TextView) tagOrientationView.findViewById(R.id.tv_tag_number)).setText(String.valueOf(position + 1));

        // Clears every bubble, activates this one and, once the product list has children, stores
        // this marker's index and scrolls the list to it. The scroll listener uses the stored
        // index to skip intermediate positions.
        tagOrientationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < holder.rlTagContainer.getChildCount(); i++) {
                    ((ImageView) holder.rlTagContainer.getChildAt(i).findViewById(R.id.iv_tag_bubble)).setImageResource(R.drawable.ic_tag_bottom);
                }

                ((ImageView) v.findViewById(R.id.iv_tag_bubble)).setImageResource(R.drawable.ic_tag_bottom_active);

                if (holder.rvTaggedProducts.getChildCount() > 0) {
                    itemCacheObject.lastClickedItemIndex = holder.rlTagContainer.indexOfChild(v);
                    holder.rvTaggedProducts.smoothScrollToPosition(itemCacheObject.lastClickedItemIndex);
                }
            }
        });

        // Clicking the first marker in code highlights it and scrolls the list to the first
        // product.
        if (position == 0) { // for clicking the first tag on the image to associate image with the product that is on the list of items on the bottom
            tagOrientationView.performClick();
        }
        // This runs after the click above, so the index that click stored is cleared at once and
        // later scrolls drive the highlight freely.
        itemCacheObject.lastClickedItemIndex = -1;
    }

    public void onEvent(ApiEvents.PhotoFlagged event) {
        // Acts only when a report from this adapter is pending. The remembered media is marked
        // flagged, and the redraw makes the menu offer unflag.
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, "Photo flagged successfully!");
            photoFlagged.userFlagged = true;
            notifyDataSetChanged();
        }
    }

    public void onEvent(ApiEvents.PhotoFlagFailed event) {
        // Clears the pending report and shows a failure message; the model is left unchanged.
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, "There was a problem flagging the photo", Toast.LENGTH_LONG).show();
        }
    }

    public void removeAt(int position) {
        // Removes one row and animates only that removal; rows below are not rebound.
        medias.remove(position);
        notifyItemRemoved(position);
    }

    public void onEvent(ApiEvents.PhotoDeleted event) {
        Application.dismissProgressDialog();
        // Removes the row whose index was recorded when the delete was confirmed.
        if (lastDeleted != -1) {
            removeAt(lastDeleted);
        }
    }

    public void onEvent(ApiEvents.DeleteFailed event) {
        Application.dismissProgressDialog();
        // Shows the event's error message with a button that closes the dialog.
        activity.showError(event.error.getErrorMessage(), false, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void onEvent(ApiEvents.UserBlockedEvent event) {
        Long idBlockedUser = event.userId;

        int shift = 0;
        // Moves every post by the blocked author into blockedMedias. i-- after each removal
        // re-checks the item that shifted into index i: with posts at 2 and 3, removing 2 moves 3
        // to 2, which is then checked.
        for (int i = 0; i < medias.size(); i++) {
            Author author = medias.get(i).author;
            if (author != null && idBlockedUser.equals(author.id)) {
                blockedMedias.add(medias.get(i));
                medias.remove(i);
                i--;
                shift += 1;
            }
        }

        if (shift > 0) {
            notifyDataSetChanged();
        }
    }

    public void onEvent(ApiEvents.UserUnblockedEvent event) {
        Long idBlockedUser = event.userId;

        int qtdAdded = 0;

        List<MediaDetail> aux = new ArrayList<>();

        // Each matching post is inserted at the top, so they end up in reverse order: A then B set
        // aside gives B, A at the top. Posts that do not match are kept in aux, which then
        // replaces blockedMedias.
        for (int i = 0; i < blockedMedias.size(); i++) {
            Author author = blockedMedias.get(i).author;
            if (author != null && idBlockedUser.equals(author.id)) {
                medias.add(0, blockedMedias.get(i));
                qtdAdded += 1;
            } else {
                aux.add(blockedMedias.get(i));
            }
        }

        blockedMedias = aux;

        if (qtdAdded > 0) {
            notifyDataSetChanged();
        }
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    /**
     * When a listener is set, a confirmed delete hands the media to it instead of removing the row
     * here.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(MediaDetail mediaDetail);
    }

    /**
     * Private classes
     **/

    private class PhotoItemCacheObject {
        /**
         * Index of the tapped marker while its scroll is still running, or -1 when there is none.
         */
        public int lastClickedItemIndex = -1;
        /**
         * True while a tag request for this media is outstanding.
         */
        public boolean waitingResponse;
        /**
         * Set when the overlay is tapped to show the markers and cleared when they are hidden.
         */
        public boolean showPermanently;
        /**
         * True while markers are drawn. The overlay click reads it to choose between hiding and
         * showing.
         */
        public boolean showedAllTags;
    }
}
