/*
 * Looks up every view that VideoPickerActivity's layout needs, stores it in the activity's fields,
 * and wires the clickable ones to the activity's handler methods; unbind() later reverses all of
 * it. The two-argument constructor does every lookup in one pass, so the layout must already be
 * inflated into the source view when the binding is created. Eight views get click listeners, and
 * each is also kept in a private field here, because unbind() nulls the target's fields but still
 * has to detach the listeners from those same views.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlaza.R;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.otaliastudios.cameraview.CameraView;

public class VideoPickerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private VideoPickerActivity target;

  /**
   * Views that carry click listeners, kept so unbind() can detach each listener; the cancel view
   * has no matching field in the activity, so this is its only reference.
   */
  private View tvGalleryView;
  private View tvPhotoView;
  private View nextButtonView;
  private View recordButtonView;
  private View pauseButtonView;
  private View retakeButtonView;
  private View nextWithRecordedButtonView;
  private View cancelView;

  /**
   * Binds against the window's decor view, so the activity must have called setContentView first
   * or the required lookups fail.
   */
  public VideoPickerActivity_ViewBinding(VideoPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPickerActivity_ViewBinding(final VideoPickerActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field when the id is missing
    // from the layout or the view has another type, so a layout change that drops one of these ids
    // breaks the screen as soon as it is bound.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.choosedVideo = Utils.findRequiredViewAsType(source, R.id.iv_choosed_video, "field 'choosedVideo'", InfMediaView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast separately for the field,
    // and kept in this binding for unbind().
    View tvGalleryView = Utils.findRequiredView(source, R.id.tv_gallery, "field 'tvGallery' and method 'onClick'");
    target.tvGallery = Utils.castView(tvGalleryView, R.id.tv_gallery, "field 'tvGallery'", TextView.class);
    this.tvGalleryView = tvGalleryView;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind() removes it; DebouncingOnClickListener drops rapid repeat clicks.
    tvGalleryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Gallery and photo tabs both call the same onClick(View), which has to tell them apart by
        // the view passed in.
        target.onClick(v);
      }
    });
    View tvPhotoView = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = Utils.castView(tvPhotoView, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    this.tvPhotoView = tvPhotoView;
    tvPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    // This button and the next-with-recorded button further down both call onNextCLicked with no
    // argument, so that handler cannot tell which of the two was tapped.
    View nextButtonView = Utils.findRequiredView(source, R.id.tv_next, "field 'nextButton' and method 'onNextCLicked'");
    target.nextButton = Utils.castView(nextButtonView, R.id.tv_next, "field 'nextButton'", TextView.class);
    this.nextButtonView = nextButtonView;
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextCLicked();
      }
    });
    target.llCamControlsContainer = Utils.findRequiredViewAsType(source, R.id.ll_cam_controls_container, "field 'llCamControlsContainer'", LinearLayout.class);
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'customActionBar'", FrameLayout.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.fl_media_container, "field 'mediaContainer'", FrameLayout.class);
    target.rlCameraContainer = Utils.findRequiredViewAsType(source, R.id.rl_camera_container, "field 'rlCameraContainer'", RelativeLayout.class);
    target.videoProgressContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_progress_container, "field 'videoProgressContainer'", FrameLayout.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'mCircleProgressView'", CircularProgressView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_help_text, "field 'helpText'", TextView.class);
    // Record and pause are separate views with separate handlers: startToCapture for the record
    // frame and stopCapture for the pause image.
    View recordButtonView = Utils.findRequiredView(source, R.id.fl_record_button, "field 'recordButton' and method 'startToCapture'");
    target.recordButton = Utils.castView(recordButtonView, R.id.fl_record_button, "field 'recordButton'", FrameLayout.class);
    this.recordButtonView = recordButtonView;
    recordButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startToCapture();
      }
    });
    View pauseButtonView = Utils.findRequiredView(source, R.id.iv_pause_button, "field 'pauseButton' and method 'stopCapture'");
    target.pauseButton = Utils.castView(pauseButtonView, R.id.iv_pause_button, "field 'pauseButton'", ImageView.class);
    this.pauseButtonView = pauseButtonView;
    pauseButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopCapture();
      }
    });
    View retakeButtonView = Utils.findRequiredView(source, R.id.tv_retake, "field 'retakeButton' and method 'retakeVideo'");
    target.retakeButton = Utils.castView(retakeButtonView, R.id.tv_retake, "field 'retakeButton'", TextView.class);
    this.retakeButtonView = retakeButtonView;
    retakeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retakeVideo();
      }
    });
    View nextWithRecordedButtonView = Utils.findRequiredView(source, R.id.tv_next_with_recorded, "field 'nextWithRecordedButton' and method 'onNextCLicked'");
    target.nextWithRecordedButton = Utils.castView(nextWithRecordedButtonView, R.id.tv_next_with_recorded, "field 'nextWithRecordedButton'", TextView.class);
    this.nextWithRecordedButtonView = nextWithRecordedButtonView;
    nextWithRecordedButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextCLicked();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.vv_video_player, "field 'videoPlayer'", InfMediaView.class);
    target.countdownAnimText = Utils.findRequiredViewAsType(source, R.id.tv_countdown_anim, "field 'countdownAnimText'", TextView.class);
    target.llGalleryContainer = Utils.findRequiredViewAsType(source, R.id.ll_gallery_container, "field 'llGalleryContainer'", AppBarLayout.class);
    target.clGalleryContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'clGalleryContainer'", CoordinatorLayout.class);
    // Only the handler is bound here; the activity has no field for the cancel view.
    View cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelCLicked'");
    this.cancelView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelCLicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a second
    // unbind() throws IllegalStateException instead of clearing again.
    VideoPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views; any activity code that
    // runs after unbind() must expect these to be null.
    target.camera = null;
    target.choosedVideo = null;
    target.rvGallery = null;
    target.tvGallery = null;
    target.tvPhoto = null;
    target.llBottomFunctions = null;
    target.nextButton = null;
    target.llCamControlsContainer = null;
    target.customActionBar = null;
    target.mediaContainer = null;
    target.rlCameraContainer = null;
    target.videoProgressContainer = null;
    target.mCircleProgressView = null;
    target.remainingTime = null;
    target.helpText = null;
    target.recordButton = null;
    target.pauseButton = null;
    target.retakeButton = null;
    target.nextWithRecordedButton = null;
    target.videoPlayer = null;
    target.countdownAnimText = null;
    target.llGalleryContainer = null;
    target.clGalleryContainer = null;

    // Detaching each listener drops the view-to-activity reference held by the anonymous
    // listeners; the view fields are then nulled so this binding holds no views either.
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    retakeButtonView.setOnClickListener(null);
    retakeButtonView = null;
    nextWithRecordedButtonView.setOnClickListener(null);
    nextWithRecordedButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
