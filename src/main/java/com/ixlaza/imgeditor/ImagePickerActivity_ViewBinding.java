/*
 * Binds the picker activity's layout views to its fields and wires click listeners that call its
 * handler methods, then undoes both on unbind. The constructor looks up each view by id in the
 * source view and stores it on the activity. For clickable views it also keeps the view in a field
 * here, so unbind can later detach the listener. unbind must run at most once, after the
 * constructor, and clears the activity's fields before it removes the listeners.
 */
package com.ixlaza.imgeditor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.wonderkiln.camerakit.CameraView;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View tvGalleryClick;

  private View tvPhotoClick;

  private View flCollapseButtonClick;

  private View tvNextClick;

  private View takePhotoClick;

  private View tvCancelClick;

  /**
   * With no source given, lookups run against the window's decor view, so the activity's content
   * view must already be set when this is constructed.
   */
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field or method if the id is absent from
   * the source view, so a layout missing any of these ids stops binding at that point.
   */
  public ImagePickerActivity_ViewBinding(final ImagePickerActivity target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.choosedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_choosed_photo, "field 'choosedPhoto'", ImageView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
    View view;
    // The gallery and photo tabs both call the same onClick(View), so the activity has to tell
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_gallery, "field 'tvGallery' and method 'onClick'");
    target.tvGallery = Utils.castView(view, R.id.tv_gallery, "field 'tvGallery'", TextView.class);
    tvGalleryClick = view;
    // Debounced listeners drop a repeat tap that lands before the previous click has been handled,
    // so rapid taps cause a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    tvPhotoClick = view;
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
    flCollapseButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollapseTouched();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextButton' and method 'onNextCLicked'");
    target.nextButton = Utils.castView(view, R.id.tv_next, "field 'nextButton'", TextView.class);
    tvNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextCLicked();
      }
    });
    target.llCamControlsContainer = Utils.findRequiredViewAsType(source, R.id.ll_cam_controls_container, "field 'llCamControlsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_take_photo, "field 'takePhotoButton' and method 'takePhoto'");
    target.takePhotoButton = view;
    takePhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'customActionBar'", FrameLayout.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.fl_media_container, "field 'mediaContainer'", FrameLayout.class);
    // The cancel view is not stored on the activity; only this binding holds it, so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelCLicked'");
    tvCancelClick = view;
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

    // Listeners are removed through the views saved during binding, which also covers the cancel
    // view that the activity holds no field for.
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
