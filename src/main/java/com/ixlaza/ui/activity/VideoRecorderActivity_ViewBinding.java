package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.ixlaza.R;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoPlayer;
import com.wonderkiln.camerakit.CameraView;

/**
 * Binds VideoRecorderActivity's views and click handlers from its layout. unbind() releases them.
 */
public class VideoRecorderActivity_ViewBinding implements Unbinder {
  private VideoRecorderActivity target;

  /**
   * These views are kept only so unbind() can remove their click listeners.
   */
  private View view7f090319;

  private View view7f09041a;

  private View view7f0908af;

  private View view7f090866;

  private View view7f090427;

  public VideoRecorderActivity_ViewBinding(VideoRecorderActivity target) {
    // This binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecorderActivity_ViewBinding(final VideoRecorderActivity target, View source) {
    this.target = target;

    View view;
    target.camera = d_2.c(source, R.id.camera, "field 'camera'", CameraView.class);
    target.videoProgressContainer = d_2.c(source, R.id.fl_video_progress_container, "field 'videoProgressContainer'", FrameLayout.class);
    target.mCircleProgressView = d_2.c(source, R.id.record_progress, "field 'mCircleProgressView'", CircularProgressView.class);
    target.remainingTime = d_2.c(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
    target.helpText = d_2.c(source, R.id.tv_bottom_help_text, "field 'helpText'", TextView.class);
    // Views with click handlers are looked up once, stored both in the target field and here, and
    // then given a listener calling the named method.
    view = d_2.a(source, R.id.fl_record_button, "field 'recordButton' and method 'startToCapture'");
    target.recordButton = d_2.a(view, R.id.fl_record_button, "field 'recordButton'", FrameLayout.class);
    view7f090319 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.startToCapture();
      }
    });
    view = d_2.a(source, R.id.iv_pause_button, "field 'pauseButton' and method 'stopCapture'");
    target.pauseButton = d_2.a(view, R.id.iv_pause_button, "field 'pauseButton'", ImageView.class);
    view7f09041a = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.stopCapture();
      }
    });
    view = d_2.a(source, R.id.tv_retake, "field 'retakeButton' and method 'retakeVideo'");
    target.retakeButton = d_2.a(view, R.id.tv_retake, "field 'retakeButton'", TextView.class);
    view7f0908af = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.retakeVideo();
      }
    });
    view = d_2.a(source, R.id.tv_next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = d_2.a(view, R.id.tv_next, "field 'nextButton'", TextView.class);
    view7f090866 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked();
      }
    });
    target.videoPlayer = d_2.c(source, R.id.vv_video_player, "field 'videoPlayer'", EasyVideoPlayer.class);
    target.videoPreviewContainer = d_2.c(source, R.id.fl_preview_container, "field 'videoPreviewContainer'", FrameLayout.class);
    view = d_2.a(source, R.id.iv_play_button, "field 'playButton' and method 'onPlayPreviewClicked'");
    target.playButton = d_2.a(view, R.id.iv_play_button, "field 'playButton'", ImageView.class);
    view7f090427 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayPreviewClicked();
      }
    });
    target.videoSeekBar = d_2.c(source, R.id.sb_video_seek, "field 'videoSeekBar'", SeekBar.class);
    target.countdownAnimText = d_2.c(source, R.id.tv_countdown_anim, "field 'countdownAnimText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRecorderActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from holding references to the activity.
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
