/*
 * Declares the Retrofit call that posts one receipt image with its metadata as a multipart form
 * and expects a LinuxResponse back.
 */
package com.microblink.internal.services.linux;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * @exclude
 */
public interface LinuxApiService {

    /**
     * The full address comes from the endpoint argument at call time; each named part becomes a
     * form field, while receipt carries its own part name and headers.
     */
    @Multipart
    @POST
    Call<LinuxResponse> recognize(@Url String endpoint,
                                  @Part MultipartBody.Part receipt,
                                  @Part("blink_receipt_id") RequestBody blinkReceiptId,
                                  @Part("frame_idx") RequestBody frameIndex,
                                  @Part("sdk_version") RequestBody sdkVersion,
                                  @Part("token") RequestBody token,
                                  @Part("country") RequestBody countryCode,
                                  @Part("bundle_id") RequestBody bundleId);
}
