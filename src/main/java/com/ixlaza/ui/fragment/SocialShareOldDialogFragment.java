/*
 * Runs a campaign sharing dialog where the user picks or is given a photo, writes a caption and
 * may switch on Twitter posting. The work is driven by event bus callbacks. Opening the view
 * requests social connections, and the loaded event reveals the form and records Twitter status.
 * Choosing a photo previews it and starts an upload whose path event is stored; submit validates
 * and sends that path, and a photo uploaded event then posts the caption. Every dismissal goes
 * through dismissThis, which in check-in mode also submits the check-in activity once, and replies
 * arrive only while the fragment is registered between onCreateView and onDestroyView.
 */
package com.ixlaza.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.SendUploadedImagePathRequest;
import com.ixlaza.model.campaign.SharePhotoInSocialRequest;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.PrefKeys;

import java.io.File;

public class SocialShareOldDialogFragment extends DialogFragment {

    @BindView(R.id.b_submit)
    Button submit;

    @BindView(R.id.ll_share_social)
    View shareSocialRootContainer;

    @BindView(R.id.sw_twitter)
    Switch twitterSwitch;

    @BindView(R.id.rl_twitter_selection)
    View twitterSelectionContainer;

    @BindView(R.id.et_share_text)
    EditText textForShare;

    @BindView(R.id.tv_max_char)
    TextView maxCharLabel;

    @BindView(R.id.iv_upload_photo)
    ImageView uploadPhotoImageButton;

    @BindView(R.id.tv_share_title)
    TextView shareTitle;

    /**
     * Photo being shared, set from the arguments or by previewCapturedImage; validate refuses to
     * submit while it is null.
     */
    private Uri imageUri;
    private Long campaignId;
    /**
     * Id from the latest PhotoUploadedEvent, passed to the social share call.
     */
    private Long photoId;
    /**
     * Server path from UploadedImagePathEvent that submitClicked sends back, so it stays null
     * until that event has arrived.
     */
    private String uploadedFilePath;
    /**
     * Activity to mark on dismissal; null or 0 means there is none, which is the case for the
     * photo constructor because onCreate defaults it to 0.
     */
    private Long checkinActivityId;

    /**
     * Set from the loaded social connections; validate blocks a Twitter share while it is false.
     */
    private boolean bThisUserIsTwitterConnected;
    /**
     * Caption limit shown in the counter label: text of 220 or more turns the label red, and only
     * more than 220 with Twitter on raises the warning toast.
     */
    private static int MAX_TWITTER_CHARS = 220;
    /**
     * True only for the check-in constructor; it changes the title, skips reading an image and
     * lets submit stay active with an empty caption.
     */
    private boolean fromCheckin;

