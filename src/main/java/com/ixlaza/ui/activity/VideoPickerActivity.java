/*
 * Lets the user pick a video from the device's video collection or record clips with the camera,
 * then passes the chosen file's path to SubmitVideoAndCaptionActivity. onCreate reads the topic,
 * retake or bare extras (or the saved state) and sets the length limit. It then wires up the
 * camera, the start countdown and the gallery grid, and asks for permissions before loading the
 * gallery. In camera mode one CountDownTimer budget is spent across clips, and each finished clip
 * arrives through onVideoTaken. MergeVideo joins any clip after the first, so recordedVideos ends
 * with a single file. onNextCLicked sends that file or a copy of the gallery video onward, and a
 * RESULT_OK for request 777 is passed back to the caller.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.model.photobooth.MediaStoreImage;
import com.ixlaza.ui.adapter.PhotoEditorGalleryAdapter;
import com.ixlaza.ui.util.CountDownAnimation;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PermissionUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks the video for a product video: either one from the device gallery or clips recorded with
 * the camera (joined into one mp4), then hands the file to SubmitVideoAndCaptionActivity. Takes
 * the same extras as VideoRecorderActivity; the submit screen's result is passed back up.
 */
public class VideoPickerActivity extends BaseActivity implements CountDownAnimation.CountDownListener {

    /**
     * Keys shared by the intent extras and the saved-state bundle, so onCreate reads both sources
     * under the same names.
     */
    private static final String EXTRA_VIDEO_TOPIC = "video_topic";
    private static final String EXTRA_MEDIA_DETAIL = "mediaDetail";
    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_UPLOAD_VIDEO = "uploadVideo";
    private static final String EXTRA_QUESTION_ID = "questionId";
    private static final String EXTRA_RATE = "product_rate";
    private static final String EXTRA_SAVE_VIDEO = "saveVideo";
    private static final String EXTRA_VARIETY_IDS = "selectedVarietyIds";

    CameraView camera;
    InfMediaView choosedVideo;
    RecyclerView rvGallery;
    TextView tvGallery;
    TextView tvPhoto;
    LinearLayout llBottomFunctions;
    TextView nextButton;
    LinearLayout llCamControlsContainer;
    FrameLayout customActionBar;
    FrameLayout mediaContainer;
    RelativeLayout rlCameraContainer;
    FrameLayout videoProgressContainer;
    CircularProgressView mCircleProgressView;
    TextView remainingTime;
    TextView helpText;
    FrameLayout recordButton;
    ImageView pauseButton;
    TextView retakeButton;
    TextView nextWithRecordedButton;
    InfMediaView videoPlayer;
    TextView countdownAnimText;
    AppBarLayout llGalleryContainer;
    CoordinatorLayout clGalleryContainer;

    private VideoTopic videoTopic;
    private MediaDetail mediaDetail;
    private int selectedRating;
    private Long productId;
    private boolean uploadVideo;
    private boolean savePermanently;
    private int questionId;

    /**
     * In seconds. It is replaced by the topic's time_limit when that is positive.
     */
    private int maxVideoLength = 60;
    /**
     * Remaining recording budget in ms, shared across all clips. 0 means the countdown has not run
     * yet.
     */
    private long millisUntilFinished = 0;
    /**
     * True from a successful takeVideo until stopCapture; it stops startToCapture from starting a
     * second recording and stopCapture from stopping twice.
     */
    private boolean cameraRecording;
    /**
     * Set by the two tab clicks; decides whether onNextCLicked sends the recorded file or the
     * gallery choice.
     */
    private boolean cameraMode;
    /**
     * Clip files in recording order; after a merge it holds only the merged file.
     */
    private List<File> recordedVideos = new ArrayList<>();
    /**
     * Content URI of the gallery video shown in the preview; null until one is tapped or
     * preselected.
     */
    private Uri selectedGalleryVideo;

    private PhotoEditorGalleryAdapter galleryAdapter;
    /**
     * One timer per clip, each created from the budget that is left.
     */
    private CountDownTimer countDownTimer;
    private CountDownAnimation countDownAnimation;

