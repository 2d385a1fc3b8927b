/*
 * Connects ActivityAskQuestionFragment to its layout. It looks up each bound id, stores the view
 * in the matching field, and makes clicks on the continue button call btn_continue. unbind nulls
 * every field and removes the listener. It is meant to run once, and a second call throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityAskQuestionFragment_ViewBinding implements Unbinder {
  private ActivityAskQuestionFragment target;

  private View btnContinueView;

  public ActivityAskQuestionFragment_ViewBinding(final ActivityAskQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another class, and the message names
    // the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.llSingleProductHeader = Utils.findRequiredViewAsType(source, R.id.ll_single_product_header, "field 'llSingleProductHeader'", LinearLayout.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.rvMultipleProducts = Utils.findRequiredViewAsType(source, R.id.rv_multiple_products, "field 'rvMultipleProducts'", RecyclerView.class);
    // The continue view is found once and used twice: cast to Button for the field, and kept
    // untyped for the listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'btn_continue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fragment's fields can still be nulled after this.target is cleared.
    ActivityAskQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvScreenTitle = null;
    target.ivProduct = null;
    target.tvProductName = null;
    target.llSingleProductHeader = null;
    target.bvBullets = null;
    target.rvMultipleProducts = null;
    target.btnContinue = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
