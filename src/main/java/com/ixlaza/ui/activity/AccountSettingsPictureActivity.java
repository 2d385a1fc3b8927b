/*
 * Lets the user crop and upload a profile or cover photo, then records the uploaded file names on
 * the account. onCreate reads one picture Uri from the launching intent. A profile picture is
 * previewed and its upload URL requested at once, while a cover picture is only shown in the
 * cropper until save is pressed. Each requested URL comes back through
 * onEvent(ImageUploadUrlEvent), which starts the uploads. Each successful upload sets a flag, and
 * checkAndFinalizeIfReady sends the photos update once the needed uploads have succeeded.
 * AccountSettingsUpdatedEvent then hides the progress dialog and, after a save, closes the screen.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.ui.view.CropperImageView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingsPictureActivity extends BaseActivity {

    /**
     * Request code for the cover image picker; onActivityResult matches it to treat the result as
     * the new cover.
     */
    private static final int REQUEST_PICTURE_COVER = 105;

    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.iv_crop_cover_photo)
    CropperImageView cropImageView;
    @BindView(R.id.container_profile)
    LinearLayout containerProfile;
    @BindView(R.id.container_cover)
    LinearLayout containerCover;
    @BindView(R.id.skip_step)
    TextView skipStep;
    @BindView(R.id.add_cover_photo)
    Button addCover;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Records which picture the intent supplied so setLayout can show one container; because
     * onCreate checks the profile extra first, at most one of isProfile and isCover is set.
     */
    boolean isProfile;
    boolean isCover;
    protected Uri fileUriProfile;
    protected Uri fileUriCover;
    /**
     * Set only by a successful upload response; checkAndFinalizeIfReady and the settings-updated
     * handler read these flags.
     */
    private boolean uploadProfileImageSucceed;
    private boolean uploadCoverImageSucceed;
    /**
     * Upload target returned for each image: its url is where the file is sent and its filename is
     * what the photos update stores; onEvent assigns it by whether the filename contains "cover".
     */
    private ImageUploadUrlResponse coverImageUrlResponse;
    private ImageUploadUrlResponse profileImageUrlResponse;
    /**
     * Set only by saveChanges, so the settings-updated event closes the screen after a cover save
     * but not after the profile upload started from onCreate.
     */
    private boolean finishActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_account_settings_picture);
        timeoutProgressDialog = false;
        ButterKnife.bind(this);
        hideNavigationBar();

        Bundle extras = getIntent().getExtras();
        // When both extras are present only the profile picture is used; a cover picture is not
        // uploaded until save is pressed.
        if (extras != null){
            String profilePicture =extras.getString("PROFILE_PICTURE");
            String coverPicture = extras.getString("COVER_PICTURE");
            if (profilePicture != null){
                fileUriProfile = Uri.parse(profilePicture);
                setActionBarTitleWithBack(getString(R.string.crop_profile_photo_cap));
                ImageLoader.with(this)
                        .load(FileUtils.getPath(this, fileUriProfile))
                        .placeholder(2131231073)
                        .error(2131231073)
                        .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
                        .dontAnimate()
                        .into(iv_profile);

                String path = FileUtils.getPath(this, fileUriProfile);
                // The name is the text after the last slash with a prefix, so /sdcard/DCIM/a.jpg
                // becomes profile_a.jpg. A path without a slash gives lastIndexOf -1, plus one is
                // 0, so the whole path is kept.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                showProgressDialog();
                ApiClient.getInstance().requestImageUploadUrl("profile_" + fileName);
                isProfile = true;
            } else if(coverPicture != null){
                fileUriCover = Uri.parse(coverPicture);
                setActionBarTitleWithBack(getString(R.string.crop_cover_picture_cap));
                setCoverPhoto();
                isCover = true;
            }
        }

        setLayout();
    }

    @OnClick(R.id.add_cover_photo)
    public void addCoverPhoto() {
        openImagePicker(getString(R.string.settings_dialog_title_add_cover), REQUEST_PICTURE_COVER, null, null, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled cover pick returns early; other request codes reach the switch, which
        // handles only the cover code.
        if (resultCode != RESULT_OK && requestCode == REQUEST_PICTURE_COVER) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURE_COVER:
                // A result without a data Uri clears the cover, and setCoverPhoto then leaves the
                // cropper as it was.
                if (data != null && data.getData() != null) {
                    fileUriCover = data.getData();
                } else {
                    fileUriCover =  null;
                }
                setCoverPhoto();
                // Switches to the cover container even if the screen was showing the profile one.
                containerProfile.setVisibility(View.GONE);
                containerCover.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setCoverPhoto() {
        if (fileUriCover != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPath(this, fileUriCover));
            cropImageView.setImageBitmap(bitmap);
            // cropToCenter is posted to run 200 ms later on the UI thread rather than during this
            // call, after the cropper has taken the new bitmap.
            cropImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cropImageView.cropToCenter();
                }
            }, 200L);
        }
    }

    @OnClick(R.id.btn_save)
    public void saveChanges() {
        // Save does nothing without a cover picture; the actual upload starts later in onEvent,
        // once the URL arrives.
        if (fileUriCover == null) {
            return;
        }
        finishActivity = true;
        showProgressDialog();
        String path = FileUtils.getPath(this, fileUriCover);
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        ApiClient.getInstance().requestImageUploadUrl("cover_" + fileName);
    }

    /**
     * Overwrites the picked file with the cropped bitmap at quality 90, then sends that file to
     * coverImageUrlResponse.url, which onEvent must already have set.
     */
    private void uploadCoverImage() {

        String path = FileUtils.getPath(this, fileUriCover);

        File coverFile = new File(path);
        try {
            // The crop is written back into the picked file itself, so the upload sends the
            // cropped image; an IOException is only printed and the upload goes on.
            FileUtils.saveBitmap(cropImageView.getCroppedBitmap(), coverFile, 90);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);

        // The media type comes from the file extension; an unknown extension leaves it null, so
        // the body carries no content type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        final MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;

        RequestBody progressRequestBody = RequestBody.create(mediaType, coverFile);

        // When the listener's gjnjskj argument is true, the progress dialog is hidden through
        // runOnUiThread, because the callback is not assumed to run on the UI thread.
        ProgressRequestBody requestBody = new ProgressRequestBody(progressRequestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytes, long contentLength, boolean gjnjskj) {
                if (gjnjskj) {
                    AccountSettingsPictureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
                }
            }
        });

        service.uploadFile(coverImageUrlResponse.url, requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful response sets the flag; checkAndFinalizeIfReady then decides
                // whether the photos update can be sent.
                if (response.isSuccessful()) {
                    uploadCoverImageSucceed = true;
                    checkAndFinalizeIfReady();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "There was an error occured when uploading your cover path", Toast.LENGTH_LONG);
                    toast.show();
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast toast = Toast.makeText(getApplicationContext(), "There was an error occured when uploading your cover path", Toast.LENGTH_LONG);
                toast.show();
                hideProgressDialog();
            }
        });
    }

    /**
     * Works like uploadCoverImage, but sends the picked profile file as it is, with no crop step,
     * to profileImageUrlResponse.url.
     */
    private void uploadProfileImage() {

        String path = FileUtils.getPath(this, fileUriProfile);

        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        final MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;

        RequestBody progressRequestBody = RequestBody.create(mediaType, new File(path));

        ProgressRequestBody requestBody = new ProgressRequestBody(progressRequestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytes, long contentLength, boolean gjnjskj) {
                if (gjnjskj) {
                    AccountSettingsPictureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
                }
            }
        });

        service.uploadFile(profileImageUrlResponse.url, requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    uploadProfileImageSucceed = true;
                    checkAndFinalizeIfReady();
                } else {
                    AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
                hideProgressDialog();
            }
        });
    }

    @OnClick(R.id.skip_step)
    public void skipStep() {
        finish();
    }

    /**
     * Each event starts an upload for every picture that has a Uri, not only the one whose URL
     * just arrived. Example: after a profile pick, the profile_a.jpg response fills
     * profileImageUrlResponse, and only uploadProfileImage runs because fileUriCover is null.
     */
    public void onEvent(ApiEvents.ImageUploadUrlEvent event) {

        if (event.response.filename.contains("cover")) {
            coverImageUrlResponse = event.response;
        } else {
            profileImageUrlResponse = event.response;
        }

        if (fileUriProfile != null || fileUriCover != null) {
            if (fileUriProfile != null) {
                uploadProfileImage();
            }

            if (fileUriCover != null) {
                uploadCoverImage();
            }
        } else {
            checkAndFinalizeIfReady();
        }
    }

    /**
     * Sends the update when the picked pictures have uploaded: both flags, or the profile flag
     * with no cover Uri, or the cover flag with no profile Uri. Example: profile only, upload
     * succeeds, so the second clause holds and the request carries only picture.
     */
    private void checkAndFinalizeIfReady() {

        if (uploadCoverImageSucceed && uploadProfileImageSucceed ||
                uploadProfileImageSucceed && fileUriCover == null ||
                fileUriProfile == null && uploadCoverImageSucceed) {

            AccountPhotosUpdateRequest accountPhotosUpdateRequest = new AccountPhotosUpdateRequest();
            if (profileImageUrlResponse != null) {
                accountPhotosUpdateRequest.picture = profileImageUrlResponse.filename;
            }

            if (coverImageUrlResponse != null) {
                accountPhotosUpdateRequest.cover_photo = coverImageUrlResponse.filename;
            }
            ApiClient.getInstance().updateAccountPhotos(accountPhotosUpdateRequest);
        }

    }

    private void setLayout() {
        if (isProfile) {
            containerProfile.setVisibility(View.VISIBLE);
            containerCover.setVisibility(View.GONE);
        } else if (isCover) {
            containerProfile.setVisibility(View.GONE);
            containerCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the dialog and shows the server's message, or a generic failure string when the event
     * carries none.
     */
    public void onEvent(ApiEvents.AccountPhotosErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
        // An event that arrives before any upload has succeeded leaves the dialog and the screen
        // as they are.
        if (event != null && event.data != null && (uploadCoverImageSucceed || uploadProfileImageSucceed)) {
            hideProgressDialog();
            AppUtils.showToast(getContext(), getString(R.string.profile_updated_succesfully));
            if (finishActivity) {
                finish();
            }
        }
    }
}
