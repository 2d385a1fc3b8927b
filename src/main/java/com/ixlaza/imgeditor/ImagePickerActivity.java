/*
 * Lets the user pick a picture, and optionally MP4 videos, either from a staggered grid of files
 * found on device storage or by shooting one with an embedded camera view, and hands it back to
 * the caller as a file Uri. onCreate reads the extras, sizes a square preview area, wires scroll
 * and touch listeners that let the grid expand over the preview, and loads files on a background
 * thread once storage permission is granted. Gallery picks are kept in mImageFile; camera shots
 * are saved to the external cache. Both end in handleResultData, which either opens
 * ImageEditorActivity (its result returns through onActivityResult) or calls sendResult directly.
 * The flags galleryFullscreen, galleryDragging and minimizeOnUp are shared by the listeners to
 * track the grid's expand and collapse state.
 */
package com.ixlaza.imgeditor;

import com.ixlaza.ImageLoader;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.GlideRequest;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.PhotoEditorGalleryAdapter;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.AppUtils;
import com.wonderkiln.camerakit.CameraView;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ImagePickerActivity extends BaseActivity {

    public static final String EXTRAS_CALL_FROM_EDITOR = "extras_return_path";
    /**
     * Read in onCreate; when true, every chosen file skips the editor and is returned directly.
     */
    public static final String EXTRAS_SKIP_EDITOR = "skip_editor";
    /**
     * Read in onCreate; it is passed to the adapter and also widens both file scans to include MP4
     * files.
     */
    public static final String EXTRAS_SHOW_VIDEOS_TOO = "show_videos_too";

    public static final String EXTRAS_TITLE = "editor_title";
    public static final String EXTRAS_SHOW_TAKE_PHOTO = "take_photo";
    private static final int REQUEST_IMAGE_GALLERY = 100;
    private static final int REQUEST_IMAGE_CAMERA = 101;
    /**
     * Request code that onActivityResult matches to read the editor's output file.
     */
    private static final int REQUEST_IMAGE_EDIT = 102;

    @BindView(R.id.rl_cropped)
    FrameLayout mediaContainer;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.v_gallery)
    RecyclerView rvGallery;
    @BindView(R.id.img_selected_photo)
    ImageView choosedPhoto;
    @BindView(R.id.img_transparent)
    View vImageBackground;
    @BindView(R.id.ll_bottom_functions)
    LinearLayout llBottomFunctions;
    @BindView(R.id.camera_control_container)
    LinearLayout llCamControlsContainer;
    @BindView(R.id.altbv_photo)
    View takePhotoButton;
    @BindView(R.id.tv_gallery)
    TextView tvGallery;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_next)
    TextView nextButton;
    @BindView(R.id.cv_camera)
    CameraView cameraView;
    @BindView(R.id.rl_custom_action_bar)
    FrameLayout customActionBar;
    @BindView(R.id.fl_collapse_button)
    FrameLayout flCollapseButton;
    private PhotoEditorGalleryAdapter photoEditorGalleryAdapter;
    /**
     * Last file tapped in the grid. Next sends it, and sendResult falls back to it when given
     * null; it stays null until something is picked.
     */
    private File mImageFile = null;
    private boolean skipEditor = false;
    /**
     * Stay null when the intent has no extras, and are then passed to the editor as null; with
     * extras but no key they are 0.
     */
    private Long activityId, productId;
    /**
     * Screen width in pixels; it is the side of the square camera/preview area and also the
     * ScrollView offset at which the grid counts as fullscreen.
     */
    private int screenWidth;
    private StaggeredGridLayoutManager galleryLayoutManager;
    /**
     * galleryDragging is set while an upward fling hands control to the outer ScrollView,
     * galleryFullscreen once it reaches screenWidth, and minimizeOnUp when a fullscreen grid is
     * pulled back below that offset.
     */
    private boolean galleryFullscreen, galleryDragging, minimizeOnUp;
    /**
     * Set after a capture so the editor is told the picture came from the camera.
     */
    private boolean cameraUsed;
    private ImageView ivChangeFlash;
    private ImageView ivChangeCamera;
    /**
     * Checked by the grid selection callback so a late tap after destruction does not load into
     * dead views.
     */
    private boolean mOnDestroyCalled;
    /**
     * Toggled by the switch-camera icon and starts false; the flash icon only reacts while it is
     * true.
     */
    private boolean backCamRecording;
    private boolean flashActive;
    private RecyclerView.SmoothScroller smoothScroller;
    private boolean showVideosToo;
    private boolean circleCrop;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        setFullscreen(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // Binding must follow setContentView; the icon helpers below add views to the bound
        // llCamControlsContainer.
        ButterKnife.bind(this);

        // Without extras the flags keep their false defaults and both ids stay null.
        if (getIntent().getExtras() != null) {
            skipEditor = getIntent().getExtras().getBoolean(EXTRAS_SKIP_EDITOR, false);
            activityId = getIntent().getExtras().getLong("activity_id", 0l);
            productId = getIntent().getExtras().getLong("product_id", 0l);
            showVideosToo = getIntent().getExtras().getBoolean(EXTRAS_SHOW_VIDEOS_TOO, false);
        }
        // The flash icon must exist first: addChangeCameraIcon dereferences ivChangeFlash while
        // building and in its click listener.
        addOpenFlashIcon();
        addChangeCameraIcon();

        // Used by the selection callback to bring the tapped cell to the top of the grid; -1 is
        // LinearSmoothScroller's SNAP_TO_START.
        smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                // snap the target item to the top
                return -1;
            }
        };
        rvGallery.setHasFixedSize(true);
        // Four columns; orientation 1 is vertical.
        galleryLayoutManager = new StaggeredGridLayoutManager(4, 1);
        rvGallery.setLayoutManager(galleryLayoutManager);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For example, a 1080-pixel-wide screen gives a 1080 × 1080 preview area.
        screenWidth = size.x;
        //reposition the rv with gallery.
        svRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the resizing runs only on the first layout pass,
                // when real heights are known.
                ViewTreeObserver obs = svRoot.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                int scrollHeight = svRoot.getMeasuredHeight();
                int topContainerHeight = screenWidth + customActionBar.getHeight();
                // The grid is made as tall as the viewport plus the top area, so it still fills
                // the screen after the ScrollView moves it up. For example, viewport 1920, width
                // 1080 and action bar 150 give a top of 1230 and a grid of 3150.
                rvGallery.getLayoutParams().height = scrollHeight + topContainerHeight;
                rvGallery.requestLayout();
                mediaContainer.getLayoutParams().height = topContainerHeight;
                mediaContainer.requestLayout();
            }
        });

        // Before the first layout getHeight() is still 0, so this first size is just the square;
        // the layout listener above then adds the real bar height.
        ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        params.width = screenWidth;
        params.height = params.width + customActionBar.getHeight();
        mediaContainer.setLayoutParams(params);
        // The camera preview is a square with the screen width as its side.
        params = cameraView.getLayoutParams();
        params.height = params.width = screenWidth;
        cameraView.setLayoutParams(params);

        rvGallery.addOnScrollListener(galleryRecyclerScrollListener);

        svRoot.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Pulling a fullscreen grid back below screenWidth arms minimizeOnUp, and the grid's
            // touch listener collapses on the next finger-up. Reaching exactly screenWidth during
            // a drag enters fullscreen: the collapse button is shown, the grid scrolls itself
            // again and the status bar turns translucent.
            int scrollY = svRoot.getScrollY();
            if (galleryFullscreen && scrollY < screenWidth) {
                minimizeOnUp = true;
            } else if (scrollY == screenWidth && !galleryFullscreen && galleryDragging) {
                flCollapseButton.setVisibility(View.VISIBLE);
                rvGallery.setNestedScrollingEnabled(true);
                svRoot.requestDisallowInterceptTouchEvent(true);
                setStatusBarTranslucent(true);
                galleryDragging = false;
                galleryFullscreen = true;

            }
        });
        // the scroll view only scrolls on its own while the gallery is being dragged up
        svRoot.setOnTouchListener((v, event) -> {
            // When the finger lifts mid-drag, the ScrollView completes the move to screenWidth,
            // which fires the exact-offset branch of the scroll-changed listener. Otherwise
            // touches are consumed, blocking manual scrolling, unless a drag or fullscreen is
            // active.
            if (event.getAction() == MotionEvent.ACTION_UP && galleryDragging && !galleryFullscreen) {
                svRoot.smoothScrollTo(0, screenWidth);
                return true;
            } else {
                return !galleryFullscreen && !galleryDragging;
            }
        });
        rvGallery.setOnTouchListener((v, event) -> {
            // Removing before adding keeps a single registration and restores the listener after
            // the selection callback took it off.
            rvGallery.removeOnScrollListener(galleryRecyclerScrollListener);
            rvGallery.addOnScrollListener(galleryRecyclerScrollListener);
            if (event.getAction() == MotionEvent.ACTION_UP && minimizeOnUp) {
                collapseGallery();
            }
            return false;
        });

        cameraView.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onEvent(CameraKitEvent event) {
                // On API 21 and later the custom action bar is shown when the camera opens and
                // laid out again when it stops.
                if (event.getType() == "CKCameraOpenedEvent") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        customActionBar.setVisibility(View.VISIBLE);
                    }
                } else if (event.getType() == "CKCameraStoppedEvent") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        customActionBar.requestLayout();
                    }
                }
            }

            @Override
            public void onError(CameraKitError event) {

            }

            @Override
            public void onImage(CameraKitImage event) {
                // Writes the JPEG bytes to the external cache as "Image-" plus a random number
                // from 0 to 9999. A file already holding that name is deleted first, so an older
                // capture can be overwritten.
                File capturedImage;
                String path = getExternalCacheDir().toString();
                File dir = new File(path);
                String imageName = "Image-" + new Random().nextInt(10000) + ".jpg";
                capturedImage = new File(dir, imageName);
                if (capturedImage.exists())
                    capturedImage.delete();
                OutputStream os = null;
                try {
                    os = new FileOutputStream(capturedImage);
                    os.write(event.getJpeg());
                    os.flush();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ImagePickerActivity.this, "Save Failed", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImagePickerActivity.this, "Save Failed", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    return;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Marks the camera origin before handleResultData builds the editor intent.
                cameraUsed = true;
                handleResultData(capturedImage);
                hideProgressDialog();
            }

            @Override
            public void onVideo(CameraKitVideo event) {

            }
        });

        // Starts in gallery mode by running the gallery tab's click handler.
        tvGallery.performClick();
        // Without permission the grid is built later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ImagePickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setupGalleryAdapter();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "You need give permission for see your gallery photos.");
        }
    }

    RecyclerView.OnScrollListener galleryRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A downward finger swipe scrolls the content by more than 40 pixels in one step (41
            // qualifies, 40 does not), which hands scrolling to the outer ScrollView and starts a
            // drag toward fullscreen. The selection callback detaches this listener so its own
            // programmatic scroll cannot trigger a drag.
            if (dy > 40 && !galleryFullscreen) {
                rvGallery.setNestedScrollingEnabled(false);
                svRoot.requestDisallowInterceptTouchEvent(false);
                galleryDragging = true;
            }
        }
    };

    /**
     * Adds a 25 × 21 dp flash toggle to the camera controls, starting grey. It only switches
     * between off and torch while backCamRecording is true, swapping its icon and flashActive to
     * match.
     */
    private void addOpenFlashIcon() {
        ivChangeFlash = new ImageView(this);
        RelativeLayout.LayoutParams params_flash = new RelativeLayout.LayoutParams(AppUtils.dpToPx(25), AppUtils.dpToPx(21));
        params_flash.setMargins(0, 0, AppUtils.dpToPx(5), 0);
        ivChangeFlash.setLayoutParams(params_flash);

        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
        ivChangeFlash.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivChangeFlash.setColorFilter(ContextCompat.getColor(this, R.color.gray_disabled));
        ivChangeFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCamRecording) {
                    if (flashActive) {
                        // flash off
                        cameraView.setFlash(0);
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
                        flashActive = false;
                    } else {
                        // flash torch
                        cameraView.setFlash(3);
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash_close);
                        flashActive = true;
                    }
                }
            }
        });
        llCamControlsContainer.addView(ivChangeFlash);
    }

    /**
     * Adds the switch-camera icon. Each tap on a started camera resets the flash to 0 and flips
     * the facing. It also flips backCamRecording: turning it off greys the flash icon and clears
     * flashActive, and turning it on colours the icon dark so the flash toggle becomes active.
     */
    private void addChangeCameraIcon() {
        ivChangeCamera = new ImageView(this);
        RelativeLayout.LayoutParams params_flash = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40), AppUtils.dpToPx(22));
        ivChangeCamera.setLayoutParams(params_flash);

        ivChangeCamera.setImageResource(R.drawable.change_camera);
        ivChangeFlash.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivChangeCamera.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
        ivChangeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView.isStarted()) {
                    // flash off
                    cameraView.setFlash(0);
                    cameraView.toggleFacing();
                    if (backCamRecording) {
                        backCamRecording = false;
                        ivChangeFlash.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.gray_disabled));
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
                        flashActive = false;
                    } else {
                        ivChangeFlash.setColorFilter(ContextCompat.getColor(ImagePickerActivity.this, R.color.dark_text));
                        backCamRecording = true;
                    }
                }
            }
        });
        llCamControlsContainer.addView(ivChangeCamera);

    }

    @OnClick(R.id.altbv_cancel)
    public void onCancelCLicked() {
        onBackPressed();
    }

    @OnClick(R.id.fl_collapse_button)
    public void onCollapseTouched() {
        collapseGallery();
    }

    /**
     * Sends the last grid pick; with nothing picked mImageFile is null, handleResultData throws on
     * it, and its catch shows a toast and finishes.
     */
    @OnClick(R.id.tv_next)
    public void onNextCLicked() {
        handleResultData(mImageFile);
    }

    /**
     * Returns the grid to its collapsed state below the preview and clears both fullscreen flags;
     * a drag still in progress keeps galleryDragging.
     */
    private void collapseGallery() {
        setStatusBarTranslucent(false);
        rvGallery.setNestedScrollingEnabled(true);
        svRoot.requestDisallowInterceptTouchEvent(true);
        svRoot.smoothScrollTo(0, 0);
        flCollapseButton.setVisibility(View.GONE);
        galleryFullscreen = false;
        minimizeOnUp = false;
    }

    @OnClick({R.id.tv_gallery, R.id.tv_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            // Gallery tab: shows the preview image, grid and Next, and hides the camera controls.
            case R.id.tv_gallery:
                vImageBackground.setVisibility(View.VISIBLE);
                choosedPhoto.setVisibility(View.VISIBLE);
                rvGallery.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                llCamControlsContainer.setVisibility(View.GONE);
                takePhotoButton.setVisibility(View.GONE);
                tvGallery.setTextColor(getResources().getColor(R.color.inf_black));
                tvPhoto.setTextColor(getResources().getColor(R.color.dark_text));
                customActionBar.invalidate();
                break;
            // Photo tab: starts the camera if needed, hides gallery views, and scrolls and
            // collapses so the camera square is fully visible.
            case R.id.tv_photo:
                if (!cameraView.isStarted())
                    cameraView.start();
                vImageBackground.setVisibility(View.GONE);
                choosedPhoto.setVisibility(View.GONE);
                rvGallery.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                llCamControlsContainer.setVisibility(View.VISIBLE);
                takePhotoButton.setVisibility(View.VISIBLE);
                svRoot.scrollTo(0, 0);
                collapseGallery();
                tvGallery.setTextColor(getResources().getColor(R.color.dark_text));
                tvPhoto.setTextColor(getResources().getColor(R.color.inf_black));
                customActionBar.invalidate();
                break;
        }
    }

    @OnClick(R.id.altbv_photo)
    public void takePhoto() {
        // The dialog is dismissed by onImage after saving or on failure.
        showProgressDialog();
        if (cameraView.isStarted())
            cameraView.captureImage();
    }

    private void setupGalleryAdapter() {
        // The selection callback shows the file with Glide, bypassing its memory cache. It
        // detaches the scroll listener so the scroll below cannot count as a drag, scrolls the
        // tapped position to the top and collapses the grid.
        photoEditorGalleryAdapter = new PhotoEditorGalleryAdapter(this, (file, position) -> {
            if (mOnDestroyCalled) return;
            mImageFile = file;
            GlideRequest<Drawable> builder =
                    ImageLoader.with(ImagePickerActivity.this)
                            .load(file);
            builder.skipMemoryCache(true);
            builder.into(choosedPhoto);
            rvGallery.removeOnScrollListener(galleryRecyclerScrollListener);
            smoothScroller.setTargetPosition(position);
            galleryLayoutManager.startSmoothScroll(smoothScroller);
            collapseGallery();
        }, showVideosToo);
        rvGallery.setAdapter(photoEditorGalleryAdapter);
        // The storage scan runs off the main thread and feeds files to the adapter as it goes.
        new Thread(() -> getFilePathsOld()).start();
    }

    /**
     * Collects the folders of every MediaStore image (and video, if enabled) into a sorted,
     * de-duplicated set, lists each folder recursively, and sorts the files with
     * FileUtils.NEWEST_FIRST. It then adds to the adapter only files whose names are new and carry
     * an accepted extension. If nothing is found it uses the fallback query instead.
     */
    private void getFilePathsOld() {
        SortedSet<String> dirList = new TreeSet<>();
        List<File> resultIAV = new ArrayList<>();
        Set<String> uniqueNames = new HashSet<>();

        String[] directories = null;
        Uri mediaUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        if (mediaUri != null) {
            cursor = getContentResolver().query(mediaUri, projection, null, null, null);
        }

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {

                try {
                    String tempDir = cursor.getString(0);
                    if (!TextUtils.isEmpty(tempDir)) {
                        // Keeps the parent folder, e.g. "/storage/emulated/0/DCIM/Camera/a.jpg"
                        // becomes "/storage/emulated/0/DCIM/Camera". A path with no slash throws
                        // here and that row is skipped by the catch.
                        tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));
                        dirList.add(tempDir);
                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
            // With no image rows this never runs and directories stays null, but dirList is then
            // empty so the loop below does not read it.
            directories = new String[dirList.size()];
            dirList.toArray(directories);
        }
        if (cursor != null) cursor.close();

        if (showVideosToo) {
            Uri videoMediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projectionVideo = {MediaStore.Video.Media.DATA};
            Cursor videoCursor = null;
            try {
                if (videoMediaUri != null) {
                    videoCursor = this.getContentResolver().query(videoMediaUri, projectionVideo, null, null, null);
                }

                if ((videoCursor != null) && (videoCursor.moveToFirst())) {
                    do {
                        String tempDir = videoCursor.getString(0);
                        if (!TextUtils.isEmpty(tempDir)) {
                            tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));
                            dirList.add(tempDir);
                        }
                    } while (videoCursor.moveToNext());
                    // Rebuilt so the array covers both image and video folders in the set's sorted
                    // order.
                    directories = new String[dirList.size()];
                    try {
                        dirList.toArray(directories);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
            if (videoCursor != null) videoCursor.close();
        }

        // directories was filled from dirList, so both hold the same number of entries.
        for (int i = 0; i < dirList.size(); i++) {
            File imageDir = new File(directories[i]);
            File[] imageList = imageDir.listFiles();
            // listFiles() returns null for missing or unreadable folders, which are skipped.
            if (imageList == null) {
                continue;
            }
            fillImagePathList(resultIAV, imageList);
        }

        try {
            // If the comparator throws, the files keep the order in which they were collected.
            Collections.sort(resultIAV, FileUtils.NEWEST_FIRST);
        } catch (Exception e) {

        }
        if (resultIAV.size() == 0) {
            getFilePathsFallbackMode();
        } else {
            for (File f : resultIAV) {
                try {
                    // Skips app-named paths, app-private storage and thumbnail caches. Duplicates
                    // are judged by file name alone, so among same-named files in different
                    // folders only the first in sorted order is shown. Extensions are matched with
                    // contains, so ".jpg" anywhere in the name qualifies.
                    if ((f.isDirectory()) || (f.getAbsolutePath().contains("ixlaza"))
                            || f.getPath().toLowerCase().contains("/android/data/")
                            || f.getAbsolutePath().contains(".thumbnails")) {
                        continue;
                    } else if (!uniqueNames.contains(f.getName()) && (f.getName().contains(".jpg") || f.getName().contains(".JPG") || f.getName().contains(".jpeg")
                            || f.getName().contains(".JPEG") || f.getName().contains(".png") || f.getName().contains(".PNG")
                            || (showVideosToo && (f.getName().contains(".mp4") || f.getName().contains(".MP4"))))) {
                        uniqueNames.add(f.getName());
                        photoEditorGalleryAdapter.addNewFile(f);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    /**
     * Queries images newest first by DATE_TAKEN and adds every row unfiltered; videos are not
     * included in this mode.
     */
    private void getFilePathsFallbackMode() {
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA};

        Cursor imageCursor = getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        int dataColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (imageCursor.moveToNext()) {
            String absolutePathOfImage = imageCursor.getString(dataColumn);
            File fileFromCursor = new File(absolutePathOfImage);
            photoEditorGalleryAdapter.addNewFile(fileFromCursor);
        }
        imageCursor.close();
    }

    /**
     * Walks folders depth first, adding images (and MP4s when enabled) while skipping paths
     * containing "ixlaza". An unreadable subfolder gives null, which throws in the nested call.
     * The catch here then skips that folder without stopping the scan.
     */
    private void fillImagePathList(List<File> resultList, File[] files) {
        for (File singleFile : files) {
            try {

                if (singleFile.isDirectory()) {
                    fillImagePathList(resultList, singleFile.listFiles());
                } else {

                    if (!singleFile.getAbsolutePath().contains("ixlaza")
                            && (singleFile.getName().toLowerCase().contains(".jpg") || singleFile.getName().toLowerCase().contains(".jpeg") ||
                            singleFile.getName().toLowerCase().contains(".png") || (showVideosToo && singleFile.getName().toLowerCase().contains(".mp4")))) {
                        resultList.add(singleFile);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleResultData(File file) {
        try {
            showProgressDialog();
            // Anything whose name contains "mp4", or everything when skipEditor is set, is
            // returned as is; images otherwise go to the editor along with the ids and cameraUsed.
            if (!skipEditor && !file.getName().toLowerCase().contains("mp4")) {
                Intent intent = new Intent(this, ImageEditorActivity.class);
                intent.putExtra("arg_image_path", file.getAbsolutePath());
                intent.putExtra("activity_id", activityId);
                intent.putExtra("product_id", productId);
                intent.putExtra("camera_used", cameraUsed);
                startActivityForResult(intent, REQUEST_IMAGE_EDIT);
            } else {
                sendResult(file);
            }
            hideProgressDialog();
        } catch (Exception e) {
            Toast.makeText(this, "Looks like there's an issue with selected image. Please select another image.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit returns a result; a cancelled editor leaves the picker open for
        // another choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_EDIT) {
                sendResult((File) data.getExtras().getSerializable("file_path"));
            }
        }
    }

    private void sendResult(File file) {
        Intent intent = new Intent();
        // A null file falls back to the last grid pick.
        intent.setData(Uri.fromFile(file == null ? mImageFile : file));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check keeps the grid from being built twice if permission results arrive more
        // than once.
        if (photoEditorGalleryAdapter == null && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setupGalleryAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super so the selection callback sees it as soon as teardown starts.
        mOnDestroyCalled = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera on pause also flips back to the gallery tab, so the picker resumes
        // in gallery mode.
        if (cameraView.isStarted()) {
            cameraView.stop();
            tvGallery.performClick();
        }

    }
}
