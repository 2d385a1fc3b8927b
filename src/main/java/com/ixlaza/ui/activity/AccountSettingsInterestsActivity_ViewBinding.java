/*
 * Looks up the interests screen's views in a root view and stores them in the activity's fields.
 * It also wires the delete-search icon and the submit button to the activity's click handlers. The
 * constructor does all the binding, and unbind reverses it by clearing the fields and detaching
 * both listeners.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountSettingsInterestsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null first, which is how a repeated unbind is
     * detected.
     */
    private AccountSettingsInterestsActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view; deleteSearchView serves
     * the same purpose.
     */
    private View submitView;

    private View deleteSearchView;

    public AccountSettingsInterestsActivity_ViewBinding(AccountSettingsInterestsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSettingsInterestsActivity_ViewBinding(final AccountSettingsInterestsActivity target, View source) {
        this.target = target;

        View view;
        // Resource -> com.ixlaza:id/ll_custom_categories
        target.llCustomCategories = Utils.findRequiredViewAsType(
                source, R.id.ll_custom_categories, "field \'llCustomCategories\'", LinearLayout.class);
        // Resource -> com.ixlaza:id/et_search
        target.etSearchCategories = Utils.findRequiredViewAsType(
                source, R.id.et_search, "field \'etSearchCategories\'", EditText.class);
        // Resource -> com.ixlaza:id/iv_delete_search
        view = Utils.findRequiredView(source, R.id.iv_delete_search, "field \'ivDeleteSearch\' and method \'onDeleteSearchClicked\'");
        target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field \'ivDeleteSearch\'", ImageView.class);
        deleteSearchView = view;
        // The debouncing listener suppresses a rapid second tap, so one burst of taps reaches
        // onDeleteSearchClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteSearchClicked();
            }
        });
        // Resource -> com.ixlaza:id/b_submit
        view = Utils.findRequiredView(source, R.id.b_submit, "field \'bSubmit\' and method \'onSubmitClicked\'");
        target.bSubmit = Utils.castView(view, R.id.b_submit, "field \'bSubmit\'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSettingsInterestsActivity target = this.target;
        // A second unbind throws instead of silently clearing already-cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llCustomCategories = null;
        target.etSearchCategories = null;
        target.ivDeleteSearch = null;
        target.bSubmit = null;

        // Listeners are detached so the views no longer reference the activity through this
        // binding after unbind.
        deleteSearchView.setOnClickListener(null);
        deleteSearchView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
