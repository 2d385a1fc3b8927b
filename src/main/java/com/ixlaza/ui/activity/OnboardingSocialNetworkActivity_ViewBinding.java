/*
 * Binds the follow-suggestions onboarding screen to its activity. The constructor finds the next
 * button, the suggestions list and the list header by id and assigns them to the activity. It
 * attaches debounced click listeners to the skip and follow-all texts, which call onSkipClicked
 * and onFollowAllClicked. Those two views have no activity field, so they are kept here for
 * unbind, which clears everything and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.ixlaza.R;

public class OnboardingSocialNetworkActivity_ViewBinding implements Unbinder {
    private OnboardingSocialNetworkActivity target;

    private View viewSkip;

    private View viewFollowAll;

    public OnboardingSocialNetworkActivity_ViewBinding(OnboardingSocialNetworkActivity target) {
        // Using the decor view as the root lets the lookups reach any id in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public OnboardingSocialNetworkActivity_ViewBinding(final OnboardingSocialNetworkActivity target, View source) {
        this.target = target;

        View view;
        // The next button gets no listener here; the activity sets its own in onCreate.
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.b_next, "field 'nextButton'", Button.class);
        target.rvSuggestedUsers = Utils.findRequiredViewAsType(source, R.id.rv_suggested_users, "field 'rvSuggestedUsers'", RecyclerView.class);
        target.recyclerViewHeader = Utils.findRequiredViewAsType(source, R.id.rvh_recycler_header, "field 'recyclerViewHeader'", RecyclerViewHeader.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClicked();
            }
        });
        // Looked up only as a click target, with no cast or activity field.
        view = Utils.findRequiredView(source, R.id.tv_follow_all, "method 'onFollowAllClicked'");
        viewFollowAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowAllClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingSocialNetworkActivity target = this.target;
        // Repeat calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextButton = null;
        target.rvSuggestedUsers = null;
        target.recyclerViewHeader = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewFollowAll.setOnClickListener(null);
        viewFollowAll = null;
    }
}
