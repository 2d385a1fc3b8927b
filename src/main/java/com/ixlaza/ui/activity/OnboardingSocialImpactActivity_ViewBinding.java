/*
 * Binds the social-impact onboarding screen to its activity. The constructor finds the connections
 * list, the skip button, the show-more row and the skip text by id, assigns them to the activity,
 * and sets debounced click listeners. The skip button and the skip text both call
 * skipButtonClicked, while the row calls showMoreClicked. The three clickable views are kept so
 * unbind can remove their listeners, and unbind may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingSocialImpactActivity_ViewBinding implements Unbinder {
    private OnboardingSocialImpactActivity target;

    /**
     * Skip button view, separate from viewSkip, which holds the skip text bound to the same
     * handler.
     */
    private View viewSkipButton;

    private View viewShowMore;

    private View viewSkip;

    public OnboardingSocialImpactActivity_ViewBinding(OnboardingSocialImpactActivity target) {
        // Searches from the decor view so every id in the activity's layout can be reached.
        this(target, target.getWindow().getDecorView());
    }

    public OnboardingSocialImpactActivity_ViewBinding(final OnboardingSocialImpactActivity target, View source) {
        this.target = target;

        View view;
        // The list needs no click handler, so it is looked up and cast in one step.
        target.socialsRecycler = Utils.findRequiredViewAsType(source, R.id.snList, "field 'socialsRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.b_skip, "field 'skipButton' and method 'skipButtonClicked'");
        target.skipButton = Utils.castView(view, R.id.b_skip, "field 'skipButton'", Button.class);
        viewSkipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipButtonClicked();
            }
        });
        // The row is both a field and a click target, so it is cast from the same view that gets
        // the listener.
        view = Utils.findRequiredView(source, R.id.rl_show_more, "field 'showMore' and method 'showMoreClicked'");
        target.showMore = Utils.castView(view, R.id.rl_show_more, "field 'showMore'", RelativeLayout.class);
        viewShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreClicked();
            }
        });
        // A second route to skipButtonClicked, so the screen has two views that skip.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skipButtonClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingSocialImpactActivity target = this.target;
        // Fails on a repeat call because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.socialsRecycler = null;
        target.skipButton = null;
        target.showMore = null;
        target.tvSkip = null;

        viewSkipButton.setOnClickListener(null);
        viewSkipButton = null;
        viewShowMore.setOnClickListener(null);
        viewShowMore = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
