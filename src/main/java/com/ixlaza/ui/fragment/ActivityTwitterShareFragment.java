/*
 * Presents a screen where the user writes a Twitter post for a campaign activity, can attach a
 * photo, and submits once the account is connected to Twitter. onCreateView restores saved state,
 * fills the title, image and the required hashtags and handles from the activity's data, asks for
 * the social connections and opens the caption section. Every text change updates the character
 * counter and calls runValidation, which shows or hides the submit button; validate then checks
 * the connection, the text and the picture flag before getRequest builds the share request.
 * Connection results arrive through the event-bus onEvent methods, which set the connected flag
 * and the URLs used by the web-view connect flow; returning from that flow reloads the
 * connections.
 */
package com.ixlaza.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Priority;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ConnectingEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestShareSocial;
import com.ixlaza.model.campaign.activity.ActivityShareSocial;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.text.TextFormatter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.io.File;
import java.util.Locale;

public class ActivityTwitterShareFragment extends ActivitySubmitFragment {
    /**
     * Passed to startActivityForResult for the web-view connect flow; onActivityResult matches on
     * it to reload the connections.
     */
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;
    /**
     * Used by both the counter label and runValidation: runValidation rejects only lengths above
     * this, while the counter turns red already at this length.
     */
    private static int MAX_TWITTER_CHARS = 280;
    @BindView(R.id.et_twitter_input)
    EditText etInput;
    @BindView(R.id.tv_required_tags)
    TextView requiredTagsLabel;
    @BindView(R.id.btn_connect_twitter)
    LinearLayout llRedirectionButton;
    @BindView(R.id.tv_twitter_button_text)
    TextView tvRedirectionUrlButtonText;
    @BindView(R.id.ll_copy)
    LinearLayout llClipboard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.btn_take_photo_twitter)
    ImageView uploadPhotoImageButton;
    @BindView(R.id.tv_twitter_screen_title)
    TextView tvScreenTitle;
    @BindView(R.id.max_char_label)
    TextView maxCharLabel;
    @BindView(R.id.sv_scroll_container)
    ScrollView svScrollContainer;
    @BindView(R.id.bv_post_tips_twitter)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions_tips_twitter)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.rl_first_section)
    RelativeLayout rlFirstSection;
    @BindView(R.id.rl_second_section)
    RelativeLayout rlSecondSection;
    @BindView(R.id.tv_section1)
    TextView tvCircledText1;
    @BindView(R.id.tv_section2)
    TextView tvCircledText2;
    @BindView(R.id.tv_first_option_title)
    TextView tvFirstOptionTitle;
    @BindView(R.id.tv_second_option_title)
    TextView tvSecondOptionTitle;
    @BindView(R.id.iv_first_section_arrow)
    ImageView ivFirstSectionArrow;
    @BindView(R.id.iv_second_section_arrow)
    ImageView ivSecondSectionArrow;
    @BindView(R.id.fl_image1)
    FrameLayout flCircleBorder1;
    @BindView(R.id.fl_image2)
    FrameLayout flCircleBorder2;
    @BindView(R.id.rl_take_photo_twitter)
    RelativeLayout rlTakePhoto;
    /**
     * Index of the expanded section: 0 for the caption, 1 for the photo, -1 when none is open;
     * clicking the open index again collapses it.
     */
    private int lastActiveExpandableSection = -1;
    /**
     * Set by previewCapturedImage once a picked image yields a path; getRequest and validate rely
     * on it to decide whether a photo exists.
     */
    private boolean bImageCaptured = false;

    /**
     * When non-null, getRequest sends it as the file instead of a captured image, and onCreateView
     * hides the photo button, so it has to be set before the view is created.
     */
    private String topImageUrl;
    /**
     * Written only by the SocialConnectionsLoadedEvent handler, so it stays false until
     * connections load and validate refuses to submit before then.
     */
    private boolean bThisUserIsTwitterConnected;
    /**
     * Stored together with accountsMeSocialsConnection when Twitter is unconnected or needs
     * reconnecting; onConnectTwitterClicked needs both to start the web flow.
     */
    private String completeUrl;
    private AccountsMeSocialsConnection accountsMeSocialsConnection;
    /**
     * Set after returning from the connect flow so the next load shows the connection's error
     * message once, then cleared.
     */
    private boolean showErrorOfSocialConnection;
    /**
     * Null until the keyboard is first reported, so the first visible report always triggers the
     * scroll.
     */
    private Boolean lastKeyboardState;


    /**
     * Appends the stored access token as a query parameter, joining with "&" when the URL already
     * has a query string and with "?" otherwise.
     */
    private String addParameters(final String startUrl) {
        if (startUrl.contains("?")) {
            return startUrl + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            return startUrl + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
    }

    /**
     * Resets both sections to the inactive colours, arrows and borders first and then styles only
     * the chosen one, so at most one section looks active. Choosing the open section again
     * collapses it by hiding the input, photo button and counter and setting the index to -1.
     */
    private void expandableSectionClicked(int position) {

        tvCircledText1.setTextColor(getResources().getColor(R.color.light_text));
        tvCircledText2.setTextColor(getResources().getColor(R.color.light_text));

        ivFirstSectionArrow.setRotation(0);
        ivSecondSectionArrow.setRotation(0);

        ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
        ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));

        tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
        tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.light_text));

        flCircleBorder1.setBackgroundResource(R.drawable.disabled_circle_border);
        flCircleBorder2.setBackgroundResource(R.drawable.disabled_circle_border);

        // The typed text stays in the first title only when the caption section is collapsed or
        // section 1 is chosen, because opening section 0 resets the title to the add-caption
        // string.
        if (etInput.getText().toString().length() > 10)
            tvFirstOptionTitle.setText(etInput.getText());


        if (lastActiveExpandableSection == position) {
            etInput.setVisibility(View.GONE);
            uploadPhotoImageButton.setVisibility(View.GONE);
            maxCharLabel.setVisibility(View.GONE);
            lastActiveExpandableSection = -1;
        } else {
            lastActiveExpandableSection = position;
            // Position 0 shows the caption input and counter and hides the photo button; position
            // 1 does the reverse; any other value only leaves the reset styling.
            if (position == 0) {
                uploadPhotoImageButton.setVisibility(View.GONE);
                maxCharLabel.setVisibility(View.VISIBLE);
                tvCircledText1.setTextColor(getResources().getColor(R.color.inf_black));
                ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder1.setBackgroundResource(R.drawable.circle_black_border);
                ivFirstSectionArrow.setRotation(180);
                etInput.setVisibility(View.VISIBLE);
                tvFirstOptionTitle.setVisibility(View.VISIBLE);
                tvFirstOptionTitle.setText(R.string.add_a_caption);
                tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            } else if (position == 1) {
                uploadPhotoImageButton.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.GONE);
                maxCharLabel.setVisibility(View.GONE);
                tvCircledText2.setTextColor(getResources().getColor(R.color.inf_black));
                ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
                flCircleBorder2.setBackgroundResource(R.drawable.circle_black_border);
                ivSecondSectionArrow.setRotation(180);
                tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));
            }
        }

    }

    /**
     * Opens WebViewActivity full screen with the token-bearing start URL and the stop URL,
     * expecting a result under SOCIAL_CONNECT_REQUEST_CODE.
     */
    private void performWebViewAction(String startUrl, String stopUrl) {
        Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);

        intent.putExtra("URL_TO_OPEN", addParameters(startUrl));
        intent.putExtra("URL_TO_STOP", stopUrl.replace("www" + ".staging", "staging"));
        intent.putExtra("fullscreen", true);

        startActivityForResult(intent, SOCIAL_CONNECT_REQUEST_CODE);
    }

    /**
     * Rules run in order and each failure overwrites errorText, so only the last failing rule's
     * message shows: a missing required photo plus a 300-character text shows the
     * too-many-characters message. Tag and handle checks run only when the length is within the
     * limit.
     */
    private void runValidation() {
        String text = etInput.getText().toString();
        String errorText = null;

        ActivityShareSocial activityShareSocial = (ActivityShareSocial) activity;
        // photo_required is a Boolean, so null counts as not required.
        boolean photoNeeded = activityShareSocial.data.photo_required != null && activityShareSocial.data.photo_required;

        // should have photo
        if (photoNeeded) {
            if (getActivitiesActivity().fileUri == null) {
                errorText = getString(R.string.photo_required_validation_error);
            }
        }

        // text too long
        if (text.length() > MAX_TWITTER_CHARS) {
            errorText = getString(R.string.too_many_characters);
        } else {
            // text should have tags
            String tags = activityShareSocial.data.tags;
            if (tags != null) {
                String[] taglist = tags.split(",");
                for (String tag : taglist) {
                    // Case-insensitive substring match using the English locale after trimming
                    // each comma-separated entry: tags "Sale, promo" need "#sale" and "#promo"
                    // somewhere in the text, and "#salesday" also satisfies "Sale".
                    if (!(text.toLowerCase(Locale.ENGLISH).contains("#" + tag.trim().toLowerCase(Locale.ENGLISH)))) {
                        errorText = getString(R.string.use_tag_required_twitter);
                        break;
                    }
                }
            }


            String handles = activityShareSocial.data.handles;
            if (handles != null) {
                // Same check for handles with "@", reporting the same message as a missing tag.
                String[] taglist = handles.split(",");
                for (String tag : taglist) {
                    if (!(text.toLowerCase(Locale.ENGLISH).contains("@" + tag.trim().toLowerCase(Locale.ENGLISH)))) {
                        errorText = getString(R.string.use_tag_required_twitter);
                        break;
                    }
                }
            }
        }

        // Submit is hidden while any rule fails and shown again, with the bottom error hidden,
        // once all pass.
        if (errorText != null) {
            getBaseActivity().showBottomError(errorText);
            submit.setVisibility(View.GONE);
        } else {
            getBaseActivity().hideBottomError();
            submit.setVisibility(View.VISIBLE);


        }
    }

    @OnClick
    void btn_copy_clipboard() {

        DialogUtils.showToast(getBaseActivity(), getString(R.string.copied_clipboard));

        String inputText = requiredTagsLabel.getText().toString();

        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("exampleapp", inputText);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestShareSocial request = new ActivityRequestShareSocial();
        if (topImageUrl != null) {
            request.file = topImageUrl;
        } else if (bImageCaptured) {
            request.file = uploadedFilePath;
            request.picture = uploadedFilePath;
        }
        request.backend = "twitter";
        request.twitter = true;
        request.message = etInput.getText().toString();
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SOCIAL_CONNECT_REQUEST_CODE) {
            getBaseActivity().showProgressDialog();
            showErrorOfSocialConnection = true;
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @OnClick
    void onConnectTwitterClicked() {
        if (!bThisUserIsTwitterConnected && accountsMeSocialsConnection != null)
            performWebViewAction(accountsMeSocialsConnection.getStartUrl(), completeUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_twitter_share, container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        init(view);

        submit.setText(R.string.submit_activity);

        if (savedInstanceState != null) {
            // A saved activity replaces whatever activity was set before recreation, and the saved
            // text is put back into the input.
            activity = (ActivityShareSocial) savedInstanceState.getParcelable("activity");
            String text = savedInstanceState.getString("typed_text");
            if (text != null) {
                etInput.setText(text);
            }
        }

        if (activity == null) {
            // something wrong
            getBaseActivity().onBackPressed();
            return view;
        } else {
            ActivityShareSocial activityShareSocial = (ActivityShareSocial) activity;
            tvScreenTitle.setText(R.string.post_to_twitter);

            tvName.setText(new TextFormatter().format(activity.getTitle()));
            // Loads the activity image with centre crop then circle crop, showing the placeholder
            // while loading and on error.
            if (isAdded() && ivImage != null)
                ImageLoader.with(this).load(activity.image).placeholder(R.drawable.img_preview_placeholder).error(R.drawable
                        .img_preview_placeholder).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new
                        CircleCrop()).into(ivImage);

            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            // Builds a line such as "#sale #promo @brand " from the comma lists, trailing space
            // included; when both lists are null it stays empty and the copy row is hidden.
            String requiredTags = "";
            String tags = activityShareSocial.data.tags;
            if (tags != null) {
                String[] taglist = tags.split(",");
                for (String tag : taglist) {
                    requiredTags += "#" + tag.trim() + " ";
                }
            }

            String handles = activityShareSocial.data.handles;
            if (handles != null) {
                String[] taglist = handles.split(",");
                for (String tag : taglist) {
                    requiredTags += "@" + tag.trim() + " ";
                }
            }

            requiredTagsLabel.setText(requiredTags);
            if (TextUtils.isEmpty(requiredTags)) {
                llClipboard.setVisibility(View.GONE);
            }

            // now set placeholder to edit text
            etInput.setHint(String.format("%s %s", getString(R.string.write_your_caption), requiredTags));

            if (!TextUtils.isEmpty(activityShareSocial.data.placeholder)) {
                etInput.setHint(activityShareSocial.data.placeholder);
            } else if (!TextUtils.isEmpty(activityShareSocial.data.message)) {
            }

            // The answer comes back through onEvent for SocialConnectionsLoadedEvent or
            // SocialConnectionsErrorEvent.
            ApiClient.getInstance().loadSocialConnections();

        }

        if (topImageUrl != null) {
            uploadPhotoImageButton.setVisibility(View.GONE);
        }

        // Scrolls the container to y 600 when the keyboard is reported visible and the previous
        // report was not visible; every other report stores false. The scroll is posted so it runs
        // after the pending layout pass.
        KeyboardUtils.addKeyboardToggleListener(getBaseActivity(), new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible && (lastKeyboardState == null || lastKeyboardState != isVisible)) {
                    lastKeyboardState = true;
                    svScrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            svScrollContainer.smoothScrollTo(0, 600);
                        }
                    });
                } else {
                    lastKeyboardState = false;
                }
            }
        });

        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        // On a fresh instance the index is -1, so this opens the caption section instead of
        // toggling it closed.
        expandableSectionClicked(0); //Caption expanded by default

        return view;
    }

    @Override
    public void onDestroyView() {
        Application.getEventBus().unregister(this);
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroyView();
    }

    /**
     * Shows the server's error message when present, else a generic load-error string; the
     * dialog's button leaves the screen in both cases.
     */
    public void onEvent(SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        outState.putString("typed_text", etInput.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_first_section:
                expandableSectionClicked(0);
                break;
            case R.id.rl_second_section:
                expandableSectionClicked(1);
                break;
        }
    }

    @Override
    public String previewCapturedImage(Uri uri) {
        String selectedImagePath = null;
        try {
            if (uri != null) {
                selectedImagePath = uri.toString().length() > 0 ? uri.getPath() : null;
                if (selectedImagePath != null) {
                    bImageCaptured = true;
                }
                if (isAdded() && uploadPhotoImageButton != null)
                    ImageLoader.with(this).load(new File(selectedImagePath)).placeholder(R.drawable.user_white_ic).error(R.drawable
                            .user_white_ic).skipMemoryCache(true).into(uploadPhotoImageButton);
                uploadPhotoImageButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        runValidation();
        return selectedImagePath;
    }

    @Override
    protected String getValidationError() {
        return null;
    }

    /**
     * Lets the host request connection state again; the result arrives through the same onEvent
     * handlers.
     */
    public void refreshSocialConnectState() {
        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * Has to be called before onCreateView for the photo button to be hidden.
     */
    void setTopImageUrl(String url) {
        topImageUrl = url;
    }

    @OnTextChanged
    void shareTextChanged() {
        String[] requiredTagsArray = null;
        if (((ActivityShareSocial) activity).data.tags != null) {
            requiredTagsArray = ((ActivityShareSocial) activity).data.tags.split(",");
        }
        String[] requiredHandlesArray = null;
        if (((ActivityShareSocial) activity).data.handles != null) {
            requiredHandlesArray = ((ActivityShareSocial) activity).data.handles.split(",");
        }
        String inputText = etInput.getText().toString();
        String requiredTAgsAndHandles = "";

        if (requiredTagsArray != null) {
            for (String s : requiredTagsArray) {
                if (!(inputText.toLowerCase(Locale.ENGLISH).contains("#" + s.trim().toLowerCase(Locale.ENGLISH)))) {
                    requiredTAgsAndHandles += "#" + s.trim() + " ";
                }
            }
        }
        if (requiredHandlesArray != null) {
            for (String s : requiredHandlesArray) {
                if (!(inputText.toLowerCase(Locale.ENGLISH).contains("@" + s.trim().toLowerCase(Locale.ENGLISH)))) {
                    requiredTAgsAndHandles += "@" + s.trim() + " ";
                }
            }
        }

        // The counter reads like "281 / 280"; text of exactly 280 characters already turns red
        // even though runValidation still accepts it.
        maxCharLabel.setText(String.format("%d / %d", etInput.getText().toString().length(), MAX_TWITTER_CHARS));
        maxCharLabel
                .setTextColor(etInput.getText().toString().length() >= MAX_TWITTER_CHARS ? ContextCompat.getColor(getContext(), R.color
                        .fail_red) : ContextCompat.getColor(getContext(), R.color.gray));

        runValidation();
    }

    @OnClick
    void takePhotoClicked() {
        getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic), 100, activity.id, null,
                true, false, true);
    }

    @Override
    public boolean validate() {
        if (!bThisUserIsTwitterConnected) {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_tw), false, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            llRedirectionButton.performClick();
                        }
                    });
        } else if (!TextUtils.isEmpty(etInput.getText().toString())) {
            // we can check image now
            if (((ActivityShareSocial) activity).data.picture) {
                if (bImageCaptured) {
                    return true;
                } else {
                    getBaseActivity().showError(getString(R.string.campaign_error_share_image_needed), false, null);
                }
            } else {
                return true;
            }
        } else {
            getBaseActivity().showError(getString(R.string.campaign_error_share_length_text), false, null);
        }

        return false;
    }

    public void onEvent(ConnectingEvent event) {
        // Shows a progress dialog while a connection request is in flight; the loaded and error
        // handlers dismiss it.
        Application.showProgressDialog();
    }

    /**
     * Only the first entry whose provider is "twitter" is used. Unconnected or reconnect-flagged
     * entries show the connect button and store the complete URL and the entry, showing an error
     * at most once per return from the flow; connected ones hide the button. With no Twitter
     * entry, the state stays unchanged.
     */
    public void onEvent(SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        if (event.data != null && event.data.connections != null) {
            for (AccountsMeSocialsConnection connection : event.data.connections) {
                if (!TextUtils.isEmpty(connection.provider) && connection.provider.equals("twitter")) {
                    if (!connection.connected || connection.reconnect) {
                        if (showErrorOfSocialConnection && connection.error != null && !TextUtils.isEmpty
                                (connection.error.message)) {
                            DialogUtils.showMessage(getBaseActivity(), connection.error.message, null);
                            showErrorOfSocialConnection = false;
                        }
                        llRedirectionButton.setVisibility(View.VISIBLE);
                        completeUrl = event.data.completeUrl;
                        bThisUserIsTwitterConnected = false;
                        accountsMeSocialsConnection = connection;
                    } else {
                        llRedirectionButton.setVisibility(View.GONE);
                        bThisUserIsTwitterConnected = true;
                    }
                    break;
                }
            }
        }
    }


}
