/*
 * Finds the fragment's filter-panel views inside an inflated layout, assigns them to the
 * fragment's fields and hooks click listeners onto the clickable ones. The constructor does all
 * the lookups and wiring at once, and unbind undoes them. Eight clickable views go to the
 * fragment's single onClick method. Each of them is also kept in a private field of this class.
 * That lets unbind detach the listeners after the fragment's own references have been nulled.
 * Unbind may be called only once per binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class SearchFiltersFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields; setting it to null marks the binding as
   * cleared, and a second unbind then throws.
   */
  private SearchFiltersFragment target;

  /**
   * Each clickable view is kept here as well as on the fragment, so unbind can still detach its
   * listener after the fragment field has been set to null.
   */
  private View tvClearView;

  private View tvDoneView;

  private View flSortbyButtonView;

  private View flCategoriesButtonView;

  private View flBrandButtonView;

  private View flAttributesButtonView;

  private View tvBackView;

  private View tvDoneSubFilterView;

  /**
   * Lookups run in declaration order against the given source view. If any id is missing,
   * findRequiredView fails and uses the quoted description, naming the field and method, in its
   * error.
   */
  public SearchFiltersFragment_ViewBinding(final SearchFiltersFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps because the raw view also receives a
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The debouncing listener from the ButterKnife library suppresses rapid repeated clicks before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the fragment must tell them apart by the
        // view it is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display or hold state use the combined lookup-and-cast, and no reference to
    // them is kept here.
    target.tvSelectedSort = Utils.findRequiredViewAsType(source, R.id.tv_selected_sort, "field 'tvSelectedSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_sortby_button, "field 'flSortbyButton' and method 'onClick'");
    target.flSortbyButton = Utils.castView(view, R.id.fl_sortby_button, "field 'flSortbyButton'", FrameLayout.class);
    flSortbyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectedCategory = Utils.findRequiredViewAsType(source, R.id.tv_selected_category, "field 'tvSelectedCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_categories_button, "field 'flCategoriesButton' and method 'onClick'");
    target.flCategoriesButton = Utils.castView(view, R.id.fl_categories_button, "field 'flCategoriesButton'", FrameLayout.class);
    flCategoriesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectedBrand = Utils.findRequiredViewAsType(source, R.id.tv_selected_brand, "field 'tvSelectedBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_brand_button, "field 'flBrandButton' and method 'onClick'");
    target.flBrandButton = Utils.castView(view, R.id.fl_brand_button, "field 'flBrandButton'", FrameLayout.class);
    flBrandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectedAttribute = Utils.findRequiredViewAsType(source, R.id.tv_selected_attribute, "field 'tvSelectedAttribute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_attributes_button, "field 'flAttributesButton' and method 'onClick'");
    target.flAttributesButton = Utils.castView(view, R.id.fl_attributes_button, "field 'flAttributesButton'", FrameLayout.class);
    flAttributesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three switches, the star view and their containers get no listener here; any reaction to
    // them is up to the fragment itself.
    target.swHasCoupons = Utils.findRequiredViewAsType(source, R.id.sw_has_coupons, "field 'swHasCoupons'", Switch.class);
    target.flHasCouponsContainer = Utils.findRequiredViewAsType(source, R.id.fl_has_coupons_container, "field 'flHasCouponsContainer'", FrameLayout.class);
    target.starFilter = Utils.findRequiredViewAsType(source, R.id.sv_star_filter, "field 'starFilter'", FiveStarsView.class);
    target.flRatingContainer = Utils.findRequiredViewAsType(source, R.id.fl_rating_container, "field 'flRatingContainer'", FrameLayout.class);
    target.swHasAnswers = Utils.findRequiredViewAsType(source, R.id.sw_has_answers, "field 'swHasAnswers'", Switch.class);
    target.flHasAnswersContainer = Utils.findRequiredViewAsType(source, R.id.fl_has_answers_container, "field 'flHasAnswersContainer'", FrameLayout.class);
    target.swHasPhotos = Utils.findRequiredViewAsType(source, R.id.sw_has_photos, "field 'swHasPhotos'", Switch.class);
    target.flHasPhotosContainer = Utils.findRequiredViewAsType(source, R.id.fl_has_photos_container, "field 'flHasPhotosContainer'", FrameLayout.class);
    target.subFiltersRecycler = Utils.findRequiredViewAsType(source, R.id.rv_sub_filters, "field 'subFiltersRecycler'", RecyclerView.class);
    target.rootSearchFilter = Utils.findRequiredViewAsType(source, R.id.ll_root_search_filters, "field 'rootSearchFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_filter_title, "field 'tvSubFilterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_done_sub_filter, "field 'tvDoneSubFilter' and method 'onClick'");
    target.tvDoneSubFilter = Utils.castView(view, R.id.tv_done_sub_filter, "field 'tvDoneSubFilter'", TextView.class);
    tvDoneSubFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSubFiltersContainer = Utils.findRequiredViewAsType(source, R.id.ll_sub_filters_container, "field 'llSubFiltersContainer'", LinearLayout.class);
  }

  /**
   * Clears the fragment's bound fields and detaches all eight listeners. The anonymous listeners
   * capture the fragment, so leaving them attached would keep it reachable from its views.
   */
  @Override
  public void unbind() {
    SearchFiltersFragment target = this.target;
    // A second unbind, or one after a failed construction, throws instead of touching the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.tvDone = null;
    target.tvSelectedSort = null;
    target.flSortbyButton = null;
    target.tvSelectedCategory = null;
    target.flCategoriesButton = null;
    target.tvSelectedBrand = null;
    target.flBrandButton = null;
    target.tvSelectedAttribute = null;
    target.flAttributesButton = null;
    target.swHasCoupons = null;
    target.flHasCouponsContainer = null;
    target.starFilter = null;
    target.flRatingContainer = null;
    target.swHasAnswers = null;
    target.flHasAnswersContainer = null;
    target.swHasPhotos = null;
    target.flHasPhotosContainer = null;
    target.subFiltersRecycler = null;
    target.rootSearchFilter = null;
    target.tvBack = null;
    target.tvSubFilterTitle = null;
    target.tvDoneSubFilter = null;
    target.llSubFiltersContainer = null;

    // Listeners are removed through the locally kept views, because the fragment's fields were
    // nulled just above.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    flSortbyButtonView.setOnClickListener(null);
    flSortbyButtonView = null;
    flCategoriesButtonView.setOnClickListener(null);
    flCategoriesButtonView = null;
    flBrandButtonView.setOnClickListener(null);
    flBrandButtonView = null;
    flAttributesButtonView.setOnClickListener(null);
    flAttributesButtonView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvDoneSubFilterView.setOnClickListener(null);
    tvDoneSubFilterView = null;
  }
}
