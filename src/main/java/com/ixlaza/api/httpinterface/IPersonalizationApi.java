/*
 * Retrofit declarations for personalization: one posts product interests, the other fetches
 * product recommendations filtered by categories.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.personalization.GetProductRecommendationsResponse;
import com.ixlaza.model.personalization.PostProductInterestsRequestBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface IPersonalizationApi {

    /**
     * Callback<Void> means success carries no parsed body.
     */
    @POST("/personalization/product-interests")
    void postProductInterests(@Body PostProductInterestsRequestBody requestBody,
                              Callback<Void> responseCall);

    /**
     * Categories go as one pre-joined string in a single query parameter; a null value leaves it
     * out.
     */
    @GET("/personalization/productrecommendations")
    void getProductRecommendations(@Query("categories") String categoriesString,
                                   Callback<GetProductRecommendationsResponse> productRecommendationsCallback);

}
