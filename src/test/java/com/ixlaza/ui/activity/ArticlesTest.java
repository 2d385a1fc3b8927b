/*
 * Drives the article screens under Robolectric against the stub server held by AppRule, with the
 * demo account signed in before each test. Each test opens a screen with an article id extra and
 * waits through idleUntil for the view or server state it expects. It then reads the server back
 * through the get helper to check what was stored. The like and comment tests change server data,
 * so the like test takes its baseline from a server read made before it acts.
 */
package com.ixlaza.ui.activity;

import static com.ixlaza.testing.AppRule.idleUntil;
import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.parcelled;
import static com.ixlaza.testing.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;

/** Articles (jobs.md section 11), through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * JUnit builds a new test instance, and with it a new AppRule, for each test method; every
     * helper here reaches the server and its store through this one field.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Runs before every test, so each screen below opens with the demo account's session.
     */
    @Before
    public void signIn() {
        app.loginDemo();
    }

    /** Opening an article (by id, or by its slug from a link) shows its content. */
    @Test
    public void readArticle() {
        ArticleDetailActivity page = start(ArticleDetailActivity.class, new Intent().putExtra("articleId", 1L));
        WebView content = page.findViewById(R.id.productContent);
        // Robolectric doesn't render HTML, so the test checks the shadow's record of the last
        // loadDataWithBaseURL call for the article text instead of reading what is shown.
        idleUntil(() -> {
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(content).getLastLoadDataWithBaseURL();
            return loaded != null && loaded.data.contains("Cleanse, moisturize, protect.");
        });
        // The slug path is checked only on the server side: it must resolve to the article whose
        // title belongs to id 1.
        assertEquals("Five steps to a simple skin routine", get("marketplace/articles/simple-skin-routine").get("title").getAsString());
    }

    /** The article recreated (a rotation) shows each section once, not the restored one and a new one too. */
    @Test
    public void theRecreatedArticleShowsEachSectionOnce() {
        // The test keeps the ActivityController because recreate() is called on it; setup() runs
        // create, start and resume before the rotation is played.
        org.robolectric.android.controller.ActivityController<ArticleDetailActivity> screen = org.robolectric.Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("articleId", 1L)).setup();
        screen.recreate();
        // The custom action bar view is the sign, also used by the like tests, that the recreated
        // page has loaded.
        idleUntil(() -> screen.get().getSupportActionBar().getCustomView() != null);
        for (int section : new int[]{R.id.containerHeader, R.id.containerContent, R.id.conteinerLikes, R.id.containerRelated, R.id.containerComments}) {
            // Exactly one child per container; a count of 2 would mean the restored section and a
            // freshly added one both stayed.
            assertEquals(1, ((ViewGroup) screen.get().findViewById(section)).getChildCount());
        }
    }

    /** A top-product article lists its products, one the server sends without a most-liked review included. */
    @Test
    public void topProductArticleListsItsProducts() {
        // The store is changed before the screen starts, so the first load already sees article 3
        // as a marketplace article and takes the top-product layout.
        app.store().get("articles", 3).addProperty("type_description", ArticleDetailActivity.MARKETPLACE_TYPE);
        ArticleDetailActivity page = start(ArticleDetailActivity.class, new Intent().putExtra("articleId", 3L));
        idleUntil(() -> byText(page.getWindow().getDecorView(), "The one we tried.") != null);
    }

    /** Liking an article from its page: the article counts the like and its likes screen lists it. */
    @Test
    public void likeAnArticleAndSeeItsLikes() {
        // The baseline is read first: with n seed likes, one tap must bring like_count to n + 1
        // and the likes screen must list n + 1 users, so 2 becomes 3.
        int likes = get("marketplace/articles/1").get("like_count").getAsInt();
        ArticleDetailActivity page = start(ArticleDetailActivity.class, new Intent().putExtra("articleId", 1L));
        // The heart sits in the action bar's custom view, so both the view and the heart must
        // exist before the click.
        idleUntil(() -> page.getSupportActionBar().getCustomView() != null && page.getSupportActionBar().getCustomView().findViewById(R.id.heartLike) != null);
        page.getSupportActionBar().getCustomView().findViewById(R.id.heartLike).performClick();
        idleUntil(() -> get("marketplace/articles/1").get("like_count").getAsInt() == likes + 1);

        ArticleLikesDetailActivity likers = start(ArticleLikesDetailActivity.class, new Intent().putExtra(ArticleLikesDetailActivity.TAG_ARTICLE_LIKES, 1L));
        RecyclerView shown = likers.findViewById(R.id.likeList);
        idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == likes + 1);
    }

    /** Unliking an article whose only like was the user's own empties the likers row under it. */
    @Test
    public void unlikingTheOnlyLikeEmptiesTheLikersRow() {
        ArticleDetailActivity page = start(ArticleDetailActivity.class, new Intent().putExtra("articleId", 1L));
        idleUntil(() -> page.getSupportActionBar().getCustomView() != null && page.getSupportActionBar().getCustomView().findViewById(R.id.heartLike) != null);
        // The likers RecyclerView is the gallery's first child; the reference is kept so its
        // adapter can be polled after each toggle.
        RecyclerView likers = (RecyclerView) ((ViewGroup) page.findViewById(R.id.likesGallery)).getChildAt(0);
        page.getSupportActionBar().getCustomView().findViewById(R.id.heartLike).performClick();
        // The first tap likes, so the row holds just the user's own entry and its count is 1.
        idleUntil(() -> likers.getAdapter().getItemCount() == 1);
        // A second tap on the same heart unlikes; the server count reaching 0 is awaited before
        // the row is checked.
        page.getSupportActionBar().getCustomView().findViewById(R.id.heartLike).performClick();
        idleUntil(() -> get("marketplace/articles/1").get("like_count").getAsInt() == 0);
        idleUntil(() -> likers.getAdapter().getItemCount() == 0);
    }

    /** The related-articles screen lists the articles sharing a category or tag with the article. */
    @Test
    public void relatedArticles() {
        int related = get("marketplace/articles/1/related").getAsJsonArray("results").size();
        // The guard stops the test from passing trivially on an empty seed, where 0 would equal 0.
        org.junit.Assert.assertTrue("no related article in the seed", related > 0);
        ArticleRelatedDetailsActivity list = start(ArticleRelatedDetailsActivity.class, new Intent().putExtra("articleId", 1L));
        idleUntil(() -> list.findViewById(R.id.likeList) != null);
        RecyclerView shown = list.findViewById(R.id.likeList);
        idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == related);
    }

    /** A comment written on the article's comments screen is posted, listed there and counted on the article. */
    @Test
    public void commentOnArticle() {
        ArticleCommentsDetailsActivity comments = start(ArticleCommentsDetailsActivity.class,
                new Intent().putExtra(ArticleCommentsDetailsActivity.TAG_ARTICLE_ID, 1L));
        ((EditText) comments.findViewById(R.id.newComment)).setText("Simple and useful.");
        comments.findViewById(R.id.post).performClick();
        RecyclerView shown = comments.findViewById(R.id.likeList);
        idleUntil(() -> shown.getAdapter().getItemCount() == 1);
        JsonArray posted = get("marketplace/articles/1/comments").getAsJsonArray("results");
        assertEquals(1, posted.size());
        assertEquals("Simple and useful.", posted.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(1, get("marketplace/articles/1").get("comment_count").getAsInt());
    }

    /** A comment on the article's page that can't reach the server says it wasn't posted, and the draft stays. */
    @Test
    public void aCommentThatCannotReachTheServerSaysItWasNotPosted() {
        ArticleDetailActivity page = start(ArticleDetailActivity.class, new Intent().putExtra("articleId", 1L));
        // The server is stopped only after the page has started, so the article loads and only the
        // comment post fails.
        app.server.stop();
        EditText draft = page.findViewById(R.id.postText);
        draft.setText("Simple and useful.");
        page.findViewById(R.id.post).performClick();
        // The wait requires the latest dialog's message to equal the comment-post error string,
        // not just any dialog to be open.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && page.getString(R.string.error_on_article_comment_post).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The typed text is still in the field after the failed post.
        assertEquals("Simple and useful.", draft.getText().toString());
    }

    /**
     * Reads a server path as JSON through the Screens helper, using this test's rule for its
     * server and session.
     */
    private JsonObject get(String path) {
        return com.ixlaza.testing.Screens.get(app, path);
    }

    /** A product an article mentions can be parcelled with its members' photos. */
    @Test
    public void aMentionedProductIsParcelledWithItsMemberPhotos() {
        // Built from JSON with the app's own Gson so field names map as in responses, then
        // round-tripped through a Parcel with the class's CREATOR; the nested photo's image and
        // its author's first name prove the list and nested author survive.
        ReferencedProduct product = Application.getGson().fromJson("{\"description\": \"The one we tried.\", \"user_photos\": "
                + "[{\"id\": 4, \"image\": \"https://www.example.com/photo.jpg\", \"author\": {\"id\": 1, \"first_name\": \"Sam\"}}]}", ReferencedProduct.class);
        ReferencedProduct restored = parcelled(product, ReferencedProduct.CREATOR);
        assertEquals("https://www.example.com/photo.jpg", restored.user_photos.get(0).image);
        assertEquals("Sam", restored.user_photos.get(0).author.first_name);
    }
}