    public static void startActivity(Context context, VideoTopic videoTopic, int selectedRating, Long productId, boolean uploadVideo, int questionId, boolean saveVideo, ArrayList<Long> selectedVarietyIds) {
        Intent intent = new Intent(context, VideoPickerActivity.class);
        intent.putExtra(EXTRA_VIDEO_TOPIC, videoTopic);
        intent.putExtra(EXTRA_RATE, selectedRating);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_UPLOAD_VIDEO, uploadVideo);
        intent.putExtra(EXTRA_SAVE_VIDEO, saveVideo);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        intent.putExtra(EXTRA_VARIETY_IDS, selectedVarietyIds);
        // The callers finish right after, so the result goes to their own caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    /**
     * Starts a retake: only the MediaDetail, rating and question id travel, so productId,
     * uploadVideo and saveVideo keep their defaults; it sets the same result-forwarding flag as
     * startActivity.
     */
    public static void startActivityForRetakeVideo(Context context, MediaDetail mediaDetail, int selectedRating, int questionId) {
        Intent intent = new Intent(context, VideoPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_DETAIL, mediaDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_RATE, selectedRating);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup comes before super.onCreate and setContentView, because
        // requestWindowFeature has to be called before any content is added.
        setFullscreen(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        ButterKnife.bind(this);

        // A new video (topic extras), a retake of an existing MediaDetail, or a bare start from
        // openVideoPicker that only returns the chosen file.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(EXTRA_MEDIA_DETAIL)) {
                mediaDetail = extras.getParcelable(EXTRA_MEDIA_DETAIL);
            } else if (extras != null) {
                videoTopic = extras.getParcelable(EXTRA_VIDEO_TOPIC);
                // Read as an object, so an absent key leaves productId null rather than 0.
                productId = extras.containsKey(EXTRA_PRODUCT_ID) ? (Long) extras.get(EXTRA_PRODUCT_ID) : null;
                uploadVideo = extras.getBoolean(EXTRA_UPLOAD_VIDEO, false);
                savePermanently = extras.getBoolean(EXTRA_SAVE_VIDEO, false);
            }
            if (extras != null) {
                selectedRating = extras.getInt(EXTRA_RATE, 0);
                questionId = extras.getInt(EXTRA_QUESTION_ID, 0);
            }
        } else {
            // After recreation the saved bundle is the only source; productId is missing there
            // when it was null, because onSaveInstanceState writes it only when set.
            videoTopic = savedInstanceState.getParcelable(EXTRA_VIDEO_TOPIC);
            mediaDetail = savedInstanceState.getParcelable(EXTRA_MEDIA_DETAIL);
            selectedRating = savedInstanceState.getInt(EXTRA_RATE);
            productId = savedInstanceState.containsKey(EXTRA_PRODUCT_ID) ? savedInstanceState.getLong(EXTRA_PRODUCT_ID) : null;
            uploadVideo = savedInstanceState.getBoolean(EXTRA_UPLOAD_VIDEO);
            savePermanently = savedInstanceState.getBoolean(EXTRA_SAVE_VIDEO);
            questionId = savedInstanceState.getInt(EXTRA_QUESTION_ID);
        }

        // A retake takes its topic, and with it the time limit, from the MediaDetail.
        if (mediaDetail != null && mediaDetail.video_topic != null) {
            videoTopic = mediaDetail.video_topic;
        }
        // Example: a topic with time_limit 30 gives a 30-second budget, while 0 or a negative
        // value keeps the default 60.
        if (videoTopic != null && videoTopic.time_limit > 0) {
            maxVideoLength = videoTopic.time_limit;
        }

