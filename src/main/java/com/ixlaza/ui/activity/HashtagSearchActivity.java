/*
 * Shows media posts matching a hashtag, loaded page by page from two search indexes into a
 * three-column thumbnail grid and a full-width detail list. onCreate normalizes the term, wires
 * both lists to scroll listeners and calls searchText(). Each reply is enriched by a second API
 * call and then fills both adapters, and the first reply of a search also fills the top-posts grid
 * in the header. The search app bar, the scroll listeners and the async callbacks share
 * pageNumber, waitingForQuery, searchGeneration and topResultsRetrieved, and a new search must
 * reset them together.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.algolia.image.AlgoliaImage;
import com.ixlaza.model.algolia.image.AlgoliaImageResponse;
import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsRequest;
import com.ixlaza.model.marketplace.photo.GetMediaForIdsResponse;
import com.ixlaza.model.marketplace.photo.MediaForIdDetail;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.adapter.GalleriesAdapter;
import com.ixlaza.ui.adapter.InfMediaAdapter;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives taps on grid thumbnails through MediaThumbsGridAdapter's click interface, which opens
 * the detail list at the tapped post.
 */
public class HashtagSearchActivity extends BaseActivity implements MediaThumbsGridAdapter.ContestMediaClickListener {

    /**
     * Request code for the tagging screen opened after a photo is picked; its result is handled in
     * onActivityResult.
     */
    private static final int SUBMIT_PHOTO_REQUEST_CODE = 801;

    /**
     * Extra key read in onCreate only when the activity is not opened from a link and has no saved
     * state.
     */
    private static final String INTENT_KEY_SEARCH_TEXT = "search_text";

    /**
     * The current hashtag without any '#'. The generated state saver saves it across recreation.
     * It is the text of every query and is also sent as the module title.
     */
    @State
    protected String searchText;
    /**
     * Incremented once per completed response with content, even one with no hits.
     */
    private int pageNumber;
    /**
     * Allows one search request in flight. It is set in searchText() and cleared after a response
     * is parsed without an exception, after a response with no content, or when a new search starts.
     */
    private boolean waitingForQuery;
    /**
     * Changed by each new search; responses from an earlier search are ignored.
     */
    private int searchGeneration;
    /**
     * Set once the second query of a search returns; while it is false each request also asks for
     * top posts, and a new search resets it.
     */
    private boolean topResultsRetrieved;
    /**
     * Adapter for the thumbnail grid; it is shown through a header wrapper, so list position 0 is
     * the header.
     */
    private MediaThumbsGridAdapter photoContestAdapter;

    @BindView(R.id.rv_root_recycler) RecyclerView rvRootRecycler;
    @BindView(R.id.rv_top_posts) RecyclerView rvTopPosts;
    @BindView(R.id.ll_header_container) LinearLayout llHeaderContainer;

    /**
     * Adapter for the detail list; it receives the same pages and top insertions as
     * photoContestAdapter, so both hold the same posts.
     */
    private InfMediaAdapter infMediaAdapter;
    @BindView(R.id.rv_detail_medias) RecyclerView rvDetailMedias;

    private Handler scrollItemHandler;

    /**
     * True while the detail list covers the grid; onBackPressed uses it to hide the list instead
     * of leaving.
     */
    private boolean detailModeActivated;
    /**
     * Contest linked to the hashtag, set by onAddMyOwnClicked and read when the picked photo is
     * passed on for tagging; null when no contest was found.
     */
    private Module relatedContest;

    /**
     * Reports the screen with the current search text; called from onResume, so it fires on first
     * open and on every return from another screen.
     */
    private void callScreenTrack() {
        Map<String, Object> metricsMap = new HashMap<>();
        metricsMap.put("gallery_search_text", searchText);
        AnalyticsTracker.trackScreen("Gallery Post Feed Page", metricsMap);
    }


