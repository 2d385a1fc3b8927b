/*
 * Older screenshot submission screen built on ActivitySubmitFragmentOld. It shows the activity
 * title and HTML description, and lets the user pick a photo by tapping the image or the empty
 * area. The view toggles between an empty prompt and a preview. bImageCaptured links the preview,
 * the remove button and validate, so submission is allowed only while a photo is shown. getRequest
 * sends the inherited uploadedFilePath with both share flags set.
 */
package com.ixlaza.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitScreenshot;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.util.AppUtils;

import java.io.File;

public class ActivitySubmitScreenshotFragmentOld extends ActivitySubmitFragmentOld {

    // True once an image has been picked for submission
    private boolean bImageCaptured = false;
    // Submit label as set up before the empty-state prompt replaces it
    private CharSequence submitText;
    @BindView(R.id.activityImage)
    ImageView imgToShow;
    @BindView(R.id.rl_empty_image_container)
    RelativeLayout emptyImageContainer;
    @BindView(R.id.fl_image_container)
    FrameLayout imageContainer;
    @BindView(R.id.iv_remove_image)
    ImageView removeImage;

    /**
     * Restores the submit label captured in onCreateView and shows the preview container.
     */
    private void prepareUiForSendPhoto() {
        submit.setEnabled(true);
        submit.setText(submitText);
        emptyImageContainer.setBackgroundResource(0);
        imageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Disables submit and swaps its label for an upload prompt, with a dashed border marking the
     * empty area.
     */
    private void prepareUiForTakePhoto() {
        submit.setEnabled(false);
        submit.setText(R.string.upload_your_photo_above);
        emptyImageContainer.setBackgroundResource(R.drawable.bg_orange_dashed_border);
        imageContainer.setVisibility(View.GONE);
    }

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitScreenshot r = new ActivityRequestSubmitScreenshot();
        r.twitter = true;
        r.facebook = true;
        r.file = uploadedFilePath;
        return r;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_activity_submit_screenshot_old, container, false);
        // init runs before binding, on the same inflated view.
        init(v);
        ButterKnife.bind(this, v);
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        if (activity != null) {
            name.setText(activity.getTitle());
            AppUtils.loadHtml(description, activity.getDescription());
            // These WebView settings fit the description page to the screen width and let text
            // resize to stay readable.
            description.getSettings().setUseWideViewPort(true);
            description.getSettings().setLoadWithOverviewMode(true);
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        // The same listener serves both the image and the empty container, so a tap on either
        // opens the picker with request code 100.
        View.OnClickListener chooseImage = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).openImagePicker(
                        getString(R.string.marketplace_product_picture_title),
                        100,
                        null, null, false, true);
            }
        };

        imgToShow.setOnClickListener(chooseImage);
        emptyImageContainer.setOnClickListener(chooseImage);
        // The label must be captured before prepareUiForTakePhoto replaces it; otherwise
        // prepareUiForSendPhoto would restore the prompt text.
        submitText = submit.getText();
        prepareUiForTakePhoto();

        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag makes validate fail again until another photo is picked.
                prepareUiForTakePhoto();
                bImageCaptured = false;
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }

    @Override
    public String previewCapturedImage(Uri selectedImageUri) {
        // Returns the URI's path, or null for a null or empty URI, in which case the UI is left
        // unchanged. Any exception is logged, and whatever path was already set is returned.
        String path = null;
        try {
            if (selectedImageUri != null && selectedImageUri.toString().length() > 0) {
                path = selectedImageUri.getPath();
            }
            if (path != null) {

                bImageCaptured = true;
                prepareUiForSendPhoto();

                if (isAdded() && imgToShow != null) {
                    ImageLoader.with(this)
                            .load(new File(path))
                            .placeholder(R.drawable.user_white_ic)
                            .error(R.drawable.user_white_ic)
                            .skipMemoryCache(true)
                            .into(imgToShow);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    protected String getValidationError() {
        return "Please upload a photo before submitting";
    }

    @Override
    public boolean validate() {
        // True only between a successful preview and a press of the remove button.
        return bImageCaptured;
    }
}
