/*
 * Feeds a RecyclerView with review rows. setItems, addItems and the constructor split incoming
 * reviews into a shown list and a hidden list of reviews by blocked authors. onBindViewHolder
 * fills each item_review row and wires its like, follow, profile, product and overflow-menu
 * actions. Like and follow change the review objects in place and call the API without waiting for
 * a reply, then redraw the row. When a Bookends wrapper shows a header, wrapper positions run one
 * ahead of list indexes, so positions taken from holders are shifted back by one and change
 * notifications go to the wrapper. The onEvent handlers move reviews between the two lists on
 * block and unblock, and finish the flag flow that the overflow menu starts.
 */
package com.ixlaza.ui.adapter;

import com.ixlaza.util.DialogUtils;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.tumblr.bookends.Bookends;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.GlideRequest;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestions;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.review.Review;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.BrandDetailActivity;
import com.ixlaza.ui.activity.HomepageActivity;
import com.ixlaza.ui.activity.LoginActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.ProductReviewsActivity;
import com.ixlaza.ui.activity.ProfileAllReviewsActivity;
import com.ixlaza.ui.activity.PublicProfileActivity;
import com.ixlaza.ui.activity.QuickTakeReviewsActivity;
import com.ixlaza.ui.activity.ReviewDetailActivity;
import com.ixlaza.ui.activity.UsersLikedActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ShareUtils;
import com.ixlaza.util.TriState;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    /**
     * Reviews currently shown. Index i is row i of this adapter, or row i+1 of the Bookends
     * wrapper when a header is attached. getData hands out this same list, so outside changes to
     * it trigger no notification.
     */
    List<ReviewListItem> reviews = new ArrayList<>();
    /**
     * Wrapper that adds header rows. When set, notifyBookendsDataSetChanged and addItems send
     * their notifications to it instead of to this adapter.
     */
    private Bookends<ReviewAdapter> bookendsAdapter;
    BaseActivity activity;
    private String highlightText;
    /**
     * Reviews whose authors are blocked, kept so that an unblock event can put them back. setItems
     * replaces the shown list but leaves this one as it is.
     */
    private List<ReviewListItem> blockedReviews = new ArrayList<>();
    /**
     * True when the wrapper shows one header row above the reviews. Every position taken from a
     * holder then has 1 subtracted before indexing reviews, so wrapper position 3 maps to
     * reviews.get(2).
     */
    boolean attachedHeader;
    /**
     * Bottom padding in dp, applied to each row's root container when its holder is created.
     */
    private int bottomPadding = 10;
    /**
     * Review whose flag request is outstanding. The menu's flag action sets it, and the
     * ReviewFlaggedEvent handler marks it flagged.
     */
    ReviewListItem reviewFlagged;
    /**
     * Set when this adapter starts a flag request and cleared by the first flag success or failure
     * event. Flag events arriving while it is false are ignored here.
     */
    boolean waitingForEventResult;
    /**
     * Homepage mode hides the row dividers when holders are created, blanks dates older than three
     * weeks, and shows the mute item in the menu for other users' reviews.
     */
    boolean homepageFeedAdapter = false;
    /**
     * When set, a successful delete is reported to this listener instead of the row being removed
     * here.
     */
    ItemRemoveListener itemRemoveListener;
    /**
     * Choice names from the logged-in user's profile answers. Any author answer found in this set
     * is listed in that row's profile-match line.
     */
    private Set<String> myProfileChoices = new HashSet<>();

    /**
     * Compared with author ids by value to decide whether a review is the user's own. That decides
     * the highlight, the follow label and which menu items appear.
     */
    Long loggedInUserId;

    /**
     * The activity is cast to BaseActivity, so it must be one. The constructor also registers on
     * the application event bus, and the onEvent handlers below respond to block, unblock and flag
     * events.
     */
    public ReviewAdapter(Activity activity, List<ReviewListItem> reviews) {
        this.activity = (BaseActivity) activity;
        filterReviewsByBlock(reviews);
        Application.getEventBus().register(this);
        loggedInUserId = AppUtils.getUserId(activity);
    }

    /**
     * Appends to the current lists without clearing them, so any caller that replaces the data
     * resets reviews first. Each item goes to exactly one of the two lists, decided by
     * Application.isAuthorBlocked at the time of the call.
     */
    private void filterReviewsByBlock(List<ReviewListItem> reviews) {
        for (ReviewListItem reviewListItem : reviews) {
            if (!Application.isAuthorBlocked(reviewListItem.author)) {
                this.reviews.add(reviewListItem);
            } else {
                this.blockedReviews.add(reviewListItem);
            }
        }
    }

    /**
     * With a header wrapper, the wrapper must be notified so that its header rows and shifted
     * positions are recomputed. Otherwise this adapter notifies its own observers directly.
     */
    final void notifyBookendsDataSetChanged() {
        if (attachedHeader && bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts without the block check, so a review by a blocked author added here is shown.
     */
    public void addItemToTop(ReviewListItem review) {
        reviews.add(0, review);
        notifyBookendsDataSetChanged();
    }

    /**
     * Only unblocked items grow the list, so the inserted count equals the list growth. Example: 5
     * shown and 3 new, 1 of them blocked, gives a count of 2. It starts at index 5 here, or at 6
     * in the wrapper to step past its header row. Exceptions from the notification are printed and
     * swallowed.
     */
    public void addItems(List<ReviewListItem> reviewListItems) {
        int oldCount = reviews.size();
        filterReviewsByBlock(reviewListItems);
        try {
            if (bookendsAdapter != null) {
                bookendsAdapter.notifyItemRangeInserted(oldCount + 1, reviews.size() - oldCount);
            } else {
                notifyItemRangeInserted(oldCount, reviews.size() - oldCount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public List<ReviewListItem> getData() {
        return reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
        return new ReviewViewHolder(v);
    }

    /**
     * Holds the views of one review row and opens the review's detail screen when the row itself
     * is tapped. The adapter rebinds its content and listeners in onBindViewHolder.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

        /**
         * These fields are filled by ButterKnife.bind in the constructor, through
         * ReviewAdapter$ReviewViewHolder_ViewBinding, which looks each one up by id.
         */
        ImageView ivAuthorPhoto;
        LinearLayout llStaffBadge;
        TextView tvAuthorName;
        TextView tvUsername;
        TextView tvFollow;
        TextView tvUserLocation;
        ImageView ivSuperReviewer;
        TextView tvSuperReviewerYear;
        ImageView ivBadgeLevelIcon;
        TextView tvBadgeLevel;
        LinearLayout llBadgeLevelContainer;
        TextView tvPostedFor;
        InfMediaView imvMedia;
        TextView tvProfileMatchText;
        LinearLayout llProfileMatchContainer;
        FiveStarsView fsvProductHeaderRating;
        TextView tvTaggedRetailer;
        TextView tvReviewedForVarieties;
        ReadMoreTextView tvReviewText;
        ImageView ivProductImage;
        View vDivider;
        TextView tvProductName;
        TextView tvProductBrand;
        RelativeLayout rlProductContainer;
        TextView tvAuthorSummary;
        LinearLayout llReceivedFromIxlaza;
        TextView tvReviewDate;
        ImageView ivLike;
        TextView tvLikes;
        LinearLayout llLikeContainer;
        TextView tvDots;
        LinearLayout llUserReviewContainer;
        LottieAnimationView lottieHeartAnim;
        FrameLayout flRootContainer;
        View vBottomDivider;
        View vTopDivider;
        TextView tvReplies;
        LinearLayout llRepliesContainer;
        FrameLayout flMediaContainer;
        View vDoubleTapListenerView;
        TextView tvReceivedFrom;

        /**
         * Detects double taps on the overlay view that sits above the media.
         */
        GestureDetector gd;
        /**
         * The container's background as inflated, captured before any bind replaces it. Rows that
         * are not the highlighted own review restore it.
         */
        Drawable defaultUserReviewBackground;

        public ReviewViewHolder(View view) {
            super(view);
            // Must run first, because every view field used below is null until bound.
            ButterKnife.bind(this, view);
            defaultUserReviewBackground = llUserReviewContainer.getBackground();
            view.setOnClickListener(this);

            // bottomPadding and homepageFeedAdapter are read only here, so changing them later
            // affects only holders created afterwards. The default 10 becomes AppUtils.dpToPx(10)
            // pixels.
            flRootContainer.setPadding(0, 0, 0, AppUtils.dpToPx(bottomPadding));

            if (homepageFeedAdapter) {
                vBottomDivider.setVisibility(View.GONE);
                vTopDivider.setVisibility(View.GONE);
            }
            fsvProductHeaderRating.setStarSize(22);

            // The heart animation is visible only while it plays: it is shown on start and hidden
            // on end.
            lottieHeartAnim.addAnimatorListener(new AnimatorListener() {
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

            // The activity supplies the context. The listener reads the adapter's reviews and
            // header flag at tap time, not at creation.
            gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // a double tap only likes: reset an existing like so the click below sets it again
                    ReviewListItem tapped = reviews.get(getAdapterPosition() - (attachedHeader ? 1 : 0));
                    if (tapped.getUserLiked() == TriState.TRUE) {
                        tapped.user_liked = "false";
                        tapped.like_count = tapped.like_count - 1;
                    }
                    llLikeContainer.performClick();
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return true;
                }

                // Returning true on the down event keeps the detector receiving the rest of the
                // gesture. Without it, no double tap is recognized.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }
            });


            // The overlay sits above the media view, so each touch is first forwarded to imvMedia
            // to keep the media's own touch handling. The detector's result then decides whether
            // the overlay consumes the event.
            vDoubleTapListenerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imvMedia.dispatchTouchEvent(event);
                    return gd.onTouchEvent(event);
                }
            });
        }

        /**
         * Opens ReviewDetailActivity for the tapped row, except on the review detail, product
         * detail, product reviews and quick-take screens. The review id is read at the current
         * adapter position, adjusted for a header.
         */
        @Override
        public void onClick(View view) {
            if (!(activity instanceof ReviewDetailActivity) && !(activity instanceof ProductDetailActivity) && !(activity instanceof ProductReviewsActivity) && !(activity instanceof QuickTakeReviewsActivity)) {
                Intent i = new Intent(activity, ReviewDetailActivity.class);
                i.putExtra("reviewId", reviews.get(getAdapterPosition() - ((attachedHeader) ? 1 : 0)).id);
                activity.startActivity(i);
            }
        }
    }

    /**
     * Fills one row from reviews.get(position) and creates every click listener again, replacing
     * those from the holder's previous binding. Several listeners capture this position and this
     * review object, and act on them only when clicked.
     */
    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {

        final ReviewListItem review = reviews.get(position);

        // When locally attached media exist for this review, they replace review.media on every
        // bind, one MediaDetail per URI in the same order.
        final List<Uri> localMediaUris = Application.getAttachmentUris(review.id);
        if (localMediaUris != null && localMediaUris.size() > 0) {
            review.media = new ArrayList<>();
            for (Uri mediaUri : localMediaUris) {
                review.media.add(new MediaDetail(mediaUri.toString()));
            }
        }

        // The logged-in user's own review is tinted only on the product detail screen, and only
        // when it is the sole review in the list.
        if (activity instanceof ProductDetailActivity && reviews.size() == 1 && review.author.id.equals(loggedInUserId)) {
            holder.llUserReviewContainer.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.soft_orange)));
        } else {
            holder.llUserReviewContainer.setBackground(holder.defaultUserReviewBackground);
        }
        holder.llUserReviewContainer.setVisibility(View.VISIBLE);

        //likes
        if (review.like_count > 1) {
            // The label follows the count: 5 gives "5 Likes", 1 gives "1 Like", and 0 or less
            // gives " Like".
            holder.tvLikes.setText(review.like_count + " Likes");
        } else if (review.like_count == 1) {
            holder.tvLikes.setText("1 Like");
        } else {
            holder.tvLikes.setText(" Like");
        }

        // Only the first variety is named: its swatch name if present, else its name. If both are
        // empty, the label is just the R.string.review_for prefix.
        if (review.varieties != null && review.varieties.size() > 0) {

            String reviewedForVarietiesText = activity.getString(R.string.review_for) + " ";

            if (!TextUtils.isEmpty(review.varieties.get(0).swatch_name)) {
                reviewedForVarietiesText = reviewedForVarietiesText + review.varieties.get(0).swatch_name;
            } else if (!TextUtils.isEmpty(review.varieties.get(0).name)) {
                reviewedForVarietiesText = reviewedForVarietiesText + review.varieties.get(0).name;
            }

            holder.tvReviewedForVarieties.setVisibility(View.VISIBLE);
            holder.tvReviewedForVarieties.setText(reviewedForVarietiesText);

        } else {
            holder.tvReviewedForVarieties.setVisibility(View.GONE);
        }

        // A merchant fills in for a missing brand. Its name and slug are copied into a new
        // BrandDetail on the review itself, so the retailer line below shows it and the change
        // persists on the object.
        if (review.merchant != null && !TextUtils.isEmpty(review.merchant.name)) {
            if (review.brand == null || TextUtils.isEmpty(review.brand.name)) {
                review.brand = new BrandDetail();
                review.brand.name = review.merchant.name;
                review.brand.slug = review.merchant.slug;
            }

        }

        if (review.brand != null && !TextUtils.isEmpty(review.brand.name)) {

            // Only the brand name is clickable. The span runs from the name's first index in the
            // text to the end of the name, so for brand "Shop" it covers characters 14 to 18 of
            // "Purchased at: Shop".
            String purchasedAtText = "Purchased at: " + review.brand.name;
            SpannableString ss = new SpannableString(purchasedAtText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With an id of 0, the brand screen is opened by slug instead of by id.
                    if (review.brand.id != 0) {
                        BrandDetailActivity.startActivity(activity, review.brand.id);
                    } else {
                        BrandDetailActivity.startActivity(activity, review.brand.slug);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    Typeface tf = TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Bold.ttf");
                    ds.setTypeface(tf);
                    ds.setColor(activity.getResources().getColor(R.color.dark_text));
                }
            };
            ss.setSpan(clickableSpan, purchasedAtText.indexOf(review.brand.name), purchasedAtText.indexOf(review.brand.name) + review.brand.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvTaggedRetailer.setText(ss, TextView.BufferType.SPANNABLE);
            // Without this movement method, the ClickableSpan receives no taps.
            holder.tvTaggedRetailer.setMovementMethod(LinkMovementMethod.getInstance());

            holder.tvTaggedRetailer.setVisibility(View.VISIBLE);
        } else {
            holder.tvTaggedRetailer.setVisibility(View.GONE);
        }

        // With no likes, the count label acts as the like button. Otherwise it opens the list of
        // users who liked this review.
        holder.tvLikes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review.like_count == 0) {
                    holder.llLikeContainer.performClick();
                } else {
                    Intent i = new Intent(activity, UsersLikedActivity.class);
                    i.putExtra("OBJECT_ID", review.id);
                    i.putExtra("type", UsersLikedActivity.type.Review);
                    activity.startActivity(i);
                }
            }
        });

        // Only a known like state updates the heart and label. Liked shows the filled heart in the
        // accent color; any other state shows the outline heart in grey.
        if (review.user_liked != null) {
            holder.tvLikes.setTextColor(review.getUserLiked() == TriState.TRUE ? androidx.core.content.ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));
            if (review.getUserLiked() == TriState.TRUE) {
                holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                holder.tvLikes.setSelected(true);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_heart);
                holder.tvLikes.setSelected(false);
            }
        }

        // Unauthenticated users are sent to login. Otherwise the like or unlike request is sent
        // and the review is flipped locally at once, without waiting for the API. The like state
        // toggles, the count moves by one, and the heart, color and label are redrawn. The heart
        // animation plays only when liking.
        holder.llLikeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isAuthenticated()) {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                } else {
                    if (review.getUserLiked() == TriState.TRUE) {
                        ApiClient2.getInstance().unlikeReview(reviews.get(position).id);
                    } else {
                        AnalyticsTracker.trackLike(loggedInUserId, "review", review.id);
                        ApiClient2.getInstance().likeReview(review.id);
                    }
                    if (review.getUserLiked() == TriState.TRUE) {
                        review.user_liked = "false";
                        review.like_count = review.like_count - 1;
                    } else {
                        review.user_liked = "true";
                        review.like_count = review.like_count + 1;
                    }


                    holder.tvLikes.setTextColor(review.getUserLiked() == TriState.TRUE ? androidx.core.content.ContextCompat.getColor(activity, R.color.colorAccent) : Color.parseColor("#6d6d6f"));

                    if (review.getUserLiked() == TriState.TRUE) {
                        holder.ivLike.setImageResource(R.drawable.ic_heart_fill);
                        holder.tvLikes.setSelected(true);
                        holder.lottieHeartAnim.playAnimation();
                    } else {
                        holder.ivLike.setImageResource(R.drawable.ic_heart);
                        holder.tvLikes.setSelected(false);
                        holder.lottieHeartAnim.cancelAnimation();
                    }

                    // Uses the same wording as at bind, except that zero reads "Like".
                    if (review.like_count == 1) {
                        holder.tvLikes.setText("1 Like");
                    } else if (review.like_count == 0) {
                        holder.tvLikes.setText("Like");
                    } else {
                        holder.tvLikes.setText(review.like_count + " Likes");
                    }
                }
            }
        });

        // Keys the avatar's cache entry on DialogUtils.getCacheKey(author.id) and skips the memory
        // cache. It also shows a per-author placeholder, crops to a circle after a center crop,
        // and loads a tenth-size thumbnail first.
        final GlideRequest<Drawable> imageRequest = ImageLoader.with(activity).load(review.author.getPictureUrl());
        imageRequest.signature(DialogUtils.getCacheKey(review.author.id));
        imageRequest.placeholder(DialogUtils.getAvatarPlaceholder(review.author.id));
        imageRequest.skipMemoryCache(true);
        imageRequest.transform(new CenterCrop(), new CircleCrop());
        imageRequest.thumbnail(0.1f).into(holder.ivAuthorPhoto);
        holder.ivAuthorPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCut.goToPublicProfile(activity, review.author.id);
            }
        });

        // Always hidden; nothing in this method shows it.
        holder.llBadgeLevelContainer.setVisibility(View.GONE);

        //in the homepage feed, hide the date if it is more than 3 weeks old
        String niceTimestamp = review.getNiceTimestamp();
        // In homepage mode, "30 days ago" parses to 30 > 21 and is blanked, while "5 days ago"
        // stays. Any text containing "month" or "year" is blanked. Because && binds tighter than
        // ||, the month and year checks do not depend on the days test.
        if (homepageFeedAdapter && (niceTimestamp.contains(" days ago") && Integer.valueOf(niceTimestamp.replace(" days ago", "")) > 21 || niceTimestamp.contains("month") || niceTimestamp.contains("year"))) {
            niceTimestamp = "";
        }

        // The badges, name, handle, date, location and follow label are all set only inside this
        // block.
        if (review.author != null) {

            if (review.author.is_staff) {
                holder.llStaffBadge.setVisibility(View.VISIBLE);
            } else {
                holder.llStaffBadge.setVisibility(View.GONE);
            }

            // A super reviewer gets the icon plus a label with super_review_year appended to
            // "Super Reviewer ".
            if (review.author.super_reviewer) {
                holder.ivSuperReviewer.setVisibility(View.VISIBLE);
                holder.tvSuperReviewerYear.setVisibility(View.VISIBLE);
                holder.tvSuperReviewerYear.setText("Super Reviewer " + String.valueOf(review.author.super_review_year));
            } else {
                holder.ivSuperReviewer.setVisibility(View.GONE);
                holder.tvSuperReviewerYear.setVisibility(View.GONE);
            }

            holder.tvAuthorName.setText(review.author.getNameToShowSmall());
            holder.tvAuthorName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortCut.goToPublicProfile(activity, review.author.id);
                }
            });

            // When a username exists, the name's click listener set just above is replaced by one
            // that opens the profile by username. The avatar still opens it by id.
            if (review.author.username != null) {
                holder.tvUsername.setVisibility(View.VISIBLE);
                holder.tvUsername.setText("@" + review.author.username);
                holder.tvAuthorName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicProfileActivity.startActivity(activity, review.author.username);
                    }
                });
            } else {
                holder.tvUsername.setVisibility(View.GONE);
            }

            holder.tvReviewDate.setText(niceTimestamp.toUpperCase());

            // The literal text "null" is treated like an empty location. A shown location ends in
            // a bullet separator.
            if (!TextUtils.isEmpty(review.author.location) && !"null".equals(review.author.location)) {
                String userLocationText = review.author.location + " \u2022 ";
                holder.tvUserLocation.setText(userLocationText);
                holder.tvUserLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvUserLocation.setVisibility(View.GONE);
            }

            // The follow label appears only on other users' reviews that have follow_info.
            // Following wins over pending: either following flag gives "Following", else either
            // pending flag gives "Requested", else an orange "Follow".
            if (!loggedInUserId.equals(review.author.id) && review.author.follow_info != null) {
                holder.tvFollow.setVisibility(View.VISIBLE);
                if (review.author.following) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (review.author.follow_info != null && review.author.follow_info.following) {
                    holder.tvFollow.setText("Following");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (review.author.pending) {
                    holder.tvFollow.setText("Requested");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                } else if (review.author.follow_info != null && review.author.follow_info.pending) {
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

        // Toggles based on the same flags as the label. Following or pending calls unfollowUser and
        // clears them. Otherwise follow is sent: private authors become pending ("Requested"),
        // public ones following. The label changes at once without waiting for the API.
        holder.tvFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review.author.following || review.author.pending || review.author.follow_info.following || review.author.follow_info.pending) {
                    AnalyticsTracker.trackFollowAction(review.author.id, "review_item", review.author.follow_info.pending ? "remove follow" : "unfollow");
                    ApiClient.getInstance().unfollowUser(review.author.id);
                    review.author.following = false;
                    review.author.pending = false;
                    review.author.follow_info.following = false;
                    review.author.follow_info.pending = false;
                    holder.tvFollow.setText("Follow");
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.orange));
                } else {
                    AnalyticsTracker.trackFollowAction(review.author.id, "review_item", review.author.is_private ? "request follow" : "follow");
                    ApiClient.getInstance().followUser(review.author.id);
                    if (review.author.is_private) {
                        review.author.follow_info.pending = true;
                    } else {
                        review.author.follow_info.following = true;
                    }
                    if (review.author.follow_info.following) {
                        holder.tvFollow.setText("Following");
                    } else if (review.author.follow_info.pending) {
                        holder.tvFollow.setText("Requested");
                    }
                    holder.tvFollow.setTextColor(activity.getResources().getColor(R.color.light_text));
                }
            }
        });

        // The comment line uses the first media item's comment_count: 0 gives "Comment", 1 gives
        // "1 Comment", 5 gives "5 Comments". It is hidden when there is no media and on the review
        // detail screen.
        if (review.media != null && review.media.size() > 0 && !(activity instanceof ReviewDetailActivity)) {
            String commentsText;
            if (review.media.get(0).comment_count > 1) {
                commentsText = review.media.get(0).comment_count + " Comments";
            } else if (review.media.get(0).comment_count == 1) {
                commentsText = "1 Comment";
            } else {
                commentsText = "Comment";
            }
            holder.tvReplies.setText(commentsText);
            holder.llRepliesContainer.setVisibility(View.VISIBLE);
            holder.llRepliesContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, ReviewDetailActivity.class);
                    i.putExtra("reviewId", review.id);
                    activity.startActivity(i);
                }
            });
        } else {
            holder.llRepliesContainer.setVisibility(View.GONE);
        }

        // Zero stars hides the rating view.
        if (review.stars == 0) {
            holder.fsvProductHeaderRating.setVisibility(View.GONE);
        } else {
            holder.fsvProductHeaderRating.setVisibility(View.VISIBLE);
            holder.fsvProductHeaderRating.setAverageStars(review.stars);
        }

        String reviewText = review.getNiceText();

        // String.replace wraps every exact, case-sensitive occurrence of the highlight in <b> tags
        // before the text goes to setTaggedText.
        if (!TextUtils.isEmpty(highlightText)) {
            reviewText = reviewText.replace(highlightText, "<b>" + highlightText + "</b>");
        }

        // The detail screen lifts both trim limits so the whole text shows without a read-more
        // cut.
        if (activity instanceof ReviewDetailActivity) {
            holder.tvReviewText.setTrimLength(Integer.MAX_VALUE);
            holder.tvReviewText.setTrimLines(Integer.MAX_VALUE);
        }

        DialogUtils.setTaggedText(activity, holder.tvReviewText, reviewText, review.tagged_products, review.tagged_brands);

        // Media and the product card are exclusive: media hides the card. Without media, the card
        // is shown except on the product detail and product reviews screens.
        if (review.media != null && review.media.size() > 0) {
            holder.rlProductContainer.setVisibility(View.GONE);
            holder.flMediaContainer.setVisibility(View.VISIBLE);
            holder.imvMedia.setMediaInfo(review.media);
        } else {
            holder.flMediaContainer.setVisibility(View.GONE);
            if (!(activity instanceof ProductDetailActivity) && !(activity instanceof ProductReviewsActivity)) {
                holder.rlProductContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(review.product.name)) {
                    holder.tvProductName.setText(review.product.name);
                }
                if (review.product.brand != null && !TextUtils.isEmpty(review.product.brand.name)) {
                    holder.tvProductBrand.setText(review.product.brand.name);
                }
                if (!TextUtils.isEmpty(review.product.image)) {
                    GlideRequest<Drawable> productImageRequest = ImageLoader.with(activity).load(review.product.image);
                    productImageRequest.centerCrop();
                    productImageRequest.skipMemoryCache(true);
                    productImageRequest.into(holder.ivProductImage);
                }
                holder.rlProductContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToProductDetail(activity, review.product.id);
                    }
                });

                // The brand line is hidden on the homepage and profile reviews screens.
                if (activity instanceof HomepageActivity || activity instanceof ProfileAllReviewsActivity) {
                    holder.tvProductBrand.setVisibility(View.GONE);
                } else {
                    holder.tvProductBrand.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rlProductContainer.setVisibility(View.GONE);
            }
        }

        // Builds the author summary and the profile-match line in one pass over the author's
        // profile answers.
        String authorSummary = "";
        String profileMatchText = "";
        if (review.author.user_profile != null && review.author.user_profile.size() > 0) {

            for (ProfileQuestions question : review.author.user_profile) {
                authorSummary = authorSummary + question.getHelpText() + ": ";
                for (String choice : question.answers) {
                    // An answer also chosen by the logged-in user (see setMyProfileAnswers) is
                    // appended to the match line as "help text: choice, ".
                    if (myProfileChoices.contains(choice)) {
                        profileMatchText = profileMatchText + question.help_text + ": " + choice + ", ";
                    }
                    authorSummary = authorSummary + choice + ", ";
                }
                authorSummary = authorSummary + "| ";
            }

            // Worked example: questions "Skin" with answers Dry and Oily, and "Age" with 30s. The
            // loop yields "Skin: Dry, Oily, | Age: 30s, | ". The replace drops each comma before a
            // bar, giving "Skin: Dry, Oily | Age: 30s | ". Cutting two characters leaves "Skin:
            // Dry, Oily | Age: 30s " with a trailing space.
            authorSummary = authorSummary.replace(", |", " |");
            authorSummary = authorSummary.substring(0, authorSummary.length() - 2);

            Spannable spannable = SpannableString.valueOf(authorSummary);
            // Bolds each question's help text plus its colon, at the first place that text occurs
            // in the summary.
            for (ProfileQuestions question : review.author.user_profile) {
                if (!TextUtils.isEmpty(question.getHelpText()) && authorSummary.contains(question.getHelpText()+":")) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), authorSummary.indexOf(question.getHelpText()+":"), authorSummary.indexOf(question.getHelpText()+":") + question.getHelpText().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.tvAuthorSummary.setText(spannable);
            holder.tvAuthorSummary.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(profileMatchText)) {
                // Drops the trailing ", ", so "Skin: Dry, " becomes "Skin: Dry".
                profileMatchText = profileMatchText.substring(0, profileMatchText.length() - 2);
                holder.tvProfileMatchText.setText(profileMatchText);
                holder.llProfileMatchContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llProfileMatchContainer.setVisibility(View.GONE);
            }
        } else {
            holder.tvAuthorSummary.setVisibility(View.GONE);
            holder.llProfileMatchContainer.setVisibility(View.GONE);
        }


        // The received-from row shows when either flag is set. Its text is rewritten only when
        // incentivized names what was received.
        if (review.got_from_ixlaza || !TextUtils.isEmpty(review.incentivized)) {
            holder.llReceivedFromIxlaza.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(review.incentivized)) {
                holder.tvReceivedFrom.setText("Received " + review.incentivized + " from Acme Reviews");
            }
        } else {
            holder.llReceivedFromIxlaza.setVisibility(View.GONE);
        }

        // The overflow menu is built on each tap, so its items reflect the review's flag state at
        // that moment. The visibility rules are in the block below the listener.
        holder.tvDots.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(activity, v);
                //inflating menu from xml resource
                Menu menu = popup.getMenu();
                popup.getMenuInflater().inflate(R.menu.menu_review_item, menu);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Delete asks for confirmation, then calls the API behind a progress
                            // dialog. On success, the detail screen finishes with result 1.
                            // Elsewhere, the review is passed to the remove listener or removed
                            // here, using the holder's position at the time of the reply.
                            case R.id.action_delete:
                                activity.createDialogPopup(activity.getString(R.string.write_review_delete_sure), null, activity.getString(R.string.yes_im_sure), activity.getString(R.string.cancel_lower), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.showProgressDialog();
                                        ApiClient2.getInstance().deleteReview(reviews.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)).id, new ApiCallback<Review>() {
                                            @Override
                                            public void onFailure(RetrofitError e) {
                                                Application.dismissProgressDialog();
                                                activity.showError("There was a problem trying to delete your review. Please try again later", false, null);
                                            }

                                            @Override
                                            public void onSuccess(Review model, Response response) {
                                                activity.hideProgressDialog();
                                                if (activity instanceof ReviewDetailActivity) {
                                                    activity.setResult(1);
                                                    activity.finish();
                                                } else {
                                                    if (itemRemoveListener != null) {
                                                        itemRemoveListener.onItemRemoved(reviews.get(holder.getAdapterPosition() - (attachedHeader ? 1 : 0)));
                                                    } else {
                                                        reviews.remove(holder.getAdapterPosition() - (attachedHeader ? 1 : 0));
                                                        notifyBookendsDataSetChanged();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }, null);
                                break;
                            // Edit and share use the position and review captured at bind. The
                            // share address is built from the product slug and the review id.
                            case R.id.action_edit:
                                ShortCut.goToWriteReview(activity, reviews.get(position).id, reviews.get(position).product);
                                break;
                            case R.id.action_share:
                                ShareUtils.share(activity, null, "https://www.acme-reviews.example/reviews/" + review.product.slug + "/" + review.id, "review", review.id);
                                break;
                            // Mute asks for confirmation, sends the mute request and drops the row
                            // at once. notifyItemRangeChanged rebinds the later rows so their
                            // listeners capture their new positions. Both notifications go to this
                            // adapter, not the wrapper.
                            case R.id.action_mute:
                                DialogUtils.showDialog(activity, "Are you sure you want to mute " + review.author.first_name + "?", "You can unmute them from their profile, and we won't let them know you muted them.", true, new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        Author author = reviews.get(position).author;
                                        ApiClient.getInstance().muteUser(author.id);
                                        reviews.remove(position);
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, reviews.size());
                                    }
                                });
                                break;
                            // Flag records the review and the waiting flag, then opens the report
                            // dialog. The result comes back as ReviewFlaggedEvent or
                            // ReviewFlagFailedEvent.
                            case R.id.action_flag:
                                if (!activity.isAuthenticated()) {
                                    Intent i = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(i);
                                } else {
                                    reviewFlagged = review;
                                    waitingForEventResult = true;
                                    DialogUtils.showReportDialog(activity, DialogUtils.ReportType.REVIEW, reviews.get(position).id);
                                }
                                break;
                            // Unflag clears user_flagged only after the API succeeds, then
                            // refreshes so the next menu offers Flag again.
                            case R.id.action_unflag:
                                Application.showProgressDialog();
                                ApiClient2.getInstance().unflagReview(review.id, new ApiCallback<Void>() {
                                    @Override
                                    public void onFailure(RetrofitError e) {
                                        Application.dismissProgressDialog();
                                        AppUtils.showToast(activity, "There was a problem removing the flag");
                                    }

                                    @Override
                                    public void onSuccess(Void model, Response response) {
                                        Application.dismissProgressDialog();
                                        review.user_flagged = false;
                                        notifyBookendsDataSetChanged();
                                        AppUtils.showToast(activity, "Flag removed successfully!");
                                    }
                                });
                                break;
                        }
                        // The action runs before this return; false reports the menu event as not
                        // consumed.
                        return false;
                    }
                });

                // Own reviews offer edit and delete. Other users' reviews offer flag or unflag
                // depending on user_flagged, and mute only in homepage mode. Cancel is visible in
                // both cases.
                if (loggedInUserId.equals(reviews.get(position).author.id)) {
                    menu.findItem(R.id.action_flag).setVisible(false);
                    menu.findItem(R.id.action_unflag).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_mute).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                } else {
                    if (reviews.get(position).user_flagged) {
                        menu.findItem(R.id.action_flag).setVisible(false);
                        menu.findItem(R.id.action_unflag).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_flag).setVisible(true);
                        menu.findItem(R.id.action_unflag).setVisible(false);
                    }
                    if (homepageFeedAdapter) {
                        menu.findItem(R.id.action_mute).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_mute).setVisible(false);
                    }
                    menu.findItem(R.id.action_edit).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_cancel).setVisible(true);
                }
                popup.show();
            }
        });

        // Outside the product detail screen, a row whose product has a name shows "reviewed
        // <name>", with the prefix in regular dark text. Tapping it opens the product.
        if (!(activity instanceof ProductDetailActivity)) {
            if (review.product != null && review.product.name != null) {
                holder.tvPostedFor.setText("reviewed " + review.product.name, TextView.BufferType.SPANNABLE);
                AppUtils.styleTextPart(activity, holder.tvPostedFor, "reviewed " + review.product.name, "reviewed ", activity.getResources().getColor(R.color.dark_text), null, "fonts/OpenSans-Regular.ttf", false);
                holder.tvPostedFor.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortCut.goToProductDetail(activity, review.product.id);
                    }
                });
            }
        }

    }

    /**
     * Moves every review by the blocked user into blockedReviews. Indexing with i - deleted
     * accounts for the shift after each removal: for [A, B, A] with A blocked, indexes 0, 0 and 1
     * are read, leaving [B]. Refreshes only if something was removed.
     */
    public void onEvent(ApiEvents.UserBlockedEvent event) {
        Long userBlockedId = event.userId;
        int deleted = 0;
        int count = reviews.size();
        for (int i = 0; i < count; i++) {
            Author author = reviews.get(i - deleted).author;
            if (author != null && userBlockedId.equals(author.id)) {
                blockedReviews.add(reviews.get(i - deleted));
                reviews.remove(i - deleted);
                deleted++;
            }
        }
        if (deleted > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Moves the user's reviews back from blockedReviews, inserting each at index 0, so they appear
     * at the top in the reverse of their blocked order. All other entries go into a new blocked
     * list that replaces the old one.
     */
    public void onEvent(ApiEvents.UserUnblockedEvent event) {
        Long userBlockedId = event.userId;
        int changed = 0;
        List<ReviewListItem> newBlockedReviews = new ArrayList<>();
        for (int i = 0; i < blockedReviews.size(); i++) {
            Author author = blockedReviews.get(i).author;
            if (author != null && userBlockedId.equals(author.id)) {
                reviews.add(0, blockedReviews.get(i));
                changed++;
            } else {
                newBlockedReviews.add(blockedReviews.get(i));
            }
        }
        blockedReviews = newBlockedReviews;
        if (changed > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Completes a flag started by this adapter by marking the recorded review flagged and
     * refreshing. It needs both a recorded review and the waiting flag.
     */
    public void onEvent(ApiEvents.ReviewFlaggedEvent event) {
        if (reviewFlagged != null && waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            AppUtils.showToast(activity, "Review flagged successfully!");
            reviewFlagged.user_flagged = true;
            notifyBookendsDataSetChanged();
        }
    }

    /**
     * Checks only the waiting flag, and leaves reviewFlagged set.
     */
    public void onEvent(ApiEvents.ReviewFlagFailedEvent event) {
        if (waitingForEventResult) {
            waitingForEventResult = false;
            Application.dismissProgressDialog();
            Toast.makeText(activity, "There was a problem flagging the review", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pass true when the wrapper shows a header. All position shifting and wrapper notifications
     * depend on these two values.
     */
    public void setAttachedHeader(boolean attachedHeader, Bookends<ReviewAdapter> bookendsAdapter) {
        this.attachedHeader = attachedHeader;
        this.bookendsAdapter = bookendsAdapter;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Takes effect on the next bind of each row; no refresh is triggered here.
     */
    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setHomepageFeedAdapter(boolean homepageFeedAdapter) {
        this.homepageFeedAdapter = homepageFeedAdapter;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }

    /**
     * Swaps in a new shown list, filtered by the current blocks. The passed list itself is not
     * kept.
     */
    public void setItems(List<ReviewListItem> reviews) {
        this.reviews = new ArrayList<>();
        filterReviewsByBlock(reviews);
        notifyBookendsDataSetChanged();
    }

    public interface ItemRemoveListener {
        void onItemRemoved(ReviewListItem reviewListItem);
    }

    /**
     * Adds to the set and never clears it. It takes choice names from the answer objects and plain
     * strings from answers, and duplicates collapse in the set. Null questions are skipped. The
     * refresh recomputes every row's match line.
     */
    public void setMyProfileAnswers(List<ProfileQuestions> profileQuestions) {
        for (ProfileQuestions question : profileQuestions) {
            if (question != null && question.answer != null && question.answer.size() > 0) {
                for (ChoicesProfile choice : question.answer) {
                    myProfileChoices.add(choice.name);
                }
            }
            if (question != null && question.answers != null && question.answers.size() > 0) {
                myProfileChoices.addAll(question.answers);
            }
        }
        notifyBookendsDataSetChanged();
    }
}
