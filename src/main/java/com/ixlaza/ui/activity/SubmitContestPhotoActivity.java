/*
 * Runs the last step of posting a photo: it previews the photo, takes a caption and lets the user
 * share to Facebook or Twitter. On submit it either uploads the image (to a product when moduleId
 * is zero, or to a module) or, for an existing photo or one with no local file, posts its caption
 * and product tags. Each success path leads to shareIfNeeded, which either sends a share request
 * and waits for a share event, or calls finalizeCreate directly. finalizeCreate logs analytics,
 * returns the media id as the activity result and finishes. Social connection state arrives
 * through the onEvent handlers and decides whether turning a switch on opens a connect web view.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.SharePhotoInSocialRequest;
import com.ixlaza.model.marketplace.photo.PhotoProductTagPoint;
import com.ixlaza.model.marketplace.photo.TagItem;
import com.ixlaza.model.marketplace.photo.UploadImage;
import com.ixlaza.model.marketplace.photo.UploadMediaResult;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PrefKeys;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubmitContestPhotoActivity extends BaseActivity {

    /**
     * Request code for the social connect web view; onActivityResult ignores it and reloads
     * connections for any returning result.
     */
    public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;
    @BindView(R.id.iv_caption)
    ImageView ivCaption;

    @BindView(R.id.et_caption)
    EditText etCaption;

    @BindView(R.id.activity_add_acaption)
    FrameLayout activityAddAcaption;

    @BindView(R.id.sw_facebook)
    Switch facebookSwitch;

    @BindView(R.id.sw_twitter)
    Switch twitterSwitch;

    @BindView(R.id.rl_facebook_selection)
    View facebookSelectionContainer;

    @BindView(R.id.rl_twitter_selection)
    View twitterSelectionContainer;

    @BindView(R.id.tv_twitter_text)
    TextView tvTwitterText;

    @BindView(R.id.submit_photo)
    Button submitButton;

    private Uri fileUri;
    /**
     * Size of the view the tag points were placed on; generateTagList divides point coordinates by
     * these to get relative offsets.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * Product tag points in pixels; the product upload path reads the first entry's product, so
     * that path needs at least one point.
     */
    private List<PhotoProductTagPoint> points = new ArrayList<>();

    /**
     * Zero means a product photo rather than a module photo, which picks the upload endpoint, the
     * analytics event and whether a hashtag is added.
     */
    private Long moduleId;
    private String moduleTitle;
    /**
     * Set from photoDetail for an existing photo, or from the upload result; a non-zero value
     * makes submit skip the upload and only post tags.
     */
    private Long photoId;
    /**
     * Set from the first recommendation in the tag response, or from the first point's product
     * after a product upload; passed back only when non-zero.
     */
    private Long recommendedProductId;

    private MediaDetail photoDetail;
    private String uploadedFileName;
    private ArrayList<TagItem> tagList;

    /**
     * Filled by the connections event; while false, turning the matching switch on opens the
     * connect page.
     */
    private boolean bThisUserIsFacebookConnected;
    private boolean bThisUserIsTwitterConnected;

    /**
     * Entries for providers that are not connected yet; they supply the start and complete URLs
     * for the connect web view and are saved across recreation.
     */
    private AccountsMeSocialsConnection connectTwitter;
    private AccountsMeSocialsConnection connectFb;

    /**
     * Appends the stored access token as a query parameter, using '&' when the URL already has a
     * query string and '?' otherwise, so "a?b=1" becomes "a?b=1&" followed by the parameter and
     * token.
     */
    private String addParameters(String url) {
        if (url.contains("?")) {
            return url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            return url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
    }

    /**
     * Ends the flow after upload, tagging and any sharing: logs analytics, hides progress, sets
     * the result intent and finishes, either at once or once the rate dialog is answered.
     */
    private void finalizeCreate() {
        ArrayList<Long> products = new ArrayList<>();
        for (PhotoProductTagPoint point : points) {
            products.add(point.product.id);
        }

        // A non-zero moduleId logs a module post with share choices and caption; otherwise a
        // product post is logged with just the product ids.
        if (!moduleId.equals(0L)) {
                AnalyticsTracker.trackModulePhotoPosted(moduleTitle, moduleId, AppUtils.getUserId(this), photoId,
                        products, points.size(),
                        facebookSwitch.isChecked(),
                        twitterSwitch.isChecked(), getCaptionText());

        } else {

            ArrayList<Long> productIds = new ArrayList<>();
            for (PhotoProductTagPoint point : points) {
                productIds.add(point.product.id);
            }

            AnalyticsTracker.trackProductPhotoPosted(photoId, AppUtils.getUserId(this), productIds);

        }

        hideProgressDialog();

        // The caller gets the media id, a flag that it came from this screen and, when present,
        // the recommended product id.
        Intent intent = new Intent();
        intent.putExtra("mediaId", photoId);
        if (recommendedProductId != null && !recommendedProductId.equals(0L)) {
            intent.putExtra("recommendedProductId", recommendedProductId);
        }

        intent.putExtra("fromSubmitPhoto", true);

        setResult(RESULT_OK, intent);

        // The "rateApp" flag becomes true only after a yes or no answer; cancel leaves it false,
        // so the dialog can come back after the next post. Each callback finishes the activity, so
        // it stays open until the dialog is answered.
        if (!AppUtils.getPrefs(this).getBoolean("rateApp", false)) {
            DialogUtils.showMessage(this, getString(R.string.post_succeed));
            com.kobakei.ratethisapp.RateThisApp.setCallback(new com.kobakei.ratethisapp.RateThisApp.Callback() {
                @Override
                public void onCancelClicked() {
                    SubmitContestPhotoActivity.this.finish();
                }


                @Override
                public void onNoClicked() {
                    AppUtils.getEditor(SubmitContestPhotoActivity.this).putBoolean("rateApp", true).apply();
                    SubmitContestPhotoActivity.this.finish();
                }

                @Override
                public void onYesClicked() {
                    AppUtils.getEditor(SubmitContestPhotoActivity.this).putBoolean("rateApp", true).apply();
                    SubmitContestPhotoActivity.this.finish();
                }


            });
            com.kobakei.ratethisapp.RateThisApp.showRateDialog(this);
        } else {
            finish();
        }
    }

    /**
     * Turns pixel points into relative offsets paired with product ids, for both the tag request
     * and the module upload body.
     */
    private ArrayList<TagItem> generateTagList() {
        ArrayList<TagItem> tagList = new ArrayList<>();
        for (PhotoProductTagPoint point : points) {
            TagItem item = new TagItem();

            // The ratio is cut to two decimals. Example: posX 200, width 400 gives 0.5, then 0.50.
            // posX 150 gives 0.375, then 0.37: digits are truncated, not rounded. This assumes a
            // non-zero container size and a point inside it.
            String pstringX = BigDecimal.valueOf((double) point.posX / containerWidth).setScale(2, RoundingMode.DOWN).toPlainString();
            String pstringY = BigDecimal.valueOf((double) point.posY / containerHeight).setScale(2, RoundingMode.DOWN).toPlainString();

            // The truncated strings are parsed back to doubles, so offsets carry at most two
            // decimals.
            item.x_offset = Double.valueOf(pstringX);
            item.y_offset = Double.valueOf(pstringY);
            item.product_id = point.product.id;
            tagList.add(item);
        }
        return tagList;
    }

    /**
     * Builds the caption sent to the server: the typed text plus a hashtag made from the module
     * title with any '#' removed. Example: title "Summer #1" and text "Hello" give "Hello #Summer
     * 1". It also turns a null title into "".
     */
    private String getCaptionText() {
        if (moduleTitle == null) {
            moduleTitle = "";
        }
        String hashTag = "";
        // The hashtag is added only for module posts whose title is not the default "Add Photo"
        // that onCreate uses when the extras have no title.
        if (moduleId != null && !moduleId.equals(0L) && !"Add Photo".equals(moduleTitle) && !moduleId.equals(0L)) {
            hashTag = "#"+moduleTitle.replace("#", "");
        }

        String editText = etCaption.getText().toString();
        // An empty hashtag is contained in every string, so product posts keep their text
        // unchanged; a caption that already holds the tag gets no second copy.
        if (!editText.contains(hashTag)) {
            editText += " " + hashTag;
        }
        return editText;

    }

    /**
     * A share request goes out when either switch is on, or when the photo has an id and the
     * caption is not empty, in which case the provider list may be empty. The response is not
     * awaited here; the share event handlers below dismiss the dialog and call finalizeCreate.
     */
    private void shareIfNeeded() {
        if (facebookSwitch.isChecked() || twitterSwitch.isChecked()
                || (photoId != null && !photoId.equals(0L) && !TextUtils.isEmpty(getCaptionText()))) {
            SharePhotoInSocialRequest shareRequest = new SharePhotoInSocialRequest();
            if (facebookSwitch.isChecked()) {
                shareRequest.providers.add("facebook");
            }
            if (twitterSwitch.isChecked()) {
                shareRequest.providers.add("twitter");
            }
            shareRequest.text = getCaptionText();

            Application.showProgressDialog();
            ApiClient2.getInstance().sharePhotoInSocial(photoId, shareRequest);
        } else {
            finalizeCreate();
        }
    }

    /**
     * Sends the caption update without a callback, then posts the tag list; only the tag response
     * moves the flow on, to sharing on success or back to an enabled button on failure.
     */
    private void submitPhotoTags() {
        showProgressDialog();

        if (!TextUtils.isEmpty(getCaptionText())) {
            ApiClient2.getInstance().updatePhotoCaption(photoId, getCaptionText());
        }

        ArrayList<TagItem> newTagList = generateTagList();
        ApiClient2.getInstance().postPhotoTags(photoId, newTagList, new ApiCallback<ArrayList<TagItem>>() {
            @Override
            public void onSuccess(ArrayList<TagItem> tagItems, Response response) {
                // Only the first recommendation of the first returned tag is kept.
                if (tagItems.size() > 0) {
                    if (tagItems.get(0).product_recommendation_ids.size() > 0) {
                        recommendedProductId = tagItems.get(0).product_recommendation_ids.get(0);
                    }
                }
                shareIfNeeded();
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                submitButton.setEnabled(true);
                showError(getString(R.string.error_on_posting_contest_photo_tags), false, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading after the connect web view returns lets the connections event refresh the
        // connected flags.
        ApiClient.getInstance().loadSocialConnections();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        timeoutProgressDialog = false;

        setContentView(R.layout.activity_submit_contest_photo);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.add_a_caption_cap));

        etCaption.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Restoring from saved state defaults the title to "" and also restores the connection
        // entries; a fresh start reads the intent extras and defaults the title to "Add Photo".
        if (bundle != null) {
            moduleId = bundle.getLong("moduleId");
            moduleTitle = bundle.getString("moduleTitle", "");
            uploadedFileName = bundle.getString("uploadedFileName");
            fileUri = bundle.getParcelable("fileUri");
            points = bundle.getParcelableArrayList("points");
            if (bundle.containsKey("photoDetail")) {
                photoDetail = bundle.getParcelable("photoDetail");
                if (photoDetail != null) {
                    // photoId is not saved on its own; it is rebuilt here from photoDetail.
                    photoId = photoDetail.id;
                }
            }
            containerWidth = bundle.getInt("containerWidth");
            containerHeight = bundle.getInt("containerHeight");

            connectTwitter = bundle.getParcelable("connectTwitter");
            connectFb = bundle.getParcelable("connectFb");
        } else {
            Bundle extras = getIntent().getExtras();
            // A missing moduleId extra becomes 0, which selects the product photo path.
            moduleId = extras.getLong("moduleId", 0L);
            fileUri = extras.getParcelable("fileUri");
            points = extras.getParcelableArrayList("points");
            if (extras.containsKey("photoDetail")) {
                photoDetail = extras.getParcelable("photoDetail");
                if (photoDetail != null) {
                    photoId = photoDetail.id;
                }
            }
            uploadedFileName = extras.getString("uploadedFileName");
            containerWidth = extras.getInt("containerWidth");
            containerHeight = extras.getInt("containerHeight");

            moduleTitle = extras.getString("moduleTitle", "Add Photo");
        }

        // The preview uses the local file when there is one, otherwise the server path of the
        // existing photo, cropped with rounded corners and kept out of the memory cache.
        if (fileUri != null) {
            ImageLoader.with(this).load(new File(fileUri.getPath()))
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                    .skipMemoryCache(true)
                    .into(ivCaption);
        } else if (photoDetail != null) {
            ImageLoader.with(this).load(photoDetail.path)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                    .skipMemoryCache(true)
                    .into(ivCaption);
        }

        // An existing photo's caption is put into the edit box so it can be changed.
        if (photoDetail != null && !TextUtils.isEmpty(photoDetail.text)) {
            etCaption.setText(photoDetail.text);
        }

        etCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only updates while Twitter is on; the 280 character limit itself is
                // set in onTwitterCheckedChanged.
                if (twitterSwitch.isChecked()) {
                    tvTwitterText.setText(String.format("Twitter (%d/280)", s.length()));
                }
            }
        });

        // Results come back through onEvent for SocialConnectionsLoadedEvent or
        // SocialConnectionsErrorEvent.
        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * One of the two share outcomes that end the flow, along with ShareErrorEvent; both go to
     * finalizeCreate.
     */
    public void onEvent(ApiEvents.ShareDismissedEvent event) {
        Application.dismissProgressDialog();
        finalizeCreate();
    }

    @OnCheckedChanged(R.id.sw_facebook)
    public void onFacebookCheckedChanged() {
        // Opens the connect page only once a connection entry has been loaded; before that the
        // switch just stays on.
        if (facebookSwitch.isChecked() && !bThisUserIsFacebookConnected) {
            if (connectFb != null) {
                startWebViewAction(connectFb.getStartUrl(), connectFb.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The keyboard is requested again on every resume, including after the connect web view
        // closes.
        DialogUtils.showKeyboard(this, etCaption);
    }

    /**
     * Saves what onCreate reads back from a bundle; photoDetail is written only when present,
     * since onCreate checks for its key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("moduleId", moduleId);
        outState.putString("moduleTitle", moduleTitle);
        outState.putString("uploadedFileName", uploadedFileName);
        outState.putParcelable("fileUri", fileUri);
        outState.putParcelableArrayList("points", (ArrayList<? extends Parcelable>) points);
        if (photoDetail != null) {
            outState.putParcelable("photoDetail", photoDetail);
        }

        outState.putInt("containerHeight", containerHeight);
        outState.putInt("containerWidth", containerWidth);

        outState.putParcelable("connectTwitter", connectTwitter);
        outState.putParcelable("connectFb", connectFb);
    }

    @OnClick(R.id.submit_photo)
    public void onSubmitClicked() {
        // Caption check: newlines become spaces, the text is split on spaces, and any word longer
        // than 25 characters shows a warning and stops the submit with the button still enabled.
        String text = DialogUtils.getTaggedText(etCaption, null, null);

        String[] arr = text.replace("\n", " ").split(" ");
        for (String word : arr) {
            if (word.length() > 25) {
                showError(getString(R.string.warning_on_validation_caption_of_contest), false, null);
                return;
            }
        }

        // The button stays disabled while requests run; every failure path enables it again.
        submitButton.setEnabled(false);

        // An existing photo, or no local file to upload, skips the upload and only posts tags and
        // caption.
        if ((photoId != null && !photoId.equals(0L)) || fileUri == null) {
            submitPhotoTags();
            return;
        }

        //up load and share photo for contest
        UploadImage newImage = new UploadImage();
        newImage.image = uploadedFileName;
        if (!TextUtils.isEmpty(getCaptionText()))
            newImage.text = getCaptionText();
        showProgressDialog();

        // Product path: uploads the image name against the first point's product.
        if (moduleId == null || moduleId.equals(0L)) {//Upload photo for product 
            ApiClient2.getInstance().uploadPhotoForProduct(points.get(0).product.id, newImage.image, new ApiCallback<UploadMediaResult>() {
                @Override
                public void onFailure(RetrofitError error) {
                    Application.getEventBus().post(new ApiEvents.CommentPostFailureNotice());
                    AppUtils.handleError(error, new ApiEvents.RequestErrorEvent(null));
                    submitButton.setEnabled(true);
                    hideProgressDialog();
                }

                @Override
                public void onSuccess(UploadMediaResult data, Response response) {
                    if (response != null) {
                        photoId = data.id;

                        // After a product upload the tagged product itself is what gets returned
                        // as the recommendation.
                        recommendedProductId = points.get(0).product.id;

                        // Points beyond the first still need tag records, so they go through
                        // submitPhotoTags, which then shares; a single point goes straight to
                        // sharing.
                        if (points.size() > 1) {
                            submitPhotoTags();
                        } else {
                            shareIfNeeded();
                        }
                    }
                }
            });
        } else {
            //submit and share photo for module
            newImage.tags = generateTagList();
            // Module path: tags travel in the upload body, so no separate tag request follows.
            ApiClient2.getInstance().uploadPhotoToModule(moduleId, newImage, new ApiCallback<UploadMediaResult>() {
                @Override
                public void onSuccess(UploadMediaResult data, Response response) {
                    if (response != null) {
                        photoId = data.id;
                        shareIfNeeded();
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    showError(getString(R.string.error_on_submit_contest_photo), false, null);
                    submitButton.setEnabled(true);
                    hideProgressDialog();
                }
            });
        }
    }

    @OnCheckedChanged(R.id.sw_twitter)
    public void onTwitterCheckedChanged() {
        // When on, opens the connect page if needed, shows the current caption length out of 280
        // and caps input at 280; when off, restores the label and clears every input filter.
        if (twitterSwitch.isChecked()) {
            if (!bThisUserIsTwitterConnected) {
                if (connectTwitter != null) {
                    startWebViewAction(connectTwitter.getStartUrl(), connectTwitter.getCompleteUrl(), SOCIAL_CONNECT_REQUEST_CODE);
                }
            }
            tvTwitterText.setText(String.format("Twitter (%d/280)", etCaption.length()));
            etCaption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
        } else {
            tvTwitterText.setText(R.string.twitter_label);
            etCaption.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Opens a full-screen web view with a cancel control at the token-bearing start URL; it stops
     * on the complete pattern, and its result comes back through onActivityResult.
     */
    public void startWebViewAction(String urlToOpen, String completePattern, int requestCode) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", addParameters(urlToOpen));
        intent.putExtra("URL_TO_STOP", completePattern.replace("www.staging", "staging"));
        intent.putExtra("fullscreen", true);
        intent.putExtra("showCancel", true);
        startActivityForResult(intent, requestCode);
    }

    public void onEvent(ApiEvents.ShareErrorEvent event) {
        Application.dismissProgressDialog();
        finalizeCreate();
    }

    /**
     * A failed connections load only closes the progress dialog; the flags keep their previous
     * values.
     */
    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
    }

    public void onEvent(ApiEvents.ConnectingEvent event) {
        Application.showProgressDialog();
    }

    /**
     * For each entry with a provider, copies the event's complete URL onto it and sets the Twitter
     * or Facebook flag. An unconnected provider has its switch turned off, which fires that
     * switch's checked handler, and its entry is kept for a later connect; other providers are
     * ignored.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Object data = event.data;
        if (data != null && ((AccountsMeSocialData) data).connections != null) {
            for (AccountsMeSocialsConnection item : ((AccountsMeSocialData) data).connections) {
                if (!TextUtils.isEmpty(item.provider)) {
                    item.completeUrl = event.data.completeUrl;
                    if (item.provider.compareTo("twitter") == 0) {
                        if (item.connected) {
                            bThisUserIsTwitterConnected = true;
                        } else {
                            bThisUserIsTwitterConnected = false;
                            twitterSwitch.setChecked(false);
                            connectTwitter = item;
                        }
                    } else if (item.provider.compareTo("facebook") == 0) {
                        if (item.connected) {
                            bThisUserIsFacebookConnected = true;
                        } else {
                            bThisUserIsFacebookConnected = false;
                            facebookSwitch.setChecked(false);
                            connectFb = item;
                        }
                    }
                }
            }
        }
    }
}