        // Binding the camera to this activity's lifecycle lets CameraView open and close it along
        // with the activity.
        camera.setLifecycleOwner(this);
        camera.setMode(Mode.VIDEO);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                exception.printStackTrace();
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                // Delivers each finished clip, whose file is the one passed to takeVideo in
                // startToCapture.
                onClipRecorded(result.getFile());
            }
        });

        // Counts down from 3 in countdownAnimText; onCountDownEnd starts the first clip when the
        // animation ends.
        countDownAnimation = new CountDownAnimation(countdownAnimText, 3);
        countDownAnimation.setCountDownListener(this);

        galleryAdapter = new PhotoEditorGalleryAdapter();
        galleryAdapter.setChangeImageListener(new PhotoEditorGalleryAdapter.ChangeImageListener() {
            @Override
            public void changeImage(MediaStoreImage image, int position) {
                // A tapped grid item becomes the selected gallery video and replaces the preview.
                showGalleryVideo(image.getContentUri());
            }
        });
        // Four columns in a vertical staggered grid.
        rvGallery.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvGallery.setAdapter(galleryAdapter);

        // The gallery loads at once only when storage reading and the camera are both granted;
        // otherwise it waits for onRequestPermissionsResult.
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            loadGalleryVideos();
        } else {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
            // Write access is requested only when the video is to be kept, which is the case where
            // onNextCLicked asks the media scanner to index the file.
            if (savePermanently) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            PermissionUtils.requestPermissions(this, permissions,
                    getString(R.string.allow_access_to_camera_and_storage), true);
        }

        // Starts on the gallery tab.
        tvGallery.performClick();
    }

    /**
     * Reads the device's videos, newest first, off the main thread and shows them in the grid.
     * The newest one is preselected when nothing is chosen yet.
     */
    private void loadGalleryVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaStoreImage> videos = new ArrayList<>();
                Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Only _ID is queried; each item's URI is the collection URI with the id appended,
                // so id 42 gives the collection path followed by /42.
                Cursor cursor = getContentResolver().query(collection, new String[]{MediaStore.Video.Media._ID},
                        null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            videos.add(new MediaStoreImage(id, Uri.withAppendedPath(collection, String.valueOf(id))));
                        }
                    } finally {
                        // Closed in finally, so an exception while reading still releases the
                        // cursor.
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The query can finish after the activity has begun closing; in that case
                        // the list is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        galleryAdapter.submitList(videos);
                        if (selectedGalleryVideo == null && videos.size() > 0) {
                            showGalleryVideo(videos.get(0).getContentUri());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stores the URI that onNextCLicked will copy and shows that video in the preview view.
     */
    private void showGalleryVideo(Uri uri) {
        selectedGalleryVideo = uri;
        choosedVideo.setMediaInfo(new MediaDetail(uri.toString(), true));
    }

    /**
     * Switches between the gallery tab and the camera tab; ids other than tv_gallery and tv_photo
     * are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gallery: {
                cameraMode = false;
                // Leaving the camera tab ends any clip in progress, keeping its file and the
                // unused budget.
                if (cameraRecording) {
                    stopCapture();
                }
                choosedVideo.setVisibility(View.VISIBLE);
                rvGallery.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                rlCameraContainer.setVisibility(View.GONE);
                llCamControlsContainer.setVisibility(View.GONE);
                videoProgressContainer.setVisibility(View.GONE);
                tvGallery.setTextColor(getResources().getColor(R.color.inf_black));
                tvPhoto.setTextColor(getResources().getColor(R.color.dark_text));
                break;
            }
            case R.id.tv_photo: {
                cameraMode = true;
                choosedVideo.pauseAllPlayingVideos();
                // The camera is opened on the first switch to the camera tab, not in onCreate.
                if (!camera.isOpened()) {
                    camera.open();
                }
                choosedVideo.setVisibility(View.GONE);
                rvGallery.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                rlCameraContainer.setVisibility(View.VISIBLE);
                llCamControlsContainer.setVisibility(View.VISIBLE);
                videoProgressContainer.setVisibility(View.VISIBLE);
                llGalleryContainer.setExpanded(true);
                tvGallery.setTextColor(getResources().getColor(R.color.dark_text));
                tvPhoto.setTextColor(getResources().getColor(R.color.inf_black));
                break;
            }
        }
    }

    /**
     * The first press plays a 3-second countdown and hands out the full budget; later presses
     * record the next clip from what is left of it.
     */
    void startToCapture() {
        // A press while a clip is running does nothing.
        if (cameraRecording) {
            return;
        }
        // retakeVideo sets the budget back to 0, so the countdown plays again after a retake.
        if (millisUntilFinished == 0) {
            // Blocked during the countdown; onCountDownEnd makes it clickable again.
            recordButton.setClickable(false);
            helpText.setVisibility(View.GONE);
            retakeButton.setVisibility(View.GONE);
            nextWithRecordedButton.setVisibility(View.GONE);
            countDownAnimation.setAnimation(new ScaleAnimation(0.88f, 1.88f, 0.88f, 1.88f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            countDownAnimation.setStartCount(3);
            countDownAnimation.start();
            return;
        }

        // External app files are preferred; getExternalFilesDir returns null when that storage is
        // unavailable, and internal files are used instead.
        File filesDir = getExternalFilesDir(null);
        if (filesDir == null) {
            filesDir = getFilesDir();
        }
        // Named by the current time in milliseconds, so clips recorded one after another get
        // different names.
        File clip = new File(filesDir, new Date().getTime() + ".mp4");
        try {
            videoPlayer.pauseAllPlayingVideos();
            videoPlayer.setVisibility(View.GONE);
            // cameraRecording is set only after takeVideo returns, so a start that throws leaves
            // the flag false.
            camera.takeVideo(clip);
            cameraRecording = true;
            startCountTime();
            recordButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            remainingTime.setVisibility(View.VISIBLE);
            helpText.setVisibility(View.GONE);
            retakeButton.setVisibility(View.GONE);
            nextWithRecordedButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            cameraRecording = false;
            // Re-enables the button, so the user can press it again after a failed start.
            recordButton.setClickable(true);
        }
    }

    @Override
    public void onCountDownEnd(CountDownAnimation animation) {
        // Example: with maxVideoLength 60 the budget becomes 60000 ms; the long literal keeps the
        // product in long arithmetic.
        millisUntilFinished = maxVideoLength * 1000L;
        recordButton.setClickable(true);
        // With the budget now nonzero, this call takes the recording branch instead of replaying
        // the countdown.
        startToCapture();
    }

    private void startCountTime() {
        remainingTime.setText(millisUntilFinished / 1000 + "s");
        // Runs only for the remaining budget and ticks every 10 ms; a clip started after 45 s of a
        // 60 s budget runs for 15000 ms.
        countDownTimer = new CountDownTimer(millisUntilFinished, 10) {
            @Override
            public void onTick(long millisLeft) {
                millisUntilFinished = millisLeft;
                // Progress is the share of the whole budget already used: 15000 ms left of 60000
                // gives 100 - 25 = 75.
                mCircleProgressView.setProgress(100 - ((float) millisLeft / (maxVideoLength * 1000) * 100));
                // Rounds to whole seconds, so 14500 ms shows as 15s.
                remainingTime.setText(Math.round((double) millisLeft / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Zeroed budget: the clip ends and no further clip can be added.
                millisUntilFinished = 0;
                mCircleProgressView.setProgress(100);
                // With the budget at 0, stopCapture takes its no-time-left branch and sets the
                // value to -1.
                stopCapture();
            }
        };
        countDownTimer.start();
    }

    /**
     * Ends the current clip; the file arrives in onVideoTaken. The unused budget is kept for the
     * next clip.
     */
    void stopCapture() {
        if (!cameraRecording) {
            return;
        }
        // Cleared first, so a repeated call returns early, for example from onPause after the
        // timer has already ended the clip.
        cameraRecording = false;
        if (countDownTimer != null) {
            // Cancelling leaves millisUntilFinished at its last tick value, which is the budget
            // the next clip gets.
            countDownTimer.cancel();
        }
        camera.stopVideo();
        pauseButton.setVisibility(View.GONE);
        remainingTime.setVisibility(View.GONE);
        helpText.setVisibility(View.VISIBLE);
        retakeButton.setVisibility(View.VISIBLE);
        // More than one second must remain before another clip is offered; 800 ms left counts as
        // none.
        if (millisUntilFinished > 1000) {
            recordButton.setVisibility(View.VISIBLE);
            // Integer division rounds down, so 15900 ms shows as 15s left.
            helpText.setText(millisUntilFinished / 1000 + "s left to record");
        } else {
            // Nothing left: a new press would restart the countdown, so only retake remains.
            millisUntilFinished = -1;
            recordButton.setVisibility(View.GONE);
            helpText.setText("No time left to record");
        }
    }

    /**
     * A second and later clip is joined to what was recorded before, so the list always ends up
     * with one file that is previewed.
     */
    private void onClipRecorded(File clip) {
        // A missing file is ignored, so a failed recording adds nothing to the list.
        if (clip == null || !clip.exists()) {
            return;
        }
        recordedVideos.add(clip);
        if (recordedVideos.size() > 1) {
            // The merge reads the whole list, which at this point holds the earlier merged file or
            // first clip plus the new clip.
            new MergeVideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showRecordedPreview(clip.getAbsolutePath());
        }
    }

    private void showRecordedPreview(String path) {
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setMediaInfo(new MediaDetail(path, true));
        nextWithRecordedButton.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes every clip file, empties the list and resets the budget to 0, so the next press
     * plays the countdown and starts a fresh set of clips.
     */
    public void retakeVideo() {
        for (File video : recordedVideos) {
            video.delete();
        }
        recordedVideos = new ArrayList<>();
        millisUntilFinished = 0;
        mCircleProgressView.setProgress(0);
        // The previewed file was deleted above, so the player is released rather than only paused.
        videoPlayer.releaseAllPlayingVideos();
        videoPlayer.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setClickable(true);
        pauseButton.setVisibility(View.GONE);
        remainingTime.setVisibility(View.GONE);
        retakeButton.setVisibility(View.GONE);
        nextWithRecordedButton.setVisibility(View.GONE);
        helpText.setVisibility(View.VISIBLE);
        helpText.setText("Press 'Go' when you're ready");
    }

    /**
     * Both next buttons land here: on the camera tab the recorded file goes on, on the gallery
     * tab the chosen video (copied into the app's files so it can be read as a path).
     */
    public void onNextCLicked() {
        String path;
        if (cameraMode) {
            // Nothing has been recorded yet, so the press is ignored.
            if (recordedVideos.isEmpty()) {
                return;
            }
            // After a merge the list holds only the merged file, so its first entry is the whole
            // recording.
            path = recordedVideos.get(0).getAbsolutePath();
        } else {
            if (selectedGalleryVideo == null) {
                AppUtils.showToast((Context) this, "Please select a video.");
                return;
            }
            // The URI is captured now, so choosing another video while the copy runs does not
            // change what is sent.
            final Uri uri = selectedGalleryVideo;
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String copied = copyToFiles(uri);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // A failed copy returns null after showing its own toast, and a
                            // closing activity opens nothing.
                            if (copied != null && !isFinishing()) {
                                openSubmitScreen(copied);
                            }
                        }
                    });
                }
            }).start();
            return;
        }
        if (savePermanently && cameraMode) {
            // Asks the media scanner to index the recorded file, so it appears in the device's
            // media collection.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        openSubmitScreen(path);
    }

    private void openSubmitScreen(String path) {
        // A retake goes to the submit screen's edit entry with the existing MediaDetail; otherwise
        // the new-video entry gets the product, topic and upload extras.
        if (mediaDetail != null) {
            SubmitVideoAndCaptionActivity.startActivityForEdit(this, mediaDetail, selectedRating, questionId, path);
        } else {
            SubmitVideoAndCaptionActivity.startActivity(this, productId, videoTopic, selectedRating, path, uploadVideo, questionId);
        }
    }

    private String copyToFiles(Uri uri) {
        // A file URI already names a path and is passed through without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other URI, such as a content URI, is copied into the cache directory under a
        // time-based name.
        File out = new File(getCacheDir(), new Date().getTime() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            // The loop stops at end of stream, where read returns -1.
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast((Context) VideoPickerActivity.this, "Please select a video.");
                }
            });
            // null tells onNextCLicked not to open the submit screen.
            return null;
        }
    }

    public void onCancelCLicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel; because of the forwarding flag, this result reaches the activity that
        // started the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The submit screen's result is passed straight back up and this screen closes.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Going to the background ends any clip in progress and pauses both the gallery preview
        // and the recorded preview.
        stopCapture();
        choosedVideo.pauseAllPlayingVideos();
        videoPlayer.pauseAllPlayingVideos();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denial closes the screen with RESULT_CANCELED; an empty result array contains
        // no denial, so it also leads to the gallery load.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                AppUtils.showToast((Context) this, getString(R.string.allow_access_to_camera_to_continue));
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        loadGalleryVideos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_VIDEO_TOPIC, videoTopic);
        outState.putParcelable(EXTRA_MEDIA_DETAIL, mediaDetail);
        outState.putInt(EXTRA_RATE, selectedRating);
        // Written only when set, which is how onCreate restores a null productId.
        if (productId != null) {
            outState.putLong(EXTRA_PRODUCT_ID, productId);
        }
        outState.putBoolean(EXTRA_UPLOAD_VIDEO, uploadVideo);
        outState.putBoolean(EXTRA_SAVE_VIDEO, savePermanently);
        outState.putInt(EXTRA_QUESTION_ID, questionId);
    }

    /**
     * Joins all recorded clips into one mp4 (video tracks after each other, sound tracks after
     * each other) off the main thread; the clips are deleted and the joined file replaces them.
     */
    /** Closes the tracks of the clips read for a merge, so their files can be deleted. */
    static void closeSources(List<Movie> sources) {
        for (Movie source : sources) {
            for (Track track : source.getTracks()) {
                // A track that fails to close is printed, and the remaining tracks are still
                // closed.
                try {
                    track.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Started from onClipRecorded on THREAD_POOL_EXECUTOR, with a progress dialog shown from
     * onPreExecute until onPostExecute.
     */
    private class MergeVideo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            File filesDir = getExternalFilesDir(null);
            if (filesDir == null) {
                filesDir = getFilesDir();
            }
            // The output goes in the same folder as the clips, named by the current time with
            // _merged appended.
            String outputPath = new File(filesDir, new Date().getTime() + "_merged.mp4").getAbsolutePath();
            // Every opened source is kept, so its tracks can be closed on both success and
            // failure.
            List<Movie> sources = new LinkedList<>();
            try {
                Movie movie = new Movie();
                List<Track> videoTracks = new LinkedList<>();
                List<Track> audioTracks = new LinkedList<>();
                for (File nextVideo : recordedVideos) {
                    Movie source = MovieCreator.build(nextVideo.getPath());
                    sources.add(source);
                    for (Track track : source.getTracks()) {
                        // In mp4 handler codes, vide marks video and soun marks sound; tracks of
                        // any other type are left out of the merge.
                        if (track.getHandler().equals("vide")) {
                            videoTracks.add(track);
                        } else if (track.getHandler().equals("soun")) {
                            audioTracks.add(track);
                        }
                    }
                }
                // Each AppendTrack plays its tracks in clip order, so two 10 s clips give one 20 s
                // track.
                if (videoTracks.size() > 0) {
                    movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
                }
                if (audioTracks.size() > 0) {
                    movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
                }
                BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(movie);
                try (RandomAccessFile file = new RandomAccessFile(outputPath, "rw")) {
                    FileChannel fc = file.getChannel();
                    out.writeContainer(fc);
                }
                // Sources are closed before the clips are deleted, because their tracks read from
                // those files.
                closeSources(sources);
                // Every input is deleted, including any earlier merged file, leaving only the new
                // output.
                for (File nextVideo : recordedVideos) {
                    nextVideo.delete();
                }
                return outputPath;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the clips stay on disk and null is returned, so onPostExecute leaves
                // recordedVideos unchanged.
                closeSources(sources);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            hideProgressDialog();
            if (path != null) {
                // The list now holds only the merged file, which the next merge or onNextCLicked
                // will use.
                recordedVideos = new ArrayList<>();
                recordedVideos.add(new File(path));
                showRecordedPreview(path);
            }
        }
    }
}
