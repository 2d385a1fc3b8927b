/*
 * Runs a photo editor screen. The picked image is loaded, copied to the cache and cropped square,
 * and the crop is drawn through one fixed chain of GPU filters. Each tool button sets
 * lastSelectedEditMode and opens a slider, colour swatches or frame thumbnails. Slider moves pass
 * through applyFilterValue into a filter and a pending last*Value field; Done copies every pending
 * value into appliedEdits, and Cancel reapplies the confirmed one. Finish captures the render in a
 * background task, writes a JPEG under the cache directory and returns that file as the activity
 * result.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evernote.android.state.State;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.PhotoBoothAssetsEvent;
import com.ixlaza.api.ApiServices.PhotoBoothService;
import com.ixlaza.model.photobooth.Asset;
import com.ixlaza.model.photobooth.FilterAssetObject;
import com.ixlaza.ui.adapter.CurveToneFiltersPreviewAdapter;
import com.ixlaza.ui.util.imgeditor.MenuItemAdapter;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUCustomImageView;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageCustomFilterGroup;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageCustomHighlightShadowFilter;
import com.ixlaza.ui.util.imgeditor.gpuimage.GPUImageHighlightShadowTintFilter;
import com.ixlaza.ui.util.imgeditor.gpuimage.ToneCurveFilterAdjuster;
import com.ixlaza.ui.view.CustomCropImageView;
import com.ixlaza.ui.view.FocusView;
import com.ixlaza.ui.view.StartPointSeekBar;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Edit state is kept in two layers: the last*Value fields hold the slider positions being tried,
 * and appliedEdits holds the values confirmed with Done. The indicator dots and the analytics call
 * read only the confirmed layer.
 */
public class ImageEditorActivity extends BaseActivity {

    /**
     * Key of the result extra that carries the saved File when editing finishes.
     */
    public static final String ARG_FILE_PATH = "file_path";

    /**
     * Intent extra with the Uri of the image to edit; it is read only when the activity starts
     * fresh.
     */
    public static final String ARG_IMAGE_PATH = "arg_image_path";

    /**
     * Intent extras with the two ids. When both are -1 the editor switches to a circular crop
     * without frames and stores 0 for each instead.
     */
    public static final String ARG_PRODUCT_ID = "product_id";

    public static final String ARG_ACTIVITY_ID = "activity_id";

    public static final String ARG_CAMERA_USED = "camera_used";

    /**
     * Edit mode ids are also keys of appliedEdits, alongside the colour effect ids 301 and 302, so
     * every id used as a key must stay distinct across both groups.
     */
    private static final int EDIT_MODE_ADJUST_SCALE = 1;

    private static final int EDIT_MODE_ADJUST_ROTATION = 2;

    private static final int EDIT_MODE_BRIGHTNESS = 3;

    private static final int EDIT_MODE_CONTRAST = 4;

    private static final int EDIT_MODE_STRUCTURE = 5;

    private static final int EDIT_MODE_WARMTH = 6;

    private static final int EDIT_MODE_SATURATION = 7;

    private static final int EDIT_MODE_FADE = 8;

    private static final int EDIT_MODE_HIGHLIGHT = 9;

    private static final int EDIT_MODE_SHADOWS = 10;

    private static final int EDIT_MODE_VIGNETTE = 11;

    private static final int EDIT_MODE_SHARPNESS = 13;

    private static final int EDIT_MODE_CUSTOM_FILTER = 14;

    private static final int EDIT_MODE_FRAMES = 15;

    private static final int EDIT_MODE_COLOR = 12;

    /**
     * Divisor from wheel scroll distance to degrees: a scroll delta of 84 rotates the image by 2
     * degrees.
     */
    private static final int ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42;

    /**
     * Which half of the tint the swatches and slider act on; these two ids are also the
     * appliedEdits keys for the shadow and highlight tint intensities.
     */
    private static final int COLOR_EFFECT_MODE_SHADOW = 301;

    private static final int COLOR_EFFECT_MODE_HIGHLIGHT = 302;

    /**
     * Ids of the swatch chosen for each tint target, compared in colorEffectClicked to tell a
     * first tap on a swatch from a repeat tap.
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

    /**
     * Number of threads the tone curve download manager runs.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 5;

    public static final String KEY_LAST_PHOTOBOOTH = "key_last_photobooth";

    /**
     * Callback invoked after the edited image is saved.
     */
    public interface OnPictureSavedListener {
        /**
         * Called once the image file has been written.
         *
         * @param file Saved picture file.
         */
        void onPictureSaved(File file);
    }

    /**
     * Crop view used by the adjust tool for rotation and used to produce every square crop; it is
     * shown only while that tool is open.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @BindView(R.id.gestureCropImageView)
    CustomCropImageView gestureCropImageView;

    /**
     * Renders the cropped image through filterGroupWithMask; its capture is what gets saved on
     * finish.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @BindView(R.id.gpuImageView)
    GPUCustomImageView gpuImageView;

    /**
     * One slider shared by all slider tools; its range and start value are set again each time a
     * tool opens.
     */
    @BindView(R.id.sbadjustbrightness)
    StartPointSeekBar startPointSeekBar;

    @BindView(R.id.ll_edit_actions)
    LinearLayout llEditActionButtons;

    /**
     * Uri of the source image, kept across activity recreation with the other saved fields.
     */
    @State
    protected Uri imageSource;

    @BindView(R.id.ivAdjustAngle)
    ImageView ivRotatePhoto;

    @BindView(R.id.ivReset)
    ImageView ivResetAdjust;

    @BindView(R.id.tvEdit)
    TextView tvEditMode;

    @BindView(R.id.rvFrames)
    RecyclerView rvFrameThumbnails;

    @BindView(R.id.seekbar_container)
    RelativeLayout seekbarContainer;

    @BindView(R.id.tv_filter)
    TextView tvFilterMode;

    @BindView(R.id.tv_done)
    TextView doneButton;

    @BindView(R.id.tv_edit_cancel)
    TextView tvEditCancel;

    @BindView(R.id.tv_edit_done)
    TextView tvEditDone;

    @BindView(R.id.tv_adjust_value)
    TextView tvAdjustValue;

