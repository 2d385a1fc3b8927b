/*
 * Shows a swipeable carousel of product media in which each item becomes either a zoomable image
 * page or a muted ExoPlayer page with its own play, mute, seek and loading controls, with a
 * caption area under the carousel. Callers pass the items in through one of the setMediaInfo
 * overloads, which set the carousel's page count. The carousel then asks the view listener for
 * each page, and that listener picks the image builder or the video builder. All video pages share
 * one seek-bar timer, one saved pause position with the item it belongs to, and the exoPlayerViews
 * list, so page changes, deletes and updates pause or release every player through that list. The
 * edit popup sends retake, caption and delete actions out, and updatePhoto and updateVideoDetail
 * patch the matching item and then set the page count again.
 */
package com.ixlaza.ui.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.VideoTopicDetailActivity;
import com.ablanco.zoomy.Zoomy;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AppUtils;

import com.ixlaza.ui.view.easyvideoplayer.EasyVideoPlayer;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Vertical LinearLayout with a square carousel on top and the caption area below. init builds both
 * and runs from the constructors.
 */
public class InfMediaView extends LinearLayout {

    private CarouselView carouselView;
    /**
     * The hosting activity. The constructors cast the given Context to BaseActivity because the
     * edit menu calls openImagePicker on it and passes it to startActivityForEdit.
     */
    private BaseActivity context;

    /**
     * True while the user drags a video seek bar. It is one field shared by every video page, so
     * only drags seek the player and timer-driven progress updates do not.
     */
    private boolean seekBarTouching;
    /**
     * Id of the item chosen for "Retake Photo". updatePhoto looks for the item with this id, so it
     * must be set before updatePhoto runs.
     */
    private Long retakePhotoId;

    /**
     * Items behind the carousel, read by page position in setViewForPosition and onPageSelected.
     */
    private List<MediaDetail> mediaDetails = new ArrayList<>();

    private TextView bottomTextView;
    private TextView bottomFakeTextView;

    /**
     * Players paused by pauseAllPlayingVideos and releaseAllPlayingVideos, next to the ExoPlayer
     * views.
     */
    private List<EasyVideoPlayer> playerViews = new ArrayList<>();
    /**
     * getExoVideoView appends each PlayerView it creates here, so page selection, pause and
     * release reach every ExoPlayer built so far.
     */
    private List<PlayerView> exoPlayerViews = new ArrayList<>();

    /**
     * Longest caption seen so far. It only grows across setMediaInfo(List) calls and feeds the
     * transparent text that holds the caption area's height.
     */
    private String longestTextForBottom = "";
    /**
     * Playback position in ms saved on pause. 0 means nothing is saved, and onLoadingChanged seeks
     * back to it once and then resets it to 0.
     */
    private Long lastPauseTime = 0l;
    /**
     * Item whose page saved lastPauseTime. Only a page showing this item restores it.
     */
    private MediaDetail lastPauseDetail;

    /**
     * One timer shared by all video pages. onIsPlayingChanged shuts down whichever instance is
     * current before it creates a new one.
     */
    private ScheduledExecutorService seekbarTimer;

