package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.R;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Products, reviews, questions and answers (jobs.md sections 6-8), through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    @Rule
    public final AppRule app = new AppRule();

    private static final long PRODUCT_WITHOUT_REVIEWS = 3;
    private static final String ANSWER = "Yes, I use it on my oak table every week.";
    private static final String QUESTION = "Is this spray safe to use on wooden tables?";
    private static final String REVIEW = "This spray cuts through kitchen grease quickly and leaves a fresh lemon smell. I use it daily on my counters.";

    @Before
    public void signIn() {
        app.loginDemo();
    }

    /** Write a review from the product page; the product page then shows it as the user's review. */
    @Test
    public void writeReviewAndFindItOnTheProduct() {
        ProductDetailActivity page = openProduct(PRODUCT_WITHOUT_REVIEWS);
        assertEquals(page.getString(R.string.write_a_review), page.tvWriteReview.getText().toString());
        page.findViewById(R.id.rv_write_a_review_button).performClick();
        WriteReviewActivity write = start(WriteReviewActivity.class, started(page, WriteReviewActivity.class));
        write.reviewInput.setText(REVIEW);
        write.stars.setAverageStars(4f);
        write.actionButton.performClick();

        long reviewId = started(write, ReviewDetailActivity.class).getLongExtra("reviewId", 0);
        assertEquals(REVIEW, get("marketplace/reviews/" + reviewId).get("text").getAsString());

        ProductDetailActivity again = openProduct(PRODUCT_WITHOUT_REVIEWS);
        assertEquals(again.getString(R.string.edit_review), again.tvWriteReview.getText().toString());
        idleUntil(() -> again.rvMyReviews.getAdapter().getItemCount() == 1);
        assertEquals(1, again.product.getReviewCount());
        assertEquals(4f, again.product.average_stars, 0.01f);
    }

    /** A review without stars is refused by the screen and nothing is posted. */
    @Test
    public void reviewWithoutStarsIsNotPosted() {
        Intent intent = new Intent().putExtra("product", openProduct(PRODUCT_WITHOUT_REVIEWS).product.getMinimizedProductAsListItem());
        WriteReviewActivity write = start(WriteReviewActivity.class, intent);
        write.reviewInput.setText(REVIEW);
        write.actionButton.performClick();
        idleUntil(() -> true);
        assertEquals(0, get("marketplace/products/" + PRODUCT_WITHOUT_REVIEWS).get("review_count").getAsInt());
        assertTrue(write.stars.getAverageStars() == null || write.stars.getAverageStars() == 0f);
    }

    /** Ask a question on the product page, open it from there and answer it; the question page then lists the answer and counts it once. */
    @Test
    public void askQuestionAndAnswerIt() {
        ProductDetailActivity page = openProduct(PRODUCT_WITHOUT_REVIEWS);
        page.findViewById(R.id.ll_ask_a_question_button).performClick();
        WriteQuestionActivity ask = start(WriteQuestionActivity.class, started(page, WriteQuestionActivity.class));
        ask.questionInput.setText(QUESTION);
        ask.postButton.performClick();
        idleUntil(ask::isFinishing);
        long questionId = shadowOf(ask).getResultIntent().getLongExtra("questionId", 0);
        JsonObject question = get("marketplace/questions/" + questionId);
        assertEquals(QUESTION, question.get("text").getAsString());
        assertEquals(PRODUCT_WITHOUT_REVIEWS, question.getAsJsonObject("product").get("id").getAsLong());

        ProductDetailActivity again = openProduct(PRODUCT_WITHOUT_REVIEWS);
        RecyclerView questions = again.rvQuestionAnswers;
        assertEquals(1, questions.getAdapter().getItemCount());
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 1000);
        questions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(again, QuestionDetailActivity.class);
        assertEquals(questionId, detail.getLongExtra(QuestionDetailActivity.INTENT_QUESTION_ID_EXTRA, 0));

        QuestionDetailActivity questionPage = start(QuestionDetailActivity.class, detail);
        TextView stickyQuestion = questionPage.findViewById(R.id.tv_sticky_question_text);
        idleUntil(() -> stickyQuestion.getText().toString().contains("wooden"));
        ((TextView) questionPage.findViewById(R.id.et_answer)).setText(ANSWER);
        byText(questionPage, questionPage.getString(R.string.answer_cap)).performClick();
        idleUntil(() -> get("marketplace/questions/" + questionId + "/answers").getAsJsonArray("results").size() == 1);
        assertEquals(ANSWER, get("marketplace/questions/" + questionId + "/answers").getAsJsonArray("results").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(1, get("marketplace/questions/" + questionId).get("answer_count").getAsInt());
        idleUntil(() -> questionPage.rvAnswers.getAdapter().getItemCount() == 2); // the header, then the posted answer
        questionPage.rvQuestion.measure(0, 0);
        questionPage.rvQuestion.layout(0, 0, 1000, 1000);
        assertEquals("1", ((TextView) questionPage.rvQuestion.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answers)).getText().toString());
    }

    /** Reply to one's answer from the question page: the reply is listed under the answer at once. */
    @Test
    public void aPostedReplyIsListedUnderItsAnswer() {
        JsonObject mine = new JsonObject();
        mine.addProperty("text", "No, they contain wheat flour.");
        mine.addProperty("author_ref", "users/1");
        mine.addProperty("question_ref", "questions/2");
        mine.addProperty("timestamp", "2026-11-02T10:15:00Z");
        mine.addProperty("like_count", 0);
        app.store().insert("answers", mine);
        QuestionDetailActivity questionPage = start(QuestionDetailActivity.class, new Intent().putExtra(QuestionDetailActivity.INTENT_QUESTION_ID_EXTRA, 2L));
        idleUntil(() -> questionPage.rvAnswers.getAdapter() != null && questionPage.rvAnswers.getAdapter().getItemCount() == 2); // the header, then the answer
        questionPage.rvAnswers.measure(0, 0);
        questionPage.rvAnswers.layout(0, 0, 1000, 1000);
        android.view.View row = questionPage.rvAnswers.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.reply_button).performClick();
        questionPage.answerInput.append("Checked the label again today.");
        questionPage.findViewById(R.id.tv_post_comment_button).performClick();
        RecyclerView replies = row.findViewById(R.id.replies_list);
        idleUntil(() -> row.findViewById(R.id.replies_container).getVisibility() == android.view.View.VISIBLE && replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
    }

    /** A question shorter than the minimum is kept on the screen and not posted. */
    @Test
    public void tooShortQuestionIsNotPosted() {
        Intent intent = new Intent().putExtra("product", openProduct(PRODUCT_WITHOUT_REVIEWS).product.getMinimizedProductAsListItem());
        WriteQuestionActivity ask = start(WriteQuestionActivity.class, intent);
        ask.questionInput.setText("Is it ok?");
        ask.postButton.performClick();
        idleUntil(() -> true);
        assertEquals(0, get("marketplace/products/" + PRODUCT_WITHOUT_REVIEWS + "/questions").getAsJsonArray("results").size());
        assertEquals(null, shadowOf(ask).peekNextStartedActivity());
    }

    /** Scan a product's barcode with the camera: the scan result opens that product's page. */
    @Test
    @Config(shadows = BarcodeImageCamera.class)
    public void scanBarcodeOpensProduct() {
        Intent result = scan("/barcodes/ean13-5901234123457.png");
        assertEquals("5901234123457", result.getStringExtra("upc"));
        ProductScanResultActivity scanResult = start(ProductScanResultActivity.class, result);
        Intent detail = started(scanResult, ProductDetailActivity.class);
        assertEquals(1L, detail.getLongExtra("productId", 0));
    }

    /** A barcode the server does not know shows the empty scan result. */
    @Test
    @Config(shadows = BarcodeImageCamera.class)
    public void unknownBarcodeShowsEmptyResult() {
        ProductScanResultActivity scanResult = start(ProductScanResultActivity.class, scan("/barcodes/ean13-4006381333931.png"));
        idleUntil(() -> scanResult.getSupportFragmentManager().findFragmentById(R.id.fl_empty_result_container) instanceof com.ixlaza.ui.fragment.EmptyScanResultFragment);
        assertEquals(null, shadowOf(scanResult).peekNextStartedActivity());
    }

    /** Opens the scan screen, lets its camera see the image and returns the scan-result intent it starts. */
    private Intent scan(String image) {
        BarcodeImageCamera.install();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanActivity scan = start(ScanActivity.class, new Intent());
        // the camera permission is granted: the screen asks nothing (a grant would restart it)
        assertEquals(null, shadowOf(scan).peekNextStartedActivity());
        android.view.SurfaceView surface = (android.view.SurfaceView) scan.barcodeView.getChildAt(0);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // the view lays its preview surface out anew once the camera reports its preview size, and starts the
        // preview when the surface has that size: report the surface's current size until the preview runs
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (surface.getWidth() > 0) {
                for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                    callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
                }
            }
            return BarcodeImageCamera.previewing();
        });
        idleUntil(() -> {
            BarcodeImageCamera.show(image);
            return shadowOf(scan).peekNextStartedActivity() != null;
        });
        return started(scan, ProductScanResultActivity.class);
    }

    /** A member who did not write the answer finds the comment box on its page. */
    @Test
    public void theAnswerPageOffersTheCommentBoxToAnotherMember() {
        AnswerDetailActivity answerPage = start(AnswerDetailActivity.class, new Intent().putExtra("answerId", 1L));
        idleUntil(() -> answerPage.rvAnswer.getAdapter() != null && answerPage.rvAnswer.getAdapter().getItemCount() > 0);
        assertEquals(android.view.View.VISIBLE, answerPage.rlCommentThisContainer.getVisibility());
    }

    /** Comment on an answer from its detail page, then edit the comment; the server holds the edited text. */
    @Test
    public void commentOnAnswerAndEditIt() {
        AnswerDetailActivity answerPage = start(AnswerDetailActivity.class, new Intent().putExtra("answerId", 1L));
        idleUntil(() -> answerPage.rvAnswer.getAdapter() != null && answerPage.rvAnswer.getAdapter().getItemCount() > 0);
        answerPage.commentInput.setText("Thanks, that helps a lot!");
        answerPage.postButton.performClick();
        idleUntil(() -> get("marketplace/answers/1/replies").getAsJsonArray("results").size() == 2);
        JsonObject mine = get("marketplace/answers/1/replies").getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("Thanks, that helps a lot!", mine.get("text").getAsString());
        // the page lists it with the server's timestamp: posted now, it reads as now
        idleUntil(() -> {
            answerPage.rvComments.scrollToPosition(1); // the newest comment, below the answer
            return Screens.byText(answerPage.getWindow().getDecorView(), "0 MINUTES AGO - SPRINGFIELD") != null;
        });

        com.ixlaza.model.marketplace.article.Comment comment = new com.ixlaza.model.marketplace.article.Comment();
        comment.id = mine.get("id").getAsLong();
        comment.text = mine.get("text").getAsString();
        WriteCommentActivity edit = start(WriteCommentActivity.class, new Intent().putExtra("comment", comment));
        edit.commentInput.setText("Thanks, that helps a lot! Bought it today.");
        byText(edit, edit.getString(R.string.update)).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Thanks, that helps a lot! Bought it today.", get("comments/" + comment.id).get("text").getAsString());
    }

    /** Opening a comment's replies again on the answer page drops the replies list shown before from the event bus. */
    @Test
    public void reopenedRepliesLeaveTheOldRepliesListOffTheEventBus() {
        JsonObject comment = app.store().find("comments", "text", "Good to know, thanks!");
        JsonObject reply = new JsonObject();
        reply.addProperty("text", "Same for me.");
        reply.addProperty("published", "2026-11-04T08:00:00Z");
        reply.addProperty("user_ref", "users/2");
        reply.addProperty("parent_ref", "comments/" + comment.get("id").getAsLong());
        reply.addProperty("like_count", 0);
        app.store().insert("comments", reply);
        AnswerDetailActivity answerPage = start(AnswerDetailActivity.class, new Intent().putExtra("answerId", 1L));
        idleUntil(() -> {
            answerPage.rvComments.scrollToPosition(1); // the comment, below the answer
            return answerPage.rvComments.findViewHolderForAdapterPosition(1) != null;
        });
        android.view.View row = answerPage.rvComments.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView replies = row.findViewById(R.id.rv_replies);
        row.findViewById(R.id.tv_view_replies).performClick();
        idleUntil(() -> replies.getAdapter() != null);
        RecyclerView.Adapter<?> first = replies.getAdapter();
        row.findViewById(R.id.tv_view_replies).performClick(); // hides them
        row.findViewById(R.id.tv_view_replies).performClick();
        idleUntil(() -> replies.getAdapter() != first);
        assertTrue(!com.ixlaza.Application.getEventBus().isRegistered(first));
    }

    /** Follow a brand from its page: the server counts the follower and the confirmation opens. */
    @Test
    public void followBrand() {
        BrandDetailActivity brandPage = start(BrandDetailActivity.class, new Intent().putExtra("brandId", 1L));
        idleUntil(() -> brandPage.tvBrandName.getText().length() > 0);
        brandPage.followButton.performClick();
        started(brandPage, BrandFollowSucceedActivity.class);
        JsonObject brand = get("marketplace/brands/1");
        assertTrue(brand.get("user_following").getAsBoolean());
        assertEquals(1, brand.get("follower_count").getAsInt());
    }

    // ---- helpers ----

    /** What the server holds: GET api/v3.0/PATH as the signed-in user. */
    private JsonObject get(String path) {
        return Screens.get(app, path);
    }

    private ProductDetailActivity openProduct(long id) {
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", id));
        idleUntil(() -> page.product != null);
        return page;
    }
}
