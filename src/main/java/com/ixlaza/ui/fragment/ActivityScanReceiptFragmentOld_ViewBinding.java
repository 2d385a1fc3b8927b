/*
 * Connects ActivityScanReceiptFragmentOld's annotated fields and its continue click to the views
 * of a given layout, and undoes this in unbind. The constructor looks up each required view by ID
 * and fails if the view is missing or has the wrong type. It wraps continueClicked in a
 * DebouncingOnClickListener so that rapid repeat taps are ignored. unbind clears the fields and
 * the listener, and it can be called only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityScanReceiptFragmentOld_ViewBinding implements Unbinder {
  private ActivityScanReceiptFragmentOld target;

  /**
   * Kept separately so that unbind can still remove the click listener after the fragment's
   * bContinue field is nulled.
   */
  private View bContinueView;

  public ActivityScanReceiptFragmentOld_ViewBinding(final ActivityScanReceiptFragmentOld target, View source) {
    this.target = target;

    View view;
    target.flAfterReceiptContainer = Utils.findRequiredViewAsType(source, R.id.fl_after_receipt_container, "field 'flAfterReceiptContainer'", FrameLayout.class);
    target.tvScannedProductCount = Utils.findRequiredViewAsType(source, R.id.tv_scanned_product_count, "field 'tvScannedProductCount'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    // The button is looked up once and then used twice: cast into bContinue and given the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'bContinue' and method 'continueClicked'");
    target.bContinue = Utils.castView(view, R.id.btn_continue, "field 'bContinue'", Button.class);
    bContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
    target.tvScanResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_info, "field 'tvScanResultInfo'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityScanReceiptFragmentOld target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAfterReceiptContainer = null;
    target.tvScannedProductCount = null;
    target.rvProducts = null;
    target.bContinue = null;
    target.tvScanResultInfo = null;
    target.name = null;
    target.description = null;

    // Removing the listener drops the anonymous handler's reference to the fragment.
    bContinueView.setOnClickListener(null);
    bContinueView = null;
  }
}
