/*
 * Shows a user's pending follow requests and suggested users in one scrolling list, and searches
 * users as the search box text changes. Each resume asks ApiClient to load followings. The loaded
 * event fills a header adapter with up to three requests and the main adapter with suggestions. A
 * search first filters the cached requests locally and then appends remote Algolia hits, with a
 * generation counter keeping late replies from overwriting newer ones. When the screen is opened
 * with the fromActivity extra, follow and unfollow callbacks are counted and the count is returned
 * as the result on back.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixlaza.api.ApiEvents.FollowingsErrorEvent;
import com.ixlaza.api.ApiEvents.FollowingsLoadedEvent;
import com.ixlaza.api.ApiEvents.RefreshFollowingsEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.algolia.author.AlgoliaAuthor;
import com.ixlaza.model.algolia.author.AlgoliaAuthorResponse;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

import com.tumblr.bookends.Bookends;

public class PendingSocialRequestsActivity extends BaseActivity implements SocialAuthorsListAdapter.FollowActionsListener {

    @BindView(R.id.tv_follow_requests_header)
    TextView tvFollowRequestsHeader;
    @BindView(R.id.rv_header_recycler)
    RecyclerView rvHeaderRecycler;
    @BindView(R.id.tv_see_all_requests)
    TextView tvSeeAllRequests;
    @BindView(R.id.fl_see_all_requests)
    FrameLayout flSeeAllRequests;
    @BindView(R.id.tv_sugessted_users_header)
    TextView tvSugesstedUsersHeader;
    @BindView(R.id.rv_suggested_users)
    RecyclerView rvSuggestedUsers;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    /**
     * Full request list from the last load. The header adapter may show only its first three, but
     * search filters over all of it.
     */
    private ArrayList<Author> allPendingRequests;
    private SocialAuthorsListAdapter headerAuthorsRecyclerAdapter;
    private ArrayList<Author> allSuggestedUsers;
    private SocialAuthorsListAdapter suggestedUsersRecyclerAdapter;

    /**
     * User ids whose follow state changed an odd number of times during this visit; its size is
     * returned as followCount.
     */
    private Set<Long> actionHistoryUserIdSet = new HashSet<>();

    // Incremented on every search so only the reply for the latest query is applied.
    private int searchGeneration;

    /**
     * Kept across recreation by the state saver; true when the screen was opened with the
     * fromActivity extra.
     */
    @State
    protected boolean fromActivity;

    /**
     * Toggles the id so that a follow undone by an unfollow cancels out: follow A, follow B,
     * unfollow A leaves {B}, a count of one.
     */
    private void checkActionState(Long userId) {
        if (actionHistoryUserIdSet.contains(userId)) {
            actionHistoryUserIdSet.remove(userId);
        } else {
            actionHistoryUserIdSet.add(userId);
        }
    }

    @Override
    public void onBackPressed() {
        // In this mode back always finishes with RESULT_OK and the count of changed users, even
        // while a search query is typed.
        if (fromActivity) {
            Intent data = new Intent();
            data.putExtra("followCount", actionHistoryUserIdSet.size());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Otherwise the first back press clears a non-empty query, which through the text
            // listener restores the default lists; only the next press leaves.
            if (etSearch.getText().length() > 0) {
                etSearch.setText("");
                AppUtils.hideKeyboard(this, etSearch);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_social_requests);
        ButterKnife.bind(this);

        showSearchAppBar(null, false, false, null, new SearchListener() {

            @Override
            public void textChanged(String text) {
                // Single-character text is skipped, so no search is sent for one letter. An empty
                // string still passes and resets the lists.
                if (text != null && text.length() != 1) {
                    searchUsers(text);
                }
            }

            @Override
            public void doSearch(String query) {
            }

            @Override
            public void cleanSearch() {
            }
        });

        // Only the presence of the key matters, not its value; without the key the field keeps its
        // current value.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromActivity")) {
            fromActivity = true;
        }

        etSearch.setHint(fromActivity ? R.string.search_users_for_follow : R.string.search_my_followers);
        customActionBarView.findViewById(R.id.btn_scan).setVisibility(View.GONE);
        getSupportActionBar().setElevation(0f);

        // The header list sits inside the outer list, so it does not scroll on its own.
        rvHeaderRecycler.setNestedScrollingEnabled(false);
        rvHeaderRecycler.setHasFixedSize(true);
        rvHeaderRecycler.setLayoutManager(new LinearLayoutManager(this));

        ((ViewGroup) llHeader.getParent()).removeView(llHeader);

        // the suggested users list shows the follow requests block as its header
        rvSuggestedUsers.setLayoutManager(new LinearLayoutManager(this));
        suggestedUsersRecyclerAdapter = new SocialAuthorsListAdapter(this, new ArrayList<>());
        Bookends wrapperAdapter = new Bookends<>(suggestedUsersRecyclerAdapter);
        wrapperAdapter.addHeader(llHeader);

        suggestedUsersRecyclerAdapter.setAttachedHeader(true, wrapperAdapter);

        rvSuggestedUsers.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();

        AnalyticsTracker.trackScreen("Pending Social Requests", null);
    }

    /**
     * Requests and suggestions are handled independently. A null event or null data only hides the
     * progress.
     */
    public void onEvent(FollowingsLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            if (event.data.followRequests != null && event.data.followRequests.size() > 0) {
                allPendingRequests = event.data.followRequests;
                // More than three requests shows the first three plus a see-all row. For example,
                // five requests give the text for two more and a subList view of items 0 to 2.
                if (event.data.followRequests.size() > 3) {
                    flSeeAllRequests.setVisibility(View.VISIBLE);
                    tvSeeAllRequests.setText(String.format(getString(R.string.see_all_x_amount_of_follow_requests), (event.data.followRequests.size() - 3)));
                    headerAuthorsRecyclerAdapter = new SocialAuthorsListAdapter(this, event.data.followRequests.subList(0, 3));
                } else {
                    headerAuthorsRecyclerAdapter = new SocialAuthorsListAdapter(this, event.data.followRequests);
                    flSeeAllRequests.setVisibility(View.GONE);
                }
                headerAuthorsRecyclerAdapter.setActionsActive(true);
                headerAuthorsRecyclerAdapter.setPendingRequestsMode(true);
                rvHeaderRecycler.setAdapter(headerAuthorsRecyclerAdapter);
                tvFollowRequestsHeader.setVisibility(View.VISIBLE);
            } else {
                // With no requests the header title and see-all row are hidden; any older header
                // adapter stays attached.
                flSeeAllRequests.setVisibility(View.GONE);
                tvFollowRequestsHeader.setVisibility(View.GONE);
            }
            allSuggestedUsers = event.data.recommendedToFollow;
            // Empty or missing suggestions leave the main adapter as it was.
            if (event.data.recommendedToFollow != null && event.data.recommendedToFollow.size() > 0) {
                tvSugesstedUsersHeader.setVisibility(View.VISIBLE);
                suggestedUsersRecyclerAdapter.setAuthors(event.data.recommendedToFollow);
                // Follow callbacks are counted only in fromActivity mode, where the count is
                // returned.
                if (fromActivity) {
                    suggestedUsersRecyclerAdapter.setFollowActionsListener(this);
                }
                suggestedUsersRecyclerAdapter.setActionsActive(true);
            }
        }
    }

    @OnClick
    void onFollowAllClicked() {
        suggestedUsersRecyclerAdapter.followAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Followings are reloaded on every resume, so returning to the screen refreshes both
        // lists.
        showShimmeringProgress();
        ApiClient.getInstance().loadFollowings();
    }

    @OnClick(R.id.fl_see_all_requests)
    public void onSeeAllRequestsClicked() {
        // Before the first load there is no header adapter, but the see-all row is still hidden.
        if (headerAuthorsRecyclerAdapter != null) {
            headerAuthorsRecyclerAdapter.setPendingRequestsMode(true);
            headerAuthorsRecyclerAdapter.setAuthors(allPendingRequests);
        }
        flSeeAllRequests.setVisibility(View.GONE);
    }

    public void searchUsers(final String query) {
        // Each call, including one with an empty query, takes a new generation, so any reply still
        // in flight for an older query is ignored.
        final int generation = ++searchGeneration;
        // An empty query restores the default view: the first three requests with see-all, or all
        // of them if there are three or fewer, and the original section titles.
        if (TextUtils.isEmpty(query)) {
            if (allPendingRequests != null && headerAuthorsRecyclerAdapter != null) {
                if (allPendingRequests.size() > 3) {
                    flSeeAllRequests.setVisibility(View.VISIBLE);
                    headerAuthorsRecyclerAdapter.setAuthors(allPendingRequests.subList(0, 3));
                } else {
                    headerAuthorsRecyclerAdapter.setAuthors(allPendingRequests);
                }
                headerAuthorsRecyclerAdapter.setActionsActive(true);
                headerAuthorsRecyclerAdapter.setPendingRequestsMode(true);
            } else {
                // Without cached requests the header list and its title are hidden instead.
                rvHeaderRecycler.setVisibility(View.GONE);
                tvFollowRequestsHeader.setVisibility(View.GONE);
            }
            tvFollowRequestsHeader.setText(R.string.follow_requests);
            tvSugesstedUsersHeader.setText(R.string.suggested_follows);
        } else {
            // The header adapter is created on demand so search results can show even when no
            // requests were loaded.
            if (headerAuthorsRecyclerAdapter == null) {
                headerAuthorsRecyclerAdapter = new SocialAuthorsListAdapter(this, new ArrayList<>());
                headerAuthorsRecyclerAdapter.setActionsActive(true);
                headerAuthorsRecyclerAdapter.setPendingRequestsMode(false);
                rvHeaderRecycler.setAdapter(headerAuthorsRecyclerAdapter);
            }
            final Index index = Application.getAlgoliaClient().getIndex("prod_accounts_user");
            Query query2 = new Query(query);
            // Twenty hits per page; the result count shown later is capped to the same number.
            query2.setHitsPerPage(20);
            if (!TextUtils.isEmpty(Application.getSessionId())) {
                query2.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
            }

            if (!TextUtils.isEmpty(query)) {
                // Each space-separated word is marked optional, so a hit need not contain every
                // word.
                query2.setOptionalWords(query.split(" "));
            }

            final ArrayList<Author> filteredResult = new ArrayList<>();
            final Set<Long> filteredUserIdSet = new HashSet<>();

            // matching pending requests come first, remote search results are appended to them
            if (allPendingRequests != null) {
                for (Author author : allPendingRequests) {
                    StringBuilder strBuilder = new StringBuilder();

                    String displayName = author.get_short_name != null ? author.get_short_name.toLowerCase(Locale.ENGLISH) : "";
                    String userName = author.username != null ? author.username.toLowerCase(Locale.ENGLISH) : "";
                    // Display name and username are joined with no separator and compared in
                    // lowercase, so a query can match across the join: short name red plus
                    // username fox gives redfox, which contains dfo.
                    String testString = strBuilder.append(displayName).append(userName).toString();

                    if (testString.contains(query.toLowerCase(Locale.ENGLISH))) {
                        filteredUserIdSet.add(author.id);
                        filteredResult.add(author);
                    }
                }

                // Local matches are shown at once, before the remote reply. The callback then
                // extends the same list and checks against the same id set.
                headerAuthorsRecyclerAdapter.setAuthors(filteredResult);
            }

            index.searchAsync(query2, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject object, AlgoliaException exception) {
                    // A null reply leaves the local matches on screen; replies for older queries are dropped.
                    if (object != null && generation == searchGeneration) {
                        // For example, typing ab then abc gives generations 1 and 2; if the reply
                        // for ab arrives last, it is dropped.
                        AlgoliaAuthorResponse response = Application.getGson().fromJson(object.toString(), AlgoliaAuthorResponse.class);
                        // A reply without hits leaves the local matches and the headers unchanged.
                        if (response.hits != null) {
                            for (AlgoliaAuthor algoliaAuthor : response.hits) {
                                // ignore the overlapping users(pending ones in search results)
                                if (!filteredUserIdSet.contains(algoliaAuthor.id)) {
                                    filteredResult.add(algoliaAuthor.convertToListItem());
                                }
                            }
                            tvFollowRequestsHeader.setVisibility(View.VISIBLE);
                            rvHeaderRecycler.setVisibility(View.VISIBLE);
                            // The title shows the remote total capped at 20, not the size of the
                            // merged list, which can be larger by the number of local matches.
                            if (response.nbHits > 20) {
                                response.nbHits = 20;
                            }
                            tvFollowRequestsHeader.setText(String.format(getString(R.string.x_amount_of_results), response.nbHits));
                            tvSugesstedUsersHeader.setText(R.string.more_to_follow);
                            // Pending-requests mode is switched off because the list now mixes
                            // requests with search results.
                            headerAuthorsRecyclerAdapter.setPendingRequestsMode(false);
                            headerAuthorsRecyclerAdapter.setAuthors(filteredResult);
                            flSeeAllRequests.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapter callbacks, set only in fromActivity mode. Both toggle the same id, so the direction
     * of the change is not tracked.
     */
    @Override
    public void userFollow(Author author) {
        checkActionState(author.id);
    }

    @Override
    public void userUnfollow(Author author) {
        checkActionState(author.id);
    }

    public void onEvent(FollowingsErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);
        } else {
            // Without a usable message the generic error's button runs back navigation, which may
            // leave the screen or clear a search.
            showError(getString(R.string.error_on_pending_followings), false, (dialog, which) -> onBackPressed());
        }
    }

    public void onEvent(RefreshFollowingsEvent event) {
        // A reload is requested only when the header list has items, so an empty header does not
        // trigger one.
        if (headerAuthorsRecyclerAdapter != null && headerAuthorsRecyclerAdapter.getItemCount() > 0) {
            ApiClient.getInstance().loadFollowings();
        }
    }
}
