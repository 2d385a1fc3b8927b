/*
 * Retrofit declarations for location lookups: one fetches the country list, the other turns a
 * country id and zip code into a Location.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.base.location.CountryList;
import com.ixlaza.model.base.location.Location;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ILocationsApi{

    @GET("/core/locations/countries")
    void countries(Callback<CountryList> resultListener);

    /**
     * Both values fill URL path segments, so neither may be null.
     */
    @GET("/core/locations/locations/{countryId}/{zipCode}")
    void locationName(@Path("countryId") Long countryId, @Path("zipCode") String zipCode, Callback<Location> resultListener);


}
