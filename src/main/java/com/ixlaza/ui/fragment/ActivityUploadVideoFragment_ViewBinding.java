/*
 * Butter Knife binder for the upload-video fragment. The constructor looks up each required view
 * in the inflated layout, checks its type, stores it in the matching fragment field, and routes
 * submit-button taps to the fragment's submitClicked. unbind() reverses all of it once: it clears
 * every field, detaches the click listener, and throws if called a second time.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.InfMediaView;

public class ActivityUploadVideoFragment_ViewBinding implements Unbinder {
  private ActivityUploadVideoFragment target;

  /**
   * Holds the submit button so unbind can remove its click listener after the fragment field has
   * been set to null.
   */
  private View submitView;

  public ActivityUploadVideoFragment_ViewBinding(final ActivityUploadVideoFragment target,
      View source) {
    this.target = target;

    target.emptyVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_empty_video_container, "field 'emptyVideoContainer'", RelativeLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'videoContainer'", FrameLayout.class);
    target.removeImage = Utils.findRequiredViewAsType(source, R.id.iv_remove_image, "field 'removeImage'", ImageView.class);
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.vv_video_preview, "field 'videoPreview'", InfMediaView.class);
    target.percentageText = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'percentageText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
    View view;
    // The submit button is looked up once and then cast, so the same view both fills submitButton
    // and receives the listener; the message names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'submitButton' and method 'submitClicked'");
    target.submitButton = Utils.castView(view, R.id.b_submit, "field 'submitButton'", Button.class);
    submitView = view;
    // Butter Knife's debouncing listener drops a repeated tap that arrives in the same frame, so a
    // quick double tap calls submitClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
    target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
    target.smallTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'smallTakePhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityUploadVideoFragment target = this.target;
    // Clearing this.target first makes a second unbind call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyVideoContainer = null;
    target.videoContainer = null;
    target.removeImage = null;
    target.videoPreview = null;
    target.percentageText = null;
    target.name = null;
    target.description = null;
    target.submitButton = null;
    target.topImage = null;
    target.smallTakePhoto = null;

    // Detaching the listener releases the anonymous class's hold on the final target captured in
    // the constructor.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
