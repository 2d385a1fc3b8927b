/*
 * Gives typed access to the views of an inflated activity_poll_group layout, including two card
 * stacks from the cardstackview library. Both inflate overloads end in bind. bind looks up each id
 * in a fixed order, throws a NullPointerException naming the first missing one, and only then
 * casts the root to LinearLayout and builds the object through the private constructor. The result
 * only holds references.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * View binding of layout/activity_poll_group.xml: its root and the views its users reach by id.
 */
public final class ActivityPollGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View buttonContainer;

    /**
     * Both this field and resultCardStackView are bound as CardStackView, so each of the two ids
     * must hold that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final CardStackView cardStackView;

    /**
     * Typed as FrameLayout, so any other class under fl_tutorial_overlay makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout flTutorialOverlay;

    @NonNull
    public final View header;

    /**
     * leftButton and rightButton are ImageViews, while the other buttons here are plain View
     * fields; only this pair lets callers set images without a cast.
     */
    @NonNull
    public final ImageView leftButton;

    @NonNull
    public final CardStackView resultCardStackView;

    @NonNull
    public final ImageView rightButton;

    @NonNull
    public final View skipButton;

    @NonNull
    public final View tutorialCloseButton;

    @NonNull
    public final TextView tvEmptyPollGroup;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    /**
     * Private, so instances exist only through bind, after every argument has passed its null
     * check.
     */
    private ActivityPollGroupBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View buttonContainer, @NonNull CardStackView cardStackView, @NonNull FrameLayout flTutorialOverlay, @NonNull View header, @NonNull ImageView leftButton, @NonNull CardStackView resultCardStackView, @NonNull ImageView rightButton, @NonNull View skipButton, @NonNull View tutorialCloseButton, @NonNull TextView tvEmptyPollGroup, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.buttonContainer = buttonContainer;
        this.cardStackView = cardStackView;
        this.flTutorialOverlay = flTutorialOverlay;
        this.header = header;
        this.leftButton = leftButton;
        this.resultCardStackView = resultCardStackView;
        this.rightButton = rightButton;
        this.skipButton = skipButton;
        this.tutorialCloseButton = tutorialCloseButton;
        this.tvEmptyPollGroup = tvEmptyPollGroup;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPollGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root is returned detached and gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPollGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the layout root itself comes back for bind. A non-null
        // parent still sets the root's layout params, and attachToParent true with a null parent
        // throws NullPointerException on the next line.
        View root = inflater.inflate(R.layout.activity_poll_group, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated activity_poll_group layout; a missing view is an error in the layout. */
    @NonNull
    public static ActivityPollGroupBinding bind(@NonNull View rootView) {
        // Checks run in this order and stop at the first miss. If back_button and button_container
        // are found but card_stack_view is not, the exception names card_stack_view, and
        // fl_tutorial_overlay and every later id are never looked up.
        View backButton = rootView.findViewById(R.id.back_button);
        if (backButton == null) throw missing(rootView, R.id.back_button);
        View buttonContainer = rootView.findViewById(R.id.button_container);
        if (buttonContainer == null) throw missing(rootView, R.id.button_container);
        CardStackView cardStackView = rootView.findViewById(R.id.card_stack_view);
        if (cardStackView == null) throw missing(rootView, R.id.card_stack_view);
        FrameLayout flTutorialOverlay = rootView.findViewById(R.id.fl_tutorial_overlay);
        if (flTutorialOverlay == null) throw missing(rootView, R.id.fl_tutorial_overlay);
        View header = rootView.findViewById(R.id.header);
        if (header == null) throw missing(rootView, R.id.header);
        ImageView leftButton = rootView.findViewById(R.id.left_button);
        if (leftButton == null) throw missing(rootView, R.id.left_button);
        CardStackView resultCardStackView = rootView.findViewById(R.id.result_card_stack_view);
        if (resultCardStackView == null) throw missing(rootView, R.id.result_card_stack_view);
        ImageView rightButton = rootView.findViewById(R.id.right_button);
        if (rightButton == null) throw missing(rootView, R.id.right_button);
        View skipButton = rootView.findViewById(R.id.skip_button);
        if (skipButton == null) throw missing(rootView, R.id.skip_button);
        View tutorialCloseButton = rootView.findViewById(R.id.tutorial_close_button);
        if (tutorialCloseButton == null) throw missing(rootView, R.id.tutorial_close_button);
        TextView tvEmptyPollGroup = rootView.findViewById(R.id.tv_empty_poll_group);
        if (tvEmptyPollGroup == null) throw missing(rootView, R.id.tv_empty_poll_group);
        TextView tvLeft = rootView.findViewById(R.id.tv_left);
        if (tvLeft == null) throw missing(rootView, R.id.tv_left);
        TextView tvRight = rootView.findViewById(R.id.tv_right);
        if (tvRight == null) throw missing(rootView, R.id.tv_right);
        // Reached only when every lookup succeeded. A root that is not a LinearLayout throws
        // ClassCastException here.
        return new ActivityPollGroupBinding((LinearLayout) rootView, backButton, buttonContainer, cardStackView, flTutorialOverlay, header, leftButton, resultCardStackView, rightButton, skipButton, tutorialCloseButton, tvEmptyPollGroup, tvLeft, tvRight);
    }

    /**
     * Returned rather than thrown, so bind can end each failing branch with throw missing(...).
     * The message shows the full resource name of the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
