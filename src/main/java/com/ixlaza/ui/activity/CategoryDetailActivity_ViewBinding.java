/*
 * Connects CategoryDetailActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and wires the three see-all links to
 * onSeeAllProductsClicked. The clicked views are also kept here so unbind can detach their
 * listeners and then null every field it set, which leaves the activity holding no view
 * references. Binding must run after the content view is set, because the lookups search only the
 * views that exist at that moment.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
  private CategoryDetailActivity target;

  /**
   * These three fields hold the clicked views only so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View seeAllTopProductsView;

  private View seeAllProducts1View;

  private View seeAllProducts2View;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, with the
   * field or method name in the message.
   */
  public CategoryDetailActivity_ViewBinding(final CategoryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
    target.rvTopProducts = Utils.findRequiredViewAsType(source, R.id.rv_top_products, "field 'rvTopProducts'", RecyclerView.class);
    target.rvGalleries = Utils.findRequiredViewAsType(source, R.id.rv_galleries, "field 'rvGalleries'", RecyclerView.class);
    target.rvExtraProducts1 = Utils.findRequiredViewAsType(source, R.id.rv_extra_products_1, "field 'rvExtraProducts1'", RecyclerView.class);
    target.rvDiscussions = Utils.findRequiredViewAsType(source, R.id.rv_discussions, "field 'rvDiscussions'", RecyclerView.class);
    target.rvExtraProducts2 = Utils.findRequiredViewAsType(source, R.id.rv_extra_products_2, "field 'rvExtraProducts2'", RecyclerView.class);
    target.rvTopArticles = Utils.findRequiredViewAsType(source, R.id.rv_top_articles, "field 'rvTopArticles'", RecyclerView.class);
    target.containerTopProducts = Utils.findRequiredViewAsType(source, R.id.container_top_products, "field 'containerTopProducts'", LinearLayout.class);
    target.containerGalleries = Utils.findRequiredViewAsType(source, R.id.container_galleries, "field 'containerGalleries'", LinearLayout.class);
    target.containerExtraProducts1 = Utils.findRequiredViewAsType(source, R.id.container_extra_products_1, "field 'containerExtraProducts1'", LinearLayout.class);
    target.containerDiscussions = Utils.findRequiredViewAsType(source, R.id.container_discussions, "field 'containerDiscussions'", LinearLayout.class);
    target.containerExtraProducts2 = Utils.findRequiredViewAsType(source, R.id.container_extra_products_2, "field 'containerExtraProducts2'", LinearLayout.class);
    target.containerArticles = Utils.findRequiredViewAsType(source, R.id.container_articles, "field 'containerArticles'", LinearLayout.class);
    // The same handler is attached to all three links. The debouncing listener ignores further
    // clicks that come right after one has been handled, so a quick double tap does not open the
    // list twice.
    view = Utils.findRequiredView(source, R.id.tv_see_all_top_products, "method 'onSeeAllProductsClicked'");
    seeAllTopProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllProductsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_all_products_1, "method 'onSeeAllProductsClicked'");
    seeAllProducts1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllProductsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_all_products_2, "method 'onSeeAllProductsClicked'");
    seeAllProducts2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllProductsClicked();
      }
    });
  }

  /**
   * Can run only once. The target is cleared first, so a second call throws IllegalStateException
   * instead of touching released views.
   */
  @Override
  public void unbind() {
    CategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.rvCategories = null;
    target.rvTopProducts = null;
    target.rvGalleries = null;
    target.rvExtraProducts1 = null;
    target.rvDiscussions = null;
    target.rvExtraProducts2 = null;
    target.rvTopArticles = null;
    target.containerTopProducts = null;
    target.containerGalleries = null;
    target.containerExtraProducts1 = null;
    target.containerDiscussions = null;
    target.containerExtraProducts2 = null;
    target.containerArticles = null;

    // Listeners are removed because each one still refers to the activity as its target.
    seeAllTopProductsView.setOnClickListener(null);
    seeAllTopProductsView = null;
    seeAllProducts1View.setOnClickListener(null);
    seeAllProducts1View = null;
    seeAllProducts2View.setOnClickListener(null);
    seeAllProducts2View = null;
  }
}
