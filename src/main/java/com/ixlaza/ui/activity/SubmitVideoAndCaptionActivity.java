/*
 * Collects a caption and star rating for a recorded video and then either hands the video back to
 * the caller or uploads it as a new or edited post. onCreate reads its mode from intent extras or
 * saved state, and sends videos longer than 71 seconds to VideoTrimmerActivity before showing
 * previews. An upload is a chain: uploadVideo asks for an upload URL, the ImageUploadedEvent
 * handler PUTs the file to S3, and the S3 callback creates or updates the media record. When a
 * MediaCreatedEvent arrives, an edit returns the updated MediaDetail and a new post goes on to the
 * cover chooser. Fields such as videoFilePath, selectedRating and mediaDetail are shared across
 * these steps and across the event callbacks.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ProgressRequestBody;

import de.greenrobot.event.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitVideoAndCaptionActivity extends BaseActivity {
    /**
     * Request code for VideoTrimmerActivity; onActivityResult matches it to pick up the trimmed
     * file path.
     */
    private static final int VIDEO_TRIM = 101;

    /**
     * Starts the new-post flow for result with request code 777. uploadVideo decides whether this
     * screen uploads the video itself or only returns its URI to the caller.
     */
    public static void startActivity(Activity context, Long productId, VideoTopic videoTopic, int productRating, String videoFilePath, boolean uploadVideo, int questionId) {
        Intent intent = new Intent(context, SubmitVideoAndCaptionActivity.class);
        intent.putExtra(EXTRA_VIDEO_TOPIC, videoTopic);
        intent.putExtra(EXTRA_RATE, productRating);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_VIDEO_FILE_PATH, videoFilePath);
        intent.putExtra(EXTRA_UPLOAD_VIDEO, uploadVideo);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        context.startActivityForResult(intent, 777);

    }

    @BindView(R.id.et_caption)
    EditText etCaption;
    @BindView(R.id.b_submit)
    Button bSubmit;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.tv_char_count)
    TextView tvCharCount;
    @BindView(R.id.b_show_preview)
    Button bShowPreview;
    @BindView(R.id.iv_preview_product)
    ImageView ivPreviewProduct;
    @BindView(R.id.tv_preview_product_name)
    TextView tvPreviewProductName;
    @BindView(R.id.fsv_preview_rating)
    FiveStarsView fsvPreviewRating;
    @BindView(R.id.imv_video)
    InfMediaView imvVideo;
    @BindView(R.id.tv_preview_review_text)
    TextView tvPreviewReviewText;
    @BindView(R.id.fl_preview_container)
    FrameLayout flPreviewContainer;

    /**
     * These keys name both the intent extras and the saved-state entries, so onCreate reads either
     * source with the same names.
     */
    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_VIDEO_TOPIC = "video_topic";
    private static final String EXTRA_RATE = "product_rate";
    private static final String EXTRA_VIDEO_FILE_PATH = "video_file_path";
    private static final String EXTRA_MEDIA_DETAIL = "mediaDetail";
    private static final String EXTRA_UPLOAD_VIDEO = "uploadVideo";
    private static final String EXTRA_QUESTION_ID = "questionId";

    /**
     * A request code for the cover chooser, not an extra key.
     */
    private static final int EXTRA_CHOOSE_COVER_REQUEST_CODE = 919;

    private VideoTopic selectedVideoTopic;
    private int  selectedRating;
    private Long productId;
    private String videoFilePath;
    /**
     * Duration in whole seconds, truncated. It stays 0 when the duration cannot be read, which
     * also means no trimming.
     */
    private int videoLength;
    private MediaDetail mediaDetail;
    private boolean uploadVideo;
    private int questionId;

    /**
     * Read by the submit handler: while true, submit only sets waitingForSubmit and shows a
     * progress dialog instead of validating.
     */
    private boolean videoCompressionInProgress;
    private boolean waitingForSubmit;

    /**
     * Starts the edit flow for an existing post. Only VideoPickerActivity starts it for result;
     * from any other caller FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result back to
     * whoever started that caller for result.
     */
    public static void startActivityForEdit(Activity context, MediaDetail mediaDetail, int productRating, int questionId, String videoFilePath) {
        Intent intent = new Intent(context, SubmitVideoAndCaptionActivity.class);
        intent.putExtra(EXTRA_MEDIA_DETAIL, mediaDetail);
        intent.putExtra(EXTRA_RATE, productRating);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        intent.putExtra(EXTRA_VIDEO_FILE_PATH, videoFilePath);
        if (context instanceof VideoPickerActivity) {
            context.startActivityForResult(intent, 777);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_video_and_caption);
        setActionBarTitleWithBack(getString(R.string.add_a_caption_ucase));
        ButterKnife.bind(this);
        timeoutProgressDialog = false;
        // On a fresh launch, a product ID extra selects new-post mode and a media detail extra
        // selects edit mode, which always uploads. With neither extra there is nothing to post, so
        // the screen closes.
        if(savedInstanceState == null && getIntent().getExtras() != null) {
            if(getIntent().getExtras().containsKey(EXTRA_PRODUCT_ID)) {
                productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
                selectedVideoTopic = getIntent().getParcelableExtra(EXTRA_VIDEO_TOPIC);
                selectedRating = getIntent().getIntExtra(EXTRA_RATE, 0);
                videoFilePath = getIntent().getStringExtra(EXTRA_VIDEO_FILE_PATH);
                uploadVideo = getIntent().getExtras().getBoolean(EXTRA_UPLOAD_VIDEO);
                questionId = getIntent().getExtras().getInt(EXTRA_QUESTION_ID);
            } else if(getIntent().getExtras().containsKey(EXTRA_MEDIA_DETAIL)) {
                mediaDetail = getIntent().getExtras().getParcelable(EXTRA_MEDIA_DETAIL);
                questionId = getIntent().getExtras().getInt(EXTRA_QUESTION_ID, 0);
                selectedRating = getIntent().getIntExtra(EXTRA_RATE, 0);
                videoFilePath = getIntent().getStringExtra(EXTRA_VIDEO_FILE_PATH);
                uploadVideo = true;
            } else {
                finish();
                return;
            }
        } else {
            // The product ID is saved only when non-null, so a missing key restores null, and in
            // edit mode the product lookup below is skipped.
            productId = savedInstanceState.containsKey(EXTRA_PRODUCT_ID) ? savedInstanceState.getLong(EXTRA_PRODUCT_ID) : null;
            selectedVideoTopic = savedInstanceState.getParcelable(EXTRA_VIDEO_TOPIC);
            selectedRating = savedInstanceState.getInt(EXTRA_RATE);
            videoFilePath = savedInstanceState.getString(EXTRA_VIDEO_FILE_PATH);
            uploadVideo = savedInstanceState.getBoolean(EXTRA_UPLOAD_VIDEO);
            questionId = savedInstanceState.getInt(EXTRA_QUESTION_ID);
            mediaDetail = savedInstanceState.getParcelable(EXTRA_MEDIA_DETAIL);
        }
        // The button label follows the mode: update for an edit, post for a new upload, add for
        // return-only.
        if(uploadVideo) {
            if(mediaDetail != null) {
                bSubmit.setText(R.string.update_my_post);
                if(!TextUtils.isEmpty(mediaDetail.text)) {
                    etCaption.setText(mediaDetail.text);
                }
                // In edit mode the topic comes from the existing media rather than from the
                // intent.
                selectedVideoTopic = mediaDetail.video_topic;
            } else {
                bSubmit.setText(R.string.post_video);
            }
        } else {
            bSubmit.setText(R.string.add_my_video);
        }

        fsvPreviewRating.setStarSize(25);
        fsvPreviewRating.useShinyStars();
        fsvPreviewRating.setTouchable(true);
        fsvPreviewRating.setStarRightMargin(10);
        fsvPreviewRating.setAverageStars((float) selectedRating);
        // Tapping the stars replaces the rating that arrived in the intent; any fraction is
        // dropped by the int cast.
        fsvPreviewRating.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
            @Override
            public void onReview(Long itemId, float rating) {
                selectedRating = (int) rating;
            }
        });

        // Only new-post mode has a product ID. A successful lookup fills the preview's name and
        // image, and failures are ignored. The activityDestroyed check keeps a late response from
        // touching views after the screen is gone.
        if(productId != null) {
            // get full info about product
            ApiClient2.getInstance().getProduct(productId, new ApiCallback<ProductData>() {

                @Override
                public void onSuccess(ProductData productData, retrofit.client.Response response) {
                    if(!activityDestroyed) {
                        tvPreviewProductName.setText(productData.name);

                        ImageLoader.with(getContext())
                        		.load(productData.image)
                                .placeholder(R.drawable.background_image_dark_error)
                                .error(R.drawable.background_image_dark_error)
                                .priority(Priority.LOW)
                                .transform(new CenterCrop())
                                .into(ivPreviewProduct);
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                }

            });
        }

        etCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 280 characters this only shows a warning; submit does not check total
                // length.
                if (s.length() > 280) {
                    showBottomError(getString(R.string.video_caption_length_warning));
                } else {
                    hideBottomError();
                }

                tvCharCount.setText(String.format("(%d/280)", s.length()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // check if video trimming needed
        calculateVideoLength();
        // Truncation to seconds sets the boundary: 71,999 ms gives 71 and no trim, while 72,000 ms
        // gives 72 and opens the trimmer. Previews wait until the trimmed path comes back in
        // onActivityResult.
        if (videoLength > 71) {
            startActivityForResult(new Intent(this, VideoTrimmerActivity.class)
                    .putExtra("EXTRA_PATH", videoFilePath), VIDEO_TRIM);
            overridePendingTransition(0 , 0);
        } else {
            initVideoPreviews();
        }
    }

    /**
     * Shows the cover thumbnail and player for the current path, then measures the length again,
     * because a trimmed file is shorter and videoLength is sent with the new media.
     */
    private void initVideoPreviews() {
        ImageLoader.with(this).load(videoFilePath).into(ivVideoCover);

        MediaDetail mediaInfo = new MediaDetail(videoFilePath);
        imvVideo.setMediaInfo(mediaInfo);

        calculateVideoLength();
    }

    /**
     * Reads the duration from the video's metadata in milliseconds and converts it to seconds. The
     * retriever is released in finally even when setDataSource throws.
     */
    private void calculateVideoLength() {
        if (!TextUtils.isEmpty(videoFilePath)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String time;
                try {
                    retriever.setDataSource(SubmitVideoAndCaptionActivity.this, Uri.parse(videoFilePath));
                    time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    retriever.release();
                }
                // Some files carry no duration key, so MediaPlayer is asked instead.
                if (time != null) {
                    long timeInMillisec = Long.parseLong(time);
                    videoLength = (int) TimeUnit.MILLISECONDS.toSeconds(timeInMillisec);
                } else {
                    MediaPlayer mp = MediaPlayer.create(SubmitVideoAndCaptionActivity.this, Uri.parse(videoFilePath));
                    int timeInMillisec = mp.getDuration();
                    mp.release();
                    videoLength = (int) TimeUnit.MILLISECONDS.toSeconds(timeInMillisec);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts the same upload chain as the submit button.
     */
    @Override
    public void onEvent(ApiEvents.SubmitAnswerEvent answerEvent) {
        uploadVideo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores every mode field so the flow can resume after the activity is recreated. The
        // rating saved is the current one, which may have been changed on the stars.
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_VIDEO_TOPIC, selectedVideoTopic);
        outState.putString(EXTRA_VIDEO_FILE_PATH, videoFilePath);
        outState.putInt(EXTRA_RATE, selectedRating);
        if (productId != null) {
            outState.putLong(EXTRA_PRODUCT_ID, productId);
        }
        outState.putBoolean(EXTRA_UPLOAD_VIDEO, uploadVideo);
        outState.putInt(EXTRA_QUESTION_ID, questionId);
        outState.putParcelable(EXTRA_MEDIA_DETAIL, mediaDetail);
    }

    /**
     * Copies the current caption into the preview card, shows it and hides the keyboard.
     */
    @OnClick(R.id.b_show_preview)
    public void onShowPreviewClicked() {
        tvPreviewReviewText.setText(etCaption.getText());

        flPreviewContainer.setVisibility(View.VISIBLE);
        setActionBarTitle(getString(R.string.post_your_video));

        AppUtils.hideKeyboard(this, etCaption);
    }

    @OnClick({ R.id.b_submit })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.b_submit:
                if (!videoCompressionInProgress) {
                    // Newlines become spaces, so each line-separated word is checked too. Any word
                    // over 25 characters, such as a long pasted link, rejects the caption.
                    String[] captionSplit = etCaption.getText().toString().replace("\n", " ").split(" ");
                    for (String word : captionSplit) {
                        if (word.length() > 25) {
                            showError(getString(R.string.error_on_video_caption_validation), false, null);
                            return;
                        }
                    }

                    // A rating of at least 1 is required, so the zero-to-null mapping when
                    // building NewMedia never applies after this check.
                    if (selectedRating < 1) {
                        showError(getString(R.string.review_rate_validation_warning), false, null);
                        return;
                    }

                    if (uploadVideo) {
                    	// edit case
                    	if(mediaDetail != null) {

                            // video or video & caption edit case; an empty path means
                            // only the caption was changed
                            if (!TextUtils.isEmpty(videoFilePath)) {
                                // A non-empty path means a new video file, which goes through the
                                // full upload and then an update.
                                uploadVideo();
                            } else {
                                // A caption-only edit sends an empty filename and no length or
                                // topic, so no file is uploaded.
                                NewMedia newMedia = new NewMedia("", etCaption.getText().toString(),
                                        selectedRating == 0 ? null : selectedRating,
                                        questionId == -1 ? null : questionId,
                                        null, null
                                );
                                // The local copy is changed before the request so that it matches
                                // the update sent to the server.
                                updateMediaDetailObject();
                                ApiClient2.getInstance().updateMedia(mediaDetail.id, newMedia);
                            }
                        } else {
                            // new post
                            uploadVideo();
                        }
                    } else {
                        // Return-only mode: the caller gets the video URI as the result data and
                        // does the posting itself.
                        setResult(RESULT_OK, new Intent().setData(Uri.parse(videoFilePath)));
                        finish();
                    }
                } else {
                    // Submit is deferred while compression runs; the progress dialog keeps the
                    // user waiting.
                    waitingForSubmit = true;
                    showProgressDialog();
                }
                break;
        }
    }

    /**
     * Applies the edits to the local MediaDetail, which the MediaCreatedEvent handler returns to
     * the caller. The file fields change only when a new video path exists.
     */
    private void updateMediaDetailObject() {
        if(!TextUtils.isEmpty(videoFilePath)) {
            mediaDetail.file = mediaDetail.manifest_file = videoFilePath;
        }
        mediaDetail.text = etCaption.getText().toString();
        if(mediaDetail.review != null) {
            // A rating of -1 is stored as 0 stars.
            mediaDetail.review.stars = selectedRating == -1 ? 0 : selectedRating;
        }
    }

    /**
     * First step of the upload: shows the upload notification, with texts chosen by edit or
     * new-post mode, and requests an upload URL. The chain goes on only when an ImageUploadedEvent
     * arrives.
     */
    private void uploadVideo() {
        List<Uri> uriList = Arrays.asList(Uri.parse(videoFilePath));
        String notificationTitle = getString(mediaDetail == null ? R.string.posting_your_video : R.string.updating_your_video);
        UploadNotifier.getInstance().showUploadProgress(uriList, notificationTitle, getString(mediaDetail == null ? R.string.post_video_failed : R.string.update_video_failed));

        // The name joins the user ID and the current epoch milliseconds; user 42 at time 1000
        // gives video_42_1000.mp4.
        String filename = "video_" + AppUtils.getUserId(this) + "_" + new Date().getTime() + ".mp4";

        ApiClient2.getInstance().getVideoUploadUrl(filename);
    }

    /**
     * Second step: PUTs the file to the URL from the upload response. On success it sends the
     * returned filename with the caption, rating, question, length and topic to the media API.
     */
    private void uploadVideoToAmazonS3(String filePath, final ImageUploadUrlResponse imageUploadResponse) {
        AmazonS3UploadService uploadService = ServiceFactory.createService(AmazonS3UploadService.class);
        // The MIME type comes from the file extension; an unknown extension leaves the media type
        // null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        RequestBody rawFile = RequestBody.create(mediaType, new File(filePath));
        ProgressRequestBody fileWithProgress = new ProgressRequestBody(rawFile, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Each progress callback posts the bytes written so far for progress listeners.
                Application.getEventBus().post(new ApiEvents.UploadProgressEvent(bytesWritten));
            }
        });
        Call<Void> call = uploadService.uploadFile(imageUploadResponse.url, fileWithProgress);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful response registers the media. An edit updates the existing
                // record, and a new post creates one under the product.
                if(response.isSuccessful()) {
                    NewMedia newMedia = new NewMedia(imageUploadResponse.filename, etCaption.getText().toString(),
                            selectedRating == 0 ? null : selectedRating,
                            questionId == -1 ? null : questionId,
                                    videoLength,
                                    selectedVideoTopic == null? null : selectedVideoTopic.id.intValue());
                    if(mediaDetail != null) {
                        updateMediaDetailObject();
                        ApiClient2.getInstance().updateMedia(mediaDetail.id, newMedia);
                    } else {
                        ApiClient2.getInstance().createMedia(productId, newMedia);
                    }
                } else {
                    // Both a non-success response and a network failure post a failure with no
                    // data, so the failure handler clears the dialog but shows no message.
                    EventBus.getDefault().post(new ApiEvents.UploadFailedEvent(null));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                EventBus.getDefault().post(new ApiEvents.UploadFailedEvent(null));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover chooser's result ends this screen with RESULT_OK whatever that result was. The
        // media ID defaults to 0 when the chooser returns no data.
        if(requestCode == EXTRA_CHOOSE_COVER_REQUEST_CODE) {
            Intent resultIntent = new Intent();
            if (data != null) {
                resultIntent.putExtra("mediaId", data.getLongExtra("media_id", 0L));
            }
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (requestCode == VIDEO_TRIM) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The trimmed file replaces the original path, and the previews and length are
                    // rebuilt from it.
                    videoFilePath = data.getExtras().getString("INTENT_VIDEO_FILE");
                    initVideoPreviews();
                }
            } else {
                // Cancelling the trim leaves this screen, since the untrimmed video is too long.
                onBackPressed();
            }
        }
    }

    /**
     * The upload URL arrived. The old dialog is replaced by a new one for the S3 upload, and
     * nothing happens if the response carries no data.
     */
    public void onEvent(final ApiEvents.ImageUploadedEvent imageResponse) {
        hideProgressDialog();
        if(imageResponse.data != null) {
            showProgressDialog();
            uploadVideoToAmazonS3(videoFilePath, imageResponse.data);
        }
    }

    /**
     * Hides progress and posts a failure notice for other listeners. An error is shown only when
     * the failure carries a non-empty message.
     */
    public void onEvent(final ApiEvents.UploadFailedEvent postResponse) {
        hideProgressDialog();
        Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());

        if(postResponse != null && postResponse.data != null && !TextUtils.isEmpty(postResponse.data.getMessage())) {
            showError(postResponse.data.getMessage(), false, null);
        }
    }

    public void onEvent(ApiEvents.UploadStartedEvent event) {
        showProgressDialog();
    }

    /**
     * Logs the upload. An edit returns the updated MediaDetail to the caller; a new post opens the
     * cover chooser with the new media ID and its result is handled in onActivityResult.
     */
    public void onEvent(final ApiEvents.MediaCreatedEvent videoResult) {
        AnalyticsTracker.trackVideoUploaded(videoResult.data.id, AppUtils.getUserId(this), productId,
                selectedVideoTopic == null ? null : selectedVideoTopic.title, null);
        if(mediaDetail != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_MEDIA_DETAIL, mediaDetail);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            ChooseVideoCoverImageActivity.startActivityForResult(this, EXTRA_CHOOSE_COVER_REQUEST_CODE, videoResult.data.id, videoFilePath);
        }
    }

    /**
     * Shows the server's message when there is one, otherwise a generic upload error.
     */
    public void onEvent(ApiEvents.MediaCreateFailedEvent error){
        hideProgressDialog();
        if(error != null && error.data != null && !TextUtils.isEmpty(error.data.getMessage())) {
            showError(error.data.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_upload_video), false, null);
        }
    }
}
