/*
 * Binds OnboardingInterestsActivity's annotated fields to views found under a source view. It
 * routes taps on the delete-search, submit and skip views to the activity's handlers. The clicked
 * views are kept in fields so unbind can detach their listeners and clear every field it set;
 * unbind may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.QuestionTopicLayout;

public class OnboardingInterestsActivity_ViewBinding implements Unbinder {
  private OnboardingInterestsActivity target;

  private View view7f0a04c6;

  private View view7f0a00ef;

  private View view7f0a0b85;

  public OnboardingInterestsActivity_ViewBinding(OnboardingInterestsActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingInterestsActivity_ViewBinding(final OnboardingInterestsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.tlSelectedFilters = Utils.findRequiredViewAsType(source, R.id.tl_selected_filters, "field 'tlSelectedFilters'", QuestionTopicLayout.class);
    target.tvSelectedsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_selecteds_empty, "field 'tvSelectedsEmpty'", TextView.class);
    target.tlRecommendedFilters = Utils.findRequiredViewAsType(source, R.id.tl_recommended_filters, "field 'tlRecommendedFilters'", QuestionTopicLayout.class);
    target.tvRecommendsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_recommends_empty, "field 'tvRecommendsEmpty'", TextView.class);
    target.llCustomCategories = Utils.findRequiredViewAsType(source, R.id.ll_custom_categories, "field 'llCustomCategories'", LinearLayout.class);
    target.etSearchCategories = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearchCategories'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onDeleteSearchClicked'");
    target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    view7f0a04c6 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSearchClicked();
      }
    });
    target.tvInterestCounter = Utils.findRequiredViewAsType(source, R.id.tv_interest_counter, "field 'tvInterestCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onSubmitClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // The skip view is looked up only to attach its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    view7f0a0b85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingInterestsActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSelectedFilters = null;
    target.tvSelectedsEmpty = null;
    target.tlRecommendedFilters = null;
    target.tvRecommendsEmpty = null;
    target.llCustomCategories = null;
    target.etSearchCategories = null;
    target.ivDeleteSearch = null;
    target.tvInterestCounter = null;
    target.bSubmit = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a0b85.setOnClickListener(null);
    view7f0a0b85 = null;
  }
}
