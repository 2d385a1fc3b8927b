/*
 * Retrofit declaration that POSTs a LocationPost as the request body; the response, parsed as
 * LocationPost, arrives through the callback.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.location.LocationPost;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ILocationTrackerApi {

    @POST("/locationprograms/current")
    void sendLocation(@Body LocationPost locationPost, Callback<LocationPost> resultListener);

}
