/*
 * Tests the product-list screens end to end. Each test signs in the demo user, drives the app's
 * activities by typing text and clicking views, and follows the intents they start. It then checks
 * what the stub server holds, using the get and post helpers. Where a test needs server data, it
 * adds it first by posting as the same user. Screens load their data asynchronously, so tests wait
 * with idleUntil before asserting.
 */
package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.parcelled;
import static com.ixlaza.testing.Screens.start;
import static com.ixlaza.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Product lists (jobs.md section 10), through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Id of a product list the stub server already holds when a test starts; tests that read or
     * change that list use this id instead of creating one.
     */
    private static final long SEED_LIST = 1;

    @Before
    public void signIn() {
        // Runs before every test, so the app's requests and the post helper all carry the demo
        // user's access token; post reads Application.getAccessToken() and depends on this.
        app.loginDemo();
    }

    /** Create a list, add a product found in search with a caption; the list page then shows the list and the product. */
    @Test
    public void createListAddProductWithCaptionAndShowIt() {
        UserProductListEditActivity edit = start(UserProductListEditActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.title)).setText("Weekend picks");
        ((EditText) edit.findViewById(R.id.description)).setText("What I reach for on Saturdays.");
        // Submitting the form is expected to open product search; the returned intent is kept
        // because receiveResult needs it to match the result to that request.
        edit.findViewById(R.id.submit).performClick();
        Intent search = started(edit, SearchProductActivity.class);

        // The product is read from the server and converted with the app's own Gson, so the extra
        // carries the fields the app would get from search.
        ProductListItem product = Application.getGson().fromJson(get("marketplace/products/1"), ProductListItem.class);
        // Delivers a RESULT_OK from search carrying the product, as if the member had picked it;
        // the edit screen should then open the caption screen.
        shadowOf(edit).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("product", product));
        AddACaptionActivity caption = start(AddACaptionActivity.class, started(edit, AddACaptionActivity.class));
        caption.et_caption.setText("My go-to moisturizer.");
        caption.submit.performClick();
        Intent detail = started(caption, ProductListDetailActivity.class);

        // The list id is taken from the intent the caption screen started, defaulting to 0, so the
        // server checks below look at the list the app itself created.
        long listId = detail.getLongExtra("listId", 0);
        JsonObject list = get("marketplace/product_lists/" + listId);
        assertEquals("Weekend picks", list.get("title").getAsString());
        // The list's entries sit in the "results" array of the response; exactly one is expected,
        // holding the caption as its description.
        JsonArray entries = get("marketplace/product_lists/" + listId + "/product_list_products").getAsJsonArray("results");
        assertEquals(1, entries.size());
        assertEquals("My go-to moisturizer.", entries.get(0).getAsJsonObject().get("description").getAsString());

        ProductListDetailActivity page = start(ProductListDetailActivity.class, detail);
        // The adapter is assigned only after the page's data loads, so reading it earlier would
        // fail.
        idleUntil(() -> page.adapterProducts != null);
        assertEquals("Weekend picks", page.tv_title_list.getText().toString());
        // the overview slot first, then the added product
        assertEquals(2, page.adapterProducts.getItemCount());
    }

    /** The list is created and its screen rebuilt from its saved state (a rotation, or the process let go) while the member searches: the product picked then still goes to that list. */
    @Test
    public void createdListKeepsTakingProductsAfterTheScreenIsRestored() {
        // A controller, not a started activity, is kept so the lifecycle can be driven by hand
        // down to saving state.
        ActivityController<UserProductListEditActivity> edit = Robolectric.buildActivity(UserProductListEditActivity.class, new Intent()).setup();
        ((EditText) edit.get().findViewById(R.id.title)).setText("Weekend picks");
        ((EditText) edit.get().findViewById(R.id.description)).setText("What I reach for on Saturdays.");
        edit.get().findViewById(R.id.submit).performClick();
        started(edit.get(), SearchProductActivity.class);
        Bundle saved = new Bundle();
        // Pause and stop come before saveInstanceState, the order Android uses when it saves an
        // activity's state.
        edit.pause().stop().saveInstanceState(saved);
        // The new instance gets the same empty intent, so only the saved bundle can tell it which
        // list was already created.
        UserProductListEditActivity restored = Robolectric.buildActivity(UserProductListEditActivity.class, new Intent()).setup(parcelled(saved, Bundle.CREATOR)).get();

        ProductListItem product = Application.getGson().fromJson(get("marketplace/products/1"), ProductListItem.class);
        // The restored activity never launched search itself, so its onActivityResult is called
        // directly with the request code the screen uses for a new product.
        restored.onActivityResult(UserProductListEditActivity.ADD_NEW_PRODUCT, Activity.RESULT_OK, new Intent().putExtra("product", product));
        // The caption screen's listId must point to the list created before the restore; the title
        // check confirms it is that list.
        long listId = started(restored, AddACaptionActivity.class).getLongExtra("listId", 0);
        assertEquals("Weekend picks", get("marketplace/product_lists/" + listId).get("title").getAsString());
    }

    /** Pick one of my lists for a product: the product is added to that list and the screen closes. */
    @Test
    public void addAProductToOneOfMyLists() {
        ProductListItem product = Application.getGson().fromJson(get("marketplace/products/1"), ProductListItem.class);
        AddToMyListActivity pick = start(AddToMyListActivity.class, new Intent().putExtra("product", product));
        // Waits until the first row of the member's lists is bound; before that the click below
        // would find no view holder.
        idleUntil(() -> pick.rv_all_lists.findViewHolderForAdapterPosition(0) != null);
        pick.rv_all_lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        // The screen finishing is the sign that the add went through; the server is checked only
        // after it.
        idleUntil(pick::isFinishing);
        JsonArray entries = get("marketplace/product_lists/" + SEED_LIST + "/product_list_products").getAsJsonArray("results");
        // Three entries are expected once product 1 is added to the seeded list.
        assertEquals(3, entries.size());
        boolean added = false;
        // `|=` keeps added true once any entry's product id is 1, so the order of entries does not
        // matter.
        for (com.google.gson.JsonElement e : entries) added |= e.getAsJsonObject().getAsJsonObject("product").get("id").getAsLong() == 1;
        org.junit.Assert.assertTrue("product 1 not in the list", added);
    }

    /** A list's similar lists are those sharing a product with it, shown in the grid of the related-lists screen. */
    @Test
    public void relatedListsShareAProduct() {
        // The new list's id is read from the "created" object of the server's reply.
        long other = post("marketplace/product_lists", "{\"title\": \"Cupboard basics\"}").getAsJsonObject("created").get("id").getAsLong();
        // Only this list gets product 2. Expecting it as the single similar list means the seeded
        // list must hold product 2 too. The "Unrelated" list, with no products, must not show.
        post("marketplace/product_lists/" + other + "/product_list_products", "{\"product_id\": \"2\"}");
        post("marketplace/product_lists", "{\"title\": \"Unrelated\"}");

        RelatedProductListsActivity related = start(RelatedProductListsActivity.class, new Intent().putExtra("listId", SEED_LIST));
        idleUntil(() -> related.similarAdapter != null);
        assertEquals(1, related.similarAdapter.getItemCount());
        idleUntil(() -> related.rv_similar_list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Cupboard basics", ((TextView) related.rv_similar_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_name)).getText().toString());
    }

    /** A comment written on the list's comments screen is posted and then listed there. */
    @Test
    public void commentOnAList() {
        // The list id is passed under TAG_LIST_ID, so this comments screen shows a list's
        // comments, not an article's.
        ArticleCommentsDetailsActivity comments = start(ArticleCommentsDetailsActivity.class,
                new Intent().putExtra(ArticleCommentsDetailsActivity.TAG_LIST_ID, SEED_LIST));
        ((EditText) comments.findViewById(R.id.newComment)).setText("Great staples!");
        comments.findViewById(R.id.post).performClick();
        RecyclerView shown = comments.findViewById(R.id.likeList);
        // Waits until the posted comment appears in the screen's list, then checks that the server
        // stored exactly that one comment.
        idleUntil(() -> shown.getAdapter().getItemCount() == 1);
        JsonArray posted = get("marketplace/product_lists/" + SEED_LIST + "/comments").getAsJsonArray("results");
        assertEquals(1, posted.size());
        assertEquals("Great staples!", posted.get(0).getAsJsonObject().get("text").getAsString());
    }

    /** A comment sent on the list page is confirmed, the progress dialog goes, the count goes up and the page lists it. */
    @Test
    public void commentSentOnTheListPageIsConfirmedAndListed() {
        ProductListDetailActivity page = start(ProductListDetailActivity.class, new Intent().putExtra("listId", SEED_LIST));
        idleUntil(() -> page.rv_comments.getAdapter() != null);
        TextView count = page.findViewById(R.id.tv_comments);
        // The seeded list starts with no comments, so the count reads 0 before sending.
        assertEquals("0 comments", count.getText().toString());
        page.et_leave_comment.setText("Great staples!");
        page.findViewById(R.id.tv_send_comment).performClick();
        idleUntil(() -> "1 comments".equals(count.getText().toString()));
        // The latest dialog is expected to be the confirmation, shown after the count has risen.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Comment posted", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // the progress dialog is dismissed: the confirmation is the only dialog left on screen
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 1);
        assertNotNull(com.ixlaza.testing.Screens.byText(page.rv_comments, "Great staples!"));
    }

    /** A fourth comment sent on the list page counts all four stored, not the three top comments the page gets. */
    @Test
    public void fourthCommentOnTheListPageReadsFourComments() {
        // Three comments are stored before the page opens, so the page's first count is 3 and the
        // sent one makes 4.
        for (int i = 1; i <= 3; i++) post("marketplace/product_lists/" + SEED_LIST + "/comments", "{\"text\": \"Note " + i + "\"}");
        ProductListDetailActivity page = start(ProductListDetailActivity.class, new Intent().putExtra("listId", SEED_LIST));
        TextView count = page.findViewById(R.id.tv_comments);
        idleUntil(() -> "3 comments".equals(count.getText().toString()));
        page.et_leave_comment.setText("Fourth thought");
        page.findViewById(R.id.tv_send_comment).performClick();
        idleUntil(() -> "4 comments".equals(count.getText().toString()));
        // The "see all" button must use the same total as the count line.
        assertEquals("See all 4 comments", page.btn_see_all_comments.getText().toString());
    }

    /** A list liked by a member names that member in the likers line of its page, and shows their picture on screen. */
    @Test
    public void aLikedListNamesAndShowsItsLikerOnItsPage() {
        // An empty body likes the seeded list as the demo user, who is then named in the likers
        // line.
        post("marketplace/product_lists/" + SEED_LIST + "/likes", "{}");
        ProductListDetailActivity page = start(ProductListDetailActivity.class, new Intent().putExtra("listId", SEED_LIST));
        idleUntil(() -> page.likesProductListAdapter != null);
        assertEquals("Demo U. likes this", page.tv_user_likes.getText().toString());

        RecyclerView likers = page.rv_users_likes;
        // Waits until the first cell's picture has a drawable, that is, until the image has loaded
        // into it.
        AppRule.runUntil(() -> likers.getChildCount() > 0
                && ((ImageView) likers.getChildAt(0).findViewById(R.id.iv_user_liked)).getDrawable() != null);
        // Advancing the main looper by a second lets pending layout and scrolling settle before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The test treats adapter position 1 as the liker's cell and requires it to be laid out.
        RecyclerView.ViewHolder liker = likers.findViewHolderForAdapterPosition(1);
        assertNotNull("the liker's cell is not laid out", liker);
        int[] at = new int[2];
        liker.itemView.getLocationOnScreen(at);
        // An on-screen x below the display width means the liker's picture starts inside the
        // visible screen, not past its right edge.
        assertTrue("liker's picture at x=" + at[0], at[0] < page.getResources().getDisplayMetrics().widthPixels);
    }

    /** Posts JSON as the signed-in user (another device of the same user, setting up the server's data). */
    private JsonObject post(String path, String json) {
        // Any IOException, including the one getInputStream throws for an HTTP error status,
        // becomes an AssertionError, so failed setup fails the test.
        try {
            // The path is appended to the base URL after "api/v3.0/", matching the API paths that
            // the get helper's callers pass.
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            // Writing the body opens the connection. Reading the input stream next sends the
            // request and waits for the reply.
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                // The reply must be a JSON object; any other JSON shape makes getAsJsonObject
                // throw.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a server path as a JSON object through the shared Screens helper, using this test's
     * rule.
     */
    private JsonObject get(String path) {
        return com.ixlaza.testing.Screens.get(app, path);
    }
}
