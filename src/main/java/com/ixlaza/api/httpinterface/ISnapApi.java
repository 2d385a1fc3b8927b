/*
 * Retrofit declarations for snaps, reviews and surveys. They cover snap config, listing, hiding
 * and unhiding snap groups, and stepping through questions by answering or skipping. They also
 * cover product reviews, auto-review config and skipping, survey lookup by slug and product
 * submission. Answer, skip and group-review calls return a SnapsQuestionNextV4, so each reply can
 * drive the next step.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.survey.NextAutoReview;
import com.ixlaza.model.survey.ReviewSnapConfigResponse;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerWriteReview;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapReview;
import com.ixlaza.model.survey.SnapReviewAnswer;
import com.ixlaza.model.survey.SnapSubmitProduct;
import com.ixlaza.model.survey.SnapsConfigPopupInfo;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.model.survey.SurveyCampaign;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ISnapApi {

    @GET("/surveys/snaps/config")
    void getSnapsConfigForFirst(Callback<ArrayList<SnapsConfigPopupInfo>> callback);

    /**
     * Same endpoint as getSnapsConfigForFirst, but with a fixed all=1 query added to every call.
     */
    @GET("/surveys/snaps/config?all=1")
    void getSnapsConfigInAnyCase(Callback<ArrayList<SnapsConfigPopupInfo>> callback);

    /**
     * The boolean is rendered as the text true or false in the hidden query.
     */
    @GET("/surveys/snaps/groups")
    void getSnaps(@Query("hidden")  boolean showHidden, final Callback<ArrayList<SnapsRequest.SnapsItem>> callback);

    /**
     * The hidden flag goes as a form field and the group id in the path.
     */
    @FormUrlEncoded
    @PUT("/surveys/snaps/groups/{pk}")
    void changeSnapStatus(@Field("hidden") boolean hidden, @Path("pk") Long mapId, Callback<SnapsRequest.ChangeStateResponse> callback);

    @GET("/surveys/snaps/hidden")
    void getHiddenSnaps(final Callback<ArrayList<SnapsRequest.SnapsItem>> callback);

    /**
     * Unlike the snap calls, reviews post to a product under the marketplace path.
     */
    @POST("/marketplace/products/{pk}/reviews")
    void review(@Path("pk") Long pk, @Body SnapReview snapReview, Callback<SnapReviewAnswer> callback);

    /**
     * A null recommendation string leaves the Snaps_RB_Recommendations query out.
     */
    @GET("/surveys/snaps/groups/{pk}/next")
    void getNextQuestion(@Path("pk") Long pk, @Query("Snaps_RB_Recommendations") String snapsRbRecommendationString, Callback<SnapQuestion> callback);

    @POST("/surveys/snaps/groups/{pk}/reviews")
    void reviewNext(@Path("pk") Long pk, @Body SnapAnswerWriteReview snapReview,  Callback<SnapsRequest.SnapsQuestionNextV4 > capcha);

    /**
     * The question id is a String here, while group ids elsewhere are Long; the same optional
     * recommendation query is attached.
     */
    @POST("/surveys/snaps/questions/{pk}/answers")
    void submit(@Path("pk") String snapId, @Body SnapAnswer snapAnswer, @Query("Snaps_RB_Recommendations") String snapsRbRecommendationString, Callback<SnapsRequest.SnapsQuestionNextV4> callback);

    /**
     * A skip sends no body, only the question id and the optional recommendation query.
     */
    @POST("/surveys/snaps/questions/{pk}/skips")
    void uploadSkips(@Path("pk") String snapId, @Query("Snaps_RB_Recommendations") String snapsRbRecommendationString, Callback<SnapsRequest.SnapsQuestionNextV4> callback);

    @GET("/marketplace/autoreviews/next")
    void getNextAutoReview(Callback<NextAutoReview> callback);

    @GET("/marketplace/autoreviews/config")
    void getAutoReviewConfig(Callback<ReviewSnapConfigResponse> callback);

    /**
     * A skip answers with the next auto-review, so the caller can show it without calling
     * getNextAutoReview again.
     */
    @POST("/marketplace/autoreviews/{pk}/skips")
    void autoReviewSkip(@Path("pk") String pk, Callback<NextAutoReview> callback);

    /**
     * The slug fills one path segment, and Retrofit URL-encodes it.
     */
    @GET("/surveys/survey/{slug}")
    void getSurveyCampaignId(@Path("slug") String slug, Callback<SurveyCampaign> callback);

    /**
     * Callback<Object> means the reply is parsed into a generic structure rather than a model
     * type.
     */
    @POST("/surveys/snaps/products")
    void submitProduct(@Body SnapSubmitProduct product, Callback<Object> callback);

}