    /**
     * Deletes the item on the server behind a progress dialog, which is dismissed on both
     * outcomes. The item leaves the local list only on success: every player is released, the page
     * count shrinks, a single remaining item gets radius 0, and an empty list hides the whole
     * view. On failure the list and the pages stay as they were.
     */
    private void deleteMedia(final MediaDetail mediaDetail) {
        Application.showProgressDialog();
        ApiClient2.getInstance().deleteMedia(mediaDetail.id, new ApiCallback<Response>() {

            @Override
            public void onFailure(RetrofitError error) {
                Application.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response result, Response response) {
                Application.dismissProgressDialog();
                // List.remove(Object) uses equals and drops the first matching entry.
                mediaDetails.remove(mediaDetail);
                // Releases every player, including those on pages that remain, before the page
                // count changes.
                releaseAllPlayingVideos();
                carouselView.setPageCount(mediaDetails.size());
                if (mediaDetails.size() == 1) {
                    carouselView.setRadius(0);
                } else if (mediaDetails.size() == 0) {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds one video page as a FrameLayout. From bottom to top it stacks the PlayerView, a white
     * preview image, the play/pause icon, the mute icon, a loading spinner and a seek bar. The
     * player starts muted and prepared but not playing, and only the play icon starts it. The
     * PlayerView is recorded in exoPlayerViews before the container is returned.
     */
    private View getExoVideoView(final MediaDetail mediaDetail) {
        final FrameLayout videoContainer = new FrameLayout(context);
        videoContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoContainer.setClipChildren(false);
        videoContainer.setClipToPadding(false);

        // Falls back to the plain file URL and writes it into the item itself. From then on
        // manifest_file is filled, and showEditMenu also reads that field when it decides between
        // photo and video.
        if (TextUtils.isEmpty(mediaDetail.manifest_file))
            mediaDetail.manifest_file = mediaDetail.file;

        final PlayerView playerView = (PlayerView) context.getLayoutInflater().inflate(R.layout.view_videoplayer, null, false);

        playerView.setUseController(false);
        playerView.setShutterBackgroundColor(Color.WHITE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setUseArtwork(false);

        // Built on the application context rather than the activity. In this class it is released
        // only through releaseAllPlayingVideos.
        final SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(Application.getAppContext()).build();
        // Volume 0 matches the mute icon's starting tag of true.
        simpleExoPlayer.setVolume(0);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "SampleApp"));
        MediaSource mediaSource;

        // URLs containing ".m3u8" play as HLS. Any other URL, for example one ending in ".mp4",
        // goes through the progressive source.
        if (mediaDetail.manifest_file.contains(".m3u8")) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            mediaSource = hlsFactory.createMediaSource(Uri.parse(mediaDetail.manifest_file));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(mediaDetail.manifest_file));
        }

        // Starts buffering now. playWhenReady stays false until the play icon is tapped.
        simpleExoPlayer.prepare(mediaSource);

        playerView.setPlayer(simpleExoPlayer);

        videoContainer.addView(playerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final WordImageView playPauseIcon = new WordImageView(context);
        // Stays hidden until the thumbnail request finishes, whether it succeeds or fails, so the
        // play control appears only once the preview is settled.
        playPauseIcon.setVisibility(View.GONE);

        final ImageView previewImageView = new ImageView(context);
        previewImageView.setBackgroundColor(Color.WHITE);
        videoContainer.addView(previewImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Uses the thumbnail when present, otherwise the video file URL itself.
        ImageLoader.with(context)
                .load(!TextUtils.isEmpty(mediaDetail.thumbnail) ? mediaDetail.thumbnail : mediaDetail.file)
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.ic_placeholder_carousel)
                .transform(new CenterCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the preview view is removed entirely so the player surface
                        // shows through. Returning true stops Glide from putting its own failure
                        // drawable into the view.
                        videoContainer.removeView(previewImageView);
                        playPauseIcon.setVisibility(View.VISIBLE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        playPauseIcon.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still set the drawable into previewImageView.
                        return false;
                    }
                })
                .into(previewImageView);


        playPauseIcon.setImageResource(R.drawable.ic_play_button);
        playPauseIcon.setText(context.getString(R.string.label_play));
        playPauseIcon.setScaleType(ImageView.ScaleType.CENTER);
        playPauseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // playWhenReady serves as the playing flag here. Pausing saves the position and
                // its item for onLoadingChanged to restore. Playing clears the icon image and
                // hides the preview until STATE_ENDED shows it again.
                if (simpleExoPlayer.getPlayWhenReady()) {
                    lastPauseTime = simpleExoPlayer.getCurrentPosition();
                    lastPauseDetail = mediaDetail;
                    simpleExoPlayer.setPlayWhenReady(false);
                    playPauseIcon.setImageResource(R.drawable.ic_play_button);
                } else {
                    simpleExoPlayer.setPlayWhenReady(true);
                    playPauseIcon.setImageResource(0);
                    previewImageView.setVisibility(View.GONE);
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 100dp bottom margin keeps the strip holding the mute icon and seek bar outside this
        // icon's touch area. The matching 100dp top padding means CENTER scaling still puts the
        // image at the container's middle.
        lp.setMargins(0, 0, 0, AppUtils.dpToPx(100));
        playPauseIcon.setPadding(0, AppUtils.dpToPx(100), 0, 0);
        videoContainer.addView(playPauseIcon, lp);

        // The tag holds whether the player is currently muted
        final WordImageView muteIcon = new WordImageView(context);
        muteIcon.setImageResource(R.drawable.ic_mute);
        muteIcon.setText(context.getString(R.string.label_sound_off));
        muteIcon.setScaleType(ImageView.ScaleType.CENTER);
        // A tall, narrow 44x115dp touch area anchored at the bottom-left corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(44), AppUtils.dpToPx(115));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        videoContainer.addView(muteIcon, layoutParams);
        muteIcon.setTag(true);

        muteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the volume between 1 and 0 and keeps the icon, the label and the tag in
                // step.
                if ((boolean) muteIcon.getTag()) {
                    simpleExoPlayer.setVolume(1);
                    muteIcon.setImageResource(R.drawable.ic_sound);
                    muteIcon.setText(context.getString(R.string.label_sound_on));
                    muteIcon.setTag(false);
                } else {
                    simpleExoPlayer.setVolume(0);
                    muteIcon.setImageResource(R.drawable.ic_mute);
                    muteIcon.setText(context.getString(R.string.label_sound_off));
                    muteIcon.setTag(true);
                }
            }
        });

        // Visible only while the player reports loading, as set in onLoadingChanged.
        final ProgressBar loadingProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(44), AppUtils.dpToPx(44));
        progressBarLayoutParams.gravity = Gravity.CENTER;
        videoContainer.addView(loadingProgress, progressBarLayoutParams);
        loadingProgress.setVisibility(View.GONE);

