/*
 * Connects the swatch review screen's views to a ChooseReviewSwatchActivity. The constructor looks
 * up each view under a root view and stores it in the activity's fields. It also routes clicks on
 * the back, approve and show-all-colors views, and text changes in the search box, to the
 * activity's methods. Each view that gets a listener is kept here, along with the search box's
 * watcher, so unbind can detach exactly those listeners and clear the activity's view fields;
 * unbind may run only once per binding.
 */
package com.ixlaza.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ChooseReviewSwatchActivity_ViewBinding implements Unbinder {
    private ChooseReviewSwatchActivity target;

    private View view7f0a0493;

    private View view7f0a02e7;

    private TextWatcher view7f0a02e7TextWatcher;

    private View view7f0a00be;

    private View view7f0a0b82;

    /**
     * Uses the window's decor view as the search root, so every view looked up below must be in
     * the activity's content.
     */
    public ChooseReviewSwatchActivity_ViewBinding(ChooseReviewSwatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseReviewSwatchActivity_ViewBinding(final ChooseReviewSwatchActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent under source; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0a0493 = view;
        // Debounced, so a second tap arriving before the first is handled does not call
        // onBackClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_swatch, "field 'etSearchSwatch' and method 'onSearchTextChanged'");
        target.etSearchSwatch = Utils.castView(view, R.id.et_search_swatch, "field 'etSearchSwatch'", EditText.class);
        view7f0a02e7 = view;
        // Kept in a field because removeTextChangedListener needs the same instance that was
        // added.
        view7f0a02e7TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards; the text is cast to Editable, and the string and
                // index arguments name the listener and target methods for the error raised if
                // that cast fails.
                target.onSearchTextChanged(
                    Utils.<Editable>castParam(p0, "onTextChanged", 0, "onSearchTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a02e7TextWatcher);
        // These two views get no listener, so they are not kept here and unbind only clears them
        // on the activity.
        target.tvSwatchCount = Utils.findRequiredViewAsType(source, R.id.tv_swatch_count, "field 'tvSwatchCount'", TextView.class);
        target.rvSwatches = Utils.findRequiredViewAsType(source, R.id.rv_swatches, "field 'rvSwatches'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.b_approve_selections, "field 'approveSelections' and method 'onApproveClicked'");
        target.approveSelections = Utils.castView(view, R.id.b_approve_selections, "field 'approveSelections'", Button.class);
        view7f0a00be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApproveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_show_all_colors, "field 'showAllColors' and method 'onShowAllColorsClicked'");
        target.showAllColors = Utils.castView(view, R.id.tv_show_all_colors, "field 'showAllColors'", TextView.class);
        view7f0a0b82 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowAllColorsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseReviewSwatchActivity target = this.target;
        // Because target is cleared first, a second unbind fails here instead of reaching the
        // listener views, which are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearchSwatch = null;
        target.tvSwatchCount = null;
        target.rvSwatches = null;
        target.approveSelections = null;
        target.showAllColors = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        view7f0a0493.setOnClickListener(null);
        view7f0a0493 = null;
        ((TextView) view7f0a02e7).removeTextChangedListener(view7f0a02e7TextWatcher);
        view7f0a02e7TextWatcher = null;
        view7f0a02e7 = null;
        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;
        view7f0a0b82.setOnClickListener(null);
        view7f0a0b82 = null;
    }
}
