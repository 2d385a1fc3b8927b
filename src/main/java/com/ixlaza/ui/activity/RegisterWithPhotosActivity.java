/*
 * Runs an onboarding step in which the user picks a profile photo, then optionally a cover photo,
 * repositions the cover in a square cropper and saves. screenMode decides both the texts shown and
 * what the submit button does. It only advances when an upload URL comes back for a picked image,
 * and the "profile_" or "cover_" prefix put on the requested filename tells which image that URL
 * belongs to. Saving uploads each picked file to its URL in parallel, and each success sets a
 * flag. checkAndFinalizeIfReady sends the name update once every needed upload is done, and a
 * success event then opens the interests screen. The picked Uris, URL responses, mode and names go
 * into the saved-instance bundle so a recreated activity redraws the same step.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.ui.view.CropperImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import okhttp3.MediaType;

import java.io.File;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterWithPhotosActivity extends BaseActivity {

    /**
     * Request codes passed to the image picker so onActivityResult can tell a profile pick from a
     * cover pick.
     */
    private static final int TAKE_PROFILE_PICTURE_REQUEST_CODE = 435;
    private static final int TAKE_COVER_PHOTO_REQUEST_CODE = 436;

    /**
     * Steps of the screen in order: 0 picks the profile photo, 1 picks the cover photo, 2
     * repositions the cover and saves. A fresh activity starts at 0 because screenMode defaults to
     * zero.
     */
    private static final int SCREEN_MODE_TAKE_PROFILE_PIC = 0;
    private static final int SCREEN_MODE_TAKE_COVER_PIC = 1;
    private static final int SCREEN_MODE_SAVE_AND_CONTINUE = 2;

    /**
     * Assigned by RegisterWithPhotosActivity_ViewBinding during ButterKnife.bind, so they are null
     * until onCreate has bound them.
     */
    CropperImageView cropImageView;
    ImageView profilePhoto;
    TextView title;
    TextView description;
    Button submit;
    TextView skipButton;

    /**
     * Sent in the account update; the first name also fills the greeting of step 0.
     */
    private String userFirstName;
    private String userLastName;

    /**
     * Picked images. A null profileImageUri means no profile photo was chosen, which
     * saveAndContinue and checkAndFinalizeIfReady treat as nothing to upload.
     */
    private Uri profileImageUri;
    private Uri coverImageUri;

    /**
     * Upload URLs returned for the picked images; each upload reads .url from its response, so the
     * response must be set before that upload starts.
     */
    private ImageUploadUrlResponse profileImageUrlResponse;
    private ImageUploadUrlResponse coverImageUrlResponse;

    private int screenMode;

    /* after upload images the boolean are set to true, */
    private boolean uploadCoverImageSucceed;
    /**
     * Only checkAndFinalizeIfReady reads these. A failed upload leaves its flag false, so
     * finalizing waits until saving is tried again.
     */
    private boolean uploadProfileImageSucceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the views up in the window's
        // decor view.
        setContentView(R.layout.activity_register_with_photos);
        ButterKnife.bind(this);
        setActionBarTitleWithBack("PROFILE");

        countProgressCalls(true);

        // On recreation this restores everything onSaveInstanceState wrote, under the same keys,
        // so the step and the chosen images survive.
        if (savedInstanceState != null) {
            profileImageUrlResponse = savedInstanceState.getParcelable("profileImageUrlResponse");
            coverImageUrlResponse = savedInstanceState.getParcelable("coverImageUrlResponse");
            profileImageUri = savedInstanceState.getParcelable("profileImageUri");
            coverImageUri = savedInstanceState.getParcelable("coverImageUri");
            screenMode = savedInstanceState.getInt("screenMode");
            userFirstName = savedInstanceState.getString("userFirstName");
            userLastName = savedInstanceState.getString("userLastName");
        } else {
            // The last name defaults to an empty string, which checkAndFinalizeIfReady leaves out
            // of the request. The cropper options are set only on a fresh start, not when
            // restoring.
            userFirstName = getIntent().getExtras().getString("first_name");
            userLastName = getIntent().getExtras().getString("last_name", "");
            cropImageView.setDoPreScaling(false);
            cropImageView.setMakeSquare(true);
        }
        // Runs after both branches; with a restored mode of 1 or 2 this redraws the profile
        // preview or decodes the cover again from the restored Uri.
        prepareScreenForNewMode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys must match those read back in onCreate.
        outState.putParcelable("profileImageUrlResponse", profileImageUrlResponse);
        outState.putParcelable("coverImageUrlResponse", coverImageUrlResponse);
        outState.putParcelable("profileImageUri", profileImageUri);
        outState.putParcelable("coverImageUri", coverImageUri);
        outState.putInt("screenMode", screenMode);
        outState.putString("userFirstName", userFirstName);
        outState.putString("userLastName", userLastName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen("Onboarding Profile Image", (Map<String, Object>) null);
    }

    /**
     * Called after onCreate and after every change of screenMode, so the texts and images always
     * match the current step.
     */
    private void prepareScreenForNewMode() {
        if (screenMode == SCREEN_MODE_TAKE_PROFILE_PIC) {
            title.setText("Hi, " + userFirstName + "...");
            submit.setText("Add Profile Photo");
        }
        else if (screenMode == SCREEN_MODE_TAKE_COVER_PIC) {
            title.setText("Nice Profile Photo!");
            description.setText("How about a cover photo to complete the look?");
            submit.setText("Add Cover Photo");
            setProfilePhoto();
        }
        else if (screenMode == SCREEN_MODE_SAVE_AND_CONTINUE) {
            title.setVisibility(View.GONE);
            description.setText("Reposition your cover photo by zooming and moving up or down.");
            submit.setText("Save Changes");
            setCoverPhoto();
        }
    }

    /**
     * Bound to the submit button by the view binding. In steps 0 and 1 the picker's result comes
     * back in onActivityResult with the matching request code; in step 2 the button saves.
     */
    public void actionButtonClicked() {
        /* what the btn click action is depends on screenMode */
        if (screenMode == SCREEN_MODE_TAKE_PROFILE_PIC) {
            openImagePicker("", TAKE_PROFILE_PICTURE_REQUEST_CODE, null, null, true, false);
        }
        else if (screenMode == SCREEN_MODE_TAKE_COVER_PIC) {
            openImagePicker("", TAKE_COVER_PHOTO_REQUEST_CODE, null, null, true, true);
        }
        else if (screenMode == SCREEN_MODE_SAVE_AND_CONTINUE) {
            saveAndContinue();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that carries a Uri continues; a cancelled or empty result leaves
        // the step unchanged.
        if (resultCode == RESULT_OK) {
            Uri outputFileUri = null;
            if (data != null && data.getData() != null) {
                outputFileUri = data.getData();
            }
            if (outputFileUri == null) {
                return;
            }

            // The Uri is turned into a file path because the upload reads the file directly and
            // the requested filename is built from its last segment.
            String imagePath = FileUtils.getPath(this, outputFileUri);
            if (imagePath == null) {
                showError("There was a problem on loading your image...", false, null);
                return;
            }
            // For example "/storage/DCIM/img1.jpg" gives "img1.jpg", requested as
            // "profile_img1.jpg" or "cover_img1.jpg". The Uri is stored before the request so it
            // is already set when the URL arrives.
            String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            if (requestCode == TAKE_PROFILE_PICTURE_REQUEST_CODE) {
                profileImageUri = outputFileUri;
                showProgressDialog();
                ApiClient.getInstance().requestImageUploadUrl("profile_" + fileName);
            }
            else if (requestCode == TAKE_COVER_PHOTO_REQUEST_CODE) {
                coverImageUri = outputFileUri;
                showProgressDialog();
                ApiClient.getInstance().requestImageUploadUrl("cover_" + fileName);
            }
        }
    }

    /**
     * Hides the progress dialog only when the event carries a response; a null event or response
     * is ignored.
     */
    public void onEvent(ApiEvents.LoadingEvent response) {
        if (response != null && response.response != null) {
            hideProgressDialog();
        }
    }

    /**
     * A filename whose last part starts with "cover_" stores the cover response and moves to the
     * save step. Any other name stores the profile response and moves to the cover step.
     */
    public void onEvent(ApiEvents.UploadUrlEvent response) {
        hideProgressDialog();

        // For example "images/cover_img1.jpg" has last segment "cover_img1.jpg" and takes the
        // cover branch, while "profile_img1.jpg" takes the profile branch. response.response is
        // read without a null check, so the event must carry one.
        String name = response.response.filename;
        if (name.substring(name.lastIndexOf("/") + 1).startsWith("cover_")) {
            coverImageUrlResponse = response.response;
            screenMode = SCREEN_MODE_SAVE_AND_CONTINUE;
        }
        else {
            profileImageUrlResponse = response.response;
            screenMode = SCREEN_MODE_TAKE_COVER_PIC;
        }

        prepareScreenForNewMode();

    }

    /**
     * Both error handlers use the error's own message and fall back to a fixed text when the
     * event, error or message is null. The step stays as it was, so the user can pick or save
     * again.
     */
    public void onEvent(ApiEvents.LoadPathErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.error != null && event.error.getMessage() != null) {
            showError(event.error.getMessage(), false, null);
        }
        else {
            showError("There was a problem on loading your path...", false, null);
        }
    }

    public void onEvent(ApiEvents.SendInfoErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.error != null && event.error.getMessage() != null) {
            showError(event.error.getMessage(), false, null);
        }
        else {
            showError("There was a problem on sending your information...", false, null);
        }
    }


    /**
     * startActivity without finish keeps this screen on the back stack beneath the interests
     * screen.
     */
    public void onEvent(ApiEvents.SuccessEvent event) {
        if (event != null && event.response != null) {
            hideProgressDialog();
            openNextScreen();
        }
    }

    /**
     * Unlike the other error handlers, this one uses a toast and then leaves the screen through
     * onBackPressed.
     */
    public void onEvent(ApiEvents.AccountDetailsErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && event.error.getMessage() != null) {
            Toast.makeText(this, event.error.getMessage(), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this, "There was a problem when retrieve your account details...", Toast.LENGTH_LONG).show();
        }

        onBackPressed();
    }


    /**
     * Does nothing when no profile photo was picked; otherwise the preview is circle-cropped from
     * the file path.
     */
    private void setProfilePhoto(){
        if(profileImageUri != null) {
            String path = FileUtils.getPath(this, profileImageUri);
            ImageLoader.with(this).load(path).circleCrop().into(profilePhoto);
        }
    }

    private void setCoverPhoto(){
        if(coverImageUri != null) {
            // Decodes the file, scaled down to about screen size, into the cropper and centers the crop.
            String path = FileUtils.getPath(this, coverImageUri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The first decode only reads the size. inSampleSize doubles while the image, halved
            // once more, is still at least target, the larger screen side. For example 4000x3000
            // on a 1080x1920 screen gives target 1920: 4000/2 = 2000 ≥ 1920 makes it 2, then
            // 4000/4 = 1000 < 1920 stops, so the bitmap decodes at 2000x1500.
            int target = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            opts.inSampleSize = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= target) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            cropImageView.setImageBitmap(bmp);
            cropImageView.cropToCenter();
        }
    }

    /**
     * Requires profileImageUri and profileImageUrlResponse to be set. When a cover was picked too,
     * this runs in parallel with uploadCoverImage.
     */
    private void uploadProfileImage() {

        showProgressDialog();

        String path = FileUtils.getPath(this, profileImageUri);

        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);
        // Create request body
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        MediaType m = mimeType == null ? null : MediaType.parse(mimeType);
        File file = new File(path);
        // Every listener callback is empty, so the only progress shown is the dialog.
        ProgressRequestBody uploadBody = new ProgressRequestBody(file, m, new ProgressRequestBody.Listener() {
            @Override
            public void onProgressUpdate(int percent) {
            }

            public void onError() {
            }

            @Override
            public void onSizeUpdate(long size) {
            }

            public void onFinish() {

            }
        });

        // Create the call instance
        Call<Void> call = service.uploadFile(profileImageUrlResponse.url, uploadBody);
        // Finally, execute the request
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Whichever of the two uploads finishes second finds both flags set and triggers
                // the update. On failure the flag stays false, and pressing Save again reruns both
                // uploads through saveAndContinue.
                if (response.isSuccessful()) {
                    hideProgressDialog();
                    uploadProfileImageSucceed = true;
                    checkAndFinalizeIfReady();
                } else {
                    Toast.makeText(RegisterWithPhotosActivity.this, "There was an error occured when uploading your profile image", Toast.LENGTH_LONG).show();
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                Toast.makeText(RegisterWithPhotosActivity.this, "There was an error occured when uploading your profile image", Toast.LENGTH_LONG).show();

                hideProgressDialog();
            }
        });
    }

    /**
     * The cropped bitmap overwrites the picked file at quality 90, so the upload sends the
     * repositioned crop. If saving throws, the cover counts as uploaded and finalizing is tried,
     * and the upload below is skipped.
     */
    private void uploadCoverImage() {
        showProgressDialog();
        String path = FileUtils.getPath(this, coverImageUri);
        // The same file the user picked; saveBitmap overwrites it with the crop before it is
        // uploaded.
        File file = new File(path);
        try {
            FileUtils.saveBitmap(cropImageView.getCroppedBitmap(), file, 90) ;
        }
        catch (Exception e) {
            uploadCoverImageSucceed = true;
            hideProgressDialog();
            checkAndFinalizeIfReady();
            return;
        }

        AmazonS3UploadService service = ServiceFactory.createService(AmazonS3UploadService.class);
        // Create request body
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        MediaType m = mimeType == null ? null : MediaType.parse(mimeType);

        ProgressRequestBody uploadBody = new ProgressRequestBody(file, m, new ProgressRequestBody.Listener() {
            @Override
            public void onProgressUpdate(int percent) {
            }

            public void onError() {
            }

            @Override
            public void onSizeUpdate(long size) {
            }

            public void onFinish() {

            }
        });

        // Create the call instance
        Call<Void> call = service.uploadFile(coverImageUrlResponse.url, uploadBody);
        // Finally, execute the request
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Same success and failure handling as the profile upload, so either upload may be
                // the one that triggers finalizing.
                if (response.isSuccessful()) {
                    hideProgressDialog();
                    uploadCoverImageSucceed = true;
                    checkAndFinalizeIfReady();
                } else {
                    Toast.makeText(RegisterWithPhotosActivity.this, "There was an error occured when uploading your cover path", Toast.LENGTH_LONG).show();
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                Toast.makeText(RegisterWithPhotosActivity.this, "There was an error occured when uploading your cover path", Toast.LENGTH_LONG).show();

                hideProgressDialog();
            }
        });
    }

    /**
     * Example with both photos picked: when the profile upload ends first, the flags are profile
     * true and cover false with coverImageUri set, so nothing is sent; when the cover then ends,
     * both are true and the update goes out. With profileImageUri null the update is sent at once,
     * without any upload.
     */
    private void checkAndFinalizeIfReady() {

        // user has added cover and profile photo
        // or
        // user has ONLY added profile photo
        // or
        // user has added nothing
        if ((uploadCoverImageSucceed && uploadProfileImageSucceed) ||
                (uploadProfileImageSucceed && coverImageUri == null) ||
                (profileImageUri == null  )) {

            AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();
            request.first_name = userFirstName;
            // A null or empty last name is left unset in the request.
            if (!TextUtils.isEmpty(userLastName)) {
                request.last_name = userLastName;
            }
            showProgressDialog();
            ApiClient.getInstance().updateAccountSettings(request);
        }
    }

    /**
     * Bound to the skip text. It works in any step, so skipping after a profile pick still uploads
     * that photo.
     */
    public void skipScreenClicked() {
        AnalyticsTracker.trackEvent("add_photo");
        saveAndContinue();

    }

    /**
     * With no profile photo there is nothing to upload and finalizing happens immediately.
     * Otherwise the uploads start in parallel and finalizing waits on their callbacks.
     */
    private void saveAndContinue() {
        if (profileImageUri == null) {
            checkAndFinalizeIfReady();
        }
        else {
            if (profileImageUri != null) {
                uploadProfileImage();
            }
            if (coverImageUri != null) {
                uploadCoverImage();
            }

        }
    }

    /**
     * Opens the interests screen after the account update succeeds.
     */
    private void openNextScreen() {
        Intent i = new Intent(this, ChooseYourInterestsActivity.class);
        startActivity(i);
    }
}
