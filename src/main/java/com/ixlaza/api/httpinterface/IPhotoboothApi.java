/*
 * Retrofit declaration that fetches photobooth assets for an activity and product.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.photobooth.PhotoBoothAssetResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IPhotoboothApi {

    /**
     * Either id may be null; Retrofit then omits that query parameter.
     */
    @GET("/core/assets")
    void photoboothAssets(@Query("activity_id") Long activityId, @Query("product_id") Long productId,
                          Callback<PhotoBoothAssetResponse> resultListener);



}
