/*
 * Sends one receipt frame to a remote OCR endpoint and returns the parsed result. recognize writes
 * the bitmap as a JPEG into a temporary directory under the app context. It then builds an
 * encrypted token from the scan id and a timestamp in seconds, and posts the file with the scan
 * metadata as a multipart request, blocking until the reply arrives. The temporary directory is
 * deleted once a reply arrives or an exception is thrown, and each failure that is not an
 * exception comes back as the shared EMPTY response.
 */
package com.microblink.internal.services.linux;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.FrameCharacteristics;
import com.microblink.ReceiptSdk;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of {@link LinuxService}.
 */
public final class LinuxServiceImpl implements LinuxService {

    private static final String TAG = "LinuxSdkRepository";
    /**
     * One shared instance returned for every non-exception failure, so callers receive the same
     * object each time.
     */
    private static final LinuxResponse EMPTY = new LinuxResponse();
    private static final String DIRECTORY_NAME = "microblink/linux/tmp";
    /**
     * Filled with the frame id, so frame 3 writes linux_ocr_frame_3.jpeg and frames do not
     * overwrite each other in the directory.
     */
    private static final String FILE_NAME = "linux_ocr_frame_%d.jpeg";

    private final Context context;

    public LinuxServiceImpl(Context context) {
        // Holds the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Blocks the calling thread until the server answers, because the call is executed
     * synchronously.
     */
    @Override
    public LinuxResponse recognize(String countryCode, Bitmap image, String tmbScanId, int frameId) {
        try {
            if (Utility.isNullOrEmpty(countryCode)) {
                // A null or empty country code falls back to US before it is sent as a form part.
                countryCode = "US";
            }
            // Locale.US keeps the digits in the file name ASCII whatever the device locale is.
            String fileName = String.format(Locale.US, FILE_NAME, frameId);
            // A null result means nothing was written, and the method then falls through to EMPTY
            // without contacting the server or deleting anything.
            File file = DiskUtils.writeToDisk(context, image, DIRECTORY_NAME,
                    fileName, FrameCharacteristics.newBuilder()
                            .compressionQuality(95).build());
            if (file != null) {
                // The token plaintext is scanId&seconds; for scan id abc and timestamp t seconds
                // it is abc&t.
                long timeStamp = System.currentTimeMillis() / 1000;
                String microblinkToken = AESCrypt.encrypt(Utility.linuxToken(),
                        tmbScanId + "&" + timeStamp);
                // file part
                MultipartBody.Part imagePart =
                        MultipartBody.Part.createFormData("image",
                                file.getName(), RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, file)
                        );

                String packageName = ReceiptSdk.packageName(context);
                Call<LinuxResponse> call = ServiceGenerator.createService(LinuxApiService.class).recognize(
                        "https://scan.ocr-host.example/parse_receipt.php",
                        imagePart,
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, tmbScanId),
                        // frame ids are calculated from 0, but id send to server are calculated from 1
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(frameId + 1)),
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, ReceiptSdk.versionName()),
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, microblinkToken),
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, countryCode),
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, packageName)
                );
                // Any exception from here on jumps to the catch block, which returns a response
                // built from the exception text instead of EMPTY.
                Response<LinuxResponse> response = call.execute();
                if (response.isSuccessful()) {
                    LinuxResponse sdkResponse = response.body();
                    if (sdkResponse != null) {
                        // The temp directory is removed as soon as a body arrives, before the
                        // error check, so both the error branch and the success branch leave no
                        // frame file behind.
                        DiskUtils.deleteFile(context, DIRECTORY_NAME, false);
                        // A server-reported error inside a 2xx reply is logged and treated the
                        // same as no result.
                        if (!Utility.isNullOrEmpty(sdkResponse.error())) {
                            Logger.e(TAG, sdkResponse.error());
                            return EMPTY;
                        }
                        return sdkResponse;
                    }
                } else {
                    Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                }
                // Reached for a non-2xx reply and for a 2xx reply with a null body; both paths
                // clean up and then return EMPTY.
                DiskUtils.deleteFile(context, DIRECTORY_NAME, false);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            DiskUtils.deleteFile(context, DIRECTORY_NAME, false);
            // Unlike the other failure paths, this one carries the exception text to the caller.
            return new LinuxResponse(e.toString());
        }
        return EMPTY;
    }
}
