/*
 * Builds one explicit Intent per destination screen, puts the ids or objects that screen reads
 * under fixed extra keys, and starts it from the caller's context. Shorter overloads fill the
 * optional arguments with null or false and delegate to the fullest variant, so each screen's
 * extras are set in one place. Only the question overload that takes a position also sends a
 * search click event to Algolia Insights, and it does so after the screen has been started.
 */
package com.ixlaza.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.AnswerDetailActivity;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.ui.activity.ModulesActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.ProductListDetailActivity;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.UserProfileActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.activity.WriteAnswerActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;

import java.util.Arrays;

/**
 * Opens the app's detail and editor screens, with the extras each of them reads.
 */
public class ShortCut {

    /**
     * Opens a profile without a search context, so the query id extra is null.
     */
    public static void goToPublicProfile(Context context, Long userId) {
        goToPublicProfile(context, userId, null);
    }

    /**
     * A profile opened from a search result reports the click to Algolia with its query id.
     */
    public static void goToPublicProfile(Context context, Long userId, String algoliaQueryId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("authorId", userId);
        // The query id is passed on as given, so callers outside a search leave it null.
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        context.startActivity(intent);
    }

    /**
     * The listener captures context and userId; every click opens the same profile through the
     * overload without a query id, so these clicks are never tied to a search.
     */
    public static View.OnClickListener getOnClickListernerToPublicProfile(final Context context, final Long userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPublicProfile(context, userId);
            }
        };
    }

    public static void goToProductDetail(Context context, Long productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Plain entry: the screen is told not to finish after success and gets no query id.
     */
    public static void goToQuestionDetail(Context context, Long questionId) {
        goToQuestionDetail(context, questionId, false, null);
    }

    public static void goToQuestionDetail(Context context, Long questionId, boolean finishAfterSuccess, String algoliaQueryId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The id key is the screen's own constant, while the other extras use literal keys that
        // have to match what the screen reads.
        intent.putExtra(QuestionDetailActivity.INTENT_QUESTION_ID_EXTRA, questionId);
        intent.putExtra("finishAfterSuccess", finishAfterSuccess);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        context.startActivity(intent);
    }

    /**
     * Opens a question found by a search; the click at its position is reported to Algolia.
     */
    public static void goToQuestionDetail(Context context, Long questionId, String algoliaQueryId, int position) {
        // The screen starts before the event is sent, and a null or empty query id skips the
        // event, so untracked opens behave like the plain overload.
        goToQuestionDetail(context, questionId, false, algoliaQueryId);
        if (!TextUtils.isEmpty(algoliaQueryId)) {
            // The object is named "marketplace_question_" plus the id in the
            // "prod_marketplace_question" index; question 42 at position 3 sends the id
            // marketplace_question_42 with the position list [3].
            Insights.shared().clickedObjectIDsAfterSearch("prod_marketplace_question", algoliaQueryId,
                    new EventObjects.IDs("marketplace_question_" + questionId), Arrays.asList(position));
        }
    }

    public static void goToAnswerDetail(Context context, Long answerId) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        context.startActivity(intent);
    }

    /**
     * Writes a new review of the product, or edits the review with reviewId when it is given.
     */
    public static void goToWriteReview(Context context, Long reviewId, ProductListItem product) {
        Intent intent = new Intent(context, WriteReviewActivity.class);
        // A null reviewId leaves the key out, so a new review and an edit differ by whether the
        // extra is present.
        if (reviewId != null) {
            intent.putExtra("reviewId", reviewId);
        }
        // The product goes in as an object extra, so ProductListItem has to be a type putExtra
        // accepts, Serializable or Parcelable.
        intent.putExtra("product", product);
        context.startActivity(intent);
    }

    /**
     * Asks a new question (questionId null) or edits one; the screen reads only the extras given.
     */
    public static void goToEditQuestion(Context context, ProductListItem product, Long questionId, Long campaignId) {
        Intent intent = new Intent(context, WriteQuestionActivity.class);
        // Each argument is added only when non-null, so any combination, including none, reaches
        // the screen with just the keys that were set.
        if (product != null) {
            intent.putExtra("product", product);
        }
        if (questionId != null) {
            intent.putExtra("questionId", questionId);
        }
        if (campaignId != null) {
            intent.putExtra("campaignId", campaignId);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument form, with no campaign.
     */
    public static void goToEditQuestion(Context context, ProductListItem product, Long questionId) {
        goToEditQuestion(context, product, questionId, null);
    }

    /**
     * Answers the question with questionId, or edits the answer with answerId.
     */
    public static void goToEditAnswer(Context context, Long questionId, Long answerId) {
        Intent intent = new Intent(context, WriteAnswerActivity.class);
        // A null id is left out of the intent rather than stored as null.
        if (questionId != null) {
            intent.putExtra("questionId", questionId);
        }
        if (answerId != null) {
            intent.putExtra("answerId", answerId);
        }
        context.startActivity(intent);
    }

    public static void goToArticleDetails(Context context, Long articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    public static void goToProductListDetail(Context context, Long listId) {
        Intent intent = new Intent(context, ProductListDetailActivity.class);
        intent.putExtra("listId", listId);
        context.startActivity(intent);
    }

    /**
     * Unlike the id-based screens, this one receives the whole Module object under MODULE_KEY.
     */
    public static void goToModuleDetail(Context context, Module module) {
        Intent intent = new Intent(context, ModulesActivity.class);
        intent.putExtra("MODULE_KEY", module);
        context.startActivity(intent);
    }

    /**
     * The url is passed as given; nothing here checks or rewrites it.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", url);
        context.startActivity(intent);
    }
}
