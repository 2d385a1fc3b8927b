/*
 * Wires an ImagePickerActivity to its layout by looking up each required view by id, storing it in
 * the activity's fields, and attaching debounced click listeners that forward to the activity's
 * handlers. The constructor does all binding in one pass, and unbind reverses it. The six
 * clickable views are also kept in this object's own fields, so unbind can still detach their
 * listeners after the activity's fields have been nulled. The tv_cancel view is bound only for its
 * click and gets no activity field.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.otaliastudios.cameraview.CameraView;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ImagePickerActivity target;

  /**
   * Reference kept only so unbind can remove this view's listener.
   */
  private View tvGalleryView;

  private View tvPhotoView;

  private View flCollapseButtonView;

  private View nextButtonView;

  private View takePhotoButtonView;

  private View cancelButtonView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window.
   */
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePickerActivity_ViewBinding(final ImagePickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.choosedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_choosed_photo, "field 'choosedPhoto'", ImageView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
    // tv_gallery and tv_photo both forward to the same onClick(View), passing the clicked view so
    // the activity can tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_gallery, "field 'tvGallery' and method 'onClick'");
    target.tvGallery = Utils.castView(view, R.id.tv_gallery, "field 'tvGallery'", TextView.class);
    tvGalleryView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the listener re-arms, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vImageBackground = Utils.findRequiredView(source, R.id.v_image_background, "field 'vImageBackground'");
    target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_collapse_button, "field 'flCollapseButton' and method 'onCollapseTouched'");
    target.flCollapseButton = Utils.castView(view, R.id.fl_collapse_button, "field 'flCollapseButton'", FrameLayout.class);
    flCollapseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollapseTouched();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextButton' and method 'onNextCLicked'");
    target.nextButton = Utils.castView(view, R.id.tv_next, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextCLicked();
      }
    });
    target.llCamControlsContainer = Utils.findRequiredViewAsType(source, R.id.ll_cam_controls_container, "field 'llCamControlsContainer'", LinearLayout.class);
    // takePhotoButton is declared as a plain View, so no cast step is needed here.
    view = Utils.findRequiredView(source, R.id.v_take_photo, "field 'takePhotoButton' and method 'takePhoto'");
    target.takePhotoButton = view;
    takePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'customActionBar'", FrameLayout.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.fl_media_container, "field 'mediaContainer'", FrameLayout.class);
    target.rlCameraContainer = Utils.findRequiredViewAsType(source, R.id.rl_camera_container, "field 'rlCameraContainer'", RelativeLayout.class);
    // Bound only for its click handler; the activity has no field for this view, so unbind clears
    // only its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelCLicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCLicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePickerActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the guard above trips even if unbinding stops partway.
    this.target = null;

    target.cameraView = null;
    target.choosedPhoto = null;
    target.rvGallery = null;
    target.tvGallery = null;
    target.tvPhoto = null;
    target.vImageBackground = null;
    target.llBottomFunctions = null;
    target.svRoot = null;
    target.flCollapseButton = null;
    target.nextButton = null;
    target.llCamControlsContainer = null;
    target.takePhotoButton = null;
    target.customActionBar = null;
    target.mediaContainer = null;
    target.rlCameraContainer = null;

    // Detaching listeners breaks the reference from each view back to the activity through the
    // anonymous listener.
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    flCollapseButtonView.setOnClickListener(null);
    flCollapseButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    takePhotoButtonView.setOnClickListener(null);
    takePhotoButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
