/*
 * Assigns CustomScanActivity's view fields from views found by id in a source view. Four of these
 * views get debouncing click listeners that call the matching activity methods. The clickable
 * views are kept in fields so that unbind can detach their listeners. unbind clears every field
 * and may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.journeyapps.barcodescanner.BarcodeView;

public class CustomScanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CustomScanActivity target;

  private View view7f0a04fb;

  private View view7f0a00d1;

  private View view7f0a00e8;

  private View view7f0a0a99;

  /**
   * Each required lookup fails if the id is missing or the view has the wrong type; the
   * description string names the field and method for that error.
   */
  public CustomScanActivity_ViewBinding(final CustomScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_incorrect_product, "field 'tvIncorrectProduct' and method 'tv_incorrect_product'");
    target.tvIncorrectProduct = Utils.castView(view, R.id.tv_incorrect_product, "field 'tvIncorrectProduct'", TextView.class);
    view7f0a0a99 = view;
    // The debouncing listener drops rapid repeat taps before calling tv_incorrect_product.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_incorrect_product();
      }
    });
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", BarcodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_flashlight, "field 'openFlashlightButton' and method 'openFlash'");
    target.openFlashlightButton = Utils.castView(view, R.id.iv_open_flashlight, "field 'openFlashlightButton'", ImageView.class);
    view7f0a04fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFlash();
      }
    });
    // The success icon has no click handler, so it is not kept for unbind.
    target.ivScanSucceed = Utils.findRequiredViewAsType(source, R.id.iv_scan_succeed, "field 'ivScanSucceed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b_scan_next, "field 'bScanNext' and method 'scanNextClicked'");
    target.bScanNext = Utils.castView(view, R.id.b_scan_next, "field 'bScanNext'", Button.class);
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_finish_scan, "field 'bFinishScan' and method 'finishScanClicked'");
    target.bFinishScan = Utils.castView(view, R.id.b_finish_scan, "field 'bFinishScan'", Button.class);
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScanClicked();
      }
    });
  }

  /**
   * Uses the window's decor view as the source, so it only finds the views after setContentView
   * has run.
   */
  public CustomScanActivity_ViewBinding(CustomScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CustomScanActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProductName = null;
    target.tvIncorrectProduct = null;
    target.barcodeView = null;
    target.openFlashlightButton = null;
    target.ivScanSucceed = null;
    target.bScanNext = null;
    target.bFinishScan = null;

    // Listeners are cleared so that the views no longer hold references to the activity through
    // these handlers.
    view7f0a0a99.setOnClickListener(null);
    view7f0a0a99 = null;
    view7f0a04fb.setOnClickListener(null);
    view7f0a04fb = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;

    this.target = null;
  }
}
