/*
 * Shows an Instagram share task. onCreateView builds the caption from tags and handles, fills in
 * the title, status and description, shows a progress dialog and requests social connections. The
 * SocialConnectionsLoadedEvent handler then chooses between the connect panel and the share panel.
 * Connecting goes through a permission dialog and a full-screen WebViewActivity, and its result
 * reloads the connections. In the share panel the user copies the caption, taps the "here" link to
 * open Instagram with a picked or stored photo, and submits. btn_submit and the
 * ActivityFileUploaded handler both send an ActivityRequestShareSocial with backend "instagram"
 * and the tv_copy text as message.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.PrefKeys;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Fragment used for the InstagramShare experience
 */

public class ActivityInstagramShareFragmentOld extends ActivityFragmentOld {

    public static final String TAG_SOCIAL_SHARE_ACT = "social_share_act";

    @BindView(R.id.tv_share_title)
    TextView tv_share_title;
    @BindView(R.id.tv_description_second_line)
    TextView descriptionSecondLine;
    @BindView(R.id.iv_photo_pre_populated)
    ImageView iv_pre_populated;
    @BindView(R.id.iv_image_container)
    CardView imageContainer;
    @BindView(R.id.rl_not_pre_populated)
    RelativeLayout rl_not_pre_populated;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_clipboard)
    LinearLayout ll_clipboard;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.iv_image_edited)
    ImageView iv_image_edited;
    @BindView(R.id.btn_connect_insta)
    Button btn_connect_insta;
    @BindView(R.id.ll_connect_instagram1)
    View ll_connect_instagram;
    @BindView(R.id.ll_share_details)
    View ll_share_details;
    @BindView(R.id.tv_copy_to_clipboard)
    TextView tv_copy_to_clipboard;
    @BindView(R.id.rl_copy_to_clipboard)
    RelativeLayout rl_copy_to_clipboard;
    @BindView(R.id.sv_details)
    LinearLayout sv_details;
    @BindView(R.id.tv_backend_description)
    WebView description;
    @BindView(R.id.fl_reason_container)
    FrameLayout reasonContainer;
    @BindView(R.id.tv_fail_reason)
    TextView failReason;

    /**
     * Instagram connection entry, kept only when the response shows it unconnected or needing
     * reconnect; its start URL opens the connect web flow.
     */
    private AccountsMeSocialsConnection accountsMeSocialsConnection;
    /**
     * URL at which the connect web flow stops, taken from the same connections response;
     * btn_connect_insta does nothing while this or the connection is null.
     */
    private String completeUrl;
    private InstagramConnectPopupDetails instagramConnectPopupDetails;
    /**
     * Set true by btn_copy_clipboard once the caption is on the clipboard.
     */
    private boolean hashtagsCopied;
    /**
     * Set true when the "here" link built by addLinkToInstagram is tapped.
     */
    private boolean instagramCalled;
    /**
     * Image URI received through previewCapturedImage(Uri); when set, openInstagram prefers it
     * over last_photobooth.
     */
    private Uri file_uri;
    private String photo_path = null;
    /**
     * Stored photobooth image path found by checkPrepopulatedPhoto for one of the activity's
     * parents.
     */
    private String last_photobooth = null;

    private String addParameters(String url) {
        if (url.contains("?")) {
            return url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            return url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
    }
    private void performWebViewAction(String startUrl, String finalUrl) {
        Intent viewIntent = new Intent(getBaseActivity(), WebViewActivity.class);
        viewIntent.putExtra("URL_TO_OPEN", addParameters(startUrl));
        viewIntent.putExtra("URL_TO_STOP", finalUrl.replace("www.staging", "staging"));
        viewIntent.putExtra("fullscreen", true);
        startActivityForResult(viewIntent, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
    }

    /**
     * Renders the HTML, then turns each "here" in the rendered text into a black, non-underlined
     * link that opens Instagram and sets instagramCalled. It also bolds the 27-character sentence
     * "You must include a caption!", which the text is expected to contain.
     */
    public SpannableString addLinkToInstagram(String htmlText) {
        SpannableString spannable = new SpannableString(Html.fromHtml(htmlText));
        boolean flag = false;
        int index = 0;
        while (!flag) {
            // For the text onCreateView passes, the first match is at index 22, so the link covers
            // characters 22 to 26.
            index = spannable.toString().indexOf("here", index);
            if (index == -1) {
                flag = true;
            } else {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openInstagram();
                        instagramCalled = true;
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getBaseActivity(), R.color.inf_black));
                spannable.setSpan(clickableSpan, index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(foregroundColorSpan, index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Steps past the four letters of "here" so the next search finds a later occurrence.
            index += 4;
            // Ends the loop once the raw HTML holds no "here" after the new index; for the
            // onCreateView text this happens after the first pass.
            if (htmlText.indexOf("here", index) == -1)
                flag = true;
            // The sentence start is found in htmlText, which matches the rendered text for the
            // plain string passed in; 27 is the sentence's length.
            int start = htmlText.indexOf("You must include a caption!");
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Acts only after a connections response left Instagram unconnected or needing reconnect,
     * which is when both fields are set. Confirming the permission dialog starts the web connect
     * flow, and denying does nothing.
     */
    @OnClick(R.id.btn_connect_insta)
    public void btn_connect_insta() {
        if (accountsMeSocialsConnection != null && completeUrl != null) {
            InstagramConnnectDialogFragment dialogFragent = InstagramConnnectDialogFragment.newInstance(instagramConnectPopupDetails);
            dialogFragent.setInstagramConnectPermissionPopupListener(new InstagramConnnectDialogFragment.InstagramConnectPermissionPopupListener() {
                @Override
                public void onConfirmClicked() {
                    performWebViewAction(accountsMeSocialsConnection.getStartUrl(), completeUrl);
                }

                @Override
                public void onDenyClicked() {
                }
            });
            dialogFragent.show(getBaseActivity().getSupportFragmentManager(), "instagram_permission_popup");
        }
    }

    /**
     * Shows the confirmation toast, then puts the displayed hashtags and handles on the clipboard
     * as plain text under a fixed label.
     */
    @OnClick(R.id.rl_copy_to_clipboard)
    public void btn_copy_clipboard() {
        DialogUtils.showToast(getBaseActivity(), getString(R.string.copied_clipboard));
        String hashtags = tv_copy.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ixlaza", hashtags);
        clipboard.setPrimaryClip(clip);
        hashtagsCopied = true;
    }

    /**
     * Submits without a file. It shows progress and the upload notifier with its posting and
     * failure messages, then sends the caption with an empty file field for the current activity.
     * SubmitAnswerEvent also reaches this method through performClick.
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        Application.showProgressDialog();
        ActivityRequestShareSocial model = new ActivityRequestShareSocial();
        model.file = "";
        model.message = tv_copy.getText().toString();
        model.backend = "instagram";
        UploadNotifier.getInstance().showUploadProgress(null, getString(R.string.posting_your_activity), getString(R.string.post_activity_failed));
        ActivityApi.getInstance().submitActivity(activity, model);
    }

    /**
     * Reads "key_last_photobooth" plus each parent id from prefs, passing the previous result as
     * the default. A later parent with a stored path overrides an earlier one, and a parent
     * without one keeps it; e.g. parents [5, 9] with only key 5 set yield key 5's path.
     */
    public void checkPrepopulatedPhoto() {
        String result = "";
        if (activity.parents != null && activity.parents.size() > 0) {
            for (Long parent : activity.parents) {
                result = AppUtils.getPrefs(getBaseActivity()).getString("key_last_photobooth" + parent, result);
            }
        }
        // When a path is found, it is kept for openInstagram and the edited-image layout is shown.
        // Otherwise the pre-populated image is shown.
        if (!TextUtils.isEmpty(result)) {
            last_photobooth = result;
            rl_not_pre_populated.setVisibility(View.VISIBLE);
            iv_pre_populated.setVisibility(View.GONE);
            // Loading needs the fragment to be attached and the view still bound, because the
            // connections event can arrive later.
            if (isAdded() && iv_image_edited != null) {
                ImageLoader.with(this).load(new File(last_photobooth)).placeholder(R.drawable.user_white_ic).centerCrop().error(R.drawable.user_white_ic).skipMemoryCache(true).into(iv_image_edited);
            }
        } else {
            rl_not_pre_populated.setVisibility(View.GONE);
            iv_pre_populated.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_add_photo)
    public void iv_add_photo() {
        // Opens the host's image picker titled with the share-Instagram string and request code
        // 100.
        getBaseActivity().openImagePicker(getString(R.string.dialog_share_instagram), 100, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads social connections when the web connect flow returns, whatever the result code,
        // so the panels can follow the new connection state.
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED) {
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_instagram_share_old, container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        // Registers once, so the onEvent handlers below receive connection, upload and submit
        // events; the check avoids a duplicate registration when the view is recreated.
        if (!Application.getEventBus().isRegistered(this))
            Application.getEventBus().register(this);
        // After recreation the activity comes from the state written by onSaveInstanceState;
        // otherwise the inherited activity field is used as already set.
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        // Every activity shown by this screen is marked as requiring approval.
        activity.requires_approval = true;
        SpannableString span = addLinkToInstagram("2 - Post your picture here on Instagram with the copied hashtags. You must include a caption!");
        descriptionSecondLine.setText(span);
        descriptionSecondLine.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(activity.getDescription())) {
            AppUtils.loadHtml(description, activity.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }
        // The cast requires the activity to be an ActivityShareSocial; a different subtype throws
        // ClassCastException.
        ActivityShareSocial share = ((ActivityShareSocial)activity);
        // Builds the caption from comma-separated tags and handles, each trimmed and followed by a
        // space; e.g. tags "a, b" and handles "x" give "#a #b @x ".
        String result = "";
        if (share.data.tags != null) {
            String[] hashtags = share.data.tags.split(",");
            for (String hashtag : hashtags) {
                result += "#" + hashtag.trim() + " ";
            }
        }
        if (share.data.handles != null) {
            String[] handles = share.data.handles.split(",");
            for (String handle : handles) {
                result += "@" + handle.trim() + " ";
            }
        }
        tv_copy.setText(Html.fromHtml(result));
        if (activity.getTitle() != null) {
            tv_share_title.setText(activity.getTitle());
        }
        // Status "I" shows the in-review label. Status "A" on a non-repeatable activity shows a
        // capitalised completed label and disables submitting.
        if ("I".equals(activity.getStatus())) {
            btn_submit.setText(R.string.in_review_ellipsis);
        } else if ("A".equals(activity.getStatus()) && !activity.isRepeatable()) {
            btn_submit.setText(AppUtils.capitalize(getString(R.string.completed), ' '));
            btn_submit.setEnabled(false);
        }
        // For status "R" or "F", the reason panel appears only when a reason text exists.
        if ("R".equals(activity.getStatus()) || "F".equals(activity.getStatus())) {
            if (!TextUtils.isEmpty(activity.getStatusReason())) {
                reasonContainer.setVisibility(View.VISIBLE);
                failReason.setText(activity.getStatusReason());
            }
        }
        // Either connections event handler dismisses this progress dialog.
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();
        return view;
    }

    /**
     * Dismisses progress, then lets the first entry with provider "instagram" decide the panels.
     * If that entry is connected and needs no reconnect, the share details and submit button are
     * shown and a stored photo is looked up. Otherwise the connect panel is shown and the
     * connection and complete URL are kept for btn_connect_insta. With no Instagram entry the
     * panels stay as they are. Popup details are stored whenever present, outside the loop.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        if (event.data != null) {
            if (event.data != null && event.data.connections != null) {
                for (AccountsMeSocialsConnection connection : event.data.connections) {
                    if (!TextUtils.isEmpty(connection.provider) && connection.provider.equals("instagram")) {
                        if (connection.connected && !connection.reconnect) {
                            ll_connect_instagram.setVisibility(View.GONE);
                            ll_share_details.setVisibility(View.VISIBLE);
                            btn_submit.setVisibility(View.VISIBLE);
                            checkPrepopulatedPhoto();
                        } else {
                            ll_connect_instagram.setVisibility(View.VISIBLE);
                            ll_share_details.setVisibility(View.GONE);
                            btn_submit.setVisibility(View.GONE);
                            completeUrl = event.data.completeUrl;
                            accountsMeSocialsConnection = connection;
                        }
                        break;
                    }
                }
            }
            if (event.data.instagramConnectPopup != null) {
                instagramConnectPopupDetails = event.data.instagramConnectPopup.instagram;
            }
        }
    }

    /**
     * No request object is built here; this screen submits through ActivityApi directly in
     * btn_submit and the upload handler.
     */
    @Override
    public ActivityRequest getRequest() {
        return null;
    }

    /**
     * Saves the activity so onCreateView can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    /**
     * With neither a picked image nor a stored photobooth path, it launches the Instagram app.
     * Otherwise it sends an image ACTION_SEND intent limited to the Instagram package, preferring
     * the picked URI resolved to a file path. Any exception, such as ActivityNotFoundException
     * when no app handles the intent, falls back to viewing instagram.com.
     */
    public void openInstagram() {
        try {
            if (file_uri == null && TextUtils.isEmpty(last_photobooth)) {
                startActivity(getBaseActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
            } else {
                Intent intentShareInstagram = new Intent(Intent.ACTION_SEND);
                intentShareInstagram.setType("image/*");
                if (file_uri != null) {
                    intentShareInstagram.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + FileUtils.getPath(getBaseActivity(), file_uri)));
                } else {
                    intentShareInstagram.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + last_photobooth));
                }
                intentShareInstagram.setPackage("com.instagram.android");
                startActivity(intentShareInstagram);
            }
        } catch (Exception ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/")));
        }
    }

    /**
     * Stores the picked URI, previews it and returns its path component.
     */
    @Override
    public String previewCapturedImage(Uri data) {
        this.file_uri = data;
        previewCapturedImage();
        return data.getPath();
    }

    /**
     * Sets photo_path from the URI's path only when the URI string is non-empty. The image is
     * loaded into iv_image_edited with all corners rounded and no memory caching, and any failure
     * is only logged.
     */
    private void previewCapturedImage() {
        if (file_uri != null) {
            try {
                if (file_uri.toString().length() > 0) {
                    photo_path = file_uri.getPath();
                }
                if (isAdded() && iv_image_edited != null) {
                    RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL);
                    ImageLoader.with(this).load(new File(photo_path)).transform(roundedCornersTransformation).skipMemoryCache(true).into(iv_image_edited);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses progress and shows the event's error message, or a generic connections-load error
     * when there is none; confirming the dialog leaves the screen through back navigation.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent errorEvent) {
        Application.dismissProgressDialog();
        if (errorEvent == null || errorEvent.error == null || TextUtils.isEmpty(errorEvent.error.getMessage())) {
            getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(errorEvent.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * After a file upload, submits the same request as btn_submit but with the uploaded file path,
     * and without the upload notifier.
     */
    public void onEvent(ApiEvents.ActivityFileUploaded fileUploaded) {
        Application.showProgressDialog();
        ActivityRequestShareSocial model = new ActivityRequestShareSocial();
        model.file = fileUploaded.filePath;
        model.message = tv_copy.getText().toString();
        model.backend = "instagram";
        ActivityApi.getInstance().submitActivity(activity, model);
    }

    /**
     * Routes an outside submit request through the submit button's own click listener, as if the
     * user had tapped it.
     */
    public void onEvent(ApiEvents.SubmitAnswerEvent event) {
        btn_submit.performClick();
    }
}
