/*
 * Sends a raw request body by HTTP PUT to a full caller-given URL, parsing no response.
 */
package com.ixlaza.api.httpinterface;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface AmazonS3UploadService {
    @PUT
    Call<Void> uploadFile(@Url String url, @Body RequestBody file);
}
