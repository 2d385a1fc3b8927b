/*
 * Connects an ImageEditorActivity to the views of its inflated layout and sends their clicks back
 * to it, following ButterKnife's Unbinder contract. The two-argument constructor looks up each id
 * under a source view, casts it to the type the activity's field expects, and assigns it straight
 * into that field. For clickable ids it also keeps the view in a private field here and attaches a
 * debouncing listener that calls one of the activity's handler methods. The one-argument
 * constructor uses the window's decor view as that source. unbind() undoes both halves exactly
 * once: it nulls every assigned activity field, then detaches every listener, and a second call
 * throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUCustomImageView;
import com.ixlaza.ui.view.CustomCropImageView;
import com.ixlaza.ui.view.FocusView;
import com.ixlaza.ui.view.StartPointSeekBar;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Holds the bound activity plus one View per id that received a click listener, so that teardown
 * can reach listeners the activity itself has no field for.
 */
public class ImageEditorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as its already-cleared
   * marker.
   */
  private ImageEditorActivity target;

  /**
   * Each View field from here down holds a view that got a click listener in the constructor.
   * There are 33 of them. They exist only so unbind() can call setOnClickListener(null) on exactly
   * those views, because the activity's fields are not a match: some bound views get no listener,
   * and the back button is clicked but has no activity field.
   */
  private View rotatePhotoView;

  private View editModeView;

  private View filterModeView;

  private View adjustButtonView;

  private View framesButtonView;

  private View brightnessButtonView;

  private View contrastButtonView;

  private View structureButtonView;

  private View warmthButtonView;

  private View saturationButtonView;

  private View fadeButtonView;

  private View highlightsButtonView;

  private View shadowsButtonView;

  private View vignetteButtonView;

  private View sharpnessButtonView;

  private View editCancelView;

  private View editDoneView;

  private View resetAdjustView;

  private View adjustValueView;

  private View doneView;

  private View noneColorView;

  private View yellowColorView;

  private View orangeColorView;

  private View redColorView;

  private View magentaColorView;

  private View purpleColorView;

  private View ultramarineColorView;

  private View blueColorView;

  private View greenColorView;

  private View colorButtonView;

  private View colorEffectShadowView;

  private View colorEffectHighlightView;

  /**
   * The back button has no activity field, so this is the only reference to it that the binding
   * keeps.
   */
  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs. An id missing from that hierarchy makes the required lookups in the
   * two-argument constructor throw before the binding is returned.
   */
  public ImageEditorActivity_ViewBinding(ImageEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Call at most once, once the views are no longer needed. Afterwards every bound activity field
   * reads null, so any activity code that touches those fields must run before this or check for
   * null.
   */
  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the rest of the method can still
    // write through it.
    ImageEditorActivity target = this.target;
    // A null field means unbind already ran. Throwing here turns a double call into a visible
    // error instead of silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown below, so any second call, including one made while this one is
    // still running, hits the check above.
    this.target = null;

    // Every activity field assigned in the constructor is nulled here, including plain indicator
    // Views such as vAdjustActive and display-only views with no listener. A field added to the
    // constructor must also be added here, or the activity keeps a reference to its view after
    // unbinding.
    target.flImageContainer = null;
    target.gestureCropImageView = null;
    target.editTypesScrollContainer = null;
    target.seekbarContainer = null;
    target.sbRotateBar = null;
    target.startPointSeekBar = null;
    target.llEditTypeButtons = null;
    target.llEditActionButtons = null;
    target.rvFilterThumbnails = null;
    target.rvFrameThumbnails = null;
    target.ivRotatePhoto = null;
    target.tvEditMode = null;
    target.tvFilterMode = null;
    target.flHeader = null;
    target.vAdjustActive = null;
    target.llAdjustButton = null;
    target.vFrameActive = null;
    target.llFramesButton = null;
    target.vBrightnessActive = null;
    target.llBrightnessButton = null;
    target.vContrastActive = null;
    target.llContrastButton = null;
    target.vStructureActive = null;
    target.llStructureButton = null;
    target.vWarmthActive = null;
    target.llWarmthButton = null;
    target.vSaturationActive = null;
    target.llSaturationButton = null;
    target.vFadeActive = null;
    target.llFadeButton = null;
    target.vHighlightsActive = null;
    target.llHighlightsButton = null;
    target.vShadowsActive = null;
    target.llShadowsButton = null;
    target.vVignetteActive = null;
    target.llVignetteButton = null;
    target.vSharpnessActive = null;
    target.llSharpnessButton = null;
    target.tvEditCancel = null;
    target.tvEditDone = null;
    target.ivResetAdjust = null;
    target.tvAdjustValue = null;
    target.doneButton = null;
    target.tvTitle = null;
    target.gpuImageView = null;
    target.ivSelectedFrame = null;
    target.vNoneInnerCircle = null;
    target.vNoneOuterCircle = null;
    target.flNoneColor = null;
    target.vYellowInnerCircle = null;
    target.vYellowOuterCircle = null;
    target.flYellowColor = null;
    target.vOrangeInnerCircle = null;
    target.vOrangeOuterCircle = null;
    target.flOrangeColor = null;
    target.vRedInnerCircle = null;
    target.vRedOuterCircle = null;
    target.flRedColor = null;
    target.vMagentaInnerCircle = null;
    target.vMagentaOuterCircle = null;
    target.flMagentaColor = null;
    target.vPurpleInnerCircle = null;
    target.vPurpleOuterCircle = null;
    target.flPurpleColor = null;
    target.vUltramarineInnerCircle = null;
    target.vUltramarineOuterCircle = null;
    target.flUltramarineColor = null;
    target.vBlueInnerCircle = null;
    target.vBlueOuterCircle = null;
    target.flBlueColor = null;
    target.vGreenInnerCircle = null;
    target.vGreenOuterCircle = null;
    target.flGreenColor = null;
    target.llColorFilterTypesContainer = null;
    target.vColorActive = null;
    target.llColorButton = null;
    target.tvColorEffectShadow = null;
    target.tvColorEffectHighlight = null;
    target.fvCircleCropView = null;

    // Nulling the activity's fields is not enough. Each anonymous listener captured the
    // constructor's target parameter, not this.target, so a view that keeps its listener keeps the
    // activity reachable. Detaching the listener and then dropping this binding's own view
    // reference breaks that chain for each of the 33 remembered views.
    rotatePhotoView.setOnClickListener(null);
    rotatePhotoView = null;
    editModeView.setOnClickListener(null);
    editModeView = null;
    filterModeView.setOnClickListener(null);
    filterModeView = null;
    adjustButtonView.setOnClickListener(null);
    adjustButtonView = null;
    framesButtonView.setOnClickListener(null);
    framesButtonView = null;
    brightnessButtonView.setOnClickListener(null);
    brightnessButtonView = null;
    contrastButtonView.setOnClickListener(null);
    contrastButtonView = null;
    structureButtonView.setOnClickListener(null);
    structureButtonView = null;
    warmthButtonView.setOnClickListener(null);
    warmthButtonView = null;
    saturationButtonView.setOnClickListener(null);
    saturationButtonView = null;
    fadeButtonView.setOnClickListener(null);
    fadeButtonView = null;
    highlightsButtonView.setOnClickListener(null);
    highlightsButtonView = null;
    shadowsButtonView.setOnClickListener(null);
    shadowsButtonView = null;
    vignetteButtonView.setOnClickListener(null);
    vignetteButtonView = null;
    sharpnessButtonView.setOnClickListener(null);
    sharpnessButtonView = null;
    editCancelView.setOnClickListener(null);
    editCancelView = null;
    editDoneView.setOnClickListener(null);
    editDoneView = null;
    resetAdjustView.setOnClickListener(null);
    resetAdjustView = null;
    adjustValueView.setOnClickListener(null);
    adjustValueView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    noneColorView.setOnClickListener(null);
    noneColorView = null;
    yellowColorView.setOnClickListener(null);
    yellowColorView = null;
    orangeColorView.setOnClickListener(null);
    orangeColorView = null;
    redColorView.setOnClickListener(null);
    redColorView = null;
    magentaColorView.setOnClickListener(null);
    magentaColorView = null;
    purpleColorView.setOnClickListener(null);
    purpleColorView = null;
    ultramarineColorView.setOnClickListener(null);
    ultramarineColorView = null;
    blueColorView.setOnClickListener(null);
    blueColorView = null;
    greenColorView.setOnClickListener(null);
    greenColorView = null;
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    colorEffectShadowView.setOnClickListener(null);
    colorEffectShadowView = null;
    colorEffectHighlightView.setOnClickListener(null);
    colorEffectHighlightView = null;
    // The back button is detached last. Like the others it has to be listed here, because nothing
    // on the activity points at it.
    backView.setOnClickListener(null);
    backView = null;
  }

  /**
   * Each lookup goes through ButterKnife's Utils. It throws IllegalStateException when the id is
   * absent under source, or when the found view is not an instance of the requested class. The
   * quoted description is used in that message and names the field and, for clickable ids, the
   * handler. The target must declare every named field with a compatible type and every named
   * method with the parameter list used below.
   */
  public ImageEditorActivity_ViewBinding(ImageEditorActivity target, View source) {
    // Stored only for unbind(). The listeners below call through the parameter directly.
    this.target = target;

    // Reused for each clickable id. It holds the raw found view just long enough to cast it into
    // the activity's field, remember it for unbind(), and attach the listener.
    View view;
    // Views that only need a field and no click handling are found and cast in one call. They are
    // not remembered in this class, so unbind() only nulls them on the activity.
    target.flImageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'flImageContainer'", FrameLayout.class);
    target.gestureCropImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'gestureCropImageView'", CustomCropImageView.class);
    target.editTypesScrollContainer = Utils.findRequiredViewAsType(source, R.id.hsv_edit_types, "field 'editTypesScrollContainer'", HorizontalScrollView.class);
    target.seekbarContainer = Utils.findRequiredViewAsType(source, R.id.fl_seekbar_container, "field 'seekbarContainer'", RelativeLayout.class);
    // The rotate bar is uCrop's HorizontalProgressWheelView, so the layout must place that class
    // at this id or the cast throws.
    target.sbRotateBar = Utils.findRequiredViewAsType(source, R.id.sb_rotate_bar, "field 'sbRotateBar'", HorizontalProgressWheelView.class);
    // The seek bar must be a StartPointSeekBar at sb_seekbar. A plain SeekBar there would fail the
    // type check, not just behave differently.
    target.startPointSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'startPointSeekBar'", StartPointSeekBar.class);
    target.llEditTypeButtons = Utils.findRequiredViewAsType(source, R.id.ll_edit_type_buttons, "field 'llEditTypeButtons'", LinearLayout.class);
    target.llEditActionButtons = Utils.findRequiredViewAsType(source, R.id.ll_edit_action_buttons, "field 'llEditActionButtons'", LinearLayout.class);
    target.rvFilterThumbnails = Utils.findRequiredViewAsType(source, R.id.rv_filter_thumbnails, "field 'rvFilterThumbnails'", RecyclerView.class);
    target.rvFrameThumbnails = Utils.findRequiredViewAsType(source, R.id.rv_frame_thumbnails, "field 'rvFrameThumbnails'", RecyclerView.class);
    // Clickable ids are found untyped first, so the same object can be cast into ivRotatePhoto and
    // also kept in rotatePhotoView for teardown.
    view = Utils.findRequiredView(source, R.id.iv_rotate_photo, "field 'ivRotatePhoto' and method 'rotatePhoto'");
    target.ivRotatePhoto = Utils.castView(view, R.id.iv_rotate_photo, "field 'ivRotatePhoto'", ImageView.class);
    rotatePhotoView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick only while it is enabled. On each
    // accepted click it disables itself for all instances and re-enables by posting to the main
    // thread, so a second tap on any bound view in the same main-loop turn is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // rotatePhoto takes no argument, so the clicked view is discarded.
        target.rotatePhoto();
      }
    });
    // The edit-mode and filter-mode labels each call their own no-argument method, unlike the tool
    // buttons further down that share one handler.
    view = Utils.findRequiredView(source, R.id.tv_edit_mode, "field 'tvEditMode' and method 'showEditOptions'");
    target.tvEditMode = Utils.castView(view, R.id.tv_edit_mode, "field 'tvEditMode'", TextView.class);
    editModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showEditOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_mode, "field 'tvFilterMode' and method 'openFilterMode'");
    target.tvFilterMode = Utils.castView(view, R.id.tv_filter_mode, "field 'tvFilterMode'", TextView.class);
    filterModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openFilterMode();
      }
    });
    // The header is display-only, so it gets a field but no listener.
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    // Indicator views are bound as plain View with no cast, so any view class in the layout
    // satisfies them.
    target.vAdjustActive = Utils.findRequiredView(source, R.id.v_adjust_active, "field 'vAdjustActive'");
    // First of thirteen tool buttons that all forward to adjustButtonClicked: adjust, frames,
    // brightness, contrast, structure, warmth, saturation, fade, highlights, shadows, vignette,
    // sharpness and, after the color swatches, color. The clicked view passed along is the only
    // argument that tells them apart.
    view = Utils.findRequiredView(source, R.id.ll_adjust_button, "field 'llAdjustButton' and method 'adjustButtonClicked'");
    target.llAdjustButton = Utils.castView(view, R.id.ll_adjust_button, "field 'llAdjustButton'", LinearLayout.class);
    adjustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView here is the same object stored in llAdjustButton and adjustButtonView.
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vFrameActive = Utils.findRequiredView(source, R.id.v_frame_active, "field 'vFrameActive'");
    // The frames button goes to the same adjustButtonClicked, paired with its own indicator,
    // vFrameActive.
    view = Utils.findRequiredView(source, R.id.ll_frames_button, "field 'llFramesButton' and method 'adjustButtonClicked'");
    target.llFramesButton = Utils.castView(view, R.id.ll_frames_button, "field 'llFramesButton'", LinearLayout.class);
    framesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    // Brightness through sharpness each repeat one three-step pattern: an untyped indicator View,
    // the button cast to LinearLayout, and a listener into adjustButtonClicked.
    target.vBrightnessActive = Utils.findRequiredView(source, R.id.v_brightness_active, "field 'vBrightnessActive'");
    view = Utils.findRequiredView(source, R.id.ll_brightness_button, "field 'llBrightnessButton' and method 'adjustButtonClicked'");
    target.llBrightnessButton = Utils.castView(view, R.id.ll_brightness_button, "field 'llBrightnessButton'", LinearLayout.class);
    brightnessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vContrastActive = Utils.findRequiredView(source, R.id.v_contrast_active, "field 'vContrastActive'");
    view = Utils.findRequiredView(source, R.id.ll_contrast_button, "field 'llContrastButton' and method 'adjustButtonClicked'");
    target.llContrastButton = Utils.castView(view, R.id.ll_contrast_button, "field 'llContrastButton'", LinearLayout.class);
    contrastButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vStructureActive = Utils.findRequiredView(source, R.id.v_structure_active, "field 'vStructureActive'");
    view = Utils.findRequiredView(source, R.id.ll_structure_button, "field 'llStructureButton' and method 'adjustButtonClicked'");
    target.llStructureButton = Utils.castView(view, R.id.ll_structure_button, "field 'llStructureButton'", LinearLayout.class);
    structureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    // Warmth follows the same pattern. Its indicator and button are independent lookups, so a
    // missing indicator fails binding even if the button exists.
    target.vWarmthActive = Utils.findRequiredView(source, R.id.v_warmth_active, "field 'vWarmthActive'");
    view = Utils.findRequiredView(source, R.id.ll_warmth_button, "field 'llWarmthButton' and method 'adjustButtonClicked'");
    target.llWarmthButton = Utils.castView(view, R.id.ll_warmth_button, "field 'llWarmthButton'", LinearLayout.class);
    warmthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vSaturationActive = Utils.findRequiredView(source, R.id.v_saturation_active, "field 'vSaturationActive'");
    view = Utils.findRequiredView(source, R.id.ll_saturation_button, "field 'llSaturationButton' and method 'adjustButtonClicked'");
    target.llSaturationButton = Utils.castView(view, R.id.ll_saturation_button, "field 'llSaturationButton'", LinearLayout.class);
    saturationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vFadeActive = Utils.findRequiredView(source, R.id.v_fade_active, "field 'vFadeActive'");
    view = Utils.findRequiredView(source, R.id.ll_fade_button, "field 'llFadeButton' and method 'adjustButtonClicked'");
    target.llFadeButton = Utils.castView(view, R.id.ll_fade_button, "field 'llFadeButton'", LinearLayout.class);
    fadeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vHighlightsActive = Utils.findRequiredView(source, R.id.v_highlights_active, "field 'vHighlightsActive'");
    view = Utils.findRequiredView(source, R.id.ll_highlights_button, "field 'llHighlightsButton' and method 'adjustButtonClicked'");
    target.llHighlightsButton = Utils.castView(view, R.id.ll_highlights_button, "field 'llHighlightsButton'", LinearLayout.class);
    highlightsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vShadowsActive = Utils.findRequiredView(source, R.id.v_shadows_active, "field 'vShadowsActive'");
    view = Utils.findRequiredView(source, R.id.ll_shadows_button, "field 'llShadowsButton' and method 'adjustButtonClicked'");
    target.llShadowsButton = Utils.castView(view, R.id.ll_shadows_button, "field 'llShadowsButton'", LinearLayout.class);
    shadowsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    target.vVignetteActive = Utils.findRequiredView(source, R.id.v_vignette_active, "field 'vVignetteActive'");
    view = Utils.findRequiredView(source, R.id.ll_vignette_button, "field 'llVignetteButton' and method 'adjustButtonClicked'");
    target.llVignetteButton = Utils.castView(view, R.id.ll_vignette_button, "field 'llVignetteButton'", LinearLayout.class);
    vignetteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    // Sharpness ends this run of tools. The color tool joins the same handler only after the color
    // swatches are bound.
    target.vSharpnessActive = Utils.findRequiredView(source, R.id.v_sharpness_active, "field 'vSharpnessActive'");
    view = Utils.findRequiredView(source, R.id.ll_sharpness_button, "field 'llSharpnessButton' and method 'adjustButtonClicked'");
    target.llSharpnessButton = Utils.castView(view, R.id.ll_sharpness_button, "field 'llSharpnessButton'", LinearLayout.class);
    sharpnessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    // The per-tool cancel and done labels share onEditActionsClicked, which receives the tapped
    // label. This is separate from the screen-level done button bound further down.
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tvEditCancel' and method 'onEditActionsClicked'");
    target.tvEditCancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tvEditCancel'", TextView.class);
    editCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditActionsClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_done, "field 'tvEditDone' and method 'onEditActionsClicked'");
    target.tvEditDone = Utils.castView(view, R.id.tv_edit_done, "field 'tvEditDone'", TextView.class);
    editDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditActionsClicked(clickedView);
      }
    });
    // The reset icon and the adjust value label share onViewClicked, so tapping the numeric value
    // reaches the same method as reset. The view argument is what separates them.
    view = Utils.findRequiredView(source, R.id.iv_reset_adjust, "field 'ivResetAdjust' and method 'onViewClicked'");
    target.ivResetAdjust = Utils.castView(view, R.id.iv_reset_adjust, "field 'ivResetAdjust'", ImageView.class);
    resetAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvAdjustValue is both a display field and a click target, so it has to appear in both halves
    // of unbind().
    view = Utils.findRequiredView(source, R.id.tv_adjust_value, "field 'tvAdjustValue' and method 'onViewClicked'");
    target.tvAdjustValue = Utils.castView(view, R.id.tv_adjust_value, "field 'tvAdjustValue'", TextView.class);
    adjustValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_done is stored in a field named doneButton rather than one derived from its id, and the
    // description string carries that field name. Its handler takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'doneButton' and method 'onFinishEditClicked'");
    target.doneButton = Utils.castView(view, R.id.tv_done, "field 'doneButton'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFinishEditClicked();
      }
    });
    // Title, GPU image view and selected-frame image are display-only. They get fields and no
    // listener, so they are not remembered for unbind().
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Cast to the project's GPUCustomImageView. Any other class at giv_gpu_image makes binding
    // throw.
    target.gpuImageView = Utils.findRequiredViewAsType(source, R.id.giv_gpu_image, "field 'gpuImageView'", GPUCustomImageView.class);
    target.ivSelectedFrame = Utils.findRequiredViewAsType(source, R.id.iv_selected_frame, "field 'ivSelectedFrame'", ImageView.class);
    // Each color swatch binds an inner and an outer circle as plain Views, then a clickable
    // FrameLayout. Only the FrameLayout gets a listener.
    target.vNoneInnerCircle = Utils.findRequiredView(source, R.id.v_none_inner_circle, "field 'vNoneInnerCircle'");
    target.vNoneOuterCircle = Utils.findRequiredView(source, R.id.v_none_outer_circle, "field 'vNoneOuterCircle'");
    // Nine swatches, none, yellow, orange, red, magenta, purple, ultramarine, blue and green, all
    // forward the tapped FrameLayout to colorEffectClicked.
    view = Utils.findRequiredView(source, R.id.fl_none_color, "field 'flNoneColor' and method 'colorEffectClicked'");
    target.flNoneColor = Utils.castView(view, R.id.fl_none_color, "field 'flNoneColor'", FrameLayout.class);
    noneColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vYellowInnerCircle = Utils.findRequiredView(source, R.id.v_yellow_inner_circle, "field 'vYellowInnerCircle'");
    target.vYellowOuterCircle = Utils.findRequiredView(source, R.id.v_yellow_outer_circle, "field 'vYellowOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_yellow_color, "field 'flYellowColor' and method 'colorEffectClicked'");
    target.flYellowColor = Utils.castView(view, R.id.fl_yellow_color, "field 'flYellowColor'", FrameLayout.class);
    yellowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vOrangeInnerCircle = Utils.findRequiredView(source, R.id.v_orange_inner_circle, "field 'vOrangeInnerCircle'");
    target.vOrangeOuterCircle = Utils.findRequiredView(source, R.id.v_orange_outer_circle, "field 'vOrangeOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_orange_color, "field 'flOrangeColor' and method 'colorEffectClicked'");
    target.flOrangeColor = Utils.castView(view, R.id.fl_orange_color, "field 'flOrangeColor'", FrameLayout.class);
    orangeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vRedInnerCircle = Utils.findRequiredView(source, R.id.v_red_inner_circle, "field 'vRedInnerCircle'");
    target.vRedOuterCircle = Utils.findRequiredView(source, R.id.v_red_outer_circle, "field 'vRedOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_red_color, "field 'flRedColor' and method 'colorEffectClicked'");
    target.flRedColor = Utils.castView(view, R.id.fl_red_color, "field 'flRedColor'", FrameLayout.class);
    redColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    // Swatches appear in the same order here and in unbind(), which keeps the two lists easy to
    // compare when one changes.
    target.vMagentaInnerCircle = Utils.findRequiredView(source, R.id.v_magenta_inner_circle, "field 'vMagentaInnerCircle'");
    target.vMagentaOuterCircle = Utils.findRequiredView(source, R.id.v_magenta_outer_circle, "field 'vMagentaOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_magenta_color, "field 'flMagentaColor' and method 'colorEffectClicked'");
    target.flMagentaColor = Utils.castView(view, R.id.fl_magenta_color, "field 'flMagentaColor'", FrameLayout.class);
    magentaColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vPurpleInnerCircle = Utils.findRequiredView(source, R.id.v_purple_inner_circle, "field 'vPurpleInnerCircle'");
    target.vPurpleOuterCircle = Utils.findRequiredView(source, R.id.v_purple_outer_circle, "field 'vPurpleOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_purple_color, "field 'flPurpleColor' and method 'colorEffectClicked'");
    target.flPurpleColor = Utils.castView(view, R.id.fl_purple_color, "field 'flPurpleColor'", FrameLayout.class);
    purpleColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vUltramarineInnerCircle = Utils.findRequiredView(source, R.id.v_ultramarine_inner_circle, "field 'vUltramarineInnerCircle'");
    target.vUltramarineOuterCircle = Utils.findRequiredView(source, R.id.v_ultramarine_outer_circle, "field 'vUltramarineOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_ultramarine_color, "field 'flUltramarineColor' and method 'colorEffectClicked'");
    target.flUltramarineColor = Utils.castView(view, R.id.fl_ultramarine_color, "field 'flUltramarineColor'", FrameLayout.class);
    ultramarineColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vBlueInnerCircle = Utils.findRequiredView(source, R.id.v_blue_inner_circle, "field 'vBlueInnerCircle'");
    target.vBlueOuterCircle = Utils.findRequiredView(source, R.id.v_blue_outer_circle, "field 'vBlueOuterCircle'");
    view = Utils.findRequiredView(source, R.id.fl_blue_color, "field 'flBlueColor' and method 'colorEffectClicked'");
    target.flBlueColor = Utils.castView(view, R.id.fl_blue_color, "field 'flBlueColor'", FrameLayout.class);
    blueColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    target.vGreenInnerCircle = Utils.findRequiredView(source, R.id.v_green_inner_circle, "field 'vGreenInnerCircle'");
    target.vGreenOuterCircle = Utils.findRequiredView(source, R.id.v_green_outer_circle, "field 'vGreenOuterCircle'");
    // Green is the last swatch. A new swatch needs its own View field, lookups, listener, and
    // matching lines in both parts of unbind().
    view = Utils.findRequiredView(source, R.id.fl_green_color, "field 'flGreenColor' and method 'colorEffectClicked'");
    target.flGreenColor = Utils.castView(view, R.id.fl_green_color, "field 'flGreenColor'", FrameLayout.class);
    greenColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectClicked(clickedView);
      }
    });
    // Container for the swatch row. It is bound for the activity's use but is not clickable
    // itself.
    target.llColorFilterTypesContainer = Utils.findRequiredViewAsType(source, R.id.ll_color_filter_types_container, "field 'llColorFilterTypesContainer'", LinearLayout.class);
    target.vColorActive = Utils.findRequiredView(source, R.id.v_color_active, "field 'vColorActive'");
    // The color tool button joins the adjust group in adjustButtonClicked, with vColorActive as
    // its indicator.
    view = Utils.findRequiredView(source, R.id.ll_color_button, "field 'llColorButton' and method 'adjustButtonClicked'");
    target.llColorButton = Utils.castView(view, R.id.ll_color_button, "field 'llColorButton'", LinearLayout.class);
    colorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adjustButtonClicked(clickedView);
      }
    });
    // The shadow and highlight labels both call colorEffectTypeClicked with the tapped label.
    view = Utils.findRequiredView(source, R.id.tv_color_effect_shadow, "field 'tvColorEffectShadow' and method 'colorEffectTypeClicked'");
    target.tvColorEffectShadow = Utils.castView(view, R.id.tv_color_effect_shadow, "field 'tvColorEffectShadow'", TextView.class);
    colorEffectShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectTypeClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color_effect_highlight, "field 'tvColorEffectHighlight' and method 'colorEffectTypeClicked'");
    target.tvColorEffectHighlight = Utils.castView(view, R.id.tv_color_effect_highlight, "field 'tvColorEffectHighlight'", TextView.class);
    colorEffectHighlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.colorEffectTypeClicked(clickedView);
      }
    });
    // Display-only, and it must be a FocusView at fv_circle_crop or the cast throws.
    target.fvCircleCropView = Utils.findRequiredViewAsType(source, R.id.fv_circle_crop, "field 'fvCircleCropView'", FocusView.class);
    // Looked up only for its click: the description names a method but no field, and no castView
    // follows, so any view class is accepted here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onBackClicked takes no argument, so the clicked view is ignored.
        target.onBackClicked();
      }
    });
  }
}
