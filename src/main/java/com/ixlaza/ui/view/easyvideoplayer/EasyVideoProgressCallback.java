package com.ixlaza.ui.view.easyvideoplayer;

/**
 * Playback position of an {@link EasyVideoPlayer}, reported in ms while it plays.
 */
public interface EasyVideoProgressCallback {

    void onVideoProgressUpdate(int position, int duration);
}
