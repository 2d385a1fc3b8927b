/*
 * Retrofit declaration of one form-encoded POST: the caller supplies the URL, each map entry
 * becomes a form field, and the reply is converted to ProductLookupResponse.
 */
package com.microblink.internal.services.product;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Product lookup of the receipt service.
 */
interface ProductLookupApiService {

    @FormUrlEncoded
    @POST
    Call<ProductLookupResponse> execute(@Url String url, @FieldMap Map<String, String> query);
}
