package com.microblink.internal.services.walmart;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WalmartRemoteService {

    /**
     * The caller supplies the full URL, and the receipt uri travels in the image_url query
     * parameter.
     */
    @GET
    Call<ResponseBody> image(@Url String url, @Query("image_url") String imageUri);

    /**
     * Downloads the receipt image for the given token from the Walmart site.
     */
    @GET("https://receipts.walmart.com/receipt/image/{token}.png")
    Call<ResponseBody> walmart(@Path("token") String token);

}
