/*
 * Binds ExternalReviewSiteActivity's WebView, hint text and screenshot frame under a root view,
 * and routes debounced taps on the frame to onTakeScreenshotClicked. The one-argument constructor
 * searches the activity window's decor view. unbind clears the three fields and the frame's
 * listener, and it may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.LollipopFixedWebView;

public class ExternalReviewSiteActivity_ViewBinding implements Unbinder {
  private ExternalReviewSiteActivity target;

  private View view7f0a03d0;

  public ExternalReviewSiteActivity_ViewBinding(ExternalReviewSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExternalReviewSiteActivity_ViewBinding(final ExternalReviewSiteActivity target,
      View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.v_webview, "field 'webview'", LollipopFixedWebView.class);
    target.tvTakeSs = Utils.findRequiredViewAsType(source, R.id.tv_take_ss, "field 'tvTakeSs'", TextView.class);
    // The frame is looked up once for both its field and its click handler; view7f0a03d0 keeps it
    // so unbind can still reach it after the field is nulled.
    view = Utils.findRequiredView(source, R.id.fl_take_screenshot, "field 'flTakeScreenshot' and method 'onTakeScreenshotClicked'");
    target.flTakeScreenshot = Utils.castView(view, R.id.fl_take_screenshot, "field 'flTakeScreenshot'", FrameLayout.class);
    view7f0a03d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onTakeScreenshotClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is nulled first, so a repeated unbind throws instead of
    // dereferencing the cleared view.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    ExternalReviewSiteActivity target = this.target;
    this.target = null;

    target.webview = null;
    target.tvTakeSs = null;
    target.flTakeScreenshot = null;

    view7f0a03d0.setOnClickListener(null);
    view7f0a03d0 = null;
  }
}
