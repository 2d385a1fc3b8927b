/*
 * Declares the marketplace HTTP endpoints as a Retrofit interface; a RestAdapter builds the
 * implementation from the annotations, and each call sends one request asynchronously and delivers
 * the converted response body, or the error, to the Callback passed last. The methods share no
 * state and need no call order. Each argument becomes a path segment, a query parameter, a form
 * field or a body serialized by the adapter's converter. Listing endpoints take a cursor query
 * string, and media endpoints are split between ones that return an ImageUploadUrlResponse for a
 * file name and ones that attach an image string, UploadImage or NewMedia to a product, review,
 * answer, question, reply or module.
 */
package com.ixlaza.api.httpinterface;

import com.google.gson.JsonElement;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.model.algolia.AlgoliaSearchInfo;
import com.ixlaza.model.campaign.SharePhotoInSocialRequest;
import com.ixlaza.model.campaign.activity.ScanReceiptPostBody;
import com.ixlaza.model.campaign.activity.ScanReceiptRawPostBody;
import com.ixlaza.model.campaign.activity.ScanReceiptResponse;
import com.ixlaza.model.marketplace.Bookmark;
import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.model.marketplace.article.ArticleListWithCursor;
import com.ixlaza.model.marketplace.article.Comment;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.coupon.CouponListWithCursor;
import com.ixlaza.model.marketplace.homepage.DiscussionModulesWithCursor;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.GalleriesWithCursor;
import com.ixlaza.model.marketplace.homepage.GetHomepageModulesResponse;
import com.ixlaza.model.marketplace.homepage.Livestream;
import com.ixlaza.model.marketplace.homepage.LivestreamComment;
import com.ixlaza.model.marketplace.homepage.LivestreamCommentsWithCursor;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsRequest;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsResponse;
import com.ixlaza.model.marketplace.photo.TagItem;
import com.ixlaza.model.marketplace.photo.UploadImage;
import com.ixlaza.model.marketplace.photo.UploadMediaResult;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.model.marketplace.product.PhotoTag;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListWithCursor;
import com.ixlaza.model.marketplace.product.QuestionListWithCursor;
import com.ixlaza.model.marketplace.product.QuickTakesWithCursor;
import com.ixlaza.model.marketplace.product.ReviewListWithCursor;
import com.ixlaza.model.marketplace.product.ScanResult;
import com.ixlaza.model.marketplace.product.VarietyListWithCursor;
import com.ixlaza.model.marketplace.productlist.CreatedProductList;
import com.ixlaza.model.marketplace.productlist.ProductAddedResponse;
import com.ixlaza.model.marketplace.productlist.ProductCaptionLists;
import com.ixlaza.model.marketplace.productlist.ProductListComments;
import com.ixlaza.model.marketplace.productlist.ProductListProducts;
import com.ixlaza.model.marketplace.productlist.RelatedProductListObject;
import com.ixlaza.model.marketplace.productlist.RelatedProductListWithCursor;
import com.ixlaza.model.marketplace.productlist.UpdateListRequest;
import com.ixlaza.model.marketplace.productlist.UserProductListWithCursor;
import com.ixlaza.model.marketplace.question.AnswerListItem;
import com.ixlaza.model.marketplace.question.AnswerListWithCursor;
import com.ixlaza.model.marketplace.question.CommentListWithCursor;
import com.ixlaza.model.marketplace.question.Question;
import com.ixlaza.model.marketplace.question.QuestionCategoryPost;
import com.ixlaza.model.marketplace.question.QuestionCategoryResponse;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.review.BindPhotoToReviewRequest;
import com.ixlaza.model.marketplace.review.NewMedia;
import com.ixlaza.model.marketplace.review.RetailerChoicesPostBody;
import com.ixlaza.model.marketplace.review.Review;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.review.ReviewRetailer;
import com.ixlaza.model.marketplace.review.ReviewSparks;
import com.ixlaza.model.marketplace.review.ReviewSparksChoicePost;
import com.ixlaza.model.marketplace.review.SubmitReviewRequest;
import com.ixlaza.model.marketplace.search.LiveSearchResult;
import com.ixlaza.model.marketplace.search.SearchResult;
import com.ixlaza.model.marketplace.search.TrendingSearch;
import com.ixlaza.model.marketplace.video.VideoTopicsCursorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Only signatures live here, so a request's shape is changed by editing annotations alone; apart
 * from the trailing Callback, each parameter needs exactly one Retrofit annotation, and the
 * Callback must stay the last parameter for the method to run asynchronously.
 */
public interface IMarketplaceApi {
   /**
    * The primitive int page_size is always sent, even as 0, while a null type, cursor or category
    * is left out of the query string entirely.
    */
   @GET("/marketplace/modules")
   void allDiscussionModules(@Query("type") String type, @Query("cursor") String cursor, @Query("category") Long category, @Query("page_size") int pageSize, Callback<DiscussionModulesWithCursor> callback);

   @GET("/marketplace/products/{productdId}/reviews")
   void allProductReviews(@Path("productdId") Long productId, @Query("cursor") String cursor, @Query("page_size") int pageSize, @Query("ordering") String ordering, Callback<ReviewListWithCursor> callback);

