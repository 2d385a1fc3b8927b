/*
 * Adds the iv_filter click binding for SearchUserResultFragment to the base class's bindings,
 * calling filterClicked through a debounced click listener. unbind clears the target and the
 * listener, then lets the base class release its own bindings.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchUserResultFragment_ViewBinding extends SearchResultBaseFragment_ViewBinding {
    private SearchUserResultFragment target;

    private View filterView;

    public SearchUserResultFragment_ViewBinding(final SearchUserResultFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if iv_filter is missing from the layout, and the description
        // names the method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filterClicked'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.filterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was nulled by the first.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        filterView.setOnClickListener(null);
        filterView = null;

        super.unbind();
    }
}
