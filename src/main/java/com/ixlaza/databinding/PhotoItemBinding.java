/*
 * Gives typed access to an inflated photo_item tree: a LinearLayout root and thirty-two child
 * views looked up by id. inflate builds the tree and passes it to bind. bind casts the root, looks
 * up each id in a fixed order and throws on the first one absent; it calls the private constructor
 * only when every lookup succeeds. A returned instance holds non-null final references into that
 * one tree, so another inflated tree needs its own bind call.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;

/**
 * View binding of layout/photo_item.xml: its root and the views its users reach by id.
 */
public final class PhotoItemBinding implements ViewBinding {

    /**
     * Returned by getRoot(); the public root field refers to the same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by id: bind assigns it from the cast root view, so binding.root ==
     * binding.getRoot() for every instance.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView authorNameText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView brandNameText;

    @NonNull
    public final TextView categoryText;

    /**
     * Typed as plain View, like the other buttons, badges, bars and containers here. bind assigns
     * these without a class check, so any view class under the id is accepted, and callers get
     * only View methods unless they cast.
     */
    @NonNull
    public final View commentButton;

    @NonNull
    public final TextView commentCountText;

    /**
     * Declared TextView, so the view under follow_button must be a TextView or a subclass such as
     * Button, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView followButton;

    @NonNull
    public final View followDivider;

    @NonNull
    public final View footerBarBottom;

    @NonNull
    public final View footerBarTop;

    @NonNull
    public final View hiddenBadge;

    @NonNull
    public final View infoContainer;

    @NonNull
    public final View ixlazaBadge;

    @NonNull
    public final View likeButton;

    @NonNull
    public final TextView likeCountText;

    /**
     * Both like views must be LottieAnimationView instances, so callers can drive their animations
     * through Lottie's API without casting.
     */
    @NonNull
    public final LottieAnimationView likeIcon;

    @NonNull
    public final LottieAnimationView likeOverlay;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final ImageView mediaImage;

    @NonNull
    public final InfMediaView mediaVideo;

    @NonNull
    public final View menuButton;

    @NonNull
    public final View productContainer;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productNameText;

    /**
     * bind sets no adapter or layout manager; a RecyclerView lays out no items until callers give
     * it a layout manager.
     */
    @NonNull
    public final RecyclerView productTagsList;

    @NonNull
    public final FiveStarsView ratingBar;

    @NonNull
    public final TextView reviewText;

    @NonNull
    public final TextView seeMoreButton;

    @NonNull
    public final View staffBadge;

    /**
     * Declared RelativeLayout, so views that callers add to it get RelativeLayout layout params by
     * default.
     */
    @NonNull
    public final RelativeLayout tagsContainer;

    @NonNull
    public final TextView timestampText;

    @NonNull
    public final TextView usernameText;

