/*
 * Lets the user attach a caption, a photo, or both to a product entry in a list, or skip doing so.
 * The picker result fills uriPhoto and a preview. submitCaption then does one of three things: it
 * skips, it sends the caption alone through ApiClient2, or it asks ApiClient for an upload URL for
 * the photo. The ImageUploadUrlEvent handler keeps that response and uploads the file to its URL,
 * and a successful upload calls checkAndFinalizeIfReady to send the caption with the uploaded file
 * name. The other event handlers close the progress dialog and either move on or show an error;
 * captionText and photoResponse carry state between these asynchronous steps.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiEvents.ActionEvent;
import com.ixlaza.api.ApiEvents.CaptionAddErrorEvent;
import com.ixlaza.api.ApiEvents.CaptionAddedEvent;
import com.ixlaza.api.ApiEvents.ImageUploadUrlEvent;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddACaptionActivity extends BaseActivity {
	/**
	 * Request code for the photo picker, checked in onActivityResult, and also reused when
	 * starting ProductListDetailActivity.
	 */
	public static final int CAPTION_PHOTO = 500;

	@BindView(R.id.iv_product)
	ImageView iv_product;
	@BindView(R.id.tv_product_name)
	TextView tv_product_name;
	@BindView(R.id.tv_product_brand)
	TextView tv_product_brand;
	@BindView(R.id.addPhoto)
	FrameLayout addPhoto;
	@BindView(R.id.et_caption)
	EditText et_caption;
	@BindView(R.id.tv_placeholder)
	TextView tv_placeholder;
	@BindView(R.id.iv_caption)
	ImageView iv_caption;
	@BindView(R.id.submit_caption)
	Button submit;

	private ProductListItem product;
	private Long productEntryId;
	private Long listId;
	/**
	 * Null until a photo is picked; whether it is set decides between the upload path and the
	 * caption-only or skip paths.
	 */
	private Uri uriPhoto;
	private String captionText;
	/**
	 * Filled by the ImageUploadUrlEvent handler: its url receives the file and its filename is
	 * sent with the caption.
	 */
	private ImageUploadUrlResponse photoResponse;
	/**
	 * Set only by a successful upload response; checkAndFinalizeIfReady sends nothing while it is
	 * false.
	 */
	private boolean uploadImageSucceed = false;
	private boolean showAddCover;
	/**
	 * When true, finishing returns RESULT_OK to the caller instead of opening
	 * ProductListDetailActivity; it stays false unless the extra is present.
	 */
	private boolean fromActivity = false;

	// Attaches the caption and the uploaded image once the upload has succeeded.
	private void checkAndFinalizeIfReady() {
		if (uploadImageSucceed) {
			ApiClient2.getInstance().addCaption(productEntryId, captionText, photoResponse.filename);
		}
	}

	/**
	 * Uploads the picked file to photoResponse.url, so it needs both uriPhoto and photoResponse
	 * set; the progress dialog shown by submitCaption is hidden when the body is fully written or
	 * when the upload fails.
	 */
	private void uploadProfileImage() {
		final String filePath = FileUtils.getPath(this, uriPhoto);

		AmazonS3UploadService amazonS3UploadService = ServiceFactory.createService(AmazonS3UploadService.class);
		// Media type comes from the path's extension. For example, "/sdcard/pic.jpg" gives "image/jpeg".
		String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		// An unknown extension gives a null MIME type, and the body is then built with a null
		// media type.
		MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
		ProgressRequestBody requestFile = new ProgressRequestBody(RequestBody.create(mediaType, new File(filePath)), new ProgressRequestBody.ProgressListener() {
			@Override
			public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
				if (done) {
					// Progress may be reported off the UI thread, so hiding the dialog is posted
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});
				}
			}
		});
		amazonS3UploadService.uploadFile(photoResponse.url, requestFile).enqueue(new Callback<Void>() {
			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				AppUtils.showToast(getContext(), "There was an error occurred when uploading your profile image");
				hideProgressDialog();
			}

			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				// Only a successful response leads on to adding the caption. Other responses report
				// an error.
				if (response.isSuccessful()) {
					uploadImageSucceed = true;
					checkAndFinalizeIfReady();
				}
				else {
					AppUtils.showToast(getContext(), "There was an error occurred when uploading your profile image");
					hideProgressDialog();
				}
			}
		});
	}

	@OnClick(R.id.addPhoto)
	public void addPhoto() {
		// Passes CAPTION_PHOTO so the chosen image is handled in onActivityResult; product must
		// already be set from the extras.
		openImagePicker("Add photo...", CAPTION_PHOTO, null, product.id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAPTION_PHOTO && resultCode == RESULT_OK) {
			// If the result carries no URI, any photo picked earlier stays in uriPhoto; with none
			// at all the preview is left unchanged.
			if ((data != null) && (data.getData() != null)) {
				uriPhoto = data.getData();
			}
			if (uriPhoto == null) {
				return;
			}
			tv_placeholder.setVisibility(View.GONE);
			iv_caption.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(uriPhoto.getPath()).placeholder(R.drawable.ic_placeholder_image)
					.error(R.drawable.ic_placeholder_image)
					.transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
					.skipMemoryCache(true)
					.into(iv_caption);
			// A chosen photo counts as something to add, so the button leaves its skip state even
			// with an empty caption.
			submit.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.inf_black));
			submit.setText(getString(R.string.add_caption));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_acaption);
		ButterKnife.bind(this);
		setActionBarTitleWithBack(getString(R.string.add_a_caption_cap));


		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Missing numeric extras read as 0, because Bundle.getLong defaults to 0.
			productEntryId = extras.getLong("productEntryId");
			listId = extras.getLong("listId");
			product = extras.getParcelable("product");
			showAddCover = extras.getBoolean("showAddCover");

			if (extras.containsKey("fromActivity")) {
				fromActivity = extras.getBoolean("fromActivity");
			}

		}

		if (product != null) {
			ImageLoader.with(this).load(product.image)
					.transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
					.placeholder(R.drawable.ic_placeholder_image)
					.error(R.drawable.ic_placeholder_image).skipMemoryCache(true)
					.into(iv_product);
			tv_product_name.setText(product.name);
			if (product.brand != null) {
				tv_product_brand.setText(product.brand.name);
			}
			else {
				tv_product_brand.setVisibility(View.GONE);
			}
		}

		// The submit button skips when there is neither a caption nor a photo.
		et_caption.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field itself, not s. Empty text with a photo, for example after
				// deleting the caption, still shows the add state; only empty text with no photo
				// shows the gray skip state.
				if (et_caption.getText().length() == 0) {
					if (uriPhoto != null) {
						submit.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.inf_black));
						submit.setText(getString(R.string.add_caption));
					}
					else {
						submit.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.gray));
						submit.setText(getString(R.string.skip_caption));
					}
				}
				else {
					submit.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.inf_black));
					submit.setText(getString(R.string.add_caption));
				}
			}

			@Override public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Keeps the upload response for uploadProfileImage and checkAndFinalizeIfReady, and uploads
	 * only when a photo has been picked.
	 */
	public void onEvent(ImageUploadUrlEvent event) {
		photoResponse = event.response;
		if (uriPhoto != null) {
			uploadProfileImage();
		}
	}

	@OnClick(R.id.submit_caption)
	public void submitCaption() {
		// Kept in a field because, on the photo path, checkAndFinalizeIfReady sends it after the
		// asynchronous upload finishes.
		captionText = et_caption.getText().toString();

		// Nothing to add: this is the skip path, which leaves the same way the CaptionAddedEvent
		// handler does but without any request.
		if (uriPhoto == null && captionText.isEmpty()) {
			if (fromActivity) {
				setResult(RESULT_OK);
				finish();
			}
			else {
				Intent newIntent = new Intent(this, ProductListDetailActivity.class);
				newIntent.putExtra("listId", listId);
				newIntent.putExtra("showAddCover", showAddCover);
				startActivityForResult(newIntent, CAPTION_PHOTO);
				finish();

			}
		}
		else {
			if (uriPhoto != null) {
				String filePath = FileUtils.getPath(this, uriPhoto);
				// Keeps the text after the last slash, so "/sdcard/DCIM/pic.jpg" requests
				// "caption_pic.jpg"; a path with no slash gives lastIndexOf -1 and keeps the whole
				// path.
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				showProgressDialog();
				ApiClient.getInstance().requestImageUploadUrl("caption_" + fileName);
			}
			else {
				showProgressDialog();
				ApiClient2.getInstance().addCaption(productEntryId, captionText, null);
			}

		}
	}

	/**
	 * Ends the flow after the caption is added, either by returning RESULT_OK or by opening the
	 * list detail with listId and showAddCover and finishing.
	 */
	public void onEvent(CaptionAddedEvent event) {
		hideProgressDialog();
		if (fromActivity) {
			setResult(RESULT_OK);
			finish();
		}
		else {
			Intent newIntent = new Intent(AddACaptionActivity.this,
					ProductListDetailActivity.class);
			newIntent.putExtra("listId", listId);
			newIntent.putExtra("showAddCover", showAddCover);
			startActivityForResult(newIntent, CAPTION_PHOTO);
			finish();
		}
	}

	public void onEvent(CaptionAddErrorEvent event) {
		hideProgressDialog();
		// Prefers the event's error message and falls back to the caption-text error string when
		// it is missing or empty.
		if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
			showError(event.error.getMessage(), false, null);
		}
		else {
			showError(getString(R.string.error_on_adding_captiontext_to_product_list), false, null);
		}
	}

	public void onEvent(ActionEvent event) {
		hideProgressDialog();
		// Same pattern as the caption error, but the fallback string is the one for a failed
		// caption image upload.
		if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
			showError(event.error.getMessage(), false, null);
		}
		else {
			showError(getString(R.string.error_on_upload_caption_image), false, null);
		}
	}
}
