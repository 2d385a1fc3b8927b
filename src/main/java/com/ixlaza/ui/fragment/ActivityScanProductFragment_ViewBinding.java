/*
 * Butter Knife view binding for ActivityScanProductFragment. The constructor assigns six view
 * fields from the inflated layout and wires taps on btn_continue and iv_back to the fragment's
 * btn_continue() and onBackClicked() through debouncing listeners. unbind() nulls the fragment's
 * fields and then detaches both listeners, using references held by the binding. unbind() may be
 * called only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityScanProductFragment_ViewBinding implements Unbinder {
  private ActivityScanProductFragment target;

  private View btnContinue;

  /**
   * iv_back has no fragment field; this reference exists only so that unbind() can remove its
   * listener.
   */
  private View backView;

  public ActivityScanProductFragment_ViewBinding(final ActivityScanProductFragment target,
      View source) {
    this.target = target;

    View view;
    // The continue button is both a field and a click target, so a single lookup serves both, and
    // castView enforces the Button type.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'btn_continue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_continue();
      }
    });
    // Each of these ids is required; a missing view or a view of the wrong class throws with the
    // quoted field description.
    target.rvMultipleProducts = Utils.findRequiredViewAsType(source, R.id.rv_multiple_products, "field 'rvMultipleProducts'", RecyclerView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityScanProductFragment target = this.target;
    // target is nulled on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.rvMultipleProducts = null;
    target.bvCaptions = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;

    // The binding's own references are used because the fragment's fields were already nulled
    // above.
    btnContinue.setOnClickListener(null);
    btnContinue = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
