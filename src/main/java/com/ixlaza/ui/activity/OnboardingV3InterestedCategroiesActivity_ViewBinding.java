/*
 * Butter Knife binding for OnboardingV3InterestedCategroiesActivity. It assigns the activity's
 * four view fields from the layout and routes the delete-search and submit clicks to its handlers.
 * The views that carry clicks are kept in fields so that unbind can remove their listeners after
 * clearing the activity's references.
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

public class OnboardingV3InterestedCategroiesActivity_ViewBinding implements Unbinder {
  private OnboardingV3InterestedCategroiesActivity target;

  private View viewDeleteSearch;

  private View viewSubmit;

  /**
   * Uses the decor view, so setContentView must come first, as it does in the activity's onCreate
   * before ButterKnife.bind.
   */
  public OnboardingV3InterestedCategroiesActivity_ViewBinding(OnboardingV3InterestedCategroiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3InterestedCategroiesActivity_ViewBinding(final OnboardingV3InterestedCategroiesActivity target, View source) {
    this.target = target;

    View view;
    target.llCustomCategories = Utils.findRequiredViewAsType(source, R.id.ll_custom_categories, "field 'llCustomCategories'", LinearLayout.class);
    target.etSearchCategories = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearchCategories'", EditText.class);
    // The clear icon is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onDeleteSearchClicked'");
    target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    viewDeleteSearch = view;
    // The debouncing listener ignores rapid repeated taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onSubmitClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    viewSubmit = view;
    // Submit is wrapped in the same debouncing listener as the clear icon before calling
    // onSubmitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingV3InterestedCategroiesActivity target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCustomCategories = null;
    target.etSearchCategories = null;
    target.ivDeleteSearch = null;
    target.bSubmit = null;

    // The listeners are removed so these views stop holding handlers that reference the activity.
    viewDeleteSearch.setOnClickListener(null);
    viewDeleteSearch = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