    /**
     * Photo mode: the image is previewed and uploaded as soon as the view is created, and no
     * check-in activity is recorded.
     */
    public static SocialShareOldDialogFragment newInstance(Uri imageUri, Long campaignId) {

        SocialShareOldDialogFragment fragment = new SocialShareOldDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("image_uri", imageUri);
        args.putLong("campaign_id", campaignId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Check-in mode: no image argument is stored, so the user must pick a photo before validate
     * passes.
     */
    public static SocialShareOldDialogFragment newInstance(Long campaignId, Long checkinActivityId) {

        SocialShareOldDialogFragment fragment = new SocialShareOldDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("from_checkin", true);
        args.putLong("campaign_id", campaignId);
        args.putLong("checkinActivityId", checkinActivityId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            campaignId = getArguments().getLong("campaign_id");
            // Defaults to 0 when absent, which dismissThis treats as no activity.
            checkinActivityId = getArguments().getLong("checkinActivityId", 0L);
            fromCheckin = getArguments().getBoolean("from_checkin", false);

            if (!fromCheckin) {
                imageUri = getArguments().getParcelable("image_uri");
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature must be set before the dialog's content view is
        // installed, which happens after this returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social_share_dialog_old, container, false);
        ButterKnife.bind(this, rootView);

        // Guards against a second registration when the view is recreated on the same fragment
        // instance; onDestroyView undoes it.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // Restores the typed caption and the connection objects saved by onSaveInstanceState;
        // setting the text also fires the text watcher, which refreshes the counter and the
        // button.
        if (savedInstanceState != null) {
            String savedText = savedInstanceState.getString("typed_text");
            if (savedText != null) {
                textForShare.setText(savedText);
            }

            if (savedInstanceState.containsKey("connectTwitter")) {
                connectTwitter = savedInstanceState.getParcelable("connectTwitter");
            }

            if (savedInstanceState.containsKey("connectFb")) {
                connectFb = savedInstanceState.getParcelable("connectFb");
            }
        }

        // Does nothing for a null uri, as in check-in mode; otherwise it starts the upload right
        // away.
        previewCapturedImage(imageUri);

        textForShare.setHint(R.string.write_your_caption);

        if (fromCheckin) {
            shareTitle.setText(R.string.ask_to_receive_voxbox);
        }

        twitterSelectionContainer.setVisibility(View.VISIBLE);
        twitterSwitch.setEnabled(true);

        // Seeds the counter with the current length, for example "0 / 220" on a fresh dialog.
        if (twitterSelectionContainer.getVisibility() == View.VISIBLE) {
            maxCharLabel.setText(String.format("%d / %d", textForShare.getText().toString().length(), MAX_TWITTER_CHARS));
        } else {
            maxCharLabel.setVisibility(View.INVISIBLE);
        }

        // The progress dialog stays up until a SocialConnectionsLoadedEvent or
        // SocialConnectionsErrorEvent dismisses it.
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so that bus replies stop reaching a fragment
        // without views.
        Application.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @OnClick
    public void selectPhotoClicked() {
        // Lets the activity route picker results back to this fragment; request code 124 is the
        // one onActivityResult treats as a picked image.
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        Application.getCurrentActivity().openImagePicker("", 124, null, null, true, false);
    }

    @OnClick
    public void submitClicked() {

        // A false state means the button reads skip or asks for text, and a tap then simply
        // dismisses.
        if (changeSubmitButtonState()) {
            if (validate()) {

                Application.showProgressDialog();
                // Uses the path stored by UploadedImagePathEvent; the actual social post happens
                // later in the PhotoUploadedEvent handler.
                SendUploadedImagePathRequest pathRequest = new SendUploadedImagePathRequest(uploadedFilePath, "");
                CampaignApi.getInstance().sendUploadedImagePath(campaignId, pathRequest);

            }
        } else {
            dismissThis();
        }
    }

    @OnClick
    public void closeClicked() {
        dismissThis();
    }

    /**
     * The counter label is shown only while Twitter posting is on.
     */
    @OnCheckedChanged
    public void checked_change() {
        if (twitterSwitch.isChecked()) {
            maxCharLabel.setVisibility(View.VISIBLE);
        } else {
            maxCharLabel.setVisibility(View.INVISIBLE);
        }
        changeSubmitButtonState();
    }

    @OnTextChanged
    public void et_share_text() {
        maxCharLabel.setText(String.format("%d / %d", textForShare.getText().toString().length(), MAX_TWITTER_CHARS));
        // Example: 219 characters shows a gray "219 / 220" and 220 shows red; the input itself is
        // never truncated here.
        if (textForShare.getText().toString().length() >= MAX_TWITTER_CHARS)
            maxCharLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.fail_red));
        else
            maxCharLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        changeSubmitButtonState();
        checkTextForValidation();

    }

    /**
     * Appends the stored access token as a query parameter, using "&" when the url already has a
     * query and "?" otherwise; a missing token is appended as the text "null".
     */
    private String addParameters(String initialUrl) {
        if (initialUrl.contains("?"))
            initialUrl += "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        else
            initialUrl += "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);

        return initialUrl;
    }

    /**
     * Starts the web view from this fragment so that its result returns to onActivityResult, which
     * reloads social connections; does nothing when the fragment has no activity.
     */
    public void startWebViewAction(String url, String stoppedURl, int requestCode) {
        if (getBaseActivity() == null) return;

        Intent i = new Intent(getBaseActivity(), WebViewActivity.class);
        String newUrl = addParameters(url);
        i.putExtra("URL_TO_OPEN", newUrl);
        stoppedURl = stoppedURl.replace("www.staging", "staging");
        i.putExtra("URL_TO_STOP", stoppedURl);
        i.putExtra("fullscreen", true);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the text and the connections are saved; the image uri comes back from the arguments
        // in onCreate.
        outState.putString("typed_text", textForShare.getText().toString());

        if (connectFb != null) {
            outState.putParcelable("connectFb", connectFb);
        }

        if (connectTwitter != null) {
            outState.putParcelable("connectTwitter", connectTwitter);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result with data previews the new image; any other result, including a
        // cancelled pick or the return from the Twitter connect page, reloads social connections.
        if (requestCode == 124 && data != null) {
            previewCapturedImage(data.getData());
        } else {
            ApiClient.getInstance().loadSocialConnections();
        }

    }

    /**
     * Sets the submit label and background from the Twitter switch and the caption, and returns
     * whether submit should try to post. Traced: switch off, empty text and not check-in gives
     * skip and false; switch off with text gives post and true; switch on with empty text gives
     * type-your-text and false; the rest (switch on with text, or check-in with switch off and
     * empty text) gives post and true.
     */
    private boolean changeSubmitButtonState() {

        boolean bChanged = false;
        if (!twitterSwitch.isChecked() && TextUtils.isEmpty(textForShare.getText().toString()) && !fromCheckin) {
            submit.setText(R.string.skip_for_now);
            submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_gray_button));
            bChanged = false;
        } else if (!twitterSwitch.isChecked() && !TextUtils.isEmpty(textForShare.getText().toString())) {
            submit.setText(R.string.post_to_social);
            submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_primary_rounded_background));
            bChanged = true;
        } else if (twitterSwitch.isChecked() && TextUtils.isEmpty(textForShare.getText().toString())) {
            submit.setText(R.string.type_your_text);
            submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_gray_button));
            bChanged = false;
        } else {
            submit.setText(R.string.post_to_social);
            submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_primary_rounded_background));
            bChanged = true;
        }

        return bChanged;
    }

    private void dismissThis() {
        dismiss();

        // mark the checkin activity as not requiring approval on dismiss
        if (checkinActivityId != null && !checkinActivityId.equals(0L)) {
            BadgeActivity che = new BadgeActivity();
            che.id = checkinActivityId;
            che.requires_approval = Boolean.FALSE;

            ActivityApi.getInstance().submitActivity(che, new ActivityRequest());

            // Clearing both makes later calls, such as a share event after a close, skip the
            // activity submit.
            fromCheckin = false;
            checkinActivityId = null;
        }
    }

    /**
     * Warns but does not block; the count covers every character of the caption.
     */
    private void checkTextForValidation() {

        if (twitterSelectionContainer.getVisibility() == View.VISIBLE && twitterSwitch.isChecked()) {
            if (textForShare.getText().toString().length() > MAX_TWITTER_CHARS) {
                Toast.makeText(getActivity(), getString(R.string.too_many_characters), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks the photo, then the Twitter connection, then the caption. It shows the first failure
     * through the activity and returns false, and the Twitter error offers to start the connect
     * flow.
     */
    public boolean validate() {

        if (imageUri == null) {
            ((BaseActivity) getActivity()).showError(getString(R.string.warning_on_social_share_validation_photo), false, null);
            return false;
        }

        if (twitterSwitch.isChecked()) {
            if (!bThisUserIsTwitterConnected) {
                ((BaseActivity) getActivity()).showError(getString(R.string.campaign_share_no_social_connection_tw), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTwitterConnectClicked();
                    }
                });
                return false;
            }
        }

        if (TextUtils.isEmpty(textForShare.getText().toString())) {
            ((BaseActivity) getActivity()).showError(getString(R.string.campaign_error_share_length_text), false, null);
            return false;
        }

        return true;
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Stores the uri, previews the file at the uri's path and starts the upload through
     * CampaignApi. Returns that path, or null for a null uri or when an exception is caught and
     * printed.
     */
    public String previewCapturedImage(Uri imagePath) {
        String compressedFilePath = null;
        try {

            if (imagePath != null) {

                this.imageUri = imagePath;
                if (imageUri.toString().length() > 0) {
                    compressedFilePath = imageUri.getPath();
                }

                // Skips the preview when the fragment is detached or its views are not bound, but
                // the upload still starts.
                if (isAdded() && uploadPhotoImageButton != null) {
                    ImageLoader.with(this).load(new File(compressedFilePath))
                            .placeholder(R.drawable.user_white_ic)
                            .error(R.drawable.user_white_ic)
                            .skipMemoryCache(true)
                            .into(uploadPhotoImageButton);
                }

                getBaseActivity().showProgressDialog();
                CampaignApi.getInstance().uploadImage(imageUri, getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressedFilePath;
    }

    /**
     * Saved and restored across recreation; connectTwitter holds the Twitter entry that is not yet
     * connected and supplies the connect urls.
     */
    private AccountsMeSocialsConnection connectFb, connectTwitter;

    /**
     * Both error paths back out of the host activity once the user acknowledges the message.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();

        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            ((BaseActivity) getActivity()).showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            ((BaseActivity) getActivity()).showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        }

    }

    /**
     * connectTwitter is set only by a loaded event that reported Twitter as not connected; without
     * it a toast is shown instead.
     */
    public void onTwitterConnectClicked() {
        if (this.connectTwitter != null) {
            startWebViewAction(connectTwitter.getStartUrl(), connectTwitter.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    public void onEvent(final ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();

        // Every connection with a provider gets the shared completeUrl, which
        // onTwitterConnectClicked passes as the url that ends the web view.
        if (event.data != null && event.data.connections != null) {
            for (AccountsMeSocialsConnection connection : event.data.connections) {
                if (!TextUtils.isEmpty(connection.provider)) {

                    connection.completeUrl = event.data.completeUrl;

                    if (connection.provider.compareTo("twitter") == 0) {
                        if (connection.connected) {
                            bThisUserIsTwitterConnected = true;
                        } else {
                            bThisUserIsTwitterConnected = false;
                            this.connectTwitter = connection;
                        }
                    }
                }
            }
        }
        // The form is revealed even when the event carries no data.
        shareSocialRootContainer.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        uploadPhotoImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Request code for the connect web view; it differs from 124, so its result reloads
     * connections.
     */
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;

    public void onEvent(ApiEvents.ConnectingEvent event) {
        Application.showProgressDialog();
    }

    /**
     * Routes through dismissThis so that a pending check-in activity is still submitted.
     */
    public void onEvent(ApiEvents.ShareDismissedEvent event) {
        Application.dismissProgressDialog();
        dismissThis();
    }

    /**
     * Leaves the dialog open so the user can try again.
     */
    public void onEvent(ApiEvents.ShareErrorEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(getActivity(), "There was an error occured when sharing your caption", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEvents.UploadedImagePathEvent event) {
        this.uploadedFilePath = event.payload;
    }

    /**
     * Builds the share from the switch and caption as they are when the upload completes; Twitter
     * is added as a provider only while the switch is on.
     */
    public void onEvent(ApiEvents.PhotoUploadedEvent event) {
        this.photoId = event.payload.id;

        SharePhotoInSocialRequest sharePhotoInSocialRequest = new SharePhotoInSocialRequest();

        if (twitterSwitch.isChecked()) {
            sharePhotoInSocialRequest.providers.add("twitter");
        }

        sharePhotoInSocialRequest.text = textForShare.getText().toString();

        Application.showProgressDialog();
        ApiClient2.getInstance().sharePhotoInSocial(photoId, sharePhotoInSocialRequest);
    }

    /**
     * Dismisses first, which may submit the check-in activity, then reports the failure.
     */
    public void onEvent(ApiEvents.PhotoShareFailedEvent event) {
        Application.dismissProgressDialog();
        dismissThis();
        Toast.makeText(getActivity(), R.string.error_share_photo, Toast.LENGTH_LONG).show();
    }
}
