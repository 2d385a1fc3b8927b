/*
 * Gives typed access to an inflated review_item tree: a LinearLayout root and thirty-three child
 * views looked up by id, several of them custom view classes. inflate builds the tree and passes
 * it to bind. bind checks each id in a fixed order, throws on the first one absent, and only then
 * calls the private constructor. Unlike photo_item's binding, it exposes the root only through
 * getRoot(), with no public root field. All fields are final, so a new tree needs a new bind call.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.ProductSummaryView;
import com.ixlaza.ui.view.ReadMoreTextView;

/**
 * View binding of layout/review_item.xml: its root and the views its users reach by id.
 */
public final class ReviewItemBinding implements ViewBinding {

    /**
     * Reached only through getRoot(); the cast in bind guarantees it is a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView authorImage;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView commentCount;

    /**
     * View-typed, as are the containers, spacer, separator, overlay and buttons here. bind only
     * checks that these are present, and callers need a cast for anything beyond View methods.
     */
    @NonNull
    public final View commentsContainer;

    @NonNull
    public final View contentContainer;

    @NonNull
    public final View feedHiddenSpacer;

    @NonNull
    public final View feedHiddenView;

    @NonNull
    public final TextView followButton;

    @NonNull
    public final View followSeparator;

    /**
     * heartAnimation and likeIcon must each be a LottieAnimationView under its own id; they are
     * two distinct views, not two names for one.
     */
    @NonNull
    public final LottieAnimationView heartAnimation;

    @NonNull
    public final View incentivizedContainer;

    @NonNull
    public final TextView incentivizedText;

    @NonNull
    public final View likeButton;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final LottieAnimationView likeIcon;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView matchingAnswersText;

    @NonNull
    public final View matchingProfileContainer;

    @NonNull
    public final View mediaContainer;

    /**
     * Declared InfMediaView, so the view under media_pager must be that class or a subclass.
     */
    @NonNull
    public final InfMediaView mediaPager;

    @NonNull
    public final View menuButton;

    /**
     * Declared ProductSummaryView; bind requires that class under product_view and sets nothing on
     * it.
     */
    @NonNull
    public final ProductSummaryView productView;

    @NonNull
    public final TextView profileAnswersText;

    @NonNull
    public final TextView purchasedAtText;

    @NonNull
    public final FiveStarsView ratingStars;

    @NonNull
    public final View reviewCard;

    @NonNull
    public final TextView reviewForText;

    /**
     * Declared ReadMoreTextView rather than TextView, so callers get that class's own methods
     * directly; a plain TextView under review_text fails bind.
     */
    @NonNull
    public final ReadMoreTextView reviewText;

    @NonNull
    public final View staffBadge;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final View touchOverlay;

    @NonNull
    public final TextView usernameText;

