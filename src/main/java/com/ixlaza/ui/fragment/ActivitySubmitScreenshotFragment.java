/*
 * Screen where the user proves a campaign activity by picking a screenshot or photo and then
 * submitting it. onCreateView restores state, registers for bus events, and tailors the title,
 * labels and tips to the activity's name and tracking value. Picking an image goes through the
 * base activity's picker; the result arrives in onActivityResult, which stores fileUri, shows a
 * preview and enables continue. On continue, a chosen file is uploaded first, and the
 * ActivityFileUploaded event then stores uploadedFilePath and submits the request built by
 * getRequest. Without a file, the request is submitted at once. Upload errors hide the progress
 * dialog and show a message.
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
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitScreenshot;
import com.ixlaza.model.campaign.activity.ActivitySubmitScreenshot;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

import java.io.File;
import java.util.Locale;

public class ActivitySubmitScreenshotFragment extends ActivityFragment {

    public static final String URL_KEY = "URL_KEY";
    private static final int OPEN_WEBSITE = 201;

    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.cv_upload_a_screenshot)
    CardView cvUploadAScreenshot;

    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;

    @BindView(R.id.tv_upload_button_text)
    TextView tvUploadButtonText;

    @BindView(R.id.btn_continue)
    Button btn_continue;

    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;

    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;

    @BindView(R.id.ll_facebook_post_tips)
    LinearLayout llFacebookPostTips;

    @BindView(R.id.ll_instagram_story_tips)
    LinearLayout llInstagramStoryTips;

    @BindView(R.id.ll_snapchat_post_tips)
    LinearLayout llSnapchatPostTips;

    @BindView(R.id.ll_receipt_upload_tips)
    LinearLayout llReceiptUploadTips;

    @BindView(R.id.ll_generic_tips)
    LinearLayout llGenericTips;

    @BindView(R.id.iv_redirection_image)
    ImageView ivRedirectionImage;

    @BindView(R.id.tv_redirection_url_button_text)
    TextView tvRedirectionUrlButtonText;

    @BindView(R.id.ll_redirection_url_button)
    LinearLayout llRedirectionUrlButton;

    @BindView(R.id.v_redirection_seperator)
    View vRedirectionSeperator;

    @BindView(R.id.iv_remove_photo)
    ImageView ivRemovePhoto;

    /**
     * Local image the user picked; when non-null, continue uploads it before submitting. Saved
     * across recreation and cleared by removeSelectedPhoto.
     */
    private Uri fileUri;
    /**
     * Server path from the upload event; stays null until an upload succeeds, so a direct submit
     * sends a null file.
     */
    private String uploadedFilePath;
    /**
     * Tracking is tested by substring in a fixed order (facebook, snapchat, instagram, receipt),
     * and the first match wins, so "facebook_instagram" gets the Facebook setup. Null or empty
     * tracking and unmatched values get the generic setup. Receipt and generic setups hide the
     * redirection button and its separator.
     */
    private void setupView(ActivitySubmitScreenshot activity) {
        if (!TextUtils.isEmpty(activity.data.tracking)) {
            if (activity.data.tracking.toLowerCase(Locale.ENGLISH).contains("facebook")) {
                tvRedirectionUrlButtonText.setText(R.string.visit_facebook);
                tvUploadButtonText.setText(R.string.upload_screenshot_of_your_facebook_post);
                ivRedirectionImage.setImageResource(R.drawable.logo_fb);
                llFacebookPostTips.setVisibility(View.VISIBLE);
            } else if (activity.data.tracking.toLowerCase(Locale.ENGLISH).contains("snapchat")) {
                tvRedirectionUrlButtonText.setText(R.string.go_to_snapchat);
                tvUploadButtonText.setText(R.string.upload_screenshot_of_your_snap);
                ivRedirectionImage.setImageResource(R.drawable.logo_snap);
                llSnapchatPostTips.setVisibility(View.VISIBLE);
            } else if (activity.data.tracking.toLowerCase(Locale.ENGLISH).contains("instagram")) {
                tvRedirectionUrlButtonText.setText(R.string.visit_instagram);
                tvUploadButtonText.setText(R.string.upload_screenshot_of_your_instagram_story);
                ivRedirectionImage.setImageResource(R.drawable.logo_insta);
                llInstagramStoryTips.setVisibility(View.VISIBLE);
            } else if (activity.data.tracking.toLowerCase(Locale.ENGLISH).contains("receipt")) {
                llRedirectionUrlButton.setVisibility(View.GONE);
                vRedirectionSeperator.setVisibility(View.GONE);
                llReceiptUploadTips.setVisibility(View.VISIBLE);
                tvUploadButtonText.setText(R.string.upload_a_photo_of_your_store_receipt);
            } else {
                llRedirectionUrlButton.setVisibility(View.GONE);
                vRedirectionSeperator.setVisibility(View.GONE);
                tvUploadButtonText.setText(R.string.upload_your_screenshot);
                llGenericTips.setVisibility(View.VISIBLE);
            }
        } else {
            llRedirectionUrlButton.setVisibility(View.GONE);
            vRedirectionSeperator.setVisibility(View.GONE);
            tvUploadButtonText.setText(R.string.upload_your_screenshot);
            llGenericTips.setVisibility(View.VISIBLE);
        }

        // Runs after the branches above, so any non-empty server text replaces whichever upload
        // label was chosen there.
        if (!TextUtils.isEmpty(activity.data.upload_text)) {
            tvUploadButtonText.setText(activity.data.upload_text);
        }
    }

    /**
     * Two paths: with a picked file, only the upload starts here and submission happens later in
     * onEvent(ActivityFileUploaded); without one, the activity is submitted immediately. The
     * progress dialog shown here is hidden by the upload error handler.
     */
    @OnClick
    public void btn_continue() {
        if (activity != null) {
            Application.showProgressDialog();
            if (fileUri != null) {
                ActivityApi.getInstance().uploadFile(fileUri, getActivity(), null);
            } else {
                ActivityApi.getInstance().submitActivity(activity, getRequest());
            }
        }
    }

    /**
     * Carries only uploadedFilePath; it is read both on a direct submit and after an upload
     * finishes.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitScreenshot r = new ActivityRequestSubmitScreenshot();
        r.file = uploadedFilePath;
        return r;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the request code uploadAScreenshotCLicked passes to the picker, so this
            // undoes the picker callback registered there.
            if (requestCode == 100) {
          getBaseActivity().setFragmentCallsForPictureDialog(null);
            }
            if (data != null) {
                // Any successful result with a data URI is treated as the picked image: it is
                // stored, previewed, and continue is enabled.
                if (data.getData() != null) {
                    fileUri = data.getData();
                    previewCapturedImage(fileUri);
                    btn_continue.setEnabled(true);
                }
            }
        }
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_submit_screenshot, container, false);
        ButterKnife.bind(this, view);
        // The check keeps the fragment from registering a second time when its view is created
        // again while the same instance lives.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // Keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("activity")) {
                activity = (ActivitySubmitScreenshot) savedInstanceState.getParcelable("activity");
            }

            if (savedInstanceState.containsKey("fileUri")) {
                fileUri = savedInstanceState.getParcelable("fileUri");
            }
        }

        // With no activity to show, the screen leaves and returns the view without filling it in.
        if (activity == null) {
            getBaseActivity().onBackPressed();
            return view;
        }

        // Name checks run in order: insta, fb/facebook, snap, pinterest, receipt. For example
        // "Instagram Story" gets the Instagram title, and any name with none of these keeps its
        // own text. "fb" matches anywhere in the name.
        if (activity.getName().toLowerCase(Locale.ENGLISH).contains("insta")) {
            tvScreenTitle.setText(R.string.post_to_instagram_stories);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("fb")
                   || activity.getName().toLowerCase(Locale.ENGLISH).contains("facebook")) {
            tvScreenTitle.setText(R.string.post_to_facebook);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("snap")) {
            tvScreenTitle.setText(R.string.post_to_snapchat);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {
            tvScreenTitle.setText(R.string.create_a_pinterest_board);
        } else if (activity.getName().toLowerCase(Locale.ENGLISH).contains("receipt")) {
            tvScreenTitle.setText(R.string.scan_your_receipt);
        } else {
            tvScreenTitle.setText(activity.getName());
        }

        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // Loads only while attached and bound. CenterCrop fills a square first so CircleCrop then
        // yields a full round image.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(R.drawable.bg_featured)
                    .error(R.drawable.bg_featured)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }

        // Continue stays disabled until an image is picked in onActivityResult.
        btn_continue.setEnabled(false);

        // Local cast to the screenshot subtype to reach its data field; it shadows this.activity
        // for the rest of the method.
        ActivitySubmitScreenshot activity = (ActivitySubmitScreenshot) this.activity;
        if (activity == null) {
            getBaseActivity().onBackPressed();
        } else if (activity.data != null) {
            setupView(activity);
        } else {
            ((BaseActivity) getActivity())
                    .showError(
                            getResources().getString(R.string.activity_data_error),
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().onBackPressed();
                                }
                            });
        }

        bvBullets.setTitleWithData(this.activity.bullet_points_title, this.activity.bullet_points, this.activity.getDescription());
        bvCaptions.setTitleWithData(this.activity.caption_points_title, this.activity.caption_points);
        return view;
    }

    /**
     * Second step of the upload path started in btn_continue: the server path must be stored
     * before getRequest runs, or the request would carry no file.
     */
    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        Application.showProgressDialog();
        uploadedFilePath = event.filePath;
        ActivityApi.getInstance().submitActivity(this.activity, getRequest());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The activity is always saved; fileUri only when an image is picked, so onCreateView
        // restores it only in that case.
        outState.putParcelable("activity", activity);
        if (fileUri != null) {
            outState.putParcelable("fileUri", fileUri);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads from the URI's path as a local file and skips the memory cache, so a new image at the
     * same path is not shown stale. The return value comes from the superclass.
     */
    @Override
    public String previewCapturedImage(Uri uri) {
        if (isAdded() && iv_screenshot != null) {
            ImageLoader.with(this)
                    .load(new File(uri.getPath()))
                    .skipMemoryCache(true)
                    .into(iv_screenshot);
        }
        ivRemovePhoto.setVisibility(View.VISIBLE);
        iv_screenshot.setVisibility(View.VISIBLE);
        return super.previewCapturedImage(uri);
    }

    @OnClick
    public void redirectionButtonClicked() {
        // Maps tracking to an app package and its website, matching the tracking value without case. Any
        // other value leaves both strings empty.
        String url = "";
        // The cast assumes this screen only ever holds a screenshot activity.
        String tracking = ((ActivitySubmitScreenshot) this.activity).data.tracking;
        String packageName = "";
        if (tracking != null) {
            tracking = tracking.toLowerCase(Locale.ENGLISH);
            if (tracking.contains("facebook")) {
                url = "https://facebook.com/";
                packageName = "com.facebook.katana";
            } else if (tracking.contains("snapchat")) {
                url = "https://snapchat.com/";
                packageName = "com.snapchat.android";
            } else if (tracking.contains("instagram")) {
                url = "https://instagram.com/";
                packageName = "com.instagram.android";
            }
        }
        // getLaunchIntentForPackage returns null for a package that is not installed, and
        // startActivity with a null intent throws, which sends control to the catch. The button is
        // visible only for the three tracking values matched above, since setupView hides it
        // otherwise.
        try {
            Intent intent = getBaseActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            // App not installed: fall back to the website
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Returns to the no-image state, so continue is disabled until another pick.
     */
    @OnClick
    public void removeSelectedPhoto() {
        ivRemovePhoto.setVisibility(View.GONE);
        iv_screenshot.setVisibility(View.GONE);
        btn_continue.setEnabled(false);
        fileUri = null;
    }

    @OnClick
    public void uploadAScreenshotCLicked() {
        // Registers this fragment for picker callbacks before opening the picker with code 100,
        // which onActivityResult matches to clear it.
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        getBaseActivity().openImagePicker("", 100, activity.id, null, false, true);
    }

    public void onEvent(ApiEvents.ActivityUploadErrorEvent event) {
        getBaseActivity().hideProgressDialog();
        // Uses the server's message when one is present; a null event, null error or empty message
        // falls back to the generic upload string.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            DialogUtils.showMessage(getContext(), event.error.getMessage(), null);
        } else {
            DialogUtils.showMessage(getContext(), getString(R.string.issue_on_image_upload), null);
        }
    }
}
