/*
 * Binds the views of VideoRecorderActivity to its fields. The constructor looks up each required
 * view under the given root, casts it to the field's type and attaches debounced click listeners
 * that call the activity's capture, stop, retake, next and play methods. unbind reverses this: it
 * nulls every field and detaches each listener, and it can run only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoPlayer;
import com.wonderkiln.camerakit.CameraView;

public class VideoRecorderActivity_ViewBinding implements Unbinder {
  private VideoRecorderActivity target;

  /**
   * These five fields keep the views that received click listeners, so unbind can detach them
   * later.
   */
  private View view7f090319;

  private View view7f09041a;

  private View view7f0908af;

  private View view7f090866;

  private View view7f090427;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public VideoRecorderActivity_ViewBinding(VideoRecorderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the type is wrong; the description string
   * names the field and method for that error.
   */
  public VideoRecorderActivity_ViewBinding(final VideoRecorderActivity target, View source) {
    this.target = target;

    View view;
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.videoProgressContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_progress_container, "field 'videoProgressContainer'", FrameLayout.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'mCircleProgressView'", CircularProgressView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_help_text, "field 'helpText'", TextView.class);
    // One lookup serves both the field and the click method, and castView checks the view's type
    // before assignment.
    view = Utils.findRequiredView(source, R.id.fl_record_button, "field 'recordButton' and method 'startToCapture'");
    target.recordButton = Utils.castView(view, R.id.fl_record_button, "field 'recordButton'", FrameLayout.class);
    view7f090319 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been reset,
    // so a quick double tap calls startToCapture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startToCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_button, "field 'pauseButton' and method 'stopCapture'");
    target.pauseButton = Utils.castView(view, R.id.iv_pause_button, "field 'pauseButton'", ImageView.class);
    view7f09041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.stopCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'retakeButton' and method 'retakeVideo'");
    target.retakeButton = Utils.castView(view, R.id.tv_retake, "field 'retakeButton'", TextView.class);
    view7f0908af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retakeVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = Utils.castView(view, R.id.tv_next, "field 'nextButton'", TextView.class);
    view7f090866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.vv_video_player, "field 'videoPlayer'", EasyVideoPlayer.class);
    target.videoPreviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_preview_container, "field 'videoPreviewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'playButton' and method 'onPlayPreviewClicked'");
    target.playButton = Utils.castView(view, R.id.iv_play_button, "field 'playButton'", ImageView.class);
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayPreviewClicked();
      }
    });
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video_seek, "field 'videoSeekBar'", SeekBar.class);
    target.countdownAnimText = Utils.findRequiredViewAsType(source, R.id.tv_countdown_anim, "field 'countdownAnimText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRecorderActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is going away.
    target.camera = null;
    target.videoProgressContainer = null;
    target.mCircleProgressView = null;
    target.remainingTime = null;
    target.helpText = null;
    target.recordButton = null;
    target.pauseButton = null;
    target.retakeButton = null;
    target.nextButton = null;
    target.videoPlayer = null;
    target.videoPreviewContainer = null;
    target.playButton = null;
    target.videoSeekBar = null;
    target.countdownAnimText = null;

    // Detaching the listeners stops these views from holding a reference to the activity through
    // their click handlers.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    view7f090866.setOnClickListener(null);
    view7f090866 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
  }
}
