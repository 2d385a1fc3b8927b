/*
 * Runs the search, picker and discovery screens under Robolectric against the stub server, with
 * the demo user signed in and search aimed at the stub before each test. Each test builds an
 * activity from an intent or a deep link and waits with AppRule.idleUntil or runUntil until an
 * asynchronously filled list or view reaches a known state. It then taps a row and checks the
 * result intent, or reads server state back through get. Several tests first insert records into
 * the rule's store to force a second page. The helpers give a RecyclerView a fixed layout so its
 * rows can be tapped, count adapter items, and search view trees for a WebView or a text.
 */
package com.ixlaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixlaza.testing.Screens.search;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.fragment.UserTagDialogFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;



/** Search (through the Algolia client against the stub server's index records), pickers, module pages, discussions, categories and livestreams. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndDiscoveryTest {

    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void pointSearchAtTheStubServer() {
        // Runs after the AppRule has set up the app, since JUnit rules wrap @Before methods. Login
        // comes before search is redirected to the stub.
        app.loginDemo();
        app.searchOnStubServer();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        // Looks the list up by id, then gives it a layout.
        return laidOut(activity.findViewById(id));
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition returns null. Exact 1080 by 1920 specs give the list a
        // full-screen area, so its first rows get view holders that can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as empty, so a wait condition can poll before the
        // screen has data without throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void productPickerFindsASeededProductAndReturnsThePick() {
        Intent intent = new Intent(Application.getAppContext(), SearchProductActivity.class).putExtra(SearchProductActivity.KEY_SEARCH_FOR, SearchProductActivity.FOR_PHOTO);
        SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();

        search(picker, "glow moisturizer");
        RecyclerView results = picker.findViewById(R.id.rv_search);
        // Results arrive asynchronously, and exactly one product matches the query.
        AppRule.idleUntil(() -> count(results) == 1);
        assertTrue(((TextView) picker.findViewById(R.id.tv_result)).getText().toString().contains("glow moisturizer"));

        // The row has to be laid out before its view holder exists to click. The tap finishes the
        // picker with the product as a Parcelable extra.
        laidOut(picker, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ProductListItem picked = shadow.getResultIntent().getParcelableExtra("product");
        // The one match is the product with id 1.
        assertEquals(Long.valueOf(1), picked.id);
    }

    @Test
    public void productSearchWithoutMatchShowsTheEmptyState() {
        Intent intent = new Intent(Application.getAppContext(), SearchProductActivity.class).putExtra(SearchProductActivity.KEY_SEARCH_FOR, SearchProductActivity.FOR_PHOTO);
        SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();

        search(picker, "zzzz");
        // With no match, the empty-state container becomes visible and the list has no items.
        AppRule.idleUntil(() -> picker.findViewById(R.id.fl_empty_result_container).getVisibility() == View.VISIBLE);
        assertEquals(0, count(picker.findViewById(R.id.rv_search)));
        // a product shown only in the US and Canada is not offered to a user of another country
        search(picker, "crisps");
        // The empty state has to be visible again after this second query.
        AppRule.idleUntil(() -> picker.findViewById(R.id.fl_empty_result_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void brandPickerReturnsTheSeededBrand() {
        // The brand picker is opened with a bare intent and no extras.
        SearchBrandActivity picker = Robolectric.buildActivity(SearchBrandActivity.class, new Intent(Application.getAppContext(), SearchBrandActivity.class)).setup().get();
        search(picker, "glow");
        // Exactly one brand matches "glow".
        AppRule.idleUntil(() -> count(picker.findViewById(R.id.rv_search)) == 1);

        laidOut(picker, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Brand picked = shadowOf(picker).getResultIntent().getParcelableExtra("brand");
        // The brand comes back under the "brand" key, and the match is id 1.
        assertEquals(Long.valueOf(1), picked.id);
    }

    @Test
    public void retailerPickerListsTheMatchingStoresAndReturnsThePick() {
        Intent intent = new Intent(Application.getAppContext(), SearchRetailerBrandActivity.class).putExtra("review_id", 1L);
        SearchRetailerBrandActivity picker = Robolectric.buildActivity(SearchRetailerBrandActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_input)).setText("crunch");
        AppRule.idleUntil(() -> count(picker.findViewById(R.id.rv_search)) == 1);
        // The picker is still open before any pick is made.
        assertTrue(!picker.isFinishing());

        laidOut(picker, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The confirm button is found by its visible label anywhere in the window, not by id.
        withText(picker.getWindow().getDecorView(), picker.getString(R.string.next_cap)).performClick();
        assertTrue(picker.isFinishing());
        // The retailer comes back as an int extra. 0 is the default when the key is absent, so 2
        // shows that a real pick was returned.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("retailer_id", 0));
    }

    @Test
    public void snapsProductSearchListsTheServersResultsAndReturnsThePick() {
        SnapsSearchActivity snaps = Robolectric.buildActivity(SnapsSearchActivity.class, new Intent(Application.getAppContext(), SnapsSearchActivity.class)).setup().get();
        search(snaps, "crisps");
        AppRule.idleUntil(() -> count(snaps.findViewById(R.id.rv_search)) == 1);

        // The tap goes to the card view inside the row, not to the row's root view.
        laidOut(snaps, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_root_container).performClick();
        assertTrue(snaps.isFinishing());
        ProductListItem picked = shadowOf(snaps).getResultIntent().getParcelableExtra("product");
        // Here the match is the product with id 2.
        assertEquals(Long.valueOf(2), picked.id);
    }

    @Test
    public void galleriesTopicsAndHashtagPostsComeFromTheServer() {
        GallerySearchActivity galleries = Robolectric.buildActivity(GallerySearchActivity.class, new Intent(Application.getAppContext(), GallerySearchActivity.class)).setup().get();
        // The hashtag list fills from the server after setup, and at least one entry is needed
        // before the first can be tapped.
        AppRule.idleUntil(() -> count(galleries.findViewById(R.id.rv_hashtags)) >= 1);
        laidOut(galleries, R.id.rv_hashtags).findViewHolderForAdapterPosition(0).itemView.performClick(); // the snack contest's gallery
        // The tap starts ModulesActivity with a Module under MODULE_KEY, and its id has to be 9.
        assertEquals(9, ((Module) com.ixlaza.testing.Screens.started(galleries, ModulesActivity.class).getParcelableExtra("MODULE_KEY")).id);

        AllDiscussionsTopicsActivity topics = Robolectric.buildActivity(AllDiscussionsTopicsActivity.class, new Intent(Application.getAppContext(), AllDiscussionsTopicsActivity.class)).setup().get();
        // Only checks that the topics screen lists at least one module.
        AppRule.idleUntil(() -> count(topics.findViewById(R.id.rv_modules)) >= 1);

        // the hashtag's photos: the header and the one seeded photo tagged #morningroutine
        Intent intent = new Intent(Application.getAppContext(), HashtagSearchActivity.class).putExtra("search_text", "#morningroutine");
        HashtagSearchActivity hashtag = Robolectric.buildActivity(HashtagSearchActivity.class, intent).setup().get();
        // The count of 2 is the header row plus the one tagged photo.
        AppRule.idleUntil(() -> count(hashtag.findViewById(R.id.rv_root_recycler)) == 2);
        assertTrue(com.ixlaza.testing.Screens.byText(hashtag, "#MORNINGROUTINE").isShown()); // the tag is the bar's title
        AppRule.runUntil(() -> hashtag.findViewById(R.id.endless_progress).getVisibility() == View.GONE); // the screen done loading (it asks for the next page at once)
        search(hashtag, "#sunday"); // a second search from the screen's own bar fills the grid again (the post's caption holds the word)
        // The count is again the header plus one post, so the second search replaced the grid's
        // contents rather than adding to them.
        AppRule.idleUntil(() -> count(hashtag.findViewById(R.id.rv_root_recycler)) == 2);
    }

    @Test
    public void moduleProductsAndCategoryArticlesAndListsAreListed() {
        // A Module carrying only its id is enough for the screen to load its products.
        Module module = new Module();
        module.id = 3;
        Intent intent = new Intent(Application.getAppContext(), ProductListActivity.class).putExtra("MODULE_KEY", module);
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // Module 3 yields exactly 3 products.
        AppRule.idleUntil(() -> count(products.findViewById(R.id.rv_items)) == 3);

        intent = new Intent(Application.getAppContext(), CategoryMarketplaceItemsActivity.class)
                .putExtra("categoryListItem", new CategoryListItem(1L, "Beauty")).putExtra("itemType", CategoryMarketplaceItemsActivity.TYPE_ARTICLE);
        CategoryMarketplaceItemsActivity articles = Robolectric.buildActivity(CategoryMarketplaceItemsActivity.class, intent).setup().get();
        // The expected size is read from the server first, so the check follows whatever the seed
        // holds. inCategory > 0 stops the test passing on two empty lists.
        int inCategory = get("marketplace/categories/1/articles").getAsJsonArray("results").size();
        // rv_results is checked for null before counting, since the condition is polled right
        // after setup.
        AppRule.idleUntil(() -> articles.findViewById(R.id.rv_results) != null && inCategory > 0 && count(articles.findViewById(R.id.rv_results)) == inCategory);

        intent = new Intent(Application.getAppContext(), CategoryMarketplaceItemsActivity.class)
                .putExtra("categoryListItem", new CategoryListItem(3L, "Food & Drink")).putExtra("itemType", CategoryMarketplaceItemsActivity.TYPE_LIST);
        CategoryMarketplaceItemsActivity lists = Robolectric.buildActivity(CategoryMarketplaceItemsActivity.class, intent).setup().get();
        // The same pattern as the articles above, for the category's product lists.
        int listsInCategory = get("marketplace/categories/3/product_lists").getAsJsonArray("results").size();
        AppRule.idleUntil(() -> lists.findViewById(R.id.rv_results) != null && listsInCategory > 0 && count(lists.findViewById(R.id.rv_results)) == listsInCategory);
    }

    @Test
    public void articlesModuleListsItsArticles() {
        Module module = new Module();
        module.id = 4;
        Intent intent = new Intent(Application.getAppContext(), ModuleArticlesTabsActivity.class).putExtra("MODULE_KEY", module);
        ModuleArticlesTabsActivity articles = Robolectric.buildActivity(ModuleArticlesTabsActivity.class, intent).setup().get();
        // Module 4 lists exactly one article.
        AppRule.idleUntil(() -> count(articles.findViewById(R.id.rv_items)) == 1);
    }

    @Test
    public void categoryFilterOffersTheServersCategoriesAndReturnsThePick() {
        Intent intent = new Intent(Application.getAppContext(), CategoryFilterActivity.class).putExtra(CategoryFilterActivity.CATEGORY_KEY, "Beauty");
        CategoryFilterActivity filter = Robolectric.buildActivity(CategoryFilterActivity.class, intent).setup().get();
        // The categories load after setup, and any nonzero count is enough to tap the first.
        AppRule.idleUntil(() -> count(filter.findViewById(R.id.rv_categories)) > 0);

        // The click goes to the row's category text view, and its text is kept for the check
        // below.
        TextView row = laidOut(filter, R.id.rv_categories).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category);
        row.performClick();
        assertTrue(filter.isFinishing());
        CategoryListItem picked = shadowOf(filter).getResultIntent().getParcelableExtra(CategoryFilterActivity.CATEGORY_KEY);
        // The returned category's name has to equal the text on the tapped row.
        assertEquals(row.getText().toString(), picked.name);
    }

    /** The recommended label needs no list: tapped while the categories can't be had, it is still the pick. */
    @Test
    public void categoryFilterReturnsRecommendedWithoutTheCategories() {
        // The server is stopped before the screen is built, so the category load can only fail.
        app.server.stop();
        Intent intent = new Intent(Application.getAppContext(), CategoryFilterActivity.class).putExtra(CategoryFilterActivity.CATEGORY_KEY, "Beauty");
        CategoryFilterActivity filter = Robolectric.buildActivity(CategoryFilterActivity.class, intent).setup().get();
        filter.findViewById(R.id.tv_recommended).performClick();
        // The finish is waited for rather than asserted at once, so pending main-loop work runs
        // first.
        AppRule.idleUntil(filter::isFinishing);
        CategoryListItem picked = shadowOf(filter).getResultIntent().getParcelableExtra(CategoryFilterActivity.CATEGORY_KEY);
        // The returned name is the app's recommended string itself.
        assertEquals(filter.getString(R.string.recommended), picked.name);
    }

    @Test
    public void photoContestPostsAndHashtagPhotosComeFromTheServer() {
        // Opens contest module 9 with media 2 in focus, under the activity's own extra keys. At
        // least one post has to load.
        Intent intent = new Intent(Application.getAppContext(), PhotoContestPostsActivity.class).putExtra("moduldeId", 9L).putExtra("focusedMediaId", 2L).putExtra("contestTitle", "Snack photo contest");
        PhotoContestPostsActivity posts = Robolectric.buildActivity(PhotoContestPostsActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> count(posts.findViewById(R.id.rv_medias)) >= 1);

        intent = new Intent(Application.getAppContext(), PhotoContestHashtagActivity.class).putExtra("hashtag", "#morningroutine");
        PhotoContestHashtagActivity hashtag = Robolectric.buildActivity(PhotoContestHashtagActivity.class, intent).setup().get();
        // The hashtag screen has to list at least one photo.
        AppRule.idleUntil(() -> count(hashtag.findViewById(R.id.rv_container)) >= 1);
    }

    /** A hashtag of 13 photos (the seed's 2 and 11 more): scrolled to the bottom, the second page's 3 rows are laid out under the first 10. */
    @Test
    public void hashtagPhotosSecondPageIsLaidOut() {
        // Each photo carries the tag in its text and gets its own timestamp built from i as a
        // two-digit day, so no two of them share a time.
        for (int i = 1; i <= 11; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("type", "photo");
            photo.addProperty("text", "Walk " + i + " #morningroutine");
            photo.addProperty("timestamp", String.format("2026-10-%02dT08:00:00Z", i));
            photo.addProperty("author_ref", "users/3");
            // Inserted before the activity starts, so its first load already sees every tagged
            // photo.
            app.store().insert("media", photo);
        }
        Intent intent = new Intent(Application.getAppContext(), PhotoContestHashtagActivity.class).putExtra("hashtag", "#morningroutine");
        PhotoContestHashtagActivity hashtag = Robolectric.buildActivity(PhotoContestHashtagActivity.class, intent).setup().get();
        // Counts child views, not adapter items: 10 children means the first page is laid out on
        // screen.
        AppRule.runUntil(() -> hashtag.rvContainer.getChildCount() == 10); // the first page, laid out
        // Scrolling the outer scroll container to its bottom is what brings in the next page.
        hashtag.rootScrollContainer.fullScroll(View.FOCUS_DOWN);
        // 13 adapter items means the second page's 3 photos have been added.
        AppRule.runUntil(() -> count(hashtag.rvContainer) == 13); // the second page is in
        // An always-true condition just lets pending frames run once.
        AppRule.runUntil(() -> true); // its frames
        // 13 child views means the second page's rows were laid out as well, not only added to the
        // adapter.
        assertEquals(13, hashtag.rvContainer.getChildCount());
    }

    /** The hashtag photos page names the number of tagged photos (the seed has 2 #morningroutine photos); a photo of a longer tag that starts with it is not one. */
    @Test
    public void hashtagPhotosPageCountsItsPhotos() {
        JsonObject longer = new JsonObject();
        longer.addProperty("type", "photo");
        // The tag here is the searched tag followed by an extra letter, so a match on the prefix
        // alone would count it.
        longer.addProperty("text", "Leftovers #morningroutines");
        longer.addProperty("timestamp", "2026-10-01T08:00:00Z");
        longer.addProperty("author_ref", "users/3");
        app.store().insert("media", longer);
        Intent intent = new Intent(Application.getAppContext(), PhotoContestHashtagActivity.class).putExtra("hashtag", "#morningroutine");
        PhotoContestHashtagActivity hashtag = Robolectric.buildActivity(PhotoContestHashtagActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> count(hashtag.rvContainer) > 0);
        // A prefix match would show 3 here.
        assertEquals("2 posts", hashtag.hashtagCount.getText().toString());
    }

    @Test
    public void userTagDialogFindsUsersAndHandsBackThePick() {
        // The dialog needs a host activity's fragment manager, and SearchQuestionActivity serves
        // only as that host.
        SearchQuestionActivity host = Robolectric.buildActivity(SearchQuestionActivity.class, new Intent(Application.getAppContext(), SearchQuestionActivity.class)).setup().get();
        UserTagDialogFragment dialog = UserTagDialogFragment.newInstance(new Rect(0, 0, 100, 100));
        // A one-element array lets the anonymous listener write the tagged author back, since an
        // inner class can only capture effectively final locals.
        Author[] tagged = new Author[1];
        dialog.setUserTagListener(new UserTagDialogFragment.UserTagListener() {
            @Override
            public void onDialogVisible() {
            }

            @Override
            public void onDialogDismiss() {
            }

            @Override
            public void onUserTagged(Author author) {
                tagged[0] = author;
            }
        });
        dialog.show(host.getSupportFragmentManager(), "userTag");
        // Idling runs the pending fragment transaction, so the dialog's view exists before
        // searchUser is called.
        shadowOf(Looper.getMainLooper()).idle();
        // searchUser is called directly instead of typing into the dialog.
        dialog.searchUser("jane");
        AppRule.idleUntil(() -> count(dialog.getView().findViewById(R.id.rv_users)) == 1);

        // The list has to be laid out before its first row can be tapped. The tap reaches the test
        // through onUserTagged.
        laidOut((RecyclerView) dialog.getView().findViewById(R.id.rv_users)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("jane", tagged[0].username);
    }

    /** A tag search without match, after one that found a user, no longer offers that user. */
    @Test
    public void userTagSearchWithoutMatchClearsTheEarlierResults() {
        SearchQuestionActivity host = Robolectric.buildActivity(SearchQuestionActivity.class, new Intent(Application.getAppContext(), SearchQuestionActivity.class)).setup().get();
        UserTagDialogFragment dialog = UserTagDialogFragment.newInstance(new Rect(0, 0, 100, 100));
        // The listener does nothing here, since this test only watches the list.
        dialog.setUserTagListener(new UserTagDialogFragment.UserTagListener() {
            @Override
            public void onDialogVisible() {
            }

            @Override
            public void onDialogDismiss() {
            }

            @Override
            public void onUserTagged(Author author) {
            }
        });
        dialog.show(host.getSupportFragmentManager(), "userTag");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.searchUser("jane");
        // The first search has to find one user, so the later empty list shows the results were
        // cleared rather than never filled.
        AppRule.idleUntil(() -> count(dialog.getView().findViewById(R.id.rv_users)) == 1);

        dialog.searchUser("zzzz");
        // A query with no match has to bring the count down to 0.
        AppRule.idleUntil(() -> count(dialog.getView().findViewById(R.id.rv_users)) == 0);
    }

    @Test
    public void discussionTopicListsItsQuestionsAndFollowIsKeptByTheServer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://discussions/1"));
        DiscussionModuleActivity topic = Robolectric.buildActivity(DiscussionModuleActivity.class, link).setup().get();
        // Questions may land in either list, so the sum of both is awaited.
        AppRule.idleUntil(() -> count(topic.findViewById(R.id.rv_top)) + count(topic.findViewById(R.id.rv_all_discussions)) > 0);

        topic.findViewById(R.id.ll_subscribe_button).performClick();
        // Polls the server's module record until following is true, so the follow request is known
        // to have landed.
        AppRule.idleUntil(() -> get("marketplace/modules/1").get("following").getAsBoolean());
        // One follow gives a subscriber count of 1.
        assertEquals("1", ((TextView) topic.findViewById(R.id.tv_total_subscriber_count)).getText().toString());

        // opened again, the topic counts its one subscriber as the tap did
        DiscussionModuleActivity again = Robolectric.buildActivity(DiscussionModuleActivity.class, link).setup().get();
        AppRule.idleUntil(() -> count(again.findViewById(R.id.rv_top)) + count(again.findViewById(R.id.rv_all_discussions)) > 0);
        // The freshly opened screen shows 1 as well, so the count matches what the server holds
        // and not only the tap's update on the first screen.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_total_subscriber_count)).getText().toString());
    }

    /** A question started in a topic, posted and its topic chosen, is listed when the topic is opened again. */
    @Test
    public void questionStartedInATopicIsListedInIt() {
        DiscussionModuleActivity topic = com.ixlaza.testing.Screens.openLink("ixlaza://discussions/1");
        // The topic's list has to be loaded before the start button is tapped.
        AppRule.idleUntil(() -> count(topic.rvAllDiscussions) > 0);
        topic.findViewById(R.id.b_start_discussion).performClick();
        // The question screen is built from the intent the topic started, so it gets whatever
        // extras the topic put in.
        WriteQuestionActivity ask = com.ixlaza.testing.Screens.start(WriteQuestionActivity.class, com.ixlaza.testing.Screens.started(topic, WriteQuestionActivity.class));
        ask.questionInput.setText("Which toner do you use after a peel?");
        // Posting asks for a topic by starting ChooseQuestionTopicActivity, whose intent is taken
        // next.
        ask.postButton.performClick();
        Intent topics = com.ixlaza.testing.Screens.started(ask, ChooseQuestionTopicActivity.class);
        // The topic choice is handed back as if the topic picker had returned category 3 with
        // RESULT_OK.
        shadowOf(ask).receiveResult(topics, Activity.RESULT_OK, new Intent().putExtra("categoryId", 3L));

        DiscussionModuleActivity again = com.ixlaza.testing.Screens.openLink("ixlaza://discussions/1");
        // Waits until a row with the question text exists in the reopened topic's list.
        AppRule.runUntil(() -> com.ixlaza.testing.Screens.byText(again.rvAllDiscussions, "Which toner do you use after a peel?") != null);
    }

    /** A search in a topic with 13 matching questions: scrolled to the bottom, the list lays out the second page's rows too. */
    @Test
    public void discussionTopicSearchLaysOutItsSecondPage() {
        // 13 questions in module 1, all holding the word serum, are more than the first page of 10
        // awaited below.
        for (int i = 1; i <= 13; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("text", "Serum question " + i);
            q.addProperty("timestamp", String.format("2026-10-%02dT10:15:00Z", i));
            q.addProperty("author_ref", "users/2");
            q.addProperty("discover_module_id", 1);
            app.store().insert("questions", q);
        }
        DiscussionModuleActivity topic = com.ixlaza.testing.Screens.openLink("ixlaza://discussions/1");
        AppRule.idleUntil(() -> count(topic.rvAllDiscussions) > 0);
        // the keyboard that a tap in the search box brings up covers the screen's lower half, and the window is laid out anew
        Display display = ShadowDisplay.getDefaultDisplay();
        // The full height is saved so the handler can restore it when the keyboard hides.
        int height = display.getHeight();
        // Robolectric calls this handler when the app shows or hides the soft keyboard. Halving
        // the display height and requesting a layout imitates a window that the keyboard resizes.
        shadowOf((InputMethodManager) topic.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(shown -> {
            shadowOf(display).setHeight(shown ? height / 2 : height);
            topic.getWindow().getDecorView().requestLayout();
        });
        long t = SystemClock.uptimeMillis();
        // A down and up touch pair with the same time stand in for a tap in the box, in place of
        // performClick.
        topic.etSearchInput.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        topic.etSearchInput.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // The discussion header is hidden once the search box is in use.
        AppRule.runUntil(() -> !topic.llDiscussionHeaderContainer.isShown());
        topic.etSearchInput.setText("serum");
        // The first page holds 10 of the 13 matches.
        AppRule.runUntil(() -> count(topic.rvTop) == 10);
        topic.svRootScrollContainer.fullScroll(View.FOCUS_DOWN);
        // Also waits until no layout is pending, so the child count below comes from a finished
        // layout.
        AppRule.runUntil(() -> count(topic.rvTop) == 13 && !topic.rvTop.isLayoutRequested());
        // 13 child views means the second page's 3 rows are laid out, not only counted.
        assertEquals(13, topic.rvTop.getChildCount());
    }

    @Test
    public void moduleLinkOpensTheFragmentOfTheModulesType() {
        // seeded modules 6 (product lists), 8 (discussions) and 9 (photo contest)
        String[][] fragmentOfModule = {{"6", "ModuleListsFragment"}, {"8", "ModuleDiscussionsFragment"}, {"9", "PhotoContestModuleFragment"}};
        // Each pair holds a module id and the simple class name of the fragment expected in
        // v_module_container.
        for (String[] expected : fragmentOfModule) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://modules/" + expected[0]));
            ModulesActivity modules = Robolectric.buildActivity(ModulesActivity.class, link).setup().get();
            // A new activity is built for each module, and its fragment is polled for, since it is
            // not present right after setup.
            AppRule.idleUntil(() -> modules.getSupportFragmentManager().findFragmentById(R.id.v_module_container) != null);
            assertEquals(expected[1], modules.getSupportFragmentManager().findFragmentById(R.id.v_module_container).getClass().getSimpleName());
        }
    }

    /** A photo contest without featured products shows no sponsored row of placeholder products. */
    @Test
    public void aPhotoContestWithoutFeaturedProductsShowsNoSponsoredRow() {
        ModulesActivity contest = Robolectric.buildActivity(ModulesActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ixlaza://modules/9"))).setup().get();
        // The sponsored container is polled for until it exists, and it must then be GONE.
        AppRule.idleUntil(() -> contest.findViewById(R.id.ll_sponsored_container) != null);
        assertEquals(View.GONE, contest.findViewById(R.id.ll_sponsored_container).getVisibility());
    }

    @Test
    public void categoryPageShowsTheCategoryFromTheServer() {
        Intent intent = new Intent(Application.getAppContext(), CategoryDetailActivity.class).putExtra("category_id", "1");
        CategoryDetailActivity category = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        // contentEquals compares against the TextView's CharSequence, which need not be a String,
        // so it works where String.equals could not.
        AppRule.idleUntil(() -> "Beauty".contentEquals(((TextView) category.findViewById(R.id.tv_category_name)).getText()));
    }

    @Test
    public void livestreamCommentAndLikeReachTheServer() {
        Intent intent = new Intent(Application.getAppContext(), LivestreamVideoActivity.class).putExtra("livestreamId", 1L);
        LivestreamVideoActivity live = Robolectric.buildActivity(LivestreamVideoActivity.class, intent).setup().get();
        readyPlayer(live);
        // The seeded comments load once the player is ready, and at least one is awaited.
        AppRule.idleUntil(() -> count(live.findViewById(R.id.rv_comments)) >= 1);

        ((EditText) live.findViewById(R.id.et_comment)).setText("Great show tonight");
        live.findViewById(R.id.tv_post_comment_button).performClick();
        // ButterKnife takes one click per main-loop pass
        shadowOf(Looper.getMainLooper()).idle();
        // The like is tapped on a later pass of the main loop than the comment.
        live.findViewById(R.id.ll_like_container).performClick();
        // Both requests are awaited on the server: one like, and two comments, the one already
        // listed plus this one.
        AppRule.idleUntil(() -> get("marketplace/livestreams/1").get("like_count").getAsInt() == 1
                && get("marketplace/livestreams/1/comments").getAsJsonArray("results").size() == 2);
        // The new comment is first in the server's results, so the list comes newest first.
        assertEquals("Great show tonight", get("marketplace/livestreams/1/comments").getAsJsonArray("results").get(0).getAsJsonObject().get("text").getAsString());
        assertTrue(get("marketplace/livestreams/1").get("user_liked").getAsBoolean());
    }

    /**
     * The player starts on the device's connectivity broadcast; its web page (the YouTube IFrame API, which a test
     * can't load) then reports through the player's bridge that it is ready, and the screen loads its comments.
     */
    private static void readyPlayer(LivestreamVideoActivity live) {
        live.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An always-true condition only drains pending main-loop work once.
        AppRule.idleUntil(() -> true);
        // The player's WebView is found inside yt_player, and its registered JavaScript interface
        // is taken from the shadow, so the page's callbacks can be called directly.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webPlayer(live.findViewById(R.id.yt_player))).getJavascriptInterface("YouTubePlayerBridge");
        // The API-ready call comes first and the player-ready call second, with the main loop
        // drained between them.
        bridge.sendYouTubeIFrameAPIReady();
        AppRule.idleUntil(() -> true);
        bridge.sendReady();
    }

    /** Counts the failed comment-page loads the app posts on its event bus. */
    public static class CommentFailures {
        /**
         * Public so that the tests' wait conditions can read it.
         */
        public int count;

        public void onEvent(com.ixlaza.api.ApiEvents.CommentsLoadFailedEvent event) {
            // Each failed comment load adds one.
            count++;
        }
    }

    /** Offline, the livestream's first comment page is asked again after the polling interval, not at once over and over. */
    @Test
    public void livestreamCommentsThatFailToLoadAreAskedAgainAfterAWait() {
        Intent intent = new Intent(Application.getAppContext(), LivestreamVideoActivity.class).putExtra("livestreamId", 1L);
        LivestreamVideoActivity live = Robolectric.buildActivity(LivestreamVideoActivity.class, intent).setup().get();
        // The livestream itself loads while the server is still up, so only the comment requests
        // fail after the stop.
        AppRule.idleUntil(() -> live.livestream != null);
        app.server.stop();
        CommentFailures failures = new CommentFailures();
        // Registered before the player is made ready, so the first failed load is counted.
        Application.getEventBus().register(failures);
        readyPlayer(live);
        AppRule.idleUntil(() -> failures.count >= 1);
        long second = System.currentTimeMillis() + 1000;
        AppRule.idleUntil(() -> System.currentTimeMillis() > second); // the looper's clock stands still
        // One real second has passed with a single failure, so the retry did not fire at once.
        assertEquals(1, failures.count);
        // A second failure shows that the load is asked again after the wait.
        AppRule.runUntil(() -> failures.count == 2);
    }

    /** A livestream link whose path is no number opens the latest livestream. */
    @Test
    public void livestreamLinkWithoutANumberOpensTheLatestLivestream() {
        LivestreamVideoActivity live = com.ixlaza.testing.Screens.openLink("reviewly://livestreams/tonight");
        // The latest livestream is the one with id 1.
        AppRule.idleUntil(() -> live.livestream != null && live.livestream.id == 1L);
    }

    /** A link to a module the server doesn't have shows the error. */
    @Test
    public void moduleLinkToAMissingModuleShowsTheError() {
        // The opened screen is not used. Only the error dialog is awaited.
        com.ixlaza.testing.Screens.openLink("reviewly://modules/999");
        AppRule.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search for the first WebView under v, returning null when there is none.
     */
    private static WebView webPlayer(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webPlayer(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. v is checked
     * before its children, and null is returned when nothing matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = withText(((ViewGroup) v).getChildAt(i), text);
                if (w != null) return w;
            }
        return null;
    }

    /** What the server holds: GET api/v3.0/PATH as the signed-in user. */
    private JsonObject get(String path) {
        // This class does not extend ProfileTestBase, so it reads server state through Screens.get
        // with its own rule.
        return com.ixlaza.testing.Screens.get(app, path);
    }
}
