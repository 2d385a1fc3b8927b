/*
 * Binds ActivityConnectPaypalOldFragment to its layout. The constructor fills five required view
 * fields by id and attaches debounced listeners for the connect and back buttons, and unbind
 * clears them exactly once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityConnectPaypalOldFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as released.
   */
  private ActivityConnectPaypalOldFragment target;

  private View viewConnect;

  private View viewBack;

  public ActivityConnectPaypalOldFragment_ViewBinding(final ActivityConnectPaypalOldFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view has a different type; the quoted text
    // names the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    // The fragment's @OnClick method has no id, so this lookup decides which button triggers it.
    view = Utils.findRequiredView(source, R.id.b_connect, "method 'onConnectClicked'");
    viewConnect = view;
    // The debouncing listener ignores a click that follows too soon after a handled one, so a
    // double tap calls onConnectClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityConnectPaypalOldFragment target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.bvCaptions = null;

    viewConnect.setOnClickListener(null);
    viewConnect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
