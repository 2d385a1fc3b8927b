/*
 * Declares the article calls as a Retrofit 1 interface. Each method returns nothing and hands its
 * parsed result, or the error, to the Callback passed last. The pk argument is an Object, so
 * Retrofit fills the path with its string form, which lets a number or a slug go in.
 */
package com.ixlaza.api.httpinterface;

import com.ixlaza.model.marketplace.article.MarketplaceItemLikes;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleQuizPost;
import com.ixlaza.model.marketplace.article.ArticleQuizResult;
import com.ixlaza.model.marketplace.article.ArticleRelatedResult;
import com.ixlaza.model.marketplace.article.CommentList;
import com.ixlaza.model.marketplace.productlist.ProductListComments;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Article endpoints (article, related articles, comments, likes, quiz). The paths follow the other marketplace items,
 * e.g. /marketplace/product_lists/{pk}/comments and /likes/mine.
 */
public interface IArticleApi {
    /** pk is the article id or its slug. */
    @GET("/marketplace/articles/{pk}")
    void getArticle(@Path("pk") Object pk, Callback<Article> callback);

    @GET("/marketplace/articles/{pk}/related")
    void getRelatedArticles(@Path("pk") Object pk, @Query("cursor") String cursor, Callback<ArticleRelatedResult> callback);

    @GET("/marketplace/articles/{pk}/comments")
    void getComments(@Path("pk") Object pk, @Query("cursor") String cursor, Callback<CommentList> callback);

    /**
     * The text goes as a form-encoded field rather than JSON. The reply is parsed with the comment
     * type shared with product lists.
     */
    @FormUrlEncoded
    @POST("/marketplace/articles/{pk}/comments")
    void postComment(@Path("pk") Object pk, @Field("text") String text, Callback<ProductListComments.CommentPost> callback);

    @GET("/marketplace/articles/{pk}/likes")
    void getLikes(@Path("pk") Object pk, @Query("cursor") String cursor, Callback<MarketplaceItemLikes> callback);

    /**
     * Whatever is passed as empty is serialized as the request body. The reply is kept as an
     * untyped Object.
     */
    @POST("/marketplace/articles/{pk}/likes")
    void like(@Path("pk") Object pk, @Body Object empty, Callback<Object> callback);

    /**
     * Targets the caller's own like under likes/mine with no body, undoing like above.
     */
    @DELETE("/marketplace/articles/{pk}/likes/mine")
    void unlike(@Path("pk") Object pk, Callback<Object> callback);

    /**
     * The answers go as a JSON body, and the graded result comes back in the callback.
     */
    @POST("/marketplace/articles/{pk}/quiz")
    void submitQuiz(@Path("pk") Object pk, @Body ArticleQuizPost post, Callback<ArticleQuizResult> callback);
}
