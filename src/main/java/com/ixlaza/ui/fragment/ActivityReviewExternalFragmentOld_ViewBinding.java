/*
 * Butter Knife view binding for ActivityReviewExternalFragmentOld. The constructor looks up each
 * view by id in the inflated source, stores it in the fragment's fields and attaches debouncing
 * click listeners that forward to the fragment's handler methods. unbind() reverses all of this.
 * The binding keeps its own references to the four clickable views, so unbind() can still detach
 * their listeners after the fragment's fields are nulled. The constructor runs once per inflated
 * view, and unbind() may run only once after it.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityReviewExternalFragmentOld_ViewBinding implements Unbinder {
  private ActivityReviewExternalFragmentOld target;

  /**
   * Kept only so unbind() can remove the click listener; the same view is also stored in
   * target.v_upload_screenshot.
   */
  private View v_upload_screenshot;

  private View btn_copy_review;

  private View iv_close;

  private View btn_continue;

  /**
   * Every lookup here is required: a missing id fails with the quoted description of the field or
   * handler, so the layout must contain all twelve ids.
   */
  public ActivityReviewExternalFragmentOld_ViewBinding(
      final ActivityReviewExternalFragmentOld target, View source) {
    this.target = target;

    View view;
    target.v_copy_clipboard = Utils.findRequiredView(source, R.id.ll_copy_clipboard, "field 'v_copy_clipboard'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both of them.
    view = Utils.findRequiredView(source, R.id.ll_upload_screenshot, "field 'v_upload_screenshot' and method 'll_upload_screenshot'");
    target.v_upload_screenshot = view;
    v_upload_screenshot = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_upload_screenshot();
      }
    });
    target.iv_screenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'iv_screenshot'", ImageView.class);
    target.v_space = Utils.findRequiredView(source, R.id.space, "field 'v_space'");
    target.tv_review_copy = Utils.findRequiredViewAsType(source, R.id.tv_review_copy, "field 'tv_review_copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_review, "field 'btn_copy_review' and method 'btn_copy_review'");
    // castView checks that the found view is a Button and fails with the field description if the
    // layout declares another type.
    target.btn_copy_review = Utils.castView(view, R.id.btn_copy_review, "field 'btn_copy_review'", Button.class);
    btn_copy_review = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_copy_review();
      }
    });
    target.tv_upload_placeholder = Utils.findRequiredViewAsType(source, R.id.tv_upload_placeholder, "field 'tv_upload_placeholder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_close();
      }
    });
    target.tv_tittle_activity = Utils.findRequiredViewAsType(source, R.id.tv_tittle_activity, "field 'tv_tittle_activity'", TextView.class);
    // The description field is read from tv_description_activity and must be a WebView, so the
    // layout has to declare a WebView under that id.
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description_activity, "field 'description'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'btn_continue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btn_continue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_continue();
      }
    });
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.cv_image_container, "field 'imageContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityReviewExternalFragmentOld target = this.target;
    // target is cleared first, so a second unbind() stops at this check instead of reaching the
    // listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_copy_clipboard = null;
    target.v_upload_screenshot = null;
    target.iv_screenshot = null;
    target.v_space = null;
    target.tv_review_copy = null;
    target.btn_copy_review = null;
    target.tv_upload_placeholder = null;
    target.iv_close = null;
    target.tv_tittle_activity = null;
    target.description = null;
    target.btn_continue = null;
    target.imageContainer = null;

    // Listeners are detached through the binding's own references because the fragment's fields
    // were already nulled above.
    v_upload_screenshot.setOnClickListener(null);
    v_upload_screenshot = null;
    btn_copy_review.setOnClickListener(null);
    btn_copy_review = null;
    iv_close.setOnClickListener(null);
    iv_close = null;
    btn_continue.setOnClickListener(null);
    btn_continue = null;
  }
}
