package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.get;
import static com.ixlaza.testing.Screens.open;
import static com.ixlaza.testing.Screens.rows;
import static com.ixlaza.testing.Screens.search;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.product.ProductComparisonItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.stubserver.Store;
import com.ixlaza.stubserver.StubServer;
import com.ixlaza.testing.AppRule;
import com.ixlaza.testing.Screens;
import com.ixlaza.ui.adapter.InfQuestionAdapter;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;


/** Product sub-pages, brand pages, swatches, the review popup, likes, answers, comment replies and question topics (jobs.md 6-8). */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest {
    @Rule
    public final AppRule app = new AppRule();

    private Store store;

    @Before
    public void signInWithFullerProduct() {
        app.loginDemo();
        store = ReflectionHelpers.getField(app.server, "store");
        // product 1 gets a sibling of its brand, a member who liked it and product 2, an article and a list naming it
        JsonObject sibling = new JsonObject();
        sibling.addProperty("name", "Glow Labs Night Serum");
        sibling.addProperty("brand_ref", "brands/1");
        store.insert("products", sibling);
        JsonObject review = new JsonObject();
        review.addProperty("text", "Lovely cream.");
        review.addProperty("timestamp", "2026-11-04T10:15:00Z");
        review.addProperty("stars", 5);
        review.addProperty("author_ref", "users/2");
        review.addProperty("product_ref", "products/1");
        store.insert("reviews", review);
        store.get("articles", 1).add("products_refs", array("products/1"));
        store.get("product_lists", 1).getAsJsonArray("products_refs").add("products/1");
    }

    /** Each "see all" of the product page opens a page that lists what the server holds for the product. */
    @Test
    public void productSubPagesListServerData() {
        ProductDetailActivity page = productPage(1L);
        // the member's own review is pinned on top of the list, and listed once
        InfReviewAdapter listed = ReflectionHelpers.getField(open(page, R.id.tv_see_all_reviews, ProductReviewsActivity.class), "infReviewAdapter");
        idleUntil(() -> listed.getItemCount() > 0 && listed.getData().get(0).id.equals(page.product.user_review_id));
        assertEquals(2, listed.getItemCount());
        assertEquals(1, rows(open(page, R.id.tv_see_all_qa, ProductQuestionsActivity.class).questionRecyclerView));
        ProductMediasActivity medias = open(page, R.id.tv_see_all_member_photos, ProductMediasActivity.class);
        idleUntil(() -> rows(medias.rvPhotos) >= 3); // the header, the add-photo tile and the member photos
        assertEquals(1, rows(open(page, R.id.tv_see_all_more_from_brand, MoreFromBrandActivity.class).productsRecycler));
        assertEquals(1, rows(open(page, R.id.tv_see_all_members_liked, MembersAlsoLikedActivity.class).productsRecycler));
        assertEquals(1, rows(open(page, R.id.tv_see_all_articles, ProductArticlesActivity.class).articlesRecycler));
        assertEquals(1, rows(open(page, R.id.cv_related_lists, ProductRelatedListsActivity.class).productListsRecycler));
        assertEquals(2, rows(open(page, R.id.fl_open_swatches_detail, ProductSwatchesActivity.class).rvSwatches));
        ListView prices = open(page, R.id.fl_buy_button, ProductPricesActivity.class).findViewById(R.id.productsList);
        idleUntil(() -> prices.getAdapter() != null && prices.getAdapter().getCount() > 0);
        TextView description = open(page, R.id.tv_product_description, ProductLongDescriptionActivity.class).findViewById(R.id.tv_description);
        assertEquals("A light daily face cream.", description.getText().toString());
    }

    /** The product page previews the product's questions and member photos, whose authors nobody blocked. */
    @Test
    public void productPagePreviewsQuestionsAndPhotos() {
        ProductDetailActivity page = productPage(1L);
        assertTrue(page.product.top_questions.size() > 0 && page.product.getTopMedia().size() > 0);
        assertEquals(page.product.top_questions.size(), page.rvQuestionAnswers.getAdapter().getItemCount());
        assertEquals(1 + page.product.getTopMedia().size(), page.rvMemberPhotos.getAdapter().getItemCount()); // the add-photo tile first
    }

    /** Quick takes list the product's phrases and open the reviews using one; coupons and the grid show what they are given. */
    @Test
    public void quickTakesCouponsAndGrid() {
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", 1L));
        idleUntil(() -> page.product != null);
        SeeAllQuickTakesActivity.startActivity(page, 1L);
        SeeAllQuickTakesActivity takes = start(SeeAllQuickTakesActivity.class, started(page, SeeAllQuickTakesActivity.class));
        assertEquals(2, rows(takes.rvQuickTakes));
        takes.rvQuickTakes.measure(0, 0);
        takes.rvQuickTakes.layout(0, 0, 1000, 1000);
        takes.rvQuickTakes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(rows(start(QuickTakeReviewsActivity.class, started(takes, QuickTakeReviewsActivity.class)).reviewRecyclerView) >= 1);

        Coupon coupon = new Coupon();
        coupon.header = "10% off";
        ArrayList<Coupon> coupons = new ArrayList<>();
        coupons.add(coupon);
        ProductCouponsActivity.startActivity(page, page.product, coupons);
        assertEquals(1, rows(start(ProductCouponsActivity.class, started(page, ProductCouponsActivity.class)).rvCoupons));
        ArrayList<com.ixlaza.model.marketplace.product.ProductData> products = new ArrayList<>();
        products.add(page.product);
        ProductGridActivity.startActivity(page, products, "Picks");
        assertEquals(1, rows(start(ProductGridActivity.class, started(page, ProductGridActivity.class)).productsRecycler));
    }

    /** A quick take of the product page opens its reviews, the phrase bold in the review text (no tags shown). */
    @Test
    public void quickTakeReviewShowsThePhraseBold() {
        ProductDetailActivity page = productPage(1L);
        rows(page.rvQuickTakes);
        page.rvQuickTakes.measure(0, 0);
        page.rvQuickTakes.layout(0, 0, 1000, 1000);
        page.rvQuickTakes.findViewHolderForAdapterPosition(0).itemView.performClick(); // "not greasy"
        RecyclerView reviews = start(QuickTakeReviewsActivity.class, started(page, QuickTakeReviewsActivity.class)).reviewRecyclerView;
        rows(reviews);
        reviews.measure(0, 0);
        reviews.layout(0, 0, 1000, 1000);
        Spanned text = (Spanned) ((TextView) reviews.getChildAt(0).findViewById(R.id.review_text)).getText();
        assertEquals("Absorbs fast and is not greasy. I use it every morning.", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals("not greasy", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        assertEquals(Typeface.BOLD, bold[0].getStyle());
    }

    /** The brand page (opened by its link) lists its products and opens its discussions, media and articles; a follower is then listed. */
    @Test
    public void brandPages() {
        BrandDetailActivity brand = com.ixlaza.testing.Screens.openLink("ixlaza://brands/1");
        idleUntil(() -> brand.tvBrandName.getText().length() > 0);
        assertEquals(1, rows(brand.rvProductsContainer)); // one grid of the brand's products
        assertEquals(1, rows(open(brand, R.id.ll_total_qa, BrandDiscussionsActivity.class).rvItems));
        assertTrue(rows(open(brand, R.id.tv_see_all_member_photos, BrandMediasActivity.class).rvPhotos) >= 1);
        assertEquals(1, rows(open(brand, R.id.tv_see_all_articles, BrandArticlesActivity.class).rvArticles));
        brand.followButton.performClick();
        started(brand, BrandFollowSucceedActivity.class);
        assertEquals(1, rows(open(brand, R.id.tv_followers_text, UsersLikedActivity.class).rv_users));
    }

    /** A brand's Q&A lists the most liked question first under Trending, the newest first under Latest. */
    @Test
    public void brandQuestionsTrendingAndLatest() {
        JsonObject liked = new JsonObject();
        liked.addProperty("text", "Is the night serum fragrance free?");
        liked.addProperty("timestamp", "2026-10-01T10:15:00Z");
        liked.addProperty("like_count", 3);
        liked.addProperty("author_ref", "users/2");
        liked.addProperty("product_ref", "products/1");
        store.insert("questions", liked);
        BrandDetailActivity brand = com.ixlaza.testing.Screens.openLink("ixlaza://brands/1");
        idleUntil(() -> brand.tvBrandName.getText().length() > 0);
        BrandDiscussionsActivity qa = open(brand, R.id.ll_total_qa, BrandDiscussionsActivity.class);
        assertEquals(2, rows(qa.rvItems));
        assertEquals("Is the night serum fragrance free?", firstQuestion(qa));
        byText(qa, qa.getString(R.string.latest_cap)).performClick();
        idleUntil(() -> firstQuestion(qa).equals("Does this moisturizer work for oily skin?"));
    }

    /** A brand's 13 questions: Latest lists each once across two pages, newest first. */
    @Test
    public void brandQuestionsPageInLatest() {
        ArrayList<String> latest = new ArrayList<>();
        latest.add("Does this moisturizer work for oily skin?");
        for (int i = 1; i <= 12; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("text", "Question " + i);
            q.addProperty("timestamp", String.format("2026-10-%02dT10:15:00Z", i));
            q.addProperty("like_count", i);
            q.addProperty("author_ref", "users/2");
            q.addProperty("product_ref", "products/1");
            store.insert("questions", q);
            latest.add(1, "Question " + i);
        }
        BrandDetailActivity brand = com.ixlaza.testing.Screens.openLink("ixlaza://brands/1");
        idleUntil(() -> brand.tvBrandName.getText().length() > 0);
        BrandDiscussionsActivity qa = open(brand, R.id.ll_total_qa, BrandDiscussionsActivity.class);
        assertEquals(10, rows(qa.rvItems)); // the first page, once
        byText(qa, qa.getString(R.string.latest_cap)).performClick();
        idleUntil(() -> firstQuestion(qa).equals(latest.get(0)));
        qa.svContainer.fullScroll(View.FOCUS_DOWN);
        // the second page's rows are laid out under the first page's
        AppRule.runUntil(() -> qa.rvItems.getChildCount() == 13);
        ArrayList<String> listed = new ArrayList<>();
        for (QuestionListItem q : ((InfQuestionAdapter) qa.rvItems.getAdapter()).getItems()) listed.add(q.text);
        assertEquals(latest, listed);
    }

    private static String firstQuestion(BrandDiscussionsActivity qa) {
        qa.rvItems.measure(0, 0);
        qa.rvItems.layout(0, 0, 1000, 2000);
        return ((TextView) qa.rvItems.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question_text)).getText().toString();
    }

    /** Edit one's answer, and reply to a comment from its thread: the server holds both texts. */
    @Test
    public void editAnswerAndReplyToComment() {
        JsonObject mine = new JsonObject();
        mine.addProperty("text", "It works for me.");
        mine.addProperty("author_ref", "users/1");
        mine.addProperty("question_ref", "questions/1");
        long answerId = store.insert("answers", mine).get("id").getAsLong();
        WriteAnswerActivity write = start(WriteAnswerActivity.class, new Intent().putExtra("answerId", answerId));
        idleUntil(() -> write.answerInput.getText().toString().equals("It works for me."));
        write.answerInput.setText("It works for me, even on oily days.");
        byText(write, write.getString(R.string.update)).performClick();
        idleUntil(write::isFinishing);
        assertEquals("It works for me, even on oily days.", get(app, "marketplace/answers/" + answerId).get("text").getAsString());

        CommentDetailActivity thread = start(CommentDetailActivity.class, new Intent().putExtra(CommentDetailActivity.TAG_COMMENT_ID, 1L));
        idleUntil(() -> thread.rootComment.getAdapter() != null && thread.rootComment.getAdapter().getItemCount() > 0);
        thread.newComment.setText("Glad it helped.");
        thread.findViewById(R.id.post).performClick();
        idleUntil(() -> get(app, "comments/1/comments").getAsJsonArray("results").size() == 1);
        assertEquals(1, rows(thread.repliesToCommentRecyclerView));
    }

    /** A reply the server refuses (a blank one) ends in the thread's error message, not a crash. */
    @Test
    public void refusedReplyShowsTheError() {
        CommentDetailActivity thread = start(CommentDetailActivity.class, new Intent().putExtra(CommentDetailActivity.TAG_COMMENT_ID, 1L));
        idleUntil(() -> thread.rootComment.getAdapter() != null);
        thread.newComment.setText("   ");
        thread.findViewById(R.id.post).performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && thread.getString(R.string.error_on_comment_detail_get).equals(((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    /** A question about nothing in particular goes on to topic choice: Submit waits for a topic; the question is then listed in the chosen category. */
    @Test
    public void generalQuestionGetsATopic() {
        WriteQuestionActivity ask = start(WriteQuestionActivity.class, new Intent());
        ask.questionInput.setText("Which sunscreen do you wear every day?");
        ask.postButton.performClick();
        ChooseQuestionTopicActivity choose = start(ChooseQuestionTopicActivity.class, started(ask, ChooseQuestionTopicActivity.class));
        idleUntil(() -> choose.moreTopicsContainer.getChildCount() > 0);
        TextView submit = choose.findViewById(R.id.b_submit);
        assertFalse(submit.isEnabled());
        assertEquals(choose.getString(R.string.choose_up_to_3_topics), submit.getText().toString());
        View topic = choose.moreTopicsContainer.getChildAt(0);
        CategoryListItem category = (CategoryListItem) topic.getTag();
        topic.performClick();
        submit.performClick();
        idleUntil(choose::isFinishing);
        CategoryMarketplaceItemsActivity questions = start(CategoryMarketplaceItemsActivity.class,
                new Intent().putExtra("categoryListItem", category).putExtra("itemType", CategoryMarketplaceItemsActivity.TYPE_QUESTION));
        idleUntil(() -> Screens.byText(questions.getWindow().getDecorView(), "Which sunscreen do you wear every day?") != null);
    }

    /** Like a review on its detail page; its like count then opens the members who liked it. */
    @Test
    public void likeReviewAndSeeWhoLiked() {
        ReviewDetailActivity detail = start(ReviewDetailActivity.class, new Intent().putExtra(ReviewDetailActivity.INTENT_REVIEW_ID, 2L));
        rows(detail.reviewRecyclerView);
        detail.reviewRecyclerView.measure(0, 0);
        detail.reviewRecyclerView.layout(0, 0, 1000, 1000);
        android.view.View row = detail.reviewRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.like_button).performClick();
        idleUntil(() -> get(app, "marketplace/reviews/2").get("like_count").getAsInt() == 1);
        row.findViewById(R.id.like_count).performClick();
        UsersLikedActivity likers = start(UsersLikedActivity.class, started(detail, UsersLikedActivity.class));
        assertEquals(1, rows(likers.rv_users));
    }

    /** Follow on a review row follows its author; the row then says Following, and on the page opened again Following unfollows, still Follow when bound anew. */
    @Test
    public void followReviewAuthorFromTheRow() {
        ProductDetailActivity page = productPage(1L);
        TextView follow = firstReviewFollow(page);
        assertEquals(android.view.View.VISIBLE, follow.getVisibility());
        assertEquals(page.getString(R.string.follow_cap), follow.getText().toString());
        follow.performClick();
        idleUntil(() -> get(app, "accounts/users/2/without_badges").getAsJsonObject("follow_info").get("following").getAsBoolean());
        assertEquals(page.getString(R.string.following_cap), follow.getText().toString());
        ProductDetailActivity again = productPage(1L);
        follow = firstReviewFollow(again);
        assertEquals(page.getString(R.string.following_cap), follow.getText().toString());
        follow.performClick();
        // the 5-star filter binds the (5-star) review's row anew
        again.findViewById(R.id.ll_5_star_container).performClick();
        idleUntil(() -> !get(app, "accounts/users/2/without_badges").getAsJsonObject("follow_info").get("following").getAsBoolean());
        follow = firstReviewFollow(again);
        assertEquals(page.getString(R.string.follow_cap), follow.getText().toString());
    }

    private static TextView firstReviewFollow(ProductDetailActivity page) {
        page.rvReviews.measure(0, 0);
        page.rvReviews.layout(0, 0, 1000, 2000);
        return page.rvReviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_button);
    }

    /** A review search, Clear and a new search: the reviews page lists each match once. */
    @Test
    public void reviewSearchAfterClearListsEachMatchOnce() {
        app.searchOnStubServer();
        ProductReviewsActivity reviews = open(productPage(1L), R.id.tv_see_all_reviews, ProductReviewsActivity.class);
        InfReviewAdapter listed = ReflectionHelpers.getField(reviews, "infReviewAdapter");
        idleUntil(() -> listed.getItemCount() == 2);
        search(reviews, "soft");
        idleUntil(() -> listed.getItemCount() == 2 && "Soaks in fast and my skin feels soft all day.".equals(listed.getData().get(1).text));
        reviews.findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> listed.getItemCount() == 2 && "Lovely cream.".equals(listed.getData().get(1).text));
        search(reviews, "skin");
        // the member's own review pinned on top, then the one match, listed once
        idleUntil(() -> listed.getItemCount() >= 2 && !"Lovely cream.".equals(listed.getData().get(1).text));
        SignInTestBase.settle();
        assertEquals(2, listed.getItemCount());
    }

    /** The reviewer-profile prompt stores the member's answer in the account settings. */
    @Test
    public void reviewerProfilePermission() {
        ReviewProfilePermissionActivity prompt = start(ReviewProfilePermissionActivity.class, new Intent());
        prompt.findViewById(R.id.b_accept).performClick();
        idleUntil(prompt::isFinishing);
        assertTrue(get(app, "accounts/me/settings").get("show_reviewer_profile").getAsBoolean());
    }

    /** The create menu's product step: a product returned by the scan goes on to the video topic. */
    @Test
    public void menuPicksProductByScan() {
        InfMenuDescriptionActivity menu = start(InfMenuDescriptionActivity.class, new Intent().putExtra("menuType", InfMenuDescriptionActivity.MenuType.VIDEO));
        menu.findViewById(R.id.fl_scan_button).performClick();
        Intent scan = started(menu, ScanActivity.class);
        assertTrue(scan.getBooleanExtra("returnProduct", false));
        com.ixlaza.model.marketplace.product.ProductListItem product = new com.ixlaza.model.marketplace.product.ProductListItem();
        product.id = 1L;
        shadowOf(menu).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("product", product));
        assertEquals(1L, ((com.ixlaza.model.marketplace.product.ProductListItem) started(menu, ChooseVideoTopicActivity.class).getParcelableExtra("product")).id.longValue());
    }

    /** A product reviewed by colour: the colour picked in the swatch chooser is posted with the review. */
    @Test
    public void swatchPickedForReview() {
        store.get("categories", 5).addProperty("swatch_review_enabled", true);
        for (String name : new String[]{"Lemon", "Lime"}) {
            JsonObject variety = new JsonObject();
            variety.addProperty("name", name);
            variety.addProperty("product_ref", "products/3");
            store.insert("varieties", variety);
        }
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", 3L));
        idleUntil(() -> page.product != null);
        WriteReviewActivity write = open(page, R.id.rv_write_a_review_button, WriteReviewActivity.class);
        write.findViewById(R.id.fl_select_swatch_button).performClick();
        Intent pick = started(write, ChooseReviewSwatchActivity.class);
        ChooseReviewSwatchActivity swatches = start(ChooseReviewSwatchActivity.class, pick);
        assertEquals(3, rows(swatches.rvSwatches)); // and "Other"
        swatches.rvSwatches.measure(0, 0);
        swatches.rvSwatches.layout(0, 0, 1000, 1000);
        swatches.rvSwatches.findViewHolderForAdapterPosition(0).itemView.performClick();
        swatches.approveSelections.performClick();
        shadowOf(write).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(swatches).getResultIntent());
        write.reviewInput.setText("Smells fresh and the lemon scent lasts for hours. It cleans my kitchen counters and the stove top without leaving any streaks.");
        write.stars.setAverageStars(5f);
        write.actionButton.performClick();
        idleUntil(() -> !get(app, "marketplace/products/3").get("user_review_id").isJsonNull());
        long reviewId = get(app, "marketplace/products/3").get("user_review_id").getAsLong();
        assertEquals(1, get(app, "marketplace/reviews/" + reviewId).getAsJsonArray("variety_ids").size());
    }

    /** The quick review popup of the home feed posts a review of the product it was shown for. */
    @Test
    public void quickReviewPopup() {
        ProductDetailActivity host = start(ProductDetailActivity.class, new Intent().putExtra("productId", 3L));
        idleUntil(() -> host.product != null);
        com.ixlaza.ui.fragment.WriteReviewPopupFragment popup = com.ixlaza.ui.fragment.WriteReviewPopupFragment.newInstance(host.product.getMinimizedProductAsListItem());
        popup.show(host.getSupportFragmentManager(), "write_review_popup");
        idleUntil(() -> popup.getView() != null);
        ((TextView) popup.getView().findViewById(R.id.et_review_input)).setText("Smells fresh and the lemon scent lasts for hours. It cleans my kitchen counters and the stove top without leaving any streaks.");
        ((com.ixlaza.ui.view.FiveStarsView) popup.getView().findViewById(R.id.review_five_stars)).setAverageStars(4f);
        popup.getView().findViewById(R.id.tv_post).performClick();
        idleUntil(() -> !get(app, "marketplace/products/3").get("user_review_id").isJsonNull());
        assertEquals(4, get(app, "marketplace/reviews/" + get(app, "marketplace/products/3").get("user_review_id").getAsLong()).get("stars").getAsInt());
    }

    /** A US member's new review goes on to the retailer, shopping-type and data-spark steps; the server holds each choice. */
    @Test
    public void reviewTaggedWithRetailerShoppingTypeAndSpark() {
        JsonObject retailer = new JsonObject();
        retailer.addProperty("option", "Corner Market");
        long retailerId = store.insert("review_retailers", retailer).get("id").getAsLong();
        JsonObject spark = com.google.gson.JsonParser.parseString("{\"question\": \"Would you buy it again?\", \"bucket_name\": \"repurchase\", \"choices\": {\"yes\": 1, \"no\": 2, \"not_sure\": 3, \"skip\": 4}}").getAsJsonObject();
        long sparkId = store.insert("review_sparks", spark).get("id").getAsLong();
        WriteReviewActivity write = postLemonReview();
        // the thank-you popup stays 3 s, then each step replaces the one before
        androidx.recyclerview.widget.RecyclerView retailers = step(write, "retailer_popup").findViewById(R.id.rv_retailers);
        assertEquals(2, rows(retailers)); // and "Other"
        retailers.measure(0, 0);
        retailers.layout(0, 0, 1000, 1000);
        retailers.findViewHolderForAdapterPosition(0).itemView.performClick();
        step(write, "retailer_shopping").findViewById(R.id.b_online).performClick();
        step(write, "review_sparks").findViewById(R.id.ll_spark_yes).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the pick shows, then is taken
        long reviewId = started(write, ReviewDetailActivity.class).getLongExtra("reviewId", 0);
        idleUntil(() -> get(app, "marketplace/reviews/" + reviewId).has("spark_choice"));
        JsonObject review = get(app, "marketplace/reviews/" + reviewId);
        assertEquals(retailerId, review.getAsJsonObject("retailer_choices").get("option").getAsLong());
        assertTrue(review.getAsJsonObject("retailer_choices").get("purchase_online").getAsBoolean());
        assertEquals(sparkId, review.getAsJsonObject("spark_choice").get("attribute_id").getAsLong());
        assertEquals(1, review.getAsJsonObject("spark_choice").get("choice").getAsInt());
        // once done, no step shows again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(android.view.View.GONE, write.findViewById(R.id.fl_popup_fragment_container).getVisibility());
    }

    /** A data-spark pick closed at once ends the steps once: the review page opens a single time. */
    @Test
    public void aSparkPickedThenClosedOpensTheReviewOnce() {
        JsonObject spark = com.google.gson.JsonParser.parseString("{\"question\": \"Would you buy it again?\", \"bucket_name\": \"repurchase\", \"choices\": {\"yes\": 1, \"no\": 2, \"not_sure\": 3, \"skip\": 4}}").getAsJsonObject();
        store.insert("review_sparks", spark);
        WriteReviewActivity write = postLemonReview();
        android.view.View sparks = step(write, "review_sparks");
        sparks.findViewById(R.id.ll_spark_yes).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the next frame: taps are taken again
        sparks.findViewById(R.id.iv_close).performClick();
        started(write, ReviewDetailActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(null, shadowOf(write).getNextStartedActivity());
    }

    /** A DE member's new review goes straight to its page: the retailer step is for US and CA members. */
    @Test
    public void reviewFromGermanySkipsTheRetailerStep() {
        JsonObject retailer = new JsonObject();
        retailer.addProperty("option", "Corner Market");
        store.insert("review_retailers", retailer);
        System.setProperty("stub.location.country", "DE");
        try {
            WriteReviewActivity write = postLemonReview();
            AppRule.runUntil(() -> shadowOf(write).peekNextStartedActivity() != null || write.getSupportFragmentManager().findFragmentByTag("retailer_popup") != null);
            assertEquals(null, write.getSupportFragmentManager().findFragmentByTag("retailer_popup"));
            started(write, ReviewDetailActivity.class);
        } finally {
            System.clearProperty("stub.location.country");
            com.ixlaza.Application.setFlagAlpha(null);
        }
    }

    /** A five-star review written on product 3's page and posted; its review screen. */
    private WriteReviewActivity postLemonReview() {
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", 3L));
        idleUntil(() -> page.product != null);
        WriteReviewActivity write = open(page, R.id.rv_write_a_review_button, WriteReviewActivity.class);
        write.reviewInput.setText("Smells fresh and the lemon scent lasts for hours. It cleans my kitchen counters and the stove top without leaving any streaks.");
        write.stars.setAverageStars(5f);
        write.actionButton.performClick();
        return write;
    }

    /** Waits (the clock running) until the review screen shows the popup step of this tag, and returns its view. */
    private static android.view.View step(WriteReviewActivity write, String tag) {
        AppRule.runUntil(() -> write.getSupportFragmentManager().findFragmentByTag(tag) != null && write.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return write.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The reviews page's profile filter: an answer picked on the filter screen narrows the list to reviews by members with it. */
    @Test
    public void reviewsFilteredByBeautyProfile() {
        app.searchOnStubServer();
        store.get("prod_marketplace_review_search", 1).add("skin_type", array("Dry"));
        JsonObject oily = new JsonObject();
        oily.addProperty("product_id", 1);
        oily.addProperty("author_id", 2);
        oily.addProperty("text", "Keeps the shine away until the evening.");
        oily.add("skin_type", array("Oily"));
        store.insert("prod_marketplace_review_search", oily);
        ProductReviewsActivity reviews = open(productPage(1L), R.id.tv_see_all_reviews, ProductReviewsActivity.class);
        InfReviewAdapter listed = ReflectionHelpers.getField(reviews, "infReviewAdapter");
        // the listed review and the member's own, pinned on top once loaded
        idleUntil(() -> listed.getItemCount() == 2);
        reviews.findViewById(R.id.ll_filter_button).performClick();
        Intent pick = started(reviews, BeautyProfilesFilterActivity.class);
        BeautyProfilesFilterActivity filters = start(BeautyProfilesFilterActivity.class, pick);
        rows(filters.rvBeautyProfile);
        filters.rvBeautyProfile.measure(0, 0);
        filters.rvBeautyProfile.layout(0, 0, 1000, 1000);
        ((TagContainerLayout) filters.rvBeautyProfile.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tag_container)).getTagView(1).performClick();
        filters.findViewById(R.id.b_done).performClick();
        shadowOf(reviews).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        assertEquals("Skin Type: Oily", reviews.tvSelectedFilters.getText().toString());
        idleUntil(() -> listed.getItemCount() == 1);
        assertEquals("Keeps the shine away until the evening.", listed.getData().get(0).text);
    }

    /** A word searched in the product page's review search opens the reviews page listing each match once. */
    @Test
    public void reviewSearchFromProductPageListsEachMatchOnce() {
        app.searchOnStubServer();
        ProductDetailActivity page = productPage(1L);
        page.etReviewSearch.setText("soft");
        page.etReviewSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        InfReviewAdapter listed = ReflectionHelpers.getField(start(ProductReviewsActivity.class, started(page, ProductReviewsActivity.class)), "infReviewAdapter");
        // the member's own review pinned on top, then the one match, listed once
        idleUntil(() -> listed.getItemCount() >= 2);
        assertEquals(2, listed.getItemCount());
        assertEquals("Soaks in fast and my skin feels soft all day.", listed.getData().get(1).text);
    }

    /** A product without reviews: its review search opens the reviews page, each star share at 0%. */
    @Test
    public void reviewSearchOfAProductWithoutReviews() {
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", 5L));
        idleUntil(() -> page.product != null);
        page.etReviewSearch.setText("soft");
        page.etReviewSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ProductReviewsActivity reviews = start(ProductReviewsActivity.class, started(page, ProductReviewsActivity.class));
        assertEquals("0%", ((TextView) reviews.findViewById(R.id.tv_rating_five)).getText().toString());
    }

    /** A product with more varieties than a page: the prices page lists those of the later pages too. */
    @Test
    public void pricesListVarietiesOfEveryPage() {
        for (int i = 1; i <= 10; i++) {
            store.insert("varieties", JsonParser.parseString("{\"name\": \"Shade " + i + "\", \"product_ref\": \"products/1\", \"merchants\": [{\"name\": \"Corner Market\", \"price\": \"9.99\"}]}").getAsJsonObject());
        }
        ListView prices = open(productPage(1L), R.id.fl_buy_button, ProductPricesActivity.class).findViewById(R.id.productsList);
        idleUntil(() -> prices.getAdapter() != null && prices.getAdapter().getCount() > 0
                && "Shade 10".equals(((ProductComparisonItem) prices.getAdapter().getItem(prices.getAdapter().getCount() - 1)).name));
    }

    /** The product page once its own review loads are in (the event bus would hand them to the screens it opens, too). */
    private static ProductDetailActivity productPage(long id) {
        ProductDetailActivity page = start(ProductDetailActivity.class, new Intent().putExtra("productId", id));
        idleUntil(() -> page.product != null && page.rvMyReviews.getAdapter().getItemCount() == 1 && page.rvReviews.getAdapter().getItemCount() > 0);
        return page;
    }

    private static JsonArray array(String value) {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(value));
        return a;
    }
}
