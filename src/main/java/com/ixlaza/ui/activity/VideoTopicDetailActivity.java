/*
 * Shows the preparation screen before a video is recorded or edited: the topic description, an
 * optional cycled question and an optional star rating, then hands off to VideoPickerActivity or
 * SubmitVideoAndCaptionActivity and finishes. onCreate reads either a VideoTopic with product and
 * upload flags or a MediaDetail with a retake flag, from the intent or from what
 * onSaveInstanceState wrote, and a media detail's topic overrides any other. The Ready button and
 * the stars' review listener are the two exits; both pass the stars and the shown question's id,
 * read through the shared questionIndex, or -1 when no question was revealed.
 */
package com.ixlaza.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class VideoTopicDetailActivity extends BaseActivity {

    /**
     * Bundle keys shared by the launching intent and the saved state, so onCreate reads both
     * sources by the same names; startActivityForEdit also puts the media detail under this key
     * for the other two screens.
     */
    private static final String EXTRA_VIDEO_TOPIC = "video_topic";
    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_UPLOAD_VIDEO = "uploadVideo";
    private static final String EXTRA_SAVE_VIDEO = "saveVideo";
    private static final String EXTRA_MEDIA_DETAIL = "mediaDetail";
    private static final String EXTRA_RETAKE_VIDEO = "retakeVideo";

    /**
     * Request code for the product search opened when productId is 1; its result is read in
     * onActivityResult.
     */
    public static final int REQ_CODE_SELECT_PRODUCT = 230;
    public static final int REQ_CODE_EDIT = 234;

    private VideoTopic videoTopic;

    /**
     * Boxed so it stays null after a restore without the key, whereas an intent lacking the extra
     * reads as 0.
     */
    private Long productId;
    private boolean uploadVideo;
    private boolean saveVideo;

    /**
     * Rating from the product picked in the search; stays 0 unless that product has a pre-selected
     * review, and onReadyClicked passes it on for new videos.
     */
    private int preSelectedRating;

    private MediaDetail mediaDetail;

    private boolean retakeVideo;

    @BindView(R.id.tv_top_description) TextView tvTopDescription;
    @BindView(R.id.dynamic_content) WebView dynamicContent;
    @BindView(R.id.sv_static_tips_container) ScrollView svStaticTips;

    @BindView(R.id.ll_question_container) LinearLayout llQuestionContainer;
    @BindView(R.id.iv_blurry_question_mark) ImageView ivBlurryQuestion;
    @BindView(R.id.tv_question_text) TextView tvQuestionText;
    @BindView(R.id.tv_question_tap_description) TextView tvQuestionTapDescription;
    @BindView(R.id.fl_question_header_stars_container) FrameLayout flQuestionHeaderStars;
    @BindView(R.id.ll_next_button) LinearLayout llNextQuestionButton;

    @BindView(R.id.fl_star_rating_screen_container) FrameLayout flStarRatingContainer;
    @BindView(R.id.pre_stars) FiveStarsView preStars;

    @BindView(R.id.b_ready) Button bReady;

    /**
     * Index into videoTopic.questions of the question on screen, -1 until the first reveal; the
     * exits send -1 as the question id while it is negative.
     */
    private int questionIndex = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_topic_detail);
        ButterKnife.bind(this);
        tvQuestionText.onPreDraw();

        // Fresh launches read the intent; a topic extra wins over a media-detail extra, and an
        // intent with neither closes the screen.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_VIDEO_TOPIC)) {
                videoTopic = getIntent().getExtras().getParcelable(EXTRA_VIDEO_TOPIC);

                productId = getIntent().getExtras().getLong(EXTRA_PRODUCT_ID, 0);
                uploadVideo = getIntent().getExtras().getBoolean(EXTRA_UPLOAD_VIDEO, false);
                saveVideo = getIntent().getExtras().getBoolean(EXTRA_SAVE_VIDEO, false);
            } else if (getIntent().getExtras().containsKey(EXTRA_MEDIA_DETAIL)) {
                mediaDetail = getIntent().getExtras().getParcelable(EXTRA_MEDIA_DETAIL);

                retakeVideo = getIntent().getExtras().getBoolean(EXTRA_RETAKE_VIDEO, false);
            } else {
                // Returning keeps the rest of onCreate from touching fields and views of a screen
                // that is closing.
                finish();
                return;
            }
        } else {
            // Restores the topic-side fields, the media detail and the retake flag.
            if (savedInstanceState.containsKey(EXTRA_VIDEO_TOPIC)) {
                videoTopic = savedInstanceState.getParcelable(EXTRA_VIDEO_TOPIC);
            }
            if (savedInstanceState.containsKey(EXTRA_PRODUCT_ID)) {
                productId = savedInstanceState.getLong(EXTRA_PRODUCT_ID);
            }
            if (savedInstanceState.containsKey(EXTRA_UPLOAD_VIDEO)) {
                uploadVideo = savedInstanceState.getBoolean(EXTRA_UPLOAD_VIDEO);
            }
            if (savedInstanceState.containsKey(EXTRA_SAVE_VIDEO)) {
                saveVideo = savedInstanceState.getBoolean(EXTRA_SAVE_VIDEO);
            }
            if (savedInstanceState.containsKey(EXTRA_MEDIA_DETAIL)) {
                mediaDetail = savedInstanceState.getParcelable(EXTRA_MEDIA_DETAIL);
                // The retake flag is read only alongside the media detail, matching how
                // onSaveInstanceState writes them as a pair.
                retakeVideo = savedInstanceState.getBoolean(EXTRA_RETAKE_VIDEO, false);
            }
        }

        // a product id of 1 means no product was chosen yet, so let the user pick one
        if (productId != null && productId.equals(1L)) {
            // The pick comes back in onActivityResult, which replaces productId and may turn off
            // the topic's rating step.
            SearchProductActivity.startActivity(this, "for_review", null,
                REQ_CODE_SELECT_PRODUCT);
        }

        // For edits the media's own topic replaces any topic read earlier, and everything below
        // uses it.
        if (mediaDetail != null) {
            videoTopic = mediaDetail.video_topic;
        }

        // load html data into WebView
        if (videoTopic != null && !TextUtils.isEmpty(videoTopic.description)) {
            dynamicContent.setVisibility(View.VISIBLE);
            svStaticTips.setVisibility(View.GONE);
            AppUtils.loadHtml(dynamicContent, videoTopic.description);
        } else {
            dynamicContent.setVisibility(View.GONE);
            svStaticTips.setVisibility(View.VISIBLE);
        }

        // Setup errors from the stars view are printed and ignored, so the review listener below
        // is still attached.
        try {
            preStars.setStarSize(55);
            preStars.setUseMatchWidth(true);
            preStars.setTouchable(true);
            preStars.setAverageStars(0f);
            preStars.setProductId(productId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fires when the user rates on the star screen; stars is truncated to an int (3.5 becomes
        // 3), and the next screen is chosen as in onReadyClicked: retake, caption edit, or new
        // recording.
        preStars.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
            @Override
            public void onReview(Long reviewedProductId, float stars) {
                if (mediaDetail != null) {
                    if (retakeVideo) {
                        VideoPickerActivity.startActivityForRetakeVideo(VideoTopicDetailActivity.this, mediaDetail, (int) stars,
                            questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1);
                    } else {
                        SubmitVideoAndCaptionActivity.startActivityForEdit(VideoTopicDetailActivity.this,
                            mediaDetail,
                            (int) stars, questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1, null);
                    }
                } else {
                    VideoPickerActivity.startActivity(VideoTopicDetailActivity.this, videoTopic, (int) stars, productId,
                        uploadVideo, questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1, saveVideo, new ArrayList<Long>());
                }
                finish();
            }
        });

        if (videoTopic != null) {
            setActionBarTitleWithBack(videoTopic.title);
            tvTopDescription.setText(String.format(getString(R.string.get_ready_to_film), videoTopic.title));
        } else {
            setActionBarTitleWithBack(getString(R.string.record_a_video));
        }

        // A topic with questions swaps the tips and Ready button for the tap-to-reveal question
        // block, behind an animated question-mark GIF loaded from raw resources and kept out of
        // the memory cache.
        if (videoTopic != null && videoTopic.questions.size() > 0) {
            svStaticTips.setVisibility(View.GONE);
            llQuestionContainer.setVisibility(View.VISIBLE);
            flStarRatingContainer.setVisibility(View.GONE);
            bReady.setVisibility(View.GONE);
            ImageLoader.with(this)
                .asGif()
                .load(R.raw.question_spinner)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(ivBlurryQuestion);
        }

        // Edits override that setup: an existing review opens straight onto the star screen with
        // its stars filled in, while an existing question is shown fixed, without the GIF, hint or
        // Next, and Ready becomes the answer button; questionIndex stays -1, so the exits pass -1.
        if (mediaDetail != null) {
            if (mediaDetail.review != null) {
                flStarRatingContainer.setVisibility(View.VISIBLE);
                bReady.setVisibility(View.GONE);
                preStars.setAverageStars(mediaDetail.review.stars);
            } else if (mediaDetail.video_question != null) {
                svStaticTips.setVisibility(View.GONE);
                llQuestionContainer.setVisibility(View.VISIBLE);
                flStarRatingContainer.setVisibility(View.GONE);
                llQuestionContainer.setClickable(false);
                flQuestionHeaderStars.setVisibility(View.VISIBLE);
                tvQuestionTapDescription.setVisibility(View.GONE);
                ivBlurryQuestion.setVisibility(View.GONE);
                tvQuestionText.setText(mediaDetail.video_question.question);
                llNextQuestionButton.setVisibility(View.GONE);
                bReady.setVisibility(View.VISIBLE);
                bReady.setText(R.string.answer_it);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful product pick is handled; data is expected to hold a ProductListItem
        // under product.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_PRODUCT) {
                ProductListItem product = data.getParcelableExtra("product");
                productId = product.id;
                // A non-zero pre-selected review turns the rating step off, so onReadyClicked
                // skips the star screen and passes this rating; with 0 the user still rates by
                // hand.
                if (product.preSelectedReview != 0) {
                    videoTopic.rating = false;
                    preSelectedRating = product.preSelectedReview;
                }
            }
        }
    }

    /**
     * With rating on, Ready only opens the star screen and the review listener does the hand-off;
     * otherwise it hands off at once with 0 stars for edits or preSelectedRating for new videos,
     * then finishes.
     */
    @OnClick(R.id.b_ready) public void onReadyClicked() {
        if (videoTopic.rating) {
            flStarRatingContainer.setVisibility(View.VISIBLE);
            bReady.setVisibility(View.GONE);
        } else {
            if (mediaDetail != null) {
                if (retakeVideo) {
                    VideoPickerActivity.startActivityForRetakeVideo(VideoTopicDetailActivity.this, mediaDetail, 0,
                        questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1);
                } else {
                    SubmitVideoAndCaptionActivity.startActivityForEdit(VideoTopicDetailActivity.this,
                        mediaDetail,
                        0, questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1, null);
                }
            } else {
                VideoPickerActivity.startActivity(VideoTopicDetailActivity.this, videoTopic, preSelectedRating, productId,
                    uploadVideo, questionIndex >= 0 ? videoTopic.questions.get(questionIndex).id : -1, saveVideo, new ArrayList<Long>());
            }
            finish();
        }
    }

    /**
     * First tap on the question block: the block stops taking taps until Next resets it, the
     * header stars appear, the tap hint hides, and the next question is revealed.
     */
    @OnClick(R.id.ll_question_container) public void onQuestionsTapped() {
        llQuestionContainer.setClickable(false);
        flQuestionHeaderStars.setVisibility(View.VISIBLE);
        tvQuestionTapDescription.setVisibility(View.GONE);

        showNextQuestion();
    }

    /**
     * Next does not advance by itself; it restores the hidden state so the following tap on the
     * block reveals the next question.
     */
    @OnClick(R.id.ll_next_button) public void onNextQuestionCLicked() {
        startSpinningAnimGif();
    }

    /**
     * Back first closes the star screen and brings Ready back, and only leaves the activity when
     * that screen is hidden.
     */
    @Override public void onBackPressed() {
        if (flStarRatingContainer.getVisibility() == View.VISIBLE) {
            flStarRatingContainer.setVisibility(View.GONE);
            bReady.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void showNextQuestion() {
        llNextQuestionButton.setVisibility(View.VISIBLE);
        bReady.setVisibility(View.VISIBLE);
        bReady.setText(R.string.answer_it);
        // Cycles through the list: -1 becomes 0 on the first reveal, and with three questions
        // index 2 wraps to 0; the modulo needs a non-empty list.
        questionIndex = (questionIndex + 1) % videoTopic.questions.size();
        tvQuestionText.setText(videoTopic.questions.get(questionIndex).question);
        tvQuestionText.setVisibility(View.VISIBLE);
        // Cross-fades the GIF out over 1000 ms and the question text in over 2000 ms.
        android.animation.ObjectAnimator objectAnimator = android.animation.ObjectAnimator.ofFloat(ivBlurryQuestion,
            View.ALPHA, 0);
        objectAnimator.setDuration(1000).start();
        ObjectAnimator.ofFloat(tvQuestionText, View.ALPHA, 1).setDuration(2000).start();
    }

    private void startSpinningAnimGif() {
        // Returns to the pre-reveal state: block tappable, GIF opaque, text transparent and
        // hidden, Next and Ready hidden; the zero alpha lets showNextQuestion fade the text back
        // in.
        llQuestionContainer.setClickable(true);
        ivBlurryQuestion.setAlpha(1.0f);
        tvQuestionText.setAlpha(0.0f);
        tvQuestionText.setVisibility(View.GONE);
        llNextQuestionButton.setVisibility(View.GONE);
        bReady.setVisibility(View.GONE);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Topic-side values are saved only with a topic, and productId only when non-null because
        // putLong takes a primitive; the media detail and retake flag go in as a pair.
        if (videoTopic != null) {
            outState.putParcelable(EXTRA_VIDEO_TOPIC, videoTopic);
            if (productId != null) {
                outState.putLong(EXTRA_PRODUCT_ID, productId);
            }
            outState.putBoolean(EXTRA_UPLOAD_VIDEO, uploadVideo);
            outState.putBoolean(EXTRA_SAVE_VIDEO, saveVideo);
        }
        if (mediaDetail != null) {
            outState.putParcelable(EXTRA_MEDIA_DETAIL, mediaDetail);
            outState.putBoolean(EXTRA_RETAKE_VIDEO, retakeVideo);
        }
    }

    public static void startActivityForEdit(Activity activity, MediaDetail mediaDetail, boolean retakeVideo) {
        Intent intent;
        // A review or question must be shown here first, and only this intent gets the retake
        // flag; otherwise it goes straight to recording for a retake or to caption editing, always
        // with the media detail attached.
        if (mediaDetail.review != null || mediaDetail.video_question != null) {
            intent = new Intent(activity, VideoTopicDetailActivity.class);
            intent.putExtra(EXTRA_RETAKE_VIDEO, retakeVideo);
        } else {
            if (retakeVideo) {
                intent = new Intent(activity, VideoPickerActivity.class);
            } else {
                intent = new Intent(activity, SubmitVideoAndCaptionActivity.class);
            }
        }
        intent.putExtra(EXTRA_MEDIA_DETAIL, mediaDetail);
        activity.startActivityForResult(intent, REQ_CODE_EDIT);
    }

    public static void startActivity(Context context, VideoTopic videoTopic, Long productId,
                                     boolean uploadVideo, boolean saveVideo) {
        Intent intent = new Intent(context, VideoTopicDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_TOPIC, videoTopic);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_UPLOAD_VIDEO, uploadVideo);
        intent.putExtra(EXTRA_SAVE_VIDEO, saveVideo);
        // FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result target to this activity, so a
        // result set from here reaches the activity that started the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }
}
