/*
 * Connects ActivityScanReceiptFragment's annotated view fields and click handlers to the views of
 * an inflated layout, and removes them again in unbind. Each required lookup fails at bind time if
 * the ID is missing or the view has the wrong type. Six views get DebouncingOnClickListener
 * handlers that forward to the fragment. The two main option buttons call onMainOptionClicked with
 * the clicked view, the Amazon and email buttons call onEReceiptOptionClicked, the scan button
 * calls continueClicked, and the back view calls onBackClicked. unbind clears all of these and can
 * run only once.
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

public class ActivityScanReceiptFragment_ViewBinding implements Unbinder {
  private ActivityScanReceiptFragment target;

  /**
   * Each clickable view has its own field so unbind can remove its listener. The scan, Amazon,
   * email and back views have no matching field in the fragment.
   */
  private View llEReceiptButtonView;

  private View llStoreReceiptButtonView;

  private View btnScanBarcodesView;

  private View llAmazonButtonView;

  private View llEmailButtonView;

  private View ivBackView;

  public ActivityScanReceiptFragment_ViewBinding(final ActivityScanReceiptFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.flAfterReceiptContainer = Utils.findRequiredViewAsType(source, R.id.fl_after_receipt_container, "field 'flAfterReceiptContainer'", FrameLayout.class);
    target.tvScannedProductCount = Utils.findRequiredViewAsType(source, R.id.tv_scanned_product_count, "field 'tvScannedProductCount'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.tvScanResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_info, "field 'tvScanResultInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_e_receipt_button, "field 'llEReceiptButton' and method 'onMainOptionClicked'");
    target.llEReceiptButton = Utils.castView(view, R.id.ll_e_receipt_button, "field 'llEReceiptButton'", LinearLayout.class);
    llEReceiptButtonView = view;
    // The handler passes on the clicked view p0, which lets onMainOptionClicked tell the two
    // option buttons apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_receipt_button, "field 'llStoreReceiptButton' and method 'onMainOptionClicked'");
    target.llStoreReceiptButton = Utils.castView(view, R.id.ll_store_receipt_button, "field 'llStoreReceiptButton'", LinearLayout.class);
    llStoreReceiptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainOptionClicked(p0);
      }
    });
    target.llEReceiptOptions = Utils.findRequiredViewAsType(source, R.id.ll_erecipt_options, "field 'llEReceiptOptions'", LinearLayout.class);
    // Looked up only to attach its click handler; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_scan_barcodes, "method 'continueClicked'");
    btnScanBarcodesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
    // The Amazon and email views both forward to the same handler, which tells them apart by view
    // ID.
    view = Utils.findRequiredView(source, R.id.ll_amazon_button, "method 'onEReceiptOptionClicked'");
    llAmazonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEReceiptOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_button, "method 'onEReceiptOptionClicked'");
    llEmailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEReceiptOptionClicked(p0);
      }
    });
    // The back view forwards to onBackClicked with no argument, because that handler takes none.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityScanReceiptFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, so the fragment no longer holds the
    // destroyed views.
    target.ivImage = null;
    target.tvName = null;
    target.flAfterReceiptContainer = null;
    target.tvScannedProductCount = null;
    target.rvProducts = null;
    target.tvScanResultInfo = null;
    target.llEReceiptButton = null;
    target.llStoreReceiptButton = null;
    target.llEReceiptOptions = null;

    // Each listener is removed so the views no longer reach the fragment through the anonymous
    // handlers.
    llEReceiptButtonView.setOnClickListener(null);
    llEReceiptButtonView = null;
    llStoreReceiptButtonView.setOnClickListener(null);
    llStoreReceiptButtonView = null;
    btnScanBarcodesView.setOnClickListener(null);
    btnScanBarcodesView = null;
    llAmazonButtonView.setOnClickListener(null);
    llAmazonButtonView = null;
    llEmailButtonView.setOnClickListener(null);
    llEmailButtonView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
