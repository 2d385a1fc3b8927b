/*
 * Drives a single-video submission screen built on ActivityFragmentOld and the
 * fragment_activity_submit_video_old layout. The user opens the system picker from either video
 * container, the chosen URI is previewed, and submit uploads it through ActivityApi. The
 * ActivityFileUploaded event then triggers onEvent, which records the server path and submits the
 * activity using getRequest. Two helper methods flip the screen between waiting to pick and ready
 * to send: it enters the first in onCreateView, moves to the second after a successful pick and
 * returns to the first through the remove icon. The activity model is kept across recreation in
 * the instance-state bundle.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestUploadVideo;
import com.ixlaza.model.campaign.activity.ActivityUploadVideo;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.view.InfMediaView;
import com.ixlaza.util.AppUtils;

public class ActivityUploadVideoFragmentOld extends ActivityFragmentOld {
    /**
     * Request code for the picker; onActivityResult reacts only to results carrying it.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 167;

    @BindView(R.id.tv_percentage)
    TextView percentageText;
    @BindView(R.id.tv_activity_name)
    TextView name;
    @BindView(R.id.tv_activity_description)
    WebView description;
    @BindView(R.id.rl_empty_video_container)
    RelativeLayout emptyVideoContainer;
    @BindView(R.id.fl_video_container)
    FrameLayout videoContainer;
    @BindView(R.id.iv_remove_image)
    ImageView removeImage;
    @BindView(R.id.vv_video_preview)
    InfMediaView videoPreview;
    @BindView(R.id.b_submit)
    Button submitButton;
    @BindView(R.id.iv_top_image)
    ImageView topImage;
    @BindView(R.id.iv_take_photo)
    ImageView smallTakePhoto;

    /**
     * Set only by a successful pick; submitClicked checks it for null before uploading.
     */
    private Uri selectedVideoUri;

    private boolean bImageCaptured = false;

    /**
     * Waiting state: submit off, dashed empty box, preview hidden and any playback stopped.
     */
    private void uiWaitingToPickAVideo() {
        submitButton.setEnabled(false);
        submitButton.setText(R.string.upload_your_video_above);
        emptyVideoContainer.setBackgroundResource(R.drawable.bg_orange_dashed_border);
        videoContainer.setVisibility(View.GONE);
        videoPreview.releaseAllPlayingVideos();
    }

    /**
     * Ready state: submit on, border removed by passing resource 0, preview container shown.
     */
    private void uiWaitingToSendPickedVideo() {
        submitButton.setEnabled(true);
        submitButton.setText(R.string.submit_my_video);
        emptyVideoContainer.setBackgroundResource(0);
        videoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * uploadedFilePath is filled in by onEvent right before this is called, so the request pairs
     * the activity's backend with the server-side file path.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestUploadVideo request = new ActivityRequestUploadVideo();
        request.backend = ((ActivityUploadVideo) activity).data.backend;
        request.file = uploadedFilePath;

        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the selection and UI unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_GALLERY_VIDEO:

                    // The picked URI is shown through the preview as a MediaDetail before the
                    // screen moves to the ready state.
                    selectedVideoUri = data.getData();
                    videoPreview.setMediaInfo(new MediaDetail(selectedVideoUri.toString()));
                    uiWaitingToSendPickedVideo();

                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activity_submit_video_old, container, false);

        // Binding has to precede the code below, which uses the bound views.
        ButterKnife.bind(this, root);

        // Guarded so a recreated view does not register the fragment with the event bus twice.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // A restored bundle overrides the current activity with the one saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            activity = (ActivityUploadVideo) savedInstanceState.getParcelable("activity");
        }

        if (activity != null) {
            name.setText(activity.getTitle());

            if (!TextUtils.isEmpty(activity.getDescription())) {
                AppUtils.loadHtml(description, activity.getDescription());
            }
        }

        // Shared by both containers so either opens a picker that offers openable video documents
        // only.
        View.OnClickListener openVideo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
            }
        };

        videoContainer.setOnClickListener(openVideo);
        emptyVideoContainer.setOnClickListener(openVideo);
        uiWaitingToPickAVideo();

        // The remove icon's click is set here in code, because the binder wires only the submit
        // button.
        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiWaitingToPickAVideo();
                bImageCaptured = false;
            }
        });


        // Alternate artwork when the activity has no backend
        if (activity != null && TextUtils.isEmpty(((ActivityUploadVideo) activity).data.backend)) {
            topImage.setImageResource(2131231798);
            smallTakePhoto.setImageResource(2131231797);
        }

        return root;
    }

    // The video has been uploaded: submit the activity with the uploaded file
    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        // The label is hidden and uploadedFilePath is set before getRequest runs, because the
        // request copies that path.
        percentageText.setVisibility(View.GONE);
        uploadedFilePath = event.filePath;
        Application.showProgressDialog();
        ActivityApi.getInstance().submitActivity(activity, getRequest());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the activity under the same key onCreateView reads back.
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.b_submit)
    public void submitClicked() {
        // Playback stops first. Without a selection only a toast appears; otherwise uploadFile
        // starts and the submit step continues in onEvent.
        videoPreview.releaseAllPlayingVideos();

        Application.showProgressDialog();
        if (selectedVideoUri != null) {
            ActivityApi.getInstance().uploadFile(activity, selectedVideoUri, getBaseActivity(), percentageText);
        } else {
            Toast.makeText(getBaseActivity(), "You have to choose a video first.", Toast.LENGTH_LONG).show();
        }
    }
}
