package com.microblink.internal.services.license;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The licence service: posts the licensee and device details.
 */
interface LicenseApiService {

    @POST("api/licenses")
    Call<LicenseServiceResponse> create(@Body License license);
}
