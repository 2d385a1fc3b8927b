/*
 * Retrofit declarations for polls: create, update, delete, list and fetch; group navigation and
 * skipping; votes, likes and flags. Every call is asynchronous and reports through its callback,
 * and the write calls that answer with Callback<Void> parse no body.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.polls.PollGroupsWithCursor;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.PollListWithCursor;
import com.ixlaza.model.polls.PollVoteRequestBody;
import com.ixlaza.model.polls.StartPollRequestBody;
import com.ixlaza.model.polls.VoteListWithCursor;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IPollsApi {

    @POST("/polls/")
    void startPoll(@Body StartPollRequestBody request, Callback<PollListItem> callback);

    /**
     * The id is typed Object, so any value works; Retrofit puts its string form in the path.
     */
    @PATCH("/polls/{id}")
    void updatePoll(@Path("id") Object pk, @Body StartPollRequestBody request, Callback<PollListItem> subCallback);

    @DELETE("/polls/{id}")
    void deletePoll(@Path("id") Object pk, Callback<Void> callback);

    /**
     * Every filter is optional: Retrofit drops query parameters whose value is null, so callers
     * pass null for filters they do not use.
     */
    @GET("/polls/")
    void getAllPolls(@Query("cursor") String cursor, @Query("ordering") String ordering,
                     @Query("answered") String answered,
                     @Query("poll_type") String pollType,
                     @Query("categoryid") Long categoryId,
                     Callback<PollListWithCursor> callback);

    @GET("/polls/{id}")
    void getPoll(@Path("id") Object id, Callback<PollListItem> callback);

    /**
     * Several poll ids travel as one caller-built string in the poll_ids query.
     */
    @GET("/polls/groups/{id}/next")
    void getNextPoll(@Path("id") Long id, @Query("poll_ids")String nextPollArrayString, Callback<ArrayList<PollListItem>> callback);

    /**
     * An Object body is sent even though this call needs no fields; the caller supplies it.
     */
    @POST("/polls/groups/{id}/skip/{poll_id}")
    void skipPollQuestion(@Path("id") Long id, @Path("poll_id") Long pollId, @Body Object requestBody, Callback<Void> subCallback);

    /**
     * Voting and removing a vote share one path and differ only by POST versus DELETE.
     */
    @POST("/polls/{id}/vote")
    void voteAPoll(@Path("id") Object pk, @Body PollVoteRequestBody request, Callback<Void> subCallback);

    @DELETE("/polls/{id}/vote")
    void deleteMyVote(@Path("id") Object pk, Callback<Void> subCallback);

    /**
     * Liking and unliking use different paths: POST on likes, DELETE on likes/mine.
     */
    @POST("/polls/{pk}/likes")
    void likePoll(@Path("pk") Object pk, Callback<Void> subCallback);

    @DELETE("/polls/{pk}/likes/mine")
    void removeLikeFromPoll(@Path("pk") Object pk, Callback<Void> subCallback);

    @GET("/polls/{id}/voters")
    void getPollVotes(@Path("id") Object pk, @Query("cursor") String cursor, Callback<VoteListWithCursor> subCallback);

    @FormUrlEncoded
    @POST("/polls/{pk}/flag")
    void flagPoll(@Path("pk") Long id, @Field("reason") String reason, Callback<Void> callback);

    @DELETE("/polls/{pk}/flag")
    void removeFlagFromPoll(@Path("pk") Long id, Callback<Void> callback);

    /**
     * No cursor parameter is sent, so only the first page is requested.
     */
    @GET("/polls/groups")
    void getPollGroups(Callback<PollGroupsWithCursor> callback);

}
