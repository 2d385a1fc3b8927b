/*
 * Declares campaign-related Retrofit 1 calls: badges, inspiration photos, shares with their
 * comments and likes, participants, questions, cashback products and receipts, photo submissions,
 * and opt-in or opt-out. Every method is asynchronous, returning void and delivering the parsed
 * model or error to its trailing Callback. Two path families are used, /campaigns/campaigns and
 * /campaigns/campaigns_v2, and which one a call hits depends on the method, not on the id passed.
 * Read calls often take Object ids, written into the path in string form, while every write call
 * takes Long ids.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.campaign.BadgesWithDetailsResponse;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignListItem;
import com.ixlaza.model.campaign.CampaignTracking;
import com.ixlaza.model.campaign.CashbackReceiptPostBody;
import com.ixlaza.model.campaign.InspirationsImagesListResponse;
import com.ixlaza.model.campaign.ParticipantsListResponse;
import com.ixlaza.model.campaign.SendUploadedImagePathRequest;
import com.ixlaza.model.campaign.SendUploadedImagePathResponse;
import com.ixlaza.model.campaign.SharesListResponse;
import com.ixlaza.model.campaign.activity.ActivityImageUploadResponse;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ICampaignApi {
    /**
     * Pages through inspiration photos for one brand badge by cursor.
     */
    @GET("/campaigns/brand_badges/{badge_id}/inspiration_photos")
    void inspirations(@Path("badge_id") Object brandBadgeId,
                      @Query("cursor") String cursor, Callback<InspirationsImagesListResponse> callback);

    @GET("/campaigns/brand_badges/{badgeId}")
    void badgesBadge(@Path("badgeId") Object badgeId,
                     Callback<BadgeListItem> callback);

    @GET("/campaigns/campaigns/{campaign_id}/tracking")
    void campaignsTracking(@Path("campaign_id") Object campaignId,
                           Callback<CampaignTracking> callback);

    @GET("/campaigns/campaigns/{campaign_id}/shares")
    void shares(@Path("campaign_id") Object campaignId, @Query("cursor") String cursor,
                Callback<SharesListResponse> callback);

    /**
     * Unlike the cursor-paged lists, participants are paged by a page string.
     */
    @GET("/campaigns/campaigns/{campaign_id}/participants")
    void participants(@Path("campaign_id") Object campaignId, @Query("page") String page,
                      Callback<ParticipantsListResponse> callback);

    /**
     * Comment text goes as the form field text, and the created Comment is returned.
     */
    @FormUrlEncoded
    @POST("/campaigns/campaigns/{campaign_id}/shares/{share_id}/comments")
    void writeCommentToShare(@Path("campaign_id") Long campaignId,
                             @Path("share_id") Long shareId, @Field("text") String commentText,
                             Callback<Comment> callback);

    @GET("/campaigns/campaigns/{campaign_id}/shares/{share_id}/comments")
    void commentsOfShare(@Path("campaign_id") Long campaignId,
                         @Path("share_id") Long shareId,
                         @Query("cursor") String cursor,
                         Callback<CommentListWithCursor> callback);

    /**
     * Liking posts to likes, while dislikeCommunityPost deletes likes/mine, so the two calls use
     * different paths.
     */
    @POST("/campaigns/campaigns/{campaign_id}/shares/{share_id}/likes")
    void likeCommunityPost(@Path("campaign_id") Long campaignId,
                           @Path("share_id") Long shareId,
                           Callback<Void> callback);

    @DELETE("/campaigns/campaigns/{campaign_id}/shares/{share_id}/likes/mine")
    void dislikeCommunityPost(@Path("campaign_id") Long campaignId,
                              @Path("share_id") Long shareId,
                              Callback<Void> callback);

    /**
     * Deletes the whole share, not just a like on it.
     */
    @DELETE("/campaigns/campaigns/{campaign_id}/shares/{share_id}")
    void deleteCommunityPost(@Path("campaign_id") Long campaignId,
                             @Path("share_id") Long shareId,
                             Callback<Void> callback);

    @FormUrlEncoded
    @POST("/campaigns/campaigns/{campaign_id}/questions")
    void createQuestionAboutCampaign(
            @Path("campaign_id") Long campaignId,
            @Field("text") String text,
            Callback<QuestionListItem> callback);

    /**
     * Returns the same ActivityImageUploadResponse type as the /events upload URL call in
     * IActivityApi, but from the campaigns path.
     */
    @GET("/campaigns/campaigns/image_upload_url")
    void generateImageUploadUrl(
            @Query("filename") String filename,
            Callback<ActivityImageUploadResponse> callback);

    @GET("/campaigns/campaigns_v2/{campaignId}")
    void campaignsCampaign(@Path("campaignId") Object campaignId,
                           Callback<Campaign> callback);

    /**
     * Both ids go into the v2 path, and the reply is a single CashbackProduct.
     */
    @GET("/campaigns/campaigns_v2/{campaignId}/cashback_products/{cashbackProductId}")
    void getCashbackProductDetail(@Path("campaignId") Object campaignId,
                                  @Path("cashbackProductId") Object cashbackProductId,
                                  Callback<CashbackProduct> callback);

    /**
     * Though it reads the cashback_products list path, the reply is parsed as a whole Campaign.
     */
    @GET("/campaigns/campaigns_v2/{campaignId}/cashback_products")
    void getMyCashbackProducts(@Path("campaignId") Object campaignId,
                               Callback<Campaign> callback);

    @GET("/campaigns/campaigns_v2")
    void campaigns(Callback<ArrayList<CampaignListItem>> callback);

    @GET("/campaigns/campaigns/{campaign_id}/questions")
    void discussions(@Path("campaign_id") Object campaignId,
                     @Query("cursor") String cursor,
                     Callback<QuestionListWithCursor> callback);

    /**
     * Posts to the older campaigns path, not campaigns_v2, with the image path in
     * SendUploadedImagePathRequest.
     */
    @POST("/campaigns/campaigns/{campaignId}/photos")
    void sendUploadedImagePath(@Path("campaignId") Long campaignId,
                               @Body SendUploadedImagePathRequest sendUploadedImagePathRequest,
                               Callback<SendUploadedImagePathResponse> callback);

    /**
     * Posts a CashbackReceiptPostBody to the cashback_products list path of campaigns_v2.
     */
    @POST("/campaigns/campaigns_v2/{campaignId}/cashback_products")
    void postReceiptForCashback(@Path("campaignId") Long campaignId,
                               @Body CashbackReceiptPostBody cashbackReceiptPostBody,
                               Callback<Void> callback);

    /**
     * Resubmission targets one product: productId is added to the path and the same receipt body
     * type is reused.
     */
    @POST("/campaigns/campaigns_v2/{campaignId}/resubmit_receipt/{productId}")
    void postReceiptForRejectedProduct(@Path("campaignId") Long campaignId,
                                @Path("productId") Long productId,
                                @Body CashbackReceiptPostBody receiptPostBody,
                                Callback<Void> callback);

    /**
     * The body is typed Object and named empty; whatever object the caller passes is serialized as
     * the request body.
     */
    @POST("/campaigns/campaigns_v2/{campaignId}/optin")
    void optInToCampaign(@Path("campaignId") Long campaignId,
                         @Body Object empty,
                         Callback<Void> callback);

    /**
     * Mirrors optInToCampaign, with the optout path.
     */
    @POST("/campaigns/campaigns_v2/{campaignId}/optout")
    void optOutFromCampaign(@Path("campaignId") Long campaignId,
                            @Body Object empty,
                            Callback<Void> callback);

    /**
     * Lists the campaign's brand badges with details, from the older campaigns path.
     */
    @GET("/campaigns/campaigns/{campaign_id}/brand_badges")
    void allBadges(@Path("campaign_id") Object campaignId,Callback<BadgesWithDetailsResponse> callback);
}
