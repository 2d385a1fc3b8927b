/*
 * Connects ActivityConnectSocialFragment to its inflated views. The constructor looks up each
 * required view by id, assigns it to the fragment's field, and wires the connect row and back
 * button to onConnectClicked and onBackClicked. unbind reverses this by nulling the fields and
 * removing both listeners, and can run once per binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityConnectSocialFragment_ViewBinding implements Unbinder {
  private ActivityConnectSocialFragment target;

  /**
   * The connect row and back button views are held only so unbind can remove their click
   * listeners.
   */
  private View llConnectView;

  private View ivBackView;

  public ActivityConnectSocialFragment_ViewBinding(ActivityConnectSocialFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here with an exception naming the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    // The connect row is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_connect, "field 'llConnect' and method 'onConnectClicked'");
    target.llConnect = Utils.castView(view, R.id.ll_connect, "field 'llConnect'", LinearLayout.class);
    llConnectView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // opens one web flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvConnectText = Utils.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tvConnectText'", TextView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityConnectSocialFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.llConnect = null;
    target.ivLogo = null;
    target.tvConnectText = null;
    target.bvCaptions = null;

    llConnectView.setOnClickListener(null);
    llConnectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
