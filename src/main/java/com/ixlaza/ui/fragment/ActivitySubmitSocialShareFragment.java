/*
 * Runs the screen where a user shares a campaign activity to Facebook, Twitter or both.
 * onCreateView reads the ActivityShareSocial data to show the provider rows, the required hashtags
 * and handles, and a caption hint, then asks ApiClient for the user's social connections. The
 * SocialConnectionsLoadedEvent handler records which providers are connected and stores connect
 * details on the connect buttons, and showScreen then shows either the connect panel or the share
 * panel. Switch changes, caption edits and picked images all end in runValidation, which sets the
 * bottom error and the submit button state. On submit, validate checks the form and getRequest
 * builds the ActivityRequestShareSocial.
 */
package com.ixlaza.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.ConnectingEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestShareSocial;
import com.ixlaza.model.campaign.activity.ActivityShareSocial;
import com.ixlaza.model.campaign.activity.ActivitySocialProvider;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.io.File;

/**
 * Casts the inherited activity to ActivityShareSocial throughout, so any other activity type would
 * throw a ClassCastException as soon as the view is built.
 */
public class ActivitySubmitSocialShareFragment extends ActivitySubmitFragment {

    /**
     * Request code passed to startWebViewAction for both connect buttons; onActivityResult matches
     * it to reload the connections after the web flow returns.
     */
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;
    @BindView(R.id.sw_facebook) Switch facebookSwitch;
    @BindView(R.id.rl_facebook_selection) View facebookSelectionContainer;
    @BindView(R.id.sw_twitter) Switch twitterSwitch;
    @BindView(R.id.rl_twitter_selection) View twitterSelectionContainer;

    @BindView(R.id.rl_photo_required) View photoRequiredContainer;
    @BindView(R.id.tv_required_tags) TextView requiredTagsLabel;
    @BindView(R.id.iv_upload_photo) ImageView uploadPhotoImageButton;
    @BindView(R.id.iv_image_edited) ImageView editedImage;
    ImageView addPhotoImage;
    /* Connect to Social */
    @BindView(R.id.ll_connect_social) View connectSocialRootContainer;
    @BindView(R.id.btn_connect_twitter) Button connectTwitter;
    @BindView(R.id.btn_connect_fb) Button connectFb;

    /* Share to Social */
    @BindView(R.id.ll_share_social) View shareSocialRootContainer;
    @BindView(R.id.tv_share_title) TextView titleLabel;
    @BindView(R.id.et_share_text) EditText textForShare;
    @BindView(R.id.iv_facebook_lock) ImageView facebookLock;
    @BindView(R.id.iv_twitter_lock) ImageView twitterLock;
    @BindView(R.id.tv_max_char) TextView maxCharLabel;
    @BindView(R.id.iv_generic_share) ImageView topImage;
    @BindView(R.id.sv_container) ScrollView scrollContainer;

    /**
     * Set in previewCapturedImage once a picked image has a path. getRequest sends
     * uploadedFilePath only when this is true and there is no topImageUrl, and validate needs it
     * when the activity requires a picture.
     */
    private boolean bImageCaptured = false;

    /**
     * The two required flags lock a switch on. The two connected flags come from the last
     * SocialConnectionsLoadedEvent and decide the outcome of showScreen and validate.
     * reconnectFacebook is set when the status reason mentions an expired session, and it makes
     * Facebook count as not connected.
     */
    private boolean twitterRequired, facebookRequired, bThisUserIsTwitterConnected, bThisUserIsFacebookConnected, reconnectFacebook;
    /**
     * When set before onCreateView, the image at this URL is shown at the top, the upload button
     * is hidden, and getRequest sends this URL as the file instead of a captured image.
     */
    private String topImageUrl;
    /**
     * Null until the first keyboard callback, so the first time the keyboard is shown always
     * counts as a change.
     */
    private Boolean lastKeyboardState;
    /**
     * The caption limit is enforced only while the Twitter row is visible and its switch is on;
     * the counter label shows the same number.
     */
    private static int MAX_TWITTER_CHARS = 280;

