/*
 * Shows question search results in a paged list, fed by one of two paths. In category mode it asks
 * ApiClient2 for cursor-paged questions, and the results come back through QuestionsLoadedEvent on
 * the event bus. Otherwise it runs an Algolia search built from the last search text, the selected
 * filters and the sort index, then sends one multi-query to the answer index to attach an example
 * answer to each question before handing the list to handleSearchResults. Both paths end in
 * addNewQuestions, which creates the adapter and its load-more listener on the first results and
 * later either replaces or appends. The paging state (nextCursor, pageNumber, resultCount) is
 * shared by both paths, cleared by resetItems and carried across recreation through the saved
 * state.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.algolia.advice.AlgoliaAdvice;
import com.ixlaza.model.algolia.advice.AlgoliaAdviceResponse;
import com.ixlaza.model.algolia.answer.AlgoliaAnswer;
import com.ixlaza.model.algolia.answer.AlgoliaAnswerResponse;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.ui.activity.InitialSearchActivity;
import com.ixlaza.ui.adapter.AdviceAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.SearchHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SearchQuestionResultFragment extends SearchResultBaseFragment {

    private AdviceAdapter adviceAdapter;

    private RecyclerView.LayoutManager layoutManager;
    private String lastAlgoliaQueryId;

    public SearchQuestionResultFragment() {
    }

    /**
     * categoryId is passed to Bundle.putLong, which takes a primitive long, so a null categoryId
     * throws NullPointerException when it is unboxed.
     */
    public static SearchQuestionResultFragment newInstance(boolean workForCategoryProducts, Long categoryId) {
        SearchQuestionResultFragment fragment = new SearchQuestionResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("workForCategoryProducts", workForCategoryProducts);
        args.putLong("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click binding to R.id.iv_filter is set up in the generated view binding. The value 1 is
     * the same code this fragment checks against typeCode and getActiveResultType.
     */
    @OnClick
    public void filterClicked() {
        ((InitialSearchActivity) baseActivity).openFilterPanel(1);
    }

    /**
     * Builds the load-more listener that addNewQuestions installs. Paging continues while a cursor
     * exists (category mode) or while the adapter holds fewer items than resultCount (search
     * mode). For example, with resultCount 45 and 40 items shown it fetches the next page; at 45
     * items it stops.
     */
    private EndlessRecyclerViewScrollListener getScrollListener(final RecyclerView.LayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!(SearchQuestionResultFragment.this.nextCursor != null || (resultCount != null && adviceAdapter != null && adviceAdapter.getItemCount() < resultCount))) {
                    return;
                }

                Application.showEndlessProgress();
                // A null argument makes refreshSearch fall back to the last saved search text.
                // That call reads the current pageNumber or nextCursor, so it fetches the next
                // page.
                refreshSearch(null);
            }
        };
    }

    /**
     * Views are touched only while the fragment is attached, since this runs from an async
     * callback. A non-empty list is added and its total is shown with US grouping, so 1234 becomes
     * "1,234" followed by the results string. The adapter also receives the last query id for
     * click analytics. An empty list resets paging and shows 0, but only while result type 1 is
     * active.
     */
    private void handleSearchResults(List<QuestionListItem> questions, int totalCount) {
        if (getActivity() != null && isAdded()) {
            if (questions != null && questions.size() > 0) {
                addNewQuestions(questions);
                resultCount = totalCount;
                resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(totalCount), getString(R.string.results_cap)));
                adviceAdapter.setAlgoliaQueryId(lastAlgoliaQueryId);
            } else if (((InitialSearchActivity) baseActivity).getActiveResultType() == 1) {
                nextCursor = null;
                pageNumber = 0;
                resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. resultCount and nextCursor are restored
        // only when they were saved, so otherwise they stay null. getLong returns 0 when
        // categoryId was never saved.
        if (savedInstanceState != null) {
            workForCategoryProducts = savedInstanceState.getBoolean("workForCategoryProducts", false);
            categoryId = savedInstanceState.getLong("categoryId");
            if (savedInstanceState.containsKey("resultCount")) {
                resultCount = savedInstanceState.getInt("resultCount");
            }
            if (savedInstanceState.containsKey("nextCursor")) {
                nextCursor = savedInstanceState.getString("nextCursor");
            }
        } else if (getArguments() != null) {
            workForCategoryProducts = getArguments().getBoolean("workForCategoryProducts", false);
            categoryId = getArguments().getLong("categoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        // The check keeps a single registration when the view is rebuilt for the same fragment
        // instance.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        vButtonSeperator.setVisibility(View.GONE);

        if (workForCategoryProducts) {
            filterButtonContainer.setVisibility(View.GONE);
            // Category mode fetches the first page at once, with a null cursor and the
            // "-timestamp" sort, unless pages were kept from the previous view.
            if (adviceAdapter == null) {
                ApiClient2.getInstance().getQuestionsByCategory(categoryId, null, "-timestamp");
            }
            appBarLayout.setVisibility(View.GONE);
        }

        // Hides the keyboard on every scroll state change, separately from the load-more listener.
        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AppUtils.hideKeyboard(baseActivity, baseActivity.etSearch);
            }
        });

        changeType.setVisibility(View.GONE);

        // adviceAdapter is non-null here only when a previous view of this same fragment already
        // showed results. The new RecyclerView then gets a fresh layout manager and load-more
        // listener (with the same paging rule as getScrollListener), plus a new adapter built from
        // the kept items.
        if (adviceAdapter != null) {
            layoutManager = new LinearLayoutManager(baseActivity);
            setLoadMoreListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    if (SearchQuestionResultFragment.this.nextCursor == null && (resultCount == null || adviceAdapter == null || adviceAdapter.getItemCount() >= resultCount)) {
                        return;
                    }

                    Application.showEndlessProgress();
                    refreshSearch(null);
                }
            });
            resultsRecycler.setLayoutManager(layoutManager);
            adviceAdapter = new AdviceAdapter(baseActivity, adviceAdapter.getItems());
            resultsRecycler.setAdapter(adviceAdapter);
        }

        // Shows the saved or kept total again, since the rebuilt view starts without it.
        if (resultCount != null) {
            resultCountText.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
        }

        // When waitingForSearch is set, the search runs now that the views are bound.
        if (waitingForSearch) {
            refreshSearch(null);
        }

        return view;
    }

    /**
     * Only filter events with type code 1 are handled. Items and paging are cleared before the new
     * filters are stored, so the next search starts at page 0 with a new adapter.
     */
    public void onEvent(final ApiEvents.FilterAppliedEvent filterAppliedEvent) {
        if (filterAppliedEvent.data.typeCode != 1) {
            return;
        }

        resetItems();
        selectedFilters = filterAppliedEvent.data;
        Application.showShimmeringProgress();
        refreshSearch(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // categoryId is a nullable Long, so it is saved only when set.
        if (categoryId != null) {
            outState.putLong("categoryId", categoryId);
        }
        if (resultCount != null) {
            outState.putInt("resultCount", resultCount);
        }
        if (nextCursor != null) {
            outState.putString("nextCursor", nextCursor);
        }
        outState.putBoolean("workForCategoryProducts", workForCategoryProducts);
    }

    /**
     * Category mode passes nextCursor, where null requests the first page; the results arrive
     * later as QuestionsLoadedEvent. Search mode pages by pageNumber instead.
     */
    @Override
    public void refreshSearch(String searchString) {
        if (workForCategoryProducts) {
            ApiClient2.getInstance().getQuestionsByCategory(categoryId, nextCursor, "-timestamp");
        } else {

            // If the argument and the saved search text are both empty, nothing is requested and
            // no progress indicator is dismissed.
            if (TextUtils.isEmpty(searchString)) {
                searchString = SearchHistory.getLastSearch(baseActivity);
            }

            if (!TextUtils.isEmpty(searchString)) {

                // The filter dot is hidden first and turned on again below only if a sort or a
                // filter applies.
                filteredDotView.setVisibility(View.GONE);

                // Builds the filter expression. For example, categories A and B with hasAnswers
                // set give (category_name:"A" OR category_name:"B") AND answer_count > 0.
                List<String> filters = new ArrayList<>();

                if (selectedFilters.selectedCategories != null) {
                    String categoryFilter = "";
                    String categoryNames = AppUtils.join(selectedFilters.selectedCategories);
                    // The joined category names are split on commas and trimmed, so each part
                    // becomes one OR term.
                    String[] parts = categoryNames.split(",");

                    for (int i = 0; i < parts.length; i++) {
                        if (i != 0)
                            categoryFilter += " OR category_name:\"" + parts[i].trim() + "\"";
                        else categoryFilter += "category_name:\"" + parts[i].trim() + "\"";

                    }

                    filters.add("(" + categoryFilter + ")");
                }

                if (selectedFilters.hasAnswers) {
                    filters.add("answer_count > 0");
                }

                if (selectedFilters.hasPhotos) {
                    filters.add("photo_count > 0");
                }

                // Join filters
                String filterParts = "";
                for (String filter : filters) {
                    // The first filter is added bare and every later one is prefixed with AND.
                    if (filters.indexOf(filter) != 0) {
                        filterParts += " AND " + filter;
                    } else {
                        filterParts += filter;
                    }
                }

                String index = "prod_marketplace_question";
                // A non-empty sort value switches the search to the index "prod_" + that value and
                // also shows the filter dot.
                if (selectedFilters != null && selectedFilters.selectedSortBy != null && !TextUtils.isEmpty(selectedFilters.selectedSortBy.filterValue)) {
                    index = "prod_" + selectedFilters.selectedSortBy.filterValue;
                    filteredDotView.setVisibility(View.VISIBLE);
                }

                if (filterParts.length() > 0) {
                    filteredDotView.setVisibility(View.VISIBLE);
                }

                Index questionsIndex = Application.getAlgoliaClient().getIndex(index);
                // Requests the page given by pageNumber, with 20 hits per page and all facets.
                // Gender falls back to "F" when it is null.
                Query query = new Query(searchString)
                        .setPage(pageNumber)
                        .setFacets("*")
                        .setAnalytics(true)
                        .set("clickAnalytics", true)
                        .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"), "country:" + Application.getSessionId(), "age:" + AppUtils.getCurrentUser().age)
                        .set("clickAnalytics", "true")
                        .setFilters(filterParts)
                        .setHitsPerPage(20);

                // optionalFilters is set only when the session id is non-empty.
                if (!TextUtils.isEmpty(Application.getSessionId())) {
                    query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
                }

                if (!TextUtils.isEmpty(searchString)) {
                    // Marks each space-separated word as optional, so a hit need not contain every
                    // word.
                    query.setOptionalWords(searchString.split(" "));
                }

                // Registers Insights again on every search, for the index being searched.
                Insights.register(getBaseActivity(), "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_INSIGHTS_API_KEY", index, new Insights.Configuration(1000 * 5, 1000 * 5, String.valueOf(AppUtils.getUserId(Application.getCurrentActivity()))));

                // A final copy is needed so the nested callback can use it in each answer query.
                final String finalSearchString = searchString;
                questionsIndex.searchAsync(query, new CompletionHandler() {
                    @Override
                    public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {

                        // A failed load-more keeps the shown results, filters and page number.
                        if (jsonObject == null && pageNumber > 0) {
                            Application.dismissProgressDialog();
                            return;
                        }
                        // Advances on every other completed request, including failed and empty ones.
                        pageNumber++;
                        // A failed first page clears the filters and switches to the empty-result
                        // screen. pageNumber has already moved to 1 by this point.
                        if (jsonObject == null) {
                            selectedFilters = new SelectedFilters();
                            ((InitialSearchActivity) baseActivity).showEmptyResultFragment();
                            return;
                        }

                        final AlgoliaAdviceResponse response = Application.getGson().fromJson(jsonObject.toString(), AlgoliaAdviceResponse.class);

                        // Zero hits is handled the same way as a failed first page.
                        if (response.nbHits == 0) {
                            selectedFilters = new SelectedFilters();
                            ((InitialSearchActivity) baseActivity).showEmptyResultFragment();
                            return;
                        }

                        ((InitialSearchActivity) baseActivity).setFilterCategories(response.facets.category_name);

                        // Transform to results
                        List<QuestionListItem> questions = new ArrayList<>();
                        // A null hits list yields an empty question list rather than an exception.
                        if(response.hits != null) {
                            for (AlgoliaAdvice advice : response.hits) {
                                questions.add(advice.convertToListItem());
                            }
                        }

                        // Stored so that handleSearchResults can pass it to the adapter after the
                        // answer queries finish.
                        lastAlgoliaQueryId = response.queryID;

                        // Fetch example answers index
                        List<IndexQuery> multiQueryList = new ArrayList<>();

                        // The LinkedHashMap keeps the hit order and lets each answer find its
                        // question by id. A duplicate id keeps its first position, but the later
                        // item replaces the stored one.
                        final Map<Long, QuestionListItem> questionList = new LinkedHashMap<>();
                        for (MarketPlaceListItem question : questions) {
                            questionList.put(question.id, (QuestionListItem) question);

                            // Builds one answer query per question: the same search text, limited
                            // to that question's id, returning one hit with a 25-word snippet of
                            // text and no word removal. A question therefore gets an example
                            // answer only when one of its answers matches. For example, 20
                            // questions produce 20 queries in one request.
                            Query answerQuery = new Query(finalSearchString)
                                    .setPage(0)
                                    .setAttributesToRetrieve("question_id", "text")
                                    .setFilters("question_id = " + question.id)
                                    // Highlighting config
                                    .setAttributesToHighlight("text")
                                    .setAttributesToSnippet("text:25")
                                    .setSnippetEllipsisText("...")
                                    .setRestrictSearchableAttributes("text")
                                    .setRemoveWordsIfNoResults(Query.RemoveWordsIfNoResults.NONE)
                                    .setHitsPerPage(1);

                            if (!TextUtils.isEmpty(Application.getSessionId())) {
                                answerQuery.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
                            }

                            IndexQuery mq = new IndexQuery("prod_marketplace_answer", answerQuery);
                            multiQueryList.add(mq);
                        }

                        // The progress indicator is dismissed before parsing. If the request
                        // failed, jsonObject is null and the resulting exception is caught, so the
                        // questions are still shown, just without example answers.
                        Application.getAlgoliaClient().multipleQueriesAsync(multiQueryList, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
                            @Override
                            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                                Application.dismissProgressDialog();
                                try {
                                    List<AlgoliaAnswerResponse> answerResponseList = Application.getGson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<AlgoliaAnswerResponse>>() {
                                    }.getType());
                                    for (AlgoliaAnswerResponse answerResponse : answerResponseList) {
                                        if (answerResponse.hits.size() > 0) {
                                            AlgoliaAnswer answer = answerResponse.hits.get(0);
                                            QuestionListItem question = questionList.get(answer.question_id);

                                            question.exampleAnswerText = answer.text;
                                            // nbHits of the per-question query is the number of
                                            // matching answers, and it is stored as the mention
                                            // count.
                                            question.mentionedInAnswerCount = answerResponse.nbHits;
                                        }
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                // The total shown is nbHits from the question search, not the size
                                // of this page.
                                handleSearchResults(new ArrayList<>(questionList.values()), response.nbHits);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Receives category-mode pages. A null payload only dismisses progress. An empty result clears
     * the cursor, which stops load-more.
     */
    public void onEvent(ApiEvents.QuestionsLoadedEvent questionsLoadedEvent) {
        Application.dismissProgressDialog();

        if (questionsLoadedEvent.payload != null) {
            if (questionsLoadedEvent.payload.results != null && questionsLoadedEvent.payload.results.size() > 0) {

                List<QuestionListItem> questions = new ArrayList<>();
                for (QuestionListItem question : questionsLoadedEvent.payload.results) {
                    questions.add(question);
                }

                addNewQuestions(questions);
                // The cursor is updated after addNewQuestions. On the first page it is still null
                // while pageNumber is 0, so items are replaced; later pages see a cursor and
                // append.
                nextCursor = questionsLoadedEvent.payload.next;

                // The count is hidden because the cursor API supplies no total.
                resultCountText.setVisibility(View.GONE);
            } else {
                nextCursor = null;
                resultCountText.setText(String.format("0 %s", getString(R.string.results_cap)));
            }
        }
    }

    public void addNewQuestions(List<QuestionListItem> questions) {
        // If the view is not bound yet, the questions are dropped.
        if (resultsRecycler != null) {
            // The first results create the adapter together with its layout manager and load-more
            // listener.
            if (adviceAdapter == null) {
                layoutManager = new LinearLayoutManager(baseActivity);
                setLoadMoreListener(getScrollListener((LinearLayoutManager) layoutManager));
                resultsRecycler.setLayoutManager(layoutManager);
                adviceAdapter = new AdviceAdapter(baseActivity, questions);
                resultsRecycler.setAdapter(adviceAdapter);
            } else {

                // With no cursor and page 0 the list is replaced. In search mode pageNumber is
                // already at least 1 after any completed request, so results are appended to an
                // existing adapter.
                if (nextCursor == null && pageNumber == 0) {
                    this.adviceAdapter.setItems(questions);
                } else {
                    this.adviceAdapter.addItems(questions);
                }
            }
        }
    }

    /**
     * Clears the shown items and the paging state so the next search starts fresh.
     */
    @Override
    public void resetItems() {
        lastSearchString = null;

        // Nulling the adapter makes the next addNewQuestions build a new one.
        if (adviceAdapter != null) {
            adviceAdapter.setItems(new ArrayList<>());
            adviceAdapter = null;
        }

        // Reset paging state
        pageNumber = 0;
        resultCount = null;
        nextCursor = null;
    }

    /**
     * Clears the filters without rerunning the search. The dot is checked for null because this
     * event can arrive while no view is bound.
     */
    public void onEvent(final ApiEvents.ClearFiltersEvent clearFiltersEvent) {

        if (filteredDotView != null) {
            filteredDotView.setVisibility(View.GONE);
        }

        selectedFilters = new SelectedFilters();
    }
}
