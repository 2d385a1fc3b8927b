/*
 * Holds typed references to the many views of an inflated item_answer layout: text fields, images,
 * buttons, lists and progress indicators. Only the three-argument inflate exists; it inflates
 * without attaching, adds the root to parent on request, and calls bind. bind looks up every id
 * under the root in a fixed order and throws a NullPointerException naming the first missing id.
 * Only when all are found does it cast the root to LinearLayout and hand the views to the private
 * constructor. After that the object just holds them.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

/**
 * View binding of layout/item_answer.xml: its root and the views its users reach by id.
 */
public final class ItemAnswerBinding implements ViewBinding {

    /**
     * Reached through getRoot. bind casts the passed view to LinearLayout, so an item_answer root
     * of another class fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View answerContainer;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final TextView answerTitleText;

    @NonNull
    public final ImageView authorImage;

    @NonNull
    public final TextView authorNameText;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView followText;

    /**
     * LottieAnimationView comes from the Lottie library, so the view under like_animation must be
     * that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final View likeButton;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final View moreButton;

    /**
     * photosList and repliesList are separate RecyclerViews found by separate ids. This binding
     * sets no adapter or layout manager on either, so that is left to the caller.
     */
    @NonNull
    public final RecyclerView photosList;

    @NonNull
    public final TextView profileText;

    @NonNull
    public final ImageView questionAuthorImage;

    @NonNull
    public final View questionContainer;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final View repliesContainer;

    @NonNull
    public final RecyclerView repliesList;

    /**
     * Held as a plain View, while commentProgress is a ProgressBar; only the latter gives typed
     * access to progress methods.
     */
    @NonNull
    public final View repliesProgress;

    @NonNull
    public final View replyButton;

    @NonNull
    public final View staffBadge;

    @NonNull
    public final TextView timestampText;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final TextView viewRepliesText;

    @NonNull
    public final View commentButton;

    @NonNull
    public final ProgressBar commentProgress;

    /**
     * Shares the root's LinearLayout type, so bind requires the view under comment_container to be
     * a LinearLayout as well.
     */
    @NonNull
    public final LinearLayout commentContainer;

