/*
 * Declares Retrofit 1 calls for campaign activities under /events: fetching an activity, posting
 * an activity log, reading a log's status, getting an image upload URL and reporting link clicks.
 * All but activityStatus are asynchronous and report through a trailing Callback; activityStatus
 * returns its ActivityLog directly, blocking its caller and throwing on failure.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.campaign.activity.ActivityImageUploadResponse;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityResponse;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.activity.LinkClickedRequest;
import com.ixlaza.model.campaign.activity.LinkClickedResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IActivityApi {
    @GET("/events/activities/{id}")
    void activity(@Path("id") Object activityId,
                  Callback<BadgeActivity> callback);

    /**
     * The activity id must be a Long here, although activity accepts any Object.
     */
    @POST("/events/activities/{id}/activity_logs")
    void activityRequest(@Path("id") Long activityId,
                    @Body ActivityRequest activityRequest,
                    Callback<ActivityLog> callback);

    /**
     * The String id fills pk, unlike the Long ids used to post logs.
     */
    @GET("/events/activity_logs/{pk}")
    ActivityLog activityStatus(@Path("pk") String Id);

    @GET("/events/media_url")
    void generateImageUploadUrl(
            @Query("filename") String filename,
            Callback<ActivityImageUploadResponse> callback);

    @POST("/events/link_clicks")
    void linkClickedInActivity(@Body LinkClickedRequest linkClickedRequest,
                       Callback<LinkClickedResponse> callback);

}