    /**
     * Private and called only from bind, after every null check. Many neighbouring parameters
     * share a type, TextView or View, so swapping two arguments still compiles; the argument order
     * must match the field assignments below.
     */
    private PhotoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull TextView authorNameText, @NonNull ImageView avatarImage, @NonNull TextView brandNameText, @NonNull TextView categoryText, @NonNull View commentButton, @NonNull TextView commentCountText, @NonNull TextView followButton, @NonNull View followDivider, @NonNull View footerBarBottom, @NonNull View footerBarTop, @NonNull View hiddenBadge, @NonNull View infoContainer, @NonNull View ixlazaBadge, @NonNull View likeButton, @NonNull TextView likeCountText, @NonNull LottieAnimationView likeIcon, @NonNull LottieAnimationView likeOverlay, @NonNull TextView locationText, @NonNull ImageView mediaImage, @NonNull InfMediaView mediaVideo, @NonNull View menuButton, @NonNull View productContainer, @NonNull ImageView productImage, @NonNull TextView productNameText, @NonNull RecyclerView productTagsList, @NonNull FiveStarsView ratingBar, @NonNull TextView reviewText, @NonNull TextView seeMoreButton, @NonNull View staffBadge, @NonNull RelativeLayout tagsContainer, @NonNull TextView timestampText, @NonNull TextView usernameText) {
        this.rootView = rootView;
        this.root = root;
        this.authorNameText = authorNameText;
        this.avatarImage = avatarImage;
        this.brandNameText = brandNameText;
        this.categoryText = categoryText;
        this.commentButton = commentButton;
        this.commentCountText = commentCountText;
        this.followButton = followButton;
        this.followDivider = followDivider;
        this.footerBarBottom = footerBarBottom;
        this.footerBarTop = footerBarTop;
        this.hiddenBadge = hiddenBadge;
        this.infoContainer = infoContainer;
        this.ixlazaBadge = ixlazaBadge;
        this.likeButton = likeButton;
        this.likeCountText = likeCountText;
        this.likeIcon = likeIcon;
        this.likeOverlay = likeOverlay;
        this.locationText = locationText;
        this.mediaImage = mediaImage;
        this.mediaVideo = mediaVideo;
        this.menuButton = menuButton;
        this.productContainer = productContainer;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.productTagsList = productTagsList;
        this.ratingBar = ratingBar;
        this.reviewText = reviewText;
        this.seeMoreButton = seeMoreButton;
        this.staffBadge = staffBadge;
        this.tagsContainer = tagsContainer;
        this.timestampText = timestampText;
        this.usernameText = usernameText;
    }

    /**
     * Narrows ViewBinding's View return to LinearLayout, so callers can use LinearLayout methods
     * on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less overload; for a standalone tree pass null and false. parent must be
     * non-null when attachToParent is true, or addView throws NullPointerException.
     */
    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build the root's layout params from
        // parent without adding it. The add follows only when asked, and bind runs on the finished
        // tree either way.
        View root = inflater.inflate(R.layout.photo_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated photo_item layout; a missing view is an error in the layout. */
    @NonNull
    public static PhotoItemBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException at once rather than after thirty-two searches.
        LinearLayout root = (LinearLayout) rootView;
        // findViewById searches rootView and its descendants. Assigning its generic result to a
        // typed local inserts a checked cast, so a view of the wrong class under an id throws
        // ClassCastException instead of the missing-view error.
        TextView authorNameText = rootView.findViewById(R.id.author_name_text);
        if (authorNameText == null) throw missing(rootView, R.id.author_name_text);
        ImageView avatarImage = rootView.findViewById(R.id.avatar_image);
        if (avatarImage == null) throw missing(rootView, R.id.avatar_image);
        TextView brandNameText = rootView.findViewById(R.id.brand_name_text);
        if (brandNameText == null) throw missing(rootView, R.id.brand_name_text);
        TextView categoryText = rootView.findViewById(R.id.category_text);
        if (categoryText == null) throw missing(rootView, R.id.category_text);
        // View-typed locals need no cast, so for ids like comment_button only absence is detected.
        View commentButton = rootView.findViewById(R.id.comment_button);
        if (commentButton == null) throw missing(rootView, R.id.comment_button);
        TextView commentCountText = rootView.findViewById(R.id.comment_count_text);
        if (commentCountText == null) throw missing(rootView, R.id.comment_count_text);
        TextView followButton = rootView.findViewById(R.id.follow_button);
        if (followButton == null) throw missing(rootView, R.id.follow_button);
        View followDivider = rootView.findViewById(R.id.follow_divider);
        if (followDivider == null) throw missing(rootView, R.id.follow_divider);
        View footerBarBottom = rootView.findViewById(R.id.footer_bar_bottom);
        if (footerBarBottom == null) throw missing(rootView, R.id.footer_bar_bottom);
        View footerBarTop = rootView.findViewById(R.id.footer_bar_top);
        if (footerBarTop == null) throw missing(rootView, R.id.footer_bar_top);
        View hiddenBadge = rootView.findViewById(R.id.hidden_badge);
        if (hiddenBadge == null) throw missing(rootView, R.id.hidden_badge);
        View infoContainer = rootView.findViewById(R.id.info_container);
        if (infoContainer == null) throw missing(rootView, R.id.info_container);
        View ixlazaBadge = rootView.findViewById(R.id.ixlaza_badge);
        if (ixlazaBadge == null) throw missing(rootView, R.id.ixlaza_badge);
        View likeButton = rootView.findViewById(R.id.like_button);
        if (likeButton == null) throw missing(rootView, R.id.like_button);
        TextView likeCountText = rootView.findViewById(R.id.like_count_text);
        if (likeCountText == null) throw missing(rootView, R.id.like_count_text);
        LottieAnimationView likeIcon = rootView.findViewById(R.id.like_icon);
        if (likeIcon == null) throw missing(rootView, R.id.like_icon);
        LottieAnimationView likeOverlay = rootView.findViewById(R.id.like_overlay);
        if (likeOverlay == null) throw missing(rootView, R.id.like_overlay);
        TextView locationText = rootView.findViewById(R.id.location_text);
        if (locationText == null) throw missing(rootView, R.id.location_text);
        ImageView mediaImage = rootView.findViewById(R.id.media_image);
        if (mediaImage == null) throw missing(rootView, R.id.media_image);
        // Must be an InfMediaView under media_video; the ImageView under media_image is a separate
        // required id, so every bound layout has both.
        InfMediaView mediaVideo = rootView.findViewById(R.id.media_video);
        if (mediaVideo == null) throw missing(rootView, R.id.media_video);
        View menuButton = rootView.findViewById(R.id.menu_button);
        if (menuButton == null) throw missing(rootView, R.id.menu_button);
        View productContainer = rootView.findViewById(R.id.product_container);
        if (productContainer == null) throw missing(rootView, R.id.product_container);
        ImageView productImage = rootView.findViewById(R.id.product_image);
        if (productImage == null) throw missing(rootView, R.id.product_image);
        TextView productNameText = rootView.findViewById(R.id.product_name_text);
        if (productNameText == null) throw missing(rootView, R.id.product_name_text);
        RecyclerView productTagsList = rootView.findViewById(R.id.product_tags_list);
        if (productTagsList == null) throw missing(rootView, R.id.product_tags_list);
        FiveStarsView ratingBar = rootView.findViewById(R.id.rating_bar);
        if (ratingBar == null) throw missing(rootView, R.id.rating_bar);
        TextView reviewText = rootView.findViewById(R.id.review_text);
        if (reviewText == null) throw missing(rootView, R.id.review_text);
        TextView seeMoreButton = rootView.findViewById(R.id.see_more_button);
        if (seeMoreButton == null) throw missing(rootView, R.id.see_more_button);
        View staffBadge = rootView.findViewById(R.id.staff_badge);
        if (staffBadge == null) throw missing(rootView, R.id.staff_badge);
        RelativeLayout tagsContainer = rootView.findViewById(R.id.tags_container);
        if (tagsContainer == null) throw missing(rootView, R.id.tags_container);
        TextView timestampText = rootView.findViewById(R.id.timestamp_text);
        if (timestampText == null) throw missing(rootView, R.id.timestamp_text);
        // Last check; reaching the constructor means all thirty-two ids were found with matching
        // classes.
        TextView usernameText = rootView.findViewById(R.id.username_text);
        if (usernameText == null) throw missing(rootView, R.id.username_text);
        // rootView is cast once more for the private field, and root from above fills the public
        // one; both name the same LinearLayout.
        return new PhotoItemBinding((LinearLayout) rootView, root, authorNameText, avatarImage, brandNameText, categoryText, commentButton, commentCountText, followButton, followDivider, footerBarBottom, footerBarTop, hiddenBadge, infoContainer, ixlazaBadge, likeButton, likeCountText, likeIcon, likeOverlay, locationText, mediaImage, mediaVideo, menuButton, productContainer, productImage, productNameText, productTagsList, ratingBar, reviewText, seeMoreButton, staffBadge, tagsContainer, timestampText, usernameText);
    }

    /**
     * Returned for the caller to throw, so each check ends in a throw statement the compiler sees.
     * getResourceName renders the id as package:type/entry, for example ending in
     * :id/avatar_image.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
