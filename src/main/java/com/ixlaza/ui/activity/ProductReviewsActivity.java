/*
 * Shows a product's reviews in a list headed by its rating summary and star breakdown, switching
 * between two loading modes that share the adapter and paging fields. In cursor mode,
 * ApiClient2.loadReviews answers through onEvent(ReviewsLoadedEvent), which replaces or appends
 * rows and stores the next cursor. In search mode, searchReviews queries the Algolia review index
 * with text, star and profile filters, then enriches each page with author records and photos
 * through two chained multi-queries before handleSearchResults appends it. The endless scroll
 * listener picks the mode by algoliaModeActive and waits while reviewsLoading is set. The star,
 * sort, filter and profile-match controls each reset paging and restart one of the two modes;
 * profile match uses the user's answers from onEvent(ProfileQuestionsLoadedEvent).
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.evernote.android.state.State;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.ProfileQuestionsLoadedEvent;
import com.ixlaza.api.ApiEvents.ProgressStartedEvent;
import com.ixlaza.api.ApiEvents.ReviewAddedEvent;
import com.ixlaza.api.ApiEvents.ReviewsErrorEvent;
import com.ixlaza.api.ApiEvents.ReviewsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.reviewer_profile.AnswerProfile;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.model.algolia.author.AlgoliaAuthor;
import com.ixlaza.model.algolia.author.AlgoliaAuthorResponse;
import com.ixlaza.model.algolia.review.AlgoliaReview;
import com.ixlaza.model.algolia.review.AlgoliaReviewResponse;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.PrefKeys;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.tumblr.bookends.Bookends;

public class ProductReviewsActivity extends BaseActivity {
    public static final String INTENT_PRODUCT = "product";
    private static final String INTENT_USER_REVIEW_ID = "user_review_id";
    /**
     * Request code for the profile filter screen, checked in onActivityResult before its result is
     * read.
     */
    public static final int PROFILE_FILTER_REQ_CODE = 684;
    /**
     * Kept across recreation by the state saver; onCreate reads the intent only when there is no
     * saved state.
     */
    @State
    protected ProductData product;
    /**
     * Id of the user's own review; when neither null nor 0, a fresh first page or new search also
     * requests it through getReview.
     */
    @State
    protected Long userReviewId;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.tv_filter_by)
    TextView tvFilterBy;
    @BindView(R.id.tv_selected_star_filters)
    TextView tvSelectedStarFilters;
    @BindView(R.id.tv_selected_filters)
    TextView tvSelectedFilters;
    @BindView(R.id.ll_review_filters_container)
    FrameLayout llReviewFiltersContainer;
    @BindView(R.id.ll_recyler_header)
    LinearLayout llRecyclerHeader;
    @BindView(R.id.fsv_overall_rating)
    FiveStarsView fsvOverallRating;
    @BindView(R.id.tv_overall_rating)
    TextView tvOverallRating;
    @BindView(R.id.rv_review)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.pb_rating_five)
    ProgressBar pbRatingFive;
    @BindView(R.id.pb_rating_four)
    ProgressBar pbRatingFour;
    @BindView(R.id.pb_rating_three)
    ProgressBar pbRatingThree;
    @BindView(R.id.pb_rating_two)
    ProgressBar pbRatingTwo;
    @BindView(R.id.pb_rating_one)
    ProgressBar pbRatingOne;
    @BindView(R.id.fl_root_container)
    FrameLayout flRootContainer;
    @BindView(R.id.v_search_dim)
    View searchDim;
    @BindView(R.id.cb_profile_match)
    AppCompatCheckBox cbProfileMatch;
    @BindView(R.id.ll_profile_match_button)
    LinearLayout llProfileMatchButton;
    @BindView(R.id.ll_filter_button)
    LinearLayout llFilterButton;
    @BindView(R.id.fl_write_review)
    FrameLayout flWriteReview;
    @BindView(R.id.tv_rating_five)
    TextView tvRatingFive;
    @BindView(R.id.tv_rating_four)
    TextView tvRatingFour;
    @BindView(R.id.tv_rating_three)
    TextView tvRatingThree;
    @BindView(R.id.tv_rating_two)
    TextView tvRatingTwo;
    @BindView(R.id.tv_rating_one)
    TextView tvRatingOne;

    /**
     * Set once any page arrives; while false, onResume starts a load in the current mode.
     */
    private boolean loaded;
    private InfReviewAdapter infReviewAdapter;
    /**
     * Cursor for the next server page; null means either a fresh start, whose result replaces the
     * rows, or no further pages after a load.
     */
    private String nextCursor;
    /**
     * True while a page request is pending; onLoadMore asks for nothing more until a result or an
     * error clears it.
     */
    private boolean reviewsLoading = false;
    /**
     * Chooses the source used by the scroll listener and onResume: the search index when true, the
     * cursor API when false.
     */
    private boolean algoliaModeActive;
    /**
     * Text of the current search; a new, different text makes searchReviews reset the list and
     * start over.
     */
    private String lastSearchText;
    private boolean keyboardActive;
    /**
     * Rating from 1 to 5 added to the search filter, or null for all ratings.
     */
    private Integer selectedStarFilter;
    /**
     * Sort key sent to the cursor API; in the keys used here a leading minus means descending, as
     * "-stars" is highest grade and "stars" lowest.
     */
    private String sortType = "-timestamp";
    /**
     * Filters picked on the profile filter screen, joined with AND in the search query; null when
     * none are set.
     */
    private ArrayList<AnswerProfile> profileFilters;
    /**
     * Page size for the cursor API, reset to 5 on each fresh load and raised by 5 per further page
     * up to 30.
     */
    private int reviewCursorPageSize = 5;
    /**
     * Zero-based search page to ask for next; callers set 0 to restart, and each successful search
     * response adds 1.
     */
    private int pageNumber;
    /**
     * The user's own Skin, Face and Hair questions with their answers, from the profile questions
     * event.
     */
    private ArrayList<ProfileQuestion> myProfileQuestionAnswers;
    /**
     * Filters built from those answers while profile match is checked, joined with OR; null when
     * unchecked.
     */
    private ArrayList<AnswerProfile> myProfileFilters;
    /**
     * Hit total of the last search, compared with the adapter count to tell whether more search
     * pages exist.
     */
    private int totalResultCount;

    /**
     * Packs the extras onCreate reads; the review id and search text are only added when non-null,
     * so onCreate's containsKey check leaves the id null and a missing text starts no search.
     */
    public static void startActivity(Context context, ProductData product, Long userReviewId, String searchText) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_PRODUCT, product);
        if (userReviewId != null) {
            bundle.putLong(INTENT_USER_REVIEW_ID, userReviewId);
        }
        if (searchText != null) {
            bundle.putString("searchText", searchText);
        }
        Intent starter = new Intent(context, ProductReviewsActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Final step of each search page: clears the loading flag, appends the enriched rows and
     * records the total for the scroll listener. Appending works because searchReviews has already
     * emptied the list before fetching page 0.
     */
    private void handleSearchResults(List<ReviewListItem> reviews, int totalResultCount) {
        this.reviewsLoading = false;
        hideProgressDialog();
        this.loaded = true;
        this.infReviewAdapter.addItems(reviews);
        this.totalResultCount = totalResultCount;
        refreshScrollListener();
        // A zero total shows a message whose wording depends on whether profile match is on.
        if (totalResultCount == 0) {
            if (this.cbProfileMatch.isChecked()) {
                DialogUtils.showMessage(this, getString(R.string.no_result_matching_with_profile));
            } else {
                DialogUtils.showMessage(this, getString(R.string.no_result_with_given_filters));
            }
        }
    }

    /**
     * Clears every attached scroll listener before adding one, so only a single endless listener
     * asks for pages.
     */
    private void refreshScrollListener() {
        this.reviewRecyclerView.clearOnScrollListeners();
        this.reviewRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(this.reviewRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages exist in search mode while the hit total exceeds the adapter's count,
                // and in cursor mode while a next cursor is known; in both modes nothing is asked
                // while a page is still loading.
                if (((ProductReviewsActivity.this.algoliaModeActive && ProductReviewsActivity.this.totalResultCount > ProductReviewsActivity.this.infReviewAdapter.getItemCount()) || (!ProductReviewsActivity.this.algoliaModeActive && ProductReviewsActivity.this.nextCursor != null)) && !ProductReviewsActivity.this.reviewsLoading) {
                    ProductReviewsActivity.this.reviewsLoading = true;
                    ProductReviewsActivity.this.showEndlessProgress();
                    if (ProductReviewsActivity.this.algoliaModeActive) {
                        // Same text as before, so searchReviews keeps the rows and asks for the
                        // page after the last one received.
                        ProductReviewsActivity.this.searchReviews(ProductReviewsActivity.this.lastSearchText);
                        return;
                    }
                    // With the start value of 5 the requests go 5 from onResume, 5 from here, then
                    // 10 as a prefetch from onEvent, then 15, 20, 25 and 30 from here.
                    ApiClient2.getInstance().loadReviews(ProductReviewsActivity.this.product.id, ProductReviewsActivity.this.nextCursor, ProductReviewsActivity.this.sortType, ProductReviewsActivity.this.reviewCursorPageSize);
                    // Page size grows with each loaded page, up to 30
                    if (ProductReviewsActivity.this.reviewCursorPageSize < 30) {
                        ProductReviewsActivity.this.reviewCursorPageSize += 5;
                    }
                }
            }
        });
    }

    /**
     * Runs one page of the review search and enriches it before display. A non-null text different
     * from the last starts a new search; the same text or null continues from pageNumber, so
     * callers restart by setting pageNumber to 0 first. The three requests chain through their
     * callbacks: search hits, then author records, then review photo records, and only the last
     * step calls handleSearchResults.
     */
    private void searchReviews(String searchedText) {
        if (searchedText != null && !searchedText.equals(this.lastSearchText)) {
            this.lastSearchText = searchedText;
            // Emptied now so the page about to be fetched is not appended to the previous search's
            // rows.
            this.infReviewAdapter.setItems(new ArrayList());
            if (!(this.userReviewId == null || this.userReviewId.longValue() == 0)) {
                // A new search also asks again for the user's own review, as the first cursor page
                // does.
                ApiClient2.getInstance().getReview(this.userReviewId);
            }
            this.pageNumber = 0;
        }
        // A restart with unchanged text still has to drop the old rows. Until its first page is in,
        // the emptied list must not make the endless listener ask for page 0 again.
        if (this.pageNumber == 0) {
            this.reviewsLoading = true;
            this.infReviewAdapter.setItems(new ArrayList());
        }
        // Entering search mode resets the cursor state, so a later showAllReviews starts from the
        // first page at size 5.
        this.algoliaModeActive = true;
        this.nextCursor = null;
        this.reviewCursorPageSize = 5;
        // The sort label shows Featured while searching, and this sortType is also what a later
        // showAllReviews sends.
        this.sortType = "-ranking_score";
        this.tvSortType.setText(R.string.featured_cap);
        // With profile filters but no star filter neither branch runs, leaving the filter
        // container as onActivityResult set it.
        if (this.selectedStarFilter == null && this.profileFilters == null) {
            this.llReviewFiltersContainer.setVisibility(View.GONE);
            this.tvSelectedStarFilters.setVisibility(View.GONE);
        } else if (this.selectedStarFilter != null) {
            this.llReviewFiltersContainer.setVisibility(View.VISIBLE);
            this.tvSelectedStarFilters.setVisibility(View.VISIBLE);
            this.tvSelectedStarFilters.setText(String.format(getString(R.string.x_amount_of_stars_only), this.selectedStarFilter));
        }
        showProgressDialog();
        // For product 42 with a 4-star filter this gives product_id=42 AND star_rating=4.
        String filterQuery = "product_id=" + this.product.id + (this.selectedStarFilter != null ? " AND star_rating=" + this.selectedStarFilter : "");
        // The checkbox state picks the list used, falling back to the chosen filters while the
        // own list is not built. Each filter
        // contributes only its first value, e.g. ... AND (skin_type:"oily" AND
        // hair_color:"brown"). The replace calls remove the connector left before ")".
        if ((this.profileFilters != null && this.profileFilters.size() > 0) || this.myProfileFilters != null) {
            // Profile match joins the user's own answers with OR, chosen filters are joined with AND
            String profileFilterQuery = filterQuery + " AND (";
            boolean matchProfile = this.cbProfileMatch.isChecked() && this.myProfileFilters != null;
            ArrayList<AnswerProfile> filters = matchProfile ? this.myProfileFilters : this.profileFilters;
            Iterator<AnswerProfile> it = filters.iterator();
            while (it.hasNext()) {
                AnswerProfile filter = it.next();
                profileFilterQuery = profileFilterQuery + filter.questionLabel + ":\"" + filter.value.get(0) + (matchProfile ? "\" OR " : "\" AND ");
            }
            // With profile match on, own answers skin_type oily and hair_color brown end as
            // product_id=42 AND (skin_type:"oily" OR hair_color:"brown").
            filterQuery = (profileFilterQuery + ")").replace(" OR )", ")").replace(" AND )", ")");
        }
        // Searches through the review client; the author lookup below goes through the other
        // client.
        Index index = Application.getReviewAlgoliaClient().getIndex("prod_marketplace_review_search");
        // Ten hits per page, starting at pageNumber; lastSearchText is the query text even when it
        // is null.
        Query query = new Query(this.lastSearchText).setFilters(filterQuery).setPage(this.pageNumber).setHitsPerPage(10);
        // Optional filters rank reviews shown in the user's country higher without dropping the
        // rest; skipped when no country is known.
        if (!TextUtils.isEmpty(Application.getUserCountry())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
        }
        if (!TextUtils.isEmpty(this.lastSearchText)) {
            // Marking each word optional lets hits match only some of the searched words.
            query.setOptionalWords(this.lastSearchText.split(" "));
        }
        index.searchAsync(query, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                // On failure the loading flag is cleared so scrolling can retry the same page,
                // since pageNumber has not advanced.
                if (e != null) {
                    ProductReviewsActivity.this.reviewsLoading = false;
                    ProductReviewsActivity.this.hideProgressDialog();
                    ProductReviewsActivity.this.showError(ProductReviewsActivity.this.getString(R.string.error_on_product_reviews_get), false, null);
                    return;
                }
                // Advanced before the enrichment so the next onLoadMore asks for the following
                // page.
                ProductReviewsActivity.this.pageNumber = ProductReviewsActivity.this.pageNumber + 1;
                final AlgoliaReviewResponse response = Application.getGson().fromJson(jsonObject.toString(), AlgoliaReviewResponse.class);
                // nbHits is the total across all pages, used both for the header and for the
                // scroll listener's more-pages test.
                final int totalResultCount = response.nbHits;
                ProductReviewsActivity.this.setResultHeaderText(totalResultCount);
                final List<ReviewListItem> reviews = new ArrayList<>();
                if (response.hits != null) {
                    for (AlgoliaReview algoliaReview : response.hits) {
                        ReviewListItem converted = algoliaReview.convertToListItem();
                        // Search hits carry no product, so each row is given this screen's
                        // product.
                        converted.product = ProductReviewsActivity.this.product;
                        reviews.add(converted);
                    }
                }
                // Load the authors of the found reviews, then the review photos
                List<IndexQuery> authorQueryList = new ArrayList<>();
                // Keyed by author id so each author hit can be matched back to its reviews.
                final Map<Long, List<ReviewListItem>> reviewListMap = new HashMap<>();
                for (ReviewListItem review : reviews) {
                    if (!reviewListMap.containsKey(review.author.id)) {
                        reviewListMap.put(review.author.id, new ArrayList<ReviewListItem>());
                    }
                    reviewListMap.get(review.author.id).add(review);
                    // One query per review, even when an author repeats, each limited to the
                    // single account record with that id; analytics is off for these lookups.
                    Query query = new Query().setPage(0).setAnalytics(false).setFilters("id=" + review.author.id).setRemoveWordsIfNoResults(Query.RemoveWordsIfNoResults.NONE).setHitsPerPage(1);
                    if (!TextUtils.isEmpty(Application.getUserCountry())) {
                        query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
                    }
                    authorQueryList.add(new IndexQuery("prod_accounts_user", query));
                }
                // The NONE strategy runs every query in the list.
                Application.getAlgoliaClient().multipleQueriesAsync(authorQueryList, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
                    @Override
                    public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                        // Errors here, including a failed request whose JSON is null, are caught
                        // so the photo step and display still run with the authors from the search
                        // hits.
                        try {
                            List<AlgoliaAuthorResponse> authorResponses = (List) Application.getGson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<AlgoliaAuthorResponse>>() {
                            }.getType());
                            for (AlgoliaAuthorResponse authorResponse : authorResponses) {
                                try {
                                    // An empty author result throws at get(0) and is skipped by
                                    // the inner catch, leaving those reviews' authors as the
                                    // search returned them.
                                    AlgoliaAuthor author = authorResponse.hits.get(0);
                                    for (ReviewListItem item : reviewListMap.get(author.id)) {
                                        // The profile answers from the search hit are carried
                                        // over, because the converted record replaces the whole
                                        // author object.
                                        ArrayList<ProfileQuestion> profileQuestions = item.author.user_profile;
                                        item.author = author.convertToListItem();
                                        item.author.user_profile = profileQuestions;
                                    }
                                } catch (Exception e2) {
                                }
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // Built from the page's reviews in ranked order, so this step covers
                        // exactly the reviews that are finally shown, in that order.
                        List<IndexQuery> reviewQueryList = new ArrayList<>();
                        // The LinkedHashMap keeps search order for display; a repeated review id
                        // keeps its first position but holds the last row put.
                        final Map<Long, ReviewListItem> reviewViewListMap = new LinkedHashMap<>();
                        for (ReviewListItem reviewed : reviews) {
                            reviewViewListMap.put(reviewed.id, reviewed);
                            // One query per shown review against the review view index, each
                            // limited to the record with that id.
                            Query query = new Query().setPage(0).setFilters("id=" + reviewed.id).setRemoveWordsIfNoResults(Query.RemoveWordsIfNoResults.NONE).setHitsPerPage(1);
                            if (!TextUtils.isEmpty(Application.getUserCountry())) {
                                query.set("optionalFilters", "countries_to_show_in:" + Application.getUserCountry());
                            }
                            reviewQueryList.add(new IndexQuery("prod_marketplace_review_view", query));
                        }
                        Application.getReviewAlgoliaClient().multipleQueriesAsync(reviewQueryList, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
                            @Override
                            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                                try {
                                    for (AlgoliaReviewResponse response : (List<AlgoliaReviewResponse>) (List) Application.getGson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<AlgoliaReviewResponse>>() {
                                    }.getType())) {
                                        // Reviews whose view record has no hit keep the media
                                        // converted from the search hit.
                                        if (response.hits != null && response.hits.size() > 0) {
                                            AlgoliaReview algoliaReviewView = response.hits.get(0);
                                            ReviewListItem item = reviewViewListMap.get(Long.valueOf((long) algoliaReviewView.id));
                                            // Media is replaced only when the view record lists
                                            // photos; each URL becomes one MediaDetail.
                                            if (algoliaReviewView.photoUrls != null && algoliaReviewView.photoUrls.size() > 0) {
                                                item.media = new ArrayList<>();
                                                for (String photoUrl : algoliaReviewView.photoUrls) {
                                                    item.media.add(new MediaDetail(photoUrl));
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e2) {
                                    // A parsing error stops further photo updates, but the page is
                                    // still shown below.
                                    e2.printStackTrace();
                                }
                                // Reached whether the enrichment steps worked or not, with rows in
                                // search order and the total taken from the search response.
                                ProductReviewsActivity.this.handleSearchResults(new ArrayList<>(reviewViewListMap.values()), totalResultCount);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows the plain label for 0 filters and otherwise the filters_cap text with the count, e.g.
     * 3 filters give that text followed by " (3)".
     */
    private void setProfileFilterButtonText(int filterCount) {
        if (filterCount == 0) {
            this.tvFilterBy.setText(R.string.filter_by);
            return;
        }
        this.tvFilterBy.setText(String.format(getString(R.string.filters_cap) + " (%d)", Integer.valueOf(filterCount)));
    }

    private void setResultHeaderText(int resultCount) {
        String header = "All Reviews (" + resultCount + ")";
        SpannableString spannableString = new SpannableString(header);
        int lastIndex = header.indexOf(String.valueOf(resultCount));
        spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Bold.ttf")), lastIndex, String.valueOf(resultCount).length() + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Leaves search mode and asks for the first cursor page; the rows are not cleared here, since
     * the resulting event replaces them while nextCursor is null.
     */
    private void showAllReviews() {
        this.algoliaModeActive = false;
        this.nextCursor = null;
        this.reviewCursorPageSize = 5;
        ApiClient2.getInstance().loadReviews(this.product.id, null, this.sortType, this.reviewCursorPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a result other than RESULT_OK gets only the base class
        // handling.
        if (resultCode == RESULT_OK && requestCode == PROFILE_FILTER_REQ_CODE) {
            ArrayList<AnswerProfile> selectedFilters = data.getParcelableArrayListExtra("profileFilters");
            // An empty selection reruns the search as it stands and keeps the earlier filters.
            if (selectedFilters == null || selectedFilters.size() <= 0) {
                searchReviews(this.lastSearchText);
                return;
            }
            this.profileFilters = selectedFilters;
            setProfileFilterButtonText(selectedFilters.size());
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<AnswerProfile> it = this.profileFilters.iterator();
            while (it.hasNext()) {
                AnswerProfile filter = it.next();
                // Each line holds the label with underscores turned into spaces and then
                // capitalised, a colon and the first value, e.g. skin_type with oily gives the
                // spaced label followed by : oily.
                stringBuilder.append(AppUtils.capitalize(filter.questionLabel.replace("_", " "), ' '));
                stringBuilder.append(": ");
                stringBuilder.append(filter.value.get(0));
                stringBuilder.append("\n");
            }
            // The summary becomes visible once chosen filters exist.
            this.llReviewFiltersContainer.setVisibility(View.VISIBLE);
            // Drops the newline after the last line; the list is known to be non-empty here.
            this.tvSelectedFilters.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            this.pageNumber = 0;
            // Unchecking profile match fires onProfileMatchCheckChanged, which runs the search
            // itself with these filters, so searchReviews is only called directly when the box was
            // already clear.
            if (this.cbProfileMatch.isChecked()) {
                this.cbProfileMatch.setChecked(false);
            } else {
                searchReviews(this.lastSearchText);
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        // Holds the menu entry for the current sort, found below for highlighting.
        MenuItem item = null;
        switch (view.getId()) {
            case R.id.fl_write_review:
                Intent intent = new Intent(this, WriteReviewActivity.class);
                // Tags where the product came from before a minimised copy is handed to the review
                // editor.
                this.product.productComesFrom = "product_page";
                intent.putExtra("product", this.product.getMinimizedProductAsListItem());
                startActivity(intent);
                return;
            case R.id.ll_1_star_container:
                // Each star row sets its rating filter and restarts the search from page 0 with
                // the current text.
                this.selectedStarFilter = 1;
                this.pageNumber = 0;
                searchReviews(this.lastSearchText);
                return;
            case R.id.ll_2_star_container:
                this.selectedStarFilter = 2;
                this.pageNumber = 0;
                searchReviews(this.lastSearchText);
                return;
            case R.id.ll_3_star_container:
                this.selectedStarFilter = 3;
                this.pageNumber = 0;
                searchReviews(this.lastSearchText);
                return;
            case R.id.ll_4_star_container:
                this.selectedStarFilter = 4;
                this.pageNumber = 0;
                searchReviews(this.lastSearchText);
                return;
            case R.id.ll_5_star_container:
                this.selectedStarFilter = 5;
                this.pageNumber = 0;
                searchReviews(this.lastSearchText);
                return;
            case R.id.ll_filter_button:
                // Passes the current filters so the screen can show them; its result comes back
                // through onActivityResult with PROFILE_FILTER_REQ_CODE.
                BeautyProfilesFilterActivity.startActivity(this, this.product.id, PROFILE_FILTER_REQ_CODE, this.profileFilters);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                return;
            case R.id.ll_profile_match_button:
                // Clicking the row toggles the checkbox, which fires the same change handler as
                // tapping the box.
                this.cbProfileMatch.performClick();
                return;
            case R.id.ll_sort_by_button:
                PopupMenu sortSelectionPopupMenu = new PopupMenu(this, view);
                Menu menu = sortSelectionPopupMenu.getMenu();
                sortSelectionPopupMenu.getMenuInflater().inflate(R.menu.menu_review_sort, menu);
                sortSelectionPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_highest_grade:
                                // Each entry stores the sort key the cursor API gets and the label
                                // shown for it; the highlight chain below pairs the same keys and
                                // ids.
                                ProductReviewsActivity.this.sortType = "-stars";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.highest_grade_cap);
                                break;
                            case R.id.action_like:
                                ProductReviewsActivity.this.sortType = "-like_count";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.most_helpful_cap);
                                break;
                            case R.id.action_lowest_grade:
                                ProductReviewsActivity.this.sortType = "stars";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.lowest_grade_cap);
                                break;
                            case R.id.action_ranking_score:
                                ProductReviewsActivity.this.sortType = "-ranking_score";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.featured_cap);
                                break;
                            case R.id.action_test_verified:
                                ProductReviewsActivity.this.sortType = "-got_from_ixlaza";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.test_verified_cap);
                                break;
                            case R.id.action_timestamp:
                                ProductReviewsActivity.this.sortType = "-timestamp";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.most_recent_cap);
                                break;
                            case R.id.action_with_photo:
                                ProductReviewsActivity.this.sortType = "-photo_count";
                                ProductReviewsActivity.this.tvSortType.setText(R.string.with_photo_cap);
                                break;
                        }
                        AnalyticsTracker.trackSortSelection(ProductReviewsActivity.this.product.id, ProductReviewsActivity.this.tvSortType.getText().toString());
                        // Choosing a sort always leaves search mode and reloads from the first
                        // cursor page.
                        ProductReviewsActivity.this.showAllReviews();
                        return false;
                    }
                });
                // Highlight the currently selected sort option
                if ("-ranking_score".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_ranking_score);
                } else if ("-timestamp".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_timestamp);
                } else if ("-stars".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_highest_grade);
                } else if ("stars".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_lowest_grade);
                } else if ("-like_count".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_like);
                } else if ("-photo_count".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_with_photo);
                } else if ("-got_from_ixlaza".equals(this.sortType)) {
                    item = menu.findItem(R.id.action_test_verified);
                }
                if (item != null) {
                    SpannableString coloredMenuTitle = new SpannableString(item.getTitle().toString());
                    // The title is coloured with inf_green over its full length; a sortType that
                    // matches no entry leaves every title plain.
                    coloredMenuTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_green)), 0, coloredMenuTitle.length(), 0);
                    item.setTitle(coloredMenuTitle);
                }
                sortSelectionPopupMenu.show();
                return;
            case R.id.tv_clear_filter:
                // Clears the star and chosen profile filters and their labels, then returns to the
                // cursor listing; the profile match box is not touched.
                this.selectedStarFilter = null;
                this.pageNumber = 0;
                this.nextCursor = null;
                this.tvFilterBy.setText(R.string.filter_by);
                this.tvSelectedFilters.setText("");
                this.tvSelectedStarFilters.setText("");
                this.llReviewFiltersContainer.setVisibility(View.GONE);
                this.tvSelectedStarFilters.setVisibility(View.GONE);
                this.profileFilters = null;
                showAllReviews();
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set only from a fresh launch's extras; after recreation it stays null and no search is
        // started.
        String searchString = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_reviews);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without saved state the fields come from the intent; after recreation they keep the
        // values state restoration put back.
        if (savedInstanceState == null) {
            this.product = (ProductData) intent.getExtras().getParcelable(INTENT_PRODUCT);
            searchString = intent.getExtras().getString("searchText", null);
            this.userReviewId = intent.getExtras().containsKey(INTENT_USER_REVIEW_ID) ? intent.getExtras().getLong(INTENT_USER_REVIEW_ID) : null;
        }
        // With no named product there is nothing to show, so the screen closes before any view is
        // filled.
        if (this.product == null || TextUtils.isEmpty(this.product.name)) {
            finish();
            return;
        }
        // The search bar drives search mode: submitting restarts from page 0, and emptying the
        // field while searching goes back to the cursor listing.
        showSearchAppBar(this.product.name, false, false, "See All Reviews", new BaseActivity.SearchListener() {
            @Override
            public void doSearch(String searchString) {
                ProductReviewsActivity.this.pageNumber = 0;
                ProductReviewsActivity.this.searchReviews(searchString);
            }

            @Override
            public void textChanged(String searchString) {
                // Only an emptied field in search mode switches back; typing alone starts no
                // request.
                if (ProductReviewsActivity.this.algoliaModeActive && searchString.length() == 0) {
                    ProductReviewsActivity.this.showAllReviews();
                }
            }

            @Override
            public void cleanSearch() {
            }
        });
        // Adjusts the shared search bar for reviews: no scan button, a visible separator and a
        // review search hint.
        this.customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);
        this.customActionBarView.findViewById(R.id.v_searchbar_seperator_line).setVisibility(View.VISIBLE);
        this.etSearch.setHint(R.string.search_reviews);
        getSupportActionBar().setElevation(0.0f);
        // Starts with the plain filter label, since no filters are chosen yet.
        setProfileFilterButtonText(0);
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.KeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // Acts only on a real change, showing the dim overlay while the keyboard is up.
                if (isVisible != ProductReviewsActivity.this.keyboardActive) {
                    ProductReviewsActivity.this.keyboardActive = isVisible;
                    ProductReviewsActivity.this.searchDim.setVisibility(ProductReviewsActivity.this.keyboardActive ? View.VISIBLE : View.GONE);
                }
            }
        });
        this.fsvOverallRating.setStarSize(20);
        this.fsvOverallRating.setAverageStars(this.product.average_stars);
        this.tvOverallRating.setText(String.format("%s (%d " + getString(R.string.reviews_cap) + ")", this.product.getAverageStars(), this.product.review_count));
        this.pbRatingFive.setMax(this.product.review_count.intValue());
        this.pbRatingFive.setProgress(this.product.five_star_count);
        // Each bar is scaled to the total review count, and its label is the integer share, e.g. 7
        // five-star reviews of 20 give 7*100/20 = 35%; a total of 0 shows 0% and avoids dividing
        // by zero.
        this.tvRatingFive.setText(String.format("%d%%", this.product.review_count == 0 ? 0 : (int) (this.product.five_star_count * 100 / this.product.review_count)));
        this.pbRatingFour.setMax(this.product.review_count.intValue());
        this.pbRatingFour.setProgress(this.product.four_star_count);
        this.tvRatingFour.setText(String.format("%d%%", this.product.review_count == 0 ? 0 : (int) (this.product.four_star_count * 100 / this.product.review_count)));
        this.pbRatingThree.setMax(this.product.review_count.intValue());
        this.pbRatingThree.setProgress(this.product.three_star_count);
        this.tvRatingThree.setText(String.format("%d%%", this.product.review_count == 0 ? 0 : (int) (this.product.three_star_count * 100 / this.product.review_count)));
        this.pbRatingTwo.setMax(this.product.review_count.intValue());
        this.pbRatingTwo.setProgress(this.product.two_star_count);
        this.tvRatingTwo.setText(String.format("%d%%", this.product.review_count == 0 ? 0 : (int) (this.product.two_star_count * 100 / this.product.review_count)));
        this.pbRatingOne.setMax(this.product.review_count.intValue());
        this.pbRatingOne.setProgress(this.product.one_star_count);
        this.tvRatingOne.setText(String.format("%d%%", this.product.review_count == 0 ? 0 : (int) (this.product.one_star_count * 100 / this.product.review_count)));
        // Vertical list; the header row added next scrolls with the reviews.
        this.reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.infReviewAdapter = new InfReviewAdapter(this, new ArrayList());
        // The header layout is moved from the screen into the list as its header row
        ((ViewGroup) this.llRecyclerHeader.getParent()).removeView(this.llRecyclerHeader);
        // Wraps the review adapter so the header sits at position 0; setAttachedHeader tells the
        // review adapter about the wrapper.
        Bookends headerAdapter = new Bookends<>(this.infReviewAdapter);
        headerAdapter.addHeader(this.llRecyclerHeader);
        this.infReviewAdapter.setAttachedHeader(true, headerAdapter);
        this.reviewRecyclerView.setAdapter(headerAdapter);
        // The first load is left to onResume, which runs after this and sees loaded as false,
        // unless a search text starts it below.
        refreshScrollListener();
        // e.g. opened with a search text, onResume skips its cursor load; opened without, it
        // starts one at size 5.
        this.loaded = !TextUtils.isEmpty(searchString);
        Map<String, Object> analyticsParams = new HashMap<>();
        analyticsParams.put("product_id_see_all_reviews", this.product.id);
        AnalyticsTracker.trackScreen("See All Reviews", analyticsParams);
        // Its answer arrives in onEvent(ProfileQuestionsLoadedEvent), which enables the profile
        // match data or hides the button.
        ApiClient.getInstance().loadProfileQuestions();
        if (!TextUtils.isEmpty(searchString)) {
            doSearch(searchString);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the keyboard listener added in onCreate.
        KeyboardUtils.removeKeyboardToggleListener();
        super.onDestroy();
    }

    /**
     * Shows the progress dialog when a request is reported as started.
     */
    public void onEvent(ProgressStartedEvent event) {
        showProgressDialog();
    }

    /**
     * When checked with answers loaded, replaces the chosen filters with filters from the user's
     * own answers and restarts the search from page 0. Otherwise, including a check before the
     * answers arrive, the own filters are dropped and the list emptied; with no chosen filters it
     * returns to the cursor listing, else it reruns the search with them.
     */
    @OnCheckedChanged
    public void onProfileMatchCheckChanged(boolean isChecked) {
        if (isChecked && this.myProfileQuestionAnswers != null) {
            this.profileFilters = null;
            Iterator<ProfileQuestion> it = this.myProfileQuestionAnswers.iterator();
            while (it.hasNext()) {
                ProfileQuestion profileQuestion = it.next();
                if (profileQuestion.answer != null && profileQuestion.answer.size() > 0) {
                    if (this.myProfileFilters == null) {
                        this.myProfileFilters = new ArrayList<>();
                    }
                    AnswerProfile answerProfile = new AnswerProfile();
                    if (!TextUtils.isEmpty(profileQuestion.reviewer_profile_label)) {
                        // Turns the profile label into a filter attribute, e.g. Skin Type becomes
                        // skin_type; a question without a label adds no filter.
                        answerProfile.questionLabel = profileQuestion.reviewer_profile_label.toLowerCase(Locale.ENGLISH).replace(" ", "_");
                        Iterator<ChoicesProfile> choiceIterator = profileQuestion.answer.iterator();
                        while (choiceIterator.hasNext()) {
                            // Every chosen answer is kept, though the search query reads only the
                            // first.
                            answerProfile.value.add(choiceIterator.next().name);
                        }
                        this.myProfileFilters.add(answerProfile);
                    }
                }
            }
            this.pageNumber = 0;
            // Null text keeps lastSearchText, so the page 0 restart reuses the current text.
            searchReviews(null);
        } else {
            this.myProfileFilters = null;
            this.infReviewAdapter.setItems(new ArrayList());
            if (this.profileFilters == null || this.profileFilters.size() == 0) {
                this.nextCursor = null;
                showAllReviews();
                return;
            }
            this.pageNumber = 0;
            searchReviews(this.lastSearchText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts whichever mode is active if no page has arrived yet, such as on first start or
        // after an error left loaded false.
        if (!this.loaded) {
            if (this.algoliaModeActive) {
                searchReviews(this.lastSearchText);
            } else {
                showShimmeringProgress();
                // Uses the stored cursor and size, which are null and 5 on first start.
                ApiClient2.getInstance().loadReviews(this.product.id, this.nextCursor, this.sortType, this.reviewCursorPageSize);
            }
        }
        Map<String, Object> analyticsParams = new HashMap<>();
        if (this.product != null) {
            analyticsParams.put("product_id_see_all_reviews", this.product.id);
        }
        AnalyticsTracker.trackScreen("See All Reviews", analyticsParams);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // Position 0 is the header row from the wrapping adapter.
        this.reviewRecyclerView.smoothScrollToPosition(0);
    }

    public void onEvent(ReviewAddedEvent event) {
        // Puts a newly added review at the top without reloading the list.
        this.infReviewAdapter.addItemToTop(event.payload);
    }

    /**
     * Answer to every cursor load. A null nextCursor marks a fresh first page, whose rows replace
     * the list and which also asks for the user's own review; later pages are appended. The cursor
     * then moves to the page's next link.
     */
    public void onEvent(ReviewsLoadedEvent event) {
        this.reviewsLoading = false;
        hideProgressDialog();
        setResultHeaderText(this.product.review_count.intValue());
        if (event.payload != null) {
            this.loaded = true;
            if (this.nextCursor == null) {
                this.infReviewAdapter.setItems(event.payload.results);
                if (!(this.userReviewId == null || this.userReviewId.longValue() == 0)) {
                    ApiClient2.getInstance().getReview(this.userReviewId);
                }
            } else {
                this.infReviewAdapter.addItems(event.payload.results);
            }
            this.nextCursor = event.payload.next;
            // When the size reached 10 after the first scrolled page, the next page is fetched at
            // once at 10 without waiting for a scroll, and the size grows to 15.
            if (this.nextCursor != null && this.reviewCursorPageSize == 10) {
                this.reviewsLoading = true;
                ApiClient2.getInstance().loadReviews(this.product.id, this.nextCursor, this.sortType, this.reviewCursorPageSize);
                this.reviewCursorPageSize += 5;
            }
        }
        refreshScrollListener();
    }

    public void onEvent(ReviewsErrorEvent event) {
        // Clearing the flag lets the scroll listener ask again; loaded keeps its value, so
        // onResume retries if nothing was ever shown.
        hideProgressDialog();
        this.reviewsLoading = false;
    }

    /**
     * Stores the raw question data in preferences and keeps only the questions of the Skin, Face
     * and Hair groups. A null payload leaves an empty list, so checking profile match then builds
     * no own filters.
     */
    public void onEvent(ProfileQuestionsLoadedEvent event) {
        this.myProfileQuestionAnswers = new ArrayList<>();
        if (event.data != null) {
            String savedQuestionAnswers = event.data.toString();
            AppUtils.getEditor(this).putString(PrefKeys.PROFILE_QUESTIONS, savedQuestionAnswers).apply();
            Iterator<JsonElement> it = event.data.iterator();
            while (it.hasNext()) {
                JsonElement questionPayload = it.next();
                String questionGroupName = questionPayload.getAsJsonObject().get("name").getAsString();
                if (questionGroupName.equals("Skin")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionPayload, ProfileQuestionGroup.class);
                    this.myProfileQuestionAnswers.addAll(profileQuestionGroup.questions);
                } else if (questionGroupName.equals("Face")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionPayload, ProfileQuestionGroup.class);
                    this.myProfileQuestionAnswers.addAll(profileQuestionGroup.questions);
                } else if (questionGroupName.equals("Hair")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionPayload, ProfileQuestionGroup.class);
                    this.myProfileQuestionAnswers.addAll(profileQuestionGroup.questions);
                }
            }
            // Profile match stays available if any kept question has a non-empty answer or answers
            // list; with none the button is hidden, and on a null payload it stays visible.
            boolean hasProfileQuestionAnswer = false;
            Iterator<ProfileQuestion> questionIterator = this.myProfileQuestionAnswers.iterator();
            while (true) {
                if (!questionIterator.hasNext()) {
                    break;
                }
                ProfileQuestion profileQuestion = questionIterator.next();
                if (profileQuestion.answer == null || profileQuestion.answer.size() <= 0) {
                    if (profileQuestion.answers != null && profileQuestion.answers.size() > 0) {
                        hasProfileQuestionAnswer = true;
                        break;
                    }
                } else {
                    hasProfileQuestionAnswer = true;
                    break;
                }
            }
            if (hasProfileQuestionAnswer) {
                // The adapter gets the answers only when at least one exists.
                this.infReviewAdapter.setMyProfileAnswers(this.myProfileQuestionAnswers);
            } else {
                this.llProfileMatchButton.setVisibility(View.GONE);
            }
        }
    }
}
