/*
 * Drives a screen where the user submits a Twitter share activity with an image. onCreateView
 * binds the views, fills in the title, image and tip bullets, and requests the user's social
 * connections. The SocialConnectionsLoadedEvent handler reads the twitter entry to decide whether
 * the connect button shows. Tapping that button opens a WebViewActivity for result, and
 * onActivityResult reloads the connections so the button state refreshes. previewCapturedImage
 * records a picked image and shows the submit button, and getRequest builds the share request from
 * either a preset top image URL or the uploaded file.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

import java.io.File;

public class ActivityCashbackScreenshotFragment extends ActivitySubmitFragment {

	private static int MAX_TWITTER_CHARS = 280;

	@BindView(R.id.iv_image)
    ImageView ivImage;
	@BindView(R.id.tv_name)
    TextView tvName;
	@BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
	@BindView(R.id.tv_redirection_url_button_text)
    TextView tvRedirectionUrlButtonText;
	@BindView(R.id.iv_upload_photo)
    ImageView uploadPhotoImageButton;
	@BindView(R.id.tv_circled_text_1)
    TextView tvCircledText1;
	@BindView(R.id.fl_circle_border_1)
    FrameLayout flCircleBorder1;
	@BindView(R.id.tv_first_option_title)
    TextView tvFirstOptionTitle;
	@BindView(R.id.iv_first_section_arrow)
    ImageView ivFirstSectionArrow;
	@BindView(R.id.rl_first_section)
    RelativeLayout rlFirstSection;
	@BindView(R.id.tv_circled_text_2)
    TextView tvCircledText2;
	@BindView(R.id.fl_circle_border_2)
    FrameLayout flCircleBorder2;
	@BindView(R.id.tv_second_option_title)
    TextView tvSecondOptionTitle;
	@BindView(R.id.iv_second_section_arrow)
    ImageView ivSecondSectionArrow;
	@BindView(R.id.rl_second_section)
    RelativeLayout rlSecondSection;
	@BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
	@BindView(R.id.sv_scroll_container)
    ScrollView svScrollContainer;
	@BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
	@BindView(R.id.rl_take_photo)
    RelativeLayout rlTakePhoto;
	@BindView(R.id.ll_redirection_url_button)
    LinearLayout llRedirectionButton;
	@BindView(R.id.rv_products)
    RecyclerView rvProducts;
	@BindView(R.id.fl_product_list_container)
    FrameLayout flProductListContainer;

    /**
     * The twitter entry saved when the user is not yet connected. It stays null until such an
     * entry has arrived, and onConnectTwitterClicked reads its start URL.
     */
    private AccountsMeSocialsConnection accountsMeSocialsConnection;

    /**
     * Set only when returning from the connect web view, so a connection error message is shown
     * for that reload and not for the first load. It is cleared once the message has been shown.
     */
    private boolean showErrorOfSocialConnection;

    /**
     * Number of the open section (0 or 1), or -1 when none is open. expandableSectionClicked
     * compares against it to toggle.
     */
    private int lastActiveExpandableSection = -1;
	/**
	 * Set when previewCapturedImage obtains a file path. getRequest attaches the uploaded path
	 * only when this is true and no top image URL is set.
	 */
	private boolean bImageCaptured = false;
	/**
	 * True only for a twitter entry that is connected and not flagged for reconnect. It guards
	 * onConnectTwitterClicked.
	 */
	private boolean bThisUserIsTwitterConnected;

	public static final int SOCIAL_CONNECT_REQUEST_CODE = 474;

	/**
	 * Boxed and null until the first keyboard callback, so the first show can be told apart from
	 * repeated ones.
	 */
	private Boolean lastKeyboardState;

	/**
	 * When set through setTopImageUrl before the view is created, it replaces the captured image
	 * in the request and keeps the upload button hidden.
	 */
	private String topImageUrl;
	/**
	 * Stop URL taken from the loaded connections event and handed to the web view.
	 */
	private String completeUrl;

	/**
	 * Returns no error, so this screen adds no validation message of its own.
	 */
	@Override
	protected String getValidationError() {
		return null;
	}

	@Override
	public boolean validate() {
		return true;
	}

	@Override
	public ActivityRequest getRequest() {

		ActivityRequestShareSocial activityShareRequest = new ActivityRequestShareSocial();

		// A preset top image URL takes precedence over a captured image. With neither, file and
		// picture stay unset.
		if(topImageUrl!=null)
			activityShareRequest.file = topImageUrl;
		else if (bImageCaptured) {
			activityShareRequest.file = uploadedFilePath;
			activityShareRequest.picture = uploadedFilePath;
		}

		// The backend is fixed to twitter whatever the connection state is.
		activityShareRequest.backend = "twitter";
		activityShareRequest.twitter = true;

		return activityShareRequest;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result for this code, including a cancel, triggers a reload with error display on.
		// The progress dialog is dismissed by the loaded or error event handler.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_activity_cashback_screenshot, container, false);

		baseUnbinder = ButterKnife.bind(this, view);

		init(view);

		submit.setText(R.string.submit_activity);

		// With no activity the screen closes at once, skips the rest of setup and returns the bare
		// inflated view.
		if(activity == null) {
			getBaseActivity().onBackPressed();
			return view;
		} else {

			// The cast requires activity to be an ActivityShareSocial; any other type throws
			// ClassCastException here.
			ActivityShareSocial activityShareSocial = (ActivityShareSocial) activity;

			tvScreenTitle.setText(R.string.post_to_twitter);

			tvName.setText(new TextFormatter().format(activity.getTitle()));

			// Loading is skipped when the fragment is detached. The image is center-cropped and
			// then clipped to a circle.
			if (isAdded() && ivImage!=null)
				ImageLoader.with(ActivityCashbackScreenshotFragment.this).load(activity.image).placeholder(R.drawable.placeholder_photo).error(R.drawable.placeholder_photo).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new CircleCrop())
						.into(ivImage);

			// The reply comes back through the onEvent handlers below, as a loaded event or an
			// error event.
			ApiClient.getInstance().loadSocialConnections();
		}


		if(topImageUrl!=null) {
			uploadPhotoImageButton.setVisibility(View.GONE);
		}

		KeyboardUtils.addKeyboardToggleListener(getBaseActivity(), new KeyboardUtils.KeyboardToggleListener() {

			@Override
			public void onToggleSoftKeyboard(final boolean isVisible) {

				// Scrolls only on a change to visible. For example, null then true scrolls, but
				// true then true does not, and any hidden callback resets the state to false.
				if (isVisible && (lastKeyboardState == null || lastKeyboardState != isVisible)) {

					lastKeyboardState = true;

					// Posting defers the scroll until after the pending layout. The scroll goes to
					// a fixed vertical offset of 600 pixels.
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

		// Section 1 starts open. Since lastActiveExpandableSection starts at -1 this always
		// expands it, which shows the upload button unless a top image URL is preset.
		expandableSectionClicked(1);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregisters from the bus and removes the keyboard listener before the base teardown, so
		// no event or callback reaches unbound views.
		Application.getEventBus().unregister(this);
		KeyboardUtils.removeKeyboardToggleListener();
		super.onDestroyView();
	}

	/**
	 * Uses the server's message when it is non-empty and a generic string otherwise. In both
	 * cases, acknowledging the dialog leaves the screen.
	 */
	public void onEvent(final ApiEvents.SocialConnectionsErrorEvent event) {

		Application.dismissProgressDialog();

		if(event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
			getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getBaseActivity().onBackPressed();
				}
			});
		} else {
			getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getBaseActivity().onBackPressed();
				}
			});
		}
	}

	public void onEvent(ApiEvents.ConnectingEvent event) {
		Application.showProgressDialog();
	}

	public void onEvent(final ApiEvents.SocialConnectionsLoadedEvent event) {

		Application.dismissProgressDialog();

		// A missing payload leaves the button and the connection state as they were.
		if(event.data == null || event.data.connections == null)
			return;

		// Only the first Twitter connection in the list is considered
		for (AccountsMeSocialsConnection connection : event.data.connections) {

			if (TextUtils.isEmpty(connection.provider))
				continue;

			if (connection.provider.equals("twitter")) {
				// Connected and not flagged for reconnect: the connect button is hidden and the
				// search stops.
				if (connection.connected && !connection.reconnect) {
					llRedirectionButton.setVisibility(View.GONE);

					bThisUserIsTwitterConnected = true;

					return;
				} else {

					// The message appears at most once per return from the web view, because the
					// flag is cleared right after.
					if (showErrorOfSocialConnection && connection.error != null && !TextUtils.isEmpty(connection.error.message) ) {
						DialogUtils.showMessage(getBaseActivity(), connection.error.message, null);
						showErrorOfSocialConnection = false;
					}

					llRedirectionButton.setVisibility(View.VISIBLE);
					completeUrl = event.data.completeUrl;

					bThisUserIsTwitterConnected = false;

					accountsMeSocialsConnection = connection;

					return;
				}
			}
		}
	}

	@OnClick
	void onConnectTwitterClicked() {
		// Does nothing when already connected. Otherwise a prior loaded event must have stored
		// both the connection and completeUrl.
		if (!bThisUserIsTwitterConnected) {
			performWebViewAction(accountsMeSocialsConnection.getStartUrl(), completeUrl);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        // Saves the current activity under the key "activity" before the base state is written.
        outState.putParcelable("activity", activity);
		super.onSaveInstanceState(outState);
	}

	@OnClick
	public void onViewClicked(View view) {

		// Both section rows are bound to this handler, and only the first row's id shows the
		// product list.
		if(view.getId() == R.id.rl_first_section)
			flProductListContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public String previewCapturedImage(Uri imageFile) {

		String uploadFilePath = null;

		// A null Uri skips straight to runValidation and returns null. An empty Uri string leaves
		// the path null, so bImageCaptured stays false.
		if (imageFile != null) {
			try {
				if (imageFile.toString().length() > 0)
					uploadFilePath = imageFile.getPath();

				if (uploadFilePath != null)
				    bImageCaptured = true;

				if (isAdded() && uploadPhotoImageButton!=null)
					ImageLoader.with(ActivityCashbackScreenshotFragment.this).load(new File(uploadFilePath)).placeholder(R.drawable.user_white_ic).error(R.drawable.user_white_ic).skipMemoryCache(true)
						.into(uploadPhotoImageButton);
				uploadPhotoImageButton.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs whether or not an image was obtained, so the submit button shows after every picker
		// return.
		runValidation();

		return uploadFilePath;
	}

	public void refreshSocialConnectState() {
		ApiClient.getInstance().loadSocialConnections();
	}

	void setTopImageUrl(String topImageUrl) {
		this.topImageUrl = topImageUrl;
	}

	@OnClick
	void takePhotoClicked() {

		// Opens the image picker with the add-picture title, tied to this activity's id.
		getBaseActivity().openImagePicker(getString(R.string.campaign_dialog_title_add_pic), 100, activity.id, null, true, false, true);
	}

	/**
	 * First resets both sections to the inactive look. Tapping the open section collapses it: it
	 * hides upload and sets the state to -1. Any other tap highlights the tapped section and
	 * records it. Example: with section 1 open, tapping 1 collapses it; tapping 0 then opens
	 * section 0 with upload hidden.
	 */
	private void expandableSectionClicked(int order) {

		tvCircledText1.setTextColor(getResources().getColor(R.color.light_text));
		tvCircledText2.setTextColor(getResources().getColor(R.color.light_text));

		ivFirstSectionArrow.setRotation(0f);
		ivSecondSectionArrow.setRotation(0f);

		ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));
		ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.light_text));

		tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.light_text));
		tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.light_text));

		flCircleBorder1.setBackgroundResource(R.drawable.disabled_circle_border);
		flCircleBorder2.setBackgroundResource(R.drawable.disabled_circle_border);

		if(lastActiveExpandableSection == order) {
			uploadPhotoImageButton.setVisibility(View.GONE);
			lastActiveExpandableSection = -1;
		} else {

			lastActiveExpandableSection = order;

			if(order == 0){

				uploadPhotoImageButton.setVisibility(View.GONE);

				tvCircledText1.setTextColor(getResources().getColor(R.color.inf_black));
				ivFirstSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
				flCircleBorder1.setBackgroundResource(R.drawable.circle_black_border);

				ivFirstSectionArrow.setRotation(180f);

				tvFirstOptionTitle.setVisibility(View.VISIBLE);
				tvFirstOptionTitle.setText(R.string.add_a_caption);
				tvFirstOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));

			} else if (order == 1){

				// Section 1 shows the upload button unless a top image URL is preset.
				uploadPhotoImageButton.setVisibility(topImageUrl != null ? View.GONE : View.VISIBLE);

				tvCircledText2.setTextColor(getResources().getColor(R.color.inf_black));
				ivSecondSectionArrow.setColorFilter(getResources().getColor(R.color.inf_black));
				flCircleBorder2.setBackgroundResource(R.drawable.circle_black_border);

				ivSecondSectionArrow.setRotation(180f);

				tvSecondOptionTitle.setTextColor(getResources().getColor(R.color.inf_black));

			}
		}

	}

	private void performWebViewAction(String previewURL, String completeURL) {

		Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
		intent.putExtra("URL_TO_OPEN", addParameters(previewURL));
		intent.putExtra("URL_TO_STOP", completeURL.replace("www.staging", "staging"));
		intent.putExtra("fullscreen", true);

		startActivityForResult(intent, SOCIAL_CONNECT_REQUEST_CODE);
	}

	// Appends the stored token as a query parameter to the given URL
	private String addParameters(String previewURL) {

		// Picks the separator from whether a query already exists: "/start?b=1" gets "&" and
		// "/start" gets "?", each followed by the parameter prefix and the stored token. A missing
		// token appends the text "null".
		if(previewURL.contains("?"))
			previewURL += "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
		else
			previewURL += "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);

		return previewURL;
	}

	/**
	 * Makes no checks: it hides any bottom error and shows the submit button.
	 */
	private void runValidation() {

		getBaseActivity().hideBottomError();

		submit.setVisibility(View.VISIBLE);
	}
}
