/*
 * Wires ActivityInstagramShareFragment's view fields and click handlers to the views of an
 * inflated layout, and later clears them. The constructor looks up each required view inside
 * source, stores it in the fragment's matching field, and attaches debounced click listeners that
 * call the fragment's handler methods. It also keeps the four clickable views here so unbind can
 * detach their listeners. unbind may run only once; after it, the fragment holds no references to
 * these views.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityInstagramShareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ActivityInstagramShareFragment target;

  /**
   * Clickable views are held here because unbind nulls the fragment's fields before removing
   * listeners, and iv_back never has a fragment field at all.
   */
  private View redirectionUrlButtonView;

  private View submitButtonView;

  private View copyToClipboardView;

  private View backView;

  public ActivityInstagramShareFragment_ViewBinding(final ActivityInstagramShareFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton' and method 'redirectionButtonClicked'");
    target.llRedirectionUrlButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton'", LinearLayout.class);
    redirectionUrlButtonView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // redirectionButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redirectionButtonClicked();
      }
    });
    target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
    target.reasonContainer = Utils.findRequiredViewAsType(source, R.id.fl_reason_container, "field 'reasonContainer'", FrameLayout.class);
    target.failReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'failReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    target.ll_clipboard = Utils.findRequiredViewAsType(source, R.id.ll_clipboard, "field 'll_clipboard'", LinearLayout.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_to_clipboard, "field 'tv_copy_to_clipboard' and method 'btn_copy_clipboard'");
    target.tv_copy_to_clipboard = Utils.castView(view, R.id.tv_copy_to_clipboard, "field 'tv_copy_to_clipboard'", TextView.class);
    copyToClipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_copy_clipboard();
      }
    });
    target.ivRedirectionRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_redirection_right_icon, "field 'ivRedirectionRightIcon'", ImageView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    target.rvSocialShares = Utils.findRequiredViewAsType(source, R.id.rv_social_shares, "field 'rvSocialShares'", RecyclerView.class);
    // The back icon is bound only for its click handler; no fragment field receives it.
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
    ActivityInstagramShareFragment target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view hierarchy be released while the fragment instance lives on;
    // code reading these fields after unbind sees null.
    target.ivImage = null;
    target.tvName = null;
    target.tvScreenTitle = null;
    target.llRedirectionUrlButton = null;
    target.tvRedirectionUrlButtonText = null;
    target.reasonContainer = null;
    target.failReason = null;
    target.btn_submit = null;
    target.ll_clipboard = null;
    target.tv_copy = null;
    target.tv_copy_to_clipboard = null;
    target.ivRedirectionRightIcon = null;
    target.bvBullets = null;
    target.bvCaptions = null;
    target.rvSocialShares = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    redirectionUrlButtonView.setOnClickListener(null);
    redirectionUrlButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    copyToClipboardView.setOnClickListener(null);
    copyToClipboardView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