   /**
    * Unlike allProductReviews, no page_size is sent, so page length is whatever the server returns
    * for this path.
    */
   @GET("/marketplace/products/{productdId}/questions")
   void allProductQuestions(@Path("productdId") Long productId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<QuestionListWithCursor> callback);

   /**
    * The UPC is URL-encoded into the path; activity is a primitive boolean, so "true" or "false"
    * is always sent, whereas a null token is omitted.
    */
   @GET("/marketplace/products/scan/{upc}")
   void barcodeScan(@Path("upc") String upc, @Query("token") String token, @Query("activity") boolean activity, Callback<ScanResult> callback);

   @GET("/marketplace/hashtag/{name}")
   void getModuleFromHashtag(@Path("name") String name, Callback<Hashtag> callback);

   /**
    * The Object id is written into the path through its string form, so a Long or a String both
    * work; a null id makes Retrofit throw IllegalArgumentException while building the request,
    * before anything is sent.
    */
   @GET("/marketplace/products/{productId}")
   void product(@Path("productId") Object productId, Callback<ProductData> callback);

   @GET("/marketplace/products/{productId}/articles")
   void productArticles(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<ArticleListWithCursor> callback);

   @GET("/marketplace/products/{productId}/product_lists")
   void productRelatedLists(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<RelatedProductListWithCursor> callback);

   @GET("/marketplace/products/{productId}/varieties")
   void varietiesOfProduct(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<VarietyListWithCursor> callback);

   @GET("/marketplace/products/{productId}/members_also_liked")
   void membersAlsoLiked(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<ProductListWithCursor> callback);

   @DELETE("/marketplace/reviews/{reviewId}")
   void deleteReview(@Path("reviewId") Long reviewId, Callback<Review> callback);

   /**
    * Both the body and the result are untyped Object, so the caller chooses the body's shape and
    * gets back whatever the converter makes of the reply; getProfileQuestions reads the same path
    * with a typed result.
    */
   @PATCH("/marketplace/products/{pk}/profile_questions")
   void answerProfileQuestions(@Path("pk") Long pk, @Body Object body, Callback<Object> callback);

   @GET("/marketplace/products/{pk}/profile_questions")
   void getProfileQuestions(@Path("pk") Long pk, Callback<ProfileQuestionGroup> callback);

   /**
    * Query name categoryid is lowercase with no underscore, unlike the category_id used by brand
    * and module endpoints; a null categoryId is omitted, page_size never is.
    */
   @GET("/marketplace/galleries")
   void getGalleries(@Query("cursor") String cursor, @Query("categoryid") Long categoryId, @Query("page_size") int pageSize, Callback<GalleriesWithCursor> callback);

   @GET("/marketplace/newapphomepage?includeLiveStream=1")
   void modules(@Query("cursor") String cursor, @Query("id") Long id, @Query("category") Integer category, @Query("homepageversion") String homepageVersion, Callback<GetHomepageModulesResponse> callback);

   @GET("/marketplace/livestreams/current")
   void getCurrentLivestream(Callback<Livestream> callback);

   @GET("/marketplace/livestreams/{streamId}")
   void getLivestream(@Path("streamId") Long streamId, Callback<Livestream> callback);

   /**
    * Returns the plain retailer list for a review; getAllReviewRetailers adds /all and an optional
    * q filter and parses into Brand objects instead.
    */
   @GET("/marketplace/reviews/tagging/{reviewId}")
   void getReviewRetailers(@Path("reviewId") Long reviewId, Callback<List<ReviewRetailer>> callback);

   @GET("/marketplace/reviews/tagging/{reviewId}/all")
   void getAllReviewRetailers(@Path("reviewId") Long reviewId, @Query("q") String query, Callback<ArrayList<Brand>> callback);

   @GET("/marketplace/reviews/sparks/{reviewId}")
   void getReviewSparks(@Path("reviewId") Long reviewId, Callback<ReviewSparks> callback);

   /**
    * Sends the caller's chosen retailers back to the same tagging path with POST; the result is
    * typed Void, so success is signalled only by the callback's success path.
    */
   @POST("/marketplace/reviews/tagging/{reviewId}")
   void postReviewRetailerChoices(@Path("reviewId") Long reviewId, @Body RetailerChoicesPostBody body, Callback<Void> callback);

   @POST("/marketplace/reviews/sparks/{reviewId}")
   void postReviewSparkChoice(@Path("reviewId") Long reviewId, @Body ReviewSparksChoicePost body, Callback<Void> callback);

   /**
    * Attaches an already described NewMedia to a review; updateVideo sends the same body type with
    * PATCH to an existing video id.
    */
   @POST("/marketplace/reviews/{pk}/videos")
   void bindVideoToReview(@Path("pk") Long pk, @Body NewMedia media, Callback<UploadMediaResult> callback);

   @PATCH("/marketplace/videos/{videoId}")
   void updateVideo(@Path("videoId") Long videoId, @Body NewMedia media, Callback<UploadMediaResult> callback);

   @GET("/marketplace/bookmarks")
   void getBookmarks(Callback<Bookmark.BookmarkResult> callback);

   @FormUrlEncoded
   @POST("/marketplace/bookmarks")
   void bookmarkProduct(@Field("product") Long product, Callback<Void> callback);

   @GET("/marketplace/coupons")
   void getCoupons(@Query("cursor") String cursor, Callback<CouponListWithCursor> callback);

