/*
 * Connects the ProductMediasActivity layout to its fields and its click handler. The constructor
 * looks up the seven annotated views, and three buttons route their clicks to onViewClicked
 * through debouncing listeners. The button views are kept in fields so that unbind can detach
 * their listeners; unbind then nulls every bound field, and it may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductMediasActivity_ViewBinding implements Unbinder {
  private ProductMediasActivity target;

  private View view7f0a03a8;

  private View view7f0a03cf;

  private View view7f0a0352;

  /**
   * Uses the window's decor view as the root to search, so the content view must be set before
   * binding.
   */
  public ProductMediasActivity_ViewBinding(ProductMediasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductMediasActivity_ViewBinding(final ProductMediasActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    target.tvPhotosHeader = Utils.findRequiredViewAsType(source, R.id.tv_photos_header, "field 'tvPhotosHeader'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'headerContainer'", LinearLayout.class);
    target.flAddMediaPopupContainer = Utils.findRequiredViewAsType(source, R.id.fl_add_media_popup_container, "field 'flAddMediaPopupContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_record_video_button, "method 'onViewClicked'");
    view7f0a03a8 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_take_photo_button, "method 'onViewClicked'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cancel_media_popup_button, "method 'onViewClicked'");
    view7f0a0352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ProductMediasActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvPhotosHeader = null;
    target.rvPhotos = null;
    target.headerContainer = null;
    target.flAddMediaPopupContainer = null;

    // Removing the listeners drops their references to the activity.
    view7f0a03a8.setOnClickListener(null);
    view7f0a03a8 = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a0352.setOnClickListener(null);
    view7f0a0352 = null;
  }
}
