/*
 * Binds the barcode view and the flashlight button of ScanActivity and sends flashlight clicks to
 * openFlash. unbind clears both fields and the listener, and it throws if called twice.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.journeyapps.barcodescanner.BarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View viewOpenFlashlight;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // The view must be a BarcodeView or a subclass of it, or this lookup throws.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", BarcodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_flashlight, "field 'openFlashlightButton' and method 'openFlash'");
    target.openFlashlightButton = Utils.castView(view, R.id.iv_open_flashlight, "field 'openFlashlightButton'", ImageView.class);
    // Kept so that unbind can still detach the listener after the activity's field is cleared.
    viewOpenFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFlash();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.openFlashlightButton = null;

    viewOpenFlashlight.setOnClickListener(null);
    viewOpenFlashlight = null;
  }
}
