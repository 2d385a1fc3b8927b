/*
 * Lets the user pick one picture, either from a four-column gallery grid or by shooting it with an
 * embedded camera preview, and returns it to the caller as the result Uri. onCreate reads the
 * extras and configures the camera, and runs setupGalleryAndListeners only once storage-read and
 * camera permissions are held, either at once or from onRequestPermissionsResult. After first
 * layout, setup sizes a preview area of screen width plus action-bar height and links an outer
 * ScrollView with the grid, so dragging the grid upward pushes the preview away into a fullscreen
 * gallery. The flags galleryDragging, galleryFullscreen and minimizeOnUp are shared between the
 * grid scroll listener, both touch listeners and collapseGallery. Each chosen image goes through
 * handleResultData, which either saves a bitmap copy to the cache and finishes, or opens
 * ImageEditorActivity and passes its returned file on in onActivityResult.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.transition.Transition;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.photobooth.MediaStoreImage;
import com.ixlaza.ui.adapter.PhotoEditorGalleryAdapter;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.ui.viewmodel.ImagePickerViewModel;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.PermissionUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ImagePickerActivity extends BaseActivity {

    private static final int REQUEST_IMAGE_GALLERY = 100;
    private static final int REQUEST_IMAGE_CAMERA = 101;
    /**
     * onActivityResult reacts only to this code combined with RESULT_OK.
     */
    private static final int REQUEST_IMAGE_EDIT = 102;
    public static final String EXTRAS_CALL_FROM_EDITOR = "extras_return_path";
    public static final String EXTRAS_TITLE = "editor_title";
    public static final String EXTRAS_SHOW_TAKE_PHOTO = "take_photo";
    /**
     * Read in onCreate; when true, handleResultData returns a cached bitmap copy instead of
     * opening the editor.
     */
    public static final String EXTRAS_SKIP_EDITOR = "skip_editor";
    public static final String EXTRAS_SHOW_VIDEOS_TOO = "show_videos_too";

    @BindView(R.id.choosed_photo)
    ImageView choosedPhoto;
    @BindView(R.id.v_image_background)
    View vImageBackground;
    @BindView(R.id.tv_gallery)
    TextView tvGallery;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.rv_gallery)
    RecyclerView rvGallery;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.take_photo_button)
    View takePhotoButton;
    @BindView(R.id.rl_camera_container)
    RelativeLayout rlCameraContainer;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.ll_cam_controls_container)
    LinearLayout llCamControlsContainer;
    @BindView(R.id.media_container)
    FrameLayout mediaContainer;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;
    @BindView(R.id.fl_collapse_button)
    FrameLayout flCollapseButton;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    @BindView(R.id.custom_action_bar)
    FrameLayout customActionBar;

    /**
     * Starts false and flips on every camera flip while the camera is open; the torch button acts
     * only while it is true.
     */
    private boolean backCamRecording;
    private WordImageView ivChangeFlash;
    /**
     * Whether the torch is currently on; cleared when a flip sets backCamRecording to false.
     */
    private boolean flashActive;
    private WordImageView ivChangeCamera;

    /**
     * Uri of the currently shown gallery image: set to the first image on the first non-empty
     * load, replaced on each tap, and used by sendResult when it is given null.
     */
    private Uri mImageUri = null;

    /**
     * Set in onDestroy so that late adapter callbacks do nothing.
     */
    private boolean mOnDestroyCalled;

    private PhotoEditorGalleryAdapter photoEditorGalleryAdapter;
    private boolean skipEditor = false;
    private StaggeredGridLayoutManager galleryLayoutManager;
    private boolean circleCrop;
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Set by the grid scroll listener when one scroll step exceeds 40 px while not fullscreen; it
     * means the outer ScrollView should take over the gesture.
     */
    private boolean galleryDragging;
    /**
     * Set when the ScrollView reaches exactly screenWidth during a drag; cleared by
     * collapseGallery.
     */
    private boolean galleryFullscreen;
    /**
     * Set when the user scrolls back below screenWidth while fullscreen; the next ACTION_UP on the
     * grid then collapses it.
     */
    private boolean minimizeOnUp;
    /**
     * Stay null when the intent has no extras; otherwise the value, or 0 if the key is missing, is
     * forwarded to the editor.
     */
    private Long activityId;
    private Long productId;
    /**
     * Set once a captured photo file is ready, and passed to the editor as "camera_used".
     */
    private boolean cameraUsed;
    private boolean showVideosToo;
    /**
     * Display width in pixels; it is both the side of the preview square and the ScrollView offset
     * at which the gallery counts as fullscreen.
     */
    private int screenWidth;
    private ImagePickerViewModel viewModel;

    /**
     * Builds the flip-camera button and appends it to the camera controls row.
     */
    private void addChangeCameraIcon(){
        ivChangeCamera = new WordImageView(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40),AppUtils.dpToPx(22));
        ivChangeCamera.setLayoutParams(p);
        ivChangeCamera.setImageResource(R.drawable.camera_update);
        ivChangeCamera.setText(getString(R.string.label_flip_camera));
        ivChangeCamera.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivChangeCamera.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.dark_text));
        ivChangeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash is forced off before flipping so a lit torch does not carry over to
                // the other camera.
                if(cameraView.isOpened()){
                    cameraView.setFlash(Flash.OFF);
                    cameraView.toggleFacing();
                    // Flipping away from the torch-enabled state greys out the torch icon and
                    // resets flashActive; flipping back re-enables the icon without turning the
                    // torch on.
                    if(backCamRecording){
                        backCamRecording = false;
                        ivChangeFlash.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.gray_disabled));
                        ivChangeFlash.setImageResource(R.drawable.camera_flash_off_update);
                        flashActive = false;
                    }else {
                        ivChangeFlash.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.dark_text));
                        backCamRecording = true;
                    }
                }
            }
        });

        llCamControlsContainer.addView(ivChangeCamera);
    }

    /**
     * Builds the torch button, starting grey with the flash-off icon, and appends it to the
     * controls row; it is added before the flip button, so it sits first in the row.
     */
    private void addOpenFlashIcon() {
        ivChangeFlash = new WordImageView(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(AppUtils.dpToPx(25),AppUtils.dpToPx(21));
        p.setMargins(0,0,AppUtils.dpToPx(5),0);
        ivChangeFlash.setLayoutParams(p);
        ivChangeFlash.setImageResource(R.drawable.camera_flash_off_update);
        ivChangeFlash.setText(getString(R.string.label_torch));
        ivChangeFlash.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivChangeFlash.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.gray_disabled));
        ivChangeFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless backCamRecording is true; otherwise the torch toggles
                // between OFF and TORCH, a steady light rather than a shot flash.
                if(backCamRecording){
                    if(flashActive){
                        cameraView.setFlash(Flash.OFF);
                        ivChangeFlash.setImageResource(R.drawable.camera_flash_off_update);
                        flashActive = false;
                    }else {
                        cameraView.setFlash(Flash.TORCH);
                        ivChangeFlash.setImageResource(R.drawable.camera_flash_on_update);
                        flashActive = true;
                    }
                }
            }
        });
        llCamControlsContainer.addView(ivChangeFlash);
    }

    /**
     * The editor returns a File serializable under "file_path", which is passed on as a file Uri;
     * any other code or a cancelled result leaves this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_EDIT) {
            File f = (File) data.getExtras().getSerializable("file_path");
            sendResult(Uri.fromFile(f));
        }
    }

    @OnClick public void onCancelCLicked() {
        onBackPressed();
    }


    /**
     * Switches between gallery mode and camera mode by swapping view visibility and tab text
     * colours.
     */
    @OnClick public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gallery: {
                vImageBackground.setVisibility(View.VISIBLE);
                choosedPhoto.setVisibility(View.VISIBLE);
                rvGallery.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                llCamControlsContainer.setVisibility(View.GONE);
                rlCameraContainer.setVisibility(View.GONE);
                tvGallery.setTextColor(getResources().getColor(R.color.inf_black));
                tvPhoto.setTextColor(getResources().getColor(R.color.dark_text));
                customActionBar.invalidate();
                break;
            }
            // Opens the camera if needed, and scrolls the root to the top and collapses the
            // gallery, so camera mode never starts with a fullscreen grid.
            case R.id.tv_photo: {
                if(!cameraView.isOpened()){
                    cameraView.open();
                }
                rlCameraContainer.setVisibility(View.VISIBLE);
                vImageBackground.setVisibility(View.GONE);
                choosedPhoto.setVisibility(View.GONE);
                rvGallery.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                llCamControlsContainer.setVisibility(View.VISIBLE);
                svRoot.scrollTo(0,0);
                collapseGallery();
                tvGallery.setTextColor(getResources().getColor(R.color.dark_text));
                tvPhoto.setTextColor(getResources().getColor(R.color.inf_black));
                customActionBar.invalidate();
                break;
            }
        }
    }

    /**
     * Does nothing while the camera is closed; the picture arrives in onPictureTaken.
     */
    @OnClick public void takePhoto() {
        if(cameraView.isOpened()){
            cameraView.takePicture();
        }
    }

    /**
     * Must run only once both permissions are held; it wires the camera, builds the grid and
     * defers the size-dependent setup to the first layout pass.
     */
    private void setupGalleryAndListeners(){
        addOpenFlashIcon();
        addChangeCameraIcon();
        rvGallery.setHasFixedSize(true);
        galleryLayoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        rvGallery.setLayoutManager(galleryLayoutManager);
        // SNAP_TO_START makes a chosen item scroll to the top edge of the grid.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // On API 21 and up, the action bar is re-laid out when the camera closes and made visible
        // when it opens; onPictureTaken feeds the captured photo into handleResultData just like a
        // gallery pick.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    customActionBar.requestLayout();
                }
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
            }

            @Override
            public void onCameraOpened(@NonNull CameraOptions cameraOptions) {
                super.onCameraOpened(cameraOptions);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    customActionBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                String plainPath = getCacheDir()
                        .toString();
                File fileImg = new File(plainPath);
                // Name like "Image-4821.jpg" from a random 0..9999; an existing file with the same
                // name is deleted first so that toFile writes a fresh one.
                String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
                File file = new File(fileImg, fileName);
                if (file.exists())
                    file.delete();
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        // A null file means the write failed, so only the progress dialog is
                        // dismissed and no result is sent.
                        if (file == null) {
                            hideProgressDialog();
                            return;
                        }
                        cameraUsed = true;
                        handleResultData(Uri.fromFile(file));
                        hideProgressDialog();
                    }
                });
            }
        });

        //go to fullscreen
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The listener removes itself on its first call, so the sizing below runs once, when
        // measured heights are available.
        svRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override public void onGlobalLayout() {
                svRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int svRootHeight = svRoot.getMeasuredHeight();
                int customActionHeight = customActionBar.getHeight();
                // Example: screenWidth 1080, action bar 150 and svRoot 1920 give a grid height of
                // 1920 + 1230 = 3150 px.
                int containerTotalHeight = screenWidth + customActionHeight;
                rvGallery.getLayoutParams().height = svRootHeight + containerTotalHeight;
                rvGallery.requestLayout();
                ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
                layoutParams.width = screenWidth;
                // The media container becomes screenWidth wide and screenWidth plus the action-bar
                // height tall, e.g. 1080 x 1230.
                layoutParams.height = screenWidth + customActionBar.getHeight();
                mediaContainer.setLayoutParams(layoutParams);
                rvGallery.addOnScrollListener(galleryRecyclerScrollListener);
                // While fullscreen, scrolling back above screenWidth arms minimizeOnUp; during a
                // drag, reaching exactly screenWidth (where the touch listener's smoothScrollTo
                // lands) enters fullscreen by showing the collapse button, handing nested
                // scrolling back to the grid and making the status bar translucent.
                svRoot.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    int scrollY = svRoot.getScrollY();
                    if(galleryFullscreen && scrollY < screenWidth){
                        minimizeOnUp = true;
                    }else if(scrollY == screenWidth && !galleryFullscreen
                            && galleryDragging){
                        flCollapseButton.setVisibility(View.VISIBLE);
                        rvGallery.setNestedScrollingEnabled(true);
                        svRoot.requestDisallowInterceptTouchEvent(true);
                        setStatusBarTranslucent(true);
                        galleryDragging = false;
                        galleryFullscreen = true;
                    }
                });
                // On ACTION_UP during a drag, the ScrollView snaps to screenWidth to finish the
                // expansion. Events reach the ScrollView only while dragging or fullscreen; in
                // every other state they are consumed, so it cannot be scrolled by hand.
                svRoot.setOnTouchListener((v, event) -> {
                    if(event.getAction() == MotionEvent.ACTION_UP && galleryDragging && !galleryFullscreen){
                        svRoot.smoothScrollTo(0,screenWidth);
                        return true;
                    }else if(galleryFullscreen || galleryDragging){
                        return false;
                    }
                    return true;
                });
                // The scroll listener is removed and re-added on each touch, so exactly one copy
                // is registered again after a selection removed it. The listener returns false so
                // the grid still handles the touch.
                rvGallery.setOnTouchListener((v, event) -> {
                    rvGallery.removeOnScrollListener(galleryRecyclerScrollListener);
                    rvGallery.addOnScrollListener(galleryRecyclerScrollListener);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(minimizeOnUp){
                            collapseGallery();
                        }
                    }
                    return false;
                });

                photoEditorGalleryAdapter = new PhotoEditorGalleryAdapter();
                photoEditorGalleryAdapter.setChangeImageListener(new PhotoEditorGalleryAdapter.ChangeImageListener() {
                    @Override
                    public void changeImage(MediaStoreImage image, int position) {
                        // Taps arriving after onDestroy are ignored.
                        if(mOnDestroyCalled){
                            return;
                        }
                        mImageUri = image.getContentUri();
                        ImageLoader.with(ImagePickerActivity.this)
                                .load(image.getContentUri())
                                .skipMemoryCache(true)
                                .into(choosedPhoto);
                        // The listener is removed first so the programmatic scroll to the tapped
                        // item cannot count as a drag of more than 40 px.
                        rvGallery.removeOnScrollListener(galleryRecyclerScrollListener);
                        smoothScroller.setTargetPosition(position);
                        galleryLayoutManager.startSmoothScroll(smoothScroller);
                        collapseGallery();
                    }
                });
                rvGallery.setAdapter(photoEditorGalleryAdapter);

                // Only the first non-empty list preselects item 0, and only if nothing was chosen
                // yet; every list, empty ones included, is submitted to the adapter.
                viewModel.getImages().observe(ImagePickerActivity.this,
                        new Observer<List<MediaStoreImage>>() {
                            @Override
                            public void onChanged(List<MediaStoreImage> photoBoothImages) {
                                if(mImageUri == null && photoBoothImages.size() > 0){
                                    mImageUri = photoBoothImages.get(0).getContentUri();
                                    ImageLoader.with(ImagePickerActivity.this)
                                            .load(photoBoothImages.get(0).getContentUri())
                                            .skipMemoryCache(true)
                                            .into(choosedPhoto);
                                    rvGallery.removeOnScrollListener(galleryRecyclerScrollListener);
                                    smoothScroller.setTargetPosition(0);
                                    galleryLayoutManager.startSmoothScroll(smoothScroller);
                                    collapseGallery();
                                }
                                photoEditorGalleryAdapter.submitList(photoBoothImages);
                            }
                        });
                // Starts in gallery mode before the images are loaded.
                tvGallery.performClick();
                viewModel.loadImages();
            }
        });
    }

    /**
     * A single scroll step of more than 40 px while not fullscreen starts a drag: the grid stops
     * nested scrolling and the ScrollView may intercept. For example, dy 60 qualifies and dy 30
     * does not.
     */
    RecyclerView.OnScrollListener galleryRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(dy > 40 && !galleryFullscreen){
                rvGallery.setNestedScrollingEnabled(false);
                svRoot.requestDisallowInterceptTouchEvent(false);
                galleryDragging = true;
            }
        }
    };

    @OnClick public void onCollapseTouched(){
        collapseGallery();
    }


    /**
     * Returns to the preview layout and clears galleryFullscreen and minimizeOnUp; galleryDragging
     * is left as it is.
     */
    private void collapseGallery(){
        setStatusBarTranslucent(false);
        rvGallery.setNestedScrollingEnabled(true);
        svRoot.requestDisallowInterceptTouchEvent(true);
        svRoot.smoothScrollTo(0,0);
        flCollapseButton.setVisibility(View.GONE);
        galleryFullscreen = false;
        minimizeOnUp = false;
    }

    /**
     * If the camera was open, the activity is switched back to the gallery tab as it pauses.
     */
    @Override protected void onPause() {
        super.onPause();
        if(cameraView.isOpened()){
            tvGallery.performClick();
        }
    }

    @Override protected void onDestroy() {
        mOnDestroyCalled = true;
        super.onDestroy();
    }

    /**
     * With no image chosen, mImageUri is null and getPath in handleResultData throws, which ends
     * in that method's catch: a toast and finish.
     */
    @OnClick public void onNextCLicked() {
        handleResultData(mImageUri);
    }

    /**
     * When skipEditor is set, or the lower-cased path contains "mp4" (so "MP4" matches too), the
     * Uri is decoded as a bitmap and saved under a timestamped cache name before sendResult;
     * otherwise the editor opens and its result returns through onActivityResult.
     */
    private void handleResultData(Uri path) {
        try {
            showProgressDialog();
            if (skipEditor || path.getPath().toLowerCase(Locale.ENGLISH).contains("mp4")) {
                showProgressDialog();
                ImageLoader.with(this)
                        .asBitmap()
                        .load(path)
                        .apply(AppUtils.getRequestOptions(ImagePickerActivity.this))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            // On a failed load only the dialog is hidden; the activity stays open
                            // with no result.
                            @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                hideProgressDialog();
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    hideProgressDialog();
                                    File file = new File(getCacheDir(), System.currentTimeMillis() + "_selectedImg.jpg");
                                    FileUtils.saveBitmap(file, resource);
                                    sendResult(Uri.fromFile(file));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } else {
                // The Uri, both ids and cameraUsed are passed to the editor under plain string
                // keys.
                Intent intent = new Intent(this, ImageEditorActivity.class);
                intent.putExtra("arg_image_path", path);
                intent.putExtra("activity_id", activityId);
                intent.putExtra("product_id", productId);
                intent.putExtra("camera_used", cameraUsed);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT);
            }

            hideProgressDialog();
        } catch (Exception e) {
            Toast.makeText(this,
                    "Looks like there's an issue with selected image. Please select another image.",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * A null imageUri falls back to mImageUri; the chosen Uri is returned with RESULT_OK and the
     * activity finishes.
     */
    private void sendResult(Uri imageUri) {
        Intent intent = new Intent();
        intent.setData(imageUri == null ? mImageUri : imageUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fullscreen and no-title are requested before setContentView, as Android requires for window
     * features.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_picker);
        ButterKnife.bind(this);

        // Its image LiveData is observed and loaded in setupGalleryAndListeners.
        viewModel = new ImagePickerViewModel(getApplication());

        // Without extras, skipEditor and showVideosToo stay false and both ids stay null.
        if (getIntent().getExtras() != null) {
            skipEditor = getIntent().getExtras().getBoolean(EXTRAS_SKIP_EDITOR, false);
            activityId = getIntent().getExtras().getLong("activity_id", 0);
            productId = getIntent().getExtras().getLong("product_id", 0);
            showVideosToo = getIntent().getExtras().getBoolean(EXTRAS_SHOW_VIDEOS_TOO, false);
        }
        cameraView.setLifecycleOwner(this);
        cameraView.setAudio(Audio.OFF);
        // Camera2 engine on API 24 and up, Camera1 below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraView.setEngine(Engine.CAMERA2);
        } else {
            cameraView.setEngine(Engine.CAMERA1);
        }
        // Only storage read and camera are checked here, although the request below also asks for
        // storage write.
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        // Without both permissions, setup is deferred to onRequestPermissionsResult.
        if (permissionGranted) {
            setupGalleryAndListeners();
        } else {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            PermissionUtils.requestPermissions(this,
                    permissions,
                    getString(R.string.allow_access_to_camera_and_storage), true);
        }

    }



    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                     final int[] grantResults) {
        // Same permissions as checked in onCreate; audio is disabled on the camera
        boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            setupGalleryAndListeners();
        }
        // Any denied result (-1 is PERMISSION_DENIED), including storage write, shows a toast and
        // finishes with RESULT_CANCELED, even when setup already ran above.
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                AppUtils.showToast(this, getString(R.string.allow_access_to_camera_to_continue));
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
}