    private ItemAnswerBinding(@NonNull LinearLayout rootView, @NonNull View answerContainer, @NonNull TextView answerText, @NonNull TextView answerTitleText, @NonNull ImageView authorImage, @NonNull TextView authorNameText, @NonNull View bottomDivider, @NonNull View divider, @NonNull TextView followText, @NonNull LottieAnimationView likeAnimation, @NonNull View likeButton, @NonNull TextView likeCountText, @NonNull TextView locationText, @NonNull View moreButton, @NonNull RecyclerView photosList, @NonNull TextView profileText, @NonNull ImageView questionAuthorImage, @NonNull View questionContainer, @NonNull TextView questionText, @NonNull View repliesContainer, @NonNull RecyclerView repliesList, @NonNull View repliesProgress, @NonNull View replyButton, @NonNull View staffBadge, @NonNull TextView timestampText, @NonNull TextView usernameText, @NonNull TextView viewRepliesText, @NonNull View commentButton, @NonNull ProgressBar commentProgress, @NonNull LinearLayout commentContainer) {
        this.rootView = rootView;
        this.answerContainer = answerContainer;
        this.answerText = answerText;
        this.answerTitleText = answerTitleText;
        this.authorImage = authorImage;
        this.authorNameText = authorNameText;
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.followText = followText;
        this.likeAnimation = likeAnimation;
        this.likeButton = likeButton;
        this.likeCountText = likeCountText;
        this.locationText = locationText;
        this.moreButton = moreButton;
        this.photosList = photosList;
        this.profileText = profileText;
        this.questionAuthorImage = questionAuthorImage;
        this.questionContainer = questionContainer;
        this.questionText = questionText;
        this.repliesContainer = repliesContainer;
        this.repliesList = repliesList;
        this.repliesProgress = repliesProgress;
        this.replyButton = replyButton;
        this.staffBadge = staffBadge;
        this.timestampText = timestampText;
        this.usernameText = usernameText;
        this.viewRepliesText = viewRepliesText;
        this.commentButton = commentButton;
        this.commentProgress = commentProgress;
        this.commentContainer = commentContainer;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, which Java allows in an override, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so LayoutInflater returns this layout's own root for bind, while
        // a non-null parent still builds the root's layout params. With attachToParent true the
        // root is added on the next line, and a null parent there throws NullPointerException.
        View root = inflater.inflate(R.layout.item_answer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated item_answer layout; a missing view is an error in the layout. */
    @NonNull
    public static ItemAnswerBinding bind(@NonNull View rootView) {
        // Each id is checked right after its lookup, in this order. With answer_container and
        // answer_text present but answer_title_text missing, the exception names
        // answer_title_text, and author_image and every later id are never looked up. findViewById
        // matches the root itself as well as its descendants.
        View answerContainer = rootView.findViewById(R.id.answer_container);
        if (answerContainer == null) throw missing(rootView, R.id.answer_container);
        TextView answerText = rootView.findViewById(R.id.answer_text);
        if (answerText == null) throw missing(rootView, R.id.answer_text);
        TextView answerTitleText = rootView.findViewById(R.id.answer_title_text);
        if (answerTitleText == null) throw missing(rootView, R.id.answer_title_text);
        ImageView authorImage = rootView.findViewById(R.id.author_image);
        if (authorImage == null) throw missing(rootView, R.id.author_image);
        TextView authorNameText = rootView.findViewById(R.id.author_name_text);
        if (authorNameText == null) throw missing(rootView, R.id.author_name_text);
        View bottomDivider = rootView.findViewById(R.id.bottom_divider);
        if (bottomDivider == null) throw missing(rootView, R.id.bottom_divider);
        View divider = rootView.findViewById(R.id.divider);
        if (divider == null) throw missing(rootView, R.id.divider);
        TextView followText = rootView.findViewById(R.id.follow_text);
        if (followText == null) throw missing(rootView, R.id.follow_text);
        LottieAnimationView likeAnimation = rootView.findViewById(R.id.like_animation);
        if (likeAnimation == null) throw missing(rootView, R.id.like_animation);
        View likeButton = rootView.findViewById(R.id.like_button);
        if (likeButton == null) throw missing(rootView, R.id.like_button);
        TextView likeCountText = rootView.findViewById(R.id.like_count_text);
        if (likeCountText == null) throw missing(rootView, R.id.like_count_text);
        TextView locationText = rootView.findViewById(R.id.location_text);
        if (locationText == null) throw missing(rootView, R.id.location_text);
        View moreButton = rootView.findViewById(R.id.more_button);
        if (moreButton == null) throw missing(rootView, R.id.more_button);
        RecyclerView photosList = rootView.findViewById(R.id.photos_list);
        if (photosList == null) throw missing(rootView, R.id.photos_list);
        TextView profileText = rootView.findViewById(R.id.profile_text);
        if (profileText == null) throw missing(rootView, R.id.profile_text);
        ImageView questionAuthorImage = rootView.findViewById(R.id.question_author_image);
        if (questionAuthorImage == null) throw missing(rootView, R.id.question_author_image);
        View questionContainer = rootView.findViewById(R.id.question_container);
        if (questionContainer == null) throw missing(rootView, R.id.question_container);
        TextView questionText = rootView.findViewById(R.id.question_text);
        if (questionText == null) throw missing(rootView, R.id.question_text);
        View repliesContainer = rootView.findViewById(R.id.replies_container);
        if (repliesContainer == null) throw missing(rootView, R.id.replies_container);
        RecyclerView repliesList = rootView.findViewById(R.id.replies_list);
        if (repliesList == null) throw missing(rootView, R.id.replies_list);
        View repliesProgress = rootView.findViewById(R.id.replies_progress);
        if (repliesProgress == null) throw missing(rootView, R.id.replies_progress);
        View replyButton = rootView.findViewById(R.id.reply_button);
        if (replyButton == null) throw missing(rootView, R.id.reply_button);
        View staffBadge = rootView.findViewById(R.id.staff_badge);
        if (staffBadge == null) throw missing(rootView, R.id.staff_badge);
        TextView timestampText = rootView.findViewById(R.id.timestamp_text);
        if (timestampText == null) throw missing(rootView, R.id.timestamp_text);
        TextView usernameText = rootView.findViewById(R.id.username_text);
        if (usernameText == null) throw missing(rootView, R.id.username_text);
        TextView viewRepliesText = rootView.findViewById(R.id.view_replies_text);
        if (viewRepliesText == null) throw missing(rootView, R.id.view_replies_text);
        View commentButton = rootView.findViewById(R.id.comment_button);
        if (commentButton == null) throw missing(rootView, R.id.comment_button);
        // ProgressBar is a framework widget, and a view under comment_progress of another class
        // fails this assignment with ClassCastException before the null check runs.
        ProgressBar commentProgress = rootView.findViewById(R.id.comment_progress);
        if (commentProgress == null) throw missing(rootView, R.id.comment_progress);
        LinearLayout commentContainer = rootView.findViewById(R.id.comment_container);
        if (commentContainer == null) throw missing(rootView, R.id.comment_container);
        // Arguments must follow the constructor's parameter order exactly. Neighbours such as
        // answerText and answerTitleText share a type, so a swap would still compile and would
        // bind the wrong view to a field.
        return new ItemAnswerBinding((LinearLayout) rootView, answerContainer, answerText, answerTitleText, authorImage, authorNameText, bottomDivider, divider, followText, likeAnimation, likeButton, likeCountText, locationText, moreButton, photosList, profileText, questionAuthorImage, questionContainer, questionText, repliesContainer, repliesList, repliesProgress, replyButton, staffBadge, timestampText, usernameText, viewRepliesText, commentButton, commentProgress, commentContainer);
    }

    /**
     * Builds the exception for the caller to throw, which keeps each check to one line.
     * getResourceName expands the int id into its full resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
