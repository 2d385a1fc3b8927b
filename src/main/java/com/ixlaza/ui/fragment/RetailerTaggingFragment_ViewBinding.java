/*
 * Connects a RetailerTaggingFragment to the views of an inflated layout and later disconnects it.
 * The constructor looks up each required view under source by id and assigns it to the matching
 * fragment field. It also hooks the close, skip and header-next views to the fragment's single
 * onViewClicked handler, and keeps those three views here so unbind can detach their listeners.
 * unbind may run once per binding: it clears the fragment's view fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.ixlaza.ui.fragment;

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

public class RetailerTaggingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RetailerTaggingFragment target;

  /**
   * These three fields hold the clickable views apart from the fragment's own fields, so their
   * listeners can still be removed after unbind has cleared those fields.
   */
  private View viewIvClose;

  private View viewLlSkip;

  private View viewTvHeaderNext;

  public RetailerTaggingFragment_ViewBinding(final RetailerTaggingFragment target, View source) {
    this.target = target;

    View view;
    // If source has no view with this id, this fails with an error built from the description;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // Each debounced handler here forwards to the same onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.rvRetailers = Utils.findRequiredViewAsType(source, R.id.rv_retailers, "field 'rvRetailers'", RecyclerView.class);
    target.flPopupHeader = Utils.findRequiredViewAsType(source, R.id.fl_popup_header, "field 'flPopupHeader'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClicked'");
    target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
    viewLlSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_next, "field 'tvHeaderNext' and method 'onViewClicked'");
    target.tvHeaderNext = Utils.castView(view, R.id.tv_header_next, "field 'tvHeaderNext'", TextView.class);
    viewTvHeaderNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flFullscreenHeader = Utils.findRequiredViewAsType(source, R.id.fl_fullscreen_header, "field 'flFullscreenHeader'", FrameLayout.class);
    // The two shadow views are bound as plain View, so no cast is needed.
    target.vListShadowAtTop = Utils.findRequiredView(source, R.id.v_list_shadow_at_top, "field 'vListShadowAtTop'");
    target.vListShadowAtBottom = Utils.findRequiredView(source, R.id.v_list_shadow_at_bottom, "field 'vListShadowAtBottom'");
    target.flRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.fl_recycler_container, "field 'flRecyclerContainer'", FrameLayout.class);
    target.tvTotalPopupCount = Utils.findRequiredViewAsType(source, R.id.tv_total_popup_count, "field 'tvTotalPopupCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RetailerTaggingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views of a destroyed layout.
    target.ivClose = null;
    target.ivProductImage = null;
    target.rvRetailers = null;
    target.flPopupHeader = null;
    target.llSkip = null;
    target.tvHeaderNext = null;
    target.flFullscreenHeader = null;
    target.vListShadowAtTop = null;
    target.vListShadowAtBottom = null;
    target.flRecyclerContainer = null;
    target.tvTotalPopupCount = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from view to
    // fragment.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLlSkip.setOnClickListener(null);
    viewLlSkip = null;
    viewTvHeaderNext.setOnClickListener(null);
    viewTvHeaderNext = null;
  }
}
