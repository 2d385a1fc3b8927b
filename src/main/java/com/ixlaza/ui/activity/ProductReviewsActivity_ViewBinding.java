/*
 * Looks up the review screen's views inside a root view, stores them in the activity's fields, and
 * routes taps on ten views to the activity's single onClick and state changes of the profile-match
 * checkbox to onProfileMatchCheckChanged. Every lookup is required, so the constructor only
 * succeeds once the activity's layout holds all of these ids. The View fields below keep the views
 * that got listeners so unbind can detach those listeners. Unbind then clears both the activity's
 * fields and these, and it can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class ProductReviewsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and callbacks; unbind sets it to null, and that null is what
   * makes a second unbind throw.
   */
  private ProductReviewsActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still reach the view to remove its
   * listener after the activity's fields are nulled; each View field below serves the same
   * purpose.
   */
  private View llFilterButtonView;

  private View cbProfileMatchView;

  private View llProfileMatchButtonView;

  private View flWriteReviewView;

  /**
   * The sort-by, star-container and clear-filter views have no field on the activity, so these
   * references are the only ones this class holds for them.
   */
  private View llSortByButtonView;

  private View ll5StarContainerView;

  private View ll4StarContainerView;

  private View ll3StarContainerView;

  private View ll2StarContainerView;

  private View ll1StarContainerView;

  private View tvClearFilterView;

  /**
   * Searches from the window's decor view, which contains the activity's content, so it must run
   * after the content view is set or every required lookup fails.
   */
  public ProductReviewsActivity_ViewBinding(ProductReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductReviewsActivity_ViewBinding(final ProductReviewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has a different type, so removing or retyping one of these ids in the layout
    // fails here at bind time rather than later as a null.
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'reviewRecyclerView'", RecyclerView.class);
    target.fsvOverallRating = Utils.findRequiredViewAsType(source, R.id.fsv_overall_rating, "field 'fsvOverallRating'", FiveStarsView.class);
    target.tvOverallRating = Utils.findRequiredViewAsType(source, R.id.tv_overall_rating, "field 'tvOverallRating'", TextView.class);
    target.pbRatingFive = Utils.findRequiredViewAsType(source, R.id.pb_rating_five, "field 'pbRatingFive'", ProgressBar.class);
    target.tvRatingFive = Utils.findRequiredViewAsType(source, R.id.tv_rating_five, "field 'tvRatingFive'", TextView.class);
    target.pbRatingFour = Utils.findRequiredViewAsType(source, R.id.pb_rating_four, "field 'pbRatingFour'", ProgressBar.class);
    target.tvRatingFour = Utils.findRequiredViewAsType(source, R.id.tv_rating_four, "field 'tvRatingFour'", TextView.class);
    target.pbRatingThree = Utils.findRequiredViewAsType(source, R.id.pb_rating_three, "field 'pbRatingThree'", ProgressBar.class);
    target.tvRatingThree = Utils.findRequiredViewAsType(source, R.id.tv_rating_three, "field 'tvRatingThree'", TextView.class);
    target.pbRatingTwo = Utils.findRequiredViewAsType(source, R.id.pb_rating_two, "field 'pbRatingTwo'", ProgressBar.class);
    target.tvRatingTwo = Utils.findRequiredViewAsType(source, R.id.tv_rating_two, "field 'tvRatingTwo'", TextView.class);
    target.pbRatingOne = Utils.findRequiredViewAsType(source, R.id.pb_rating_one, "field 'pbRatingOne'", ProgressBar.class);
    target.tvRatingOne = Utils.findRequiredViewAsType(source, R.id.tv_rating_one, "field 'tvRatingOne'", TextView.class);
    target.tvFilterBy = Utils.findRequiredViewAsType(source, R.id.tv_filter_by, "field 'tvFilterBy'", TextView.class);
    // Two steps instead of one: the plain View is fetched first so it can be cast into the
    // activity's typed field and also kept in llFilterButtonView for the listener; the description
    // names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_filter_button, "field 'llFilterButton' and method 'onClick'");
    target.llFilterButton = Utils.castView(view, R.id.ll_filter_button, "field 'llFilterButton'", LinearLayout.class);
    llFilterButtonView = view;
    // DebouncingOnClickListener ignores clicks arriving while an earlier one is still pending, so
    // a double tap reaches target.onClick once; because ten views share that one method, onClick
    // has to tell them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_profile_match, "field 'cbProfileMatch' and method 'onProfileMatchCheckChanged'");
    target.cbProfileMatch = Utils.castView(view, R.id.cb_profile_match, "field 'cbProfileMatch'", AppCompatCheckBox.class);
    cbProfileMatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onProfileMatchCheckChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile_match_button, "field 'llProfileMatchButton' and method 'onClick'");
    target.llProfileMatchButton = Utils.castView(view, R.id.ll_profile_match_button, "field 'llProfileMatchButton'", LinearLayout.class);
    llProfileMatchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    target.llRecyclerHeader = Utils.findRequiredViewAsType(source, R.id.ll_recyler_header, "field 'llRecyclerHeader'", LinearLayout.class);
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_write_review, "field 'flWriteReview' and method 'onClick'");
    target.flWriteReview = Utils.castView(view, R.id.fl_write_review, "field 'flWriteReview'", FrameLayout.class);
    flWriteReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound as a plain View with no type check, so any kind of view with this id is accepted.
    target.searchDim = Utils.findRequiredView(source, R.id.v_search_dim, "field 'searchDim'");
    target.llReviewFiltersContainer = Utils.findRequiredViewAsType(source, R.id.ll_review_filters_container, "field 'llReviewFiltersContainer'", FrameLayout.class);
    target.tvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.tv_selected_filters, "field 'tvSelectedFilters'", TextView.class);
    target.tvSelectedStarFilters = Utils.findRequiredViewAsType(source, R.id.tv_selected_star_filters, "field 'tvSelectedStarFilters'", TextView.class);
    // Bound only for its click, with no activity field, yet the id is still required and binding
    // throws if it is absent.
    view = Utils.findRequiredView(source, R.id.ll_sort_by_button, "method 'onClick'");
    llSortByButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The five star containers are wired the same way, and all report to the same onClick as the
    // other buttons.
    view = Utils.findRequiredView(source, R.id.ll_5_star_container, "method 'onClick'");
    ll5StarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4_star_container, "method 'onClick'");
    ll4StarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3_star_container, "method 'onClick'");
    ll3StarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2_star_container, "method 'onClick'");
    ll2StarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1_star_container, "method 'onClick'");
    ll1StarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_filter, "method 'onClick'");
    tvClearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ProductReviewsActivity target = this.target;
    // Reading and clearing target first means a repeated unbind fails loudly here instead of
    // acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any activity code that still reads these fields gets null, so view
    // access has to stop before unbind is called.
    target.reviewRecyclerView = null;
    target.fsvOverallRating = null;
    target.tvOverallRating = null;
    target.pbRatingFive = null;
    target.tvRatingFive = null;
    target.pbRatingFour = null;
    target.tvRatingFour = null;
    target.pbRatingThree = null;
    target.tvRatingThree = null;
    target.pbRatingTwo = null;
    target.tvRatingTwo = null;
    target.pbRatingOne = null;
    target.tvRatingOne = null;
    target.tvFilterBy = null;
    target.llFilterButton = null;
    target.cbProfileMatch = null;
    target.llProfileMatchButton = null;
    target.flRootContainer = null;
    target.llRecyclerHeader = null;
    target.tvSortType = null;
    target.flWriteReview = null;
    target.searchDim = null;
    target.llReviewFiltersContainer = null;
    target.tvSelectedFilters = null;
    target.tvSelectedStarFilters = null;

    // Each listener is removed before the reference is dropped because the anonymous listeners
    // capture target, and a view that outlives the activity would otherwise keep it reachable.
    llFilterButtonView.setOnClickListener(null);
    llFilterButtonView = null;
    ((CompoundButton) cbProfileMatchView).setOnCheckedChangeListener(null);
    cbProfileMatchView = null;
    llProfileMatchButtonView.setOnClickListener(null);
    llProfileMatchButtonView = null;
    flWriteReviewView.setOnClickListener(null);
    flWriteReviewView = null;
    llSortByButtonView.setOnClickListener(null);
    llSortByButtonView = null;
    ll5StarContainerView.setOnClickListener(null);
    ll5StarContainerView = null;
    ll4StarContainerView.setOnClickListener(null);
    ll4StarContainerView = null;
    ll3StarContainerView.setOnClickListener(null);
    ll3StarContainerView = null;
    ll2StarContainerView.setOnClickListener(null);
    ll2StarContainerView = null;
    ll1StarContainerView.setOnClickListener(null);
    ll1StarContainerView = null;
    tvClearFilterView.setOnClickListener(null);
    tvClearFilterView = null;
  }
}
