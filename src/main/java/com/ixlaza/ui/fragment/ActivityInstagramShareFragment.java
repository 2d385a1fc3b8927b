/*
 * Shows a badge activity that asks the user to post on Instagram: it fills in the title, image,
 * inspiration media, tip bullets and a copyable hashtag and handle line, then checks whether an
 * Instagram account is connected. onCreateView registers on the event bus and requests social
 * connections. The SocialConnectionsLoadedEvent handler then sets instaConnected and stores the
 * connect data that redirectionButtonClicked uses. A user who is not connected goes through
 * InstagramConnnectDialogFragment and WebViewActivity, and onActivityResult reloads the
 * connections afterwards. Submitting sends an ActivityRequestShareSocial for the Instagram
 * backend, either directly or once an ActivityFileUploaded event supplies a file path.
 */
package com.ixlaza.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixlaza.api.UploadNotifier;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.InstagramConnectPopupDetails;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestShareSocial;
import com.ixlaza.model.campaign.activity.ActivityShareSocial;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.adapter.ImageBasicAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.text.TextFormatter;

public class ActivityInstagramShareFragment extends ActivityFragment {

    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.tv_copy) TextView tv_copy;
    @BindView(R.id.tv_copy_to_clipboard) TextView tv_copy_to_clipboard;
    @BindView(R.id.ll_clipboard) LinearLayout ll_clipboard;
    @BindView(R.id.reasonContainer) FrameLayout reasonContainer;
    @BindView(R.id.failReason) TextView failReason;
    @BindView(R.id.rv_social_shares) RecyclerView rvSocialShares;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_redirection_url_button_text) TextView tvRedirectionUrlButtonText;
    @BindView(R.id.iv_redirection_right_icon) ImageView ivRedirectionRightIcon;
    @BindView(R.id.iv_image) ImageView ivImage;
    @BindView(R.id.ll_redirection_url_button) LinearLayout llRedirectionUrlButton;
    @BindView(R.id.bv_bullets) ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions) ActivityTipBulletsView bvCaptions;
    @BindView(R.id.tv_screen_title) TextView tvScreenTitle;

    /**
     * Instagram connection record from the last load that was not connected or needed
     * reconnecting; its start URL launches the connect web flow, and while it is null the
     * redirection button does nothing.
     */
    private AccountsMeSocialsConnection accountsMeSocialsConnection;
    private String completeUrl;
    /**
     * True only after a loaded connection list showed Instagram connected without needing
     * reconnect; it decides whether submit posts or asks the user to connect first.
     */
    private boolean instaConnected;
    private InstagramConnectPopupDetails instagramConnectPopupDetails;
    /**
     * Set when returning from the connect web flow, so the next connection load may show the
     * provider's error message once; the initial load leaves it false and shows none.
     */
    private boolean showErrorOfSocialConnection = false;


    /**
     * Adds the stored access token as a query parameter, using '&' when the URL already has a '?'
     * and '?' otherwise.
     */
    private String addParameters(String url) {
        if (url.contains("?")) {
            url = url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            url = url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
        return url;
    }

    private void performWebViewAction(String startUrl, String completeUrl) {
        Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", addParameters(startUrl));
        intent.putExtra("URL_TO_STOP", completeUrl.replace("www.staging", "staging"));
        intent.putExtra("fullscreen", true);
        // The result comes back to onActivityResult under this request code, which triggers a
        // fresh connection load.
        startActivityForResult(intent, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
    }

    /**
     * Turns HTML into text in which each occurrence of the word here opens Instagram when tapped
     * and is drawn in inf_black, and bolds the caption warning if it is present. For "Tap here or
     * here" the spans cover characters 4 to 8 and 12 to 16.
     */
    public SpannableString addLinkToInstagram(String html) {

        SpannableString ss = new SpannableString(Html.fromHtml(html));
        boolean hasMoreMatches = false;
        int startIndexOfLink = 0;

        do {
            // Check if there is a match
            startIndexOfLink = ss.toString().indexOf("here", startIndexOfLink);
            if (startIndexOfLink == -1) {
                hasMoreMatches = true;
            } else {
                // Four is the length of "here", so the span covers exactly that word.
                int endIndexOfLink = startIndexOfLink + 4;

                // if there is a match, make it clickable. Add a new ClickableSpan for every link found
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        openInstagram();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                };
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getBaseActivity(),R.color.inf_black));
                ss.setSpan(span, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(foregroundColorSpan, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            startIndexOfLink += 4;
            // The loop stops once the html argument has no further "here" from this offset.
            if(html.indexOf("here", startIndexOfLink)==-1){
               hasMoreMatches = true;
            }
            int start = ss.toString().indexOf("You must include a caption!");
            if (start != -1) {
                // 27 is the length of "You must include a caption!", so only that sentence becomes
                // bold.
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, start+27,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } while (!hasMoreMatches);
        return ss;
    }

    /**
     * Copies the hashtag and handle line shown in tv_copy to the system clipboard under the label
     * ixlaza, with a toast announcing it.
     */
    @OnClick void btn_copy_clipboard(){
        DialogUtils.showToast(getBaseActivity(), getString(R.string.copied_clipboard));
        String text = tv_copy.getText().toString();
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("ixlaza", text);

        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the connect web view, completed or cancelled, triggers a reload, and
        // setting showErrorOfSocialConnection lets that reload report the provider's error
        // message.
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED) {
            getBaseActivity().showProgressDialog();
            showErrorOfSocialConnection = true;
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @OnClick public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_instagram_share, container, false);

        ButterKnife.bind(this, view);

        // Registration is guarded so a recreated view does not register twice; the base class
        // unregisters in onDestroyView.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);

        // After recreation the activity comes back from the bundle written in onSaveInstanceState;
        // on first creation setActivity must already have been called, since the code below reads
        // activity without a null check.
        if (savedInstanceState != null)
            activity = (ActivityShareSocial) savedInstanceState.getParcelable("activity");

        rvSocialShares.setHasFixedSize(true);
        // The list sits inside a scrolling layout, so its own nested scrolling is turned off.
        rvSocialShares.setNestedScrollingEnabled(false); //dont enable smooth scroll down if in scrollview

        rvSocialShares.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inspiration media are optional; without them the list gets no adapter and stays empty.
        if (activity.inspiration_media != null){
            ImageBasicAdapter imageBasicAdapter = new ImageBasicAdapter(getBaseActivity(),activity.inspiration_media);
            rvSocialShares.setAdapter(imageBasicAdapter);
        }

        tvScreenTitle.setText(R.string.post_to_instagram);

        tvName.setText(new TextFormatter().format(activity.getTitle()));

        if (isAdded() && ivImage != null) {
            ImageLoader.with(this).load(activity.image)
                    .placeholder(R.drawable.ic_activity_photo)
                    .error(R.drawable.ic_activity_photo)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }

        // This screen requires an ActivityShareSocial; any other BadgeActivity makes the cast
        // throw ClassCastException.
        ActivityShareSocial tempActivity = (ActivityShareSocial) activity;
        String text = "";
        // Builds the copyable caption from comma separated tags and handles: tags "summer, beach"
        // and handles "brand" give "#summer #beach @brand ", with each part trimmed and followed
        // by a space.
        if(tempActivity.data.tags != null){
            String[] hashtags = tempActivity.data.tags.split(",");
            for (String hashTag:hashtags  ) {
                text = text + "#" + hashTag.trim() + " ";
            }
        }
        if(tempActivity.data.handles != null){
            String[] handles = tempActivity.data.handles.split(",");
            for (String handle:handles  ) {
                text = text + "@" + handle.trim() + " ";
            }
        }

        // The text goes through Html.fromHtml, so markup characters in the tags or handles are
        // interpreted rather than shown literally.
        tv_copy.setText(Html.fromHtml(text));

        if ("I".equals(activity.getStatus())) {
            // in review
            btn_submit.setText(R.string.in_review_ellipsis);
        } else if("A".equals(activity.getStatus()) && !activity.isRepeatable()) {
            btn_submit.setText(AppUtils.capitalize(getString(R.string.completed),' '));
            btn_submit.setEnabled(false);
        }
        // A failure reason is shown only for status R or F, and only when the reason is not empty.
        if ("R".equals(activity.getStatus()) || "F".equals(activity.getStatus())) {
            if (!TextUtils.isEmpty(activity.getStatusReason())) {
                reasonContainer.setVisibility(View.VISIBLE);
                failReason.setText(activity.getStatusReason());
            }
        }

        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        // The progress dialog stays up until one of the social connection events hides it.
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();

        return view;
    }

    /**
     * Handles the connection list requested in onCreateView or onActivityResult. Only the first
     * entry whose provider is instagram is used, and null data or a null list leaves the previous
     * state unchanged apart from hiding the progress dialog.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        getBaseActivity().hideProgressDialog();
        if (event.data != null) {
            if (event.data.connections != null) {
                for (AccountsMeSocialsConnection connection : event.data.connections) {
                    if ("instagram".equals(connection.provider)) {
                        // Link button
                        if (connection.connected && !connection.reconnect) {
                            instaConnected = true;
                            tvRedirectionUrlButtonText.setText("");
                            tvRedirectionUrlButtonText.setVisibility(View.GONE);
                            ivRedirectionRightIcon.setImageResource(R.drawable.arrow_right_white);
                        } else {
                            // The error is shown at most once per return from the connect flow,
                            // because the flag is cleared after showing it; an entry without an
                            // error message keeps the flag for the next load.
                            if (showErrorOfSocialConnection) {
                                if (connection.error != null && !TextUtils.isEmpty(connection.error.message)) {
                                    DialogUtils.showMessage(getBaseActivity(), connection.error.message, null);
                                    showErrorOfSocialConnection = false;
                                }
                            }

                            instaConnected = false;
                            tvRedirectionUrlButtonText.setText(R.string.connect_your_instagram_account);
                            tvRedirectionUrlButtonText.setVisibility(View.VISIBLE);
                            ivRedirectionRightIcon.setImageResource(R.drawable.arrow_right);

                            // completeUrl and the connection are kept for
                            // redirectionButtonClicked, which needs both to start the connect web
                            // flow.
                            completeUrl = event.data.completeUrl;
                            accountsMeSocialsConnection = connection;
                        }

                        break;
                    }
                }

                // Popup details are stored whenever present, whatever the connection state, and
                // are passed to the connect dialog later.
                if (event.data.instagramConnectPopup != null) {
                    instagramConnectPopupDetails = event.data.instagramConnectPopup.instagram;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the activity here pairs with the restore in onCreateView after recreation.
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    @OnClick void onSubmitClicked() {
        // With Instagram connected the request is sent at once with an empty file and the caption
        // from tv_copy. Otherwise an error dialog appears whose button clicks the redirection
        // button, which leads into the connect flow.
        if (instaConnected) {
            Application.showProgressDialog();

            ActivityRequestShareSocial activityRequestShareSocial = new ActivityRequestShareSocial();
            activityRequestShareSocial.file = "";
            activityRequestShareSocial.message = tv_copy.getText().toString();
            activityRequestShareSocial.backend = "instagram";

            // The upload notifier shows posting progress, and its failure text if posting fails,
            // while submitActivity runs.
            UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_activity), getString(R.string.post_activity_failed));
            ActivityApi.getInstance().submitActivity(activity, activityRequestShareSocial);
        } else {
            getBaseActivity().showError(getString(R.string.campaign_share_no_social_connection_insta), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    llRedirectionUrlButton.performClick();
                }
            });
        }
    }

    /**
     * Launches the installed Instagram app; any exception from looking it up or starting it falls
     * back to opening the Instagram website through ACTION_VIEW.
     */
    public void openInstagram(){
        try {
            Intent launchIntent = getBaseActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            startActivity(launchIntent);
        } catch (Exception ignored) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/"));
            startActivity(intent);
        }
    }

    @OnClick void redirectionButtonClicked() {
        // When connected, the button just opens Instagram. When not, it shows the permission
        // dialog only if a connection record is known, and confirming opens the web flow built
        // from the record's start URL and completeUrl; denying does nothing.
        if (instaConnected) {
            openInstagram();
        } else if (accountsMeSocialsConnection != null) {
            InstagramConnnectDialogFragment instagramConnnectDialogFragment = InstagramConnnectDialogFragment.newInstance(instagramConnectPopupDetails);
            instagramConnnectDialogFragment.setInstagramConnectPermissionPopupListener(new InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener() {
                @Override
                public void onConfirmClicked() {
                    performWebViewAction(accountsMeSocialsConnection.getStartUrl(), completeUrl);
                }

                @Override
                public void onDenyClicked() {

                }
            });
            instagramConnnectDialogFragment.show(getBaseActivity().getSupportFragmentManager(), "instagram_permission_popup");
        }
    }

    /**
     * A failed connection load shows the error's own message when it has one, or a generic text
     * otherwise, and the button of either dialog leaves the screen through onBackPressed.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        getBaseActivity().hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty((event.error.getMessage()))) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * This screen builds its requests in onSubmitClicked and in the file upload handler, so it
     * returns no request here.
     */
    @Override
    public ActivityRequest getRequest() {
        return null;
    }

    /**
     * Submits with the uploaded file's path once an upload finishes, reusing the caption from
     * tv_copy; unlike onSubmitClicked it does not check instaConnected.
     */
    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        Application.showProgressDialog();

        ActivityRequestShareSocial activityRequestShareSocial = new ActivityRequestShareSocial();
        activityRequestShareSocial.file = event.filePath;
        activityRequestShareSocial.message = tv_copy.getText().toString();
        activityRequestShareSocial.backend = "instagram";

        ActivityApi.getInstance().submitActivity(activity, activityRequestShareSocial);

    }

    /**
     * Clicking the submit button programmatically routes the event through onSubmitClicked, so the
     * same connection check applies.
     */
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        btn_submit.performClick();
    }

}
