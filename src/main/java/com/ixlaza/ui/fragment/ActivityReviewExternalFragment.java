/*
 * Runs the screen where a user completes an external review task. It shows the task title, a
 * product image and tip lists, sends the user to the review site, and then submits the activity.
 * setupView sets a flag from the activity URL, and that flag picks one of two flows. When the URL
 * matches the review host, no screenshot is needed and continue submits directly. Otherwise the
 * user picks a screenshot, which is uploaded first; the ActivityFileUploaded event handler then
 * submits it with the returned path. The fragment registers on the application event bus to get
 * upload results and errors, and it keeps the activity and the picked URI in the instance-state
 * bundle.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitWriteReview;
import com.ixlaza.model.campaign.activity.ActivityWriteReview;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.ExternalReviewSiteActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityReviewExternalFragment extends ActivityFragment {
    /**
     * Request code passed to startActivityForResult by both in-app website screens;
     * onActivityResult never compares against it and reacts to any RESULT_OK.
     */
    private static final int OPEN_WEBSITE = 201;
    /**
     * Extra name for the review URL given to ExternalReviewSiteActivity; redirectionButtonClicked
     * passes the same literal.
     */
    public static final String URL_KEY = "URL_KEY";

    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.cv_upload_a_screenshot)
    CardView cvUploadAScreenshot;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_pen_image)
    ImageView ivPenImage;
    @BindView(R.id.iv_screenshot)
    ImageView ivScreenshot;
    @BindView(R.id.ll_redirection_url_button)
    LinearLayout llRedirectionUrlButton;
    @BindView(R.id.ll_submit_ss_protip)
    LinearLayout llSubmitSSProtip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_redirection_url_button_text)
    TextView tvRedirectionUrlButtonText;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;

    /**
     * URI of the screenshot picked through the image picker. It is set in onActivityResult,
     * restored from the saved bundle, and uploaded by continue while no uploaded path exists.
     */
    private Uri fileUri;
    /**
     * True when the activity URL matches the review host. Such activities skip the screenshot
     * step, submit with no file and open the URL in WebViewActivity.
     */
    private boolean ssUrlActivity;
    /**
     * Server path delivered by the upload event; once it is set, continue submits directly instead
     * of uploading.
     */
    private String uploadedFilePath;

    /**
     * Spotlights the pen icon with a tip that the redirect stays inside the app; the showOnce key
     * limits it to a single showing for that key.
     */
    private void setupShowcase() {
        FancyShowCaseView showcase = new FancyShowCaseView.Builder(getBaseActivity())
                .focusOn(ivPenImage)
                .title(getString(R.string.will_redirect_you_without_leaving_app))
                .showOnce("writeReviewExternalActivity")
                .focusCircleRadiusFactor(3.0d)
                .closeOnTouch(false)
                .enableAutoTextPosition()
                .build();

        new FancyShowCaseQueue().add(showcase).show();
    }

    private void setupView(ActivityWriteReview activityWriteReview) {
        String url = activityWriteReview.data.url;
        // This is a substring test on the whole URL, so the host name appearing anywhere in it,
        // even in a query string, sets the flag.
        this.ssUrlActivity = url != null && !TextUtils.isEmpty(url) && url.contains("bazaarvoice.com");
        if (this.ssUrlActivity) {
            this.tvScreenTitle.setText(R.string.review_your_product);
        } else {
            this.tvScreenTitle.setText(R.string.submit_a_screenshot_of_your_review);
        }

        if (!TextUtils.isEmpty(activityWriteReview.data.next_label)) {
            this.tvRedirectionUrlButtonText.setText(activityWriteReview.data.next_label);
        } else if (this.ssUrlActivity) {
            this.tvRedirectionUrlButtonText.setText(R.string.write_a_review);
        } else {
            // Reached only for non-host URLs with no next_label; with an empty URL there is
            // nothing to redirect to, so the error dialog takes the user back.
            if (url == null || url.isEmpty()) {
                getBaseActivity().showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getBaseActivity().onBackPressed();
                    }
                });
            } else {
                this.tvRedirectionUrlButtonText.setText(getString(R.string.go_to_website).replace("[website.com]", url.replace("http://", "").replace("https://", "").replace("www.", "")));
            }
        }
        // Host activities are flagged as needing approval, and their screenshot card, preview and
        // tip are hidden because continue submits without a file.
        if (this.ssUrlActivity) {
            this.activity.requires_approval = true;
            this.cvUploadAScreenshot.setVisibility(View.GONE);
            this.ivScreenshot.setVisibility(View.GONE);
            this.llSubmitSSProtip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue() {
        // Does nothing until there is something to submit: an uploaded path, a picked file or the
        // host flag.
        if (this.activity != null && (!TextUtils.isEmpty(this.uploadedFilePath) || this.ssUrlActivity || this.fileUri != null)) {
            Application.showProgressDialog();

            // Only upload ScreenShot if it is not a bazaarvoice type activity
            if (!TextUtils.isEmpty(this.uploadedFilePath) || this.ssUrlActivity) {
                // Submits directly; getRequest carries uploadedFilePath, which stays null for host
                // activities.
                ApiServices.ActivityApi.getInstance().submitActivity(this.activity, getRequest());
            } else if (this.fileUri != null) {
                // Uploads only; the ActivityFileUploaded handler stores the returned path and
                // performs the submit.
                ApiServices.ActivityApi.getInstance().uploadFile(this.fileUri, getActivity(), null);
            }
        }
    }

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitWriteReview activityRequest = new ActivityRequestSubmitWriteReview();
        activityRequest.file = this.uploadedFilePath;
        activityRequest.product_id = ((ActivityWriteReview) this.activity).data.product_id;
        activityRequest.activity_id = ((ActivityWriteReview) this.activity).id;
        return activityRequest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 100 is the image picker and OPEN_WEBSITE is the opened website.
        if (resultCode == Activity.RESULT_OK) {
            // Clears the picker callback that uploadAScreenshotCLicked registered on the host
            // activity.
            if (requestCode == 100) {
                getBaseActivity().setFragmentCallsForPictureDialog(null);
            }
            // With no URI there is no screenshot, and only host activities need none, so only they
            // enable continue here.
            if (intent == null || intent.getData() == null) {
                if (this.ssUrlActivity) {
                    this.btnContinue.setEnabled(true);
                }
                return;
            }
            // Any OK result carrying a URI, whatever its request code, becomes the screenshot to
            // upload.
            this.fileUri = intent.getData();
            previewCapturedImage(this.fileUri);
            this.btnContinue.setEnabled(true);
        }
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_review_external, viewGroup, false);
        ButterKnife.bind(this, view);
        // The registration check avoids registering twice when the view is created again.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // Saved state is restored before anything reads activity, so a recreated fragment keeps
        // its activity and picked file.
        if (bundle != null) {
            if (bundle.containsKey("activity")) {
                this.activity = (ActivityWriteReview) bundle.getParcelable("activity");
            }
            if (bundle.containsKey("fileUri")) {
                this.fileUri = (Uri) bundle.getParcelable("fileUri");
            }
        }

        ActivityWriteReview activityWriteReview = (ActivityWriteReview) this.activity;
        this.tvName.setText(new TextFormatter().format(this.activity.getTitle()));
        // With a product id, the round image comes from an asynchronous product fetch. The isAdded
        // and view checks skip loading if the fragment went away meanwhile, and a failed fetch
        // leaves the image view unchanged.
        if (activityWriteReview.data != null && activityWriteReview.data.product_id != null) {
            ApiServices.ApiClient2.getInstance().getProduct(activityWriteReview.data.product_id, new ApiCallback<ProductData>() {
                @Override
                public void onSuccess(ProductData productData, Response response) {

                    if (ActivityReviewExternalFragment.this.isAdded() && ActivityReviewExternalFragment.this.ivImage != null) {

                        ImageLoader.with(ActivityReviewExternalFragment.this).load(productData.image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new CircleCrop()).into(ActivityReviewExternalFragment.this.ivImage);
                    }
                }

                @Override
                public void onFailure(RetrofitError retrofitError) {

                }
            });
        } else if (isAdded() && this.ivImage != null) {
            ImageLoader.with(this).load(this.activity.image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new CircleCrop()).into(this.ivImage);
        }
        // Continue starts disabled; onActivityResult or the external-browser redirect enables it.
        this.btnContinue.setEnabled(false);
        if (activityWriteReview.data != null) {
            setupView(activityWriteReview);
        } else {
            ((BaseActivity) getActivity()).showError(getResources().getString(R.string.activity_data_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityReviewExternalFragment.this.getActivity().onBackPressed();
                }
            });
        }

        this.bvBullets.setTitleWithData(this.activity.bullet_points_title, this.activity.bullet_points, this.activity.getDescription());
        this.bvCaptions.setTitleWithData(this.activity.caption_points_title, this.activity.caption_points);
        setupShowcase();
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

    /**
     * Saves the activity and any picked URI but not uploadedFilePath, so after recreation continue
     * uploads the file again.
     */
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
        if (isAdded() && this.ivScreenshot != null) {
            ImageLoader.with(this).load(new File(uri.getPath())).skipMemoryCache(true).into(this.ivScreenshot);
        }
        return super.previewCapturedImage(uri);
    }

    @OnClick
    public void redirectionButtonClicked() {
        BadgeActivity badgeActivity = this.activity;

        // Nothing comes back from an external browser, so continue is enabled right away. The
        // other two paths wait for a result under request code OPEN_WEBSITE.
        if (((ActivityWriteReview) badgeActivity).data.use_external_browser) {
            this.btnContinue.setEnabled(true);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((ActivityWriteReview) this.activity).data.url)));
        } else if (this.ssUrlActivity) {
            ActivityWriteReview activityWriteReview = (ActivityWriteReview) badgeActivity;
            Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
            intent.putExtra("URL_TO_OPEN", activityWriteReview.data.url);
            intent.putExtra("SUBTITLE", activityWriteReview.getName());
            intent.putExtra("activityId", activityWriteReview.id);
            // WebViewActivity gets the URL, the subtitle and the activity id under its own extra
            // names.
            startActivityForResult(intent, OPEN_WEBSITE);
        } else {
            Intent intent = new Intent(getActivity(), ExternalReviewSiteActivity.class);
            intent.putExtra("URL_KEY", ((ActivityWriteReview) this.activity).data.url);
            startActivityForResult(intent, OPEN_WEBSITE);
        }
    }

    @OnClick
    public void uploadAScreenshotCLicked() {
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        getBaseActivity().openImagePicker("", 100, this.activity.id, null, false, true);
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