   @GET("/marketplace/coupon_categories")
   void getCouponCategories(Callback<ArrayList<CategoryListItem>> callback);

   /**
    * Same coupon page type as getCoupons and searchCoupons, so the caller can page any of them
    * with one response handler.
    */
   @GET("/marketplace/coupon_categories/{pk}/coupons")
   void getCouponsForCategory(@Path("pk") Long pk, @Query("cursor") String cursor, Callback<CouponListWithCursor> callback);

   @POST("/marketplace/questions/{pk}/categories")
   void postQuestionCategories(@Path("pk") Object pk, @Body QuestionCategoryPost body, Callback<Void> callback);

   /**
    * The whole tag list is serialized as one array body, and the reply is parsed as the resulting
    * list of tags.
    */
   @POST("/marketplace/photos/{pk}/tags")
   void setTagToPhoto(@Path("pk") Object pk, @Body List<TagItem> tags, Callback<ArrayList<TagItem>> callback);

   @GET("/marketplace/photo_contest/{module_id}/top_photos")
   void topContestPhotos(@Path("module_id") Object moduleId, Callback<ArrayList<MediaDetail>> callback);

   /**
    * Callback<Response> hands back the raw HTTP response without conversion, so the caller reads
    * status and body itself.
    */
   @POST("/marketplace/photos/{pk}/shares")
   void sharePhotoInSocial(@Path("pk") Long pk, @Body SharePhotoInSocialRequest request, Callback<Response> callback);

   @GET("/marketplace/coupons/{pk}")
   void getCoupon(@Path("pk") Long pk, Callback<Coupon> callback);

   /**
    * The boxed Boolean lets featured be left out when null; for example q "shoes", featured true
    * and the rest null gives /marketplace/coupon_search?q=shoes&featured=true.
    */
   @GET("/marketplace/coupon_search")
   void searchCoupons(@Query("q") String query, @Query("category_to_search") String categoryToSearch, @Query("merchant_to_search") String merchantToSearch, @Query("featured") Boolean featured, @Query("cursor") String cursor, Callback<CouponListWithCursor> callback);

   /**
    * The coupon id here is a primitive int, unlike the Long ids elsewhere, so it cannot be null
    * and is limited to the int range.
    */
   @FormUrlEncoded
   @POST("/marketplace/coupons/{pk}/track")
   void trackCouponAction(@Path("pk") int pk, @Field("page") String page, @Field("action") String action, Callback<Void> callback);

   @GET("/marketplace/categories")
   void getSearchCategories(Callback<List<CategoryListItem>> callback);

   @GET("/marketplace/categories/{categoryId}")
   void getCategoriesCategory(@Path("categoryId") Object categoryId, Callback<CategoryListItem> callback);

   /**
    * Annotation order does not matter to Retrofit; this sends the same PATCH as updatePhoto but
    * parses the reply into a MediaDetail.
    */
   @PATCH("/marketplace/photos/{pk}")
   @FormUrlEncoded
   void patchPhoto(@Path("pk") Long pk, @Field("image") String image, Callback<MediaDetail> callback);

   /**
    * Comment paths sit under /comments rather than /marketplace, shared with getComment,
    * deleteComment, likes and flags further down.
    */
   @PATCH("/comments/{pk}")
   @FormUrlEncoded
   void patchComment(@Path("pk") Long pk, @Field("text") String text, Callback<Comment> callback);

   /**
    * The slug is a path segment, while product_id narrows the reviews; a null productId is omitted
    * from the query.
    */
   @GET("/marketplace/common_phrases/{slug}/reviews")
   void getQuickTakeReviews(@Path("slug") String slug, @Query("product_id") Long productId, @Query("cursor") String cursor, Callback<ReviewListWithCursor> callback);

   @GET("/marketplace/products/{productId}/common_phrases")
   void getProductQuickTakes(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<QuickTakesWithCursor> callback);

   /**
    * Uses PUT with form fields; a null description or image is left out of the form body rather
    * than sent empty.
    */
   @FormUrlEncoded
   @PUT("/marketplace/product_list_products/{pk}")
   void addCaptionProduct(@Path("pk") Long pk, @Field("description") String description, @Field("image") String image, Callback<Void> callback);

   /**
    * The value fills the segment after product_lists even though the placeholder is named
    * productId.
    */
   @GET("/marketplace/product_lists/{productId}/product_list_products")
   void getProductsCaptionLists(@Path("productId") Object productId, Callback<ProductCaptionLists> callback);

   @GET("/marketplace/products/{productId}/coupons")
   void couponsOfProduct(@Path("productId") Object productId, Callback<ArrayList<Coupon>> callback);

   @GET("/marketplace/products/{productId}/video_topics")
   void getVideoTopics(@Path("productId") Object productId, Callback<VideoTopicsCursorResponse> callback);

   @GET("/marketplace/video_topics")
   void getUniversalVideoTopics(Callback<VideoTopicsCursorResponse> callback);

   /**
    * Posts under a specific question's path, whereas createAnswer posts to the bare answers
    * collection with the same text and device_fingerprint fields.
    */
   @FormUrlEncoded
   @POST("/marketplace/questions/{questionId}/answers")
   void writeAnswerToQuestion(@Path("questionId") Long questionId, @Field("text") String text, @Field("device_fingerprint") String deviceFingerprint, Callback<AnswerListItem> callback);

