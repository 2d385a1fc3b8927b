/*
 * Searches marketplace questions in Algolia and lists the hits page by page, with one mode for
 * asking a question and another, forWriteAnswer, for finding one to answer. An empty query shows
 * trending questions from the past week, and any other text shows related questions. onCreate sets
 * up the list and runs an empty search, and the search bar's listener then calls refreshSearch
 * again on each edit or submit. refreshSearch, its async callback, handleSearchResults and
 * showEmptyResult share the fields lastSearch, pageIndex, resultsLoading, totalResultCount and the
 * current adapter. Responses that arrive after the adapter has been replaced are dropped.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.algolia.advice.AlgoliaAdvice;
import com.ixlaza.model.algolia.advice.AlgoliaAdviceResponse;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.ui.adapter.RelatedQuestionResultsAdapter;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.SearchHistory;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchQuestionActivity extends BaseActivity {
    /**
     * When a result comes back with this request code, onActivityResult passes its data on as
     * RESULT_OK and closes the screen.
     */
    private static final int REQUEST_CODE_ASK_QUESTION_FROM_EMPTY_RESULT = 566;

    @BindView(R.id.container_search)
    View container_search;

    @BindView(R.id.rv_search)
    RecyclerView rvQuestions;

    @BindView(R.id.fl_empty_result_container)
    FrameLayout flEmptyResultContainer;

    @BindView(R.id.rl_ask_new_container)
    RelativeLayout rlAskNewContainer;

    @BindView(R.id.tv_result_header)
    TextView tvResultHeader;

    private RelatedQuestionResultsAdapter relatedQuestionResultsAdapter;

    /**
     * Set just before each query is sent. Load-more only runs while this is false, which stops
     * overlapping page requests.
     */
    private boolean resultsLoading = false;
    /**
     * Starts as null, so the first refreshSearch("") counts as a new search and resets the paging,
     * because "".equals(null) is false.
     */
    private String lastSearch = null;

    /**
     * nbHits from the latest response. Load-more keeps fetching only while the adapter holds fewer
     * items than this.
     */
    private int totalResultCount;
    /**
     * The page of the next request. It goes up by one on every non-null response and goes back to
     * 0 when the search text changes.
     */
    private int pageIndex = 0;

    @State
    protected boolean forWriteAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        ButterKnife.bind(this);

        // If extras exist but lack the key, the flag is set to false, which overrides any value
        // restored from saved state.
        if (getIntent().getExtras() != null) {
            forWriteAnswer = getIntent().getExtras().getBoolean("forWriteAnswer", false);
        }

        if (forWriteAnswer) {
            showSearchAppBar(getString(R.string.find_a_question_ucase), false, true, "brand", searchListener);
        } else {
            showSearchAppBar(getString(R.string.ask_a_question_ucase), false, true, "brand", searchListener);
        }

        customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvQuestions.setLayoutManager(llm);

        // This adapter is short-lived, because refreshSearch("") below sees a new search and swaps
        // in a fresh one.
        relatedQuestionResultsAdapter = new RelatedQuestionResultsAdapter(this, new ArrayList<QuestionListItem>());
        if (forWriteAnswer) {
            relatedQuestionResultsAdapter.setForWriteAnswer(true);
        }
        rvQuestions.setAdapter(relatedQuestionResultsAdapter);

        rvQuestions.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Repeats lastSearch at the next page, and because the text is unchanged the hits
                // are appended. With 45 hits the requests are page 1 after 20 items and page 2
                // after 40, then fetching stops at 45.
                if (!resultsLoading && (totalResultCount > relatedQuestionResultsAdapter.getItemCount())) {
                    showEndlessProgress();
                    refreshSearch(lastSearch);
                }
            }
        });

        if (forWriteAnswer) {
            etSearch.setHint(R.string.what_do_you_want_to_answer);
        } else {
            etSearch.setHint(R.string.what_do_you_want_to_ask);
        }

        refreshSearch("");
    }

    /**
     * Picks the index and filter for the text, resets the paging on new text, then sends the query
     * asynchronously. The result is handled in the callback on a later turn.
     */
    private void refreshSearch(final String search) {
        String index;
        String numericFilters = null;

        // if then search keyword is empty
        if (TextUtils.isEmpty(search)) {
            rlAskNewContainer.setVisibility(View.GONE);
            tvResultHeader.setText(R.string.trending_questions);

            showShimmeringProgress();

            index = "marketplace_question_like_count_desc";
            // 604800000 ms is 7 × 24 × 3600 × 1000, so this is one week ago. It is divided by 1000
            // because the filter compares against seconds, which gives "(timestamp > N)".
            long oneWeekAgo = System.currentTimeMillis() - 604800000L;
            numericFilters = "(timestamp > " + (oneWeekAgo / 1000L) + ")";
        } else {
            rlAskNewContainer.setVisibility(View.VISIBLE);
            tvResultHeader.setText(R.string.related_questions);

            index = "marketplace_question";
            numericFilters = null;
        }

        // Each call is tracked, including load-more pages and every text change.
        AnalyticsTracker.trackSearch(search, "question", null);

        resultsLoading = true;
        // For new text the page goes back to 0 and a fresh adapter replaces the old one. Any reply
        // still pending for the old adapter then fails the identity check in the callback.
        if (!search.equals(lastSearch)) {
            pageIndex = 0;
            relatedQuestionResultsAdapter = new RelatedQuestionResultsAdapter(SearchQuestionActivity.this, new ArrayList<QuestionListItem>());

            if (forWriteAnswer) {
                relatedQuestionResultsAdapter.setForWriteAnswer(true);
            }

            rvQuestions.setAdapter(relatedQuestionResultsAdapter);
        }

        lastSearch = search;

        // For example, a non-empty search queries "prod_marketplace_question".
        Index questionIndex = Application.getAlgoliaClient().getIndex("prod_" + index);

        // For a non-empty search numericFilters is null, so no filter is applied. Each page holds
        // 20 hits.
        Query query = new Query(search)
                .setPage(pageIndex)
                .setFilters(numericFilters)
                .setHitsPerPage(20);

        // Algolia optional filters rank questions meant for the user's country higher without
        // excluding the others.
        if (!TextUtils.isEmpty(Application.getUserCountry())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
        }

        if (!TextUtils.isEmpty(search)) {
            // Makes every word optional, so a hit does not need to contain all of the typed words.
            query.setOptionalWords(search.split(" "));
        }

        // Captured so the callback can tell whether a newer search has replaced the adapter since
        // this request was sent.
        final RelatedQuestionResultsAdapter requestAdapter = relatedQuestionResultsAdapter;
        questionIndex.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                // The dialog is dismissed even for stale replies, so a progress dialog from a
                // superseded submit does not stay on screen.
                Application.dismissProgressDialog();
                if (requestAdapter != relatedQuestionResultsAdapter) {
                    return;
                }

                // A null body means the request failed. The empty-result view is shown, and the
                // fragment transaction is skipped when the activity is finishing.
                if (jsonObject == null) {
                    resultsLoading = false;
                    flEmptyResultContainer.setVisibility(View.VISIBLE);
                    if (!isFinishing()) {
                        showEmptyResult();
                    }
                    return;
                } else {
                    // The page counter goes up as soon as a body arrives, before hits are checked.
                    pageIndex++;
                    AlgoliaAdviceResponse adviceSearchResult = Application.getGson().fromJson(jsonObject.toString(), AlgoliaAdviceResponse.class);
                    // With no hits the empty-result view replaces the list.
                    if (adviceSearchResult.nbHits == 0) {
                        flEmptyResultContainer.setVisibility(View.VISIBLE);
                        if (!isFinishing()) {
                            showEmptyResult();
                        }
                        return;
                    }

                    List<QuestionListItem> questions = new ArrayList<QuestionListItem>();
                    // A null hits array still reaches handleSearchResults, which records nbHits
                    // and appends an empty list.
                    if (adviceSearchResult.hits != null) {
                        for (AlgoliaAdvice algoliaAdvice : adviceSearchResult.hits) {
                            QuestionListItem questionItem = algoliaAdvice.convertToListItem();
                            questions.add(questionItem);
                        }
                    }

                    handleSearchResults(questions, adviceSearchResult.nbHits);
                }
            }
        });
    }

    /**
     * Appends to the current adapter. The callback has already checked that this adapter is the
     * one the request was made for.
     */
    private void handleSearchResults(List<QuestionListItem> questions, int nbHits) {
        if (forWriteAnswer) {
            rlAskNewContainer.setVisibility(View.GONE);
        }
        resultsLoading = false;
        hideProgressDialog();

        this.totalResultCount = nbHits;
        flEmptyResultContainer.setVisibility(View.GONE);
        container_search.setVisibility(View.VISIBLE);

        relatedQuestionResultsAdapter.addItems(questions);
    }

    /**
     * Builds the "no related questions" message. In ask mode it appends a clickable "ask it now"
     * phrase that opens the question writer.
     */
    private void showEmptyResult() {
        String searchHistory = SearchHistory.getLastSearch(SearchQuestionActivity.this);
        EmptySearchResultFragment emptySearchFragment = EmptySearchResultFragment.newInstance(searchHistory, true);
        String question;

        question = getString(R.string.we_couldnt_find_any_related);
        SpannableString questionSpan = new SpannableString(question);

        if (!forWriteAnswer) {
            question = question + " " + getString(R.string.ask_it_now);
            questionSpan = new SpannableString(question);
            // The span covers the phrase found by indexOf, and its end is that start plus the
            // phrase length.
            int askItNowStart = question.indexOf(getString(R.string.ask_it_now));

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    onAskQuestionClicked();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    // The typeface is loaded from assets each time the span is drawn.
                    ds.setTypeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                    ds.setColor(getResources().getColor(R.color.inf_black));
                }
            };

            try {
                questionSpan.setSpan(clickableSpan, askItNowStart, askItNowStart + getString(R.string.ask_it_now).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }

        } else {
            rlAskNewContainer.setVisibility(View.GONE);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_empty_result_container, emptySearchFragment);
        // commitAllowingStateLoss still commits if the activity's state has already been saved,
        // and the replacement is then not part of the saved state.
        transaction.commitAllowingStateLoss();
        emptySearchFragment.setCustomMessage(questionSpan);
        emptySearchFragment.hideTitle();
    }

    /**
     * Handles API error events.
     */

    public void onEvent(ApiEvents.ApiErrorEvent2 event) {
        resultsLoading = false;
        hideProgressDialog();

        // If the event, its error or its message is missing, the generic search-error text is
        // shown instead.
        if (event == null || event.error == null || TextUtils.isEmpty(event.error.getMessage())) {
            showError(getString(R.string.error_search_result), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    //region Event Handlers

    private SearchListener searchListener = new SearchListener() {
        @Override
        public void doSearch(String searchString) {
            // Submitting shows a progress dialog before searching, while text changes search on
            // every edit without one. Both go through refreshSearch, so both follow the same
            // paging and staleness rules.
            showProgressDialog();
            refreshSearch(searchString);
        }

        @Override
        public void textChanged(String searchString) {
            refreshSearch(searchString);
        }

        @Override
        public void cleanSearch() {
        }
    };

    @OnClick(R.id.tv_ask_question)
    public void onAskQuestionClicked() {
        // Passes the current search text to the writer as the starting question, then closes this
        // screen. The tv_ask_question view and the clickable span both lead here.
        Intent intent = new Intent(this, WriteQuestionActivity.class);
        intent.putExtra("pre_defined_question", etSearch.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data is forwarded with RESULT_OK whatever resultCode the child returned.
        if (requestCode == REQUEST_CODE_ASK_QUESTION_FROM_EMPTY_RESULT) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
//endregion

}
