/*
 * Retrofit declarations for the power score: read it, with or without detail, and PATCH it to
 * reset unlock status.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.score.PowerScoreDetails;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.Query;

public interface IScoringApi {

    /**
     * The boolean is sent as the text true or false.
     */
    @GET("/scoring/power-score")
    void getScore(@Query("detail") boolean detail,
                  Callback<PowerScoreDetails> callback);

    /**
     * The caller's Object is serialized as the body; success parses nothing.
     */
    @PATCH("/scoring/power-score")
    void resetUnlockStatus(@Body Object body,
                  Callback<Void> callback);

}