    /**
     * When both switches are off, submit is disabled with a prompt; otherwise it is relabelled and
     * enabled. runValidation runs last and may disable submit again because of a content error.
     */
    private void changeSubmitStateWithSocial() {
        if (!facebookSwitch.isChecked() && !twitterSwitch.isChecked()) {
            submit.setText(getString(R.string.share_at_least_one));
            submit.setEnabled(false);
        } else {
            submit.setText(getString(R.string.share_my_post));
            submit.setEnabled(true);

            if (TextUtils.isEmpty(requiredTagsLabel.getText().toString().replace(" ", ""))) {
                submit.setEnabled(true);
                submit.setText(getString(R.string.share_my_post));
            }
        }

        runValidation();
    }

    /**
     * Checks run in order: photo, then Twitter length, then tags, then handles. Each later failure
     * replaces the earlier message, and the tag and handle checks are skipped when the length
     * check fails. Example: tags "Summer, Fun" with caption "#summer trip" fail because "#fun" is
     * missing. Matching is a case-insensitive substring test, so "#funny" also satisfies "#Fun".
     */
    private void runValidation() {
        String newText = textForShare.getText().toString();
        String errorMessage = null;

        // The photo error applies only when the activity sets photo_required and the host activity
        // has no fileUri yet.
        if (((ActivityShareSocial) activity).data.photo_required != null && ((ActivityShareSocial) activity).data.photo_required &&
                getActivitiesActivity().fileUri == null) {
            errorMessage = getString(R.string.photo_required_validation_error);
        }

        if (twitterSelectionContainer.getVisibility() == View.VISIBLE && twitterSwitch.isChecked()
                && newText.length() > MAX_TWITTER_CHARS) {
            errorMessage = getString((R.string.too_many_characters));
        } else {
            String[] tags = null;
            String[] handles = null;

            if (((ActivityShareSocial) activity).data.tags != null) {
                tags = ((ActivityShareSocial) activity).data.tags.split(",");
                for (String tag : tags) {
                    if (!newText.toLowerCase().contains("#" + tag.trim().toLowerCase())) {
                        errorMessage = getString(R.string.use_tag_required);
                        break;
                    }
                }
            }

            if (((ActivityShareSocial) activity).data.handles != null) {

                handles = ((ActivityShareSocial) activity).data.handles.split(",");

                for (String tag : handles) {
                    if (!newText.toLowerCase().contains("@" + tag.trim().toLowerCase())) {
                        errorMessage = getString(R.string.use_tag_required);
                        break;
                    }
                }
            }
        }

        if (errorMessage != null) {
            getBaseActivity().showBottomError(errorMessage);
            submit.setEnabled(false);
        } else {
            getBaseActivity().hideBottomError();
            // With no error, submit is enabled only if at least one switch is on, the same rule
            // that changeSubmitStateWithSocial applies.
            submit.setEnabled(facebookSwitch.isChecked() || twitterSwitch.isChecked());
        }
    }

