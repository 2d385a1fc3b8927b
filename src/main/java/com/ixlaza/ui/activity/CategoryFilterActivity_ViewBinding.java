/*
 * Binds CategoryFilterActivity's list and recommended label to their views and routes taps on the
 * label to tv_recommended. unbind reverses this and may be called only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CategoryFilterActivity_ViewBinding implements Unbinder {
  private CategoryFilterActivity target;

  private View tvRecommendedView;

  public CategoryFilterActivity_ViewBinding(CategoryFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryFilterActivity_ViewBinding(final CategoryFilterActivity target, View source) {
    this.target = target;

    View view;
    target.rv_categories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rv_categories'", RecyclerView.class);
    // One lookup serves both the tv_recommended field and its click handler. castView then checks
    // that the view is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tv_recommended' and method 'tv_recommended'");
    target.tv_recommended = Utils.castView(view, R.id.tv_recommended, "field 'tv_recommended'", TextView.class);
    tvRecommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_recommended();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_categories = null;
    target.tv_recommended = null;

    // The view is kept separately so its listener can still be removed after the activity's field
    // has been nulled.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
  }
}
