/*
 * Runs a review task screen that can offer a suggested review to copy. Continue first leads to the
 * review website, and after a screenshot is picked it submits the activity instead. Two flags
 * steer continue. bGoToWebsite is cleared by previewCapturedImage and set again by removing the
 * preview. bCopiedClicked holds back the website step until the review is copied or the reminder
 * dialog is acknowledged. A picked file is uploaded first, and the ActivityFileUploaded handler
 * submits with the returned path; without a file, continue submits directly. The fragment listens
 * on the application event bus and keeps the activity and the picked URI in the instance-state
 * bundle.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ExternalReviewSiteActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

import java.io.File;

public class ActivityReviewExternalFragmentOld extends ActivityFragmentOld {
    /**
     * Request code for ExternalReviewSiteActivity; onActivityResult ignores results with this
     * code.
     */
    private static final int OPEN_WEBSITE = 201;
    public static final String URL_KEY = "URL_KEY";

    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.btn_copy_review)
    Button btn_copy_review;
    /**
     * Reminder dialog built by setupDialog and shown when continue is tapped before the review is
     * copied.
     */
    private Dialog d_copied_review;
    @BindView(R.id.tv_description_activity)
    WebView description;
    @BindView(R.id.cv_image_container)
    FrameLayout imageContainer;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;
    @BindView(R.id.tv_review_copy)
    TextView tv_review_copy;
    @BindView(R.id.tv_tittle_activity)
    TextView tv_tittle_activity;
    @BindView(R.id.tv_upload_placeholder)
    TextView tv_upload_placeholder;
    @BindView(R.id.ll_copy_clipboard)
    View v_copy_clipboard;
    @BindView(R.id.space)
    View v_space;
    @BindView(R.id.ll_upload_screenshot)
    View v_upload_screenshot;
    private Uri fileUri;
    private String uploadedFilePath;
    /**
     * True once the review has been copied, or from the start when there is no review to copy; the
     * copy button's timer sets it false again after four seconds.
     */
    private boolean bCopiedClicked = false;
    /**
     * True while continue means going to the website; previewCapturedImage clears it so continue
     * submits instead.
     */
    private boolean bGoToWebsite = true;

    private void setupView(ActivityWriteReview activityWriteReview) {

        String review = activityWriteReview.data.review;
        // With no suggested review the copy section is hidden and bCopiedClicked starts true, so
        // continue goes straight to the website.
        if (review == null || review.isEmpty()) {
            this.bCopiedClicked = true;
            this.v_copy_clipboard.setVisibility(View.GONE);
            this.v_space.setVisibility(View.GONE);
        } else {
            this.v_copy_clipboard.setVisibility(View.VISIBLE);
            this.v_space.setVisibility(View.VISIBLE);
            this.tv_review_copy.setText(activityWriteReview.data.review);
        }

        if (!TextUtils.isEmpty(activityWriteReview.data.next_label)) {
            this.btn_continue.setText(activityWriteReview.data.next_label);
        } else {
            String url = activityWriteReview.data.url;
            if (url == null || url.isEmpty()) {
                getBaseActivity().showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getBaseActivity().onBackPressed();
                    }
                });
            } else {
                // The URL is put into the [website.com] placeholder unchanged, scheme included.
                this.btn_continue.setText(getString(R.string.go_to_website).replace("[website.com]", url));
            }
        }
    }

    @OnClick
    public void btn_continue() {

        if (this.bGoToWebsite) {
            if (this.bCopiedClicked) {
                Intent intent = new Intent(getActivity(), ExternalReviewSiteActivity.class);
                intent.putExtra("URL_KEY", ((ActivityWriteReview) this.activity).data.url);
                startActivityForResult(intent, OPEN_WEBSITE);
            } else {

                d_copied_review.show();

            }
        } else if (this.activity != null) {
            Application.showProgressDialog();
            // A picked file is uploaded first and the upload event then submits; with no file the
            // submit goes out with a null path.
            if (this.fileUri != null) {
                ApiServices.ActivityApi.getInstance().uploadFile(this.fileUri, getActivity(), null);
            } else {
                ApiServices.ActivityApi.getInstance().submitActivity(this.activity, getRequest());
            }
        }
    }

    @OnClick
    public void btn_copy_review() {
        this.bCopiedClicked = true;

        this.btn_copy_review.setText(R.string.copied);
        this.btn_copy_review.setSelected(true);
        this.btn_copy_review.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
        this.btn_copy_review.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_copy_selected), null, null, null);

        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("ixlaza", this.tv_review_copy.getText()));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips the reset if the fragment was detached meanwhile, since getString and the
                // views need it attached.
                if (!ActivityReviewExternalFragmentOld.this.isAdded()) {

                } else {
                    ActivityReviewExternalFragmentOld.this.bCopiedClicked = false;
                    ActivityReviewExternalFragmentOld.this.btn_copy_review.setText(ActivityReviewExternalFragmentOld.this.getString(R.string.copy_to_clipboard));
                    ActivityReviewExternalFragmentOld.this.btn_copy_review.setSelected(false);
                    ActivityReviewExternalFragmentOld.this.btn_copy_review.setTextColor(ContextCompat.getColor(ActivityReviewExternalFragmentOld.this.getBaseActivity(), R.color.dark_text));
                    ActivityReviewExternalFragmentOld.this.btn_copy_review.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(ActivityReviewExternalFragmentOld.this.getBaseActivity(), R.drawable.icon_copy_normal),
                            null,
                            null, null);
                }
            }
        }, 4000);
    }

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitWriteReview activityRequest = new ActivityRequestSubmitWriteReview();
        activityRequest.file = this.uploadedFilePath;
        activityRequest.product_id = ((ActivityWriteReview) this.activity).data.product_id;
        activityRequest.activity_id = ((ActivityWriteReview) this.activity).id;
        return activityRequest;
    }

    @OnClick
    public void iv_close() {
        this.imageContainer.setVisibility(View.GONE);
        this.iv_close.setVisibility(View.GONE);
        this.tv_upload_placeholder.setVisibility(View.VISIBLE);

        ActivityWriteReview activityWriteReview = (ActivityWriteReview) this.activity;

        if (!TextUtils.isEmpty(activityWriteReview.data.next_label)) {
            this.btn_continue.setText(activityWriteReview.data.next_label);
        } else {
            String url = activityWriteReview.data.url;
            if (url != null && !url.isEmpty()) {
                this.btn_continue.setText(getString(R.string.go_to_website).replace("[website.com]", url));
            }
        }

        this.bGoToWebsite = true;
    }

    @OnClick
    public void ll_upload_screenshot() {
        // Registers this fragment for picker callbacks and opens the picker with request code 100,
        // the only code onActivityResult acts on.
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        getBaseActivity().openImagePicker("", 100, this.activity.id, null, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Only picker results (100) are handled; returning from the website (OPEN_WEBSITE) changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            getBaseActivity().setFragmentCallsForPictureDialog(null);
            // Only a result carrying a URI switches the screen into submit mode through
            // previewCapturedImage.
            if (intent != null && intent.getData() != null) {
                this.fileUri = intent.getData();
                previewCapturedImage(this.fileUri);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_activity_review_external_old, viewGroup, false);
        ButterKnife.bind(this, view);
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        if (bundle != null) {
            if (bundle.containsKey("activity")) {
                this.activity = (ActivityWriteReview) bundle.getParcelable("activity");
            }
            if (bundle.containsKey("fileUri")) {
                this.fileUri = (Uri) bundle.getParcelable("fileUri");
            }
        }

        if (this.activity != null) {
            this.tv_tittle_activity.setText(new TextFormatter().format(this.activity.getTitle()));
            AppUtils.loadHtml(this.description, this.activity.getDescription());
        }
        ActivityWriteReview activityWriteReview = (ActivityWriteReview) this.activity;

        // A missing activity sends the user back at once; missing data shows the error dialog,
        // which goes back when dismissed.
        if (activityWriteReview == null) {
            getBaseActivity().onBackPressed();
        } else if (activityWriteReview.data != null) {
            setupView(activityWriteReview);
        } else {
            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityReviewExternalFragmentOld.this.getActivity().onBackPressed();
                }
            });
        }
        // The dialog is rebuilt on each view creation, and it reads the activity's review to
        // choose its text.
        setupDialog();
        return view;
    }

    /**
     * Second step of the screenshot flow: it shows progress, stores the server path and submits
     * with it.
     */
    public void onEvent(ApiEvents.ActivityFileUploaded activityFileUploaded) {
        Application.showProgressDialog();
        this.uploadedFilePath = activityFileUploaded.filePath;
        ApiServices.ActivityApi.getInstance().submitActivity(this.activity, getRequest());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("activity", this.activity);
        Uri uri = this.fileUri;
        if (uri != null) {
            bundle.putParcelable("fileUri", uri);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public String previewCapturedImage(Uri uri) {

        if (this.imageContainer != null) {
            this.imageContainer.setVisibility(View.VISIBLE);
            if (isAdded() && this.iv_screenshot != null) {
                ImageLoader.with(this).load(new File(uri.getPath())).skipMemoryCache(true).into(this.iv_screenshot);
            }
            this.tv_upload_placeholder.setVisibility(View.GONE);
            this.iv_close.setVisibility(View.VISIBLE);
            this.btn_continue.setText(getString(R.string.submit_my_activity));
        }

        this.bGoToWebsite = false;
        return super.previewCapturedImage(uri);
    }

    public void setupDialog() {

        ActivityWriteReview activityWriteReview = (ActivityWriteReview) this.activity;

        this.d_copied_review = new Dialog(getBaseActivity());
        this.d_copied_review.setContentView(R.layout.view_dialog_write_external);
        this.d_copied_review.setCancelable(false);
        this.d_copied_review.setCanceledOnTouchOutside(false);

        Button btn_ok = (Button) this.d_copied_review.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) this.d_copied_review.findViewById(R.id.iv_close);
        TextView tv_dialog_write_external = (TextView) this.d_copied_review.findViewById(R.id.tv_dialog_write_external);

        if (activityWriteReview != null && activityWriteReview.data != null && !TextUtils.isEmpty(activityWriteReview.data.review)) {
            tv_dialog_write_external.setText(R.string.copied_previous_review);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityReviewExternalFragmentOld.this.bGoToWebsite = true;
                ActivityReviewExternalFragmentOld.this.bCopiedClicked = true;
                ActivityReviewExternalFragmentOld.this.d_copied_review.dismiss();
                ActivityReviewExternalFragmentOld.this.btn_continue.performClick();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityReviewExternalFragmentOld.this.bGoToWebsite = true;
                ActivityReviewExternalFragmentOld.this.bCopiedClicked = true;
                ActivityReviewExternalFragmentOld.this.d_copied_review.dismiss();
                ActivityReviewExternalFragmentOld.this.btn_continue.performClick();
            }
        });
    }

    public void onEvent(ApiEvents.ActivityUploadErrorEvent activityUploadErrorEvent) {
        // Hides progress and shows the error's message, falling back to a generic upload-issue
        // text when the event, the error or the message is missing.
        getBaseActivity().hideProgressDialog();
        if (activityUploadErrorEvent == null || activityUploadErrorEvent.error == null || TextUtils.isEmpty(activityUploadErrorEvent.error.getMessage())) {
            DialogUtils.showMessage(getContext(), getString(R.string.issue_on_image_upload), null);
        } else {
            DialogUtils.showMessage(getContext(), activityUploadErrorEvent.error.getMessage(), null);
        }
    }
}
