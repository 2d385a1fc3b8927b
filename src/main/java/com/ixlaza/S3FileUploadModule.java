/*
 * Exposes a JavaScript-callable method that uploads a local file to a caller-supplied URL and
 * reports the outcome through a promise. uploadFile turns the URI into a path and guesses a media
 * type from its extension. It wraps the file in a progress-reporting body and sends it
 * asynchronously through a Retrofit service built by the shared factory. Once the call is queued,
 * the promise resolves true for a successful HTTP response and false otherwise. Failures also show
 * a short toast with the server's error text or the exception message.
 */
package com.ixlaza;

import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.util.ProgressRequestBody;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class S3FileUploadModule extends ReactContextBaseJavaModule {

    S3FileUploadModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "S3FileUploadModule";
    }

    @ReactMethod
    public void uploadFile(String postUrl, String fileUri, Promise promise) {

        AmazonS3UploadService s3Service = ApiServices.ServiceFactory.createService(AmazonS3UploadService.class);

        fileUri = fileUri.replace("file://", "");
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        // An unrecognised extension yields a null MIME type, and the body is then created with a
        // null media type rather than parsing null.
        MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
        File file = new File(fileUri);
        RequestBody fileBody = RequestBody.create(mediaType, file);

        // Wraps fileBody so the listener is told bytes written, total length and completion as the
        // body is streamed.
        ProgressRequestBody uploadBody = new ProgressRequestBody(fileBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // TODO: execute callback here for tracking upload progress
            }
        });

        Call<Void> call = s3Service.uploadFile(postUrl, uploadBody);
        // enqueue sends the request off the calling thread and delivers the result to exactly one
        // of the two callbacks below.
        call.enqueue(new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    promise.resolve(true);
                } else {
                    try {
                        // Reading the error body can throw; the exception is caught so the promise
                        // below still resolves with false.
                        String error = response.errorBody().string();
                        Toast.makeText(getReactApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) { }
                    promise.resolve(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached on network or I/O errors where no HTTP response exists, so only the
                // exception message can be shown.
                Toast.makeText(getReactApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                promise.resolve(false);
            }
        });
    }

}