    /**
     * Opens the host image picker with the same arguments used by the upload button.
     */
    public void addPhotoClicked() {
        getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic),
                100, activity.id, null, true, false, true);

    }

    /**
     * A required provider can't be switched off: after the popup the switch is forced back on.
     * Otherwise the submit state is recomputed.
     */
    public void facebookCheckedChanged() {

        if (facebookRequired && !facebookSwitch.isChecked()) {
            getBaseActivity().createDialogPopup("Facebook is required!", "This activity requires that you share on Faceboook so you can’t turn it off.",
                    getString(R.string.ok_got_it), null);
            facebookSwitch.setChecked(true);
        } else {
            changeSubmitStateWithSocial();
        }
    }

    /**
     * Builds the submit payload from the current view state. backend lists the checked providers
     * separated by a comma, so both switches on gives "facebook,twitter"; with neither on, backend
     * is left unset. A top image URL takes priority over a captured image, and a captured image
     * fills both picture and file.
     */
    @Override
    public ActivityRequest getRequest() {

        ActivityRequestShareSocial req = new ActivityRequestShareSocial();

        if (topImageUrl != null) {
            req.file = topImageUrl;
        } else if (bImageCaptured) req.picture = req.file = uploadedFilePath;

        if (facebookSwitch.isChecked() && twitterSwitch.isChecked()) {
            req.backend = "facebook,twitter";
        } else if (facebookSwitch.isChecked()) {
            req.backend = "facebook";
        } else if (twitterSwitch.isChecked()) {
            req.backend = "twitter";
        }

        req.facebook = facebookSwitch.isChecked();
        req.twitter = twitterSwitch.isChecked();
        req.message = textForShare.getText().toString();

        return req;
    }

    @OnClick(R.id.iv_upload_photo)
    public void iv_upload_photo() {
        getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic),
                100, activity.id, null, true, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return with the connect request code reloads the connections, whatever the result
        // code. A cancelled connect therefore also refreshes the screen through
        // SocialConnectionsLoadedEvent.
        if (requestCode == SOCIAL_CONNECT_REQUEST_CODE) {
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    /**
     * Restores the saved activity and typed text before the null check on activity, so a recreated
     * fragment keeps its data. If there is still no activity, the host goes back and the screen is
     * not built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activity_submit_socialshare, container, false);
        ButterKnife.bind(this, view);
        init(view);
        if (savedInstanceState != null) {
            this.activity = (ActivityShareSocial) savedInstanceState.getParcelable("activity");
            String typed = savedInstanceState.getString("typed_text");
            if (typed != null) {
                textForShare.setText(typed);
            }
        }

        final View.OnClickListener imagePickerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic),
                        100, activity.id, null, true, false, true);
            }
        };

        if (activity == null) {
            getBaseActivity().onBackPressed();
        } else {
            titleLabel.setText(new TextFormatter().format(activity.getTitle()));

            if (this.activity.getDescription() != null)
                AppUtils.loadHtml(description, this.activity.getDescription());

            // Builds the label and the hint from the comma-separated tags and handles. For
            // example, tags "Summer, Fun" with handle "brand" give "#Summer #Fun @brand ".
            String requiredTagsString = "";

            if (((ActivityShareSocial) activity).data.tags != null) {
                String[] tags = ((ActivityShareSocial) activity).data.tags.split(",");

                for (String tag : tags) {
                    requiredTagsString += "#" + tag.trim() + " ";
                }
            }

            if (((ActivityShareSocial) activity).data.handles != null) {

                String[] handles = ((ActivityShareSocial) activity).data.handles.split(",");

                for (String tag : handles) {
                    requiredTagsString += "@" + tag.trim() + " ";
                }
            }
            requiredTagsLabel.setText(requiredTagsString);
            textForShare.setHint("Write your caption... " + requiredTagsString);

            // An expired-session status reason makes the connection handler treat Facebook as not
            // connected, even when the server reports it as connected.
            if (!TextUtils.isEmpty(((ActivityShareSocial) activity).getStatusReason())) {
                if (((ActivityShareSocial) activity).getStatusReason().contains("session has expired")) {
                    reconnectFacebook = true;
                }
            }

            // Each listed provider shows its row and turns its switch on. Whether the row is
            // locked depends on a substring match against backends_required.
            if (((ActivityShareSocial) activity).data != null && ((ActivityShareSocial) activity).data.providers != null) {
                for (ActivitySocialProvider provider : ((ActivityShareSocial) activity).data.providers) {
                    if (provider.provider.compareToIgnoreCase("twitter") == 0) {
                        twitterSelectionContainer.setVisibility(View.VISIBLE);
                        twitterSwitch.setChecked(true);
                        twitterRequired = !TextUtils.isEmpty(((ActivityShareSocial) activity).data.backends_required)
                                && ((ActivityShareSocial) activity).data.backends_required.contains("twitter");

                        if (twitterRequired) {
                            twitterLock.setVisibility(View.VISIBLE);
                            twitterSwitch.setChecked(true);
                        }
                    } else if (provider.provider.compareToIgnoreCase("facebook") == 0) {
                        facebookSelectionContainer.setVisibility(View.VISIBLE);
                        facebookSwitch.setChecked(true);
                        facebookRequired = !TextUtils.isEmpty(((ActivityShareSocial) activity).data.backends_required)
                                && ((ActivityShareSocial) activity).data.backends_required.contains("facebook");

                        if (facebookRequired) {
                            facebookLock.setVisibility(View.VISIBLE);
                            facebookSwitch.setChecked(true);
                        }
                    }
                }

                // When only one provider row is visible, that provider becomes required and
                // locked, so the user can't switch off the only option. When both rows or neither
                // are visible, the flags from backends_required stay as they are.
                if (facebookSelectionContainer.getVisibility() == View.VISIBLE && twitterSelectionContainer.getVisibility() == View.GONE) {
                    facebookRequired = true;
                    facebookLock.setVisibility(View.VISIBLE);
                    facebookSwitch.setChecked(true);
                } else if (facebookSelectionContainer.getVisibility() == View.GONE && twitterSelectionContainer.getVisibility() == View.VISIBLE) {
                    twitterRequired = true;
                    twitterLock.setVisibility(View.VISIBLE);
                    twitterSwitch.setChecked(true);
                }

                // The character counter appears only when Twitter is offered, and it starts from
                // the length of any restored text.
                if (twitterSelectionContainer.getVisibility() == View.VISIBLE) {
                    maxCharLabel.setText(textForShare.getText().toString().length() + " / " + MAX_TWITTER_CHARS);
                } else {
                    maxCharLabel.setVisibility(View.GONE);
                }
            }

            // A server placeholder replaces the built hint. Only when there is no placeholder is
            // the server message used as prefilled text, and that overwrites any restored typed
            // text.
            if (!TextUtils.isEmpty(((ActivityShareSocial) activity).data.placeholder)) {
                textForShare.setHint(((ActivityShareSocial) activity).data.placeholder);
            } else if (!TextUtils.isEmpty(((ActivityShareSocial) activity).data.message)) {
                textForShare.setText(((ActivityShareSocial) activity).data.message);
            }

            // The result arrives as SocialConnectionsLoadedEvent or SocialConnectionsErrorEvent,
            // and that event decides which panel is shown.
            ApiClient.getInstance().loadSocialConnections();
        }

        if (topImageUrl != null) {
            // The image loads with the memory cache skipped, and the upload button is hidden
            // because the top image is fixed.
            com.ixlaza.GlideRequest<Drawable> drawableDRequest = ImageLoader.with(getBaseActivity()).load(topImageUrl);
            drawableDRequest.skipMemoryCache(true);
            drawableDRequest.into(topImage);
            uploadPhotoImageButton.setVisibility(View.GONE);
        }

        KeyboardUtils.addKeyboardToggleListener(getBaseActivity(), new KeyboardUtils.KeyboardToggleListener() {

            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // This scrolls each time the keyboard changes to shown. lastKeyboardState follows
                // every show and hide.
                boolean changed = lastKeyboardState == null || lastKeyboardState.booleanValue() != isVisible;
                lastKeyboardState = isVisible;
                if (isVisible && changed) {
                    // Posting to the view's queue runs the scroll after pending layout work, so it
                    // reaches the bottom of the resized container.
                    scrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollContainer.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the event bus and removes the keyboard listener before the views are
        // released, so later callbacks can't touch views that are no longer bound.
        Application.getEventBus().unregister(this);
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroyView();
    }

    /**
     * Both branches show an error whose button sends the user back, because the screen can't
     * decide between its panels without connection data.
     */
    public void onEvent(SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();

        if (event == null || event.error == null || event.error.getMessage() == null) {
            getBaseActivity().showError("There was a problem loading your social connections...", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    public void onFacebookConnectClicked() {
        // The tag is set only in onEvent(SocialConnectionsLoadedEvent) for a provider that still
        // needs connecting. Without it there is no URL to open.
        if (connectFb.getTag() != null) {
            AccountsMeSocialsConnection connection = (AccountsMeSocialsConnection) connectFb.getTag();
            startWebViewAction(connection.getStartUrl(), connection.getCompleteUrl(),
                    SOCIAL_CONNECT_REQUEST_CODE);
        } else {
            Toast.makeText(getBaseActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the activity and the caption under the keys that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        outState.putString("typed_text", textForShare.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Works the same way as the Facebook handler, using the connection stored on connectTwitter by
     * the connections handler.
     */
    public void onTwitterConnectClicked() {
        if (connectTwitter.getTag() != null) {
            AccountsMeSocialsConnection connection = (AccountsMeSocialsConnection) connectTwitter.getTag();
            startWebViewAction(connection.getStartUrl(), connection.getCompleteUrl(),
                    SOCIAL_CONNECT_REQUEST_CODE);
        } else {
            Toast.makeText(getBaseActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records the picked file's path and shows it in the edited image when the activity requires a
     * picture, or in the upload button otherwise, then revalidates. Load exceptions are caught and
     * printed. The returned path is null when the Uri is null or its string is empty.
     */
    @Override
    public String previewCapturedImage(Uri fileUri) {

        String selectedImagePath = null;

        try {

            if (fileUri != null) {
                if (fileUri.toString().length() > 0)
                    selectedImagePath = fileUri.getPath();

                if (selectedImagePath != null) bImageCaptured = true;

                File file = new File(selectedImagePath);

                com.ixlaza.GlideRequest<Drawable> drawableRequest = ImageLoader.with(getBaseActivity()).load(file);
                drawableRequest.placeholder(R.drawable.user_white_ic);
                drawableRequest.error(R.drawable.user_white_ic);
                drawableRequest.skipMemoryCache(true);
                drawableRequest.into(((ActivityShareSocial) activity).data.picture ? editedImage : uploadPhotoImageButton);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        runValidation();

        return selectedImagePath;
    }

    /**
     * Reloads the connections; the loaded event then runs showScreen again.
     */
    public void refreshSocialConnectState() {
        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * Must be called before onCreateView for the image to appear there; showScreen also reads this
     * value later.
     */
    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    /**
     * Rebuilds the label from the tags and handles not yet in the caption, updates the counter and
     * revalidates. Example: tags "Summer, Fun" with caption "Hello #SUMMER" leave "#Fun " in the
     * label. The counter turns red from 280 characters, one character before the length error,
     * which needs more than 280.
     */
    public void shareTextChanged() {
        String[] tags = null;
        String[] handles = null;

        if (((ActivityShareSocial) activity).data.tags != null) {
            tags = ((ActivityShareSocial) activity).data.tags.split(",");
        }
        if (((ActivityShareSocial) activity).data.handles != null) {
            handles = ((ActivityShareSocial) activity).data.handles.split(",");
        }

        String requiredTagsString = "";

        String currentText = textForShare.getText().toString();

        if (tags != null) {
            for (String tag : tags) {
                if (!currentText.toLowerCase().contains("#" + tag.trim().toLowerCase())) {
                    requiredTagsString += "#" + tag.trim() + " ";
                }
            }
        }

        if (handles != null) {
            for (String tag : handles) {
                if (!currentText.toLowerCase().contains("@" + tag.trim().toLowerCase())) {
                    requiredTagsString += "@" + tag.trim() + " ";
                }
            }
        }

        requiredTagsLabel.setText(requiredTagsString);
        maxCharLabel.setText((textForShare.getText().toString().length()) + " / " + MAX_TWITTER_CHARS);

        maxCharLabel.setTextColor(textForShare.getText().toString().length() >= MAX_TWITTER_CHARS ?
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.fail_red) :
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.gray));

        runValidation();
    }

    /**
     * Shows the connect panel when a required provider isn't connected or when neither provider is
     * connected. Each connect button appears only for a provider whose row is visible and who
     * isn't connected. Example: only Facebook offered, so made required, and not connected gives
     * the connect panel with just the Facebook button.
     */
    public void showScreen() {
        if ((!bThisUserIsFacebookConnected && facebookRequired) ||
                (!bThisUserIsTwitterConnected && twitterRequired) ||
                (!bThisUserIsTwitterConnected && !bThisUserIsFacebookConnected)) {
            connectSocialRootContainer.setVisibility(View.VISIBLE);
            shareSocialRootContainer.setVisibility(View.GONE);

            connectFb.setVisibility((!bThisUserIsFacebookConnected && facebookSelectionContainer.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
            connectTwitter.setVisibility((!bThisUserIsTwitterConnected && twitterSelectionContainer.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
            getBaseActivity().hideBottomError();
        } else {
            connectSocialRootContainer.setVisibility(View.GONE);
            shareSocialRootContainer.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);

            // When a picture is required, the photo container replaces the top image and the
            // upload button. A top image URL then overrides both cases.
            if (((ActivityShareSocial) activity).data.picture) {
                photoRequiredContainer.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                uploadPhotoImageButton.setVisibility(View.GONE);
            } else {
                photoRequiredContainer.setVisibility(View.GONE);
                topImage.setVisibility(View.VISIBLE);
                uploadPhotoImageButton.setVisibility(View.VISIBLE);
            }

            if (topImageUrl != null) {
                photoRequiredContainer.setVisibility(View.GONE);
                topImage.setVisibility(View.VISIBLE);
                uploadPhotoImageButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same lock rule as the Facebook handler; in addition, the character counter shows and hides
     * with the Twitter switch.
     */
    public void twitterCheckedChanged() {

        if (twitterRequired && !twitterSwitch.isChecked()) {
            getBaseActivity().createDialogPopup("Twitter is required!", "This activity requires that you share on Twitter so you can’t turn it off.",
                    getString(R.string.ok_got_it), null);
            twitterSwitch.setChecked(true);
        } else {
            changeSubmitStateWithSocial();

            if (twitterSwitch.isChecked()) {
                maxCharLabel.setVisibility(View.VISIBLE);
            } else {
                maxCharLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks in this order: Facebook on but not connected, then Twitter on but not connected, then
     * empty caption. The first two show a dialog whose button clicks the matching connect button.
     * With a caption present and a picture required, the result depends only on bImageCaptured,
     * and the false case shows no error.
     */
    @Override
    public boolean validate() {

        if (facebookSwitch.isChecked() && !bThisUserIsFacebookConnected) {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_fb), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    connectFb.performClick();
                }
            });
        } else if (twitterSwitch.isChecked() && !bThisUserIsTwitterConnected) {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_tw), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    connectTwitter.performClick();
                }
            });
        } else if (!AppUtils.isNullOrEmpty(textForShare.getText().toString())) {

            if (((ActivityShareSocial) activity).data.picture) {// Photo Required
                if (bImageCaptured) return true;
                else return false;
            } else {
                return true;
            }
        } else {
            getBaseActivity().showError(getString(R.string.campaign_error_share_length_text), false, null);
        }
        return false;
    }

    @Override
    protected String getValidationError() {
        return null;
    }

    /**
     * Shows the global progress dialog; both connection result handlers dismiss it.
     */
    public void onEvent(ConnectingEvent errorEvent) {

        Application.showProgressDialog();
    }


    /**
     * Copies the response's completeUrl onto each connection so a connect button's tag holds both
     * URLs. Provider names are matched case-sensitively here, unlike in onCreateView. A provider
     * counts as connected only when it is connected and not flagged for reconnect; otherwise its
     * connection becomes the button's tag. A provider missing from the list keeps its previous
     * flag. showScreen then picks the panel.
     */
    public void onEvent(SocialConnectionsLoadedEvent responseEvent) {

        Application.dismissProgressDialog();

        AccountsMeSocialData socialConnections = responseEvent.data;

        if (socialConnections != null && socialConnections != null) {
            if (socialConnections.connections != null) {
                for (AccountsMeSocialsConnection connection : socialConnections.connections) {

                    if (!AppUtils.isNullOrEmpty(connection.provider)) {
                        connection.completeUrl = responseEvent.data.completeUrl;

                        if (connection.provider.compareTo("twitter") == 0) {
                            if (connection.connected && !connection.reconnect) {
                                bThisUserIsTwitterConnected = true;
                            } else {
                                bThisUserIsTwitterConnected = false;
                                connectTwitter.setTag(connection);
                            }
                        } else if (connection.provider.compareTo("facebook") == 0) {
                            if (connection.connected && !connection.reconnect && !reconnectFacebook) {
                                bThisUserIsFacebookConnected = true;
                            } else {
                                bThisUserIsFacebookConnected = false;
                                connectFb.setTag(connection);
                            }
                        }
                    }
                }
            }
        }

        showScreen();
    }
}
