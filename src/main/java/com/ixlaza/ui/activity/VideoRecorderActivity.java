/*
 * Records a video answer in clips from the camera, previews it, and hands the resulting file path
 * to SubmitVideoAndCaptionActivity. The first press on the record button runs a three-second
 * countdown. startToCapture then starts CameraKit capture and a CountDownTimer that spends one
 * per-topic budget (60 s unless the topic sets time_limit) shared by all clips; stopCapture ends a
 * clip from the pause button, from onPause or when the budget runs out. Each finished file reaches
 * the onVideo listener, is moved into the app's external files directory and appended to
 * recordedVideos, and from the second clip on MergeVideo concatenates the list back into a single
 * MP4. onNextClicked can copy that file to DCIM before opening the submit screen, while
 * retakeVideo deletes the clips and resets the budget and buttons.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.ui.util.CountDownAnimation;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoCallback;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoPlayer;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoProgressCallback;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.wonderkiln.camerakit.CameraView;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the player's state and progress callback and as the listener of the 3-2-1
 * CountDownAnimation, so playback and countdown events come back into this activity.
 */
public class VideoRecorderActivity extends BaseActivity implements EasyVideoCallback, EasyVideoProgressCallback, CountDownAnimation.CountDownListener {

    /**
     * These keys are used both for the launch intent extras and for the saved-instance bundle, so
     * onCreate can read either source with the same names.
     */
    private static final String EXTRA_VIDEO_TOPIC = "video_topic";
    private static final String EXTRA_MEDIA_DETAIL = "mediaDetail";
    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_UPLOAD_VIDEO = "uploadVideo";
    private static final String EXTRA_RETAKE_VIDEO = "retakeVideo";
    private static final String EXTRA_QUESTION_ID = "questionId";
    private static final String EXTRA_RATE = "product_rate";
    private static final String EXTRA_SAVE_VIDEO = "saveVideo";

    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.videoPlayer)
    EasyVideoPlayer videoPlayer;
    @BindView(R.id.progressContainer)
    FrameLayout videoProgressContainer;
    @BindView(R.id.videoPreviewContainer)
    FrameLayout videoPreviewContainer;
    @BindView(R.id.countdownAnimText)
    TextView countdownAnimText;
    @BindView(R.id.videoSeekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.next)
    TextView nextButton;
    @BindView(R.id.retake)
    TextView retakeButton;
    @BindView(R.id.record_button)
    FrameLayout recordButton;
    @BindView(R.id.pause_button)
    ImageView pauseButton;
    @BindView(R.id.play_button)
    ImageView playButton;
    @BindView(R.id.remaining_time)
    TextView remainingTime;
    @BindView(R.id.progress_circle_view)
    CircularProgressView mCircleProgressView;
    @BindView(R.id.help_record)
    TextView helpText;

    /**
     * Its time_limit, when positive, replaces the default maxVideoLength; in retake mode it is
     * taken from mediaDetail instead of the intent.
     */
    private VideoTopic videoTopic;

    /**
     * True from a successful camera.captureVideo() until camera.stopVideo() succeeds; stopCapture
     * does nothing while it is false, which makes the extra call from onPause harmless when idle.
     */
    private boolean cameraRecording;
    private boolean flashActive;
    /**
     * Tracked locally and flipped by the camera-flip button rather than read from the camera; it
     * starts false. While it is false the flash button is ignored and the preview player is
     * mirrored horizontally.
     */
    private boolean backCamRecording;

    /**
     * Clips in recording order. After a merge it is replaced by a list holding only the merged
     * file, so the next clip is appended after the earlier merged result.
     */
    private List<File> recordedVideos = new ArrayList<>();
    private MediaDetail mediaDetail;

    /**
     * Remaining recording budget in ms, shared across all clips. 0 means the countdown has not run
     * yet, or, once a clip has been kept, that the budget is used up.
     */
    private long millisUntilFinished = 0; //Timer
    private int selectedRating;
    private Long productId;
    private boolean uploadVideo;
    private int questionId;
    private WordImageView ivChangeCamera;
    private WordImageView ivChangeFlash;

    /**
     * Seconds, not milliseconds; multiplied by 1000 wherever it feeds the timer or the progress
     * ratio.
     */
    private int maxVideoLength = 60;
    /**
     * Only drags by the user move the player; progress pushed from onVideoProgressUpdate changes
     * the seek bar without calling seekTo, so the two don't feed back into each other.
     */
    private boolean seekBarTouching = false;
    /**
     * Set from EXTRA_SAVE_VIDEO; when true, onCreate asks for storage permission and onNextClicked
     * copies the final file into DCIM/Ixlaza.
     */
    private boolean savePermanently = false;

    private CountDownTimer countDownTimer;

    private Tooltip.TooltipView playTooltipView;
    private Tooltip.TooltipView pauseTooltipView;
    private CountDownAnimation countDownAnimation;

    /**
     * Builds the flip-camera icon (46 by 25 dp) for the action bar. Its click handler changes the
     * flash icon too, so ivChangeFlash has to exist before this icon can be tapped.
     */
    private void addChangeCameraIcon() {
        ivChangeCamera= new WordImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(46),AppUtils.dpToPx(25));
        ivChangeCamera.setLayoutParams(layoutParams);
        ivChangeCamera.setImageResource(R.drawable.change_camera);
        ivChangeCamera.setText(getString(R.string.label_flip_camera));
        ivChangeCamera.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivChangeCamera.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.dark_text));

        ivChangeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flash is set to off before camera.toggleFacing(). Toggling away from back-camera mode also
                // resets the flash icon and flashActive, and the flash button does nothing while
                // backCamRecording is false.
                if (camera.isStarted()){
                    // flash off
                    camera.setFlash(0);

                    camera.toggleFacing();
                    // backCamRecording is flipped by hand. Leaving back-camera mode grays out and
                    // resets the flash icon, and entering it makes the flash icon active-colored.
                    if (backCamRecording){
                        backCamRecording = false;
                        ivChangeFlash.setColorFilter(androidx.core.content.ContextCompat.getColor(VideoRecorderActivity.this, R.color.gray_disabled));
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
                        flashActive = false;
                    } else {
                        ivChangeFlash.setColorFilter(androidx.core.content.ContextCompat.getColor(VideoRecorderActivity.this, R.color.dark_text));
                        backCamRecording = true;
                    }
                }
            }
        });

        addRightViewToActionBar(ivChangeCamera, false);
    }

    /**
     * Builds the torch icon (30 by 24 dp). It starts gray because backCamRecording is false when
     * the activity is created.
     */
    private void addOpenFlashIcon() {
        ivChangeFlash= new WordImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30),AppUtils.dpToPx(24));
        ivChangeFlash.setLayoutParams(layoutParams);
        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
        ivChangeFlash.setText(getString(R.string.label_torch));
        ivChangeFlash.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ivChangeFlash.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.gray_disabled));

        ivChangeFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flash only toggles in back-camera mode; the icon image switches between the
                // two drawables so it matches flashActive.
                if (backCamRecording){
                    if (flashActive){
                        // flash off
                        camera.setFlash(0);
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash);
                        flashActive = false;
                    } else {
                        // torch
                        camera.setFlash(3);
                        ivChangeFlash.setImageResource(R.drawable.video_record_flash_close);
                        flashActive = true;
                    }
                }
            }
        });

        addRightViewToActionBar(ivChangeFlash, false);
    }


    //Need permission
    private void checkPermissionForStorage() {
        // A result other than 0 (PackageManager.PERMISSION_GRANTED) means write access is missing.
        // The answer arrives in onRequestPermissionsResult, which closes the screen on denial.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!=0) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PermissionUtils.requestPermissions(this, permissions, "Allow access to your external storage to continue.", true);
        }
    }

    /**
     * Resets the play icon, shows the preview area and seek bar, and loads the file into the
     * player; the seek bar's range is set later in onPrepared, once the player knows the duration.
     */
    private void openVideoPreview(String path){
        playButton.setImageResource(R.drawable.play);
        videoPreviewContainer.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoPlayer.setSource(Uri.parse(path));
    }

    /**
     * Launches new-video mode, which onCreate recognises by the presence of EXTRA_VIDEO_TOPIC.
     * FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target on to this activity, so its
     * setResult reaches whoever started the caller.
     */
    public static void startActivity(Context context, VideoTopic videoTopic, int selectedRating, Long productId, boolean uploadVideo, int questionId, boolean saveVideo) {
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra(EXTRA_VIDEO_TOPIC, videoTopic);
        intent.putExtra(EXTRA_RATE, selectedRating);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_UPLOAD_VIDEO, uploadVideo);
        intent.putExtra(EXTRA_SAVE_VIDEO, saveVideo);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    /**
     * Launches retake mode, recognised by EXTRA_MEDIA_DETAIL. No product id, upload or save flag
     * is passed, so those fields keep their defaults and no DCIM copy is made.
     */
    public static void startActivityForRetakeVideo(Context context, MediaDetail mediaDetail, int selectedRating, int questionId) {
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra(EXTRA_MEDIA_DETAIL, mediaDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_RATE, selectedRating);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    /**
     * Counts down from the current millisUntilFinished in 10 ms ticks. Each tick writes the
     * remaining time back into the field, which is how the budget carries over from one clip to
     * the next.
     */
    private void startCountTime() {
        // The first label uses integer division (45600 ms shows "45s") while the ticks round (the
        // same value would show "46s"), so the label can step up by one second on the first tick.
        remainingTime.setText(millisUntilFinished / 1000 +"s");
        countDownTimer = new CountDownTimer(millisUntilFinished, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                VideoRecorderActivity.this.millisUntilFinished = millisUntilFinished;
                // Progress is the used share of the full budget: with maxVideoLength 60 and 45000
                // ms left, 100 - 45000/60000*100 = 25. The float cast keeps the ratio from
                // collapsing to 0 by integer division.
                mCircleProgressView.setProgress(100-((float)millisUntilFinished/(maxVideoLength*1000) *100));
                remainingTime.setText(Math.round((double) millisUntilFinished / 1000) +"s");
            }

            @Override
            public void onFinish() {
                // Zeroes the budget before stopCapture, so stopCapture takes its "No time left to
                // record" branch and grays the record button.
                VideoRecorderActivity.this.millisUntilFinished = 0;
                stopCapture();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the activity launched with request code 777 is handled;
        // its data becomes this activity's result and the screen closes, ending the flow.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves through a canceled result and finish() rather than the default back handling, so
        // the caller gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Restores the play icon so the next tap on the play button starts playback again.
        playButton.setImageResource(R.drawable.play);
    }

    @Override
    public void onCountDownEnd(CountDownAnimation animation) {
        // Shown after the 3-2-1 animation ends and hidden again 1500 ms later, while the recording
        // starts on its own delayed handler in startToCapture.
        countdownAnimText.setText("GO!");
        countdownAnimText.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownAnimText.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_review);
        ButterKnife.bind(this);
        setActionBarTitleWithBack("Record a Video");

        // Three launch paths: a fresh start with a topic, a fresh start with an existing media
        // detail (retake), or a restore from the saved bundle written in onSaveInstanceState.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_VIDEO_TOPIC)) {
                selectedRating = getIntent().getIntExtra(EXTRA_RATE, 0);
                videoTopic = getIntent().getParcelableExtra(EXTRA_VIDEO_TOPIC);
                productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0);
                uploadVideo = getIntent().getExtras().getBoolean(EXTRA_UPLOAD_VIDEO, false);
                savePermanently = getIntent().getExtras().getBoolean(EXTRA_SAVE_VIDEO, false);
                questionId = getIntent().getExtras().getInt(EXTRA_QUESTION_ID, 0);
            } else if (getIntent().getExtras().containsKey(EXTRA_MEDIA_DETAIL)) {
                mediaDetail = getIntent().getExtras().getParcelable(EXTRA_MEDIA_DETAIL);
                questionId = getIntent().getExtras().getInt(EXTRA_QUESTION_ID, 0);
                selectedRating = getIntent().getIntExtra(EXTRA_RATE, 0);
            } else {
                // Neither mode key present: the activity closes before any views or camera
                // listeners are set up.
                finish();
                return;
            }
        } else {
            // Only the launch parameters are restored; recordedVideos and millisUntilFinished
            // start fresh, so a recreated activity begins with no clips and a full budget.
            selectedRating = savedInstanceState.getInt(EXTRA_RATE);
            videoTopic = savedInstanceState.getParcelable(EXTRA_VIDEO_TOPIC);
            productId = savedInstanceState.getLong(EXTRA_PRODUCT_ID);
            uploadVideo = savedInstanceState.getBoolean(EXTRA_UPLOAD_VIDEO);
            questionId = savedInstanceState.getInt(EXTRA_QUESTION_ID);
            mediaDetail = savedInstanceState.getParcelable(EXTRA_MEDIA_DETAIL);
            savePermanently = savedInstanceState.getBoolean(EXTRA_SAVE_VIDEO);
        }

        // In retake mode the topic comes from the media detail, so its time limit applies as well.
        if (mediaDetail != null) {
            videoTopic = mediaDetail.video_topic;
        }

        if (videoTopic != null && videoTopic.time_limit > 0) {
            maxVideoLength = videoTopic.time_limit;
        }

        addOpenFlashIcon();
        addChangeCameraIcon();

        // This activity receives the player's prepared, completion and progress events, which
        // drive the seek bar and play icon.
        videoPlayer.setCallback(this);
        videoPlayer.setProgressCallback(this);
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarTouching) {
                    videoPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTouching = false;
            }
        });

        // Makes the camera, the preview container and the countdown text one screen-width square.
        // All three share the same LayoutParams object, so a later change to it affects every one
        // of them.
        int width;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        ViewGroup.LayoutParams layoutParams = camera.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        camera.setLayoutParams(layoutParams);
        videoPreviewContainer.setLayoutParams(layoutParams);
        countdownAnimText.setLayoutParams(layoutParams);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The top margin places the seek bar AppUtils.dpToPx(30)
        // above the bottom edge of the square.
        RelativeLayout.LayoutParams seekbarParams = new RelativeLayout.LayoutParams(-1,-2);
        // Example: on a 1080 px wide screen with 30 dp equal to 90 px, the seek bar sits 990 px
        // from the top.
        seekbarParams.setMargins(0,width- AppUtils.dpToPx(30),0,0);
        videoSeekBar.setLayoutParams(seekbarParams);

        // Counts down from 3 and reports its end to onCountDownEnd; startToCapture sets the count
        // and the scale animation again before each run.
        countDownAnimation = new CountDownAnimation(countdownAnimText, 3);
        countDownAnimation.setCountDownListener(this);

        // setSplitTrack only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            videoSeekBar.setSplitTrack(false);

        // The permission is only needed for the DCIM copy, so it is requested only in save mode.
        if (savePermanently){
            checkPermissionForStorage();
        }

        // onVideo is where every finished clip arrives after camera.stopVideo(); the other events
        // are ignored except errors, which are printed.
        camera.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onEvent(CameraKitEvent event) {}

            @Override
            public void onError(CameraKitError error) {
                error.getException().printStackTrace();
            }

            @Override
            public void onImage(CameraKitImage image) {}

            @Override
            public void onVideo(CameraKitVideo video) {
                // The clip is not added to recordedVideos when the app directory or the captured
                // file does not exist.
                File filesDir = getExternalFilesDir(null);
                if (!filesDir.exists() || !video.getVideoFile().exists()){
                    return;
                }
                // Named by the current epoch milliseconds, which keeps names unique and in
                // recording order within the app directory.
                File newVideo = new File(filesDir,new Date().getTime() + ".mp4");
                video.getVideoFile().renameTo(newVideo);

                recordedVideos.add(newVideo);
                // From the second clip on, the merged file and the new clip are joined off the
                // main thread; MergeVideo then replaces the list and re-enables the record button.
                if (recordedVideos.size() > 1){ //Merge videos
                    MergeVideo mergeVideo = new MergeVideo();
                    mergeVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {//Display video preview
                    openVideoPreview(newVideo.getAbsolutePath());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordButton.setClickable(true);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        });

    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        try {
            if (savePermanently){
                String dirName = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getPath() + "/Ixlaza";
                // At this point the list holds exactly one file, either the single clip or the
                // merge output. The copy goes to DCIM/Ixlaza, and the list entry is pointed
                // at the copy.
                FileUtils.copyFile(recordedVideos.get(0).getAbsolutePath(), dirName);
                recordedVideos.set(0, new File(dirName, recordedVideos.get(0).getName()));
                // Asks the media scanner to index the copy so it appears in the device gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recordedVideos.get(0))));
            }
        } catch (Exception e){
            // If the copy throws before the list is updated, the list still holds the original
            // file, and submission below goes ahead with that path.
            AppUtils.showToast((Context) this, "The video could not be saved to your gallery.");
        }
        // A media detail means the edit flow; otherwise a new submission is started with the
        // product id, topic and upload flag.
        if (mediaDetail != null) {
            SubmitVideoAndCaptionActivity.startActivityForEdit(this, mediaDetail, selectedRating, questionId, recordedVideos.get(0).getAbsolutePath());
        } else {
            SubmitVideoAndCaptionActivity.startActivity(VideoRecorderActivity.this, productId, videoTopic, selectedRating, recordedVideos.get(0).getAbsolutePath(),  uploadVideo, questionId);
        }
    }

    @Override
    protected void onPause() {
        // stopCapture runs before camera.stop() so an in-progress clip is ended while the camera is
        // still active.
        stopCapture();
        camera.stop();
        super.onPause();
    }

    /**
     * Toggles playback; clearing the image resource hides the play icon while the video runs.
     */
    @OnClick(R.id.play_button)
    public void onPlayPreviewClicked() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            playButton.setImageResource(R.drawable.play);
        } else {
            videoPlayer.start();
            playButton.setImageResource(0);
        }
    }

    /**
     * Sizing the seek bar to the duration lets position values from onVideoProgressUpdate map
     * one-to-one. Seeking to the current progress restores the position, which is 0 after
     * retakeVideo.
     */
    @Override
    public void onPrepared(EasyVideoPlayer player) {
        videoSeekBar.setMax(player.getDuration());
        player.seekTo(videoSeekBar.getProgress());
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {

    }

    /**
     * Any denied permission in the answer closes the screen with a canceled result after a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result: grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                AppUtils.showToast((Context) this, "You need to allow access for your camera and audio to take video.");
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with camera.stop() in onPause, so the camera only runs while the activity is in
        // the foreground.
        camera.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_VIDEO_TOPIC, videoTopic);
        outState.putInt(EXTRA_RATE, selectedRating);
        // putLong needs a primitive, so a null id is skipped; getLong then returns 0 on restore,
        // meaning a missing id comes back as 0 rather than null.
        if (productId != null) {
            outState.putLong(EXTRA_PRODUCT_ID, productId);
        }
        outState.putBoolean(EXTRA_UPLOAD_VIDEO, uploadVideo);
        outState.putInt(EXTRA_QUESTION_ID, questionId);
        outState.putParcelable(EXTRA_MEDIA_DETAIL, mediaDetail);
        outState.putBoolean(EXTRA_SAVE_VIDEO, savePermanently);
    }

    @Override
    public void onVideoProgressUpdate(int position, int duration) {
        // Moves the seek bar as playback advances; seekBarTouching stays false here, so this does
        // not seek the player.
        videoSeekBar.setProgress(position);
    }

    /**
     * The remaining player callbacks need no handling on this screen.
     */
    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    /**
     * Deletes every clip file and starts a new list. Setting millisUntilFinished to 0 means the
     * next record press runs the countdown again and gets the full budget.
     */
    @OnClick(R.id.retake)
    public void retakeVideo(){
        for (File video: recordedVideos) {
            video.delete();
        }
        recordedVideos = new ArrayList<>();

        // A max of 1 and progress 0 make onPrepared start the next preview from the beginning.
        videoSeekBar.setMax(1);
        videoSeekBar.setProgress(0);

        millisUntilFinished = 0;

        recordButton.setVisibility(View.VISIBLE);
        recordButton.setBackgroundResource(R.drawable.circle_red);
        pauseButton.setVisibility(View.GONE);
        helpText.setVisibility(View.VISIBLE);
        helpText.setText("Press 'Go' when you're ready");
        remainingTime.setVisibility(View.GONE);
        mCircleProgressView.setProgress(0);
        retakeButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        // The flip button comes back because the camera can be switched again before the next
        // countdown.
        ivChangeCamera.setVisibility(View.VISIBLE);
        videoPreviewContainer.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);

        if (videoPlayer.isPlaying()){
            videoPlayer.stop();
        }
    }

    /**
     * Joins every file in recordedVideos, in list order, into one MP4 in the app's data directory.
     * It returns the new path on success or null on failure, and onPostExecute applies the result
     * on the main thread.
     */
    public class MergeVideo extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The output goes to the package's data directory from PackageInfo; if the package
            // lookup fails, the system data directory path is used instead.
            PackageManager m = getPackageManager();
            String packageName = getPackageName();
            String externalPathDir;
            try {
                PackageInfo p = m.getPackageInfo(packageName, 0);
                externalPathDir = p.applicationInfo.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("yourtag", "Error Package option not found ", e);
                externalPathDir =  Environment.getDataDirectory().getPath();
            }
            String outputPath = externalPathDir + "/" + new Date().getTime() + ".mp4";

            List<Movie> sources = new LinkedList<>();
            try {
                Movie movie = new Movie();

                List<Track> videoTracks = new LinkedList<>();
                List<Track> audioTracks = new LinkedList<>();

                // 1. Extract the tracks and add to arrays.
                for (File nextVideo : recordedVideos) {
                    // Every parsed source is kept in sources so its file handles can be closed
                    // afterwards, on success or on failure.
                    Movie source = com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build(nextVideo.getPath());
                    sources.add(source);
                    for (Track track : source.getTracks()) {
                        // "vide" and "soun" are the MP4 handler types for video and sound; tracks
                        // of any other type are left out of the merged movie.
                        if (track.getHandler().equals("vide")) {
                            videoTracks.add(track);
                        } else if (track.getHandler().equals("soun")) {
                            audioTracks.add(track);
                        }
                    }
                }

                // 2. Concatenate
                if (videoTracks.size() > 0) {
                    // AppendTrack plays the tracks back to back in list order, so a 10 s clip
                    // followed by a 5 s clip gives one 15 s video track.
                    movie.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                }
                if (audioTracks.size() > 0) {
                    movie.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                }
                // 3. Create 1mp4 file.
                FileChannel fc = new RandomAccessFile(outputPath, "rw").getChannel();
                try {
                    BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(movie);

                    out.writeContainer(fc);
                } finally {
                    fc.close();
                }

                // 4. Delete source mp4 files.
                VideoPickerActivity.closeSources(sources);
                for (File nextVideo : recordedVideos) {
                    nextVideo.delete();
                }
                return outputPath;

            } catch (Exception e) {
                e.printStackTrace();
                VideoPickerActivity.closeSources(sources);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // A null path leaves the list and preview unchanged, but the record button is still
            // re-enabled and the progress dialog hidden.
            if (path != null) {

                if (path!=null){
                    // The list is reduced to the merged file, which is the single entry
                    // onNextClicked expects.
                    recordedVideos  = new ArrayList<>();
                    recordedVideos.add(new File(path));
                    nextButton.setVisibility(View.VISIBLE);
                }

                openVideoPreview(path);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordButton.setClickable(true);
                }
            }, 1000);
            hideProgressDialog();
        }
    }

    @OnClick(R.id.record_button)
    void startToCapture() {
        // With a clip kept, 0 means the budget is used up, so there is nothing left to record.
        if (millisUntilFinished == 0 && !recordedVideos.isEmpty()) {
            return;
        }
        // Blocks double taps. It is made clickable again only after a clip is saved (onVideo or
        // MergeVideo) or when starting or stopping capture fails.
        recordButton.setClickable(false);

            // First press with no budget yet: the countdown animation runs, and after 3000 ms the
            // budget is set to the full length (60 s gives 60000 ms). startToCapture is then
            // called again, and the nonzero budget sends it down the recording path.
            if (millisUntilFinished == 0) {
                helpText.setVisibility(View.GONE);
                ivChangeCamera.setVisibility(View.GONE);
                recordButton.setBackgroundResource(R.drawable.circle_gray);
                ScaleAnimation animation = new ScaleAnimation(0.88f, 1.88f,
                        0.88f, 1.88f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                countDownAnimation.setAnimation(animation);
                countDownAnimation.setStartCount(3);
                countDownAnimation.start();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        millisUntilFinished = maxVideoLength * 1000;
                        startToCapture();

                        showPauseTooltip();
                    }
                }, 3000);
                return;
            }

            // The play hint is hidden because a recording is about to start.
            if (playTooltipView != null) {
                playTooltipView.hide();
            }

            // The guard stops a second capture from being started while one is in progress.
            if (!cameraRecording) {
                try {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.stop();
                    }
                    // The timer is started only after captureVideo returns; if that throws, the
                    // catch below cancels any timer and restores the idle buttons.
                    camera.captureVideo();
                    cameraRecording = true;
                    startCountTime();

                    videoPreviewContainer.setVisibility(View.GONE);
                    videoSeekBar.setVisibility(View.GONE);

                    remainingTime.setVisibility(View.VISIBLE);
                    helpText.setVisibility(View.GONE);
                    recordButton.setVisibility(View.GONE);

                    recordButton.setBackgroundResource(R.drawable.circle_red);
                    nextButton.setVisibility(View.GONE);
                    retakeButton.setVisibility(View.GONE);

                    // The player is mirrored horizontally when not in back-camera mode, so the
                    // later preview of this clip matches the mirrored front-camera view.
                    if (!backCamRecording) {
                        videoPlayer.setScaleX(-1);
                    } else {
                        videoPlayer.setScaleX(1);
                    }

                    // The pause button shows up 2000 ms after capture starts, so a tap cannot end
                    // a clip earlier; the timer or onPause can still stop it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pauseButton.setVisibility(View.VISIBLE);
                            pauseButton.setClickable(true);
                        }
                    }, 2000);

                } catch (Exception e) {
                    // Start failed: the recording flag and timer are undone, and the screen goes
                    // back to the idle state with the preview and a re-enabled, gray record
                    // button.
                    e.printStackTrace();
                    cameraRecording = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    videoPreviewContainer.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);

                    remainingTime.setVisibility(View.GONE);
                    helpText.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.VISIBLE);

                    recordButton.setBackgroundResource(R.drawable.circle_gray);
                    recordButton.setClickable(true);
                    pauseButton.setVisibility(View.GONE);
                    retakeButton.setVisibility(View.VISIBLE);
                }
            }

    }

    /**
     * Builds the "go" hint on first use, anchored above the progress circle and shifted 33 dp
     * down; tapping it hides it. TooltipStateHelper records that it has been shown, and the method
     * does nothing once isPlayDone reports true.
     */
    public void showPlayTooltip(){
        if (!TooltipStateHelper.isPlayDone(this)){
            if (playTooltipView == null){
                Tooltip.Builder builder = new Tooltip.Builder(582)
                        .anchor(mCircleProgressView, Tooltip.Gravity.TOP)
                        .activateDelay(800)
                        .showDelay(300)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false), 0)
                        .text("Tap \"go\" to add a clip to your video")
                        .withArrow(true)
                        .withOverlay(false)
                        .withStyleId(R.style.CustomTooltipLayout)
                        .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                playTooltipView = Tooltip.make(this, builder.build());
                playTooltipView.show();
                playTooltipView.setTranslationY(AppUtils.dpToPx(33));
                playTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playTooltipView.hide();
                    }
                });

                TooltipStateHelper.playDone(VideoRecorderActivity.this);
            } else {
                playTooltipView.show();
            }
        }
    }

    /**
     * Same pattern as showPlayTooltip for the "end your clip" hint, anchored below the progress
     * circle and shifted 25 dp up, tracked by the pause flag.
     */
    public void showPauseTooltip(){
        if (!TooltipStateHelper.isPauseDone(this)){
            if (pauseTooltipView == null){
                Tooltip.Builder builder = new Tooltip.Builder(572)
                        .anchor(mCircleProgressView, Tooltip.Gravity.BOTTOM)
                        .activateDelay(800)
                        .showDelay(300)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false), 0)
                        .text("Tap to end your clip")
                        .withArrow(true)
                        .withOverlay(false)
                        .withStyleId(R.style.CustomTooltipLayout)
                        .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                pauseTooltipView = Tooltip.make(this, builder.build());
                pauseTooltipView.show();
                pauseTooltipView.setTranslationY(-AppUtils.dpToPx(25));
                pauseTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseTooltipView.hide();
                    }
                });

                TooltipStateHelper.pauseDone(VideoRecorderActivity.this);
            } else {
                pauseTooltipView.show();
            }
        }
    }

    @OnClick(R.id.pause_button)
    void stopCapture() {
        // The play hint replaces the pause hint only when the pause hint was created during this
        // session.
        if (pauseTooltipView != null) {
            pauseTooltipView.hide();
            showPlayTooltip();
        }

        if (cameraRecording) {
            try {
                // Disabled first so a second tap cannot call stopVideo twice; the next
                // startToCapture makes it clickable again after its 2000 ms delay.
                pauseButton.setClickable(false);
                camera.stopVideo();
                cameraRecording = false;
                // Cancelling keeps millisUntilFinished at the last tick, which is the remaining
                // budget the next clip starts from.
                countDownTimer.cancel();

                remainingTime.setVisibility(View.GONE);
                helpText.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                retakeButton.setVisibility(View.VISIBLE);
                // More than one second left allows another clip. With 23450 ms left the text reads
                // "23s left to record", and the span colors characters 0 to 3 ("23s").
                if (millisUntilFinished > 1000){
                    recordButton.setBackgroundResource(R.drawable.circle_red);
                    String timeInS = millisUntilFinished / 1000 + "s";
                    String text = timeInS + " left to record";
                    SpannableString styledText = SpannableString.valueOf(text);
                    styledText.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.inf_black)), text.indexOf(timeInS), text.indexOf(timeInS) +timeInS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helpText.setText(styledText, TextView.BufferType.SPANNABLE);
                } else {
                    // One second or less counts as no time left: the circle is filled and the
                    // record button grayed.
                    helpText.setText("No time left to record");
                    mCircleProgressView.setProgress(100);
                    recordButton.setBackgroundResource(R.drawable.circle_gray);
                }

            } catch (Exception e) {
                // Stopping failed, so recording is treated as still running. The timer restarts
                // from the remaining budget and the recording controls are shown again.
                cameraRecording = true;
                countDownTimer.cancel();
                startCountTime();
                remainingTime.setVisibility(View.VISIBLE);
                helpText.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                recordButton.setClickable(true);
                recordButton.setBackgroundResource(R.drawable.circle_red);
                nextButton.setVisibility(View.GONE);
                retakeButton.setVisibility(View.GONE);
            }
        }
    }

}
