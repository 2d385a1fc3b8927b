package com.ixlaza.imgeditor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.ixlaza.R;
import com.wonderkiln.camerakit.CameraView;

/**
 * Binds the activity's views and click handlers. unbind() undoes every assignment the two-argument
 * constructor makes.
 */
public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  private View tvGalleryClick;

  private View tvPhotoClick;

  private View flCollapseButtonClick;

  private View tvNextClick;

  private View takePhotoClick;

  private View tvCancelClick;

  /**
   * Resolves all bound ids under the window's decor view.
   */
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePickerActivity_ViewBinding(final ImagePickerActivity target, View source) {
    this.target = target;

    target.cameraView = d_2.c(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.choosedPhoto = d_2.c(source, R.id.iv_choosed_photo, "field 'choosedPhoto'", ImageView.class);
    target.rvGallery = d_2.c(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
    // Clickable views are also kept in this binding's own fields, so unbind can still detach their
    // listeners after the activity's fields are nulled.
    View view;
    view = d_2.a(source, R.id.tv_gallery, "field 'tvGallery' and method 'onClick'");
    target.tvGallery = d_2.a(view, R.id.tv_gallery, "field 'tvGallery'", TextView.class);
    tvGalleryClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = d_2.a(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = d_2.a(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    tvPhotoClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vImageBackground = d_2.a(source, R.id.v_image_background, "field 'vImageBackground'");
    target.llBottomFunctions = d_2.c(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    target.svRoot = d_2.c(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    view = d_2.a(source, R.id.fl_collapse_button, "field 'flCollapseButton' and method 'onCollapseTouched'");
    target.flCollapseButton = d_2.a(view, R.id.fl_collapse_button, "field 'flCollapseButton'", FrameLayout.class);
    flCollapseButtonClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onCollapseTouched();
      }
    });
    view = d_2.a(source, R.id.tv_next, "field 'nextButton' and method 'onNextCLicked'");
    target.nextButton = d_2.a(view, R.id.tv_next, "field 'nextButton'", TextView.class);
    tvNextClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onNextCLicked();
      }
    });
    target.llCamControlsContainer = d_2.c(source, R.id.ll_cam_controls_container, "field 'llCamControlsContainer'", LinearLayout.class);
    // takePhotoButton is bound as a plain View, so no target class is passed.
    view = d_2.a(source, R.id.v_take_photo, "field 'takePhotoButton' and method 'takePhoto'");
    target.takePhotoButton = view;
    takePhotoClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.customActionBar = d_2.c(source, R.id.fl_header, "field 'customActionBar'", FrameLayout.class);
    target.mediaContainer = d_2.c(source, R.id.fl_media_container, "field 'mediaContainer'", FrameLayout.class);
    // tv_cancel has a click handler but no activity field, so tvCancelClick is the only reference
    // to it.
    view = d_2.a(source, R.id.tv_cancel, "method 'onCancelCLicked'");
    tvCancelClick = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onCancelCLicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the anonymous handlers, and each handler holds a reference to
    // the activity.
    tvGalleryClick.setOnClickListener(null);
    tvGalleryClick = null;
    tvPhotoClick.setOnClickListener(null);
    tvPhotoClick = null;
    flCollapseButtonClick.setOnClickListener(null);
    flCollapseButtonClick = null;
    tvNextClick.setOnClickListener(null);
    tvNextClick = null;
    takePhotoClick.setOnClickListener(null);
    takePhotoClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
  }
}
