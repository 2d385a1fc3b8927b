/*
 * Shows one livestream: it plays the livestream's YouTube video, lists its comments, and lets the
 * user like it, toggle sound and post comments. The livestream comes from the launching Intent or
 * a VIEW link and is then loaded by id, or the latest one is loaded; LivestreamLoadedEvent calls
 * setupYoutubePlayer, whose player callback loads the video and asks for the first page of older
 * comments. The first CommentsLoadedEvent stores the prev cursor and starts polling:
 * makeLiveCommentCall asks for comments after that cursor, and each answer posts the next call
 * COMMENT_RELOAD_THRESHOLD ms later on taskHandler. onPause stops the polling and reports watch
 * time, and onResume starts polling again.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.Livestream;
import com.ixlaza.model.marketplace.homepage.LivestreamComment;
import com.ixlaza.model.marketplace.homepage.LivestreamCommentsWithCursor;
import com.ixlaza.ui.adapter.LivestreamCommentsAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.Stopwatch;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LivestreamVideoActivity extends BaseActivity {
    /**
     * postComment counts characters after removing spaces, so "a b" has 2 and passes, while " a "
     * has 1 and is refused.
     */
    private static final int MIN_INPUT_CHARS_FOR_COMMENT = 2;
    /**
     * Milliseconds between live comment polls, and also the wait before a failed first comment
     * page is asked for again.
     */
    private static final long COMMENT_RELOAD_THRESHOLD = 3000;

    @BindView(R.id.rv_comments) RecyclerView rvComments;
    @BindView(R.id.yt_player) YouTubePlayerView youTubePlayerView;
    @BindView(R.id.fl_no_comment) FrameLayout flNoComment;
    @BindView(R.id.iv_user_profile_photo) ImageView ivUserProfilePhoto;
    @BindView(R.id.et_comment) EditText etComment;
    @BindView(R.id.tv_likes) TextView tvLikes;
    @BindView(R.id.iv_like) ImageView ivLike;
    @BindView(R.id.ll_like_container) LinearLayout llLikeContainer;
    @BindView(R.id.tv_answers) TextView tvComments;
    @BindView(R.id.iv_answer_or_feed_button) ImageView ivCommentButton;
    @BindView(R.id.ll_answers_container) LinearLayout llCommentsContainer;
    @BindView(R.id.fl_live_badge) FrameLayout flLiveBadge;
    @BindView(R.id.iv_mute_unmute) ImageView ivMuteUnmute;
    @BindView(R.id.fl_header_title) FrameLayout flheaderTitle;

    /**
     * Set from the Intent extra or from LivestreamLoadedEvent and null until one of them arrives,
     * which is why the click handlers check it before use.
     */
    @State
    protected Livestream livestream;
    private LivestreamCommentsAdapter livestreamCommentsAdapter;
    /**
     * Cursor for the next page of older comments, replaced by every CommentsLoadedEvent; when it
     * is empty or null, endless scrolling asks for nothing more.
     */
    private String nextCursorOfComments;
    /**
     * Cursor that polling asks newer comments from; it stays null until the first page loads, and
     * onResume, CommentsLoadedEvent and CommentsLoadFailedEvent use that null to tell whether the
     * first page has arrived.
     */
    private String prevCursorOfComments;
    /**
     * Carries both the polling runnable and the first-page retry, so
     * removeCallbacksAndMessages(null) in onPause and postComment drops both at once.
     */
    private Handler taskHandler = new Handler();
    private Stopwatch stopwatch = new Stopwatch();
    /**
     * True while position 0 or 1 is the first visible item; polling scrolls back to position 0
     * only while this holds.
     */
    private boolean scrolledToFirstItem = true;
    /**
     * Set inside the player callback; while it is false, setupYoutubePlayer registers that
     * callback.
     */
    private boolean youtubeVideoLoaded = false;
    private DefaultPlayerUiController playerUiController;
    /**
     * True while a request for older comments started by scrolling or by the player callback is
     * out; the loaded and failed events clear it.
     */
    private boolean commentsLoading;
    private boolean muted = false;
    @State
    protected Long livestreamId;
    /**
     * Uuids of comments this user posted, collected from CommentAddedEvent and handed to the
     * adapter with every polled batch.
     */
    private HashSet<String> myCommentUUIDs = new HashSet<>();
    /**
     * Set by makeLiveCommentCall and cleared in both of its callbacks, so a poll that fires while
     * a request is still out sends nothing.
     */
    private boolean liveCommentCallInFlight;
    /**
     * Set in onPause and cleared in onResume; while it is set, scheduleLiveCommentCall posts
     * nothing, so callbacks that land after onPause cannot restart polling.
     */
    private boolean pollingPaused;
    /**
     * Set while a failed first comment page waits COMMENT_RELOAD_THRESHOLD ms to be asked again,
     * so onResume posts the retry again after onPause removed it.
     */
    private boolean firstPageRetryPending;
    /**
     * Asks again with the same "-pk" order as the first load; nextCursorOfComments is unchanged,
     * because only a successful page replaces it.
     */
    private Runnable firstPageRetryRunnable = new Runnable() {
        @Override
        public void run() {
            firstPageRetryPending = false;
            ApiClient2.getInstance().loadOldComments(livestream.id, nextCursorOfComments, "-pk");
        }
    };

    /**
     * Each run sends one request unless one is still in flight, and its callbacks post this
     * runnable again while the screen is not paused.
     */
    private Runnable repeatativeTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (!liveCommentCallInFlight) {
                makeLiveCommentCall();
            }
        }
    };

    /**
     * Removing the runnable before posting leaves at most one poll queued from here, however many
     * callbacks and events call this method.
     */
    private void scheduleLiveCommentCall() {
        if (pollingPaused) return;
        taskHandler.removeCallbacks(repeatativeTaskRunnable);
        taskHandler.postDelayed(repeatativeTaskRunnable, COMMENT_RELOAD_THRESHOLD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestream_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW link containing "currentlivestream" leaves livestreamId null, so the latest
        // livestream loads. A link whose first path segment is not numeric also leaves
        // livestreamId null.
        if (Intent.ACTION_VIEW.equals(action)) {
            // For a link whose path is /42, the first segment "42" gives livestreamId 42.
            if(!getIntent().getDataString().contains("currentlivestream")) {
                String livestreamIdAsString = intent.getData().getPathSegments().get(0).trim();
                try {
                    livestreamId = Long.valueOf(livestreamIdAsString);
                } catch (NumberFormatException e) {
                    livestreamId = null;
                }
            }
        } else if (savedInstanceState == null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("livestreamId")) {
                // A stored 0 is treated below in the same way as no id, so the latest livestream
                // loads.
                livestreamId = getIntent().getExtras().getLong("livestreamId", 0L);
            } else if (getIntent().getExtras().containsKey("livestream")) {
                livestream = getIntent().getExtras().getParcelable("livestream");
                // The livestream passed in is shown at once by setupYoutubePlayer further down,
                // and the reload by id later replaces it.
                livestreamId = livestream.id;
            }
        }

        setActionBarTitleWithBack(getString(R.string.ixlaza_live));
        DialogUtils.showKeyboard(this, etComment);

        setEndlessScrollMargin(AppUtils.dpToPx(300));

        // Loads the current user's avatar cropped to a circle, without Glide's disk cache; the
        // placeholder and the error image both come from the user id.
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserProfilePhoto);

        // The third argument reverses the layout, so adapter position 0 is drawn at the bottom of
        // the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rvComments.setLayoutManager(layoutManager);
        livestreamCommentsAdapter = new LivestreamCommentsAdapter(this, new ArrayList<LivestreamComment>());
        rvComments.setAdapter(livestreamCommentsAdapter);

        rvComments.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvComments.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Asks for the next older page only when a cursor remains and no page request is
                // out; the loaded or failed event clears commentsLoading again.
                if (!TextUtils.isEmpty(nextCursorOfComments) && !commentsLoading) {
                    commentsLoading = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().loadOldComments(livestream.id, nextCursorOfComments, "-pk");
                }
            }
        });
        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Position 1 counts as well as 0, so a list scrolled up by a single row still
                // follows new comments.
                scrolledToFirstItem = (firstVisibleItem <= 1);
            }
        });

        showShimmeringProgress();

        // Only when livestream is already known at this point; otherwise setupYoutubePlayer waits
        // for LivestreamLoadedEvent.
        if (livestream != null) {
            setupYoutubePlayer();
        }

        AudioManager am =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // If music is muted, muted is set true and muteUnmuteClicked flips it back to false and
        // unmutes the stream; if it is not muted, nothing changes, so muted is false after this
        // block in both cases.
        boolean isAudioMuted = am.isStreamMute(AudioManager.STREAM_MUSIC);
        if (isAudioMuted) {
            muted = true;
            muteUnmuteClicked();
        }

        ivMuteUnmute.setImageResource(muted ? R.drawable.ic_livestream_mute_white : R.drawable.ic_livestream_unmuted_white);

        // A null or 0 id means no particular livestream was asked for, so the latest one is loaded
        // instead.
        if (livestreamId == null || livestreamId.equals(0L)) {
            ApiClient2.getInstance().loadLatestLivestream();
        } else {
            ApiClient2.getInstance().loadLivestream(livestreamId);
        }

        // controls(0) hides YouTube's own controls; once the player is ready,
        // DefaultPlayerUiController supplies the UI in live-video mode and shows only its
        // fullscreen button.
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                playerUiController = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                youTubePlayerView.setCustomPlayerUi(playerUiController.getRootView());
                playerUiController.showYouTubeButton(false);
                playerUiController.showMenuButton(false);
                playerUiController.showFullscreenButton(true);
                playerUiController.showVideoTitle(false);
                playerUiController.enableLiveVideoUi(true);
            }
        }, new IFramePlayerOptions.Builder().controls(0).build());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pollingPaused is set before the handler is cleared, so a request that returns after this
        // point cannot queue a new poll.
        pollingPaused = true;
        taskHandler.removeCallbacksAndMessages(null);

        // Stops the stopwatch started in the player callback and reports its duration together
        // with the stream id and the user id.
        stopwatch.stop();
        if (livestream != null) {
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("live_stream_id", livestream.id);
            eventProperties.put("user_id", AppUtils.getUserId(this));
            eventProperties.put("duration", stopwatch.getDuration());
            AnalyticsTracker.trackEvent("Live Stream End", eventProperties);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling resumes only after the first page has set prevCursorOfComments. Before that, the
        // first CommentsLoadedEvent starts it, and a pending first-page retry is posted again.
        pollingPaused = false;
        if(!TextUtils.isEmpty(prevCursorOfComments)) {
            scheduleLiveCommentCall();
        } else if (firstPageRetryPending) {
            taskHandler.postDelayed(firstPageRetryRunnable, COMMENT_RELOAD_THRESHOLD);
        }
    }

    @OnClick
    void postComment() {
        // The length rule is checked on the raw field text with spaces removed, while the text
        // sent and shown is what getTaggedText returns.
        String inputText = DialogUtils.getTaggedText(etComment, null, null);

        if (etComment.getText().toString().replaceAll(" ", "").length() < MIN_INPUT_CHARS_FOR_COMMENT) {
            createDialogPopup(
                    getString(R.string.not_enough_characters),
                    getString(R.string.write_reply_no_min, MIN_INPUT_CHARS_FOR_COMMENT),
                    getString(R.string.ok_got_it),
                    null
            );
        } else if (livestream != null) {

            // Stops polling while the post is out; CommentAddedEvent or CommentPostFailed
            // schedules it again.
            taskHandler.removeCallbacksAndMessages(null);

            ApiClient2.getInstance().postLiveComment(livestream.id, inputText);

            flNoComment.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this, etComment);

            // The comment is built from local user data and shown at once, before the server
            // answers.
            LivestreamComment livestreamComment = new LivestreamComment();
            livestreamComment.text = inputText;
            livestreamComment.user = AppUtils.getUserId(this);
            livestreamComment.user_image = AppUtils.getProfileImageUrl();
            livestreamComment.username = AppUtils.getUserName();

            // timestamp in UTC
            Calendar cal = Calendar.getInstance();
            // With the device at UTC+2 and no daylight saving, ZONE_OFFSET is 7,200,000 and
            // DST_OFFSET is 0, so 7,200,000 ms are subtracted from the current time.
            livestreamComment.timestamp = AppUtils.toTimestamp(cal.getTimeInMillis() -
                    (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));

            livestreamCommentsAdapter.addMyComment(livestreamComment);
            rvComments.scrollToPosition(0);

            // The local comment is counted here; polled batches add only the count that
            // addNewLiveComments returns.
            updateCommentCount(1);
            etComment.getText().clear();
        }

    }

    @OnClick
    void emptyCommentsClicked() {
        AppUtils.showKeyboard(this, etComment);
    }

    @OnClick
    void onCommentsIconClicked() {
        AppUtils.showKeyboard(this, etComment);
    }

    @OnClick
    void onLikeClicked() {
        if (livestream == null) return;
        // The count and the heart change at once, without waiting for the request; for example, 5
        // likes and not liked becomes 6 likes and liked.
        if (livestream.userLiked) {
            ApiClient2.getInstance().unlikeLivestream(livestream.id);
            livestream.userLiked = false;
            ivLike.setImageResource(R.drawable.heart_transparent_icon);
            int count = --livestream.likeCount;
            tvLikes.setText(String.valueOf(count));
        } else {
            ApiClient2.getInstance().likeLivestream(livestream.id);
            livestream.userLiked = true;
            ivLike.setImageResource(R.drawable.active_heart);
            int count = ++livestream.likeCount;
            tvLikes.setText(String.valueOf(count));
        }
    }

    @OnClick
    void muteUnmuteClicked() {
        muted = !muted;

        AudioManager am =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (muted) {
            // ADJUST_MUTE and ADJUST_UNMUTE exist only from Android M, so older versions use
            // setStreamMute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            } else {
                am.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE,AudioManager.FLAG_PLAY_SOUND);
            } else {
                am.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }

        ivMuteUnmute.setImageResource(muted ? R.drawable.ic_livestream_mute_white : R.drawable.ic_livestream_unmuted_white);
    }

    @OnClick
    void onBackPress() {
        onBackPressed();
    }

    /**
     * Puts the whole livestream under "livestream", the key onCreate reads when no "livestreamId"
     * extra is present.
     */
    public static void startActivity(Activity activity, Livestream livestream) {
        Intent intent = new Intent(activity, LivestreamVideoActivity.class);
        intent.putExtra("livestream", livestream);
        activity.startActivity(intent);
    }

    /**
     * Puts only the id under "livestreamId", which onCreate checks first and then loads by id.
     */
    public static void startActivity(Activity activity, Long livestreamId) {
        Intent intent = new Intent(activity, LivestreamVideoActivity.class);
        intent.putExtra("livestreamId", livestreamId);
        activity.startActivity(intent);
    }

    /**
     * Fills the counts, live badge and heart from livestream on every call. The player callback,
     * which loads the video, starts the stopwatch and asks for the first page of older comments,
     * is registered only while youtubeVideoLoaded is false, and the callback itself sets that
     * flag.
     */
    private void setupYoutubePlayer() {
        hideProgressDialog();
        callScreenTrack();

        tvComments.setText(String.valueOf(livestream.commentCount));
        tvLikes.setText(String.valueOf(livestream.likeCount));

        if(!youtubeVideoLoaded) {
            youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {

                        String vidId = null;
                        String videoUrl = livestream.url;
                        // the 11-character video id follows the matched URL prefix
                        Pattern pattern = Pattern.compile(
                                "/?.*(?:youtu.be\\/|v\\/|u/\\w/|embed\\/|watch\\?.*&?v=)");
                        Matcher matcher = pattern.matcher(videoUrl);

                        // For a URL with "watch?v=" followed by an id, matcher.end() is the index
                        // right after "v=", and the next 11 characters are loaded as the video. If
                        // nothing matches, no video loads, but the stopwatch and the first comment
                        // page still start.
                        if (matcher.find()) {
                            int idEnd = matcher.end();
                            vidId = videoUrl.substring(idEnd, idEnd + 11);
                            youTubePlayer.loadVideo(vidId, 0.0F);
                        }


                    stopwatch.start();

                    youtubeVideoLoaded = true;

                    // Skipped when scrolling already has an older-page request out, so two such
                    // requests never overlap here.
                    if (!commentsLoading) {
                        commentsLoading = true;
                        ApiClient2.getInstance().loadOldComments(livestream.id, nextCursorOfComments, "-pk");
                    }
                }
            });

        }

        // The live badge is shown only when endAt is later than the current time.
        if (AppUtils.parseDate(livestream.endAt).after(new Date())) {
            flLiveBadge.setVisibility(View.VISIBLE);
        }

        if (livestream.userLiked) {
            ivLike.setImageResource(R.drawable.active_heart);
        } else {
            ivLike.setImageResource(R.drawable.heart_transparent_icon);
        }
    }

    private void callScreenTrack() {
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("live_stream_id", livestream.id);
        eventProperties.put("user_id", AppUtils.getUserId(this));
        AnalyticsTracker.trackEvent("Live Stream", eventProperties);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape makes the player fullscreen, hides its fullscreen button and hides the header;
        // portrait reverses all three.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playerUiController != null) playerUiController.showFullscreenButton(false);
            youTubePlayerView.enterFullScreen();
            flheaderTitle.setVisibility(View.GONE);
        } else {
            if (playerUiController != null) playerUiController.showFullscreenButton(true);
            youTubePlayerView.exitFullScreen();
            flheaderTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the first page and every later older page. Each page replaces nextCursorOfComments,
     * so a null next ends endless scrolling, and only a page that arrives while
     * prevCursorOfComments is null records the prev cursor and starts polling.
     */
    public void onEvent(ApiEvents.CommentsLoadedEvent event) {
        hideProgressDialog();
        commentsLoading = false;

        if (event.data.results != null && event.data.results.size() > 0) {
            livestreamCommentsAdapter.addOldComments(event.data.results);
            flNoComment.setVisibility(View.GONE);
        }

        nextCursorOfComments = event.data.next;
        if(prevCursorOfComments == null) {
            prevCursorOfComments = event.data.prev;

            scheduleLiveCommentCall();
        }
    }

    /**
     * Until a first page succeeds, a failure retries after COMMENT_RELOAD_THRESHOLD ms. Later
     * failures only clear the loading flag, so scrolling can try again.
     */
    public void onEvent(ApiEvents.CommentsLoadFailedEvent event) {
        hideProgressDialog();
        commentsLoading = false;

        if(prevCursorOfComments == null) {
            firstPageRetryPending = true;
            taskHandler.postDelayed(firstPageRetryRunnable, COMMENT_RELOAD_THRESHOLD);
        }
    }

    public void onEvent(ApiEvents.LivestreamLoadedEvent event) {
        // Replaces any livestream passed in the Intent with the loaded one and refreshes the
        // screen through setupYoutubePlayer.
        livestream = event.data;
        setupYoutubePlayer();
    }

    public void onEvent(ApiEvents.LivestreamLoadFailedEvent event) {
        hideProgressDialog();
    }

    /**
     * A successful post restarts polling and adds the new comment's uuid to myCommentUUIDs, which
     * later polls hand to the adapter.
     */
    public void onEvent(ApiEvents.CommentAddedEvent event) {
        scheduleLiveCommentCall();
        myCommentUUIDs.add(event.data.uuid);
    }

    /**
     * A failed post still restarts the polling that postComment stopped; nothing here removes the
     * comment that was added locally.
     */
    public void onEvent(ApiEvents.CommentPostFailed event) {
        scheduleLiveCommentCall();
    }


    /**
     * With commentCount at 10 and addCount 3, the label shows 13; nothing happens while livestream
     * is null.
     */
    private void updateCommentCount(int addCount){
        if (livestream != null) {
            livestream.commentCount += addCount;
            tvComments.setText(String.valueOf(livestream.commentCount));
        }
    }

    /**
     * Asks for comments after prevCursorOfComments in "pk" order, the reverse of the "-pk" used
     * for older pages; both callbacks clear the in-flight flag and schedule the next poll.
     */
    private void makeLiveCommentCall() {
        liveCommentCallInFlight = true;
        ApiClient2.getInstance().loadComments(livestream.id, prevCursorOfComments, "pk", new ApiCallback<LivestreamCommentsWithCursor>() {
            @Override
            public void onFailure(RetrofitError error) {
                liveCommentCallInFlight = false;
                scheduleLiveCommentCall();
            }

            @Override
            public void onSuccess(LivestreamCommentsWithCursor livestreamCommentsWithCursor, Response response) {
                liveCommentCallInFlight = false;
                if(livestreamCommentsWithCursor.results != null){
                    // The total grows by the number the adapter reports, which can differ from
                    // results.size(); myCommentUUIDs is passed along with the results.
                    int count = livestreamCommentsAdapter.addNewLiveComments(livestreamCommentsWithCursor.results, myCommentUUIDs);
                    updateCommentCount(count);
                    flNoComment.setVisibility(View.GONE);

                    if (scrolledToFirstItem) {
                        rvComments.scrollToPosition(0);
                    }
                }

                // An empty prev keeps the old cursor, so the next poll asks again from the same
                // point.
                if(!TextUtils.isEmpty(livestreamCommentsWithCursor.prev)) {
                    prevCursorOfComments = livestreamCommentsWithCursor.prev;
                }

                scheduleLiveCommentCall();
            }
        });
    }
}
