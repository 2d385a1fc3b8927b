/*
 * Builds the screen where a user shares a caption, and optionally a photo, to Facebook and/or
 * Twitter to complete a campaign activity. onCreateView fills the form from the activity's data
 * (tags, handles, offered providers, required backends) and asks ApiClient to load the user's
 * social connections. The resulting bus events, unregistered in onDestroyView, set the connected
 * flags, and showScreen then chooses between the connect panel and the share panel. Text edits and
 * switch toggles go through changeSubmitStateWithSocial and runValidation to enable submit and
 * show a bottom error. validate checks connections, text and image, and getRequest builds the
 * request from the switches, caption and image state.
 */
package com.ixlaza.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestShareSocial;
import com.ixlaza.model.campaign.activity.ActivityShareSocial;
import com.ixlaza.model.campaign.activity.ActivitySocialData;
import com.ixlaza.model.campaign.activity.ActivitySocialProvider;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.text.TextFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements action for activity with social networks
 */
public class ActivitySubmitSocialShareFragmentOld extends ActivitySubmitFragmentOld {
    /**
     * Twitter limit used in two ways. The counter turns red at 280 or more characters, but
     * runValidation only rejects text longer than 280. So 280 characters shows a red "280 / 280"
     * and still passes, while 281 fails.
     */
    private static int MAX_TWITTER_CHARS = 280;
    /**
     * Passed to startWebViewAction by both connect buttons. onActivityResult reloads social
     * connections whenever a result comes back with this code.
     */
    public final static int SOCIAL_CONNECT_REQUEST_CODE = 474;
    @BindView(R.id.textForShare)
    EditText textForShare;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.requiredTagsLabel)
    TextView requiredTagsLabel;
    @BindView(R.id.maxCharLabel)
    TextView maxCharLabel;
    @BindView(R.id.connectSocialRootContainer)
    View connectSocialRootContainer;
    @BindView(R.id.shareSocialRootContainer)
    View shareSocialRootContainer;
    @BindView(R.id.connectFb)
    Button connectFb;
    @BindView(R.id.connectTwitter)
    Button connectTwitter;
    @BindView(R.id.photoRequiredContainer)
    View photoRequiredContainer;
    @BindView(R.id.uploadPhotoImageButton)
    ImageView uploadPhotoImageButton;
    @BindView(R.id.facebookSelectionContainer)
    View facebookSelectionContainer;
    @BindView(R.id.twitterSelectionContainer)
    View twitterSelectionContainer;
    @BindView(R.id.scrollContainer)
    ScrollView scrollContainer;
    @BindView(R.id.facebookSwitch)
    Switch facebookSwitch;
    @BindView(R.id.twitterSwitch)
    Switch twitterSwitch;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.editedImage)
    ImageView editedImage;
    @BindView(R.id.addPhotoImage)
    ImageView addPhotoImage;
    @BindView(R.id.twitterLock)
    ImageView twitterLock;
    @BindView(R.id.facebookLock)
    ImageView facebookLock;

    /**
     * Both flags stay false until SocialConnectionsLoadedEvent arrives, so until then showScreen
     * and validate treat the user as connected to neither network.
     */
    private boolean bThisUserIsFacebookConnected;
    private boolean bThisUserIsTwitterConnected;
    /**
     * Set when the activity's status reason reports an expired session. It makes onEvent treat
     * Facebook as disconnected even when the server says it is connected.
     */
    private boolean reconnectFacebook;
    /**
     * Set only by previewCapturedImage. getRequest reads it to attach uploadedFilePath, and
     * validate requires it when data.picture is true.
     */
    private boolean bImageCaptured = false; // Image should be captured for activities requiring image captures

    /**
     * Null until the first keyboard callback, so the first "shown" callback always counts as a
     * change.
     */
    private Boolean lastKeyboardState;

    /**
     * Both flags are set in onCreateView, either from backends_required or forced when only one
     * provider is offered. The checked-change handlers read them to stop the user from switching
     * off a required network.
     */
    private boolean twitterRequired;
    private boolean facebookRequired;

    // A user comes into activity from top image on the feed
    private String topImageUrl;

    /**
     * Inflates and binds the views, restores state, fills the form from the activity, starts the
     * connection load and installs the keyboard listener. If there is no activity the screen is
     * popped, but the top image and keyboard code below still run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_activity_submit_socialshare_old, container, false);
        // Binding must come before init and the code below, which all use the bound views.
        ButterKnife.bind(this, rootView);
        init(rootView);
        // The parcelled activity and typed text written by onSaveInstanceState replace the current
        // ones, so a recreated fragment shows the same form.
        if (savedInstanceState != null) {
            activity = (ActivityShareSocial) savedInstanceState.getParcelable("activity");
            String typedText = savedInstanceState.getString("typed_text");
            if (typedText != null) {
                textForShare.setText(typedText);
            }
        }
        View.OnClickListener uriListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic), 100, activity.id, null, true,false, true);
            }
        };
        // Without an activity there is nothing to render.
        if (activity == null) {
            getBaseActivity().onBackPressed();
        } else {
            ActivityShareSocial socialActivity = (ActivityShareSocial)activity;
            titleLabel.setText(new TextFormatter().format(socialActivity.getTitle()));
            if (activity.getDescription() != null) {
                AppUtils.loadHtml(description, activity.getDescription());
            }
            // Builds the required-tags label, for example tags "summer, beach" and handles "brand"
            // give "#summer #beach @brand " with a trailing space. Each piece is trimmed after
            // splitting on commas.
            String tags = "";
            if (socialActivity.data.tags != null) {

                for (String tag : socialActivity.data.tags.split(",")) {
                    tags += "#" + tag.trim() + " ";
                }
            }

            if (socialActivity.data.handles != null) {
                for (String handle : socialActivity.data.handles.split(",")) {
                    tags += "@" + handle.trim() + " ";
                }
            }


            requiredTagsLabel.setText(tags);
            // The hint joins the caption prompt with the tag string. A placeholder further down
            // replaces it.
            textForShare.setHint(String.format("%s %s", getString(R.string.write_your_caption), tags));

            // The reason is matched as a literal substring. On a match, Facebook is shown as
            // needing a new connection even if the server reports it connected.
            if(!TextUtils.isEmpty(socialActivity.getStatusReason())
               && socialActivity.getStatusReason().contains("session has expired")){
                reconnectFacebook = true;
            }

            if (socialActivity.data != null) {
                if (socialActivity.data.providers != null) {
                    // Providers are matched case-insensitively here. Each offered provider makes
                    // its row visible and checks its switch. It becomes required when
                    // backends_required contains its name as a substring.
                    for (ActivitySocialProvider p: socialActivity.data.providers) {
                        if (p.provider.compareToIgnoreCase("twitter") == 0) {
                            twitterSelectionContainer.setVisibility(View.VISIBLE);
                            // If this changes the switch state, the bound checked-change handler
                            // runs at once and validates against whatever text is in the field.
                            twitterSwitch.setChecked(true);

                            twitterRequired = (!TextUtils.isEmpty(socialActivity.data.backends_required)
                                                    && socialActivity.data.backends_required.contains("twitter"));
                            if (twitterRequired){
                                twitterLock.setVisibility(View.VISIBLE);
                                twitterSwitch.setChecked(true);
                            }
                        } else if (p.provider.compareToIgnoreCase("facebook") == 0) {
                            facebookSelectionContainer.setVisibility(View.VISIBLE);
                            facebookSwitch.setChecked(true);

                            facebookRequired = (!TextUtils.isEmpty(socialActivity.data.backends_required)
                                                    && socialActivity.data.backends_required.contains("facebook"));
                            if(facebookRequired){
                                facebookLock.setVisibility(View.VISIBLE);
                                facebookSwitch.setChecked(true);
                            }
                        }
                    }
                    // only one social network is offered, so it becomes required
                    if (facebookSelectionContainer.getVisibility() == View.VISIBLE &&
                            twitterSelectionContainer.getVisibility() == View.GONE) {
                        facebookRequired = true;
                        facebookLock.setVisibility(View.VISIBLE);
                        facebookSwitch.setChecked(true);
                    } else if(facebookSelectionContainer.getVisibility() == View.GONE &&
                            twitterSelectionContainer.getVisibility() == View.VISIBLE){ // only show twitter
                        twitterRequired = true;
                        twitterLock.setVisibility(View.VISIBLE);
                        twitterSwitch.setChecked(true);
                    }

                    // The counter only makes sense for Twitter. It starts from the current text,
                    // which may already hold restored text, for example "0 / 280" when the field
                    // is empty.
                    if (twitterSelectionContainer.getVisibility() == View.VISIBLE) {
                        maxCharLabel.setText(String.format("%d / %d", textForShare.getText().toString().length(), MAX_TWITTER_CHARS));
                    }else{
                        maxCharLabel.setVisibility(View.GONE);
                    }
                }
            }

            // use placeholder
            if(!TextUtils.isEmpty(socialActivity.data.placeholder)){
                // A placeholder wins over the hint built above. A preset message is put into the
                // field as editable text only when there is no placeholder.
                textForShare.setHint(socialActivity.data.placeholder);
            }else if(!TextUtils.isEmpty(socialActivity.data.message)){
                textForShare.setText(socialActivity.data.message);
            }

            // The answer comes back as SocialConnectionsLoadedEvent or
            // SocialConnectionsErrorEvent, handled by the onEvent methods below.
            ApiClient.getInstance().loadSocialConnections();
        }

        // topImageUrl is only seen here if setTopImageUrl was called before the view was created.
        // The feed image then stands in for an upload, so the upload button is hidden.
        if (topImageUrl != null) {
            if (isAdded() && topImage != null) {
                ImageLoader.with(this).load(topImageUrl).skipMemoryCache(true).into(topImage);
            }
            uploadPhotoImageButton.setVisibility(View.GONE);
        }


        // Scrolls the form to the bottom only when the keyboard goes from hidden to shown, not on
        // repeated "shown" callbacks.
        KeyboardUtils.addKeyboardToggleListener(getBaseActivity(), new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // For example, callbacks true, true, false, true scroll on the first and fourth
                // calls only: null to true, then false to true.
                boolean changed = lastKeyboardState == null || lastKeyboardState != isVisible;
                lastKeyboardState = isVisible;
                if(isVisible && changed) {
                    // post runs the scroll on a later pass of the UI thread, after the layout
                    // change caused by the keyboard has been queued.
                    scrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollContainer.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops bus events and keyboard callbacks from reaching views that are
        // about to be unbound.
        Application.getEventBus().unregister(this);
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroyView();
    }

    /**
     * The button's tag is the connection object stored by onEvent, and only for a provider that is
     * not connected or needs reconnecting. The web flow uses its start and complete URLs. With no
     * tag, a fixed error toast is shown instead.
     */
    @OnClick(R.id.btn_connect_fb)
    public void onFacebookConnectClicked() {

        if (connectFb.getTag() != null) {
            AccountsMeSocialsConnection newTag = (AccountsMeSocialsConnection)connectFb.getTag();
            startWebViewAction(newTag.getStartUrl(), newTag.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
        }
        else {
            Toast.makeText(getBaseActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Twitter counterpart of onFacebookConnectClicked, using the tag that onEvent stores on
     * connectTwitter.
     */
    @OnClick(R.id.btn_connect_twitter)
    public void onTwitterConnectClicked() {
        if (connectTwitter.getTag() != null) {
            AccountsMeSocialsConnection newTag =(AccountsMeSocialsConnection)connectTwitter.getTag();
            startWebViewAction(newTag.getStartUrl(), newTag.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
        }
        else {
            Toast.makeText(getBaseActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-fetches connections. The results arrive through the onEvent handlers again, and they end
     * with showScreen.
     */
    public void refreshSocialConnectState() {
        ApiClient.getInstance().loadSocialConnections();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled connect flow also triggers a reload.
        if (requestCode == SOCIAL_CONNECT_REQUEST_CODE) {
            refreshSocialConnectState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones read back in onCreateView.
        outState.putParcelable("activity", activity);
        outState.putString("typed_text", textForShare.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * With both switches off, submit shows the "share at least one" label and is disabled.
     * Otherwise the label is reset and submit enabled, and runValidation may then disable it
     * again.
     */
    private void changeSubmitStateWithSocial() {

        if (!facebookSwitch.isChecked() && !twitterSwitch.isChecked()) {
            submit.setText(getString(R.string.share_at_least_one));
            submit.setEnabled(false);
            runValidation();
            return;
        }
        else {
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
     * Error checks run in order, and a later error overwrites an earlier one, so the photo error
     * can be replaced. When Twitter is on and the text is too long, the tag and handle checks are
     * skipped and the length error is what shows.
     */
    private void runValidation() {
        String validationError = null;
        final String typedText = textForShare.getText().toString();
        ActivityShareSocial shareSocial = (ActivityShareSocial)activity;

        // photo is not required unless the value is set to true
        Boolean requiresPhoto = shareSocial.data.photo_required;
        // photo_required is a nullable Boolean, and null counts as not required. The photo is
        // looked up through the host activity's fileUri, not through bImageCaptured.
        if(requiresPhoto != null && requiresPhoto == true && getActivitiesActivity().fileUri == null){
            validationError = getString(R.string.photo_required_validation_error);
        }
        // Length is String.length(), counted in UTF-16 units. It applies only when the Twitter row
        // is visible and its switch is on.
        if(twitterSelectionContainer.getVisibility() == View.VISIBLE && twitterSwitch.isChecked() &&typedText.length() > MAX_TWITTER_CHARS) {
            validationError = getString(R.string.too_many_characters);
        } else {

            // check for tag validation here
            if(shareSocial.data.tags != null){
                // Each tag must appear with a '#' in front as a case-insensitive substring. So tag
                // "Sun" is satisfied by "#sunset". The handle check below does the same with '@'
                // and shows the same error message.
                String tags[] = shareSocial.data.tags.split(",");
                for(String tag: tags){
                    if(!typedText.toLowerCase(Locale.ENGLISH).contains("#"+ tag.trim().toLowerCase(Locale.ENGLISH))){
                        validationError = getString(R.string.use_tag_required);
                        break;
                    }
                }
            }

            // check for handles validation here
            if(shareSocial.data.handles != null){
                String handles[] = shareSocial.data.handles.split(",");
                for(String handle: handles){
                    if(!typedText.toLowerCase(Locale.ENGLISH).contains("@"+ handle.trim().toLowerCase(Locale.ENGLISH))){
                        validationError = getString(R.string.use_tag_required);
                        break;
                    }
                }
            }

        }

        // With no error, submit is enabled only if at least one switch is on, matching the rule in
        // changeSubmitStateWithSocial.
        if (validationError != null) {
            getBaseActivity().showBottomError(validationError);
            submit.setEnabled(false);
        } else {
            getBaseActivity().hideBottomError();
            submit.setEnabled(facebookSwitch.isChecked() || twitterSwitch.isChecked());
        }
    }

    /**
     * Always reports no error. This screen's checks live in runValidation and validate.
     */
    @Override
    protected String getValidationError() {
        return null;
    }

    /**
     * Recomputes the tag label so it lists only the tags and handles still missing. For example,
     * tags "summer,beach" with typed "#beach" leaves "#summer ". The counter is updated even when
     * it is hidden, and then the form is revalidated.
     */
    @OnTextChanged(value = R.id.textForShare, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void shareTextChanged() {
        String[] tags = null;
        if(((ActivityShareSocial) activity).data.tags != null){
            tags = ((ActivityShareSocial) activity).data.tags.split(",");
        }
        String[] handles = null;
        if(((ActivityShareSocial) activity).data.handles != null){
            handles = ((ActivityShareSocial) activity).data.handles.split(",");
        }

        String missingTags = "";
        String typedString = textForShare.getText().toString();
        if(tags != null){
            for(String tag: tags){
                if(!typedString.toLowerCase(Locale.ENGLISH).contains("#"+ tag.trim().toLowerCase(Locale.ENGLISH))){
                    missingTags += "#" + tag.trim() + " ";
                }
            }
        }

        if(handles != null){
            for(String handle: handles){
                if(!typedString.toLowerCase(Locale.ENGLISH).contains("@"+ handle.trim().toLowerCase(Locale.ENGLISH))){
                    missingTags += "@" + handle.trim() + " ";
                }
            }
        }

        requiredTagsLabel.setText(missingTags);
        maxCharLabel.setText(String.format("%d / %d", textForShare.getText().toString().length(), MAX_TWITTER_CHARS));

        // Turns red from exactly the limit upward, one character earlier than the validation error
        // appears.
        maxCharLabel.setTextColor(textForShare.getText().toString().length() >= MAX_TWITTER_CHARS ?
                                  androidx.core.content.ContextCompat.getColor(getContext(), R.color.fail_red) :
                                  androidx.core.content.ContextCompat.getColor(getContext(), R.color.gray));
        runValidation();
    }

    /**
     * When a required switch is turned off, the dialog appears and setChecked(true) fires this
     * handler again. On that second call the switch is checked, so the else branch updates the
     * submit state and shows the counter.
     */
    @OnCheckedChanged(R.id.twitterSwitch)
    public void twitterCheckedChanged() {
        if (twitterRequired && !twitterSwitch.isChecked()) {
            getBaseActivity().createDialogPopup(getString(R.string.twitter_required),
                    getString(R.string.activity_requires_twitter),
                    getString(R.string.ok_got_it), null);
            // force to check switch
            twitterSwitch.setChecked(true);
        }
        else {
            changeSubmitStateWithSocial();
            if (twitterSwitch.isChecked()) {
                // The character counter is shown only while Twitter sharing is on.
                maxCharLabel.setVisibility(View.VISIBLE);
            }else {
                maxCharLabel.setVisibility(View.GONE);
            }
        }
    }

    @OnCheckedChanged(R.id.facebookSwitch)
    public void facebookCheckedChanged() {
        // Same guard as twitterCheckedChanged: forcing the switch back on re-enters this handler,
        // which then updates the submit state.
        if (facebookRequired && !facebookSwitch.isChecked()) {
            getBaseActivity().createDialogPopup(getString(R.string.facebbok_required),
                    getString(R.string.activity_requires_facebook),
                    getString(R.string.ok_got_it), null);
            // force to check switch
            facebookSwitch.setChecked(true);
        }
        else {
            changeSubmitStateWithSocial();
        }
    }

    /**
     * The feed image URL takes priority over a captured image. A captured image puts
     * uploadedFilePath in both picture and file, and with neither source both stay unset. backend
     * lists the checked networks separated by commas, and it stays unset if both switches are off.
     */
    @Override
    public ActivityRequest getRequest() {
        ActivityRequestShareSocial req = new ActivityRequestShareSocial();
        if (topImageUrl != null) {
            req.file = topImageUrl;
        } else if (bImageCaptured) {
            req.picture = uploadedFilePath;
            req.file = uploadedFilePath;
        }

        if (facebookSwitch.isChecked() && twitterSwitch.isChecked()) {
            req.backend = "facebook,twitter";
        }
        else if (facebookSwitch.isChecked()) {
            req.backend = "facebook";
        }
        else if (twitterSwitch.isChecked()) {
            req.backend = "twitter";
        }

        req.facebook = facebookSwitch.isChecked();
        req.twitter = twitterSwitch.isChecked();
        req.message = textForShare.getText().toString();
        return req;
    }

    /**
     * Takes the file path from the uri, but only when the uri's string is not empty. A non-null
     * path marks the image as captured. The preview goes to editedImage when data.picture is set,
     * otherwise to the upload button. Exceptions are printed and swallowed, validation still runs,
     * and the path or null is returned.
     */
    @Override
    public String previewCapturedImage(Uri uri) {

        String filePath = null;
        try {
            if (uri != null) {
                if (uri.toString().length() > 0)
                    filePath = uri.getPath();
                if (filePath != null)
                    bImageCaptured = true;

                if(isAdded() && editedImage != null) {
                    ImageLoader.with(this).load(new File(filePath))
                            .placeholder(R.drawable.user_white_ic).error(R.drawable.user_white_ic).skipMemoryCache(true)
                            .into(((ActivityShareSocial)activity).data.picture ? editedImage :
                                    uploadPhotoImageButton);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        runValidation();
        return filePath;
    }

    /**
     * Checks run in order: Facebook connection, Twitter connection, non-empty text, then image.
     * The first failure returns false. The connection dialogs' button starts the matching connect
     * flow by clicking the hidden connect button. Tag and length rules are not rechecked here;
     * runValidation covers them.
     */
    @Override
    public boolean validate() {

        // ask to connect with a network
        if (facebookSwitch.isChecked() && !bThisUserIsFacebookConnected) {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_fb),
                                        true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    connectFb.performClick();
                }
            });

            return false;
        }
        else if (twitterSwitch.isChecked() && !bThisUserIsTwitterConnected) {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_tw),
                                        true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            connectTwitter.performClick();
                        }
                    });

            return false;
        }

        // ask to type some text
        if (TextUtils.isEmpty(textForShare.getText().toString())) {
            getBaseActivity().showError(getString(R.string.campaign_error_share_length_text), false, null);
            return false;
        }

        // ask to select an image
        if (((ActivityShareSocial)activity).data.picture) {
            if (!bImageCaptured) {
                return false;
            }
            else {
                return true;
            }
        }

        return !((ActivityShareSocial) activity).data.picture;
    }

    /**
     * Must be called before onCreateView for the image to be shown. getRequest and showScreen also
     * read it later.
     */
    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    /**
     * The connect panel is shown when a required network is not connected or when neither network
     * is. It only offers buttons for offered networks that are not connected. For example, if
     * Twitter is required and connected and optional Facebook is not, the share panel appears, and
     * validate later asks to connect Facebook if its switch stays on.
     */
    public void showScreen() {
        if ((!bThisUserIsFacebookConnected && facebookRequired) || (!bThisUserIsTwitterConnected && twitterRequired) ||
             (!bThisUserIsTwitterConnected && !bThisUserIsFacebookConnected)) {
            connectSocialRootContainer.setVisibility(View.VISIBLE);
            shareSocialRootContainer.setVisibility(View.GONE);
            connectFb.setVisibility(!bThisUserIsFacebookConnected &&
                                     facebookSelectionContainer.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            connectTwitter.setVisibility(!bThisUserIsTwitterConnected &&
                                          twitterSelectionContainer.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            getBaseActivity().hideBottomError();
        }
        else {
            connectSocialRootContainer.setVisibility(View.GONE);
            shareSocialRootContainer.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);

            // A picture requirement shows the photo-required area and hides the other image views.
            // A feed image then overrides this and shows topImage instead.
            if (((ActivityShareSocial)activity).data.picture) {
                photoRequiredContainer.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                uploadPhotoImageButton.setVisibility(View.GONE);
            }
            else {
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
     * Providers are matched case-sensitively here, unlike in onCreateView. Each connection gets
     * the response-level completeUrl, so the object stored as a button tag carries both URLs.
     * Providers missing from the list keep their previous flag, and showScreen runs even when the
     * result is null.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        AccountsMeSocialData result = event.data;

        if (result != null && result != null && result.connections != null) {

            for (AccountsMeSocialsConnection connection: result.connections) {
                if (!TextUtils.isEmpty(connection.provider)) {
                    connection.completeUrl = event.data.completeUrl;

                    if (connection.provider.compareTo("twitter") == 0) {
                        if (connection.connected && !connection.reconnect) {
                            bThisUserIsTwitterConnected = true;
                        }
                        else {
                            bThisUserIsTwitterConnected = false;
                            connectTwitter.setTag(connection);
                        }
                    }
                    else if (connection.provider.compareTo("facebook") == 0) {
                        if (connection.connected && !connection.reconnect && !reconnectFacebook) {
                            bThisUserIsFacebookConnected = true;
                        }
                        else {
                            bThisUserIsFacebookConnected = false;
                            connectFb.setTag(connection);
                        }
                    }
                }
            }
        }
        showScreen();
    }

    /**
     * Dismisses the progress dialog and shows the server's message, or a fallback string if there
     * is none. Closing the dialog leaves the screen.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
        else {
            getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * The progress dialog shown here is dismissed by either connection-load event above.
     */
    public void onEvent(ApiEvents.ConnectingEvent event) {
        Application.showProgressDialog();
    }

    /**
     * Opens the same image picker, with the same arguments, as the upload button handler below.
     */
    @OnClick(R.id.addPhotoImage)
    public void addPhotoClicked() {
        getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic), 100, activity.id, null, true,false, true);
    }

    /**
     * Same picker call as addPhotoClicked, bound to the upload button shown when no photo is
     * strictly required.
     */
    @OnClick(R.id.uploadPhotoImageButton)
    public void iv_upload_photo() {
        getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic), 100, activity.id, null, true,false, true);
    }
}
