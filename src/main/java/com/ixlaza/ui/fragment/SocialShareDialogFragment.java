/*
 * Runs a full-screen dialog where the user picks a photo, writes a caption and may share to
 * Twitter for a campaign. Picking an image starts an upload right away. The dialog then waits on
 * the app event bus, which is registered in onCreateView and unregistered in onDestroyView, for
 * the uploaded path, the list of social connections and the share results. Submit is refused until
 * the uploaded path has arrived; it then sends the path and the caption. A later
 * PhotoUploadedEvent triggers the social share with the chosen providers, and closing the dialog
 * also submits any pending check-in activity.
 */
package com.ixlaza.ui.fragment;

import android.app.Dialog;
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
import com.ixlaza.api.ApiEvents.ConnectingEvent;
import com.ixlaza.api.ApiEvents.PhotoShareFailedEvent;
import com.ixlaza.api.ApiEvents.PhotoUploadedEvent;
import com.ixlaza.api.ApiEvents.ShareDismissedEvent;
import com.ixlaza.api.ApiEvents.ShareErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiEvents.UploadedImagePathEvent;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.CampaignShare;
import com.ixlaza.model.campaign.SendUploadedImagePathRequest;
import com.ixlaza.model.campaign.SharePhotoInSocialRequest;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class SocialShareDialogFragment extends DialogFragment {
    /**
     * Request code for the social-connect web view. onActivityResult reloads social connections
     * for any result except a picker result (124) that carries data, so the connected state is
     * refreshed after this flow.
     */
    private static final int SOCIAL_CONNECT_REQUEST_CODE = 474;
    /**
     * Caption limit shown in maxCharLabel and checked by checkTextForValidation. Going over it
     * only shows a toast; validate does not check the length.
     */
    private static int MAX_TWITTER_CHARS = 220;
    private Long campaignId;
    /**
     * From the arguments with default 0. dismissThis acts only on a non-null, nonzero value.
     */
    private Long checkinActivityId;
    @BindView(R.id.b_submit) Button submit;
    @BindView(R.id.ll_share_social) View shareSocialRootContainer;
    @BindView(R.id.sw_twitter) Switch twitterSwitch;
    @BindView(R.id.rl_twitter_selection) View twitterSelectionContainer;
    @BindView(R.id.et_share_text)EditText textForShare;
    @BindView(R.id.tv_max_char)TextView maxCharLabel;
    @BindView(R.id.iv_upload_photo) ImageView uploadPhotoImageButton;
    /**
     * Set by SocialConnectionsLoadedEvent and false until then, so validate asks the user to
     * connect if Twitter is switched on before the list loads.
     */
    private boolean bThisUserIsTwitterConnected;
    /**
     * Twitter entry kept only while it reports unconnected. Its start and complete URLs drive
     * onTwitterConnectClicked, and it is saved across recreation.
     */
    private AccountsMeSocialsConnection connectTwitter;
    private boolean fromCheckin;
    /**
     * Current source image, replaced by previewCapturedImage. While it is null, validate refuses
     * to submit.
     */
    private Uri imageUri;
    private Long photoId;
    /**
     * Server path from UploadedImagePathEvent. It is reset to null for each new image, so submit
     * waits for the latest upload.
     */
    private String uploadedFilePath;
    private AccountsMeSocialsConnection connectFb;

    /**
     * Appends the stored access token as a query parameter, using '&' when the URL already has a
     * query. Example: ".../connect?x=1" becomes ".../connect?x=1&" + param + token, while
     * ".../connect" becomes ".../connect?" + param + token.
     */
    private String addParameters(String url) {
        String sreturn = null;
        if (url.contains("?"))
            sreturn = url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        else
            sreturn = url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        return sreturn;
    }
    /**
     * Warns only while the Twitter row is visible and the switch is on. With the limit of 220, a
     * 221-character caption shows the toast and a 220-character one does not.
     */
    private void checkTextForValidation(){
        if(twitterSelectionContainer.getVisibility() == View.VISIBLE && twitterSwitch.isChecked()) {
            if (textForShare.getText().toString().length() > MAX_TWITTER_CHARS) {
                Toast.makeText(getActivity(), getString(R.string.too_many_characters), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Closes the dialog first. For a check-in with a nonzero id it then submits a BadgeActivity
     * that needs no approval, and clears the id so a second dismissal does not submit again.
     */
    private void dismissThis() {
        SocialShareDialogFragment.this.dismiss();
        if (checkinActivityId != null && !checkinActivityId.equals(0L)) {
            BadgeActivity badgeActivity = new BadgeActivity();
            badgeActivity.id = checkinActivityId;
            badgeActivity.requires_approval = false;
            ActivityApi.getInstance().submitActivity(badgeActivity, new ActivityRequest());
            fromCheckin = false;
            checkinActivityId = null;
        }
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public interface NewInspirationShareListener {
        void onNewSharePosted(CampaignShare share);
    }
    /**
     * Photo-share variant: there is no from_checkin flag, so onCreate reads image_uri. campaignId
     * must be non-null because putLong unboxes it.
     */
    public static SocialShareDialogFragment newInstance(Uri imageUri,final Long campaignId) {
        SocialShareDialogFragment shareDialogFragment = new SocialShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("image_uri", imageUri);
        args.putLong("campaign_id",campaignId);
        shareDialogFragment.setArguments(args);
        return shareDialogFragment;
    }
    /**
     * connectTwitter stays null until connections load and report Twitter as unconnected. Before
     * that, only the error toast is shown.
     */
    private void onTwitterConnectClicked() {
        if (connectTwitter != null) {

            startWebViewAction(connectTwitter.getStartUrl(), connectTwitter.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Bound to the Twitter switch. INVISIBLE hides the counter but keeps its layout space.
     */
    @OnCheckedChanged
    void checked_change(){
        if(twitterSwitch.isChecked()){
            maxCharLabel.setVisibility(View.VISIBLE);
        }else {
            maxCharLabel.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick
    void closeClicked() {
        dismissThis();
    }
    /**
     * Runs on every caption change. It shows "n / 220", turns red once the length reaches the
     * limit (>=) and gray below it, then checks for the toast. At exactly 220 the label is red but
     * no toast appears, because the toast needs more than 220.
     */
    @OnTextChanged
    public void et_share_text(){
        maxCharLabel.setText( String.format(Locale.getDefault(),"%d / %d",textForShare.getText().toString().length(), MAX_TWITTER_CHARS));
        maxCharLabel.setTextColor((textForShare.getText().toString().length()>=MAX_TWITTER_CHARS)?ContextCompat.getColor(getBaseActivity(),R.color.fail_red):ContextCompat.getColor(getBaseActivity(),R.color.gray));
        checkTextForValidation();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 124: result of the image picker
        if (requestCode == 124 && data != null) {
            previewCapturedImage(data.getData());
        } else {
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check-in variant sets from_checkin and stores no image_uri, so imageUri stays null
        // and validate will ask for a photo.
        if ((getArguments() != null)) {
            campaignId = getArguments().getLong("campaign_id");
            checkinActivityId = (getArguments().getLong("checkinActivityId", 0L));
            fromCheckin = getArguments().getBoolean("from_checkin", false);
            if (!fromCheckin) {
                imageUri = getArguments().getParcelable("image_uri");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog content is set. requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_share_dialog, container, false);
        ButterKnife.bind(this, view);
        // Registers only once, so a recreated view does not register the same fragment twice.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // Restores what onSaveInstanceState stored. Setting the text fires the already bound
        // watcher, which refreshes the counter.
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("typed_text");
            if (text != null) textForShare.setText(text);
            if (savedInstanceState.containsKey("connectTwitter"))
                connectTwitter = savedInstanceState.getParcelable("connectTwitter");
            if (savedInstanceState.containsKey("connectFb"))
                connectFb = savedInstanceState.getParcelable("connectFb");
        }
        // Re-previews and re-uploads the current image each time the view is created. A null
        // imageUri does nothing.
        previewCapturedImage(imageUri);
        textForShare.setHint(R.string.write_your_caption);
        twitterSelectionContainer.setVisibility(View.VISIBLE);
        twitterSwitch.setEnabled(true);
        if(twitterSelectionContainer.getVisibility() == View.VISIBLE){
            // Starts the counter from the restored text, for example "0 / 220" when the caption is
            // empty.
            maxCharLabel.setText( String.format(Locale.getDefault(),"%d / %d",textForShare.getText().toString().length(), MAX_TWITTER_CHARS));
        }else {
            maxCharLabel.setVisibility(View.INVISIBLE);
        }
        // Stays up until SocialConnectionsLoadedEvent or SocialConnectionsErrorEvent dismisses it.
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView, so events stop arriving once the views are
        // gone.
        Application.getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows the server's message when it is non-empty, or a fixed text otherwise. The dialog's
     * click handler sends a back press to the host activity.
     */
    public void onEvent(SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();

        if(event != null &&
                event.error != null &&
                !TextUtils.isEmpty(event.error.getMessage())) {
            DialogUtils.showDialog(getBaseActivity(),
                    null,
                    event.error.getMessage(),
                    false,
                    (dialog, which) -> getBaseActivity().onBackPressed());
        } else {
            DialogUtils.showDialog(getBaseActivity(),
                    null,
                    "There was a problem loading your Social Impact information...",
                    false,
                    (dialog, which) -> getBaseActivity().onBackPressed());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null connection entries are stored; onCreateView checks containsKey before
        // reading them back.
        outState.putString("typed_text", textForShare.getText().toString());
        if (connectFb != null)
            outState.putParcelable("connectFb", connectFb);
        if (connectTwitter != null)
            outState.putParcelable("connectTwitter", connectTwitter);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizes the window once the dialog exists, filling the screen in both directions.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }
    /**
     * Stores the URI, takes its path, shows a circular thumbnail when the fragment is attached and
     * bound, clears the previous upload path and starts the upload. It returns the path, or null
     * for a null or empty URI. Any exception is printed and swallowed.
     */
    public String previewCapturedImage(Uri imageUri) {
        String filePath = null;
        if(imageUri != null) {
            try {
                this.imageUri = imageUri;

                if (imageUri.toString().length() > 0) {
                    filePath = imageUri.getPath();
                }

                if (isAdded() && uploadPhotoImageButton != null) {
                    ImageLoader.with(this)
                            .load(new File(filePath))
                            .placeholder(R.drawable.user_white_ic)
                            .error(R.drawable.user_white_ic)
                            .circleCrop()
                            .into(uploadPhotoImageButton);
                }
                // Cleared before the new upload starts, so submitClicked refuses until this
                // upload's UploadedImagePathEvent arrives.
                uploadedFilePath = null;
                CampaignApi.getInstance().uploadImage(this.imageUri, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }
    @OnClick
        void selectPhotoClicked() {
        // Registers this fragment for the host's picture-dialog callbacks before opening the
        // picker with request code 124, the code onActivityResult checks.
        getBaseActivity().setFragmentCallsForPictureDialog(this);
        Application.getCurrentActivity().openImagePicker("", 124, null, null, true, false);
    }

    private NewInspirationShareListener newInspirationShareListener;
    public void setNewInspirationShareListener(NewInspirationShareListener newInspirationShareListener) {
        this.newInspirationShareListener = newInspirationShareListener;
    }
    public void startWebViewAction(String startUrl, String completeUrl, final int requestCode) {
        if (getBaseActivity() != null) {
            final Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
            startUrl = addParameters(startUrl);
            completeUrl = completeUrl.replace("www.staging", "staging");
            //opens social connect in full screen
            intent.putExtra("URL_TO_OPEN", startUrl);
            intent.putExtra("URL_TO_STOP", completeUrl);
            intent.putExtra("fullscreen", true);
            startActivityForResult(intent, requestCode);
        }
    }
    @OnClick
    public void submitClicked(){
        // Order matters: validate first, then require the upload path, and only then show progress
        // and send the path and the caption.
        if (validate()) {
            if (uploadedFilePath == null) {
                DialogUtils.showDialog(getBaseActivity(), null, getString(R.string.upload_photo_before_post), false, null);
                return;
            }
            getBaseActivity().showProgressDialog();
            SendUploadedImagePathRequest sendUploadedImagePathRequest = new SendUploadedImagePathRequest(uploadedFilePath, textForShare.getText().toString());
            CampaignApi.getInstance().sendUploadedImagePath(campaignId,sendUploadedImagePathRequest);
        }
    }
    /**
     * Checks in order: an image exists, Twitter is connected if its switch is on, and the caption
     * is non-empty. The first failure shows a dialog and returns false; the Twitter dialog's
     * button starts the connect flow.
     */
    public boolean validate() {

        if (imageUri == null) {
            DialogUtils.showDialog(getBaseActivity(), null, getString(R.string.upload_photo_before_post), false, null);
            return false;
        }

        if (twitterSwitch.isChecked() && !bThisUserIsTwitterConnected) {
            DialogUtils.showDialog(getBaseActivity(),
                    null,
                    getString(R.string.campaign_share_no_social_connection_tw),
                    true,
                    (dialog, which) -> onTwitterConnectClicked());
            return false;
        }

        if (TextUtils.isEmpty(textForShare.getText().toString())) {
            DialogUtils.showDialog(getBaseActivity(), null, getString(R.string.campaign_error_share_length_text), false, null);
            return false;
        }
        return true;
    }
    /**
     * Check-in variant: it sets from_checkin and stores no image. Both ids must be non-null
     * because putLong unboxes them.
     */
    public static SocialShareDialogFragment newInstance(final Long campaignId, final Long checkinActivityId) {
        SocialShareDialogFragment shareDialogFragment = new SocialShareDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_checkin", true);
        args.putLong("campaign_id",campaignId);
        args.putLong("checkinActivityId", checkinActivityId);
        shareDialogFragment.setArguments(args);
        return shareDialogFragment;
    }
    //----------------------------------------- EVENTS -------------------------------------------//
    public void onEvent(ConnectingEvent event) {
        Application.showProgressDialog();
    }
    /**
     * Copies the shared completeUrl into each connection that has a provider. For a "twitter"
     * entry it sets the flag and keeps the entry only when unconnected, so if there are several
     * Twitter entries the last one wins. The controls are revealed even when the data is null.
     */
    public void onEvent(final SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        if (event.data != null && event.data.connections != null) {
            for (AccountsMeSocialsConnection connection: event.data.connections) {
                if (!TextUtils.isEmpty(connection.provider)) {
                    connection.completeUrl = event.data.completeUrl;

                    if (connection.provider.compareTo("twitter") == 0) {
                        if (connection.connected) {
                            bThisUserIsTwitterConnected = true;
                        } else {
                            bThisUserIsTwitterConnected = false;
                            connectTwitter = connection;
                        }
                    }
                }
            }
        }
        shareSocialRootContainer.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        uploadPhotoImageButton.setVisibility(View.VISIBLE);
    }

    public void onEvent(ShareDismissedEvent shareDismissedEvent) {
        Application.dismissProgressDialog();
        // Dismissing first also submits any pending check-in. The share built after it uses the
        // current user, the image URI string and the caption, and the listener must have been set
        // beforehand.
        dismissThis();
        CampaignShare campaignShare = new CampaignShare();
        Author author = new Author();
        author.setPictureUrl(AppUtils.getProfileImageUrl());
        author.first_name = AppUtils.getCurrentUser().firstName;
        author.last_name = AppUtils.getCurrentUser().lastName;
        author.id = AppUtils.getUserId(getContext());
        campaignShare.author = author;
        campaignShare.contentImage = imageUri.toString();
        campaignShare.contentText = textForShare.getText().toString();
        newInspirationShareListener.onNewSharePosted(campaignShare);
    }

    public void onEvent(final ShareErrorEvent shareErrorEvent) {
        Application.dismissProgressDialog();
        Toast.makeText(getActivity(), "There was an error occured when sharing your caption", Toast.LENGTH_LONG).show();
    }
    public void onEvent(final UploadedImagePathEvent sendUploadedImagePathEvent) {
        // Once this arrives, submitClicked can send the path.
        uploadedFilePath = sendUploadedImagePathEvent.payload;
    }
    public void onEvent(final PhotoUploadedEvent sendSharePhotoEvent) {
        photoId = sendSharePhotoEvent.payload.id;
        final SharePhotoInSocialRequest sharePhotoInSocialRequest = new SharePhotoInSocialRequest();
        // Adds "twitter" to the providers only when the switch is on at the moment the upload
        // event arrives.
        if (twitterSwitch.isChecked()) {
            sharePhotoInSocialRequest.providers.add("twitter");
        }
        sharePhotoInSocialRequest.text = textForShare.getText().toString();
        Application.showProgressDialog();
        ApiClient2.getInstance().sharePhotoInSocial(photoId, sharePhotoInSocialRequest);
    }
    public void onEvent(final PhotoShareFailedEvent sharePhotoFailedEvent) {
        Application.dismissProgressDialog();
        // Dismissing also submits any pending check-in before the error toast is shown.
        dismissThis();
        Toast.makeText(getActivity(), R.string.error_share_photo, Toast.LENGTH_LONG).show();
    }

}
