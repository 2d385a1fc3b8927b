/*
 * Binds the rejected-product dialog's three view fields and attaches click listeners that forward
 * taps on the close and upload views to the fragment's handlers. The two clickable views are kept
 * in fields only so unbind can detach their listeners. unbind nulls the bound fields, removes both
 * listeners and marks the binding cleared.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CashbackProductRejectedFragment_ViewBinding implements Unbinder {
  private CashbackProductRejectedFragment target;

  /**
   * Held only so unbind can remove the close listener, which keeps a reference to the fragment.
   */
  private View viewClose;

  private View viewUploadReceipt;

  public CashbackProductRejectedFragment_ViewBinding(final CashbackProductRejectedFragment target, View source) {
    this.target = target;

    View view;
    target.tvStatusReason = Utils.findRequiredViewAsType(source, R.id.tv_status_reason, "field 'tvStatusReason'", TextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvLongDescription = Utils.findRequiredViewAsType(source, R.id.tv_long_description, "field 'tvLongDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    viewClose = view;
    // Debouncing collapses rapid repeated taps, so one double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked(v);
      }
    });
    // The upload handler both opens the photo screen and dismisses, so debouncing here keeps the
    // screen from being launched twice.
    view = Utils.findRequiredView(source, R.id.b_upload_receipt, "method 'onUploadReceiptClicked'");
    viewUploadReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadReceiptClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CashbackProductRejectedFragment target = this.target;
    // A second unbind throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusReason = null;
    target.ivProductImage = null;
    target.tvLongDescription = null;

    // Removing the listeners drops their references to the fragment so the fragment is not kept
    // alive through its old views.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewUploadReceipt.setOnClickListener(null);
    viewUploadReceipt = null;
  }
}
