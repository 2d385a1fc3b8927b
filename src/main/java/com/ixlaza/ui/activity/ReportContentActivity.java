/*
 * Lets the user report a piece of content by picking a reason, optionally adding a comment and
 * screenshots, and then submitting. The launch extras give the reported id, the content type and
 * an optional user id to block. The type drives the titles, whether the off-topic reason is
 * offered and, for users, a mandatory screenshot. On submit, each attached image is uploaded
 * first; every upload result decrements a pending counter and calls sendReport, which builds and
 * submits the request only once the counter reaches zero. A confirmation dialog then returns
 * RESULT_OK and, if a user id was given, passes it to Application.addBlockedId.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ReportApi;
import com.ixlaza.model.report.ReportContentRequestBody;
import com.ixlaza.model.report.ReportContentType;
import com.ixlaza.model.report.ReportReasonType;
import com.ixlaza.ui.adapter.MediaAttachedAdapter;
import com.ixlaza.ui.adapter.ReportReasonsAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.IndexedMap;

public class ReportContentActivity extends BaseActivity implements ReportReasonsAdapter.ReportReasonClickListener {

    /**
     * Request code that both launchers use, so the calling screen can recognise this screen's
     * result.
     */
    public static int REPORT_USER_REQ_CODE = 352;
    /**
     * Distinguishes the image picker's result in onActivityResult from any other result.
     */
    private static int CHOOSE_PHOTO_REQ_CODE = 353;

    @BindView(R.id.rv_reasons)
    RecyclerView rvReasons;
    @BindView(R.id.b_report)
    Button bReport;
    @BindView(R.id.svInputContainer)
    NestedScrollView svInputContainer;
    @BindView(R.id.tvSelectedReason)
    TextView tvSelectedReason;
    @BindView(R.id.vEmptyScreenshot)
    View vEmptyScreenshot;
    @BindView(R.id.rvAttachedImages)
    RecyclerView rvAttachedImages;
    @BindView(R.id.cv_upload_a_screenshot)
    CardView cvUploadAScreenshot;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvSubmitInfo)
    TextView tvSubmitInfo;
    @BindView(R.id.tvReasonSelectionListTitle)
    TextView tvReasonSelectionListTitle;
    @BindView(R.id.tvSelectedReasonTitle)
    TextView tvSelectedReasonTitle;
    @BindView(R.id.tvUploadTitle)
    TextView tvUploadTitle;

    private Long reportedObjectId;
    private ReportContentType reportContentType;
    /**
     * Null unless the caller passed a user id; when set, it is added to the app's blocked ids once
     * the report is confirmed.
     */
    private Long blockUserId;

    private MediaAttachedAdapter mediaAttachedAdapter;

    /**
     * Reason types in insertion order. Rows in the reasons list index into this map, so the order
     * of the put calls in onCreate fixes which reason each row maps to.
     */
    private IndexedMap<ReportReasonType, String> reasonsMap = new IndexedMap<>();

    /**
     * True only for USER reports; then a report cannot be sent without at least one attached
     * image.
     */
    private boolean screenshotMandatory;

    /**
     * Uploaded image paths, each followed by a comma, so two successful uploads "a" and "b" give
     * "a,b,". An empty value is turned into null just before sending.
     */
    private String screenshots = "";

    /**
     * Uploads still waiting for a success or failure event; set to the number of attached images
     * when sending starts.
     */
    private int uploadablePhotoCount = 0;

    /**
     * Shows the success message as soon as the report call is made, without waiting here for its
     * outcome. Confirming the message blocks the user if one was given, returns RESULT_OK with an
     * empty intent and closes with a fade.
     */
    private void finishScreen() {
        DialogUtils.showMessage(this, getString(R.string.report_submitted_successfuly), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (blockUserId != null)
                            Application.addBlockedId(blockUserId);

                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        ReportContentActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
    }

    /**
     * Index into reasonsMap of the chosen reason, set by onReasonClicked; it is 0 until a row is
     * clicked.
     */
    private int selectedReasonPosition;

    private void sendReport() {
        // Submit only once every screenshot upload has succeeded or failed
        if (uploadablePhotoCount == 0) {

            // With no successful uploads, the body gets null instead of an empty screenshot
            // string.
            if (screenshots.equals(""))
                screenshots = null;

            // The body combines the comment text, the screenshot list, the database code of the
            // chosen reason, the reported object id and the content type's code.
            ReportContentRequestBody body = new ReportContentRequestBody(etComment.getText()
                    .toString(), screenshots, reasonsMap.get
                    (selectedReasonPosition).getDbCode(), reportedObjectId, reportContentType
                    .getDbCode(), null);
            ReportApi.getInstance().submitReport(body);
            finishScreen();
        }
    }

    @OnClick({R.id.b_report, R.id.cv_upload_a_screenshot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_upload_a_screenshot:
                openImagePicker(getString(R.string.choose_a_photo), CHOOSE_PHOTO_REQ_CODE, null, null, false, true, false);
                break;

            case R.id.b_report:
                // A null list and an empty list both count as no screenshots, which stops USER
                // reports with a message.
                if (screenshotMandatory && (mediaAttachedAdapter.getUris() == null ||
                        mediaAttachedAdapter.getUris()
                                .size() == 0)) {
                    DialogUtils.showMessage(this, "You have to upload at least one screenshot when " +
                            "reporting a user.", null);
                } else {
                    if (mediaAttachedAdapter.getUris() == null || mediaAttachedAdapter.getUris()
                            .size() <= 0) {
                        // With nothing to upload, sendReport submits straight away as long as no
                        // earlier upload is still pending.
                        sendReport();
                    } else {
                        showProgressDialog();
                        // The counter must be set before any upload starts, because each upload
                        // result decrements it and the last one triggers sendReport. Example: two
                        // images set it to 2, and only the second result brings it to 0 and
                        // submits.
                        uploadablePhotoCount = mediaAttachedAdapter.getUris().size();
                        for (Uri uri : mediaAttachedAdapter.getUris()) {
                            ApiClient2.getInstance().uploadPhoto(uri, ReportContentActivity.this);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fragment variant, where the fragment receives the result; unlike the Activity variant it
     * applies no fade transition.
     */
    public static void startActivityForResult(Fragment activity, Long reportedObjectId,
                                              ReportContentType reportContentType, Long
                                                      blockUserId) {
        Intent intent = new Intent(activity.getContext(), ReportContentActivity.class);
        // The ids are put as boxed Long values, so a null blockUserId is allowed and is read back
        // as null.
        intent.putExtra("reportedObjectId", reportedObjectId);
        intent.putExtra("reportContentType", reportContentType);
        intent.putExtra("blockUserId", blockUserId);
        activity.startActivityForResult(intent, REPORT_USER_REQ_CODE);
    }

    public static void startActivityForResult(Activity activity, Long reportedObjectId,
                                              ReportContentType reportContentType, Long
                                                      blockUserId) {
        Intent intent = new Intent(activity, ReportContentActivity.class);
        intent.putExtra("reportedObjectId", reportedObjectId);
        intent.putExtra("reportContentType", reportContentType);
        intent.putExtra("blockUserId", blockUserId);
        activity.startActivityForResult(intent, REPORT_USER_REQ_CODE);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is attached, the empty-screenshot placeholder is hidden and the report
        // button is enabled. This is how a USER report's initially disabled button becomes usable.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_PHOTO_REQ_CODE) {
            Uri selectedImage = data.getData();
            mediaAttachedAdapter.addItem(selectedImage);

            vEmptyScreenshot.setVisibility(View.GONE);
            bReport.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_content);
        ButterKnife.bind(this);

        // These fields are not saved state, so they are set from the intent on every creation.
        {
            reportedObjectId = getIntent().getExtras().getLong("reportedObjectId");
            // reportContentType must be present, since the branches below call equals on it.
            reportContentType = (ReportContentType) getIntent().getExtras().getSerializable
                    ("reportContentType");
            // An absent or null extra leaves blockUserId null.
            blockUserId = (Long) getIntent().getExtras().get("blockUserId");
        }

        // Each content type sets its own titles and button text. Only USER also makes a screenshot
        // mandatory, disables the button until an image is added and shows the submit info. A type
        // not listed here keeps the layout's texts.
        if (reportContentType.equals(ReportContentType.USER)) {
            setActionBarTitleWithBack(getString(R.string.report_user));
            bReport.setText(getString(R.string.report_user));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_conv);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_user);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_user_for);
            screenshotMandatory = true;
            bReport.setEnabled(false);
            tvSubmitInfo.setVisibility(View.VISIBLE);
        } else if (reportContentType.equals(ReportContentType.REVIEW)) {
            setActionBarTitleWithBack(getString(R.string.report_review));
            bReport.setText(getString(R.string.report_review));
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_review);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_review_for);
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_review);
        } else if (reportContentType.equals(ReportContentType.QUESTION)) {
            setActionBarTitleWithBack(getString(R.string.report_question));
            bReport.setText(getString(R.string.report_question));
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_question);
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_question);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_question_for);
        } else if (reportContentType.equals(ReportContentType.ANSWER)) {
            setActionBarTitleWithBack(getString(R.string.report_answer));
            bReport.setText(getString(R.string.report_answer));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_answer);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_answer);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_answer_for);
        } else if (reportContentType.equals(ReportContentType.COMMENT)) {
            setActionBarTitleWithBack(getString(R.string.report_comment));
            bReport.setText(getString(R.string.report_comment));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_comment);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_comment);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_comment_for);
        } else if (reportContentType.equals(ReportContentType.PHOTO)) {
            setActionBarTitleWithBack(getString(R.string.report_photo));
            bReport.setText(getString(R.string.report_photo));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_photo);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_photo);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_photo_for);
        } else if (reportContentType.equals(ReportContentType.VIDEO)) {
            setActionBarTitleWithBack(getString(R.string.report_video));
            bReport.setText(getString(R.string.report_video));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_video);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_video);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_video_for);
        } else if (reportContentType.equals(ReportContentType.POLL)) {
            setActionBarTitleWithBack(getString(R.string.report_poll));
            bReport.setText(getString(R.string.report_poll));
            tvUploadTitle.setText(R.string.upload_a_screenshot_of_the_poll);
            tvReasonSelectionListTitle.setText(R.string.why_are_you_reporting_poll);
            tvSelectedReasonTitle.setText(R.string.you_are_reporting_this_poll_for);
        }

        // Multi-line text with sentences auto-capitalised.
        etComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        reasonsMap.put(ReportReasonType.I_DONT_LIKE, getString(R.string.dont_like_it));
        // USER reports are not offered the off-topic reason, so for them every later reason sits
        // one row earlier; for example, SPAM is row 1 instead of row 2.
        if (!reportContentType.equals(ReportContentType.USER))
            reasonsMap.put(ReportReasonType.OFF_TOPIC, getString(R.string.offtopic_irrelevant));

        reasonsMap.put(ReportReasonType.SPAM, getString(R.string.spam));
        reasonsMap.put(ReportReasonType.NUDITY, getString(R.string.nudity_or_porn));
        reasonsMap.put(ReportReasonType.HATE, getString(R.string.hate_speech_or_symbols));
        reasonsMap.put(ReportReasonType.VIOLENCE, getString(R.string
                .violence_or_threat_of_violence));
        reasonsMap.put(ReportReasonType.DRUGS, getString(R.string
                .sale_of_promotion_of_drugs));
        reasonsMap.put(ReportReasonType.HARASSMENT, getString(R.string
                .harrasment_or_bullying));
        reasonsMap.put(ReportReasonType.IP, getString(R.string
                .intellectual_property_violation));
        reasonsMap.put(ReportReasonType.INJURY, getString(R.string
                .self_injury));

        rvReasons.setLayoutManager(new LinearLayoutManager(this));
        rvReasons.setAdapter(new ReportReasonsAdapter(reasonsMap, this));

        mediaAttachedAdapter = new MediaAttachedAdapter(this, 80, true);
        mediaAttachedAdapter.setAttachedMediasAdapterListener(new MediaAttachedAdapter
                .AttachedMediasAdapterListener() {
            @Override
            public void onAttachedMediaItemRemoved(int position) {
                // For USER reports, removing the image at position 0 disables the button again.
                if (reportContentType.equals(ReportContentType.USER) && position == 0) {
                    bReport.setEnabled(false);
                }
            }
        });
        rvAttachedImages.setLayoutManager(new LinearLayoutManager(this, OrientationHelper
                .HORIZONTAL, false));
        rvAttachedImages.setAdapter(mediaAttachedAdapter);
    }

    @Override
    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        // Only non-empty paths are recorded, but every result, empty or not, counts as one
        // finished upload.
        if (!TextUtils.isEmpty(event.payload))
            screenshots += event.payload + ",";

        uploadablePhotoCount--;
        sendReport();
    }

    @Override
    public void onEvent(ApiEvents.PhotoUploadFailedEvent event) {
        // A failed upload still counts as finished, so the report is sent with the images that did
        // upload.
        uploadablePhotoCount--;
        sendReport();
    }

    /**
     * Stores the chosen row, shows its label, swaps the reasons list for the input form and
     * enables the button. For USER reports the click handler still insists on a screenshot.
     */
    @Override
    public void onReasonClicked(int position) {
        selectedReasonPosition = position;
        tvSelectedReason.setText(reasonsMap.getValue(position));
        svInputContainer.setVisibility(View.VISIBLE);
        rvReasons.setVisibility(View.GONE);
        bReport.setEnabled(true);
        AnalyticsTracker.trackEvent("DM Report User Details", null);
    }

    /**
     * The reasons-screen event is tracked on every resume, not only on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackEvent("DM Report User Reasons", null);
    }
}
