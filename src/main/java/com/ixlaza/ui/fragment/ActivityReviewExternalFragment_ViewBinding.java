/*
 * Butter Knife view binding for ActivityReviewExternalFragment. The constructor finds each
 * required view in the inflated source, assigns it to the fragment's fields and routes taps on
 * four views to the fragment's handlers through debouncing listeners. unbind() first clears the
 * fragment's fields. It then detaches the listeners through references held here, so the order of
 * those two steps does not matter. A second unbind() throws because target is nulled on the first
 * call.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityReviewExternalFragment_ViewBinding implements Unbinder {
  private ActivityReviewExternalFragment target;

  /**
   * Holds the clickable views separately from the fragment's fields so that their listeners can be
   * removed in unbind().
   */
  private View llRedirectionUrlButton;

  private View cvUploadAScreenshot;

  private View btnContinue;

  /**
   * The back arrow has no field in the fragment; this is its only reference, and unbind() uses it
   * to detach the listener.
   */
  private View backView;

  /**
   * All thirteen ids must exist in the layout; any missing one throws with the quoted description
   * of the field or method.
   */
  public ActivityReviewExternalFragment_ViewBinding(final ActivityReviewExternalFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton' and method 'redirectionButtonClicked'");
    target.llRedirectionUrlButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionUrlButton'", LinearLayout.class);
    llRedirectionUrlButton = view;
    // Taps are debounced, so a rapid second tap before the main thread re-enables the listener
    // does not call redirectionButtonClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redirectionButtonClicked();
      }
    });
    target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
    target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot' and method 'uploadAScreenshotCLicked'");
    // The same view is stored as a CardView field and wired to uploadAScreenshotCLicked, so the
    // layout must declare a CardView here.
    target.cvUploadAScreenshot = Utils.castView(view, R.id.cv_upload_a_screenshot, "field 'cvUploadAScreenshot'", CardView.class);
    cvUploadAScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAScreenshotCLicked();
      }
    });
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
    // Bullets and captions are two separate ActivityTipBulletsView instances found under their own
    // ids.
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
    target.ivPenImage = Utils.findRequiredViewAsType(source, R.id.iv_pen_image, "field 'ivPenImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'btn_continue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_continue();
      }
    });
    target.llSubmitSSProtip = Utils.findRequiredViewAsType(source, R.id.ll_submit_ss_protip, "field 'llSubmitSSProtip'", LinearLayout.class);
    // Only a click handler is bound for iv_back, so no fragment field is set and the description
    // names just the method.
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
    ActivityReviewExternalFragment target = this.target;
    // Throws if unbind() already ran, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.llRedirectionUrlButton = null;
    target.tvRedirectionUrlButtonText = null;
    target.ivScreenshot = null;
    target.cvUploadAScreenshot = null;
    target.tvScreenTitle = null;
    target.bvBullets = null;
    target.bvCaptions = null;
    target.ivPenImage = null;
    target.btnContinue = null;
    target.llSubmitSSProtip = null;

    // Listeners are removed through the binding's own fields because the matching fragment fields
    // were nulled above.
    llRedirectionUrlButton.setOnClickListener(null);
    llRedirectionUrlButton = null;
    cvUploadAScreenshot.setOnClickListener(null);
    cvUploadAScreenshot = null;
    btnContinue.setOnClickListener(null);
    btnContinue = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