        final SeekBar seekBar = new SeekBar(context);
        seekBar.setMinimumHeight(AppUtils.dpToPx(2));
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_seekbar_progress));
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.comment_box_rounded));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setSplitTrack(false);
        }

        // A max of 1 is a placeholder meaning the duration is not known yet. The timer and
        // STATE_READY replace it with the duration in ms once a real one is known, and STATE_ENDED
        // puts it back.
        seekBar.setMax(1);
        seekBar.setProgress(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            seekBar.setPaddingRelative(AppUtils.dpToPx(15), AppUtils.dpToPx(10), AppUtils.dpToPx(15), AppUtils.dpToPx(24));
        } else {
            seekBar.setPadding(AppUtils.dpToPx(15), AppUtils.dpToPx(10), AppUtils.dpToPx(15), AppUtils.dpToPx(24));
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Once max holds the duration, progress is in ms, so a drag to 30000 seeks 30 s
                // in. Timer updates also call this method but do not seek, because seekBarTouching
                // is false then.
                if (seekBarTouching) {
                    simpleExoPlayer.seekTo(progress);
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
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.height = AppUtils.dpToPx(36);

        videoContainer.addView(seekBar, params);

        // Needed because the timer thread must not touch views or the player directly.
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        // Runs on the timer thread; UI updates are posted to the main thread
        final Runnable seekBarRunnable = new Runnable() {
            @Override
            public void run() {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is updated while the duration is 0.
                        if (simpleExoPlayer.getDuration() != 0) {
                            // Swaps the placeholder max for the duration on the first tick that
                            // has one, e.g. 90000 for a 90 s clip.
                            if (seekBar.getMax() <= 1) {
                                seekBar.setMax((int) simpleExoPlayer.getDuration());
                            }

                            seekBar.setProgress((int) simpleExoPlayer.getCurrentPosition());
                            // Treats getBufferedPercentage() as a percentage of max. With max 90000 and
                            // a buffered percentage of 40, the secondary progress is 36000.
                            seekBar.setSecondaryProgress(seekBar.getMax() * simpleExoPlayer.getBufferedPercentage() / 100);

                            // If the container has left the screen while playing, this pauses and
                            // saves the position just as a tap on the icon would, and makes the
                            // icon visible again.
                            if (!isVisible(videoContainer) && simpleExoPlayer.getPlayWhenReady()) {
                                lastPauseTime = simpleExoPlayer.getCurrentPosition();
                                lastPauseDetail = mediaDetail;
                                simpleExoPlayer.setPlayWhenReady(false);
                                playPauseIcon.setImageResource(R.drawable.ic_play_button);
                                playPauseIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        };

        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }


            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // Mirrors the player's loading flag in the spinner.
                if (isLoading) {
                    loadingProgress.setVisibility(View.VISIBLE);
                } else {
                    loadingProgress.setVisibility(View.GONE);

                    // Restores the saved position only in the player whose item owns it, matched
                    // by the same instance or by equal non-null ids, so a rebuilt page for a
                    // replaced item with the same id also resumes. Example: a pause at 12000 ms,
                    // then this player finishes loading, seeks to 12000 and sets lastPauseTime to
                    // 0, so later loads do not seek again.
                    if (!lastPauseTime.equals(0l) && lastPauseDetail != null && (lastPauseDetail == mediaDetail || (mediaDetail.id != null && mediaDetail.id.equals(lastPauseDetail.id)))) {
                        simpleExoPlayer.seekTo(lastPauseTime);
                        lastPauseTime = 0l;
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE: {
                        break;
                    }
                    case Player.STATE_BUFFERING: {
                        break;
                    }
                    case Player.STATE_READY: {
                        // On the first ready state, the placeholder max becomes the duration and
                        // the thumb moves to the current position.
                        if (seekBar.getMax() <= 1) {
                            seekBar.setMax((int) simpleExoPlayer.getDuration());
                        }

                        seekBar.setProgress((int) simpleExoPlayer.getCurrentPosition());

                        if (seekBar.getMax() <= 1) {
                            seekBar.setMax((int) simpleExoPlayer.getDuration());
                        }
                        break;
                    }
                    case Player.STATE_ENDED: {
                        // Stops and rewinds at the end, returns the seek bar to its placeholder
                        // max, and shows the play icon and the preview again.
                        simpleExoPlayer.setPlayWhenReady(false);
                        simpleExoPlayer.seekTo(0);
                        seekBar.setMax(1);
                        seekBar.setProgress(0);

                        playPauseIcon.setImageResource(R.drawable.ic_play_button);
                        previewImageView.setVisibility(View.VISIBLE);

                        // The timer is shut down here, when playback ends, and whenever playback stops.
                        if (seekbarTimer != null) {
                            seekbarTimer.shutdown();
                        }
                        break;
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Every change from any player shuts down the shared timer. A player that starts
                // playing gets a new single-thread timer ticking every 500 ms, with the first tick
                // at once. Because the field is shared, the most recent change decides whether a
                // timer is running.
                if (seekbarTimer != null) {
                    seekbarTimer.shutdown();
                }
                if (isPlaying) {
                    seekbarTimer = Executors.newSingleThreadScheduledExecutor();
                    seekbarTimer.scheduleAtFixedRate(seekBarRunnable, 0, 500, TimeUnit.MILLISECONDS);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("sadas", error.getMessage());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onSeekProcessed() {

            }

        });

        // Recorded so that page selection, pause and release reach this player.
        exoPlayerViews.add(playerView);
        return videoContainer;
    }

    /**
     * Image page that loads the first non-empty value of image, path, smallImage and thumbnail, in
     * that order. If all are empty, url stays null. Zoomy is registered on the image so it can be
     * zoomed.
     */
    private View getImageView(MediaDetail mediaDetail) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = null;
        if (!TextUtils.isEmpty(mediaDetail.image)) {
            url = mediaDetail.image;
        } else if (!TextUtils.isEmpty(mediaDetail.path)) {
            url = mediaDetail.path;
        } else if (!TextUtils.isEmpty(mediaDetail.smallImage)) {
            url = mediaDetail.smallImage;
        } else if (!TextUtils.isEmpty(mediaDetail.thumbnail)) {
            url = mediaDetail.thumbnail;
        }

        ImageView imageView = new ImageView(context);

        ImageLoader.with(context)
                .load(url)
                .placeholder(R.drawable.ic_placeholder_carousel)
                .transform(new CenterCrop())
                .into(imageView);
        frameLayout.addView(imageView);
        new Zoomy.Builder(context).enableImmersiveMode(false).target(imageView).register();
        return frameLayout;
    }

    /**
     * Builds the fixed layout: the carousel inside a SquareLayout, then a caption area made of two
     * overlapping TextViews. The view listener supplies the pages, and selecting a page updates
     * the caption and pauses all videos.
     */
    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
        setClipToPadding(false);
        carouselView = new CarouselView(context, null);
        carouselView.setClipChildren(false);
        carouselView.setClipToPadding(false);
        carouselView.stopCarousel();
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                MediaDetail mediaDetail = mediaDetails.get(position);

                // Photo type or a non-empty path gives an image page. Otherwise Video type or a
                // non-empty file gives a video page, and anything else gets a blank View. Example:
                // type null, empty path and file "a.mp4" gives a video page.
                if (!"Photo".equalsIgnoreCase(mediaDetail.type) && TextUtils.isEmpty(mediaDetail.path)) {
                    if (!"Video".equalsIgnoreCase(mediaDetail.type) && TextUtils.isEmpty(mediaDetail.file)) {
                        return new View(context);
                    } else {
                        return getExoVideoView(mediaDetail);
                    }
                } else {
                    return getImageView(mediaDetail);
                }
            }
        });

        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MediaDetail mediaDetail = mediaDetails.get(position);

                // The caption shows only when the text is non-empty and the file URL contains
                // "mp4". Otherwise it is hidden.
                if (!TextUtils.isEmpty(mediaDetail.text) && mediaDetail.file != null && mediaDetail.file.contains("mp4")) {
                    bottomTextView.setVisibility(View.VISIBLE);
                    bottomTextView.setText(mediaDetail.text);
                } else {
                    bottomTextView.setVisibility(View.GONE);
                }

                // Pauses every ExoPlayer, including the one on the newly selected page, so no
                // video starts on its own after a swipe.
                for (PlayerView playerView : exoPlayerViews) {
                    if (playerView.getPlayer().getPlayWhenReady()) {
                        playerView.getPlayer().setPlayWhenReady(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        carouselView.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        FrameLayout fl = new SquareLayout(context);
        fl.addView(carouselView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(fl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        carouselView.setIndicatorMarginVertical(AppUtils.dpToPx(40));
        FrameLayout bottomLayout = new FrameLayout(context);
        bottomLayout.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(10), AppUtils.dpToPx(10), 0);
        // Animates the caption area when the caption is shown or hidden.
        LayoutTransition layoutTransition = new LayoutTransition();
        bottomLayout.setLayoutTransition(layoutTransition);

        // Transparent text holding the longest caption, so the layout keeps its height
        bottomFakeTextView = new TextView(context);
        bottomFakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bottomFakeTextView.setTextColor(context.getResources().getColor(R.color.transparent));
        bottomLayout.addView(bottomFakeTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The real caption, drawn over the transparent one in the same FrameLayout, in light text
        // and an italic font.
        bottomTextView = new TextView(context);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bottomTextView.setTextColor(context.getResources().getColor(R.color.light_text));
        CalligraphyUtils.applyFontToTextView(context, bottomTextView, "fonts/OpenSans-Italic.ttf");
        bottomLayout.addView(bottomTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Assumes the Context is a BaseActivity. Any other context makes the cast throw
     * ClassCastException.
     */
    public InfMediaView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
        init();
    }

    public InfMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here init runs only for a BaseActivity context. Otherwise the view is left with no
        // carousel and no caption views.
        if (context instanceof BaseActivity) {
            this.context = (BaseActivity) context;
            init();
        }
    }

    public InfMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (BaseActivity) context;
        init();
    }

    public InfMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = (BaseActivity) context;
        init();
    }

    /**
     * True only when the view is shown and its visible rectangle overlaps the full-screen
     * rectangle. A null view counts as not visible. The seek-bar timer uses this to pause videos
     * that have left the screen.
     */
    public static boolean isVisible(View v) {
        if (v == null) {
            return false;
        }
        if (!v.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        v.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, AppUtils.getScreenWidth(Application.getAppContext()), AppUtils.getScreenHeight(Application.getAppContext()));

        return actualPosition.intersect(screen);
    }

    /**
     * Popup of edit actions for one item. Items with neither file nor manifest_file count as
     * photos and get retake and delete photo. All other items get retake video, then edit caption
     * or add caption depending on whether text exists, then delete video. The delete entry is
     * tinted red and cancel black.
     */
    private void showEditMenu(final MediaDetail mediaDetail, View view) {
        PopupMenu popup = new PopupMenu(context, view);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.menu_media_item, menu);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_cancel:
                        break;
                    case R.id.action_retake_photo:
                        // Registers this view with the current activity before leaving.
                        // retakePhotoId records which item updatePhoto must change once a new
                        // picture arrives.
                        Application.getCurrentActivity().setMediaViewMayNeedUpdate(InfMediaView.this);
                        retakePhotoId = mediaDetail.id;
                        context.openImagePicker("Retake Photo", BaseActivity.RETAKE_PHOTO_OF_MEDIA, null, null);
                        break;
                    case R.id.action_delete_photo:
                        deleteMedia(mediaDetail);
                        break;
                    case R.id.action_retake_video:
                        Application.getCurrentActivity().setMediaViewMayNeedUpdate(InfMediaView.this);
                        VideoTopicDetailActivity.startActivityForEdit(context, mediaDetail, true);
                        break;
                    case R.id.action_edit_video_caption:
                        Application.getCurrentActivity().setMediaViewMayNeedUpdate(InfMediaView.this);
                        VideoTopicDetailActivity.startActivityForEdit(context, mediaDetail, false);
                        break;
                    case R.id.action_add_video_caption:
                        Application.getCurrentActivity().setMediaViewMayNeedUpdate(InfMediaView.this);
                        VideoTopicDetailActivity.startActivityForEdit(context, mediaDetail, false);
                        break;
                    case R.id.action_delete_video:
                        deleteMedia(mediaDetail);
                        break;
                }

                // Returning false reports the click as not consumed.
                return false;
            }

        });

        // Both URLs empty is the test for a photo, and getExoVideoView has already copied file
        // into manifest_file for video items.
        if (TextUtils.isEmpty(mediaDetail.file) && TextUtils.isEmpty(mediaDetail.manifest_file)) {
            menu.findItem(R.id.action_retake_photo).setVisible(true);
            menu.findItem(R.id.action_delete_photo).setVisible(true);
            SpannableString spanString = new SpannableString(menu.findItem(R.id.action_delete_photo).getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, spanString.length(), 0);
            menu.findItem(R.id.action_delete_photo).setTitle(spanString);

            menu.findItem(R.id.action_retake_video).setVisible(false);
            menu.findItem(R.id.action_edit_video_caption).setVisible(false);
            menu.findItem(R.id.action_add_video_caption).setVisible(false);
            menu.findItem(R.id.action_delete_video).setVisible(false);
        } else {
            menu.findItem(R.id.action_retake_photo).setVisible(false);
            menu.findItem(R.id.action_delete_photo).setVisible(false);
            menu.findItem(R.id.action_retake_video).setVisible(true);

            if (!TextUtils.isEmpty(mediaDetail.text)) {
                menu.findItem(R.id.action_edit_video_caption).setVisible(true);
                menu.findItem(R.id.action_add_video_caption).setVisible(false);
            } else {
                menu.findItem(R.id.action_edit_video_caption).setVisible(false);
                menu.findItem(R.id.action_add_video_caption).setVisible(true);
            }
            menu.findItem(R.id.action_delete_video).setVisible(true);
            SpannableString spanString = new SpannableString(menu.findItem(R.id.action_delete_video).getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, spanString.length(), 0);
            menu.findItem(R.id.action_delete_video).setTitle(spanString);
        }


        menu.findItem(R.id.action_cancel).setVisible(true);
        SpannableString spanString = new SpannableString(menu.findItem(R.id.action_cancel).getTitle().toString());
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_black)), 0, spanString.length(), 0);
        menu.findItem(R.id.action_cancel).setTitle(spanString);

        popup.show();
    }

    public Long getRetakePhotoId() {
        return retakePhotoId;
    }

    /**
     * Only pauses, so the players stay usable and can resume.
     */
    public void pauseAllPlayingVideos() {
        if (playerViews != null && playerViews.size() > 0) {
            for (EasyVideoPlayer playerView : playerViews) {
                playerView.pause();
            }
        }

        if (exoPlayerViews != null && exoPlayerViews.size() > 0) {
            for (PlayerView playerView : exoPlayerViews) {
                if (playerView.getPlayer().getPlayWhenReady()) {
                    playerView.getPlayer().setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * Pauses and then releases every ExoPlayer. Released players cannot play again, and each
     * caller in this class changes the page count right after this call.
     */
    public void releaseAllPlayingVideos() {
        if (playerViews != null && playerViews.size() > 0) {
            for (EasyVideoPlayer playerView : playerViews) {
                playerView.pause();
            }
        }

        if (exoPlayerViews != null && exoPlayerViews.size() > 0) {
            for (PlayerView playerView : exoPlayerViews) {
                if (playerView.getPlayer().getPlayWhenReady()) {
                    playerView.getPlayer().setPlayWhenReady(false);
                }
                playerView.getPlayer().release();
            }
        }
    }

    /**
     * Same as the two-argument form with clear set to true.
     */
    public void setMediaInfo(MediaDetail mediaDetail) {
        setMediaInfo(mediaDetail, true);
    }

    /**
     * Replaces the items with a single one. With clear false, any saved pause position is kept, so
     * a video page for the same item resumes there once it loads. If the item has no caption, the
     * previous longestTextForBottom stays, and both text views show it.
     */
    public void setMediaInfo(MediaDetail mediaDetail, boolean clear) {
        if (clear) {
            lastPauseTime = 0l;
        }

        releaseAllPlayingVideos();
        mediaDetails = new ArrayList<>();
        mediaDetails.add(mediaDetail);
        carouselView.setPageCount(1);
        // One page gets radius 0, as in deleteMedia and the list overload.
        carouselView.setRadius(0);

        if (!TextUtils.isEmpty(mediaDetail.text)) {
            longestTextForBottom = mediaDetail.text;
        }

        bottomFakeTextView.setText(longestTextForBottom);
        bottomTextView.setText(longestTextForBottom);
    }

    /**
     * Points the retaken item's image at the picked file's local path. getImageView checks image
     * first, so this path wins over the item's other URLs. Only the first item with a matching id
     * changes.
     */
    public void updatePhoto(Uri selectedImage) {
        for (MediaDetail mediaDetail : mediaDetails) {
            if (retakePhotoId.equals(mediaDetail.id)) {
                mediaDetail.image = selectedImage.getPath();
                break;
            }
        }

        releaseAllPlayingVideos();
        // Setting the count to 0 before the real size changes the count even when the number of
        // items is unchanged.
        carouselView.setPageCount(0);
        carouselView.setPageCount(mediaDetails.size());
    }

    /**
     * Copies file, caption and manifest from the edited item into the first item with the same id.
     * Stars are copied only when both items have a review.
     */
    public void updateVideoDetail(MediaDetail newMediaDetail) {
        for (MediaDetail mediaDetail : mediaDetails) {
            if (newMediaDetail.id.equals(mediaDetail.id)) {
                mediaDetail.file = newMediaDetail.file;
                mediaDetail.text = newMediaDetail.text;
                mediaDetail.manifest_file = newMediaDetail.manifest_file;

                if (newMediaDetail.review != null && mediaDetail.review != null) {
                    mediaDetail.review.stars = newMediaDetail.review.stars;
                }

                break;
            }
        }

        releaseAllPlayingVideos();
        carouselView.setPageCount(0);
        carouselView.setPageCount(mediaDetails.size());
        // Shows the caption for an mp4 with text. In any other case the caption keeps its current
        // visibility and text.
        if (!TextUtils.isEmpty(newMediaDetail.text) && newMediaDetail.file != null && newMediaDetail.file.contains("mp4")) {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(newMediaDetail.text);
        }
    }

    /**
     * Keeps the caller's list object itself, so deleteMedia removes items from that same list. A
     * null list becomes an empty one, and the view collapses to zero height.
     */
    public void setMediaInfo(List<MediaDetail> mediaDetails) {
        this.mediaDetails = mediaDetails;


        if (mediaDetails == null) {
            this.mediaDetails = mediaDetails = new ArrayList<>();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        }

        for (MediaDetail mediaDetail : mediaDetails) {
            // Example: longest so far "Nice" (4 chars), with captions "Great fit" (9) and "Ok"
            // (2), gives "Great fit". It never shrinks back, even when a later list has only
            // shorter captions.
            if (!TextUtils.isEmpty(mediaDetail.text) && mediaDetail.text.length() > longestTextForBottom.length()) {
                longestTextForBottom = mediaDetail.text;
            }
        }

        bottomFakeTextView.setText(longestTextForBottom);
        // Presets the caption for the first page using the same mp4 rule as onPageSelected. When
        // the rule fails, bottomTextView keeps whatever text and visibility it had.
        if (mediaDetails.size() > 0 && !TextUtils.isEmpty(mediaDetails.get(0).text) && !TextUtils.isEmpty(mediaDetails.get(0).file) && mediaDetails.get(0).file.contains("mp4")) {
            bottomTextView.setText(mediaDetails.get(0).text);
        }

        carouselView.setPageCount(mediaDetails.size());
        // Zero or one item gets radius 0, as in deleteMedia.
        if (mediaDetails.size() <= 1) {
            carouselView.setRadius(0);
        }
    }
}
