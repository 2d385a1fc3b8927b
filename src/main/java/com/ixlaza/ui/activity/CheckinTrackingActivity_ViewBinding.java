/*
 * Wires CheckinTrackingActivity to its layout: the constructor looks up each required view by id,
 * assigns it to the activity's matching field, and attaches click listeners that call openFlash,
 * btn_tracking_details and onBackClicked. The clicked views are kept in fields so unbind can
 * detach their listeners. unbind may run only once and nulls every field it set.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.journeyapps.barcodescanner.BarcodeView;

public class CheckinTrackingActivity_ViewBinding implements Unbinder {
  private CheckinTrackingActivity target;

  private View view7f0a04fb;

  private View view7f0a014f;

  private View view7f0a0493;

  public CheckinTrackingActivity_ViewBinding(CheckinTrackingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CheckinTrackingActivity_ViewBinding(final CheckinTrackingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // naming the field that could not be bound.
    target.v_wrapping_up = Utils.findRequiredView(source, R.id.ll_wrapping_up, "field 'v_wrapping_up'");
    target.v_on_its_way = Utils.findRequiredView(source, R.id.ll_on_its_way, "field 'v_on_its_way'");
    target.v_scan_qr = Utils.findRequiredView(source, R.id.rl_scan_qr, "field 'v_scan_qr'");
    target.v_barcode = Utils.findRequiredViewAsType(source, R.id.v_barcode, "field 'v_barcode'", BarcodeView.class);
    target.tv_check_in_manually = Utils.findRequiredViewAsType(source, R.id.tv_check_in_manually, "field 'tv_check_in_manually'", TextView.class);
    target.tv_tracking_number = Utils.findRequiredViewAsType(source, R.id.tv_tracking_number, "field 'tv_tracking_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_flashlight, "field 'openFlashlightButton' and method 'openFlash'");
    target.openFlashlightButton = Utils.castView(view, R.id.iv_open_flashlight, "field 'openFlashlightButton'", ImageView.class);
    view7f0a04fb = view;
    // DebouncingOnClickListener drops clicks arriving before the main thread re-enables it after
    // the previous one, so a fast double tap calls openFlash once instead of toggling the torch
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tracking_details, "method 'btn_tracking_details'");
    view7f0a014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_tracking_details();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    view7f0a0493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinTrackingActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_wrapping_up = null;
    target.v_on_its_way = null;
    target.v_scan_qr = null;
    target.v_barcode = null;
    target.tv_check_in_manually = null;
    target.tv_tracking_number = null;
    target.openFlashlightButton = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // callbacks.
    view7f0a04fb.setOnClickListener(null);
    view7f0a04fb = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
    view7f0a0493.setOnClickListener(null);
    view7f0a0493 = null;
  }
}
