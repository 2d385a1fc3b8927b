/*
 * Drives the search screens under Robolectric against the stub server and checks which product
 * names, suggestions, reviews and questions appear on screen. It also parses a few search-hit
 * pages from JSON to check how they convert and parcel. Before each test the setup step signs in
 * the demo account and points searching at the stub server. The screen tests share helpers:
 * productTab finds the product-results fragment's view, productResults takes its list, shown reads
 * each row's name, and chooseInFilterPanel works through the filter panel before the list is read
 * again.
 */
package com.ixlaza.ui.activity;

import static com.ixlaza.testing.Screens.byText;
import static com.ixlaza.testing.Screens.parcelled;
import static com.ixlaza.testing.Screens.search;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.algolia.advice.AlgoliaAdviceResponse;
import com.ixlaza.model.algolia.answer.AlgoliaAnswerResponse;
import com.ixlaza.model.algolia.live_search.AlgoliaLiveSearchResponse;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.search.TrendingSearch;
import com.ixlaza.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.ArrayList;
import java.util.Collections;


/** The universal search with its result tabs and the question search, through the Algolia client against the stub server's index records. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * A new rule for each test. Besides the setup calls, the review test uses it to seed a record
     * through its store().
     */
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void pointSearchAtTheStubServer() {
        // Runs before every test, so each screen built below starts signed in and searching the
        // stub server's records.
        app.loginDemo();
        app.searchOnStubServer();
    }

    /**
     * Gives zero when no adapter is set yet. This lets idle-wait conditions poll a list before the
     * screen has bound one, without failing on a null adapter.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void universalSearchListsTheSeededProductOrTheEmptyState() {
        // The starting text travels in the intent extra, so the screen searches as soon as it is
        // created, with no typing.
        Intent intent = new Intent(Application.getAppContext(), InitialSearchActivity.class).putExtra(InitialSearchActivity.ARG_SEARCH_TEXT, "glow");
        InitialSearchActivity search = Robolectric.buildActivity(InitialSearchActivity.class, intent).setup().get();
        // idleUntil re-checks the condition while the looper runs. Comparing with a one-item list
        // also proves that no other product was listed.
        AppRule.idleUntil(() -> shown(productResults(search)).equals(Collections.singletonList("Daily Glow Moisturizer")));

        // A query that matches no record must replace the list with the empty-result container.
        search(search, "zzzz");
        AppRule.idleUntil(() -> search.findViewById(R.id.fl_empty_result_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void typingShowsTheMatchingQuerySuggestions() {
        // An empty starting text, so the suggestion list reflects only the text typed next.
        Intent intent = new Intent(Application.getAppContext(), InitialSearchActivity.class).putExtra(InitialSearchActivity.ARG_SEARCH_TEXT, "");
        InitialSearchActivity search = Robolectric.buildActivity(InitialSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("moist");
        // The list must be both visible and exactly one row long, so the typed prefix has to match
        // a single suggestion record.
        AppRule.idleUntil(() -> search.findViewById(R.id.rv_trending_searches).getVisibility() == View.VISIBLE
                && count(search.findViewById(R.id.rv_trending_searches)) == 1);
    }

    @Test
    public void aSearchWithTwoHitsShowsBothAndABrandFilterNarrowsThem() {
        // "s" finds the moisturizer (Skin Care) and the surface spray
        Intent intent = new Intent(Application.getAppContext(), InitialSearchActivity.class).putExtra(InitialSearchActivity.ARG_SEARCH_TEXT, "s");
        // The text "s" matches two records, so both must be listed.
        InitialSearchActivity search = Robolectric.buildActivity(InitialSearchActivity.class, intent).setup().get();
        // The comparison is order-sensitive, so the two rows must come in this order.
        AppRule.idleUntil(() -> shown(productResults(search)).equals(java.util.Arrays.asList("Daily Glow Moisturizer", "Lemon Surface Spray")));

        // the products tab's filter button opens the panel; a brand picked there narrows the results
        chooseInFilterPanel(search, productTab(search).findViewById(R.id.iv_filter), R.id.fl_brand_button, "Glow Labs", R.id.tv_selected_brand);
        // Once the brand is chosen, only the product of that brand may remain.
        AppRule.idleUntil(() -> shown(productResults(search)).equals(Collections.singletonList("Daily Glow Moisturizer")));
    }

    /** The product names of the result rows, scrolling down the list row by row (the brand/category header is the first). */
    private static java.util.List<String> shown(RecyclerView rv) {
        // Header rows have no product-name view, so a list with a header and two products gives a
        // count of three but only two names.
        java.util.List<String> names = new ArrayList<>();
        // The null check lets productResults' null (no tab view yet) read as an empty list. The
        // count is re-read on each pass.
        for (int i = 0; rv != null && i < count(rv); i++) {
            // Only rows near the viewport have view holders. Each position is therefore scrolled
            // to, and the main looper idled to lay it out, before its holder is requested.
            rv.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // A row with no holder or no name view is skipped rather than recorded.
            TextView name = row == null ? null : row.itemView.findViewById(R.id.tv_product_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Passes on null when the fragment has no view yet, which shown and the idle waits treat as
     * "not yet".
     */
    private static RecyclerView productResults(androidx.fragment.app.FragmentActivity search) {
        View tab = productTab(search);
        return tab == null ? null : tab.findViewById(R.id.rv_results);
    }

    /**
     * Scans the fragments held by the activity's manager and returns the view of the first
     * product-result fragment that has one, or null otherwise.
     */
    private static View productTab(androidx.fragment.app.FragmentActivity search) {
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments())
            if (f instanceof com.ixlaza.ui.fragment.SearchProductResultFragment && f.getView() != null) return f.getView();
        return null;
    }

    @Test
    public void searchInsideABrandListsItsProducts() {
        // A brand with only id and name, parsed with the app's Gson and passed in the intent as
        // the screen expects.
        BrandDetail brand = Application.getGson().fromJson("{\"id\": 1, \"name\": \"Glow Labs\"}", BrandDetail.class);
        Intent intent = new Intent(Application.getAppContext(), BrandRelatedSearchActivity.class)
                .putExtra("brandDetail", brand).putExtra("itemType", 999999).putExtra("lastSearchText", "moisturizer");
        // lastSearchText pre-fills the query, so the brand-scoped search runs on creation.
        BrandRelatedSearchActivity related = Robolectric.buildActivity(BrandRelatedSearchActivity.class, intent).setup().get();
        AppRule.idleUntil(() -> shown(productResults(related)).equals(Collections.singletonList("Daily Glow Moisturizer")));
    }

    /** "Most Recent", picked with the sort control of a brand's reviews, lists the newest review first. */
    @Test
    public void mostRecentListsABrandsNewestReviewFirst() {
        // This added record brings the brand's list to the two rows the test waits for.
        app.store().insert("reviews", com.google.gson.JsonParser.parseString("{\"timestamp\": \"2026-12-01T09:00:00Z\", \"title\": \"Good with milk\", \"text\": \"Crunchy clusters, not too sweet.\","
                + " \"stars\": 4.0, \"author_ref\": \"users/3\", \"product_ref\": \"products/6\", \"like_count\": 0, \"comment_count\": 0}").getAsJsonObject());
        BrandDetail brand = Application.getGson().fromJson("{\"id\": 2, \"name\": \"Crunchy Co\"}", BrandDetail.class);
        Intent intent = new Intent(Application.getAppContext(), BrandRelatedSearchActivity.class).putExtra("brandDetail", brand).putExtra("itemType", 9);
        BrandRelatedSearchActivity related = Robolectric.buildActivity(BrandRelatedSearchActivity.class, intent).setup().get();
        // The same list instance is polled before and after sorting.
        RecyclerView rows = related.findViewById(R.id.rv_results);
        // Sorting is tried only once both rows are bound.
        AppRule.idleUntil(() -> count(rows) == 2);

        chooseInFilterPanel(related, related.findViewById(R.id.iv_filter), R.id.fl_sortby_button, "Most Recent", R.id.tv_selected_sort);
        // The count must stay at two while both positions show the expected authors, so the wait
        // lasts until the re-sorted page has replaced the old one.
        AppRule.idleUntil(() -> count(rows) == 2 && "Sam O.".equals(author(rows, 0)) && "Jane R.".equals(author(rows, 1)));
    }

    /** Through the filter panel: its button, a sub-filter's button, the choice, then Done on both once the choice shows as selected. */
    private static void chooseInFilterPanel(Activity screen, View filterButton, int subFilterButton, String choice, int selectedLabel) {
        // The panel and its sub-filter buttons appear only after the filter button is handled, so
        // each step waits for the view it needs next.
        filterButton.performClick();
        AppRule.idleUntil(() -> screen.findViewById(subFilterButton) != null);
        screen.findViewById(subFilterButton).performClick();
        View panel = screen.findViewById(R.id.fl_filter_fragment_container);
        // The choices load asynchronously, so the wait is for the choice's text to be present
        // inside the panel.
        AppRule.idleUntil(() -> byText(panel, choice) != null);
        ((View) byText(panel, choice).getParent().getParent()).performClick();
        // The sub-filter's Done is pressed first. The main Done is pressed only once the selected
        // label shows the choice, so the results are requested with it applied.
        screen.findViewById(R.id.tv_done_sub_filter).performClick();
        AppRule.idleUntil(() -> ((TextView) screen.findViewById(selectedLabel)).getText().toString().equals(choice));
        screen.findViewById(R.id.tv_done).performClick();
    }

    /**
     * Scrolls and idles the same way shown does. It returns null while the row has no holder,
     * which the caller's wait treats as not matching yet.
     */
    private static String author(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.author_name)).getText().toString();
    }

    @Test
    public void questionSearchListsTheMatchingQuestion() {
        // Started with a plain intent and no extras, so the list stays empty until text is typed.
        SearchQuestionActivity questions = Robolectric.buildActivity(SearchQuestionActivity.class, new Intent(Application.getAppContext(), SearchQuestionActivity.class)).setup().get();
        // the screen searches as the text changes (pressing search too soon would ask for the same page twice)
        ((EditText) questions.findViewById(R.id.et_search)).setText("oily skin");
        RecyclerView rows = questions.findViewById(R.id.rv_search);
        // Exactly one question must match the typed text.
        AppRule.idleUntil(() -> count(rows) == 1);
        // the row binds its title from R.string.discussion_title, its markers filled with the author and the product
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertEquals("Sam O. started a discussion in Daily Glow Moisturizer",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_author_name)).getText().toString());
    }

    /** A question hit whose category names repeat one keeps each later category with its own id. */
    @Test
    public void aQuestionHitWithARepeatedCategoryNameKeepsTheIdsOfTheOthers() {
        // Names [Beauty, Beauty, Skin Care] come with ids [1, 1, 2]. The repeated name is dropped,
        // so index 1 must be Skin Care carrying id 2, not the id 1 found at index 1 of the array.
        AlgoliaAdviceResponse page = Application.getGson().fromJson("{\"hits\": [{\"id\": 1, \"_highlightResult\": {\"text\": {\"value\": \"Oily skin?\"}}, "
                + "\"category_names\": [\"Beauty\", \"Beauty\", \"Skin Care\"], \"category_ids\": [1, 1, 2]}]}", AlgoliaAdviceResponse.class);
        QuestionListItem question = page.hits.get(0).convertToListItem();
        assertEquals("Skin Care", question.categories.get(1).name);
        assertEquals(Long.valueOf(2), question.categories.get(1).id);
    }

    /** A page of answer hits can be parcelled and keeps its answers. */
    @Test
    public void anAnswerPageIsParcelledWithItsAnswers() {
        // parcelled writes the page to a parcel and reads it back through the CREATOR. The first
        // hit's text must survive the round trip.
        AlgoliaAnswerResponse page = Application.getGson().fromJson("{\"hits\": [{\"question_id\": 1, \"text\": \"Yes, it works.\"}]}", AlgoliaAnswerResponse.class);
        assertEquals("Yes, it works.", parcelled(page, AlgoliaAnswerResponse.CREATOR).hits.get(0).text);
    }

    /** A page of live-search suggestions can be parcelled and keeps each suggestion's title and category. */
    @Test
    public void aLiveSearchPageIsParcelledWithItsSuggestions() {
        // The suggestion title comes from the highlighted query value, and the category from the
        // first exact-match category name.
        AlgoliaLiveSearchResponse page = Application.getGson().fromJson("{\"hits\": [{\"_highlightResult\": {\"query\": {\"value\": \"glow\"}}, \"prod_marketplace_product\": "
                + "{\"facets\": {\"exact_matches\": {\"category_names_with_parents\": [{\"value\": \"Beauty\"}]}}}}]}", AlgoliaLiveSearchResponse.class);
        // Converted after the parcel round trip, so both fields must have been carried through it.
        TrendingSearch shown = parcelled(page, AlgoliaLiveSearchResponse.CREATOR).hits.get(0).convertToListItem();
        assertEquals("glow", shown.title);
        assertEquals("Beauty", shown.categoryName);
    }
}