    /**
     * Private and called only from bind once every lookup succeeds. Neighbouring parameters often
     * share TextView or View, so a reordered argument list still compiles but binds views to the
     * wrong fields.
     */
    private ReviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorImage, @NonNull TextView authorName, @NonNull TextView categoryText, @NonNull TextView commentCount, @NonNull View commentsContainer, @NonNull View contentContainer, @NonNull View feedHiddenSpacer, @NonNull View feedHiddenView, @NonNull TextView followButton, @NonNull View followSeparator, @NonNull LottieAnimationView heartAnimation, @NonNull View incentivizedContainer, @NonNull TextView incentivizedText, @NonNull View likeButton, @NonNull TextView likeCount, @NonNull LottieAnimationView likeIcon, @NonNull TextView locationText, @NonNull TextView matchingAnswersText, @NonNull View matchingProfileContainer, @NonNull View mediaContainer, @NonNull InfMediaView mediaPager, @NonNull View menuButton, @NonNull ProductSummaryView productView, @NonNull TextView profileAnswersText, @NonNull TextView purchasedAtText, @NonNull FiveStarsView ratingStars, @NonNull View reviewCard, @NonNull TextView reviewForText, @NonNull ReadMoreTextView reviewText, @NonNull View staffBadge, @NonNull TextView timestamp, @NonNull View touchOverlay, @NonNull TextView usernameText) {
        this.rootView = rootView;
        this.authorImage = authorImage;
        this.authorName = authorName;
        this.categoryText = categoryText;
        this.commentCount = commentCount;
        this.commentsContainer = commentsContainer;
        this.contentContainer = contentContainer;
        this.feedHiddenSpacer = feedHiddenSpacer;
        this.feedHiddenView = feedHiddenView;
        this.followButton = followButton;
        this.followSeparator = followSeparator;
        this.heartAnimation = heartAnimation;
        this.incentivizedContainer = incentivizedContainer;
        this.incentivizedText = incentivizedText;
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.likeIcon = likeIcon;
        this.locationText = locationText;
        this.matchingAnswersText = matchingAnswersText;
        this.matchingProfileContainer = matchingProfileContainer;
        this.mediaContainer = mediaContainer;
        this.mediaPager = mediaPager;
        this.menuButton = menuButton;
        this.productView = productView;
        this.profileAnswersText = profileAnswersText;
        this.purchasedAtText = purchasedAtText;
        this.ratingStars = ratingStars;
        this.reviewCard = reviewCard;
        this.reviewForText = reviewForText;
        this.reviewText = reviewText;
        this.staffBadge = staffBadge;
        this.timestamp = timestamp;
        this.touchOverlay = touchOverlay;
        this.usernameText = usernameText;
    }

    /**
     * Covariant override: returns the root as a LinearLayout instead of ViewBinding's View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less overload here; pass null and false for a standalone tree.
     * attachToParent true requires a non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-derived layout params.
        // The add, if requested, happens next, and bind always sees the complete tree.
        View root = inflater.inflate(R.layout.review_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated review_item layout; a missing view is an error in the layout. */
    @NonNull
    public static ReviewItemBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView and its descendants. A typed local adds a checked cast, so
        // a present view of the wrong class throws ClassCastException rather than the missing-view
        // error.
        ImageView authorImage = rootView.findViewById(R.id.author_image);
        if (authorImage == null) throw missing(rootView, R.id.author_image);
        TextView authorName = rootView.findViewById(R.id.author_name);
        if (authorName == null) throw missing(rootView, R.id.author_name);
        // Ids such as category_text, follow_button, like_icon and staff_badge also appear in
        // photo_item's binding. R.id values are shared across the app's layouts, but each bind
        // searches only its own tree, so the two do not interfere.
        TextView categoryText = rootView.findViewById(R.id.category_text);
        if (categoryText == null) throw missing(rootView, R.id.category_text);
        TextView commentCount = rootView.findViewById(R.id.comment_count);
        if (commentCount == null) throw missing(rootView, R.id.comment_count);
        View commentsContainer = rootView.findViewById(R.id.comments_container);
        if (commentsContainer == null) throw missing(rootView, R.id.comments_container);
        View contentContainer = rootView.findViewById(R.id.content_container);
        if (contentContainer == null) throw missing(rootView, R.id.content_container);
        View feedHiddenSpacer = rootView.findViewById(R.id.feed_hidden_spacer);
        if (feedHiddenSpacer == null) throw missing(rootView, R.id.feed_hidden_spacer);
        View feedHiddenView = rootView.findViewById(R.id.feed_hidden_view);
        if (feedHiddenView == null) throw missing(rootView, R.id.feed_hidden_view);
        TextView followButton = rootView.findViewById(R.id.follow_button);
        if (followButton == null) throw missing(rootView, R.id.follow_button);
        View followSeparator = rootView.findViewById(R.id.follow_separator);
        if (followSeparator == null) throw missing(rootView, R.id.follow_separator);
        LottieAnimationView heartAnimation = rootView.findViewById(R.id.heart_animation);
        if (heartAnimation == null) throw missing(rootView, R.id.heart_animation);
        View incentivizedContainer = rootView.findViewById(R.id.incentivized_container);
        if (incentivizedContainer == null) throw missing(rootView, R.id.incentivized_container);
        TextView incentivizedText = rootView.findViewById(R.id.incentivized_text);
        if (incentivizedText == null) throw missing(rootView, R.id.incentivized_text);
        // Like the other View-typed locals, likeButton is checked only for presence.
        View likeButton = rootView.findViewById(R.id.like_button);
        if (likeButton == null) throw missing(rootView, R.id.like_button);
        TextView likeCount = rootView.findViewById(R.id.like_count);
        if (likeCount == null) throw missing(rootView, R.id.like_count);
        LottieAnimationView likeIcon = rootView.findViewById(R.id.like_icon);
        if (likeIcon == null) throw missing(rootView, R.id.like_icon);
        TextView locationText = rootView.findViewById(R.id.location_text);
        if (locationText == null) throw missing(rootView, R.id.location_text);
        TextView matchingAnswersText = rootView.findViewById(R.id.matching_answers_text);
        if (matchingAnswersText == null) throw missing(rootView, R.id.matching_answers_text);
        View matchingProfileContainer = rootView.findViewById(R.id.matching_profile_container);
        if (matchingProfileContainer == null) throw missing(rootView, R.id.matching_profile_container);
        View mediaContainer = rootView.findViewById(R.id.media_container);
        if (mediaContainer == null) throw missing(rootView, R.id.media_container);
        InfMediaView mediaPager = rootView.findViewById(R.id.media_pager);
        if (mediaPager == null) throw missing(rootView, R.id.media_pager);
        View menuButton = rootView.findViewById(R.id.menu_button);
        if (menuButton == null) throw missing(rootView, R.id.menu_button);
        // productView is found by id like any other child; bind does not inflate or configure it.
        ProductSummaryView productView = rootView.findViewById(R.id.product_view);
        if (productView == null) throw missing(rootView, R.id.product_view);
        TextView profileAnswersText = rootView.findViewById(R.id.profile_answers_text);
        if (profileAnswersText == null) throw missing(rootView, R.id.profile_answers_text);
        TextView purchasedAtText = rootView.findViewById(R.id.purchased_at_text);
        if (purchasedAtText == null) throw missing(rootView, R.id.purchased_at_text);
        FiveStarsView ratingStars = rootView.findViewById(R.id.rating_stars);
        if (ratingStars == null) throw missing(rootView, R.id.rating_stars);
        View reviewCard = rootView.findViewById(R.id.review_card);
        if (reviewCard == null) throw missing(rootView, R.id.review_card);
        TextView reviewForText = rootView.findViewById(R.id.review_for_text);
        if (reviewForText == null) throw missing(rootView, R.id.review_for_text);
        // The cast to ReadMoreTextView happens here; a failure raises ClassCastException, not the
        // missing-id error.
        ReadMoreTextView reviewText = rootView.findViewById(R.id.review_text);
        if (reviewText == null) throw missing(rootView, R.id.review_text);
        View staffBadge = rootView.findViewById(R.id.staff_badge);
        if (staffBadge == null) throw missing(rootView, R.id.staff_badge);
        TextView timestamp = rootView.findViewById(R.id.timestamp);
        if (timestamp == null) throw missing(rootView, R.id.timestamp);
        View touchOverlay = rootView.findViewById(R.id.touch_overlay);
        if (touchOverlay == null) throw missing(rootView, R.id.touch_overlay);
        // Last lookup; past it, all thirty-three ids were found with compatible classes.
        TextView usernameText = rootView.findViewById(R.id.username_text);
        if (usernameText == null) throw missing(rootView, R.id.username_text);
        // rootView is cast to LinearLayout only here, after all lookups, so a wrong root class is
        // reported only when every child is present.
        return new ReviewItemBinding((LinearLayout) rootView, authorImage, authorName, categoryText, commentCount, commentsContainer, contentContainer, feedHiddenSpacer, feedHiddenView, followButton, followSeparator, heartAnimation, incentivizedContainer, incentivizedText, likeButton, likeCount, likeIcon, locationText, matchingAnswersText, matchingProfileContainer, mediaContainer, mediaPager, menuButton, productView, profileAnswersText, purchasedAtText, ratingStars, reviewCard, reviewForText, reviewText, staffBadge, timestamp, touchOverlay, usernameText);
    }

    /**
     * Builds the error for bind to throw; getResourceName turns the int id into readable text,
     * such as a name ending in :id/review_card.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