    /**
     * The text is passed as given; onCreate removes spaces and '#', so "#summer look" opens a
     * search for "summerlook".
     */
    public static void startActivity(Activity activity, String searchText) {
        Intent intent = new Intent(activity, HashtagSearchActivity.class);
        intent.putExtra(INTENT_KEY_SEARCH_TEXT, searchText);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            // PICK_A_PHOTO_FOR_CONTEST is the image picker opened from onAddMyOwnClicked(); the picked URI goes on to
            // the tagging screen.
            if (requestCode == ModulesActivity.PICK_A_PHOTO_FOR_CONTEST) {
                Intent intent = new Intent(this, TagProductsOnPhotoActivity.class);
                intent.putExtra("imageUri", data.getData());
                if (relatedContest != null) {
                    // moduleId is only sent when onAddMyOwnClicked found a contest for this
                    // hashtag.
                    intent.putExtra("moduleId", Long.valueOf(relatedContest.id));
                }
                intent.putExtra("moduleTitle", searchText);
                startActivityForResult(intent, SUBMIT_PHOTO_REQUEST_CODE);
            } else if (requestCode == SUBMIT_PHOTO_REQUEST_CODE) {
                DialogUtils.showMessage(this, getString(R.string.photo_has_been_posted));
                // With no result data only the posted message is shown.
                if (data != null) {
                    // Without a mediaId the new post can't be fetched, so both lists are cleared
                    // and the search reruns from page 0 with top posts, then the post screen opens
                    // from the returned data.
                    if (data.getExtras() == null || !data.getExtras().containsKey("mediaId")) {
                        infMediaAdapter.setItems(new ArrayList<>());
                        photoContestAdapter.setMediaItems(new ArrayList<>());
                        topResultsRetrieved = false;
                        pageNumber = 0;
                        searchText = searchText.replace("#","");
                        showShimmeringProgress();
                        searchText();

                        MediaDetailActivity.startActivityForContestPost(this, data);
                        return;
                    }
                    // With a mediaId the post is fetched and put first in both lists; the post
                    // screen opens whether the fetch succeeds or fails.
                    showProgressDialog();
                    ApiClient2.getInstance().getMediaDetail(data.getExtras().getLong("mediaId"), new ApiCallback<MediaDetail>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            hideProgressDialog();
                            MediaDetailActivity.startActivityForContestPost(HashtagSearchActivity.this, data);
                        }

                        @Override
                        public void onSuccess(MediaDetail mediaDetail, Response response) {
                            hideProgressDialog();
                            infMediaAdapter.addItemToTop(mediaDetail);
                            photoContestAdapter.addItemToTop(mediaDetail);
                            MediaDetailActivity.startActivityForContestPost(HashtagSearchActivity.this, data);
                        }
                    });

                }
            }
        }
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hashtag_search);
        ButterKnife.bind(this);

        scrollItemHandler = new Handler();

        // A link opens the activity with ACTION_VIEW, and the first path segment of its URI is the
        // hashtag; only leading and trailing spaces are trimmed, inner ones are kept.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            searchText = getIntent().getData().getPathSegments().get(0).trim();
        } else if (savedInstanceState == null) {
            searchText = getIntent().getExtras().getString(INTENT_KEY_SEARCH_TEXT, "").replace(" ", "");
        }
        // Stripping '#' lets the title add exactly one, so "#ootd" is shown as "#ootd" and queried
        // as "ootd".
        searchText = searchText.replace("#","");
        showSearchAppBar("#" + searchText, false, false, "Galleries", new SearchListener() {
            // A new search clears both lists and returns to page 0 and to fetching top posts. It
            // bumps searchGeneration so replies to the old search are dropped, and it clears
            // waitingForQuery because a stale reply returns before clearing it.
            @Override
            public void doSearch(String searchString) {
                infMediaAdapter.setItems(new ArrayList<>());
                photoContestAdapter.setMediaItems(new ArrayList<>());
                topResultsRetrieved = false;
                pageNumber = 0;
                searchText = searchString.replace(" ", "");
                searchText = searchText.replace("#","");
                setActionBarTitleWithBack(String.format("#%s", searchText));
                showShimmeringProgress();
                searchGeneration++;
                waitingForQuery = false;
                searchText();
            }

            @Override
            public void cleanSearch() {

            }

            @Override
            public void textChanged(String changedText) {

            }
        });
        customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);

        AppUtils.hideKeyboardOnTouch(this, etSearch);

        // Detail list: one post per row, scrolling vertically.
        infMediaAdapter = new InfMediaAdapter(this, new ArrayList<MediaDetail>());
        rvDetailMedias.setLayoutManager(new LinearLayoutManager(this));
        rvDetailMedias.setAdapter(infMediaAdapter);

        photoContestAdapter = new MediaThumbsGridAdapter(this, new ArrayList<MediaDetail>(),
                false, null);
        photoContestAdapter.setContestMediaClickListener(this);

        ((ViewGroup) llHeaderContainer.getParent()).removeView(llHeaderContainer);

        // Three columns; with the span lookup below, position 0 (the header) spans all 3 and each
        // thumbnail takes 1, so every row below the header holds three thumbnails.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes the full row
                return position == 0 ? 3 : 1;
            }
        });

        rvRootRecycler.setLayoutManager(gridLayoutManager);

        // llHeaderContainer was removed from its layout parent just before, because a view that
        // still has a parent can't be added as this header.
        final com.tumblr.bookends.Bookends headerAdapter = new com.tumblr.bookends.Bookends(photoContestAdapter);
        headerAdapter.addHeader(llHeaderContainer);
        photoContestAdapter.setAttachedHeader(true, headerAdapter);
        rvRootRecycler.setAdapter(headerAdapter);

        // Scrolling near the end of either list asks for the next page; this check and the one in
        // searchText() keep one request in flight though both lists can trigger it.
        EndlessRecyclerViewScrollListener rootRecyclerScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!waitingForQuery) {
                    searchText();
                }
            }
        };
        rootRecyclerScrollListener.setVisibleThreshold(20);
        rvRootRecycler.addOnScrollListener(rootRecyclerScrollListener);

        EndlessRecyclerViewScrollListener detailRecyclerScrollListener = new EndlessRecyclerViewScrollListener(rvDetailMedias.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!waitingForQuery) {
                    searchText();
                }
            }
        };
        rvDetailMedias.addOnScrollListener(detailRecyclerScrollListener);

        showShimmeringProgress();
        // Registers the click-analytics client for the prod_media index, tagged with the current
        // user's id; the queries turn on clickAnalytics, so replies carry a queryID for the
        // adapters.
        Insights.register(this, "YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY", "prod_media",
                new Insights.Configuration(5000, 5000, String.valueOf(AppUtils.getUserId(Application.getCurrentActivity()))));

        // First page, with top posts, for the initial term.
        searchText();
    }






    /**
     * Opens the detail list at the tapped post by matching ids; the grid position is not used. If
     * no item has that id, the list is shown without scrolling and item 0 is refreshed.
     */
    @Override
    public void onContestMediaClicked(MediaDetail mediaDetail, int position) {
        rvDetailMedias.setVisibility(View.VISIBLE);
        int i = 0;
        for (MediaDetail item : ((InfMediaAdapter) rvDetailMedias.getAdapter()).getItems()) {
            if (item.id.equals(mediaDetail.id)) {
                i = ((InfMediaAdapter) rvDetailMedias.getAdapter()).getItems().indexOf(item);
                rvDetailMedias.scrollToPosition(i);
                break;
            }
        }
        rvDetailMedias.getAdapter().notifyItemChanged(i);
        detailModeActivated = true;
    }



    /**
     * The first back press after opening a post only hides the detail list; the grid stays loaded
     * underneath.
     */
    @Override
    public void onBackPressed() {
        if (detailModeActivated) {
            detailModeActivated = false;
            rvDetailMedias.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends one multi-query: the next page of 15 newest posts and, until top posts arrive, the
     * first 9 posts by like count. Example: a fresh search sends page 0 of both; after the reply
     * pageNumber is 1 and topResultsRetrieved is true, so the next scroll sends only page 1 of the
     * newest-first query.
     */
    private void searchText() {
        if (waitingForQuery) {
            return;
        }
        waitingForQuery = true;
        // Captured now and compared in every callback, so replies to a replaced search change
        // nothing.
        final int generation = searchGeneration;

        List<IndexQuery> q = new ArrayList<>();

        // Only type_id 4 posts with at least one tag are matched; the gender analytics tag falls
        // back to "F" when the user has none.
        Query query = new Query(searchText).setPage(pageNumber).setAnalytics(true).set("clickAnalytics", true)
                .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"),
                        "country:" + Application.getSessionId(),
                        "age:" + AppUtils.getCurrentUser().age).set("clickAnalytics", "true").setFilters("(type_id = 4 AND tag_count > 0)").setHitsPerPage(15);

        // optionalFilters only ranks matching posts higher, so posts not listed for this session's
        // value are still returned.
        if (!TextUtils.isEmpty(Application.getSessionId())) {
            query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
        }
        // Every word is optional, so hits need not contain all of them; after doSearch the term is
        // one word, but a term from a link can still hold several.
        if (!TextUtils.isEmpty(searchText)) {
            query.setOptionalWords(searchText.split(" "));
        }
        // Multi-query results come back in request order, so result 0 is always this newest-first
        // page.
        q.add(new IndexQuery("prod_media_timestamp_desc", query));

        // Top posts are only requested once per search
        if (!topResultsRetrieved) {
            query = new Query(searchText).setPage(0).setAnalytics(true).set("clickAnalytics", true)
                    .setAnalyticsTags("platform:android", "gender:" + (AppUtils.getCurrentUser().gender != null ? AppUtils.getCurrentUser().gender : "F"),
                            "country:" + Application.getSessionId(),
                            "age:" + AppUtils.getCurrentUser().age).set("clickAnalytics", "true").setFilters("(type_id = 4 AND tag_count > 0)").setHitsPerPage(9);

            if (!TextUtils.isEmpty(Application.getSessionId())) {
                query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
            }
            if (!TextUtils.isEmpty(searchText)) {
                query.setOptionalWords(searchText.split(" "));
            }
            q.add(new IndexQuery("prod_media_like_count_desc", query));
        } else {
            // Later pages show a loader at the end of the list instead.
            showEndlessProgress();
        }

        // Strategy NONE runs every query in the list, so both results arrive in one reply.
        Application.getAlgoliaClient().multipleQueriesAsync(q, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
            @Override public void requestCompleted(JSONObject content, AlgoliaException error) {
                try {
                    if (generation != searchGeneration) {
                        return;
                    }
                    JSONArray rawResults;

                    // A null content, such as on an error, ends the request without advancing the
                    // page number, so the same page is asked for again.
                    if (content == null) {
                        hideProgressDialog();
                        waitingForQuery = false;
                        return;
                    } else {
                        rawResults = content.getJSONArray("results");
                    }

                    // Advanced before the hits are read, so a reply that then fails to parse still
                    // moves on to the next page.
                    pageNumber++;

                    if (rawResults.length() > 0) {
                        AlgoliaImageResponse algoliaImageResponse = Application.getGson().fromJson(
                                rawResults.get(0).toString(),
                                AlgoliaImageResponse.class);
                        if (algoliaImageResponse.hits != null) {
                            final List<MediaDetail> mediaLinkList = new ArrayList<>();
                            for (AlgoliaImage item : algoliaImageResponse.hits) {
                                mediaLinkList.add(item.convertToListItem());
                            }
                            photoContestAdapter.setAlgoliaQueryId(
                                    algoliaImageResponse.queryID);
                            // Hits are keyed by id for the enrichment call; duplicate ids collapse
                            // to one entry, and only the object stored last for an id gets the
                            // extra fields.
                            final Map<Long, MediaDetail> mediaDetailListMap =
                                    new HashMap<>();
                            for (Object item : mediaLinkList) {
                                MediaDetail mediaDetail = (MediaDetail) item;
                                mediaDetailListMap.put(mediaDetail.id, mediaDetail);
                            }
                            // Author, tags, contest and text are fetched by id and copied onto the
                            // same objects that then go to both adapters.
                            ApiClient2.getInstance()
                                    .getMediaForIds(
                                            new GetMediaForIdsRequest(
                                                    new ArrayList<>(
                                                            mediaDetailListMap.keySet())),
                                            new ApiCallback<GetMediaForIdsResponse>() {
                                                @Override public void onSuccess(
                                                        GetMediaForIdsResponse response,Response r) {
                                                    if (generation != searchGeneration) {
                                                        return;
                                                    }
                                                    for (MediaForIdDetail item : response.results) {
                                                        mediaDetailListMap.get(item.item.id).author = item.item.author;
                                                        mediaDetailListMap.get(item.item.id).tags = item.item.tags;
                                                        mediaDetailListMap.get(item.item.id).contest = new Module(item.module, item.module_title);
                                                        mediaDetailListMap.get(item.item.id).text = item.item.text;
                                                    }

                                                    hideProgressDialog();
                                                    // When the detail list is empty both adapters get
                                                    // the page as their whole list; otherwise the page
                                                    // is appended.
                                                    if (infMediaAdapter.getItemCount() == 0) {
                                                        infMediaAdapter.setItems(mediaLinkList);
                                                        photoContestAdapter.setMediaItems(mediaLinkList);
                                                    } else {
                                                        infMediaAdapter.addItems(mediaLinkList);
                                                        photoContestAdapter.addMediaItems(mediaLinkList);
                                                    }
                                                }

                                                // If enrichment fails the page is still appended,
                                                // without the extra fields.
                                                @Override public void onFailure(RetrofitError error) {
                                                    if (generation != searchGeneration) {
                                                        return;
                                                    }
                                                    hideProgressDialog();
                                                    infMediaAdapter.addItems(mediaLinkList);
                                                    photoContestAdapter.addMediaItems(mediaLinkList);
                                                }
                                            });
                        }
                    } else {
                        // An empty result set only hides the loader; pageNumber has still been
                        // advanced.
                        hideProgressDialog();
                    }

                    // A second result exists only when top posts were requested; it fills the
                    // header grid with a new adapter, once per search.
                    if (rawResults.length() > 1) {
                        topResultsRetrieved = true;
                        AlgoliaImageResponse algoliaImageResponse = Application.getGson().fromJson(rawResults.get(1).toString(), AlgoliaImageResponse.class);
                        if (algoliaImageResponse.hits != null) {
                            final List<MediaDetail> mediaLinkList = new ArrayList<>();
                            for (AlgoliaImage item : algoliaImageResponse.hits) {
                                mediaLinkList.add(item.convertToListItem());
                            }

                            rvTopPosts.setLayoutManager(new GridLayoutManager(HashtagSearchActivity.this, 3));
                            rvTopPosts.setHasFixedSize(true);
                            rvTopPosts.setNestedScrollingEnabled(false);

                            MediaThumbsGridAdapter adapter = new MediaThumbsGridAdapter(HashtagSearchActivity.this, mediaLinkList, false, null);
                            adapter.setAlgoliaQueryId(algoliaImageResponse.queryID);
                            rvTopPosts.setAdapter(adapter);
                        }
                    }
                    // Cleared only when the whole reply is handled without an exception; it does
                    // not wait for the enrichment call, which answers later.
                    waitingForQuery = false;
                } catch (Exception e) {
                    // On a parsing failure the loader is hidden and nothing else is changed.
                    hideProgressDialog();
                }
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        callScreenTrack();
    }

    /**
     * Looks the hashtag up in lower case with the English locale, so the result does not depend on
     * the device language. A hashtag with a related contest starts the photo picker, whose result
     * onActivityResult handles; otherwise, or when the lookup fails, product search opens to pick
     * a product for a photo.
     */
    @OnClick(R.id.btn_add_my_look) public void onAddMyOwnClicked() {
        ApiClient2.getInstance().getHashtag(searchText.toLowerCase(Locale.ENGLISH), new ApiCallback<Hashtag>() {
                    @Override public void onSuccess(Hashtag hashtag, Response r) {
                        if (hashtag != null && hashtag.related_contest != null) {
                            relatedContest = hashtag.related_contest;
                            openImagePicker(getString(R.string.choose_a_photo), ModulesActivity.PICK_A_PHOTO_FOR_CONTEST, null, null);
                        } else {
                            SearchProductActivity.startActivity(HashtagSearchActivity.this, "for_photo", null,
                                    SELECT_PRODUCT_ADD_PHOTO_REQUEST_CODE);
                        }
                    }

                    @Override public void onFailure(RetrofitError error) {
                        SearchProductActivity.startActivity(HashtagSearchActivity.this, "for_photo", null,
                                793);
                    }
                });
    }

    /**
     * Replaces the root grid's adapter, header wrapper included, with a gallery list built from
     * the event's results.
     */
    public void onEvent(ApiEvents.GalleriesLoadedEvent event) {
        hideProgressDialog();
        GalleriesAdapter flyerListAdapter =
                new GalleriesAdapter(this, event.data.results);
        rvRootRecycler.setAdapter(flyerListAdapter);
    }
}