    @SuppressWarnings("SpellCheckingInspection")
    @BindView(R.id.svEdits)
    HorizontalScrollView editTypesScrollContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rvFilters)
    RecyclerView rvFilterThumbnails;

    private CurveToneFiltersPreviewAdapter toneFiltersPreviewAdapter;

    @BindView(R.id.sbRotateWidget)
    HorizontalProgressWheelView sbRotateBar;

    @BindView(R.id.llallEdits)
    LinearLayout llEditTypeButtons;

    @BindView(R.id.flHeader)
    FrameLayout flHeader;

    @BindView(R.id.flImageContainer)
    FrameLayout flImageContainer;

    @BindView(R.id.llColorFilterTypes)
    LinearLayout llColorFilterTypesContainer;

    @State
    protected Long activityId;

    @State
    protected Long productId;

    @State
    protected boolean cameraUsed;

    /**
     * Set on the first completed load in the crop view, so later loads there do not start another
     * automatic crop.
     */
    private boolean firstCropDone;

    @BindView(R.id.fv_circle_crop_view)
    FocusView fvCircleCropView;

    @BindView(R.id.v_none_outer_circle)
    View vNoneOuterCircle;

    @BindView(R.id.v_yellow_outer_circle)
    View vYellowOuterCircle;

    @BindView(R.id.v_orange_outer_circle)
    View vOrangeOuterCircle;

    @BindView(R.id.v_red_outer_circle)
    View vRedOuterCircle;

    @BindView(R.id.v_magenta_outer_circle)
    View vMagentaOuterCircle;

    @BindView(R.id.v_purple_outer_circle)
    View vPurpleOuterCircle;

    @BindView(R.id.v_ultramarine_outer_circle)
    View vUltramarineOuterCircle;

    @BindView(R.id.v_blue_outer_circle)
    View vBlueOuterCircle;

    @BindView(R.id.v_green_outer_circle)
    View vGreenOuterCircle;

    @BindView(R.id.v_none_inner_circle)
    View vNoneInnerCircle;

    @BindView(R.id.v_yellow_inner_circle)
    View vYellowInnerCircle;

    @BindView(R.id.v_orange_inner_circle)
    View vOrangeInnerCircle;

    @BindView(R.id.v_red_inner_circle)
    View vRedInnerCircle;

    @BindView(R.id.v_magenta_inner_circle)
    View vMagentaInnerCircle;

    @BindView(R.id.v_purple_inner_circle)
    View vPurpleInnerCircle;

    @BindView(R.id.v_ultramarine_inner_circle)
    View vUltramarineInnerCircle;

    @BindView(R.id.v_blue_inner_circle)
    View vBlueInnerCircle;

    @BindView(R.id.v_green_inner_circle)
    View vGreenInnerCircle;

    @BindView(R.id.fl_none_color)
    FrameLayout flNoneColor;

    @BindView(R.id.fl_yellow_color)
    FrameLayout flYellowColor;

    @BindView(R.id.fl_orange_color)
    FrameLayout flOrangeColor;

    @BindView(R.id.fl_red_color)
    FrameLayout flRedColor;

    @BindView(R.id.fl_magenta_color)
    FrameLayout flMagentaColor;

    @BindView(R.id.fl_purple_color)
    FrameLayout flPurpleColor;

    @BindView(R.id.fl_ultramarine_color)
    FrameLayout flUltramarineColor;

    @BindView(R.id.fl_blue_color)
    FrameLayout flBlueColor;

    @BindView(R.id.fl_green_color)
    FrameLayout flGreenColor;

    @BindView(R.id.ll_color_button)
    LinearLayout llColorButton;

    @BindView(R.id.ll_adjust_button)
    LinearLayout llAdjustButton;

    @BindView(R.id.ll_brightness_button)
    LinearLayout llBrightnessButton;

    @BindView(R.id.ll_contrast_button)
    LinearLayout llContrastButton;

    @BindView(R.id.ll_fade_button)
    LinearLayout llFadeButton;

    @BindView(R.id.ll_highlights_button)
    LinearLayout llHighlightsButton;

    @BindView(R.id.ll_shadows_button)
    LinearLayout llShadowsButton;

    @BindView(R.id.ll_vignette_button)
    LinearLayout llVignetteButton;

    @BindView(R.id.ll_sharpness_button)
    LinearLayout llSharpnessButton;

    @BindView(R.id.ll_warmth_button)
    LinearLayout llWarmthButton;

    @BindView(R.id.ll_saturation_button)
    LinearLayout llSaturationButton;

    @BindView(R.id.ll_structure_button)
    LinearLayout llStructureButton;

    @BindView(R.id.ll_frames_button)
    LinearLayout llFramesButton;

    @BindView(R.id.vAdjustActive)
    View vAdjustActive;

    @BindView(R.id.vColorActive)
    View vColorActive;

    @BindView(R.id.vBrightnessActive)
    View vBrightnessActive;

    @BindView(R.id.vContrastActive)
    View vContrastActive;

    @BindView(R.id.vStructureActive)
    View vStructureActive;

    @BindView(R.id.vWarmthActive)
    View vWarmthActive;

    @BindView(R.id.vSaturationActive)
    View vSaturationActive;

    @BindView(R.id.vFadeActive)
    View vFadeActive;

    @BindView(R.id.vHighlightsActive)
    View vHighlightsActive;

    @BindView(R.id.vShadowsActive)
    View vShadowsActive;

    @BindView(R.id.vSharpnessActive)
    View vSharpnessActive;

    @BindView(R.id.vVigenetteActive)
    View vVignetteActive;

    @BindView(R.id.vFrameActive)
    View vFrameActive;

    @BindView(R.id.tv_color_effect_highlight)
    TextView tvColorEffectHighlight;

    @BindView(R.id.tv_color_effect_shadow)
    TextView tvColorEffectShadow;

    /**
     * Overlay that shows the chosen frame; on finish its bitmap becomes the second input of the
     * frame blend filter.
     */
    @BindView(R.id.ivFrameNew)
    ImageView ivSelectedFrame;

    /**
     * Confirmed value for each edit mode and tint target, filled in onCreate with 0, or 100 for
     * the custom filter. The unchecked (Integer) casts elsewhere rely on every key being present
     * before any click handler runs.
     */
    private Map<Integer, Object> appliedEdits = new HashMap<>();

    /**
     * Outer chain set on the GPU view: the frame blend comes first, followed by
     * gpuImageFilterGroup holding all adjustment filters.
     */
    private GPUImageCustomFilterGroup filterGroupWithMask = new GPUImageCustomFilterGroup();

    private GPUImageCustomFilterGroup gpuImageFilterGroup = new GPUImageCustomFilterGroup();

    private Bitmap sourceBitmap;

    /**
     * Latest crop result shown in the GPU view; SaveTask also saves it without filters when
     * capturing fails.
     */
    private Bitmap croppedBitmap;

    private GPUImageBrightnessFilter gpuImageBrightnessFilter = new GPUImageBrightnessFilter();

    private GPUImageContrastFilter gpuImageContrastFilter = new GPUImageContrastFilter();

    /**
     * Structure is built from its own contrast and sharpen pair, both driven by the structure
     * slider.
     */
    private GPUImageCustomFilterGroup gpuImageStructureFilter = new GPUImageCustomFilterGroup();

    private GPUImageSharpenFilter gpuImageStructureSharpen = new GPUImageSharpenFilter();

    private GPUImageContrastFilter gpuImageStructureContrast = new GPUImageContrastFilter();

    private GPUImageWhiteBalanceFilter gpuImageWhiteBalanceFilter = new GPUImageWhiteBalanceFilter();

    private GPUImageSaturationFilter gpuImageSaturationFilter = new GPUImageSaturationFilter();

    /**
     * Fade reuses a vignette filter with a light grey colour; only its start is moved by the
     * slider, upward from 0.
     */
    private GPUImageVignetteFilter gpuImageFadeFilter = new GPUImageVignetteFilter(
            new PointF(0.5f, 0.5f),
            new float[]{0.8f, 0.8f, 0.8f},
            0.0f,
            -10.0f
    );

    /**
     * Dark vignette whose start moves inward from 0.75 as the slider grows, while its end stays at
     * 0.9.
     */
    private GPUImageVignetteFilter gpuImageVignetteFilter = new GPUImageVignetteFilter(
            new PointF(0.5f, 0.5f),
            new float[]{0.0f, 0.0f, 0.0f},
            0.75f,
            0.9f
    );

    private GPUImageCustomHighlightShadowFilter gpuImageHighlightShadowFilter = new GPUImageCustomHighlightShadowFilter();

    private GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();

    private GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();

    /**
     * Blends the frame bitmap over the image. Its mix stays at 0 until a frame is applied on
     * finish, so the frame has no effect on the rendered preview while editing.
     */
    private GPUImageAlphaBlendFilter gpuImageBlendFilterForFrames = new GPUImageAlphaBlendFilter();

    /**
     * Tints shadows and highlights with the colours picked in the colour tool; intensity is slider
     * position / 200.
     */
    private GPUImageHighlightShadowTintFilter gpuImageHighlightShadowTintFilter = new GPUImageHighlightShadowTintFilter();

    private GPUImageGaussianBlurFilter gpuImageGaussianBlurFilter = new GPUImageGaussianBlurFilter();

    /**
     * Tool that is currently open. It is -1 until the first tool is chosen, and while it matches
     * no case applyFilterValue only re-renders.
     */
    private int lastSelectedEditMode = -1;

    /**
     * Pending slider positions for each tool. applyFilterValue writes them and Done copies them
     * into appliedEdits; Cancel resets the open tool's value to the confirmed one.
     */
    private int lastBrightnessValue;

    private int lastContrastValue;

    private int lastStructureValue;

    private int lastWarmthValue;

    private int lastHighlightValue;

    private int lastShadowValue;

    private int lastVignetteValue;

    private int lastSharpenValue;

    private int lastSaturationValue;

    private int lastFadeValue;

    /**
     * Strength of the selected tone curve in percent; 100 applies the curve in full.
     */
    private int lastCustomFilterValue = 100;

    /**
     * Mix for the frame blend, 0 or 1; it becomes 1 when a single available frame is applied
     * automatically.
     */
    private int lastFrameBlendValue = 0;

    private int lastShadowColorValue = 0;

    private int lastHighlightColorValue = 0;

    /**
     * Tint target the colour tool edits, the shadow side by default.
     */
    private int lastSelectedColorEffectMode = COLOR_EFFECT_MODE_SHADOW;

    private int lastSelectedShadowColorMode = COLOR_MODE_NONE;

    private int lastSelectedHighlightColorMode = COLOR_MODE_NONE;

    /**
     * Tone curve picked in the filter strip, or null when none is active; applyFilterValue ignores
     * strength changes while it is null.
     */
    private ToneCurveFilterAdjuster lastSelectedToneCurveFilter;

    /**
     * Entries for the filter preview strip, collected even before the adapter exists, since this
     * same list is passed to the adapter's constructor.
     */
    private List<FilterAssetObject> filterAssetObjects = new ArrayList<>();

    /**
     * Set when the frames response holds an asset without a url, which adds a None item to the
     * frame items.
     */
    private boolean showNoneForFrames;

    private ThinDownloadManager downloadManager;

    /**
     * Adds each finished tone curve download to the filter strip, reading name and id from the
     * Asset stored as the request's download context; failures and progress are ignored.
     */
    private DownloadStatusListenerV1 filterDownloadListener = new DownloadStatusListenerV1() {
        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            addToFilterContainer(downloadRequest.getDestinationURI().toString(),
                    ((Asset) downloadRequest.getDownloadContext()).name,
                    ((Asset) downloadRequest.getDownloadContext()).id);
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        }
    };

    /**
     * Queue of first-run hints built in setupShowcase.
     */
    private me.toptas.fancyshowcase.FancyShowCaseQueue fancyShowCaseQueue;

    private View.OnClickListener skipShowcaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fancyShowCaseQueue.cancel(true);
        }
    };

    /**
     * Opens one tool. The common part hides the tool list and shows the GPU view, the slider and
     * the Cancel/Done row. The switch then picks the mode, the slider range and a start value
     * taken from appliedEdits, so reopening a tool shows what was last confirmed.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @OnClick({
            R.id.ll_adjust_button,
            R.id.ll_brightness_button,
            R.id.ll_color_button,
            R.id.ll_contrast_button,
            R.id.ll_fade_button,
            R.id.ll_frames_button,
            R.id.ll_highlights_button,
            R.id.ll_saturation_button,
            R.id.ll_shadows_button,
            R.id.ll_sharpness_button,
            R.id.ll_structure_button,
            R.id.ll_vignette_button,
            R.id.ll_warmth_button
    })
    public void adjustButtonClicked(View v) {
        gpuImageView.setVisibility(View.VISIBLE);

        gestureCropImageView.setVisibility(View.GONE);

        sbRotateBar.setVisibility(View.GONE);

        startPointSeekBar.setVisibility(View.VISIBLE);

        doneButton.setVisibility(View.GONE);

        editTypesScrollContainer.setVisibility(View.GONE);

        seekbarContainer.setVisibility(View.VISIBLE);

        llEditTypeButtons.setVisibility(View.GONE);

        llEditActionButtons.setVisibility(View.VISIBLE);

        // The frame indicator follows the confirmed frame value, not the pending one.
        if ((Integer) appliedEdits.get(EDIT_MODE_FRAMES) == 0) {
            vFrameActive.setVisibility(View.GONE);
        } else {
            vFrameActive.setVisibility(View.VISIBLE);
        }

        switch (v.getId()) {

            case R.id.ll_brightness_button:
                lastSelectedEditMode = EDIT_MODE_BRIGHTNESS;

                // Range -100 to 100
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                // The slider starts from the confirmed value: a brightness confirmed at 40 reopens
                // at 40, even if a later try was cancelled.
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_BRIGHTNESS));

                tvTitle.setText(R.string.brightness);
                break;

            case R.id.ll_contrast_button:
                lastSelectedEditMode = EDIT_MODE_CONTRAST;
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_CONTRAST));

                tvTitle.setText(R.string.contrast);
                break;

            case R.id.ll_structure_button:
                lastSelectedEditMode = EDIT_MODE_STRUCTURE;
                // Structure, fade, vignette, sharpness, tone strength and tint use 0 to 100;
                // brightness, contrast, warmth, saturation, highlights and shadows use -100 to
                // 100.
                startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_STRUCTURE));

                tvTitle.setText(R.string.structure);
                break;

            case R.id.ll_warmth_button:
                lastSelectedEditMode = EDIT_MODE_WARMTH;
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_WARMTH));

                tvTitle.setText(R.string.warmth);
                break;

            case R.id.ll_saturation_button:
                lastSelectedEditMode = EDIT_MODE_SATURATION;
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_SATURATION));

                tvTitle.setText(R.string.saturation);
                break;

            case R.id.ll_fade_button:
                lastSelectedEditMode = EDIT_MODE_FADE;
                startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_FADE));

                tvTitle.setText(R.string.fade);
                break;

            case R.id.ll_vignette_button:
                lastSelectedEditMode = EDIT_MODE_VIGNETTE;
                startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_VIGNETTE));

                tvTitle.setText(R.string.vignette);
                break;

            case R.id.ll_highlights_button:
                lastSelectedEditMode = EDIT_MODE_HIGHLIGHT;
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_HIGHLIGHT));

                tvTitle.setText(R.string.highlight);
                break;

            case R.id.ll_shadows_button:
                lastSelectedEditMode = EDIT_MODE_SHADOWS;
                startPointSeekBar.setAbsoluteMinMaxValue(-100.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_SHADOWS));

                tvTitle.setText(R.string.shadows);
                break;

            // Adjust swaps the slider for the rotation wheel and the GPU view for the crop view,
            // and hides the frame overlay while the crop view is shown.
            case R.id.ll_adjust_button:
                ivRotatePhoto.setVisibility(View.VISIBLE);
                startPointSeekBar.setVisibility(View.GONE);
                sbRotateBar.setVisibility(View.VISIBLE);
                tvAdjustValue.setVisibility(View.VISIBLE);
                ivResetAdjust.setVisibility(View.VISIBLE);
                lastSelectedEditMode = EDIT_MODE_ADJUST_ROTATION;
                ivSelectedFrame.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.GONE);
                gestureCropImageView.setVisibility(View.VISIBLE);

                tvTitle.setText(R.string.adjust_photo);
                break;

            // Colour shows the swatch row and hides the slider, which opens only when the selected
            // swatch is tapped again. The slider's range and value are prepared here for the
            // current tint target.
            case R.id.ll_color_button:
                lastSelectedEditMode = EDIT_MODE_COLOR;
                llColorFilterTypesContainer.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                    startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(COLOR_EFFECT_MODE_SHADOW));
                } else {
                    startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                    startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(COLOR_EFFECT_MODE_HIGHLIGHT));
                }
                tvTitle.setText(R.string.colors);
                // Shows the colour hint, at most once for its key.
                showColorShowcase();
                break;

            case R.id.ll_sharpness_button:
                lastSelectedEditMode = EDIT_MODE_SHARPNESS;
                lastSelectedEditMode = EDIT_MODE_SHARPNESS;
                startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);
                startPointSeekBar.setProgress((double) (Integer) appliedEdits.get(EDIT_MODE_SHARPNESS));

                tvTitle.setText(R.string.sharpen);
                break;

            // Frames shows the thumbnail strip instead of the slider.
            case R.id.ll_frames_button:
                lastSelectedEditMode = EDIT_MODE_FRAMES;
                rvFrameThumbnails.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                tvTitle.setText(R.string.frames);
                break;
        }
    }

    /**
     * Rotates back by the current angle to reach 0 and refits the image to the crop bounds.
     * appliedEdits keeps the confirmed angle until Done, so the indicators refreshed here still
     * reflect it.
     */
    private void resetRotation() {
        gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());

        gestureCropImageView.setImageToWrapCropBounds();

        tvAdjustValue.setText("0°");

        findAndShowActiveEdits();
    }

    /**
     * Queues two hints that are shown one after the other, each only once for its key; dismissing
     * the filter hint opens the filter strip.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private void setupShowcase() {
        me.toptas.fancyshowcase.FancyShowCaseView fancyShowCaseViewEdit =
                new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                        .focusOn(tvEditMode)
                        .title(getString(R.string.edit_your_photo_with_range_of_tools))
                        .showOnce("ie" + "EditMode")
                        .enableAutoTextPosition()
                        .build();

        me.toptas.fancyshowcase.FancyShowCaseView fancyShowCaseViewFilters =
                new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                        .focusOn(tvFilterMode)
                        .title(getString(R.string.tap_to_add_a_filter_to_photo))
                        .fitSystemWindows(true)
                        .enableAutoTextPosition()
                        .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {

                            @Override
                            public void onDismiss(final String key) {
                                openFilterMode();
                            }

                            @Override
                            public void onSkipped(final String key) {
                            }
                        })
                        .showOnce("ie" + "FilterMode")
                        .build();

        fancyShowCaseQueue = new me.toptas.fancyshowcase.FancyShowCaseQueue().add(fancyShowCaseViewEdit).add(fancyShowCaseViewFilters);

        fancyShowCaseQueue.show();
    }

    private void showColorShowcase() {
        me.toptas.fancyshowcase.FancyShowCaseView fancyShowCaseViewColor =
                new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                        .focusOn(flMagentaColor)
                        .title(getString(R.string.tap_twice_to_adjust_color))
                        .showOnce("ie" + "ColorMode")
                        .enableAutoTextPosition()
                        .build();

        fancyShowCaseViewColor.show();

    }

    /**
     * Handles a swatch tap. All selection rings are cleared and the tapped ring is shown; what
     * follows depends on whether this swatch is new for the current tint target.
     */
    @OnClick({
            R.id.fl_none_color,
            R.id.fl_yellow_color,
            R.id.fl_orange_color,
            R.id.fl_red_color,
            R.id.fl_magenta_color,
            R.id.fl_purple_color,
            R.id.fl_ultramarine_color,
            R.id.fl_blue_color,
            R.id.fl_green_color,
    })
    public void colorEffectClicked(View v) {
        vNoneOuterCircle.setVisibility(View.GONE);

        vYellowOuterCircle.setVisibility(View.GONE);

        vOrangeOuterCircle.setVisibility(View.GONE);

        vRedOuterCircle.setVisibility(View.GONE);

        vMagentaOuterCircle.setVisibility(View.GONE);

        vPurpleOuterCircle.setVisibility(View.GONE);

        vUltramarineOuterCircle.setVisibility(View.GONE);

        vBlueOuterCircle.setVisibility(View.GONE);

        vGreenOuterCircle.setVisibility(View.GONE);

        int colorMode = COLOR_MODE_NONE;

        float[] colorArray = new float[4];

        switch (v.getId()) {

            // None sets the target's tint to opaque black and its value to 0, then returns early.
            // The repeat-tap check below never runs, so the slider never opens for None.
            case R.id.fl_none_color:
                colorArray = new float[]{0, 0, 0, 1.0f};
                colorMode = COLOR_MODE_NONE;
                vNoneOuterCircle.setVisibility(View.VISIBLE);

                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    lastShadowColorValue = 0;
                    gpuImageHighlightShadowTintFilter.setShadowColor(colorArray);
                    lastSelectedShadowColorMode = COLOR_MODE_NONE;
                } else {
                    lastHighlightColorValue = 0;
                    gpuImageHighlightShadowTintFilter.setHighlightColor(colorArray);
                    lastSelectedHighlightColorMode = COLOR_MODE_NONE;
                }

                gpuImageView.requestRender();
                return;

            case R.id.fl_yellow_color:
                colorArray = new float[]{0.98f, 1.0f, 0.1f, 1.0f};
                colorMode = COLOR_MODE_YELLOW;
                vYellowOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_orange_color:
                colorArray = new float[]{1.0f, 0.6f, 0.2f, 1.0f};
                colorMode = COLOR_MODE_ORANGE;
                vOrangeOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_red_color:
                colorArray = new float[]{1.0f, 0.0f, 0.0f, 1.0f};
                colorMode = COLOR_MODE_RED;
                vRedOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_magenta_color:
                colorArray = new float[]{0.85f, 0.0f, 0.95f, 1.0f};
                colorMode = COLOR_MODE_MAGENTA;
                vMagentaOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_purple_color:
                colorArray = new float[]{0.4f, 0.0f, 1.0f, 1.0f};
                colorMode = COLOR_MODE_PURPLE;
                vPurpleOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_ultramarine_color:
                colorArray = new float[]{0.0f, 0.0f, 1.00f, 1.0f};
                colorMode = COLOR_MODE_UTRAMARINE;
                vUltramarineOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_blue_color:
                colorArray = new float[]{0.0f, 0.9f, 0.95f, 1.0f};
                colorMode = COLOR_MODE_BLUE;
                vBlueOuterCircle.setVisibility(View.VISIBLE);
                break;

            case R.id.fl_green_color:
                colorArray = new float[]{0.0f, 1.00f, 0.0f, 1.0f};
                colorMode = COLOR_MODE_GREEN;
                vGreenOuterCircle.setVisibility(View.VISIBLE);
                break;
        }

        // Tapping the swatch already chosen for the current target opens the intensity slider
        // instead of resetting the tint; this is the tap-twice behaviour the colour hint
        // describes.
        if ((
                lastSelectedHighlightColorMode == colorMode &&
                        lastSelectedColorEffectMode == COLOR_EFFECT_MODE_HIGHLIGHT)
                || lastSelectedShadowColorMode == colorMode &&
                lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {

            seekbarContainer.setVisibility(View.VISIBLE);
            llColorFilterTypesContainer.setVisibility(View.GONE);
        } else {

            // A new swatch starts at intensity 0.25 with the slider at 50, which matches
            // applyFilterValue's mapping: 50 / 200 = 0.25.
            if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                gpuImageHighlightShadowTintFilter.setShadowIntensity(0.25f);
                gpuImageHighlightShadowTintFilter.setShadowColor(colorArray);
                lastSelectedShadowColorMode = colorMode;
                lastShadowColorValue = 50;
            } else {
                gpuImageHighlightShadowTintFilter.setHighlightIntensity(0.25f);
                gpuImageHighlightShadowTintFilter.setHighlightColor(colorArray);
                lastSelectedHighlightColorMode = colorMode;
                lastHighlightColorValue = 50;
            }
            startPointSeekBar.setProgress(50.0);

            gpuImageView.requestRender();
        }
    }

    /**
     * Switches the tint target and restores the selection ring for the swatch already chosen for
     * that target, so the rings always match the target shown. The filter itself is not changed
     * here.
     */
    @OnClick({
            R.id.tv_color_effect_highlight,
            R.id.tv_color_effect_shadow,
    })
    public void colorEffectTypeClicked(View v) {

        switch (v.getId()) {
            case R.id.tv_color_effect_highlight:

                lastSelectedColorEffectMode = COLOR_EFFECT_MODE_HIGHLIGHT;
                tvColorEffectShadow.setTextColor(getResources().getColor(R.color.dark_text));
                tvColorEffectHighlight.setTextColor(getResources().getColor(R.color.blue));

                vNoneOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_NONE ?
                        View.VISIBLE : View.GONE);

                vYellowOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_YELLOW ?
                        View.VISIBLE : View.GONE);

                vOrangeOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_ORANGE ?
                        View.VISIBLE : View.GONE);

                vRedOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_RED ?
                        View.VISIBLE : View.GONE);

                vMagentaOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_MAGENTA ?
                        View.VISIBLE : View.GONE);

                vPurpleOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_PURPLE ?
                        View.VISIBLE : View.GONE);

                vUltramarineOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_UTRAMARINE ?
                        View.VISIBLE : View.GONE);

                vBlueOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_BLUE ?
                        View.VISIBLE : View.GONE);

                vGreenOuterCircle.setVisibility(lastSelectedHighlightColorMode == COLOR_MODE_GREEN ?
                        View.VISIBLE : View.GONE);

                break;

            case R.id.tv_color_effect_shadow:

                lastSelectedColorEffectMode = COLOR_EFFECT_MODE_SHADOW;
                tvColorEffectShadow.setTextColor(getResources().getColor(R.color.blue));
                tvColorEffectHighlight.setTextColor(getResources().getColor(R.color.dark_text));

                vNoneOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_NONE ?
                        View.VISIBLE : View.GONE);

                vYellowOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_YELLOW ?
                        View.VISIBLE : View.GONE);

                vOrangeOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_ORANGE ?
                        View.VISIBLE : View.GONE);

                vRedOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_RED ?
                        View.VISIBLE : View.GONE);

                vMagentaOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_MAGENTA ?
                        View.VISIBLE : View.GONE);

                vPurpleOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_PURPLE ?
                        View.VISIBLE : View.GONE);

                vUltramarineOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_UTRAMARINE ?
                        View.VISIBLE : View.GONE);

                vBlueOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_BLUE ?
                        View.VISIBLE : View.GONE);

                vGreenOuterCircle.setVisibility(lastSelectedShadowColorMode == COLOR_MODE_GREEN ?
                        View.VISIBLE : View.GONE);

                break;
        }
    }

    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Stops the download manager's threads before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        downloadManager.release();
        super.onDestroy();
    }

    /**
     * Sets up the editor in order: the ids and source Uri, the confirmed values, the filter
     * parameters, the filter chain, the crop and slider listeners, and finally the image load that
     * starts the first crop.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        ButterKnife.bind(this);

        // Intent extras are read only on a fresh start; on recreation these fields are left as
        // they were restored. A missing id extra reads as 0 from Bundle.getLong.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            activityId = getIntent().getExtras().getLong(ARG_ACTIVITY_ID);
            productId = getIntent().getExtras().getLong(ARG_PRODUCT_ID);
            imageSource = getIntent().getExtras().getParcelable(ARG_IMAGE_PATH);
            cameraUsed = getIntent().getExtras().getBoolean(ARG_CAMERA_USED, false);
        }

        // Both ids -1: circular crop without frames
        if (activityId != null && activityId.equals(-1L) && productId != null && productId.equals(-1L)) {
            // Both ids are replaced by 0, so the photo booth call made after the first crop
            // receives 0 for each.
            fvCircleCropView.setVisibility(View.VISIBLE);
            activityId = 0L;
            productId = 0L;
            llFramesButton.setVisibility(View.GONE);
        }

        // Every key later read with an (Integer) cast is filled here. The custom filter starts at
        // 100 so a picked tone curve applies at full strength; every other key starts at 0,
        // meaning no change.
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
        appliedEdits.put(EDIT_MODE_CUSTOM_FILTER, 100);
        appliedEdits.put(COLOR_EFFECT_MODE_SHADOW, 0);
        appliedEdits.put(COLOR_EFFECT_MODE_HIGHLIGHT, 0);

        //  Brightness values
        gpuImageBrightnessFilter.setBrightness(0.0f);

        //  Contrast values
        gpuImageContrastFilter.setContrast(1.0f);

        // White balance and saturation values
        gpuImageWhiteBalanceFilter.setTemperature(5000);
        // These start values, with those just above, are the points applyFilterValue returns to
        // with the slider at 0: brightness 0, contrast 1, temperature 5000 and saturation 1 leave
        // the image unchanged.
        gpuImageSaturationFilter.setSaturation(1.0f);

        // Initial structure values
        gpuImageStructureContrast.setContrast(1.0f);
        gpuImageStructureSharpen.setSharpness(0.0f);

        //Initial fade value
        gpuImageFadeFilter.setVignetteStart(0.0f);

        //Initial highlight and shadows
        gpuImageHighlightShadowFilter.setHighlights(1.0f);
        // 1 for both highlights and shadows is where applyFilterValue lands with the slider at 0,
        // from 1 + 0 / 100 and 1 + 0 / 300.
        gpuImageHighlightShadowFilter.setShadows(1.0f);

        //Vignette initial values
        gpuImageVignetteFilter.setVignetteStart(0.75f);
        // A start of 0.75 is what applyFilterValue sets for a vignette slider at 0, since 0.75 - 0
        // / 300 = 0.75.
        gpuImageVignetteFilter.setVignetteEnd(0.9f);

        //Sharpness initial value
        gpuImageSharpenFilter.setSharpness(0.0f);

        // Gaussian blur initial value
        gpuImageGaussianBlurFilter.setBlurSize(7.5f);

        // Frame blend filter
        gpuImageBlendFilterForFrames.setMix(lastFrameBlendValue);
        // Filters run in the order they are added. The frame blend runs first, then the inner
        // group: brightness, contrast, white balance, saturation, fade, highlight/shadow,
        // vignette, sharpen, blur, tone curve, tint, and the structure pair last.
        filterGroupWithMask.addFilter(gpuImageBlendFilterForFrames);
        filterGroupWithMask.addFilter(gpuImageFilterGroup);

        // Add to the filter group
        gpuImageFilterGroup.addFilter(gpuImageBrightnessFilter);
        gpuImageFilterGroup.addFilter(gpuImageContrastFilter);
        gpuImageFilterGroup.addFilter(gpuImageWhiteBalanceFilter);
        gpuImageFilterGroup.addFilter(gpuImageSaturationFilter);
        gpuImageFilterGroup.addFilter(gpuImageFadeFilter);
        gpuImageFilterGroup.addFilter(gpuImageHighlightShadowFilter);
        gpuImageFilterGroup.addFilter(gpuImageVignetteFilter);
        gpuImageFilterGroup.addFilter(gpuImageSharpenFilter);
        // The blur runs on every render at blur size 7.5; nothing in this class changes it after
        // this line.
        gpuImageFilterGroup.addFilter(gpuImageGaussianBlurFilter);
        gpuImageFilterGroup.addFilter(gpuImageToneCurveFilter);

        // The highlight tint starts with black at zero intensity; the shadow side is left as the
        // filter was constructed until a swatch is tapped.
        gpuImageHighlightShadowTintFilter.setHighlightIntensity(0.0f);
        gpuImageHighlightShadowTintFilter.setHighlightColor(new float[]{0.0f, 0.0f, 0.0f, 1.0f});
        gpuImageFilterGroup.addFilter(gpuImageHighlightShadowTintFilter);

        // Structure filter group
        gpuImageStructureFilter.addFilter(gpuImageStructureContrast);
        gpuImageStructureFilter.addFilter(gpuImageStructureSharpen);
        gpuImageFilterGroup.addFilter(gpuImageStructureFilter);

        // The view renders the outer group, so every filter above affects both the preview and the
        // image captured on finish.
        gpuImageView.setFilter(filterGroupWithMask);

        // Proper cropping / rotating
        gestureCropImageView.setRotateEnabled(false);

        // Gesture rotation is switched off just above, so angle changes come only from the wheel,
        // the 90-degree button, reset and Cancel. Of these callbacks, only load completion does
        // anything.
        gestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }

            @Override
            public void onLoadComplete() {
                // The crop is posted to run later on the main thread rather than inside the load
                // callback; firstCropDone limits the automatic crop to the first completed load.
                gestureCropImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!firstCropDone) {
                            showProgressDialog();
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

        // Every slider move goes straight to applyFilterValue, which reads lastSelectedEditMode to
        // choose the filter.
        startPointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bubbleSeekBar, double progressFloat) {
                applyFilterValue((float) progressFloat);
            }
        });

        final HorizontalProgressWheelView.ScrollingListener scrollingLister = new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {
                gestureCropImageView.cancelAllAnimations();
            }

            @Override
            public void onScroll(float delta, float totalDistance) {
                // The wheel rotates only while the adjust tool is open. A scroll delta of 42 turns
                // the image by 1 degree, and the label shows the angle truncated to whole degrees.
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    gestureCropImageView.postRotate(delta / ROTATE_WIDGET_SENSITIVITY_COEFFICIENT);
                    tvAdjustValue.setText(String.valueOf((int) gestureCropImageView.getCurrentAngle())
                            + "°");
                }
            }

            @Override
            public void onScrollEnd() {
                // Refits the image to cover the crop area once scrolling stops.
                gestureCropImageView.setImageToWrapCropBounds();
            }

        };

        sbRotateBar.setScrollingListener(scrollingLister);

        // Five threads for tone curve downloads; the manager is released in onDestroy.
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        rvFrameThumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Loads the source as a bitmap. The GPU view gets it at once, and a timestamped JPEG copy
        // in the cache feeds the crop view, whose load completion starts the first crop.
        ImageLoader.with(this)
                .asBitmap()
                .load(imageSource)
                .apply(AppUtils.getRequestOptions(this))
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onLoadFailed(Drawable errorDrawable) {
                              super.onLoadFailed(errorDrawable);
                          }

                          @Override
                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                              gpuImageView.setImage(resource);
                              try {
                                  File newSrcFile = new File(getCacheDir(),
                                          System.currentTimeMillis() + "_selectedImg.jpg");
                                  FileUtils.saveBitmap(newSrcFile, resource);
                                  Uri srcUri = Uri.parse(FileUtils.getUriString(ImageEditorActivity.this,
                                          Uri.fromFile(new File(getCacheDir(),
                                                  System.currentTimeMillis() + "_selectedImg.jpg"))));

                                  gestureCropImageView.setImageUri(Uri.fromFile(newSrcFile),
                                          srcUri);
                              } catch (Exception e) {
                                  // A failed copy or Uri lookup is only logged; the square aspect
                                  // ratio and fitting below still run.
                                  e.printStackTrace();
                              }
                              // An aspect ratio of 1 makes every crop square.
                              gestureCropImageView.setTargetAspectRatio(1f);

                              gestureCropImageView.setImageToWrapCropBounds();

                          }
                      }
                );
    }

    /**
     * Closes the open tool with Cancel or Done. In the colour tool with the slider open, the first
     * step only returns to the swatch row; otherwise the tool list comes back, or the filter strip
     * if a tone curve slider was open. Cancel then rolls back and Done commits.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @OnClick({R.id.tv_edit_cancel, R.id.tv_edit_done})
    public void onEditActionsClicked(View v) {
        if (lastSelectedEditMode == EDIT_MODE_COLOR &&
                seekbarContainer.getVisibility() == View.VISIBLE) {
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
            tvTitle.setText(R.string.edit_your_photo);

            // A tone curve strength slider closes back to the filter strip it was opened from.
            if (lastSelectedEditMode == EDIT_MODE_CUSTOM_FILTER) {
                rvFilterThumbnails.setVisibility(View.VISIBLE);
                seekbarContainer.setVisibility(View.GONE);
                editTypesScrollContainer.setVisibility(View.GONE);
            }
        }

        switch (v.getId()) {

            case R.id.tv_edit_cancel:
                // Rotates by the difference to the confirmed angle: with a current angle of 37.6
                // and a confirmed 30, the image turns by -7.6 back to 30.
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle() +
                            (Integer) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION));
                    gestureCropImageView.setImageToWrapCropBounds();
                    findAndShowActiveEdits();
                } else {

                    // Frames only restore the blend mix; applyFilterValue below has no frames case
                    // and just re-renders.
                    if (lastSelectedEditMode == EDIT_MODE_FRAMES) {
                        gpuImageBlendFilterForFrames.setMix((Integer) appliedEdits.get(EDIT_MODE_FRAMES));
                    }

                    if (lastSelectedEditMode == EDIT_MODE_COLOR) {
                        // Stored values are seek bar positions; intensity is position / 200
                        gpuImageHighlightShadowTintFilter.setHighlightIntensity((Integer) appliedEdits
                                .get(COLOR_EFFECT_MODE_HIGHLIGHT) / 200.0f);
                        gpuImageHighlightShadowTintFilter.setShadowIntensity((Integer) appliedEdits
                                .get(COLOR_EFFECT_MODE_SHADOW) / 200.0f);
                    } else {
                        // Reapplying the confirmed value also resets the matching last*Value to
                        // it, so a later Done does not commit the cancelled try.
                        applyFilterValue((Integer) appliedEdits.get(lastSelectedEditMode));
                    }
                }
                break;

            case R.id.tv_edit_done:
                // Done in the adjust tool crops the rotated image again and reloads the GPU view
                // from that new crop.
                if (lastSelectedEditMode == EDIT_MODE_ADJUST_ROTATION) {
                    showProgressDialog();
                    cropAndSetTheImage();
                }
                // Every pending value is committed, not only the open tool's. Scale and angle are
                // truncated to ints, so a scale of 1.8 becomes 1 and 29.7 degrees becomes 29.
                appliedEdits.put(EDIT_MODE_ADJUST_SCALE, (int) gestureCropImageView
                        .getCurrentScale());
                appliedEdits.put(EDIT_MODE_ADJUST_ROTATION, (int) gestureCropImageView
                        .getCurrentAngle());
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

        // The frame overlay is visible only while a frame value is confirmed.
        if ((Integer) appliedEdits.get(EDIT_MODE_FRAMES) == 0) {
            ivSelectedFrame.setVisibility(View.GONE);
        } else {
            ivSelectedFrame.setVisibility(View.VISIBLE);
        }

        findAndShowActiveEdits();
    }

    /**
     * Handles the photo booth assets response. It hides the progress dialog, lists tone curve
     * files from the cache or downloads them, and turns frame assets into menu items.
     */
    @SuppressWarnings("unused")
    public void onEvent(PhotoBoothAssetsEvent event) {
        hideProgressDialog();

        for (Asset asset : event.response.filters) {
            // Assets without a url are skipped, and so is any name whose path would fall outside
            // the cache directory.
            if (!TextUtils.isEmpty(asset.url)) {
                File localFile = getFilterFile(asset.name);
                if (localFile == null) {
                    continue;
                }
                // A cached file is listed at once; otherwise the download listener lists it on
                // completion, so the strip order can differ from the response order.
                if (localFile.exists()) {
                    addToFilterContainer(localFile.getPath(), asset.name, asset.id);
                } else {
                    downloadFilter(asset);
                }
            }
        }

        ArrayList<Asset> filteredFramesWithUrl = new ArrayList<>();

        // Any frame without a url turns on the None item; frames with a url are kept for the item
        // list.
        for (Asset asset : event.response.frames) {
            if (!TextUtils.isEmpty(asset.url)) {
                filteredFramesWithUrl.add(asset);
            } else {
                showNoneForFrames = true;
            }
        }

        List<MenuItemAdapter.Item> items = new ArrayList<>();
        if (showNoneForFrames) {
            MenuItemAdapter.Item noneItem = new MenuItemAdapter.Item(0,
                    R.drawable.none_filter,
                    0
            );
            noneItem.label = "None";
            items.add(noneItem);
        }
        for (Asset asset : filteredFramesWithUrl) {
            MenuItemAdapter.Item item = new MenuItemAdapter.Item(0,
                    asset.url,
                    asset.id
            );
            item.label = asset.name;
            items.add(item);
        }

        // With exactly one frame and no None item, that frame is applied without a choice. It is
        // loaded into the overlay and lastFrameBlendValue becomes 1, which appliedEdits takes on
        // at the next Done.
        if (!showNoneForFrames && items.size() == 1) {
            llFramesButton.setVisibility(View.GONE);
            showProgressDialog();
            ImageLoader.with(this)
                    .load(items.get(0).url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            lastFrameBlendValue = 1;
                            ivSelectedFrame.setImageDrawable(resource);
                            ivSelectedFrame.setVisibility(View.VISIBLE);
                            hideProgressDialog();
                        }
                    });
        } else if (items.size() == 0) {
            llFramesButton.setVisibility(View.GONE);
        }
        llFramesButton.setVisibility(View.GONE);
        if (fvCircleCropView.getVisibility() == View.VISIBLE) {
            llFramesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a confirmed frame and saves the current render. The result Intent carries the File
     * under ARG_FILE_PATH, and the activity finishes only after the file is written.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @OnClick({R.id.tvfinish})
    public void onFinishEditClicked() {
        // Appending frame if required
        if ((Integer) appliedEdits.get(EDIT_MODE_FRAMES) != 0
                && ivSelectedFrame.getDrawable() != null) {

            // The frame drawable must be a BitmapDrawable. Its bitmap becomes the blend's second
            // input at mix lastFrameBlendValue; a recycled bitmap is skipped, and the image is
            // then saved without the frame.
            gpuImageBlendFilterForFrames.setMix(lastFrameBlendValue);
            Bitmap bmpFrame = ((BitmapDrawable) ivSelectedFrame.getDrawable()).getBitmap();
            if (!bmpFrame.isRecycled()) {
                gpuImageBlendFilterForFrames.setBitmap(bmpFrame);
                gpuImageView.requestRender();
            }
        }

        // The folder is created under the cache directory, and the current time in the name gives
        // each save its own file.
        saveToPictures("/Ixlaza",
                "inf_" + System.currentTimeMillis() + ".jpg", new OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(File file) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(ARG_FILE_PATH, file);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
    }

    @OnClick(R.id.ivReset)
    public void onViewClicked(View view) {
        resetRotation();
    }

    /**
     * Shows the tone curve strip in place of the tool list and marks the Filter tab as active.
     */
    @OnClick(R.id.tv_filter)
    public void openFilterMode() {
        rvFilterThumbnails.setVisibility(View.VISIBLE);
        editTypesScrollContainer.setVisibility(View.GONE);

        tvEditMode.setTextColor(getResources().getColor(R.color.dark_text));
        tvFilterMode.setTextColor(getResources().getColor(R.color.blue));
    }

    /**
     * Each tap rotates the image by -90 degrees, updates the angle label and refits the image to
     * the crop bounds.
     */
    @OnClick(R.id.ivAdjustAngle)
    public void rotatePhoto() {
        gestureCropImageView.postRotate(-90.0f);
        tvAdjustValue.setText(String.valueOf((int) gestureCropImageView.getCurrentAngle())
                + "°");
        gestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Saves the rendered image to the cache directory in a background thread.
     *
     * @param folderName Folder name in the cache directory.
     * @param fileName   File name to be saved.
     * @param listener   Listener called after the image is saved.
     */
    public void saveToPictures(String folderName, String fileName,
                               OnPictureSavedListener listener) {
        // SaveTask is constructed here on the calling thread, so its Handler posts the outcome
        // back to that thread.
        new SaveTask(folderName, fileName, listener)
                .execute();
    }

    /**
     * Captures the GPU view off the main thread, writes it as a JPEG, and posts the outcome to the
     * thread that created the task.
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {

        private final String mFolderName;

        private final String mFileName;

        private final int mWidth;

        private final int mHeight;

        private final OnPictureSavedListener mListener;

        /**
         * Bound to the looper of the constructing thread, so the listener and the error toast run
         * there rather than on the background thread.
         */
        private final Handler mHandler;

        /**
         * Creates a save task that keeps the captured size.
         *
         * @param folderName Folder name for the saved picture.
         * @param fileName   File name for the saved picture.
         * @param listener   Listener for callback.
         */
        public SaveTask(String folderName, String fileName,
                        OnPictureSavedListener listener) {
            // A width and height of 0 mean capture at the view's own size.
            this(folderName, fileName, 0, 0, listener);
        }

        /**
         * Creates a save task with a folder name, a file name, a callback interface,
         * and the desired width and height of the saved file.
         *
         * @param folderName Folder name for the saved picture.
         * @param fileName   File name for the saved picture.
         * @param width      Desired width of the saved picture.
         * @param height     Desired height of the saved picture.
         * @param listener   Listener for callback.
         */
        public SaveTask(String folderName, String fileName, int width, int height,
                        OnPictureSavedListener listener) {
            mFolderName = folderName;
            mFileName = fileName;
            mWidth = width;
            mHeight = height;
            mListener = listener;
            mHandler = new Handler();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Bitmap result = null;
            try {
                // A width of 0 selects the view-sized capture; any other width uses both given
                // sizes.
                if (mWidth != 0) {
                    result = gpuImageView.capture(mWidth, mHeight);
                } else {
                    result = gpuImageView.capture();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // When the capture is interrupted or runs out of memory, the cropped image is
                // saved without the filters.
                result = croppedBitmap;
            } catch (OutOfMemoryError e) {
                result = croppedBitmap;
            } finally {
                // Saving runs after both the normal capture and the fallback.
                saveImage(mFolderName, mFileName, result);
            }
            return null;
        }

        /**
         * Save the picture to disk.
         *
         * @param folderName Folder name for the saved picture.
         * @param fileName   File name for the saved picture.
         * @param bitmap     Content of the saved picture.
         */
        private void saveImage(String folderName, String fileName, Bitmap bitmap) {
            File root = getCacheDir();
            // The folder name is appended below the cache root. For example, "/Ixlaza" plus
            // "inf_123.jpg" gives <cache>/Ixlaza/inf_123.jpg.
            final File file = new File(root, folderName + "/" + fileName);

            try {
                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
                // The result of mkdirs is ignored. If the folder is still missing, opening the
                // stream throws FileNotFoundException, an IOException handled below.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // compress reports a failed write, such as a full disk, by returning false.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IOException("Could not write " + file);
                    }
                } finally {
                    // The stream is closed whether or not compression succeeded.
                    out.close();
                }
                // The listener is called only after the picture is written. If the file cannot
                // be opened or written, the person is told so below and the activity stays open.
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
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(ImageEditorActivity.this, getString(R.string.error_on_edited_photo_save));
                    }
                });
            }
        }
    }

    /**
     * Switches from the filter strip back to the tool list and marks the Edit tab as active.
     */
    @OnClick(R.id.ll_filters_button)
    public void showEditOptions() {
        rvFilterThumbnails.setVisibility(View.GONE);
        editTypesScrollContainer.setVisibility(View.VISIBLE);
        tvEditMode.setTextColor(getResources().getColor(R.color.blue));
        tvFilterMode.setTextColor(getResources().getColor(R.color.dark_text));
    }

    /**
     * Appends a filter entry to the list and, once the adapter exists, to the adapter as well.
     * Entries added earlier reach the adapter through the list passed to its constructor.
     */
    private void addToFilterContainer(String url, String name, Long id) {
        FilterAssetObject filterAssetObject = new FilterAssetObject(url, name, id);
        filterAssetObjects.add(filterAssetObject);
        if (toneFiltersPreviewAdapter != null) {
            toneFiltersPreviewAdapter.addNewFilterObject(filterAssetObject);
        }
    }

    /**
     * Crops the current crop view to a JPEG at quality 100 and replaces the GPU view's image with
     * the result. On the first success it also builds the tone curve strip from the cropped
     * bitmap. Callers show the progress dialog before calling.
     */
    private void cropAndSetTheImage() {
        gestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                try {
                    // The old image is removed from the GPU view before the new crop is read.
                    gpuImageView.getGPUImage().deleteImage();

                    File destFile = new File(resultUri.getPath());

                    // Without the output file, nothing further happens.
                    if (!destFile.exists()) {
                        return;
                    }
                    // The bitmap is decoded from the output Uri, and the temporary file is deleted
                    // once the bitmap is in memory.
                    croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            resultUri);

                    if (!croppedBitmap.isRecycled()) {
                        gpuImageView.getGPUImage().setImage(croppedBitmap);
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            setupShowcase();
                            sourceBitmap.recycle();
                        }
                    }
                    destFile.delete();
                    gestureCropImageView.setVisibility(View.GONE);
                    // The strip is built only once, from the first crop, so later crops do not
                    // refresh the preview thumbnails.
                    if (toneFiltersPreviewAdapter == null) {
                        toneFiltersPreviewAdapter = new CurveToneFiltersPreviewAdapter(
                                ImageEditorActivity.this,
                                filterAssetObjects,
                                croppedBitmap,
                                new CurveToneFiltersPreviewAdapter.ToneCurveFilterSelectionListener() {
                                    // A second tap on a filter opens the strength slider at 0 to
                                    // 100, starting from the confirmed strength, with the filter
                                    // name in upper case as the title.
                                    @Override
                                    public void onFilterDoubleClick(ToneCurveFilterAdjuster filter, String name) {
                                        gpuImageView.setVisibility(View.VISIBLE);

                                        gestureCropImageView.setVisibility(View.GONE);

                                        sbRotateBar.setVisibility(View.GONE);

                                        startPointSeekBar.setVisibility(View.VISIBLE);

                                        lastSelectedEditMode = EDIT_MODE_CUSTOM_FILTER;

                                        startPointSeekBar.setAbsoluteMinMaxValue(0.0, 100.0);

                                        startPointSeekBar.setProgress((double) (Integer) appliedEdits
                                                .get(EDIT_MODE_CUSTOM_FILTER));

                                        tvTitle.setText(name.toUpperCase(Locale.US));

                                        doneButton.setVisibility(View.GONE);

                                        editTypesScrollContainer.setVisibility(View.GONE);

                                        seekbarContainer.setVisibility(View.VISIBLE);

                                        llEditTypeButtons.setVisibility(View.GONE);

                                        llEditActionButtons.setVisibility(View.VISIBLE);

                                        rvFilterThumbnails.setVisibility(View.GONE);
                                    }

                                    // Picking a filter resets its confirmed strength to 100. A
                                    // null adjuster clears the previous curve by applying it at
                                    // strength 0; a non-null one becomes the active curve at full
                                    // strength.
                                    @Override
                                    public void onFilterSelected(ToneCurveFilterAdjuster filterAdjuster,
                                                                 boolean applyToPreview) {
                                        appliedEdits.put(EDIT_MODE_CUSTOM_FILTER, 100);
                                        if (filterAdjuster == null &&
                                                lastSelectedToneCurveFilter != null) {
                                            // Need to reset custom filter
                                            lastSelectedToneCurveFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, 0);
                                            gpuImageView.requestRender();
                                            lastSelectedToneCurveFilter = null;
                                        } else if (filterAdjuster != null) {
                                            lastSelectedToneCurveFilter = filterAdjuster;
                                            lastSelectedToneCurveFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, 100);
                                            gpuImageView.requestRender();
                                        }
                                    }
                                }
                        );

                        rvFilterThumbnails.setLayoutManager(new LinearLayoutManager(ImageEditorActivity.this,
                                LinearLayoutManager.HORIZONTAL, false));

                        rvFilterThumbnails.setAdapter(toneFiltersPreviewAdapter);

                        // Adds an entry with no url, name or id to the list and the strip.
                        addToFilterContainer(null, null, null);

                        // Passes both ids to the photo booth service; this happens only together
                        // with the first crop.
                        PhotoBoothService.getInstance().submitPhoto(activityId, productId);
                    }

                } catch (Exception e) {
                    // Any failure while swapping the image is logged, and the dialog is still
                    // hidden below.
                    e.printStackTrace();
                }
                hideProgressDialog();
            }

            @Override
            public void onCropFailure(Throwable t) {
                t.printStackTrace();
                // The dialog shown before the crop is hidden here too, so the editor is usable again.
                hideProgressDialog();
            }
        });
    }

    /**
     * Builds a filter's cache path by joining the cache directory string and the asset name with
     * nothing in between. Returns null when the canonical path does not start with the cache
     * directory's canonical path, or when resolving it throws; a name that climbs above the cache
     * directory through ".." gives null.
     */
    private File getFilterFile(String name) {
        File file = new File(getCacheDir().toString() + name);
        try {
            String cachePath = getCacheDir().getCanonicalPath();
            if (!file.getCanonicalPath().startsWith(cachePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Queues a download of the filter file to the same path getFilterFile builds, so names
     * rejected there are never downloaded. The Asset travels along as the request's download
     * context.
     */
    private void downloadFilter(Asset asset) {
        if (getFilterFile(asset.name) == null) {
            return;
        }
        Uri downloadUri = Uri.parse(asset.url);
        Uri destinationUri = Uri.parse(getCacheDir().toString()
                + asset.name);
        // Uses the default retry policy; filterDownloadListener lists the file in the strip on
        // completion.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setRetryPolicy(
                new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setDownloadContext(asset)
                .setStatusListener(filterDownloadListener);
        downloadManager.add(downloadRequest);

    }

    /**
     * Reports to analytics which confirmed edits differ from their neutral value, then shows or
     * hides each tool's dot on the same test. Pending slider values are ignored, and the colour
     * dot is on when either tint intensity is non-zero.
     */
    private void findAndShowActiveEdits() {
        AnalyticsTracker.trackActiveEdits(AppUtils.getUserId(getContext()),
                lastSelectedToneCurveFilter != null,
                (Integer) appliedEdits.get(EDIT_MODE_FRAMES) != 0,
                false,
                false,
                (Integer) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_BRIGHTNESS) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_CONTRAST) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_SHADOWS) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_HIGHLIGHT) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_SATURATION) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_WARMTH) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_VIGNETTE) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_SHARPNESS) != 0,
                (Integer) appliedEdits.get(EDIT_MODE_STRUCTURE) != 0,
                false,
                (Integer) appliedEdits.get(EDIT_MODE_FADE) != 0,
                cameraUsed
        );
        if ((Integer) appliedEdits.get(EDIT_MODE_ADJUST_ROTATION) != 0) {
            vAdjustActive.setVisibility(View.VISIBLE);
        } else {
            vAdjustActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_BRIGHTNESS) != 0) {
            vBrightnessActive.setVisibility(View.VISIBLE);
        } else {
            vBrightnessActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_CONTRAST) != 0) {
            vContrastActive.setVisibility(View.VISIBLE);
        } else {
            vContrastActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_STRUCTURE) != 0) {
            vStructureActive.setVisibility(View.VISIBLE);
        } else {
            vStructureActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_WARMTH) != 0) {
            vWarmthActive.setVisibility(View.VISIBLE);
        } else {
            vWarmthActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_SATURATION) != 0) {
            vSaturationActive.setVisibility(View.VISIBLE);
        } else {
            vSaturationActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_FADE) != 0) {
            vFadeActive.setVisibility(View.VISIBLE);
        } else {
            vFadeActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_SHARPNESS) != 0) {
            vSharpnessActive.setVisibility(View.VISIBLE);
        } else {
            vSharpnessActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_HIGHLIGHT) != 0) {
            vHighlightsActive.setVisibility(View.VISIBLE);
        } else {
            vHighlightsActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_SHADOWS) != 0) {
            vShadowsActive.setVisibility(View.VISIBLE);
        } else {
            vShadowsActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_VIGNETTE) != 0) {
            vVignetteActive.setVisibility(View.VISIBLE);
        } else {
            vVignetteActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(EDIT_MODE_FRAMES) != 0) {
            vFrameActive.setVisibility(View.VISIBLE);
        } else {
            vFrameActive.setVisibility(View.GONE);
        }

        if ((Integer) appliedEdits.get(COLOR_EFFECT_MODE_HIGHLIGHT) != 0
                || (Integer) appliedEdits.get(COLOR_EFFECT_MODE_SHADOW) != 0) {
            vColorActive.setVisibility(View.VISIBLE);
        } else {
            vColorActive.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a slider position to the open tool's filter parameter, stores the position as that
     * tool's pending value, and re-renders. It is called on every slider move and, with the
     * confirmed value, on Cancel.
     */
    private void applyFilterValue(float progressFloat) {
        switch (lastSelectedEditMode) {
            case EDIT_MODE_STRUCTURE:
                // For structure at 0 to 100, sharpen strength is p / 75 and contrast is ((p / 2) /
                // 33) / 6 + 1; at 66 that gives sharpen 0.88 and contrast about 1.167.
                gpuImageStructureSharpen.setSharpness(progressFloat / 75);
                if (progressFloat == 0) {
                    gpuImageStructureContrast.setContrast(1.0f);
                } else if (progressFloat > 0) {
                    gpuImageStructureContrast.setContrast(((progressFloat / 2) / 33) / 6 + 1);
                }
                lastStructureValue = (int) progressFloat;
                break;

            case EDIT_MODE_BRIGHTNESS:
                // Brightness is p / 1000, so the slider range of -100 to 100 gives -0.1 to 0.1.
                gpuImageBrightnessFilter.setBrightness(progressFloat / 1000);
                lastBrightnessValue = (int) progressFloat;
                break;

            case EDIT_MODE_CONTRAST:
                if (progressFloat == 0) {
                    gpuImageContrastFilter.setContrast(1.0f);
                } else if (progressFloat > 0) {
                    // Positive contrast is reduced by an active structure edit: the divisor is
                    // structure / 40 with integer division, never below 1. With structure 80 and p
                    // 100, contrast is 100 / 500 / 2 + 1 = 1.1; with structure 30 the divisor
                    // stays 1 and contrast is 1.2.
                    gpuImageContrastFilter.setContrast(progressFloat / 500 /
                            (lastStructureValue != 0 ? Math.max(1, lastStructureValue / 40) : 1) + 1);
                } else if (progressFloat < 0) {
                    // Negative contrast ignores structure: -100 gives 0.8.
                    gpuImageContrastFilter.setContrast(progressFloat / 500 + 1);
                }
                lastContrastValue = (int) progressFloat;
                break;

            case EDIT_MODE_WARMTH:
                if (progressFloat == 0) {
                    gpuImageWhiteBalanceFilter.setTemperature(5000);
                } else if (progressFloat > 0) {
                    // Warming adds 30 per step and cooling subtracts 10: 100 gives 8000 and -100
                    // gives 4000.
                    gpuImageWhiteBalanceFilter.setTemperature(5000 + (30 * progressFloat));
                } else if (progressFloat < 0) {
                    gpuImageWhiteBalanceFilter.setTemperature(5000 + (10 * progressFloat));
                }
                lastWarmthValue = (int) progressFloat;
                break;

            case EDIT_MODE_SATURATION:
                if (progressFloat == 0) {
                    gpuImageSaturationFilter.setSaturation(1.0f);
                } else {
                    // Saturation 1 + p / 100 ranges from 0 at -100 to 2 at 100.
                    gpuImageSaturationFilter.setSaturation(1 + (progressFloat / 100));
                }
                lastSaturationValue = (int) progressFloat;
                break;


            case EDIT_MODE_FADE:
                if (progressFloat != 0) {
                    // Fade moves the grey vignette's start to p / 18, about 5.56 at 100.
                    gpuImageFadeFilter.setVignetteStart(progressFloat / 18);
                } else {
                    gpuImageFadeFilter.setVignetteStart(0);
                }
                lastFadeValue = (int) progressFloat;
                break;

            case EDIT_MODE_HIGHLIGHT:
                // Highlights 1 + p / 100 range from 0 at -100 to 2 at 100.
                gpuImageHighlightShadowFilter.setHighlights(1 + (progressFloat / 100));
                lastHighlightValue = (int) progressFloat;
                break;

            case EDIT_MODE_SHARPNESS:
                // Sharpness is p / 200, divided by the structure value when structure is set: p
                // 100 gives 0.5 without structure and 0.01 with structure 50.
                gpuImageSharpenFilter.setSharpness(progressFloat / 200 /
                        (lastStructureValue != 0 ? lastStructureValue : 1));
                lastSharpenValue = (int) progressFloat;
                break;

            case EDIT_MODE_VIGNETTE:
                // Vignette start is 0.75 - p / 300, so 100 gives about 0.417 while the end stays
                // at 0.9.
                gpuImageVignetteFilter.setVignetteStart(0.75F - (progressFloat / 300));
                lastVignetteValue = (int) progressFloat;
                break;

            case EDIT_MODE_SHADOWS:
                // Shadows 1 + p / 300 give about 0.667 at -100 and 1.333 at 100.
                gpuImageHighlightShadowFilter.setShadows(1 + (progressFloat / 300));
                lastShadowValue = (int) progressFloat;
                break;

            case EDIT_MODE_CUSTOM_FILTER:
                // Strength changes need an active curve; without one, the pending strength stays
                // as it was.
                if (lastSelectedToneCurveFilter != null) {
                    lastSelectedToneCurveFilter.applyValuesToGPUImageFilter(gpuImageToneCurveFilter, (int) progressFloat);
                    lastCustomFilterValue = (int) progressFloat;
                }
                break;

            case EDIT_MODE_COLOR:
                if (lastSelectedColorEffectMode == COLOR_EFFECT_MODE_SHADOW) {
                    // Tint intensity is p / 200 for the current target, so 100 gives 0.5.
                    gpuImageHighlightShadowTintFilter.setShadowIntensity(progressFloat / 200);
                    lastShadowColorValue = (int) progressFloat;
                } else {
                    gpuImageHighlightShadowTintFilter.setHighlightIntensity(progressFloat / 200);
                    lastHighlightColorValue = (int) progressFloat;
                }
                break;
        }

        // Re-renders after every change so the preview follows the slider.
        gpuImageView.requestRender();
    }
}
