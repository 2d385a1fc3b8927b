/*
 * Declares what an EasyVideoPlayer reports: preparing, prepared, started, paused, buffering
 * percent, completion, failures with their exception, taps on its video frame, and two requests
 * that carry a source Uri.
 */
package com.ixlaza.ui.view.easyvideoplayer;

import android.net.Uri;

/**
 * State changes of an {@link EasyVideoPlayer}, reported on the main thread.
 */
public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    void onRetry(EasyVideoPlayer player, Uri source);

    void onSubmit(EasyVideoPlayer player, Uri source);

    void onClickVideoFrame(EasyVideoPlayer player);
}
