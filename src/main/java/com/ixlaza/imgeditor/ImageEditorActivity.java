/*
 * Lets a person crop, rotate and retouch one image file, then writes the result as a JPEG under
 * the public DCIM folder and returns that File to the caller. The file is first cropped square in
 * a gesture crop view. The cropped bitmap then feeds a GPU preview whose filter chain (a frame
 * blend, then an adjustment group) is tuned live through applyFilterValue. Slider moves change
 * only filter settings and the last* fields. Done copies every last* value into appliedEdits,
 * Cancel re-applies the committed value, and findAndShowActiveEdits marks tools whose committed
 * value is nonzero. Filter and frame assets arrive through onEvent and fill two thumbnail rows.
 */
package com.ixlaza.imgeditor;

import com.ixlaza.ImageLoader;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.PhotoBoothService;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUCustomImageView;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageCustomFilterGroup;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageCustomHighlightShadowFilter;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageHighlightShadowTintFilter;
import com.ixlaza.ui.util.imgeditor.gpuimage.ToneCurveFilterAdjuster;
import com.ixlaza.model.photobooth.Asset;
import com.ixlaza.model.photobooth.FilterAssetObject;
import com.ixlaza.model.photobooth.PhotoBoothAssetResponse;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.CurveToneFiltersPreviewAdapter;
import com.ixlaza.ui.view.CustomCropImageView;
import com.ixlaza.ui.view.FocusView;
import com.ixlaza.ui.view.StartPointSeekBar;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.thin.downloadmanager.ThinDownloadManager;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import me.toptas.fancyshowcase.FancyShowCaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class ImageEditorActivity extends BaseActivity {

    public static final String KEY_LAST_PHOTOBOOTH = "key_last_photobooth";

    /**
     * Intent extra keys read in onCreate. ARG_FILE_PATH instead names the result extra that
     * carries the saved File back to the caller.
     */
    public final static String ARG_IMAGE_PATH = "arg_image_path";
    public final static String ARG_ACTIVITY_ID = "activity_id";
    public final static String ARG_PRODUCT_ID = "product_id";
    public final static String ARG_CAMERA_USED = "camera_used";
    public final static String ARG_FILE_PATH = "file_path";
    /**
     * These views are bound by ButterKnife.bind in onCreate, so none of them may be touched before
     * that call.
     */
    @BindView(R.id.ll_adjust_button) LinearLayout llAdjustButton;
    @BindView(R.id.ll_brightness_button) LinearLayout llBrightnessButton;
    @BindView(R.id.ll_contrast_button) LinearLayout llContrastButton;
    @BindView(R.id.ll_structure_button) LinearLayout llStructureButton;
    @BindView(R.id.ll_warmth_button) LinearLayout llWarmthButton;
    @BindView(R.id.ll_saturation_button) LinearLayout llSaturationButton;
    @BindView(R.id.ll_fade_button) LinearLayout llFadeButton;
    @BindView(R.id.ll_highlights_button) LinearLayout llHighlightsButton;
    @BindView(R.id.ll_shadows_button) LinearLayout llShadowsButton;
    @BindView(R.id.ll_vignette_button) LinearLayout llVignetteButton;
    @BindView(R.id.ll_sharpness_button) LinearLayout llSharpnessButton;
    @BindView(R.id.tv_done) TextView doneButton;
    @BindView(R.id.rv_filter_thumbnails) RecyclerView rvFilterThumbnails;
    @BindView(R.id.tv_edit_mode) TextView tvEditMode;
    @BindView(R.id.tv_filter_mode) TextView tvFilterMode;
    @BindView(R.id.view_circle_crop) FocusView fvCircleCropView;
    /**
     * Edit-mode codes serve both as the value of lastSelectedEditMode and as keys of appliedEdits.
     * Every key later read with an (int) unboxing cast must have been put in onCreate, or the read
     * throws NullPointerException.
     */
    private final static int EDIT_MODE_ADJUST_SCALE = 1;
    private final static int EDIT_MODE_ADJUST_ROTATION = 2;
    private final static int EDIT_MODE_BRIGHTNESS = 3;
    private final static int EDIT_MODE_CONTRAST = 4;
    private final static int EDIT_MODE_STRUCTURE = 5;
    private final static int EDIT_MODE_WARMTH = 6;
    private final static int EDIT_MODE_SATURATION = 7;
    private final static int EDIT_MODE_FADE = 8;
    private final static int EDIT_MODE_HIGHLIGHT = 9;
    private final static int EDIT_MODE_SHADOWS = 10;
    private final static int EDIT_MODE_VIGNETTE = 11;
    private final static int EDIT_MODE_SHARPNESS = 13;
    private final static int EDIT_MODE_COLOR = 15;
    private final static int EDIT_MODE_FRAMES = 15;
    private final static int EDIT_MODE_CUSTOM_FILTER = 14;
    /**
     * Wheel scroll distance per degree of rotation: a scroll delta of 84 rotates the image by 84 /
     * 42 = 2 degrees.
     */
    private final static int ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42;
    @BindView(R.id.seekbar_container) RelativeLayout seekbarContainer;
    @BindView(R.id.edit_types_container) HorizontalScrollView editTypesScrollContainer;
    @BindView(R.id.edit_widget_seekbar) StartPointSeekBar startPointSeekBar;
    @BindView(R.id.ll_edit_type_buttons) LinearLayout llEditTypeButtons;
    @BindView(R.id.ll_edit_action_buttons) LinearLayout llEditActionButtons;
    @BindView(R.id.ll_color_button) LinearLayout llColorButton;
    @BindView(R.id.ll_color_filter_types_container) LinearLayout llColorFilterTypesContainer;
    @BindView(R.id.tv_color_effect_shadow) TextView tvColorEffectShadow;
    /**
     * Which tint target the color tool edits, shadows or highlights. It starts on shadows, and
     * colorEffectTypeClicked switches it.
     */
    private int lastSelectedColorEffectMode = COLOR_EFFECT_MODE_SHADOW;
    /**
     * These also serve as appliedEdits keys for the committed tint strengths. Their values, 301
     * and 302, overlap none of the edit-mode codes.
     */
    private static final int COLOR_EFFECT_MODE_SHADOW = 301;
    private static final int COLOR_EFFECT_MODE_HIGHLIGHT = 302;
    @BindView(R.id.tv_color_effect_highlight) TextView tvColorEffectHighlight;
    @BindView(R.id.v_none_inner_circle) View vNoneInnerCircle;
    @BindView(R.id.v_none_outer_circle) View vNoneOuterCircle;
    @BindView(R.id.v_yellow_inner_circle) View vYellowInnerCircle;
    @BindView(R.id.v_yellow_outer_circle) View vYellowOuterCircle;
    @BindView(R.id.v_orange_inner_circle) View vOrangeInnerCircle;
    @BindView(R.id.v_orange_outer_circle) View vOrangeOuterCircle;
    @BindView(R.id.v_red_inner_circle) View vRedInnerCircle;
    @BindView(R.id.v_red_outer_circle) View vRedOuterCircle;
    @BindView(R.id.v_magenta_inner_circle) View vMagentaInnerCircle;
    @BindView(R.id.v_magenta_outer_circle) View vMagentaOuterCircle;
    @BindView(R.id.v_purple_inner_circle) View vPurpleInnerCircle;
    @BindView(R.id.v_purple_outer_circle) View vPurpleOuterCircle;
    @BindView(R.id.v_ultramarine_inner_circle) View vUltramarineInnerCircle;
    @BindView(R.id.v_ultramarine_outer_circle) View vUltramarineOuterCircle;
    @BindView(R.id.v_blue_inner_circle) View vBlueInnerCircle;
    @BindView(R.id.v_blue_outer_circle) View vBlueOuterCircle;
    @BindView(R.id.v_green_inner_circle) View vGreenInnerCircle;
    @BindView(R.id.v_green_outer_circle) View vGreenOuterCircle;
    /**
     * Swatch codes remembered per tint target in lastSelectedShadowColorMode and
     * lastSelectedHighlightColorMode. They are only compared, never used as map keys.
     */
    private static final int COLOR_MODE_NONE = 201;
    private static final int COLOR_MODE_YELLOW = 202;
    private static final int COLOR_MODE_ORANGE = 203;
    private static final int COLOR_MODE_RED = 204;
    private static final int COLOR_MODE_MAGENTA = 205;
    private static final int COLOR_MODE_PURPLE = 206;
    private static final int COLOR_MODE_UTRAMARINE = 207;
    private static final int COLOR_MODE_BLUE = 208;
    private static final int COLOR_MODE_GREEN = 209;
    private int lastSelectedShadowColorMode = COLOR_MODE_NONE;
    @BindView(R.id.fl_none_color) FrameLayout flNoneColor;
    private int lastSelectedHighlightColorMode = COLOR_MODE_NONE;
    @BindView(R.id.fl_yellow_color) FrameLayout flYellowColor;
    @BindView(R.id.fl_orange_color) FrameLayout flOrangeColor;
    @BindView(R.id.fl_red_color) FrameLayout flRedColor;
    @BindView(R.id.fl_magenta_color) FrameLayout flMagentaColor;
    @BindView(R.id.fl_purple_color) FrameLayout flPurpleColor;
    @BindView(R.id.fl_ultramarine_color) FrameLayout flUltramarineColor;
    @BindView(R.id.fl_blue_color) FrameLayout flBlueColor;
    @BindView(R.id.fl_green_color) FrameLayout flGreenColor;
    @BindView(R.id.ll_frames_button) LinearLayout llFramesButton;
    @BindView(R.id.rv_frames) RecyclerView rvFrameThumbnails;
    @BindView(R.id.tv_adjust_value) TextView tvAdjustValue;
    @BindView(R.id.iv_reset_adjust) ImageView ivResetAdjust;
    @BindView(R.id.gesture_image) CustomCropImageView gestureCropImageView;
    @BindView(R.id.gpu_image) GPUCustomImageView gpuImageView;
    /**
     * The latest crop result, decoded in cropAndSetTheImage. It is the GPU view's input, and
     * SaveTask writes it without the GPU filters when capture is interrupted or runs out of
     * memory.
     */
    private Bitmap croppedBitmap;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_edit_cancel) TextView tvEditCancel;
    @BindView(R.id.tv_edit_done) TextView tvEditDone;
    @BindView(R.id.fl_5x7_image_container) FrameLayout flImageContainer;
    @BindView(R.id.my_optional_toolbar) FrameLayout flHeader;
    /**
     * Small marker views beside each tool. findAndShowActiveEdits shows a marker when that tool's
     * committed value in appliedEdits is nonzero.
     */
    @BindView(R.id.v_filter) View vFrameActive;
    @BindView(R.id.v_brightness) View vBrightnessActive;
    @BindView(R.id.v_contrast) View vContrastActive;
    @BindView(R.id.v_structure) View vStructureActive;
    @BindView(R.id.v_warmth) View vWarmthActive;
    @BindView(R.id.v_saturation) View vSaturationActive;
    @BindView(R.id.v_fade) View vFadeActive;
    @BindView(R.id.v_sharpness) View vSharpnessActive;
    @BindView(R.id.v_highlights) View vHighlightsActive;
    @BindView(R.id.v_shadows) View vShadowsActive;
    @BindView(R.id.v_vignette) View vVignetteActive;
    @BindView(R.id.iv_selected_frame) ImageView ivSelectedFrame;
    @BindView(R.id.v_adjust) View vAdjustActive;
    @BindView(R.id.v_edit_tools_control) View vColorActive;
    @BindView(R.id.iv_rotate_photo) ImageView ivRotatePhoto;
    @BindView(R.id.sb_rotate_bar) HorizontalProgressWheelView sbRotateBar;
    @State
    protected boolean cameraUsed;
    /**
     * A preview of the source file, shown in the GPU view until the first crop finishes. That crop
     * recycles it, and the recycled state is what keeps setupShowcase from running again.
     */
    private Bitmap sourceBitmap;
    /**
     * Created at the end of onCreate with DOWNLOAD_THREAD_POOL_SIZE threads. downloadFilter queues
     * filter files on it.
     */
    private com.thin.downloadmanager.ThinDownloadManager downloadManager;
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 5;
    /**
     * The tone curve filter picked in the thumbnail row, or null. While it is null,
     * applyFilterValue ignores the custom-filter slider and the filter strength is not stored.
     */
    private ToneCurveFilterAdjuster lastSelectedToneCurveFilter;
    @State
    protected Long activityId;
    @State
    protected Long productId;

    @State
    protected String imageSourcePath;
    /**
     * The committed value of each tool, keyed by edit-mode or color-effect code. Most values are
     * slider positions stored as Integer; rotation and scale hold the crop view's angle and scale
     * truncated to int.
     */
    private Map<Integer, Object> appliedEdits = new HashMap<>();
    /**
     * -1 means no tool has been opened yet. It matches no case in applyFilterValue, so a slider
     * event in that state only re-renders.
     */
    private int lastSelectedEditMode = -1;
    /**
     * Pending slider values, one per tool. Done copies them into appliedEdits; Cancel overwrites
     * the open tool's value by passing the committed one back through applyFilterValue. The custom
     * filter starts at full strength, 100.
     */
    private int lastCustomFilterValue = 100;
    private int lastContrastValue;
    private int lastBrightnessValue;
    private int lastWarmthValue;
    private int lastSaturationValue;
    private int lastFadeValue;
    private int lastHighlightValue;
    private int lastShadowValue;
    private int lastVignetteValue;
    private int lastSharpenValue;
    private int lastStructureValue;
    /**
     * 0 with no frame, 1 once a frame image has loaded; Cancel in the frames tool puts back the
     * committed value.
     */
    private int lastFrameBlendValue = 0;
    private me.toptas.fancyshowcase.FancyShowCaseQueue fancyShowCaseQueue;
    /**
     * Pending tint strengths in slider units, 0 to 100. The filter intensity is this value divided
     * by 200, so 50 gives 0.25.
     */
    private int lastShadowColorValue = 0;
    private int lastHighlightColorValue = 0;
    /**
     * Keeps the load callback from cropping more than once. Later crops come only from Done in the
     * rotation tool.
     */
    private boolean firstCropDone;
    /**
     * Set when any frame asset has an empty URL, and never cleared. A later asset event therefore
     * still adds the None item.
     */
    private boolean showNoneForFrames;

    /**
     * Cancels the whole showcase queue. fancyShowCaseQueue is created in setupShowcase, so this
     * must not run before that method.
     */
    private View.OnClickListener skipShowcaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fancyShowCaseQueue.cancel(true);
        }
    };

    /**
     * Queues two hints, the edit tab and then the filter tab, each with a showOnce id so the
     * library shows it only once. Dismissing the filter hint opens the filter row. It is called
     * only from the first successful crop.
     */
    private void setupShowcase() {
        FancyShowCaseView.Builder editModeBuilder = new FancyShowCaseView.Builder(this);
        editModeBuilder.focusOn(tvEditMode);
        editModeBuilder.title("Edit your photo with a range of tools");
        editModeBuilder.showOnce("ieEditMode");
        FancyShowCaseView editModeShowcase = editModeBuilder.build();
        FancyShowCaseView.Builder filterModeBuilder = new FancyShowCaseView.Builder(this);
        filterModeBuilder.focusOn(tvFilterMode);
        filterModeBuilder.title("Tap to add a filter to your photo");
        filterModeBuilder.fitSystemWindows(true);
        filterModeBuilder.dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
            @Override public void onDismiss(String id) {
                ImageEditorActivity.this.openFilterMode();
            }

            @Override public void onSkipped(String id) {

            }
        });
        filterModeBuilder.showOnce("ieFilterMode");
        FancyShowCaseView filterModeShowcase = filterModeBuilder.build();
        fancyShowCaseQueue = new me.toptas.fancyshowcase.FancyShowCaseQueue();
        fancyShowCaseQueue.add(editModeShowcase);
        fancyShowCaseQueue.add(filterModeShowcase);
        fancyShowCaseQueue.show();
    }

    /**
     * Records a filter thumbnail entry. Entries added before the adapter exists sit in
     * filterAssetObjects, the list handed to the adapter's constructor; later ones are also passed
     * to the adapter directly. The path, name and id may all be null, as in the call from
     * cropAndSetTheImage.
     */
    private void addToFilterContainer(String path, String name, Long id) {
        FilterAssetObject filterAssetObject = new FilterAssetObject(path, name, id);
        filterAssetObjects.add(filterAssetObject);
        if (toneFiltersPreviewAdapter != null) {
            toneFiltersPreviewAdapter.addNewFilterObject(filterAssetObject);
        }
    }

    /**
     * When a download finishes, adds the file at its destination URI to the filter row. The name
     * and id come from the Asset that downloadFilter set as the download context, which must be an
     * Asset or the cast throws.
     */
    private com.thin.downloadmanager.DownloadStatusListenerV1 filterDownloadListener = new com.thin.downloadmanager.DownloadStatusListenerV1() {
        @Override
        public void onDownloadComplete(com.thin.downloadmanager.DownloadRequest downloadRequest) {
            addToFilterContainer(downloadRequest.getDestinationURI().toString(), ((Asset) downloadRequest.getDownloadContext()).name, ((Asset) downloadRequest.getDownloadContext()).id);
        }

        @Override
        public void onDownloadFailed(com.thin.downloadmanager.DownloadRequest downloadRequest, int errorCode, String errorMessage) {

        }

        @Override
        public void onProgress(com.thin.downloadmanager.DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

        }
    };
    private CurveToneFiltersPreviewAdapter toneFiltersPreviewAdapter;
    private List<FilterAssetObject> filterAssetObjects = new ArrayList<>();
    /**
     * The root filter set on the GPU view: the frame blend first, then the adjustment group.
     */
    private GPUImageCustomFilterGroup filterGroupWithMask = new GPUImageCustomFilterGroup();
    /**
     * Filters join this group once in onCreate and are never removed. Tools only change their
     * parameters.
     */
    private GPUImageCustomFilterGroup gpuImageFilterGroup = new GPUImageCustomFilterGroup();
    private GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter();
    private GPUImageContrastFilter gpuImageContrastFilter = new GPUImageContrastFilter();
    /**
     * The structure tool's own contrast and sharpen pair, separate from the main contrast and
     * sharpen filters that the other tools drive.
     */
    private GPUImageCustomFilterGroup gpuImageStructureFilter = new GPUImageCustomFilterGroup();
    private GPUImageSharpenFilter gpuImageStructureSharpen = new GPUImageSharpenFilter();
    private GPUImageContrastFilter gpuImageStructureContrast = new GPUImageContrastFilter();
    private GPUImageWhiteBalanceFilter gpuImageWhiteBalanceFilter = new GPUImageWhiteBalanceFilter();
    private GPUImageSaturationFilter gpuImageSaturationFilter = new GPUImageSaturationFilter();
    /**
     * A vignette used as a fade, with light grey color, start 0 and end -10. The fade tool moves
     * only its start.
     */
    private GPUImageVignetteFilter gpuImageFadeFilter = new GPUImageVignetteFilter(new PointF(.5f, .5f), new float[]{0.8f, 0.8f, 0.8f}, 0f, -10f);
    /**
     * The vignette tool's filter: black color, start .75 and end .9. The slider moves only the
     * start.
     */
    private GPUImageVignetteFilter gpuImageVignetteFilter = new GPUImageVignetteFilter(new PointF(.5f, .5f), new float[]{0, 0, 0}, .75f, .9f);
    private GPUImageCustomHighlightShadowFilter gpuImageHighlightShadowFilter = new GPUImageCustomHighlightShadowFilter();
    private GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
    private GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
    private GPUImageAlphaBlendFilter gpuImageBlendFilterForFrames = new GPUImageAlphaBlendFilter();
    private GPUImageHighlightShadowTintFilter gpuImageHighlightShadowTintFilter = new GPUImageHighlightShadowTintFilter();
    /**
     * No tool changes this filter after onCreate sets its distance normalization factor to 7.5. It
     * stays in the group with that factor.
     */
    private GPUImageBilateralBlurFilter gpuImageGaussianBlurFilter = new GPUImageBilateralBlurFilter();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        ButterKnife.bind(this);
        // Only a fresh start reads the intent. On recreation the intent is not read again, so the
        // four @State fields must already hold their saved values. A missing long extra reads as 0
        // and a missing boolean as false.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                activityId = getIntent().getExtras().getLong(ARG_ACTIVITY_ID);
                productId = getIntent().getExtras().getLong(ARG_PRODUCT_ID);
                imageSourcePath = getIntent().getExtras().getString(ARG_IMAGE_PATH);
                cameraUsed = getIntent().getExtras().getBoolean(ARG_CAMERA_USED, false);
            }
        }
        // Both ids equal to -1 select a circle-crop session. The round overlay is shown, both ids
        // become 0 before they reach submitPhoto, and the frames tool is hidden; onEvent hides it
        // again for as long as the overlay is visible.
        if (activityId != null && activityId.equals(-1L) && productId != null && productId.equals(-1L)) {
            fvCircleCropView.setVisibility(View.VISIBLE);
            activityId = productId = 0L;
            llFramesButton.setVisibility(View.GONE);
        }
        // Seeds every key that later code reads with an (int) cast. The custom filter starts at
        // full strength, 100, and every other tool at 0.
        appliedEdits.put(EDIT_MODE_ADJUST_SCALE, 0);
        appliedEdits.put(EDIT_MODE_ADJUST_ROTATION, 0);
        appliedEdits.put(EDIT_MODE_BRIGHTNESS, 0);
        appliedEdits.put(EDIT_MODE_CONTRAST, 0);
        appliedEdits.put(EDIT_MODE_STRUCTURE, 0);
        appliedEdits.put(EDIT_MODE_WARMTH, 0);
        appliedEdits.put(EDIT_MODE_SATURATION, 0);
        appliedEdits.put(EDIT_MODE_FADE, 0);
        appliedEdits.put(EDIT_MODE_HIGHLIGHT, 0);
        appliedEdits.put(EDIT_MODE_SHADOWS, 0);
        appliedEdits.put(EDIT_MODE_VIGNETTE, 0);
        appliedEdits.put(EDIT_MODE_SHARPNESS, 0);
        appliedEdits.put(EDIT_MODE_FRAMES, 0);
        appliedEdits.put(EDIT_MODE_COLOR, 0);
        appliedEdits.put(EDIT_MODE_CUSTOM_FILTER, 100);
        appliedEdits.put(COLOR_EFFECT_MODE_SHADOW, 0);
        appliedEdits.put(COLOR_EFFECT_MODE_HIGHLIGHT, 0);
        // The mix starts at lastFrameBlendValue, which is 0, so no frame is blended until
        // onFinishEditClicked sets the mix and the frame bitmap.
        gpuImageBlendFilterForFrames.setMix(lastFrameBlendValue);
        filterGroupWithMask.addFilter(gpuImageBlendFilterForFrames);
        filterGroupWithMask.addFilter(gpuImageFilterGroup);
        // Each start value equals what applyFilterValue sets for a slider value of 0: brightness
        // 0, contrast 1, temperature 5000, saturation 1, fade start 0, highlights and shadows 1,
        // vignette start .75 and sharpness 0. Moving a tool back to 0 therefore restores the
        // untouched look.
        gpuImageBrightnessFilter.setBrightness(0);
        gpuImageFilterGroup.addFilter(gpuImageBrightnessFilter);
        gpuImageContrastFilter.setContrast(1.0f);
        gpuImageFilterGroup.addFilter(gpuImageContrastFilter);
        gpuImageWhiteBalanceFilter.setTemperature(5000f);
        gpuImageFilterGroup.addFilter(gpuImageWhiteBalanceFilter);
        gpuImageSaturationFilter.setSaturation(1f);
        gpuImageFilterGroup.addFilter(gpuImageSaturationFilter);
        gpuImageFadeFilter.setVignetteStart(0f);
        gpuImageFilterGroup.addFilter(gpuImageFadeFilter);
        gpuImageHighlightShadowFilter.setHighlights(1f);
        gpuImageHighlightShadowFilter.setShadows(1f);
        gpuImageFilterGroup.addFilter(gpuImageHighlightShadowFilter);
        gpuImageVignetteFilter.setVignetteStart(.75f);
        gpuImageVignetteFilter.setVignetteEnd(.9f);
        gpuImageFilterGroup.addFilter(gpuImageVignetteFilter);
        gpuImageSharpenFilter.setSharpness(0f);
        gpuImageFilterGroup.addFilter(gpuImageSharpenFilter);
        gpuImageGaussianBlurFilter.setDistanceNormalizationFactor(7.5f);
        gpuImageFilterGroup.addFilter(gpuImageGaussianBlurFilter);
        gpuImageFilterGroup.addFilter(gpuImageToneCurveFilter);
        // The tint starts as black with highlight intensity 0. colorEffectClicked and the color
        // slider change it later.
        gpuImageHighlightShadowTintFilter.setHighlightIntensity(0f);
        gpuImageHighlightShadowTintFilter.setHighlightColor(new float[]{0.0f, 0.0f, 0.0f, 1f});
        gpuImageFilterGroup.addFilter(gpuImageHighlightShadowTintFilter);
        gpuImageStructureContrast.setContrast(1.0f);
        gpuImageStructureSharpen.setSharpness(0f);
        gpuImageStructureFilter.addFilter(gpuImageStructureContrast);
        gpuImageStructureFilter.addFilter(gpuImageStructureSharpen);
        gpuImageFilterGroup.addFilter(gpuImageStructureFilter);
        // The whole chain is built before it is set on the view. Later tools only change
        // parameters and request a render.
        gpuImageView.setFilter(filterGroupWithMask);
        // Rotation by gesture is off. The angle changes only through the wheel, the rotate button
        // and the reset.
        gestureCropImageView.setRotateEnabled(false);
        sourceBitmap = com.ixlaza.util.FileUtils.decodeBitmap(imageSourcePath, 512, 512);
        gestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onRotate(float currentAngle) {

            }

            @Override
            public void onScale(float currentScale) {

            }

            @Override
            public void onLoadComplete() {
                // The work is deferred with post. firstCropDone makes only the first load show the
                // source preview and start the automatic crop; the progress dialog shown here is
                // hidden in the crop callback.
                gestureCropImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!firstCropDone) {
                            showProgressDialog();
                            if (sourceBitmap != null && !sourceBitmap.isRecycled())
                                gpuImageView.setImage(sourceBitmap);
                            firstCropDone = true;
                            cropAndSetTheImage();
                        }
                    }
                });
            }

            @Override
            public void onLoadFailure(Exception e) {

            }
        });
        try {
            // The crop output goes next to the source with "2" before the file's extension, if
            // any, so photo.jpg becomes photo2.jpg and photo becomes photo2; it never overwrites
            // the source, and onBitmapCropped deletes the file once it is decoded.
            gestureCropImageView.setImageUri(Uri.fromFile(new File(imageSourcePath)),
                Uri.fromFile(new File(imageSourcePath.replaceFirst("(\\.[^./]*)?$", "2$1"))));
        } catch (Exception e) {
            // A null imageSourcePath throws while the Files are built; the exception is only
            // printed and the crop view gets no image.
            e.printStackTrace();
        }
        // The crop window is square. The image is then fitted so it fills that window.
        gestureCropImageView.setTargetAspectRatio(1);
        gestureCropImageView.setImageToWrapCropBounds();
        // Every slider move goes straight to applyFilterValue, which routes it by
        // lastSelectedEditMode.
        startPointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, double newValue) {
                applyFilterValue((float) newValue);
            }
        });
        sbRotateBar.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {
                // Stops any running fit animation so it does not fight the user's scroll.
                gestureCropImageView.cancelAllAnimations();
            }

            @Override
            public void onScroll(float delta, float totalDistance) {
                // Wheel moves rotate the image only in the rotation tool. The label shows the
                // angle truncated toward zero, so 12.8 shows as 12°.
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    gestureCropImageView.postRotate(delta / ROTATE_WIDGET_SENSITIVITY_COEFFICIENT);
                    tvAdjustValue.setText(String.valueOf((int) gestureCropImageView.getCurrentAngle()) + "°");
                }
            }

            @Override
            public void onScrollEnd() {
                // When scrolling stops, the rotated image is scaled and moved back to fill the
                // crop window.
                gestureCropImageView.setImageToWrapCropBounds();
            }
        });
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        // Frame thumbnails scroll horizontally. Their adapter is set later in onEvent.
        rvFrameThumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Maps a slider position to the open tool's filter parameter, stores the position in that
     * tool's last* field, and re-renders. Cancel also uses it, passing the committed value so the
     * filter and the pending field go back together. Modes with no case here, such as -1 or
     * rotation, only re-render.
     */
    private void applyFilterValue(float newValue) {
        switch (lastSelectedEditMode) {
            case EDIT_MODE_BRIGHTNESS:
                // Brightness slider -100..100 becomes -0.1..0.1; for example, -50 gives -0.05.
                gpuImageBrightnessFilter.setBrightness(newValue / 1000);
                lastBrightnessValue = (int) newValue;
                break;
            case EDIT_MODE_CONTRAST:
                // 0 gives 1. A positive value is divided by 500 and then by max(1, structure / 40)
                // in integer math, so 100 gives 1.2 when structure is below 80 and 1.1 when
                // structure is 80 to 100. A negative value gives 1 + value / 500, so -100 gives
                // 0.8.
                if (newValue == 0)
                    gpuImageContrastFilter.setContrast(1.0f);
                else if (newValue > 0)
                    gpuImageContrastFilter.setContrast((newValue / 500) / Math.max(1, lastStructureValue / 40) + 1.0f);
                else if (newValue < 0)
                    gpuImageContrastFilter.setContrast(1.0f + (newValue / 500));
                lastContrastValue = (int) newValue;
                break;
            case EDIT_MODE_STRUCTURE:
                // Structure 0..100 drives both filters in its pair. For example, 100 gives
                // sharpness 100 / 75 ≈ 1.33 and contrast (100 / 2) / 33 / 6 + 1 ≈ 1.25, while 0
                // gives sharpness 0 and contrast 1.
                gpuImageStructureSharpen.setSharpness(newValue / 75);
                if (newValue == 0)
                    gpuImageStructureContrast.setContrast(1.0f);
                else if (newValue > 0)
                    gpuImageStructureContrast.setContrast((newValue / 2) / 33 / 6 + 1.0f);
                lastStructureValue = (int) newValue;
                break;
            case EDIT_MODE_WARMTH:
                // The temperature scale differs on each side of 5000: +100 gives 5000 + 30 × 100 =
                // 8000, and -100 gives 5000 - 10 × 100 = 4000.
                if (newValue == 0)
                    gpuImageWhiteBalanceFilter.setTemperature(5000f);
                else if (newValue > 0) {
                    gpuImageWhiteBalanceFilter.setTemperature(5000f + (30) * newValue);
                } else if (newValue < 0) {
                    gpuImageWhiteBalanceFilter.setTemperature(5000f + (10) * newValue);
                }
                lastWarmthValue = (int) newValue;
                break;
            case EDIT_MODE_SATURATION:
                // -100..100 becomes saturation 0..2, so -100 removes all color and 50 gives 1.5.
                if (newValue == 0)
                    gpuImageSaturationFilter.setSaturation(1f);
                else
                    gpuImageSaturationFilter.setSaturation(1 + (newValue / 100));
                lastSaturationValue = (int) newValue;
                break;
            case EDIT_MODE_SHARPNESS:
                // 0..100 is divided by 200, then by the pending structure value when that value is
                // nonzero. For example, 100 gives 0.5 with structure 0 and 0.025 with structure
                // 20.
                gpuImageSharpenFilter.setSharpness((newValue / 200) / (lastStructureValue == 0 ? 1 : lastStructureValue));
                lastSharpenValue = (int) newValue;
                break;
            case EDIT_MODE_FADE:
                // Fade 0..100 moves the fade vignette's start from 0 to 100 / 18 ≈ 5.56; for
                // example, 50 gives about 2.78.
                gpuImageFadeFilter.setVignetteStart(newValue / 18);
                lastFadeValue = (int) newValue;
                break;
            case EDIT_MODE_HIGHLIGHT:
                // -100..100 becomes highlights 0..2.
                gpuImageHighlightShadowFilter.setHighlights(1f + (newValue / 100));
                lastHighlightValue = (int) newValue;
                break;
            case EDIT_MODE_SHADOWS:
                // -100..100 becomes shadows 1 - 1/3 to 1 + 1/3, about 0.67 to 1.33, a gentler
                // scale than highlights.
                gpuImageHighlightShadowFilter.setShadows(1f + (newValue / 300));
                lastShadowValue = (int) newValue;
                break;
            case EDIT_MODE_VIGNETTE:
                // 0..100 pulls the vignette start in from .75 to .75 - 100/300 ≈ 0.42; for
                // example, 30 gives 0.65.
                gpuImageVignetteFilter.setVignetteStart(.75f - (newValue / 300));
                lastVignetteValue = (int) newValue;
                break;
            case EDIT_MODE_COLOR:
                // The same slider edits whichever tint target is selected. Its strength is value /
                // 200, so 50 gives 0.25, the same value colorEffectClicked sets for a new color.
                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    gpuImageHighlightShadowTintFilter.setShadowIntensity(newValue / 200);
                    lastShadowColorValue = (int) newValue;
                } else {
                    gpuImageHighlightShadowTintFilter.setHighlightIntensity(newValue / 200);
                    lastHighlightColorValue = (int) newValue;
                }
                break;
            case EDIT_MODE_CUSTOM_FILTER:
                // Without a selected tone curve the value is neither applied nor stored, so Done
                // keeps the previous strength.
                if (lastSelectedToneCurveFilter != null) {
                    lastSelectedToneCurveFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, (int) newValue);
                    lastCustomFilterValue = (int) newValue;
                }
        }
        // A render is requested after every call, even when no case matched.
        gpuImageView.requestRender();
    }

    /**
     * Captures the GPU view on a background thread and writes it as a JPEG. Results and errors are
     * posted through a Handler made in the constructor, which binds to the constructing thread's
     * looper; saveToPictures builds the task from a click handler, on the main thread.
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {

        private final String mFolderName;
        private final String mFileName;
        private final int mWidth;
        private final int mHeight;
        private final OnPictureSavedListener mListener;
        private final Handler mHandler;

        public SaveTask(String folderName,
                        String fileName,
                        OnPictureSavedListener listener) {
            // Width and height of 0 select a capture at the view's own size.
            this(folderName, fileName, 0, 0, listener);
        }

        public SaveTask(String folderName,
                        String fileName,
                        int width,
                        int height,
                        OnPictureSavedListener listener) {
            mFolderName = folderName;
            mFileName = fileName;
            mWidth = width;
            mHeight = height;
            mListener = listener;
            mHandler = new Handler();
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                // A nonzero width selects the sized capture; otherwise the view's current size is
                // used.
                if (mWidth != 0) {
                    bitmap = gpuImageView.capture(mWidth, mHeight);
                }
                else bitmap = gpuImageView.capture();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interruption or OutOfMemoryError, the cropped bitmap is written instead,
                // without the GPU filters.
                bitmap = croppedBitmap;
            } catch (OutOfMemoryError e) {
                bitmap = croppedBitmap;
            } finally {
                // finally makes the write run on every path, including after the fallbacks above.
                saveImage(mFolderName, mFileName, bitmap);
            }
            return null;
        }

        /**
         * Writes img as a JPEG at folderName/fileName under the public DCIM directory, creating
         * missing folders. The listener gets the File on the Handler's thread; on failure a toast
         * is posted instead.
         */
        private void saveImage(String folderName, String fileName, Bitmap img) {
            final File path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            FileOutputStream fos = null;
            // folderName starts with "/", giving DCIM//Ixlaza/...; File collapses the doubled
            // separator.
            final File file = new File(path, folderName + "/" + fileName);
            try {
                // The mkdirs result is not checked. If the folder cannot be created, the stream
                // throws FileNotFoundException, and a failed write makes compress return false:
                // either way the listener is not called and the person is told so below.
                file.getParentFile().mkdirs();
                fos = new FileOutputStream(file);
                // JPEG quality 80. onPictureSaved is posted only after the picture is written.
                if (!img.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    // Turning a false compress result into IOException sends it to the same error
                    // path as a stream that could not be opened.
                    throw new IOException("Could not write " + file);
                }
                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onPictureSaved(file);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The toast is posted to the Handler's thread because this code runs in
                // doInBackground.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(ImageEditorActivity.this, getString(R.string.error_on_edited_photo_save));
                    }
                });
            }
        }
    }

    @OnClick({
        R.id.ll_adjust_button, R.id.ll_warmth_button, R.id.ll_brightness_button, R.id.ll_frames_button,
        R.id.ll_contrast_button, R.id.ll_fade_button, R.id.ll_saturation_button, R.id.ll_sharpness_button,
        R.id.ll_structure_button, R.id.ll_highlights_button, R.id.ll_shadows_button, R.id.ll_vignette_button,
        R.id.ll_color_button
    }) public void adjustButtonClicked(View view) {
        gpuImageView.setVisibility(View.VISIBLE);
        gestureCropImageView.setVisibility(View.GONE);
        sbRotateBar.setVisibility(View.GONE);
        startPointSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);
        editTypesScrollContainer.setVisibility(View.GONE);
        seekbarContainer.setVisibility(View.VISIBLE);
        llEditTypeButtons.setVisibility(View.GONE);
        llEditActionButtons.setVisibility(View.VISIBLE);
        // The frame marker follows the committed frame value, not the pending one.
        if ((int) appliedEdits.get(EDIT_MODE_FRAMES) == 0) {
            vFrameActive.setVisibility(View.GONE);
        } else vFrameActive.setVisibility(View.VISIBLE);
        // lastSelectedEditMode is set before setProgress in each case, so any value change the
        // slider reports while it moves goes to the newly opened tool.
        switch (view.getId()) {
            case R.id.ll_structure_button:
                lastSelectedEditMode = EDIT_MODE_STRUCTURE;
                startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_STRUCTURE));
                tvTitle.setText("STRUCTURE");
                break;
            case R.id.ll_vignette_button:
                lastSelectedEditMode = EDIT_MODE_VIGNETTE;
                startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_VIGNETTE));
                tvTitle.setText("VIGNETTE");
                break;
            case R.id.ll_shadows_button:
                lastSelectedEditMode = EDIT_MODE_SHADOWS;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_SHADOWS));
                tvTitle.setText("SHADOWS");
                break;
            case R.id.ll_highlights_button:
                lastSelectedEditMode = EDIT_MODE_HIGHLIGHT;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_HIGHLIGHT));
                tvTitle.setText("HIGHLIGHT");
                break;
            case R.id.ll_fade_button:
                lastSelectedEditMode = EDIT_MODE_FADE;
                startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_FADE));
                tvTitle.setText("FADE");
                break;
            case R.id.ll_saturation_button:
                lastSelectedEditMode = EDIT_MODE_SATURATION;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_SATURATION));
                tvTitle.setText("SATURATION");
                break;
            case R.id.ll_adjust_button:
                // The adjust tool swaps the GPU preview for the crop view and the slider for the
                // rotation wheel, and hides the frame overlay while rotating. The mode becomes
                // rotation, the only mode the wheel responds to.
                ivRotatePhoto.setVisibility(View.VISIBLE);
                startPointSeekBar.setVisibility(View.GONE);
                sbRotateBar.setVisibility(View.VISIBLE);
                tvAdjustValue.setVisibility(View.VISIBLE);
                ivResetAdjust.setVisibility(View.VISIBLE);
                lastSelectedEditMode = EDIT_MODE_ADJUST_ROTATION;
                ivSelectedFrame.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.GONE);
                gestureCropImageView.setVisibility(View.VISIBLE);
                tvTitle.setText("ADJUST PHOTO");
                break;
            case R.id.ll_contrast_button:
                lastSelectedEditMode = EDIT_MODE_CONTRAST;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_CONTRAST));
                tvTitle.setText("CONTRAST");
                break;
            case R.id.ll_brightness_button:
                lastSelectedEditMode = EDIT_MODE_BRIGHTNESS;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_BRIGHTNESS));
                tvTitle.setText("BRIGHTNESS");
                break;
            case R.id.ll_warmth_button:
                lastSelectedEditMode = EDIT_MODE_WARMTH;
                startPointSeekBar.setAbsoluteMinMaxValue(-100, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_WARMTH));
                tvTitle.setText("WARMTH");
                break;
            case R.id.ll_sharpness_button:
                lastSelectedEditMode = EDIT_MODE_SHARPNESS;
                lastSelectedEditMode = EDIT_MODE_SHARPNESS;
                startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_SHARPNESS));
                tvTitle.setText("SHARPEN");
                break;
            case R.id.ll_frames_button:
                // The frames tool shows the frame thumbnails in place of the slider. Picking one
                // changes lastFrameBlendValue through the adapter callback in onEvent.
                lastSelectedEditMode = EDIT_MODE_FRAMES;
                rvFrameThumbnails.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                tvTitle.setText("FRAMES");
                break;
            case R.id.ll_color_button:
                lastSelectedEditMode = EDIT_MODE_COLOR;
                // The color tool shows the swatches in place of the slider. The slider is still
                // set to the committed strength of the current tint target, so it is right when a
                // swatch is tapped twice.
                llColorFilterTypesContainer.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                    startPointSeekBar.setProgress((int) appliedEdits.get(COLOR_EFFECT_MODE_SHADOW));
                } else {
                    startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                    startPointSeekBar.setProgress((int) appliedEdits.get(COLOR_EFFECT_MODE_HIGHLIGHT));
                }
                tvTitle.setText("COLORS");
                // Shows its hint here rather than at startup, so the first visit to this tool
                // triggers it.
                showColorShowcase();
                break;
        }
    }
    /**
     * A one-time hint pointing at the magenta swatch, keyed by its own showOnce id.
     */
    private void showColorShowcase() {
        FancyShowCaseView.Builder colorAddBuilder = new FancyShowCaseView.Builder(this);
        colorAddBuilder.focusOn(flMagentaColor);
        colorAddBuilder.title("Tap twice to adjust intensity of color");
        colorAddBuilder.showOnce("ieColorMode");
        colorAddBuilder.build().show();
    }
    @OnClick(R.id.iv_reset_adjust) public void onViewClicked(View view) {
        resetRotation();
    }

    /**
     * Rotates by minus the current angle to reach 0 and refits the image. The reset stays pending
     * until Done, so the markers, which read appliedEdits, still show the committed rotation.
     */
    private void resetRotation() {
        gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());
        gestureCropImageView.setImageToWrapCropBounds();
        tvAdjustValue.setText("0°");
        findAndShowActiveEdits();
    }

    @OnClick({
        R.id.tv_edit_cancel, R.id.tv_edit_done
    }) public void onEditActionsClicked(View view) {
        // In the color tool with its slider open, both buttons only go back to the swatches. The
        // switch below still runs, so Done there commits every tool's pending value.
        if (lastSelectedEditMode == EDIT_MODE_COLOR && seekbarContainer.getVisibility() == View.VISIBLE) {
            seekbarContainer.setVisibility(View.GONE);
            llColorFilterTypesContainer.setVisibility(View.VISIBLE);
        } else {
            gpuImageView.setVisibility(View.VISIBLE);
            gestureCropImageView.setVisibility(View.GONE);
            editTypesScrollContainer.setVisibility(View.VISIBLE);
            seekbarContainer.setVisibility(View.GONE);
            llEditTypeButtons.setVisibility(View.VISIBLE);
            llEditActionButtons.setVisibility(View.GONE);
            ivRotatePhoto.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            tvAdjustValue.setVisibility(View.GONE);
            ivResetAdjust.setVisibility(View.GONE);
            llColorFilterTypesContainer.setVisibility(View.GONE);
            rvFrameThumbnails.setVisibility(View.GONE);
            tvTitle.setText("EDIT YOUR PHOTO");
            // Leaving the custom-filter slider returns to the filter row, not the edit row.
            if (lastSelectedEditMode == EDIT_MODE_CUSTOM_FILTER) {
                rvFilterThumbnails.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                editTypesScrollContainer.setVisibility(View.GONE);
            }
        }
        switch (view.getId()) {
            case R.id.tv_edit_cancel:
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    // Rotates back to the committed angle. For example, a current angle of 37 with
                    // 10 committed rotates by -37 + 10 = -27.
                    gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle() + (int) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION));
                    gestureCropImageView.setImageToWrapCropBounds();
                    findAndShowActiveEdits();
                } else {
                    if (lastSelectedEditMode == EDIT_MODE_FRAMES) {
                        // Restores the committed frame blend, so a later Done commits it again.
                        lastFrameBlendValue = (int) appliedEdits.get(EDIT_MODE_FRAMES);
                        gpuImageBlendFilterForFrames.setMix(lastFrameBlendValue);
                    }
                    if (lastSelectedEditMode == EDIT_MODE_COLOR) {
                        // stored values are slider positions, intensities use the same scale as applyFilterValue
                        gpuImageHighlightShadowTintFilter.setHighlightIntensity((int) appliedEdits.get(COLOR_EFFECT_MODE_HIGHLIGHT) / 200f);
                        gpuImageHighlightShadowTintFilter.setShadowIntensity((int) appliedEdits.get(COLOR_EFFECT_MODE_SHADOW) / 200f);
                    } else {
                        // Passing the committed position back through applyFilterValue restores
                        // the filter and also resets that tool's last* field, so a later Done does
                        // not commit the cancelled value.
                        applyFilterValue((int) appliedEdits.get(lastSelectedEditMode));
                    }
                }
                break;
            case R.id.tv_edit_done:
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    // The crop result replaces the GPU image asynchronously, and its callback
                    // hides this dialog.
                    showProgressDialog();
                    cropAndSetTheImage();
                }
                // Done commits every tool's pending value, not only the open tool's. Scale and
                // angle are truncated to int, so an angle of 12.8 is stored as 12.
                appliedEdits.put(EDIT_MODE_ADJUST_SCALE, (int) gestureCropImageView.getCurrentScale());
                appliedEdits.put(EDIT_MODE_ADJUST_ROTATION, (int) gestureCropImageView.getCurrentAngle());
                appliedEdits.put(EDIT_MODE_BRIGHTNESS, lastBrightnessValue);
                appliedEdits.put(EDIT_MODE_CONTRAST, lastContrastValue);
                appliedEdits.put(EDIT_MODE_STRUCTURE, lastStructureValue);
                appliedEdits.put(EDIT_MODE_WARMTH, lastWarmthValue);
                appliedEdits.put(EDIT_MODE_SATURATION, lastSaturationValue);
                appliedEdits.put(EDIT_MODE_FADE, lastFadeValue);
                appliedEdits.put(EDIT_MODE_HIGHLIGHT, lastHighlightValue);
                appliedEdits.put(EDIT_MODE_SHADOWS, lastShadowValue);
                appliedEdits.put(EDIT_MODE_VIGNETTE, lastVignetteValue);
                appliedEdits.put(EDIT_MODE_CUSTOM_FILTER, lastCustomFilterValue);
                appliedEdits.put(EDIT_MODE_SHARPNESS, lastSharpenValue);
                appliedEdits.put(EDIT_MODE_FRAMES, lastFrameBlendValue);
                appliedEdits.put(COLOR_EFFECT_MODE_SHADOW, lastShadowColorValue);
                appliedEdits.put(COLOR_EFFECT_MODE_HIGHLIGHT, lastHighlightColorValue);
                break;
        }
        // The overlay follows the committed frame value, so after Cancel it reflects what was last
        // committed.
        if ((int) appliedEdits.get(EDIT_MODE_FRAMES) == 0) {
            ivSelectedFrame.setVisibility(View.GONE);
        } else ivSelectedFrame.setVisibility(View.VISIBLE);
        findAndShowActiveEdits();
    }

    /**
     * Sends which tools have a nonzero committed value to analytics, then shows or hides each
     * tool's marker by the same test. It reads only appliedEdits, so pending slider values do not
     * count.
     */
    private void findAndShowActiveEdits() {
        // The tone curve flag comes from the current selection, not from appliedEdits.
        AnalyticsTracker.trackActiveEdits(AppUtils.getUserId(getContext()), lastSelectedToneCurveFilter != null, (int) appliedEdits.get(EDIT_MODE_FRAMES) != 0, false, false,
            (int) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION) != 0,
            (int) appliedEdits.get(EDIT_MODE_BRIGHTNESS) != 0, (int) appliedEdits.get(EDIT_MODE_CONTRAST) != 0,
            (int) appliedEdits.get(EDIT_MODE_SHADOWS) != 0,
            (int) appliedEdits.get(EDIT_MODE_HIGHLIGHT) != 0, (int) appliedEdits.get(EDIT_MODE_SATURATION) != 0,
            (int) appliedEdits.get(EDIT_MODE_WARMTH) != 0, (int) appliedEdits.get(EDIT_MODE_VIGNETTE) != 0,
            (int) appliedEdits.get(EDIT_MODE_SHARPNESS) != 0, (int) appliedEdits.get(EDIT_MODE_STRUCTURE) != 0, false,
            (int) appliedEdits.get(EDIT_MODE_FADE) != 0, cameraUsed);
        if ((int) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION) != 0) {
            vAdjustActive.setVisibility(View.VISIBLE);
        } else vAdjustActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_BRIGHTNESS) != 0) {
            vBrightnessActive.setVisibility(View.VISIBLE);
        } else vBrightnessActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_CONTRAST) != 0) {
            vContrastActive.setVisibility(View.VISIBLE);
        } else vContrastActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_STRUCTURE) != 0) {
            vStructureActive.setVisibility(View.VISIBLE);
        } else vStructureActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_WARMTH) != 0) {
            vWarmthActive.setVisibility(View.VISIBLE);
        } else vWarmthActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_SATURATION) != 0) {
            vSaturationActive.setVisibility(View.VISIBLE);
        } else vSaturationActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_FADE) != 0) {
            vFadeActive.setVisibility(View.VISIBLE);
        } else vFadeActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_SHARPNESS) != 0) {
            vSharpnessActive.setVisibility(View.VISIBLE);
        } else vSharpnessActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_HIGHLIGHT) != 0) {
            vHighlightsActive.setVisibility(View.VISIBLE);
        } else vHighlightsActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_SHADOWS) != 0) {
            vShadowsActive.setVisibility(View.VISIBLE);
        } else vShadowsActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_VIGNETTE) != 0) {
            vVignetteActive.setVisibility(View.VISIBLE);
        } else vVignetteActive.setVisibility(View.GONE);
        if ((int) appliedEdits.get(EDIT_MODE_FRAMES) != 0) {
            vFrameActive.setVisibility(View.VISIBLE);
        } else vFrameActive.setVisibility(View.GONE);
        // The color marker shows when either tint target has a nonzero committed strength.
        if ((int) appliedEdits.get(COLOR_EFFECT_MODE_HIGHLIGHT) != 0 ||
            (int) appliedEdits.get(COLOR_EFFECT_MODE_SHADOW) != 0) {
            vColorActive.setVisibility(View.VISIBLE);
        } else vColorActive.setVisibility(View.GONE);
    }

    /**
     * Puts the chosen frame into the blend filter only now, just before saving, and only when a
     * frame value is committed and a frame image is loaded. It then saves and returns the file as
     * ARG_FILE_PATH with RESULT_OK. The activity finishes only from the save callback, so a write
     * that fails with IOException leaves it open.
     */
    @OnClick(R.id.ll_finish_edit) public void onFinishEditClicked() {
        if ((int) appliedEdits.get(EDIT_MODE_FRAMES) != 0 && ivSelectedFrame.getDrawable() != null) {
            gpuImageBlendFilterForFrames.setMix(lastFrameBlendValue);
            Bitmap bmp = ((BitmapDrawable) ivSelectedFrame.getDrawable()).getBitmap();
            // A recycled bitmap is not handed to the filter; the save then runs without the frame
            // bitmap.
            if (!bmp.isRecycled()) {
                gpuImageBlendFilterForFrames.setBitmap(bmp);
                gpuImageView.requestRender();
            }
        }
        // The current time in milliseconds after the fixed prefix keeps file names distinct
        // between saves.
        saveToPictures("/Ixlaza", "inf_" + System.currentTimeMillis() + ".jpg", new OnPictureSavedListener() {
            @Override
            public void onPictureSaved(File file) {
                Intent intent = new Intent();
                // File is Serializable, so it travels in the intent as a serializable extra.
                intent.putExtra(ARG_FILE_PATH, file);
                setResult(RESULT_OK, intent);
                ImageEditorActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.iv_rotate_photo) public void rotatePhoto() {
        // Each tap rotates by -90 degrees, so an angle of 10 becomes -80. The label and the fit
        // update, but nothing is committed until Done.
        gestureCropImageView.postRotate(-90);
        tvAdjustValue.setText(String.valueOf((int) gestureCropImageView.getCurrentAngle()) + "°");
        gestureCropImageView.setImageToWrapCropBounds();
    }

    private void cropAndSetTheImage() {
        // Writes the crop view's current crop as a JPEG of quality 90 to the output URI set in
        // onCreate. In the callback, that file is loaded as the new GPU input and then deleted.
        gestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                try {
                    // Clears the previous image from the GPU renderer before the new one is set.
                    gpuImageView.getGPUImage().deleteImage();
                    File newImg = new File(resultUri.getPath());
                    if (!newImg.exists()) {
                        return;
                    }
                    croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    if (!croppedBitmap.isRecycled()) {
                        gpuImageView.getGPUImage().setImage(croppedBitmap);
                        // sourceBitmap is still live only during the first crop, so the showcase
                        // and the recycle each happen once.
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            setupShowcase();
                            sourceBitmap.recycle();
                        }
                    }
                    // The decoded bitmap is kept in croppedBitmap, so the file beside the source
                    // is no longer needed.
                    newImg.delete();
                    gestureCropImageView.setVisibility(View.GONE);
                    // The thumbnail adapter is built once, from the first crop's bitmap. Later
                    // crops do not rebuild it, and the photo submission below also runs only this
                    // once.
                    if (toneFiltersPreviewAdapter == null) {
                        toneFiltersPreviewAdapter = new CurveToneFiltersPreviewAdapter(ImageEditorActivity.this, filterAssetObjects, croppedBitmap, new CurveToneFiltersPreviewAdapter.ToneCurveFilterSelectionListener() {
                            @Override
                            public void onFilterSelected(ToneCurveFilterAdjuster selectedFilter, boolean filterAdded) {
                                // Any pick resets the committed filter strength to 100. Picking
                                // nothing clears a previous curve by applying it at 0; picking a
                                // filter applies it at full strength, 100.
                                appliedEdits.put(EDIT_MODE_CUSTOM_FILTER, 100);
                                if (selectedFilter == null && lastSelectedToneCurveFilter != null) {
                                    lastSelectedToneCurveFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, 0);
                                    gpuImageView.requestRender();
                                    lastSelectedToneCurveFilter = null;
                                } else if (selectedFilter != null) {
                                    lastSelectedToneCurveFilter = selectedFilter;
                                    selectedFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, 100);
                                    gpuImageView.requestRender();
                                }
                            }

                            @Override
                            public void onFilterDoubleClick(ToneCurveFilterAdjuster selectedFilter, String name) {
                                // A double tap opens the strength slider for that filter with the
                                // same layout steps as adjustButtonClicked. The slider starts at
                                // the committed strength, which the preceding selection reset to
                                // 100.
                                gpuImageView.setVisibility(View.VISIBLE);
                                gestureCropImageView.setVisibility(View.GONE);
                                sbRotateBar.setVisibility(View.GONE);
                                startPointSeekBar.setVisibility(View.VISIBLE);
                                lastSelectedEditMode = EDIT_MODE_CUSTOM_FILTER;
                                startPointSeekBar.setAbsoluteMinMaxValue(0, 100);
                                startPointSeekBar.setProgress((int) appliedEdits.get(EDIT_MODE_CUSTOM_FILTER));
                                tvTitle.setText(name.toUpperCase(Locale.US));
                                doneButton.setVisibility(View.GONE);
                                editTypesScrollContainer.setVisibility(View.GONE);
                                seekbarContainer.setVisibility(View.VISIBLE);
                                llEditTypeButtons.setVisibility(View.GONE);
                                llEditActionButtons.setVisibility(View.VISIBLE);
                                rvFilterThumbnails.setVisibility(View.GONE);
                            }
                        });
                        rvFilterThumbnails.setLayoutManager(new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        rvFilterThumbnails.setAdapter(toneFiltersPreviewAdapter);
                        // Adds an entry whose path, name and id are all null, before any
                        // downloaded filters that finish later.
                        addToFilterContainer(null, null, null);
                        // Uses the ids from onCreate, which are 0 in a circle-crop session.
                        PhotoBoothService.getInstance().submitPhoto(activityId, productId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also reached after a caught exception, so a failed decode still clears the
                // dialog.
                hideProgressDialog();
            }

            @Override
            public void onCropFailure(Throwable t) {
                // The crop failed, and no GPU image was changed.
                t.printStackTrace();
                // The dialog shown before the crop is hidden here too, so the editor is usable again.
                hideProgressDialog();
            }
        });
    }

    /**
     * Swaps to the filter row and highlights its tab. It is also reached when the filter showcase
     * is dismissed.
     */
    @OnClick(R.id.tv_filter_mode) public void openFilterMode() {
        rvFilterThumbnails.setVisibility(View.VISIBLE);
        editTypesScrollContainer.setVisibility(View.GONE);
        tvEditMode.setTextColor(getResources().getColor(R.color.dark_text));
        tvFilterMode.setTextColor(getResources().getColor(R.color.inf_black));
    }

    /**
     * Swaps back to the edit-tool row and highlights the edit tab.
     */
    @OnClick(R.id.tv_edit_mode) public void showEditOptions() {
        rvFilterThumbnails.setVisibility(View.GONE);
        editTypesScrollContainer.setVisibility(View.VISIBLE);
        tvEditMode.setTextColor(getResources().getColor(R.color.inf_black));
        tvFilterMode.setTextColor(getResources().getColor(R.color.dark_text));
    }

    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Queues a download of the asset's URL with the default retry policy, and stores the Asset as
     * context for filterDownloadListener. The destination is the cache directory string followed
     * directly by the asset name, built the same way as the existence check in onEvent, so a file
     * downloaded here is found on the next event.
     */
    private void downloadFilter(Asset asset) {
        com.thin.downloadmanager.DownloadRequest downloadRequest;
        Uri uri = Uri.parse(asset.url);
        Uri resultUri = Uri.parse(getExternalCacheDir().toString() + asset.name);
        downloadRequest = new com.thin.downloadmanager.DownloadRequest(uri);
        downloadRequest.setRetryPolicy(new com.thin.downloadmanager.DefaultRetryPolicy());
        downloadRequest.setDestinationURI(resultUri);
        downloadRequest.setDownloadContext(asset);
        downloadRequest.setStatusListener(filterDownloadListener);
        downloadManager.add(downloadRequest);
    }

    /**
     * Handles the asset response: it lists filters, downloading those not yet cached, and builds
     * the frame choices. Filters without a URL are skipped. event.response must be a
     * PhotoBoothAssetResponse, or the casts throw.
     */
    public void onEvent(com.ixlaza.api.ApiEvents.PhotoBoothAssetsEvent event) {
        hideProgressDialog();
        for (Asset filter : ((PhotoBoothAssetResponse) event.response).filters) {
            if (!TextUtils.isEmpty(filter.url)) {
                File check = new File(getExternalCacheDir().toString() + filter.name);
                if (check.exists()) addToFilterContainer(check.getPath(),
                    filter.name,
                    filter.id);
                else downloadFilter(filter);
            }
        }
        // Frames with a URL become choices; any frame without one adds a None choice instead.
        List<Asset> frames = new ArrayList<>();
        for (Asset frame : ((PhotoBoothAssetResponse) event.response).frames) {
            if (!TextUtils.isEmpty(frame.url)) frames.add(frame);
            else showNoneForFrames = true;
        }
        // The None item, when present, comes first, with id 0 and the none icon.
        List<MenuItemAdapter.Item> menuItems = new ArrayList<>();
        if (showNoneForFrames) {
            MenuItemAdapter.Item noItem = new MenuItemAdapter.Item(0, R.drawable.none_icon, 0);
            noItem.label = "None";
            menuItems.add(noItem);
        }
        for (Asset a: frames) {
            MenuItemAdapter.Item item = new MenuItemAdapter.Item(0, a.url, a.id);
            item.label = a.name;
            menuItems.add(item);
        }
        // Exactly one real frame and no None: the frames tool is hidden and that frame is loaded
        // and shown directly. No items: the tool is hidden. Otherwise the frames row gets an
        // adapter.
        if (!showNoneForFrames && menuItems.size() == 1) {
            llFramesButton.setVisibility(View.GONE);
            showProgressDialog();
            ImageLoader.with(this).load(menuItems.get(0).url).thumbnail(0.1f).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    // The frame is shown and marked pending with blend value 1. appliedEdits keeps
                    // 0 until a Done commits it, and only a committed value makes
                    // onFinishEditClicked blend the frame.
                    lastFrameBlendValue = 1;
                    ivSelectedFrame.setImageDrawable(resource);
                    ivSelectedFrame.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            });
        } else if (menuItems.size() == 0) {
            llFramesButton.setVisibility(View.GONE);
        } else {
            rvFrameThumbnails.setAdapter(new MenuItemAdapter(
                menuItems, new MenuItemAdapter.OnMenuChangeListener() {
                @Override
                public void onChanged(final MenuItemAdapter.Item item, final String share) {
                    // A null share means None was picked. The pending blend value goes back to 0
                    // and the overlay is hidden.
                    if (share == null) {
                        lastFrameBlendValue = 0;
                        ivSelectedFrame.setVisibility(View.GONE);
                    } else {
                        showProgressDialog();
                        // A small thumbnail, 10 percent of full size, is requested first. The
                        // overlay and the pending value change only once the frame loads, and that
                        // also hides the dialog.
                        ImageLoader.with(ImageEditorActivity.this).load(share).thumbnail(0.1f).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                lastFrameBlendValue = 1;
                                ivSelectedFrame.setImageDrawable(resource);
                                ivSelectedFrame.setVisibility(View.VISIBLE);
                                hideProgressDialog();
                            }
                        });
                    }
                }
            }, null, imageSourcePath));
        }
        // A circle-crop session never offers frames, whatever branch ran above.
        if (fvCircleCropView.getVisibility() == View.VISIBLE) {
            llFramesButton.setVisibility(View.GONE);
        }
    }

    /**
     * SaveTask calls this through its Handler, only after the JPEG was written.
     */
    public interface OnPictureSavedListener {
        void onPictureSaved(File file);
    }

    /**
     * Uses the three-argument SaveTask constructor, so the capture is taken at the GPU view's own
     * size.
     */
    public void saveToPictures(String folderName, String fileName, ImageEditorActivity.OnPictureSavedListener listener) {
        new SaveTask(folderName, fileName, listener).execute();
    }

    @OnClick({
        R.id.tv_color_effect_shadow, R.id.tv_color_effect_highlight
    }) public void colorEffectTypeClicked(View view) {
        // Switches the tint target between shadows and highlights and shows the outer ring on the
        // swatch remembered for that target. It does not change the filter or the slider.
        switch (view.getId()) {
            case R.id.tv_color_effect_shadow:
                lastSelectedColorEffectMode = COLOR_EFFECT_MODE_SHADOW;
                tvColorEffectShadow.setTextColor(getResources().getColor(R.color.dark_text));
                tvColorEffectHighlight.setTextColor(getResources().getColor(R.color.light_text));
                //update color circles active and focus
                vNoneOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_NONE ? View.VISIBLE : View.GONE);
                vYellowOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_YELLOW ? View.VISIBLE : View.GONE);
                vOrangeOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_ORANGE ? View.VISIBLE : View.GONE);
                vRedOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_RED ? View.VISIBLE : View.GONE);
                vMagentaOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_MAGENTA ? View.VISIBLE : View.GONE);
                vPurpleOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_PURPLE ? View.VISIBLE : View.GONE);
                vUltramarineOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_UTRAMARINE ? View.VISIBLE : View.GONE);
                vBlueOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_BLUE ? View.VISIBLE : View.GONE);
                vGreenOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_GREEN ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_color_effect_highlight:
                lastSelectedColorEffectMode = COLOR_EFFECT_MODE_HIGHLIGHT;
                tvColorEffectShadow.setTextColor(getResources().getColor(R.color.light_text));
                tvColorEffectHighlight.setTextColor(getResources().getColor(R.color.dark_text));
                //update color circles active and focus
                vNoneOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_NONE ? View.VISIBLE : View.GONE);
                vYellowOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_YELLOW ? View.VISIBLE : View.GONE);
                vOrangeOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_ORANGE ? View.VISIBLE : View.GONE);
                vRedOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_RED ? View.VISIBLE : View.GONE);
                vMagentaOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_MAGENTA ? View.VISIBLE : View.GONE);
                vPurpleOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_PURPLE ? View.VISIBLE : View.GONE);
                vUltramarineOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_UTRAMARINE ? View.VISIBLE : View.GONE);
                vBlueOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_BLUE ? View.VISIBLE : View.GONE);
                vGreenOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_GREEN ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @OnClick({
        R.id.fl_none_color, R.id.fl_yellow_color, R.id.fl_orange_color, R.id.fl_red_color,
        R.id.fl_magenta_color, R.id.fl_purple_color, R.id.fl_ultramarine_color, R.id.fl_blue_color,
        R.id.fl_green_color
    }) public void colorEffectClicked(View view) {
        vNoneOuterCircle.setVisibility(View.GONE);
        vYellowOuterCircle.setVisibility(View.GONE);
        vOrangeOuterCircle.setVisibility(View.GONE);
        vRedOuterCircle.setVisibility(View.GONE);
        vMagentaOuterCircle.setVisibility(View.GONE);
        vPurpleOuterCircle.setVisibility(View.GONE);
        vUltramarineOuterCircle.setVisibility(View.GONE);
        vBlueOuterCircle.setVisibility(View.GONE);
        vGreenOuterCircle.setVisibility(View.GONE);
        float[] newColor = new float[4];
        int newType = COLOR_MODE_NONE;
        switch (view.getId()) {
            case R.id.fl_none_color:
                // None sets the target's tint color to opaque black, records a pending strength of
                // 0 and returns without opening the slider.
                newColor = new float[]{0.0f, 0.0f, 0.0f, 1};
                newType = COLOR_MODE_NONE;
                vNoneOuterCircle.setVisibility(View.VISIBLE);
                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    lastShadowColorValue = 0;
                    gpuImageHighlightShadowTintFilter.setShadowColor(newColor);
                    lastSelectedShadowColorMode = newType;
                } else {
                    lastHighlightColorValue = 0;
                    gpuImageHighlightShadowTintFilter.setHighlightColor(newColor);
                    lastSelectedHighlightColorMode = newType;
                }
                gpuImageView.requestRender();
                return;
            case R.id.fl_yellow_color:
                newColor = new float[]{0.98f, 1.0f, 0.1f, 1};
                newType = COLOR_MODE_YELLOW;
                vYellowOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_orange_color:
                newColor = new float[]{1.0f, 0.6f, 0.2f, 1};
                newType = COLOR_MODE_ORANGE;
                vOrangeOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_red_color:
                newColor = new float[]{1.0f, 0.0f, 0.0f, 1};
                newType = COLOR_MODE_RED;
                vRedOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_magenta_color:
                newColor = new float[]{0.85f, 0.0f, 0.95f, 1};
                newType = COLOR_MODE_MAGENTA;
                vMagentaOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_purple_color:
                newColor = new float[]{0.4f, 0f, 1f, 1};
                newType = COLOR_MODE_PURPLE;
                vPurpleOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_ultramarine_color:
                newColor = new float[]{0.0f, 0.0f, 1.0f, 1};
                newType = COLOR_MODE_UTRAMARINE;
                vUltramarineOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_blue_color:
                newColor = new float[]{0.0f, 0.9f, 0.95f, 1f};
                newType = COLOR_MODE_BLUE;
                vBlueOuterCircle.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_green_color:
                newColor = new float[]{0.0f, 1.0f, 0.0f, 1};
                newType = COLOR_MODE_GREEN;
                vGreenOuterCircle.setVisibility(View.VISIBLE);
                break;
        }
        // Tapping the swatch already chosen for the current target opens the strength slider in
        // place of the swatches; this is the second tap named in the color hint.
        if (lastSelectedHighlightColorMode == newType && lastSelectedColorEffectMode == COLOR_EFFECT_MODE_HIGHLIGHT ||
            (lastSelectedShadowColorMode == newType && lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW)) {
            seekbarContainer.setVisibility(View.VISIBLE);
            llColorFilterTypesContainer.setVisibility(View.GONE);
        } else {
            // A new color starts at slider 50, which is intensity 50 / 200 = 0.25, and becomes the
            // remembered swatch for the current target.
            if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                gpuImageHighlightShadowTintFilter.setShadowIntensity(.25f);
                gpuImageHighlightShadowTintFilter.setShadowColor(newColor);
                lastSelectedShadowColorMode = newType;
                lastShadowColorValue = 50;
            } else {
                gpuImageHighlightShadowTintFilter.setHighlightIntensity(.25f);
                gpuImageHighlightShadowTintFilter.setHighlightColor(newColor);
                lastSelectedHighlightColorMode = newType;
                lastHighlightColorValue = 50;
            }
            // The slider is moved to match the new strength while it is still hidden, so it shows
            // 50 when it is next opened.
            startPointSeekBar.setProgress(50);
            gpuImageView.requestRender();
        }
    }
}
