/*
 * Lets the user pick a cover image for a video and uploads it. onCreate reads the video path and
 * media id from the launching intent or from saved state, reads the video's duration in whole
 * seconds and shows the frame at one second. It then hands the path and duration to a horizontal
 * frame list, and tapping a frame there replaces the preview. The Done view in the action bar
 * writes the previewed bitmap to the cache directory as a JPEG and starts the upload, and onEvent
 * finishes with the media id once a reply carries a payload. Leaving by back also returns
 * RESULT_OK with the media id.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ui.adapter.VideoFramesAdapter;
import com.ixlaza.ui.util.CenterLayoutManager;
import com.ixlaza.util.AppUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ChooseVideoCoverImageActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_ID = "media_id";
    /**
     * Also used as the saved-state key, as is EXTRA_VIDEO_ID.
     */
    private static final String EXTRA_VIDEO_FILE_PATH = "video_file_path";

    private String videoFilePath;
    private Long mediaId;
    /**
     * Whole seconds, truncated; stays 0 when the path is empty.
     */
    private int videoLength;

    @BindView(R.id.fl_image_container)
    FrameLayout imageContainer;

    @BindView(R.id.iv_selected_frame)
    ImageView ivSelectedFrame;

    @BindView(R.id.rv_frames)
    RecyclerView rvFrames;

    public ChooseVideoCoverImageActivity() {
    }

    /**
     * videoFilePath is later passed through Uri.parse, so it must be a URI string that can be
     * opened through this context.
     */
    public static void startActivityForResult(Activity activity, int requestCode, Long videoId, String videoFilePath) {
        Intent intent = new Intent(activity, ChooseVideoCoverImageActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_VIDEO_FILE_PATH, videoFilePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(EXTRA_VIDEO_ID, mediaId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video_caption_image);
        setActionBarTitleWithBack(getString(R.string.choose_a_cover_ucase));

        ButterKnife.bind(this);

        timeoutProgressDialog = false;

        // Intent extras are used on first creation; after recreation the values written by
        // onSaveInstanceState are read instead. A missing id in the intent becomes 0.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            videoFilePath = getIntent().getStringExtra(EXTRA_VIDEO_FILE_PATH);
            mediaId = getIntent().getLongExtra(EXTRA_VIDEO_ID, 0);
        } else {
            videoFilePath = savedInstanceState.getString(EXTRA_VIDEO_FILE_PATH);
            mediaId = savedInstanceState.getLong(EXTRA_VIDEO_ID);
        }

        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!TextUtils.isEmpty(videoFilePath)) {
                retriever.setDataSource(this, Uri.parse(videoFilePath));
                // Duration metadata is in milliseconds, so "65432" gives 65 seconds after
                // truncation; when the key is absent, a MediaPlayer is created only to read the
                // duration and is released at once.
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (time != null) {
                    videoLength = (int) TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(time));
                } else {
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(videoFilePath));
                    int duration = mp.getDuration();
                    mp.release();
                    videoLength = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
                }
            }
            // The time is in microseconds, so this asks for the frame nearest to one second in,
            // not merely the nearest sync frame.
            firstFrame = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);

            if (!firstFrame.isRecycled()) {
                ivSelectedFrame.setImageBitmap(firstFrame);
            }

        } catch (Exception e) {
            finish();
            return;
        } finally {
            // release can itself throw, so it is guarded; otherwise an exception here would escape
            // onCreate even after finish.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rvFrames.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the duration in seconds to produce its frames; a tapped frame becomes
        // the preview and the list scrolls to that position.
        rvFrames.setAdapter(new VideoFramesAdapter(this, videoFilePath, videoLength, new VideoFramesAdapter.VideoFramesAdapterListener() {
            @Override
            public void onFrameClicked(Bitmap frame, int position) {
                ivSelectedFrame.setImageBitmap(frame);
                rvFrames.smoothScrollToPosition(position);
            }
        }));

        TextView tvDone = new TextView(this);
        tvDone.setText(R.string.done);
        addRightViewToActionBar(tvDone);
        tvDone.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(15), AppUtils.dpToPx(10));
        CalligraphyUtils.applyFontToTextView(this, tvDone, "fonts/OpenSans-Bold.ttf");
        tvDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvDone.setTextColor(getResources().getColor(R.color.inf_black));

        // Captured so the click listener can pass the activity itself, not the anonymous listener,
        // to the upload call.
        final ChooseVideoCoverImageActivity that = this;

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is only ever set through setImageBitmap, in onCreate or the frame
                // click handler, so its drawable is read as a BitmapDrawable.
                Bitmap inImage = ((BitmapDrawable) ivSelectedFrame.getDrawable()).getBitmap();
                // A recycled bitmap cannot be compressed, so a tap then just leaves as back does.
                if (inImage.isRecycled()) {
                    onBackPressed();
                    return;
                }

                String path = getCacheDir().toString();
                File dir = new File(path);

                // nextInt(10000) gives 0 to 9999, as in video_cover_42.jpg; a repeated number
                // overwrites that earlier cache file.
                File headImageFile = new File(dir, "video_cover_" + new Random().nextInt(10000) + ".jpg");
                FileOutputStream out = null;
                boolean written = false;
                try {
                    out = new FileOutputStream(headImageFile);
                    // Quality 90 on the 0 to 100 JPEG scale; written takes compress's own success
                    // flag.
                    written = inImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        // A failed close may leave the file incomplete, so it also counts as not
                        // written.
                        written = false;
                        e.printStackTrace();
                    }
                    // The bitmap stays shown in the preview, so it is not recycled here, and the
                    // upload below runs only when the file was written in full.
                }
                // On a failed write nothing is shown or uploaded and the screen stays open for
                // another try.
                if (!written) {
                    return;
                }

                // The progress dialog is hidden again in onEvent.
                showProgressDialog();
                ApiClient2.getInstance().uploadCoverImage(Uri.fromFile(headImageFile), mediaId, that);

            }
        });
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        hideProgressDialog();
        if (event != null && event.payload != null) {
            Intent output = new Intent();
            output.putExtra(ChooseVideoCoverImageActivity.EXTRA_VIDEO_ID, mediaId);
            setResult(RESULT_OK, output);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter's release runs before super.onDestroy, and only when the list was bound and
        // still holds that adapter type.
        if (rvFrames != null && rvFrames.getAdapter() instanceof VideoFramesAdapter) {
            ((VideoFramesAdapter) rvFrames.getAdapter()).release();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, which onCreate reads back whenever
        // savedInstanceState is not null.
        outState.putLong(EXTRA_VIDEO_ID, mediaId);
        outState.putString(EXTRA_VIDEO_FILE_PATH, videoFilePath);
    }
}
