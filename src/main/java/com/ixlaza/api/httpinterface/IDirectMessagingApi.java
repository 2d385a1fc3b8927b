/*
 * Declares direct-messaging calls that fetch a storage access token, request a thumbnail for a
 * temporary URL, and obtain upload URLs for images and videos. Both upload calls parse the reply
 * as ImageUploadUrlResponse.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.directmessaging.GetAmazonIAMtokenResponse;
import com.ixlaza.model.directmessaging.ThumbnailizeUrlResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit interface for DirectMessaging
 */
public interface IDirectMessagingApi {
    @GET("/directmessaging/gettoken?format=json")
    void getToken(Callback<GetAmazonIAMtokenResponse> callback);

    /**
     * Same request as getToken, including format=json, but returned directly, blocking the caller
     * and throwing on failure instead of using a callback.
     */
    @GET("/directmessaging/gettoken?format=json")
    GetAmazonIAMtokenResponse getTokenSync();

    @GET("/directmessaging/thumbnailize")
    void thumbnailize(@Query("temporaryurl")String temporaryurl,
                      Callback<ThumbnailizeUrlResponse> callback);

    @GET("/directmessaging/video_upload_url")
    void generateVideoUploadUrl(
            @Query("filename") String filename,
            Callback<ImageUploadUrlResponse> callback);

    @GET("/directmessaging/image_upload_url")
    void generateImageUploadUrl(
            @Query("filename") String filename,
            Callback<ImageUploadUrlResponse> callback);
}
