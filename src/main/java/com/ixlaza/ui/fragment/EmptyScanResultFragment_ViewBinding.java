/*
 * Binds EmptyScanResultFragment's submit text view and scan-again button, sending their clicks to
 * onClick and onScanAgainClicked respectively. Only tvSubmitNewProduct is stored as a fragment
 * field. btn_scan_again is kept only in btnScanAgainView so its listener can be removed in unbind,
 * which throws if called twice.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class EmptyScanResultFragment_ViewBinding implements Unbinder {
  private EmptyScanResultFragment target;

  private View tvSubmitNewProductView;

  private View btnScanAgainView;

  @UiThread
  public EmptyScanResultFragment_ViewBinding(final EmptyScanResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit_new_product, "field 'tvSubmitNewProduct' and method 'onClick'");
    target.tvSubmitNewProduct = Utils.castView(view, R.id.tv_submit_new_product, "field 'tvSubmitNewProduct'", TextView.class);
    tvSubmitNewProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The description names only the method because no field is bound to this view. The lookup
    // still fails if the id is absent from the source.
    view = Utils.findRequiredView(source, R.id.btn_scan_again, "method 'onScanAgainClicked'");
    btnScanAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanAgainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EmptyScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmitNewProduct = null;

    // Both listeners are cleared so the views no longer reference the fragment after unbind.
    tvSubmitNewProductView.setOnClickListener(null);
    tvSubmitNewProductView = null;
    btnScanAgainView.setOnClickListener(null);
    btnScanAgainView = null;
  }
}