   @FormUrlEncoded
   @POST("/marketplace/answers")
   void createAnswer(@Field("text") String text, @Field("device_fingerprint") String deviceFingerprint, Callback<AnswerListItem> callback);

   @DELETE("/marketplace/answers/{pk}")
   void deleteAnswer(@Path("pk") Long pk, Callback<AnswerListItem> callback);

   /**
    * The likes reply is kept as a Gson JsonElement tree, so the caller picks the fields it needs;
    * the same pattern is used for question, review, comment, media, product list and brand
    * follower listings.
    */
   @GET("/marketplace/answers/{pk}/likes")
   void getAnswerLikes(@Path("pk") String pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   /**
    * Likes are added with POST to /likes and removed by unlikeAnswer with DELETE to /likes/mine;
    * both parse the reply as a UserLike.
    */
   @POST("/marketplace/answers/{pk}/likes")
   void likeAnswer(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   @DELETE("/marketplace/answers/{pk}/likes/mine")
   void unlikeAnswer(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   @FormUrlEncoded
   @POST("/marketplace/questions")
   void createQuestion(@Field("text") String text, @Field("discover_module_id") Long discoverModuleId, @Field("device_fingerprint") String deviceFingerprint, Callback<QuestionListItem> callback);

   @FormUrlEncoded
   @PATCH("/marketplace/questions/{pk}")
   void patchQuestion(@Path("pk") Long pk, @Field("text") String text, Callback<QuestionListItem> callback);

   @GET("/marketplace/questions/{pk}")
   void getQuestion(@Path("pk") Object pk, Callback<QuestionListItem> callback);

   @GET("/marketplace/questions/{questionId}/categories/suggest")
   void getQuestionCategories(@Path("questionId") Long questionId, Callback<QuestionCategoryResponse> callback);

   @GET("/marketplace/questions/{pk}/likes")
   void getQuestionLikes(@Path("pk") String pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   @POST("/marketplace/questions/{pk}/likes")
   void likeQuestion(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   @DELETE("/marketplace/questions/{pk}/likes/mine")
   void unlikeQuestion(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   /**
    * The follow body is an arbitrary Object serialized by the converter, so its shape is set
    * entirely by the caller; brand and module follows work the same way.
    */
   @POST("/marketplace/questions/{pk}/follow")
   void followQuestion(@Path("pk") Object pk, @Body Object body, Callback<Void> callback);

   /**
    * Flagging posts a reason form field; unflagQuestion removes it with DELETE on the same path
    * and no body.
    */
   @FormUrlEncoded
   @POST("/marketplace/questions/{pk}/flag")
   void flagQuestion(@Path("pk") Long pk, @Field("reason") String reason, Callback<Void> callback);

   @DELETE("/marketplace/questions/{pk}/flag")
   void unflagQuestion(@Path("pk") Long pk, Callback<Void> callback);

   /**
    * Takes the id as a String and parses the reply as a Question, unlike the other question calls,
    * which use QuestionListItem.
    */
   @DELETE("/marketplace/questions/{pk}")
   void deleteQuestion(@Path("pk") String pk, Callback<Question> callback);

   /**
    * The placeholder is named answerId but is filled from the questionId argument, so the request
    * goes to /marketplace/questions/<questionId>/answers.
    */
   @GET("/marketplace/questions/{answerId}/answers")
   void answersOfQuestion(@Path("answerId") Long questionId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<AnswerListWithCursor> callback);

   @GET("/marketplace/answers/{answerId}")
   void getAnswer(@Path("answerId") Object answerId, Callback<AnswerListItem> callback);

   @FormUrlEncoded
   @PATCH("/marketplace/answers/{pk}")
   void patchAnswer(@Path("pk") Long pk, @Field("text") String text, Callback<AnswerListItem> callback);

   /**
    * Posts to the same replies path as writeCommentToAnswer, differing only in that this one
    * ignores the reply body while that one parses a Comment.
    */
   @FormUrlEncoded
   @POST("/marketplace/answers/{object_id}/replies")
   void replyAnswer(@Path("object_id") Long objectId, @Field("text") String text, Callback<Void> callback);

   @FormUrlEncoded
   @POST("/marketplace/products/{productdId}/questions")
   void createQuestionAboutProduct(@Path("productdId") Long productId, @Field("text") String text, @Field("device_fingerprint") String deviceFingerprint, Callback<QuestionListItem> callback);

   /**
    * Review creation sends a JSON body, unlike question creation, which sends form fields.
    */
   @POST("/marketplace/products/{productdId}/reviews")
   void createReviewAboutProduct(@Path("productdId") Long productId, @Body SubmitReviewRequest request, Callback<ReviewListItem> callback);

   @FormUrlEncoded
   @POST("/marketplace/brands/{brandId}/questions")
   void createQuestionAboutBrand(@Path("brandId") Long brandId, @Field("text") String text, @Field("device_fingerprint") String deviceFingerprint, Callback<QuestionListItem> callback);

   /**
    * Despite the name, this sends PUT with a full SubmitReviewRequest, so the body should carry
    * every field the review keeps.
    */
   @PUT("/marketplace/reviews/{reviewId}")
   void patchReview(@Path("reviewId") Long reviewId, @Body SubmitReviewRequest request, Callback<ReviewListItem> callback);

   /**
    * Review likes parse the reply as the updated ReviewListItem rather than the UserLike used by
    * other like endpoints.
    */
   @POST("/marketplace/reviews/{id}/likes")
   void likeReview(@Path("id") Long id, Callback<ReviewListItem> callback);

   @DELETE("/marketplace/reviews/{id}/likes/mine")
   void unlikeReview(@Path("id") Long id, Callback<ReviewListItem> callback);

   @FormUrlEncoded
   @POST("/marketplace/reviews/{pk}/flag")
   void flagReview(@Path("pk") Long pk, @Field("reason") String reason, Callback<Void> callback);

   @DELETE("/marketplace/reviews/{pk}/flag")
   void unflagReview(@Path("pk") Long pk, Callback<Void> callback);

   @GET("/marketplace/reviews/{reviewId}")
   void getReview(@Path("reviewId") Object reviewId, Callback<ReviewListItem> callback);

   @GET("/marketplace/reviews/{pk}/likes")
   void getReviewLikes(@Path("pk") String pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   /**
    * A null categoryid or productstoreviewsource is left out, so the same call serves both the
    * filtered and unfiltered listing.
    */
   @GET("/marketplace/products/recommended_to_review")
   void getSuggestedProductList(@Query("cursor") String cursor, @Query("categoryid") Long categoryId, @Query("productstoreviewsource") String productsToReviewSource, Callback<ProductListWithCursor> callback);

   /**
    * updatePhoto and updatePhotoText PATCH the same photo path, one sending only image and the
    * other only text, so each leaves the other field out of the request.
    */
   @PATCH("/marketplace/photos/{photoId}")
   @FormUrlEncoded
   void updatePhoto(@Path("photoId") Long photoId, @Field("image") String image, Callback<Void> callback);

   @PATCH("/marketplace/photos/{photoId}")
   @FormUrlEncoded
   void updatePhotoText(@Path("photoId") Long photoId, @Field("text") String text, Callback<Void> callback);

   /**
    * Binding a photo to a review uses a JSON body, while answers, questions and replies bind with
    * a form image field.
    */
   @POST("/marketplace/reviews/{pk}/photos")
   void bindPhotoToReview(@Path("pk") Long pk, @Body BindPhotoToReviewRequest request, Callback<UploadMediaResult> callback);

   @FormUrlEncoded
   @POST("/marketplace/photos/{photoId}/comments")
   void writeCommentToPhoto(@Path("photoId") Long photoId, @Field("text") String text, Callback<Comment> callback);

   @FormUrlEncoded
   @POST("/marketplace/answers/{answerId}/replies")
   void writeCommentToAnswer(@Path("answerId") Long answerId, @Field("text") String text, Callback<Comment> callback);

   @FormUrlEncoded
   @POST("/marketplace/videos/{videoId}/comments")
   void writeCommentToVideo(@Path("videoId") Long videoId, @Field("text") String text, Callback<Comment> callback);

   /**
    * Posts a reply under another comment; getCommentsOfAComment reads the same path without a
    * cursor.
    */
   @FormUrlEncoded
   @POST("/comments/{object_id}/comments")
   void commentToAComment(@Path("object_id") Object objectId, @Field("text") String text, Callback<Comment> callback);

   /**
    * The cover upload URL request also passes pk, unlike generateVideoUploadUrl and
    * generateImageUploadUrl, which take only the file name.
    */
   @GET("/marketplace/videos/cover_image_upload_url")
   void generateCoverImageUploadUrl(@Query("filename") String filename, @Query("pk") Long pk, Callback<ImageUploadUrlResponse> callback);

   @GET("/comments/{pk}")
   void getComment(@Path("pk") Object pk, Callback<Comment> callback);

   @DELETE("/comments/{pk}")
   void deleteComment(@Path("pk") Object pk, Callback<Void> callback);

   /**
    * Photos are attached by an image form field, while addVideoToProduct sends a NewMedia JSON
    * body.
    */
   @FormUrlEncoded
   @POST("/marketplace/products/{productId}/photos")
   void addPhotoToProduct(@Path("productId") Object productId, @Field("image") String image, Callback<UploadMediaResult> callback);

   @POST("/marketplace/products/{productId}/videos")
   void addVideoToProduct(@Path("productId") Object productId, @Body NewMedia media, Callback<UploadMediaResult> callback);

   @GET("/marketplace/videos/video_upload_url")
   void generateVideoUploadUrl(@Query("filename") String filename, Callback<ImageUploadUrlResponse> callback);

   @GET("/marketplace/photos/image_upload_url")
   void generateImageUploadUrl(@Query("filename") String filename, Callback<ImageUploadUrlResponse> callback);

   /**
    * All filters are strings and each null one is skipped; for example q "tea" and sortBy "stars"
    * with others null gives /marketplace/search?q=tea&sortby=stars.
    */
   @GET("/marketplace/search")
   void searchMarketplaceItem(@Query("q") String query, @Query("cursor") String cursor, @Query("sortby") String sortBy, @Query("direction") String direction, @Query("filter_types") String filterTypes, @Query("filter_min_stars") String filterMinStars, @Query("filter_brand") String filterBrand, Callback<SearchResult> callback);

   /**
    * The related lists come back as a bare ArrayList, so the cursor is sent but the result type
    * holds no next cursor.
    */
   @GET("/marketplace/product_lists/{pk}/related")
   void getRelatedProductList(@Path("pk") Long pk, @Query("cursor") String cursor, Callback<ArrayList<RelatedProductListObject>> callback);

   @GET("/marketplace/product_lists/{pk}")
   void getProductList(@Path("pk") String pk, Callback<ProductListModuleData> callback);

   @GET("/marketplace/product_lists/{pk}/likes")
   void getUserProductListLikes(@Path("pk") Object pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   @GET("/marketplace/product_lists/{object_id}/comments")
   void getProductListComments(@Path("object_id") Object objectId, @Query("cursor") String cursor, Callback<CommentList> callback);

   /**
    * Posting a comment parses the reply into the CommentPost type, while getProductListComments
    * reads the same path as a CommentList.
    */
   @FormUrlEncoded
   @POST("/marketplace/product_lists/{object_id}/comments")
   void commentProductList(@Path("object_id") Object objectId, @Field("text") String text, Callback<ProductListComments.CommentPost> callback);

   @GET("/comments/{object_id}/comments")
   void getCommentsOfAComment(@Path("object_id") Object objectId, Callback<CommentList> callback);

   @GET("/comments/{object_id}/likes")
   void getCommentLikes(@Path("object_id") String objectId, @Query("cursor") String cursor, Callback<JsonElement> callback);

   @POST("/comments/{object_id}/likes")
   void likeComment(@Path("object_id") String objectId, Callback<MarketplaceItemLikes.UserLike> callback);

   @DELETE("/comments/{object_id}/likes/mine")
   void unlikeComment(@Path("object_id") String objectId, Callback<MarketplaceItemLikes.UserLike> callback);

   /**
    * The raw Response is returned, so the caller inspects status and body itself.
    */
   @PATCH("/marketplace/product_lists/{pk}")
   void updateProductList(@Path("pk") Long pk, @Body UpdateListRequest request, Callback<Response> callback);

   @POST("/marketplace/product_lists")
   @FormUrlEncoded
   void createList(@Field("title") String title, @Field("text") String text, Callback<CreatedProductList> callback);

   /**
    * The product id goes out as a String form field even though the list id in the path accepts
    * any Object.
    */
   @POST("/marketplace/product_lists/{productListId}/product_list_products")
   @FormUrlEncoded
   void addItemToList(@Path("productListId") Object productListId, @Field("product_id") String productId, Callback<ProductAddedResponse> callback);

   @DELETE("/marketplace/product_lists/{pk}")
   void deleteProductList(@Path("pk") Long pk, Callback<Void> callback);

   /**
    * Removes a list entry by its product_list_products id, not the list id used by
    * deleteProductList.
    */
   @DELETE("/marketplace/product_list_products/{pk}")
   void deleteProductFromList(@Path("pk") Long pk, Callback<Void> callback);

   @POST("/marketplace/product_lists/{pk}/likes")
   void likeProductList(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   @DELETE("/marketplace/product_lists/{pk}/likes/mine")
   void unlikeProductList(@Path("pk") Object pk, Callback<MarketplaceItemLikes.UserLike> callback);

   @GET("/marketplace/media/{pk}")
   void getMediaDetail(@Path("pk") Object pk, Callback<MediaDetail> callback);

   /**
    * Deletion goes to /mine under the media id, and the raw Response is returned.
    */
   @DELETE("/marketplace/media/{pk}/mine")
   void deleteMedia(@Path("pk") Object pk, Callback<Response> callback);

   /**
    * Ids are sent in a POST body rather than as query parameters, so any number of them fit in one
    * request.
    */
   @POST("/marketplace/getmediaforids")
   void getMediaForIds(@Body GetMediaForIdsRequest request, Callback<GetMediaForIdsResponse> callback);

   @FormUrlEncoded
   @POST("/marketplace/media/{pk}/flag")
   void flagMedia(@Path("pk") Long pk, @Field("reason") String reason, Callback<Void> callback);

   @DELETE("/marketplace/media/{pk}/flag")
   void unflagMedia(@Path("pk") Long pk, Callback<Void> callback);

   /**
    * Only unflagging exists for the photos path; flagging goes through flagMedia on the media
    * path.
    */
   @DELETE("/marketplace/photos/{pk}/flag")
   void unflagPhoto(@Path("pk") Long pk, Callback<Void> callback);

   @POST("/marketplace/media/{object_id}/likes")
   void likeMedia(@Path("object_id") String objectId, Callback<MarketplaceItemLikes.UserLike> callback);

   /**
    * Despite the name, this reads likes from the media path, the same one likeMedia and
    * deleteLikeFromMedia write to.
    */
   @GET("/marketplace/media/{pk}/likes")
   void getPhotoLikes(@Path("pk") String pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   @DELETE("/marketplace/media/{object_id}/likes/mine")
   void deleteLikeFromMedia(@Path("object_id") String objectId, Callback<MarketplaceItemLikes.UserLike> callback);

   /**
    * The static v2=1 stays in the URL and cursor and ordering are appended when non-null;
    * commentsOfLivestreamTask sends the identical request.
    */
   @GET("/marketplace/livestreams/{objectId}/comments?v2=1")
   void commentsOfLivestream(@Path("objectId") Long objectId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<LivestreamCommentsWithCursor> callback);

   @POST("/marketplace/livestreams/{pk}/likes")
   void likeLivestream(@Path("pk") Object pk, Callback<Void> callback);

   @DELETE("/marketplace/livestreams/{pk}/likes/mine")
   void unlikeLivestream(@Path("pk") Object pk, Callback<Void> callback);

   @GET("/marketplace/photos/{objectId}/comments")
   void commentsOfPhoto(@Path("objectId") Long objectId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<CommentListWithCursor> callback);

   @GET("/marketplace/answers/{answerId}/replies")
   void commentsOfAnswer(@Path("answerId") Long answerId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<CommentListWithCursor> callback);

   @GET("/marketplace/answers/{object_id}/replies")
   void getAnswerReplies(@Path("object_id") Long objectId, @Query("cursor") String cursor, Callback<AnswerListWithCursor> callback);

   @GET("/marketplace/videos/{objectId}/comments")
   void commentsOfVideo(@Path("objectId") Long objectId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<CommentListWithCursor> callback);

   @GET("/marketplace/algolia_search_info")
   void getAlgoliaSearchInfo(Callback<AlgoliaSearchInfo> callback);

   @GET("/marketplace/livestreams/{objectId}/comments?v2=1")
   void commentsOfLivestreamTask(@Path("objectId") Long objectId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<LivestreamCommentsWithCursor> callback);

   /**
    * The v2=1 marker stays in the URL's query string while text travels in the form body, so both
    * reach the server.
    */
   @FormUrlEncoded
   @POST("/marketplace/livestreams/{objectId}/comments?v2=1")
   void writeCommentToLivestream(@Path("objectId") Long objectId, @Field("text") String text, Callback<LivestreamComment> callback);

   /**
    * discussionModule and modulesModule GET the same path, parsing into DiscussionsModule and
    * Module respectively.
    */
   @GET("/marketplace/modules/{pk}")
   void discussionModule(@Path("pk") Object pk, Callback<DiscussionsModule> callback);

   /**
    * Three overloads and searchModuleItems all GET the same items path; Java tells them apart by
    * parameter list, and each sends only its own non-null query values.
    */
   @GET("/marketplace/modules/{pk}/items")
   void modulesModuleItems(@Path("pk") Object pk, @Query("cursor") String cursor, Callback<Module> callback);

   /**
    * page_size is a primitive int and always sent, while category_id, tag_id, ordering and cursor
    * are dropped when null.
    */
   @GET("/marketplace/modules/{pk}/items")
   void modulesModuleItems(@Path("pk") Object pk, @Query("category_id") String categoryId, @Query("tag_id") String tagId, @Query("ordering") String ordering, @Query("cursor") String cursor, @Query("page_size") int pageSize, Callback<Module> callback);

   /**
    * first_item_id is a boxed Long, so a null value omits it and the call behaves like the
    * two-argument overload.
    */
   @GET("/marketplace/modules/{pk}/items")
   void moduleItemsForPhotoContest(@Path("pk") Object pk, @Query("cursor") String cursor, @Query("first_item_id") Long firstItemId, Callback<Module> callback);

   @GET("/marketplace/modules/{pk}/items")
   void searchModuleItems(@Path("pk") Object pk, @Query("q") String query, @Query("ordering") String ordering, @Query("cursor") String cursor, Callback<Module> callback);

   @GET("/marketplace/modules/{pk}")
   void modulesModule(@Path("pk") Object pk, Callback<Module> callback);

   /**
    * Posts a JSON UploadImage body to the module's photos path and parses an UploadMediaResult.
    */
   @POST("/marketplace/modules/{pk}/photos")
   void postPhoto(@Path("pk") Object pk, @Body UploadImage image, Callback<UploadMediaResult> callback);

   @GET("/marketplace/photos/hashtag/{hashtag}")
   void getMediasForHashtag(@Path("hashtag") String hashtag, @Query("cursor") String cursor, Callback<MediaListWithCursor> callback);

   @GET("/marketplace/products/{productId}/media")
   void getProductMedia(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<MediaListWithCursor> callback);

   @GET("/marketplace/brands/{brandId}")
   void getBrandDetail(@Path("brandId") Object brandId, Callback<BrandDetail> callback);

   @GET("/marketplace/brands/{brandId}/entries")
   void getBrandEntries(@Path("brandId") Object brandId, @Query("cursor") String cursor, Callback<RecentActivitiesWithCursor> callback);

   @GET("/marketplace/brands/{pk}/followers")
   void getBrandFollowers(@Path("pk") String pk, @Query("cursor") String cursor, Callback<JsonElement> callback);

   /**
    * This path uses brandsv4 instead of brands, and the primitive isNew is always sent as true or
    * false.
    */
   @GET("/marketplace/brandsv4/{brandId}/products")
   void getBrandProducts(@Path("brandId") Object brandId, @Query("cursor") String cursor, @Query("is_new") boolean isNew, Callback<ProductListWithCursor> callback);

   @GET("/marketplace/brands/{brandId}/coupons")
   void getBrandCoupons(@Path("brandId") Object brandId, @Query("category_id") Long categoryId, @Query("cursor") String cursor, Callback<CouponListWithCursor> callback);

   /**
    * Stars and category_id are strings passed through as-is; null values are omitted from the
    * query.
    */
   @GET("/marketplace/brands/{brandId}/reviews")
   void getBrandReviews(@Path("brandId") Object brandId, @Query("cursor") String cursor, @Query("category_id") String categoryId, @Query("stars") String stars, @Query("ordering") String ordering, Callback<ReviewListWithCursor> callback);

   @GET("/marketplace/brands/{brandId}/questions")
   void getBrandQuestions(@Path("brandId") Object brandId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<QuestionListWithCursor> callback);

   @GET("/marketplace/brands/{brandId}/media")
   void getBrandMedia(@Path("brandId") Object brandId, @Query("cursor") String cursor, Callback<MediaListWithCursor> callback);

   /**
    * One POST path serves both follow and unfollow, so the body the caller supplies decides which
    * happens.
    */
   @POST("/marketplace/brands/{brandId}/follow")
   void followUnfollowBrand(@Path("brandId") Object brandId, @Body Object body, Callback<Void> callback);

   @POST("/marketplace/modules/{pk}/follow")
   void followModule(@Path("pk") Object pk, @Body Object body, Callback<Void> callback);

   @GET("/marketplace/categories/{categoryId}/articles")
   void getCategoryArticles(@Path("categoryId") Long categoryId, @Query("cursor") String cursor, Callback<ArticleListWithCursor> callback);

   @GET("/marketplace/categories/{categoryId}/product_lists")
   void getCategoryProductLists(@Path("categoryId") Long categoryId, @Query("cursor") String cursor, Callback<UserProductListWithCursor> callback);

   @GET("/marketplace/categories/{categoryId}/products")
   void getCategoryProducts(@Path("categoryId") Long categoryId, @Query("cursor") String cursor, Callback<ProductListWithCursor> callback);

   @GET("/marketplace/categories/{categoryId}/questions")
   void getCategoryQuestions(@Path("categoryId") Long categoryId, @Query("cursor") String cursor, @Query("ordering") String ordering, Callback<QuestionListWithCursor> callback);

   @DELETE("/marketplace/answers/{pk}/flag")
   void unflagAnswer(@Path("pk") Long pk, Callback<Void> callback);

   @FormUrlEncoded
   @POST("/marketplace/answers/{pk}/flag")
   void flagAnswer(@Path("pk") Long pk, @Field("reason") String reason, Callback<Void> callback);

   /**
    * Reads the same path as getAnswerLikes but without a cursor, parsing into a typed
    * MarketplaceItemLikes.
    */
   @GET("/marketplace/answers/{pk}/likes")
   void getLikesAnswer(@Path("pk") Long pk, Callback<MarketplaceItemLikes> callback);

   @DELETE("/comments/{pk}/flag")
   void unflagComment(@Path("pk") Long pk, Callback<Void> callback);

   /**
    * Comment flags mirror the question, review and answer pattern: POST with a reason field,
    * DELETE to clear.
    */
   @FormUrlEncoded
   @POST("/comments/{pk}/flag")
   void flagComment(@Path("pk") Long pk, @Field("reason") String reason, Callback<Void> callback);

   /**
    * Only the raw query string is sent; null leaves q out.
    */
   @GET("/marketplace/livesearch")
   void liveSearch(@Query("q") String query, Callback<LiveSearchResult> callback);

   @GET("/marketplace/trending_searches")
   void getTrendingSearches(Callback<ArrayList<TrendingSearch>> callback);

   @GET("/marketplace/products/{productId}/more_from_brand")
   void moreFromBrand(@Path("productId") Object productId, @Query("cursor") String cursor, Callback<ProductListWithCursor> callback);

   /**
    * Parsed receipt results and raw ones go to separate paths with their own body types but share
    * the ScanReceiptResponse result.
    */
   @POST("/marketplace/receipt/scan")
   void sendScanReceiptResults(@Body ScanReceiptPostBody body, Callback<ScanReceiptResponse> callback);

   @POST("/marketplace/receipt/scan/raw")
   void sendScanReceiptRawResults(@Body ScanReceiptRawPostBody body, Callback<ScanReceiptResponse> callback);

   @GET("/marketplace/photos/{pk}/tags")
   void getTagsForPhotos(@Path("pk") Object pk, Callback<ArrayList<PhotoTag>> callback);

   @FormUrlEncoded
   @POST("/marketplace/answers/{pk}/photos")
   void bindPhotoToAnswer(@Path("pk") Long pk, @Field("image") String image, Callback<UploadMediaResult> callback);

   @FormUrlEncoded
   @POST("/marketplace/questions/{pk}/photos")
   void bindPhotoToQuestion(@Path("pk") Long pk, @Field("image") String image, Callback<UploadMediaResult> callback);

   /**
    * The path ends with a slash, unlike the other photo binding paths, so the request URL keeps
    * that slash.
    */
   @FormUrlEncoded
   @POST("/comments/{commentId}/photos/")
   void bindPhotoToReply(@Path("commentId") Long commentId, @Field("image") String image, Callback<UploadMediaResult> callback);

   /**
    * The list id is a String here, while getProductsCaptionLists takes an Object for a different
    * product_lists subpath.
    */
   @GET("/marketplace/product_lists/{pk}/products")
   void getProductsFromList(@Path("pk") String pk, Callback<ProductListProducts> callback);
}
