package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.stubserver.StubServer;
import com.ixlaza.testing.AppRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Search (through the Algolia client against the stub server's index records), pickers, module pages, discussions, categories and livestreams. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndDiscoveryTest {

    @Rule
    public final AppRule app = new AppRule();

    private SSLSocketFactory defaultSockets;

    @Before
    public void pointSearchAtTheStubServer() {
        // the Algolia client speaks https only: the stub server's TLS side, trusted for this test
        System.setProperty("algolia.hosts", "localhost:" + app.server.tlsPort());
        defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.clientSocketFactory());
        app.loginDemo();
        // the search keys come from the server, which also builds the clients for the hosts setting
        ApiServices.ApiClient2.getInstance().loadAlgoliaInfo();
        AppRule.idleUntil(() -> Application.getAlgoliaClient() != null
                && Application.getAlgoliaClient().getReadHosts()[0].equals("localhost:" + app.server.tlsPort()));
    }

    @After
    public void restoreSockets() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets);
        System.clearProperty("algolia.hosts");
    }

    private static void search(Activity activity, String text) {
        EditText et = activity.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void productPickerFindsASeededProductAndReturnsThePick() {
        Intent intent = new Intent(Application.getAppContext(), SearchProductActivity.class).putExtra(SearchProductActivity.KEY_SEARCH_FOR, SearchProductActivity.FOR_PHOTO);
        SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();

        search(picker, "glow moisturizer");
        RecyclerView results = picker.findViewById(R.id.rv_search);
        AppRule.idleUntil(() -> count(results) == 1);
        assertTrue(((TextView) picker.findViewById(R.id.tv_result)).getText().toString().contains("glow moisturizer"));

        laidOut(picker, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ProductListItem picked = shadow.getResultIntent().getParcelableExtra("product");
        assertEquals(Long.valueOf(1), picked.id);
    }

    @Test
    public void productSearchWithoutMatchShowsTheEmptyState() {
        Intent intent = new Intent(Application.getAppContext(), SearchProductActivity.class).putExtra(SearchProductActivity.KEY_SEARCH_FOR, SearchProductActivity.FOR_PHOTO);
        SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();

        search(picker, "zzzz");
        AppRule.idleUntil(() -> picker.findViewById(R.id.fl_empty_result_container).getVisibility() == View.VISIBLE);
        assertEquals(0, count(picker.findViewById(R.id.rv_search)));
        // a product shown only in the US and Canada is not offered to a user of another country
        search(picker, "crisps");
        AppRule.idleUntil(() -> picker.findViewById(R.id.fl_empty_result_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void discussionTopicListsItsQuestionsAndFollowIsKeptByTheServer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://discussions/1"));
        DiscussionModuleActivity topic = Robolectric.buildActivity(DiscussionModuleActivity.class, link).setup().get();
        AppRule.idleUntil(() -> count(topic.findViewById(R.id.rv_top)) + count(topic.findViewById(R.id.rv_all_discussions)) > 0);

        topic.findViewById(R.id.ll_subscribe_button).performClick();
        AppRule.idleUntil(() -> get("marketplace/modules/1").get("following").getAsBoolean());
    }

    @Test
    public void moduleLinkOpensTheDiscussionsModuleWithItsQuestions() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://modules/8"));
        ModulesActivity modules = Robolectric.buildActivity(ModulesActivity.class, link).setup().get();
        AppRule.idleUntil(() -> modules.getSupportFragmentManager().findFragmentById(R.id.v_module_container) != null);
        assertEquals("ModuleDiscussionsFragment", modules.getSupportFragmentManager().findFragmentById(R.id.v_module_container).getClass().getSimpleName());
    }

    @Test
    public void categoryPageShowsTheCategoryFromTheServer() {
        Intent intent = new Intent(Application.getAppContext(), CategoryDetailActivity.class).putExtra("category_id", "1");
        CategoryDetailActivity category = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> "Beauty".contentEquals(((TextView) category.findViewById(R.id.tv_category_name)).getText()));
    }

    @Test
    public void livestreamCommentAndLikeReachTheServer() {
        Intent intent = new Intent(Application.getAppContext(), LivestreamVideoActivity.class).putExtra("livestreamId", 1L);
        LivestreamVideoActivity live = Robolectric.buildActivity(LivestreamVideoActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> count(live.findViewById(R.id.rv_comments)) >= 1);

        ((EditText) live.findViewById(R.id.et_comment)).setText("Great show tonight");
        live.findViewById(R.id.tv_post_comment_button).performClick();
        live.findViewById(R.id.ll_like_container).performClick();
        AppRule.idleUntil(() -> get("marketplace/livestreams/1").get("like_count").getAsInt() == 1
                && get("marketplace/livestreams/1/comments").getAsJsonArray("results").size() == 2);
        assertEquals("Great show tonight", get("marketplace/livestreams/1/comments").getAsJsonArray("results").get(0).getAsJsonObject().get("text").getAsString());
        assertTrue(get("marketplace/livestreams/1").get("user_liked").getAsBoolean());
    }

    /** What the server holds: GET api/v3.0/PATH as the signed-in user. */
    private JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
