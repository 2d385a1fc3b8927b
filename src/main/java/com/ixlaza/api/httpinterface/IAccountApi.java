/*
 * Maps account, profile, follow, block, mute, consent and settings requests to REST endpoints,
 * mostly under /api/v3.0, as a Retrofit 1 interface from which a RestAdapter builds the client.
 * Every method except refreshToken ends in a Callback and returns void, so the request runs
 * asynchronously and the parsed model or the error goes to that callback. refreshToken instead
 * returns its CredentialResponse directly and blocks the calling thread. Several endpoints are
 * declared more than once, differing only in body or response type, so the overload the caller
 * picks decides how the payload is serialized and parsed. Ids typed Object are written into the
 * path in their string form.
 */
package com.ixlaza.api.httpinterface;

import com.google.gson.JsonArray;
import com.ixlaza.api.MOD_DELETE;
import com.ixlaza.model.account.AccountGdprConsentDetails;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountTodoListResponse;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.AccountsInviteRequest;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.AccountsMeProductList;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialDelete;
import com.ixlaza.model.account.AllListData;
import com.ixlaza.model.account.AnswerFollowRequest;
import com.ixlaza.model.account.Credential;
import com.ixlaza.model.account.CredentialResponse;
import com.ixlaza.model.account.DefinePasswordRequest;
import com.ixlaza.model.account.FollowMultipleRequestBody;
import com.ixlaza.model.account.FollowResponse;
import com.ixlaza.model.account.ForgotResponse;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.InterestItem;
import com.ixlaza.model.account.InterestPost;
import com.ixlaza.model.account.LocationInfoResponse;
import com.ixlaza.model.account.MyFollowingsResponse;
import com.ixlaza.model.account.MyHomepageFiltersRequest;
import com.ixlaza.model.account.MyHomepageFiltersResponse;
import com.ixlaza.model.account.NeedGdprPopup;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.account.RemoveFollowerRequestBody;
import com.ixlaza.model.account.SocialAuthRequest;
import com.ixlaza.model.account.TopicData;
import com.ixlaza.model.account.authorbadge.FeaturedBadgesPostRequest;
import com.ixlaza.model.account.block.UserBlock;
import com.ixlaza.model.account.block.UserBlockPostBody;
import com.ixlaza.model.account.block.UserBlockRemoveBody;
import com.ixlaza.model.account.block.UserMute;
import com.ixlaza.model.account.block.UserMutePostBody;
import com.ixlaza.model.account.dailystreak.DailyStreakDetail;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.model.base.LanguagePopupDetail;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.message.FollowerMessageListWithCursor;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IAccountApi {
    // ACCOUNTS
    @FormUrlEncoded
    @POST("/api/v3.0/accounts/login")
    void login(@Field("username") String username,
               @Field("password") String password,
               @Field("client_id") String client_id,
               @Field("grant_type") String grant_type,
               Callback<CredentialResponse> callback);

    /**
     * Posts to the same login endpoint as login, so only the grant_type and refresh_token fields
     * tell the server this is a token refresh. Being synchronous, it blocks the caller until the
     * reply arrives, and Retrofit 1 reports a failure by throwing rather than through a callback.
     * The last argument is sent under the literal field name undefined.
     */
    @FormUrlEncoded
    @POST("/api/v3.0/accounts/login")
    CredentialResponse refreshToken(@Field("grant_type") String grant_type,
                                    @Field("client_id") String client_id,
                                    @Field("refresh_token") String refresh_token,
                                    @Field("undefined") String undefined);

    /**
     * The provider name fills the path segment, and the token data travels as a JSON body in
     * SocialAuthRequest.
     */
    @POST("/api/v3.0/accounts/login/{social_network}")
    void loginWithSocialNetwork(@Path("social_network") String socialNetwork,
                                @Body SocialAuthRequest authRequest,
                                Callback<CredentialResponse> callback);

    /**
     * GET on the same path that registerWithSocialNetwork posts to; the Facebook or Twitter
     * credentials go as query parameters and the answer is parsed as CredentialResponse.
     */
    @GET("/api/v3.0/accounts/register/{social_network}")
    void getMailWithSocialNetwork(
            @Path("social_network") String socialNetwork,
            @Query("facebook_token") String facebook_token,
            @Query("twitter_token") String twitter_token,
            @Query("twitter_secret") String twitter_secret,
            Callback<CredentialResponse> callback);

    @GET("/api/v3.0/accounts/me")
    void accountsMe(Callback<AccountsMe> callback);

    /**
     * The body is typed Object, so whatever value the caller passes is serialized as the logout
     * payload.
     */
    @POST("/api/v3.0/accounts/logout")
    void logout(@Body Object logoutRequest, Callback<Void> callback);

    @POST("/api/v3.0/accounts/register")
    void register(@Body Credential credential, Callback<CredentialResponse> callback);

    /**
     * Posts SocialAuthRequest to the same social register path that getMailWithSocialNetwork reads
     * with GET.
     */
    @POST("/api/v3.0/accounts/register/{social_network}")
    void registerWithSocialNetwork(@Path("social_network") String socialNetwork,
                                   @Body SocialAuthRequest request,
                                   Callback<CredentialResponse> callback);

    @FormUrlEncoded
    @POST("/api/v3.0/accounts/forgot_password")
    void forgot(@Field("email") String email, Callback<ForgotResponse> callback);

    /**
     * includeFollowerScore=1 is fixed in the path's query string, and filterBasic is appended
     * after it as a second query parameter.
     */
    @GET("/api/v3.0/accounts/me/social_connections?includeFollowerScore=1")
    void getSocialConnections(@Query("filterBasic") Integer filterBasic,
                              Callback<AccountsMeSocialData> callback);


    /**
     * Removes the link to one provider, whose name is the last path segment.
     */
    @DELETE("/api/v3.0/accounts/me/social_connections/{provider}")
    void accountsMeSocialDelete(@Path("provider") String provider,
                                Callback<AccountsMeSocialDelete> callback);

    /**
     * Unlike the other paths, /activate sits at the root of the base URL rather than under
     * /api/v3.0, and the access token is passed in the query string.
     */
    @GET("/activate")
    void activateAccount(@Query("access_token") String access_token, Callback<Void> callback);

    @POST("/api/v3.0/accounts/me/userblocks")
    void blockUser(@Body UserBlockPostBody body, Callback<Void> callback);

    @GET("/api/v3.0/accounts/me/userblocks")
    void getBlockedUsers(Callback<ArrayList<UserBlock>> callback);

    /**
     * pk is typed Object, so any id whose string form the server accepts can fill the path; cursor
     * selects the page of media to return.
     */
    @GET("/api/v3.0/accounts/users/{pk}/medias")
    void getAllMedias(@Path("pk") Object pk,
                      @Query("cursor") String cursorString,
                      Callback<MediaListWithCursor> callback);

    /**
     * Reads one media item from the marketplace path, not the accounts path used by getAllMedias.
     */
    @GET("/api/v3.0/marketplace/media/{pk}")
    void getMedia(@Path("pk") Long pk, Callback<MediaDetail> callback);

    @GET("/api/v3.0/accounts/me/mutes")
    void getMutedUsers(Callback<ArrayList<UserMute>> callback);

    @GET("/api/v3.0/accounts/me/dailystreak/detail")
    void getDailyStreakDetail(Callback<DailyStreakDetail> callback);

    /**
     * Uses the fixed badge segment likable where getMyProfileBadge takes a pk.
     */
    @GET("/api/v3.0/badges/likable/users/me")
    void getLikerBadgeDetail(Callback<ProfileBadge> callback);

    @GET("/api/v3.0/locationprograms/mylocationinfo")
    void getLocationInfo(Callback<LocationInfoResponse> callback);

    /**
     * Same badge path as getProfileBadge, with the user segment fixed to me.
     */
    @GET("/api/v3.0/badges/{pk}/users/me")
    void getMyProfileBadge(@Path("pk") Object pk,
                           Callback<ProfileBadge> callback);

    @GET("/api/v3.0/accounts/me/product_lists/suggest")
    void getTopics(Callback<ArrayList<TopicData>> callback);

    @GET("/api/v3.0/accounts/me/interests")
    void interestCategories(Callback<ArrayList<InterestItem>> callback);

    /**
     * Overloads the GET above: this POST sends the chosen interests and hands the raw retrofit
     * Response to the callback, so no model is parsed from the reply.
     */
    @POST("/api/v3.0/accounts/me/interests")
    void interestCategories(@Body InterestPost interestPost, Callback<Response> callback);

    @POST("/api/v3.0/accounts/invite")
    void inviteFriends(@Body AccountsInviteRequest accountsInviteRequest,
                       Callback<Object> callback);

    @GET("/api/v3.0/accounts/me/consent/need_popup")
    void isNeedGdprPopup(Callback<NeedGdprPopup> callback);

    @POST("/api/v3.0/accounts/me/mutes")
    void muteUser(@Body UserMutePostBody body, Callback<Void> callback);


    /**
     * Reads the same product_lists path as getProductList but without a cursor, and parses the
     * reply as AccountsMeProductList instead of AllListData.
     */
    @GET("/api/v3.0/accounts/me/product_lists")
    void getProductLists(Callback<AccountsMeProductList> callback);

    @GET("/api/v3.0/accounts/me/product_lists")
    void getProductList( @Query("cursor") String cursor, Callback<AllListData> callback);

    /**
     * Public counterpart of getProductList for another user, keyed by a Long pk.
     */
    @GET("/api/v3.0/accounts/users/{pk}/product_lists")
    void getPublicProductList( @Path("pk") Long pk, @Query("cursor") String cursor, Callback<AllListData> callback);

    @GET("/api/v3.0/accounts/me/homepagefilters")
    void getMyHomepageFilters(Callback<MyHomepageFiltersResponse> callback);

    @POST("/api/v3.0/accounts/me/homepagefilters")
    void postMyHomepageFilters(@Body MyHomepageFiltersRequest myHomepageFiltersRequest, Callback<Void> callback);

    @GET("/api/v3.0/accounts/me/todo-list")
    void getMyAccountToDoList(Callback<AccountTodoListResponse> callback);

    @GET("/api/v3.0/accounts/me/languagepopupstrings")
    void getLanguagePopupDetail(Callback<LanguagePopupDetail> callback);

    /**
     * Asks the server for an upload URL for the named file; the file itself is not sent by this
     * call.
     */
    @GET("/api/v3.0/accounts/me/image_upload_url")
    void getAccountImageUploadUrl(
            @Query("filename") String filename,
            Callback<ImageUploadUrlResponse> callback);

    @POST("/api/v3.0/accounts/me/password")
    void definePassword(@Body DefinePasswordRequest definePasswordRequest,
                        Callback<Void> callback);

    @GET("/api/v3.0/accounts/me/questions")
    void getDiscussions(@Query("cursor") String cursorString,
                        Callback<RecentActivitiesWithCursor> callback);

    /**
     * Deactivation is a form-encoded PATCH whose status, reason and free-text other fields are
     * sent as given.
     */
    @FormUrlEncoded
    @PATCH("/api/v3.0/accounts/me/deactivate")
    void deactivateAccount(@Field("status") String status,
                           @Field("other") String other,
                           @Field("reason") String reason,
                           Callback<Void> callback);

    /**
     * Options arrive as a list of string lists, with no model class describing the inner lists.
     */
    @GET("/api/v3.0/accounts/me/deactivate/options")
    void getDeactivationOptions(Callback<ArrayList<ArrayList<String>>> callback);

    @GET("/api/v3.0/accounts/me/reviews")
    void getReviews(@Query("cursor") String cursor, Callback<ReviewListWithCursor> callback);

    @FormUrlEncoded
    @POST("/api/v3.0/accounts/me/registerforebates")
    void registerForEbates(@Field("email") String email,
                           Callback<Void> callback);

    @GET("/api/v3.0/accounts/me/settings")
    void getAccountsMeSettings(Callback<AccountsMeSettings> callback);

    @GET("/api/v3.0/accounts/me/following")
    void getMyFollowings(Callback<MyFollowingsResponse> callback);

    @POST("/api/v3.0/accounts/users/followmultiple")
    void followMultipleUsers(@Body FollowMultipleRequestBody followMultipleRequestBody,
                             Callback<Void> callback);

    @GET("/api/v3.0/accounts/users/{pk}/profile_badges")
    void getProfileBadges(@Path("pk") Object pk,
                          Callback<AccountUser> callback);

    @GET("/api/v3.0/accounts/users/{pk}/reviews")
    void getPublicReviews(@Path("pk") Long pk,
                          @Query("cursor") String cursorString,
                          Callback<ReviewListWithCursor> callback);


    @GET("/api/v3.0/accounts/users/{pk}/questions")
    void getPublicDiscussions(
            @Path("pk")Long pk,
            @Query("cursor")String cursorString,
            Callback<RecentActivitiesWithCursor> callback
    );

    /**
     * Both path values are typed Object, so badge and user ids of any type are sent in their
     * string form.
     */
    @GET("/api/v3.0/badges/{pk}/users/{user_id}")
    void getProfileBadge(@Path("pk") Object pk,
                        @Path("user_id") Object user_id,
                        Callback<ProfileBadge> callback);

    @GET("/api/v3.0/accounts/users/{pk}/entries")
    void getPublicEntries(@Path("pk")Object pk,
                          @Query("cursor")String cursorString,
                          Callback<RecentActivitiesWithCursor> callback);


    @GET("/api/v3.0/accounts/users/{user_id}/following")
    void getPublicProfileFollowings(@Path("user_id")Long user_id,
                                    Callback<MyFollowingsResponse> callback);


    /**
     * Paging uses cursor, and timestamp is passed as a string, so the caller decides its format.
     */
    @GET("/api/v3.0/accounts/me/following/notifications")
    void getFollowingNotifications(@Query("cursor") String cursor,
                                   @Query("timestamp") String timestampString,
                                   Callback<FollowerMessageListWithCursor> callback);

    @POST("/api/v3.0/accounts/me/following/follow_request")
    void answerFollowRequest(@Body AnswerFollowRequest request,
                             Callback<Void> callback);


    @GET("/api/v3.0/accounts/me/consent")
    void getGdprConsentDetails(Callback<AccountGdprConsentDetails> callback);

    /**
     * The same model type serves as the PATCH body and as the parsed reply.
     */
    @PATCH("/api/v3.0/accounts/me/consent")
    void updateGdprConsentDetails(@Body AccountGdprConsentDetails accountGdprSendingWrapper,
                                 Callback<AccountGdprConsentDetails> callback);

    /**
     * Loads a profile into AccountUser from the without_badges path, while getProfileBadges fills
     * the same type from profile_badges.
     */
    @GET("/api/v3.0/accounts/users/{pk}/without_badges")
    void getPublicProfile(@Path("pk") Object pk,
                          Callback<AccountUser> callback);

    @GET("/api/v3.0/accounts/me/settings/profile_pages/{pk}")
    void getProfilePages(@Path("pk") Long pk,
                                  Callback<ProfileQuestionGroup> callback);

    /**
     * Overload of the {pk} variant without the path segment. The response is read as JsonArray rather
     * than ProfileQuestionGroup.
     */
    @GET("/api/v3.0/accounts/me/settings/profile_pages")
    void getProfilePages(Callback<JsonArray> callback);

    /**
     * PATCHes the same settings endpoint as updateAccountsMeSettings, but as a single form field
     * instead of a JSON body.
     */
    @FormUrlEncoded
    @PATCH("/api/v3.0/accounts/me/settings")
    void updateShowReviewerProfile(@Field("show_reviewer_profile") boolean showReviewerProfile,
                                   Callback<AccountsMeSettings> callback);

    /**
     * The path id is named questionPageId here and the body is typed Object, so whatever question
     * structure the caller builds is serialized as is; the reply is left untyped.
     */
    @PATCH("/api/v3.0/accounts/me/settings/profile_pages/{pk}")
    void updateProfileReviewer(@Path("pk") Long questionPageId,
                               @Body Object questionGroups,
                               Callback<Object> callback);

    @POST("/api/v3.0/accounts/users/{pk}/follow")
    void followUser(@Path("pk") Long pk,
                    Callback<FollowResponse> callback);

    @POST("/api/v3.0/accounts/users/{pk}/unfollow")
    void unfollowUser(@Path("pk") Long pk,
                      Callback<FollowResponse> callback);

    /**
     * Unlike follow and unfollow, removing a follower also sends a RemoveFollowerRequestBody.
     */
    @POST("/api/v3.0/accounts/users/{pk}/remove")
    void removeFollower(@Path("pk") Long pk,
                        @Body RemoveFollowerRequestBody body,
                        Callback<FollowResponse> callback);

    /**
     * Two overloads PATCH me/settings; the compile-time type of the body argument picks which one
     * is called and so which JSON is sent.
     */
    @PATCH("/api/v3.0/accounts/me/settings")
    void updateAccountsMeSettings(@Body AccountPhotosUpdateRequest accountPhotosUpdateRequest,
                                       Callback<AccountsMeSettings> callback);

    @PATCH("/api/v3.0/accounts/me/settings")
    void updateAccountsMeSettings(@Body AccountSettingsUpdateRequest accountSettingsUpdateRequest,
                                       Callback<AccountsMeSettings> callback);

    @POST("/api/v3.0/accounts/me/featuredbadges")
    void sendFeaturedBadges(@Body FeaturedBadgesPostRequest featuredBadgesPostRequest,
                            Callback<Void> callback);

    /**
     * Device token, push token and platform all go as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v3.0/accounts/register/push_token")
    void sendPushToken(@Field("device_token") String deviceToken,
                         @Field("push_token") String pushToken,
                         @Field("platform") String platform,
                         Callback<Object> callback);

    /**
     * Records an email against an activity id, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v3.0/accounts/email_activity")
    void submitEmailActivity(@Field("email") String email,
                             @Field("activity_id") Long activity_id,
                             Callback<Void> callback);

    /**
     * Uses the project's MOD_DELETE annotation rather than retrofit's DELETE, and the removal
     * details go in a JSON body.
     */
    @MOD_DELETE("/api/v3.0/accounts/me/userblocks")
    void removeUserBlock(@Body UserBlockRemoveBody userBlockRemoveBody,
                            Callback<Void> callback);

    /**
     * Reuses UserBlockRemoveBody as the body type for removing mutes, so one model serves both
     * removals.
     */
    @MOD_DELETE("/api/v3.0/accounts/me/mutes")
    void removeUserMute(@Body UserBlockRemoveBody userBlockRemoveBody,
                           Callback<Void> callback);

    /**
     * Declares no response model, so the caller learns the outcome from success or failure alone.
     */
    @FormUrlEncoded
    @POST("/api/v3.0/accounts/me/settings/validate_phone")
    void checkIsPhoneNumberValid(@Field("phone_number")String phoneNumber,
                                 Callback<Void> callback);

}
