/*
 * Retrofit declarations for user messages, all asynchronous through callbacks. They cover the
 * unread count, cursor-paged listing, status and viewed updates, and click tracking for pushes and
 * deeplinks. Calls typed Callback<Response> hand back the raw HTTP response without converting its
 * body.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.message.MessageListWithCursor;
import com.ixlaza.model.message.MessagesCountResponse;
import com.ixlaza.model.message.MessagesViewedPost;
import com.ixlaza.model.message.TpnsPushClickRequest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IMessageApi {


    @GET("/notifications/messages/count")
    void getMessageCount(Callback<MessagesCountResponse> resultListener);

    /**
     * Pass the cursor from the previous MessageListWithCursor to get the next page; a null cursor
     * is left out of the query.
     */
    @GET("/notifications/messages")
    void getMessages(@Query("cursor") String cursor ,Callback<MessageListWithCursor> resultListener);

    @FormUrlEncoded
    @PATCH("/notifications/messages/{id}")
    void messageRead(@Path("id") Long id, @Field("status") String status, Callback<Response> resultListener);
    /**
     * The viewed list travels as a serialized body, unlike messageRead's form field.
     */
    @POST("/notifications/messages/viewed")
    void messagesViewed(@Body MessagesViewedPost messagesViewedPost, Callback<Response> responseCallback);
    /**
     * The body is typed Object, so whatever the caller passes is serialized as-is.
     */
    @POST("/notifications/custommessages/{tracking_id}/open")
    void pushNotificationClicked(@Path("tracking_id") Long id,@Body Object o, Callback<Response> callback);

    /**
     * The uuid is a String path segment, while the tracking id above is a Long.
     */
    @POST("/notifications/tpns/{uuid}/open")
    void tpnsPushClicked(@Path("uuid") String uuid,@Body TpnsPushClickRequest request, Callback<Response> callback);

    /**
     * The url is sent as a form field, so Retrofit form-encodes it.
     */
    @FormUrlEncoded
    @POST("/notifications/simpletracking/clicks")
    void customDeeplinkClicked(@Field("url") String url, Callback<Response> callback);

}
