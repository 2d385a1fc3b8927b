/*
 * Wraps one MediaPlayer and a TextureView into a view that plays one source at a time. setSource
 * resets or creates the player and starts asynchronous preparation. MediaPlayer then calls
 * onPrepared, onBufferingUpdate, onCompletion or onError, which update the prepared flag and
 * forward to the EasyVideoCallback. The surface has its own lifetime: whichever of setSource and
 * onSurfaceTextureAvailable runs later binds it to the player. Each public control checks prepared
 * first, and while the player plays a self-posting runnable feeds position and duration to the
 * progress callback.
 */
package com.ixlaza.ui.view.easyvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Plays one video source on a TextureView with a MediaPlayer. setSource prepares the source; the
 * screen starts, pauses and seeks it. While playing, the position is reported to the progress
 * callback every PROGRESS_INTERVAL_MS.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * In milliseconds; at 100 the progress callback fires about ten times a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private MediaPlayer player;
    private Surface surface;
    private Uri source;
    /**
     * True only from onPrepared until the next setSource, stop, error or detach; it keeps
     * MediaPlayer queries and controls out of states where MediaPlayer rejects them.
     */
    private boolean prepared;

    private EasyVideoCallback callback;
    private EasyVideoProgressCallback progressCallback;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while the video plays, so the loop ends on its own after a pause
            // or completion; start posts it again.
            if (player != null && prepared && player.isPlaying()) {
                if (progressCallback != null) {
                    progressCallback.onVideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
                }
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        // This view owns the texture's surface lifecycle through the listener methods below.
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickVideoFrame(EasyVideoPlayer.this);
                }
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(EasyVideoProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Drops the current source and prepares the new one; onPrepared follows once it is ready.
     */
    public void setSource(Uri source) {
        this.source = source;
        // Drops a pending progress report so none runs for the old source.
        removeCallbacks(progressUpdater);
        prepared = false;
        // The player is created once and reused: reset returns it to the idle state, the only
        // state in which setDataSource is accepted.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } else {
            player.reset();
        }
        // If the texture has no surface yet, onSurfaceTextureAvailable binds it once it appears.
        if (surface != null) {
            player.setSurface(surface);
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        // prepareAsync returns at once and the outcome comes later through onPrepared or onError;
        // an exception from setDataSource is reported here, and prepared stays false.
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getDuration() {
        // Reports 0 until preparation has finished.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            // Position is in milliseconds; before preparation the call is ignored.
            player.seekTo(position);
        }
    }

    public void start() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        if (callback != null) {
            callback.onStarted(this);
        }
        // Removing before posting keeps repeated start calls from running two update loops, which
        // would double the report rate.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public void pause() {
        // Only a playing video is paused, so onPaused is not reported twice in a row.
        if (!isPlaying()) {
            return;
        }
        player.pause();
        removeCallbacks(progressUpdater);
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    /**
     * Stops playback; the source has to be set again before it can play.
     */
    public void stop() {
        if (player == null || !prepared) {
            return;
        }
        player.stop();
        // A stopped MediaPlayer must be prepared again; with prepared false start does nothing
        // until setSource runs.
        prepared = false;
        removeCallbacks(progressUpdater);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Preparation does not start playback; the callback decides whether to call start.
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        removeCallbacks(progressUpdater);
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion; the message carries both codes and the source.
        prepared = false;
        removeCallbacks(progressUpdater);
        if (callback != null) {
            callback.onError(this, new Exception("Video playback failed (" + what + ", " + extra + "): " + source));
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once the player is released and nulled, the next setSource builds a fresh one; both
        // callbacks stay set.
        removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
        super.onDetachedFromWindow();
    }
}
