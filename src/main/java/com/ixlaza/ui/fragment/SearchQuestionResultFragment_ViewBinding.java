/*
 * Connects the filter icon R.id.iv_filter to filterClicked through a debouncing click listener,
 * after the base binding has filled the shared view fields.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchQuestionResultFragment_ViewBinding extends SearchResultBaseFragment_ViewBinding {
    private SearchQuestionResultFragment target;

    private View view7f0a04d6;

    public SearchQuestionResultFragment_ViewBinding(final SearchQuestionResultFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filterClicked'");
        view7f0a04d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.filterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Otherwise the click listener is removed before the base class
        // clears the shared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0a04d6.setOnClickListener(null);
        view7f0a04d6 = null;

        super.unbind();
    }
}
