package com.microblink.internal.services.linux;

import f.b0;
import f.w;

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
     * Multipart POST to the URL passed as endpoint. The receipt part has no form name in the
     * annotation, while each other part is sent under the quoted field name.
     */
    @Multipart
    @POST
    Call<LinuxResponse> recognize(@Url String endpoint,
                                  @Part w.b_2 receipt,
                                  @Part("blink_receipt_id") b0 blinkReceiptId,
                                  @Part("frame_idx") b0 frameIndex,
                                  @Part("sdk_version") b0 sdkVersion,
                                  @Part("token") b0 token,
                                  @Part("country") b0 countryCode,
                                  @Part("bundle_id") b0 bundleId);
}
