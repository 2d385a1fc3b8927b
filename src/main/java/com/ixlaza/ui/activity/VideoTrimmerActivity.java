/*
 * Lets the user slide a fixed-length window over a video and writes that window to a new MP4 in
 * the app cache. onCreate reads the duration once with MediaMetadataRetriever. The seek bar's
 * progress becomes startSeconds, which both the range label and the background trim read. Next
 * runs TrimVideo off the main thread: it parses the file with mp4parser, moves the start back to a
 * key frame, crops each track by sample times and builds the output. onPostExecute then returns
 * the path or shows a toast, and Cancel and back both end with RESULT_CANCELED.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.util.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.List;

/**
 * Cuts a too long video (EXTRA_PATH) down to MAX_LENGTH seconds from a start the user picks, and
 * returns the new file's path under INTENT_VIDEO_FILE. Cancel returns RESULT_CANCELED.
 */
public class VideoTrimmerActivity extends BaseActivity {

    /**
     * Intent keys: EXTRA_PATH carries the source path in, and INTENT_VIDEO_FILE carries the
     * trimmed file's absolute path back with RESULT_OK.
     */
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String INTENT_VIDEO_FILE = "INTENT_VIDEO_FILE";

    /**
     * In seconds; SubmitVideoAndCaptionActivity sends here videos longer than 71 s.
     */
    private static final int MAX_LENGTH = 70;

    private String path;
    private int durationSeconds;
    private int startSeconds;
    private TextView tvTrimRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        setActionBarTitleWithBack("Trim Video");

        // The path is parsed as a Uri before it reaches the retriever. On any failure
        // durationSeconds stays 0.
        path = getIntent().getStringExtra(EXTRA_PATH);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.parse(path));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds, and integer division truncates, so 95800
            // ms becomes 95 s.
            durationSeconds = time != null ? (int) (Long.parseLong(time) / 1000) : 0;
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((InfMediaView) findViewById(R.id.imv_video)).setMediaInfo(new MediaDetail(path, true));
        tvTrimRange = findViewById(R.id.tv_trim_range);
        SeekBar sbTrimStart = findViewById(R.id.sb_trim_start);
        // The slider covers only starts that leave a full window: a 100 s video gives 0 to 30. If
        // the duration is unknown or at most 70 s, the max is 0 and the start stays 0.
        sbTrimStart.setMax(Math.max(0, durationSeconds - MAX_LENGTH));
        sbTrimStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TrimVideo reads this field when it runs, so the value at the moment Next is
                // tapped is the one used.
                startSeconds = progress;
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Shows the initial range before the user moves the slider.
        showRange();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task. THREAD_POOL_EXECUTOR lets it run even while other
                // AsyncTasks hold the serial executor.
                new TrimVideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * For example start 5 of a 100 s video shows "0:05 - 1:15".
     */
    private void showRange() {
        // Clamped so the label never shows an end past the video's length.
        int end = Math.min(durationSeconds, startSeconds + MAX_LENGTH);
        tvTrimRange.setText(String.format("%d:%02d - %d:%02d", startSeconds / 60, startSeconds % 60, end / 60, end % 60));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Crops every track to [start, start + MAX_LENGTH) by sample times; the video track starts on
     * the sync sample at or before the start so the cut begins with a key frame.
     */
    private class TrimVideo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Movie movie = MovieCreator.build(path);
                List<Track> tracks = movie.getTracks();
                // The original tracks are kept in the local list and the movie is emptied, so only
                // the cropped tracks added below reach the output.
                movie.setTracks(new java.util.LinkedList<Track>());

                // Only the first track that has sync samples moves the start. A track with no sync
                // table, in which every sample is a key frame, leaves it unchanged. For example,
                // start 10 with key frames at 8 and 12 s gives start 8 and end 78.
                double start = startSeconds;
                for (Track track : tracks) {
                    if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                        start = syncTimeBefore(track, start);
                        break;
                    }
                }
                // The end follows the adjusted start, so the output keeps the full MAX_LENGTH
                // whenever the video is long enough.
                double end = start + MAX_LENGTH;

                for (Track track : tracks) {
                    long startSample = -1;
                    long endSample = -1;
                    double currentTime = 0;
                    long[] deltas = track.getSampleDurations();
                    long timescale = track.getTrackMetaData().getTimescale();
                    // startSample is the first sample that starts at or after start, and endSample
                    // is the first that starts at or after end (exclusive). With timescale 1000
                    // and 500-unit samples, sample i starts at i*0.5 s, so start 8 and end 78 give
                    // samples 16 to 156.
                    for (int i = 0; i < deltas.length; i++) {
                        if (startSample == -1 && currentTime >= start) {
                            startSample = i;
                        }
                        if (currentTime >= end) {
                            endSample = i;
                            break;
                        }
                        currentTime += (double) deltas[i] / timescale;
                    }
                    // A track with no sample at or after start is dropped rather than added empty.
                    if (startSample == -1) {
                        continue;
                    }
                    if (endSample == -1) {
                        // The window runs past this track's end, so the crop keeps everything up
                        // to its last sample.
                        endSample = deltas.length;
                    }
                    movie.addTrack(new CroppedTrack(track, startSample, endSample));
                }

                // The file is named by the current time in milliseconds. It is opened read-write
                // and closed by try-with-resources once the container is written.
                String outputPath = new File(getCacheDir(), new Date().getTime() + "_trimmed.mp4").getAbsolutePath();
                BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(movie);
                try (RandomAccessFile file = new RandomAccessFile(outputPath, "rw")) {
                    FileChannel fc = file.getChannel();
                    out.writeContainer(fc);
                }
                return outputPath;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String outputPath) {
            hideProgressDialog();
            if (outputPath == null) {
                AppUtils.showToast(VideoTrimmerActivity.this, "Could not trim this video.");
                // The activity stays open, so the user can pick another start and try again.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(INTENT_VIDEO_FILE, outputPath));
            finish();
        }
    }

    /**
     * Time in seconds of the last sync sample at or before the given time.
     */
    private static double syncTimeBefore(Track track, double time) {
        long[] syncSamples = track.getSyncSamples();
        long[] deltas = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        double result = 0;
        double currentTime = 0;
        int syncIndex = 0;
        // Walks samples only while their start time is at or below time, and remembers the start
        // of each sync sample it meets; this relies on the sync sample numbers being ascending.
        // With 1/30 s samples and sync samples 1, 61 and 121 (at 0, 2 and 4 s), time 3 returns
        // 2.0. Returns 0 when no sync sample is met.
        for (int i = 0; i < deltas.length && currentTime <= time; i++) {
            // Sync sample numbers are 1-based.
            if (syncIndex < syncSamples.length && syncSamples[syncIndex] == i + 1) {
                result = currentTime;
                syncIndex++;
            }
            currentTime += (double) deltas[i] / timescale;
        }
        return result;
    }
}
