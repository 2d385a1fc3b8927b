/*
 * Shows one side of a profile's social graph, either followers or followings, as a list with a
 * search filter; on a private profile it also shows a header with pending follow requests or
 * follow suggestions. Data comes in through setMyFollowingsResponse, which may be called before or
 * after the view exists: the response is stored and rendered again from onCreateView, so either
 * order works. filterBy swaps the adapter contents as the user types, merging local matches with
 * Algolia search hits. On the private followings tab the fragment also requests social
 * connections, receives them through the event bus in onEvent, and offers the networks not yet
 * connected.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.account.MyFollowingsResponse;
import com.ixlaza.model.algolia.author.AlgoliaAuthor;
import com.ixlaza.model.algolia.author.AlgoliaAuthorResponse;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.activity.PendingSocialRequestsActivity;
import com.ixlaza.ui.adapter.OnboardingSocialConnectsAdapter;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FollowersFollowingsFragment extends com.ixlaza.ui.fragment.BaseFragment {

    @BindView(R.id.ll_no_followers_warning)
    LinearLayout llNoFollowersWarning;

    @BindView(R.id.ll_no_followings_warning)
    LinearLayout llNoFollowingsWarning;

    @BindView(R.id.rv_author)
    RecyclerView rvAuthor;

    @BindView(R.id.srl_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.snList)
    RecyclerView socialsRecycler;

    @BindView(R.id.v_socials_seperator)
    View vSocialsSeperator;

    @BindView(R.id.rl_follow_requests)
    RelativeLayout rlFollowRequests;

    @BindView(R.id.tv_appbar_title)
    TextView tvAppbarTitle;

    @BindView(R.id.iv_author_1)
    ImageView ivAuthor1;

    @BindView(R.id.iv_author_2)
    ImageView ivAuthor2;

    @BindView(R.id.iv_author_3)
    ImageView ivAuthor3;

    @BindView(R.id.tv_requests_suggestions_description)
    TextView tvRequestsSuggestionsDescription;

    @BindView(R.id.tv_list_title)
    TextView tvListTitle;

    /**
     * Rebuilt on each non-null setMyFollowingsResponse once the view is bound, and null until
     * then, so filterBy does nothing before the first response is shown.
     */
    private SocialAuthorsListAdapter socialAuthorsListAdapter;
    /**
     * The last response given to setMyFollowingsResponse; filterBy and checkEmptyState read
     * followedBy or following from it, depending on isMyFollowers.
     */
    private MyFollowingsResponse myFollowingsResponse;

    /**
     * Both flags come from the arguments set by newInstance and read in onCreate; isMyFollowers
     * picks followedBy over following, and isPrivateProfile turns on the header, pull-to-refresh
     * and the empty warnings.
     */
    private boolean isMyFollowers;
    private boolean isPrivateProfile;

    private OnboardingSocialConnectsAdapter socialsAdapter;
    private boolean bLoading = false;
    /**
     * Set by checkIfSocialConnectionSucceed and cleared at the end of onEvent, so per-connection
     * error messages are shown only for the first connections reply after that call.
     */
    private boolean checkIfSocialConnectionSucceed = false;
    // Incremented on every filter so only the reply for the latest text is applied.
    private int filterGeneration;

    /**
     * Shows a no-followers or no-followings warning in place of the list title only when the
     * chosen list is null or empty and the profile is private; a public profile with no entries
     * keeps the title and hides both warnings.
     */
    private void checkEmptyState() {
        List<Author> authors = null;

        if (myFollowingsResponse != null) {
            if (isMyFollowers) {
                authors = myFollowingsResponse.followedBy;
            } else {
                authors = myFollowingsResponse.following;
            }
        }

        if ((authors == null || authors.size() == 0) && isPrivateProfile) {
            tvListTitle.setVisibility(View.GONE);
            if (isMyFollowers) {
                llNoFollowersWarning.setVisibility(View.VISIBLE);
            } else {
                llNoFollowingsWarning.setVisibility(View.VISIBLE);
            }
        } else {
            tvListTitle.setVisibility(View.VISIBLE);
            llNoFollowersWarning.setVisibility(View.GONE);
            llNoFollowingsWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Stores both flags under the keys onCreate reads back, so the fragment must be created here
     * for them to take effect.
     */
    public static FollowersFollowingsFragment newInstance(boolean isMyFollowers, boolean isPrivateProfile) {
        FollowersFollowingsFragment followersFollowingsFragment = new FollowersFollowingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMyFollowers", isMyFollowers);
        args.putBoolean("isPrivateProfile", isPrivateProfile);
        followersFollowingsFragment.setArguments(args);
        return followersFollowingsFragment;
    }

    /**
     * Marks the next connections reply as the one whose errors should be shown, then asks for
     * connections; if the view or adapter is not built yet the request is skipped, but the flag
     * stays set for a later reply.
     */
    public void checkIfSocialConnectionSucceed() {
        checkIfSocialConnectionSucceed = true;

        if (socialsAdapter == null || socialsRecycler == null) {
            return;
        }

        ApiClient.getInstance().loadSocialConnections();
    }

    /**
     * Replaces the list with the entries matching text. Empty text restores the full chosen list
     * and shows the matching warning when it is empty, on any profile. Other text first shows
     * local matches at once, then starts a remote search whose hits are appended when the reply
     * arrives.
     */
    public void filterBy(final String text) {
        // Counted before the adapter check, so even a call made before the adapter exists makes
        // any pending remote reply stale.
        final int generation = ++filterGeneration;
        List<Author> authors = new ArrayList<>();

        if (socialAuthorsListAdapter == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            if (myFollowingsResponse != null) {
                if (isMyFollowers) {
                    authors = myFollowingsResponse.followedBy;
                } else {
                    authors = myFollowingsResponse.following;
                }
            }

            socialAuthorsListAdapter.setAuthors(authors);
            if (authors == null || authors.size() == 0) {
                if (isMyFollowers) {
                    llNoFollowersWarning.setVisibility(View.VISIBLE);
                } else {
                    llNoFollowingsWarning.setVisibility(View.VISIBLE);
                }
            } else {
                llNoFollowersWarning.setVisibility(View.GONE);
                llNoFollowingsWarning.setVisibility(View.GONE);
            }
            socialAuthorsListAdapter.setScreenNameForMixpanel("social networking screen");
        } else {
            llNoFollowersWarning.setVisibility(View.GONE);
            llNoFollowingsWarning.setVisibility(View.GONE);

            final ArrayList<Author> filteredResult = new ArrayList<>();
            final HashSet<Long> filteredUserIdSet = new HashSet<>();
            List<Author> authorsList = new ArrayList<>();

            if (myFollowingsResponse != null) {
                if (isMyFollowers) {
                    authorsList = myFollowingsResponse.followedBy;
                } else {
                    authorsList = myFollowingsResponse.following;
                }
            }
            if (authorsList == null) {
                authorsList = new ArrayList<>();
            }

            for (Author author : authorsList) {
                // Short name and username are lowercased and joined with no separator, so a query
                // can match across the join: short name "ann" and username "abel" give "annabel",
                // which contains "nab". Both sides use the English locale, so case folding does
                // not depend on the device language.
                String fullName = (author.get_short_name != null ? author.get_short_name.toLowerCase(Locale.ENGLISH) : "")
                        + (author.username != null ? author.username.toLowerCase(Locale.ENGLISH) : "");
                if (fullName.contains(text.toLowerCase(Locale.ENGLISH))) {
                    // The ids of local matches are kept so remote hits for the same users are not
                    // added twice.
                    filteredUserIdSet.add(author.id);
                    filteredResult.add(author);
                }
            }

            socialAuthorsListAdapter.setAuthors(filteredResult);

            // Remote search appends users that are not already in the local matches
            Index index = Application.getAlgoliaClient().getIndex("prod_accounts_user");
            // Asks for at most 20 hits, so one query adds no more than 20 remote entries on top of
            // the local matches.
            Query query = new Query(text).setHitsPerPage(20);

            // When a session id is present it is sent as an optional filter value, which ranks
            // matching hits higher without excluding the others.
            if (!TextUtils.isEmpty(Application.getSessionId())) {
                query.set("optionalFilters", "countries_to_show_in:" + Application.getSessionId());
            }

            if (!TextUtils.isEmpty(text)) {
                // Each space-separated word is optional, so a hit need not contain all of them.
                query.setOptionalWords(text.split(" "));
            }

            index.searchAsync(query, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject object, AlgoliaException e) {
                    // A reply for an older text is dropped.
                    if (generation != filterGeneration) {
                        return;
                    }
                    // When the search fails, object is null and the list is set again with only
                    // the local matches.
                    if (object != null) {
                        final AlgoliaAuthorResponse algoliaAuthorResponse = Application.getGson().fromJson(object.toString(), AlgoliaAuthorResponse.class);

                        if (algoliaAuthorResponse.hits != null) {
                            for (final AlgoliaAuthor algoliaAuthor : algoliaAuthorResponse.hits) {
                                if (!filteredUserIdSet.contains(algoliaAuthor.id)) {
                                    filteredResult.add(algoliaAuthor.convertToListItem());
                                }
                            }

                        }
                    }

                    // The same list object given to the adapter earlier is extended in place and
                    // passed again.
                    socialAuthorsListAdapter.setAuthors(filteredResult);
                }
            });
            socialAuthorsListAdapter.setScreenNameForMixpanel("social networking search results");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, which gives the public followings view.
        if (getArguments() != null) {
            isMyFollowers = getArguments().getBoolean("isMyFollowers");
            isPrivateProfile = getArguments().getBoolean("isPrivateProfile");
            // Only the private followings tab registers for events, which is the only case in
            // which setMyFollowingsResponse requests social connections.
            if (isPrivateProfile && !isMyFollowers) {
                Application.getEventBus().register(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followers_list, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The shimmer progress stands in for the pull indicator, which is stopped as soon
                // as the reload is requested rather than when the data arrives.
                Application.showShimmeringProgress();
                ApiClient.getInstance().loadFollowings();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Pull-to-refresh works only on a private profile.
        swipeRefreshLayout.setEnabled(isPrivateProfile);

        socialsRecycler.setHasFixedSize(true);
        socialsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        socialsRecycler.setNestedScrollingEnabled(false);
        // The adapter starts empty and is filled by onEvent; onEvent and
        // checkIfSocialConnectionSucceed return early while it is null.
        socialsAdapter = new OnboardingSocialConnectsAdapter(getBaseActivity(), new ArrayList<AccountsMeSocialsConnection>());
        socialsRecycler.setAdapter(socialsAdapter);

        // Renders a response that arrived before the view was built; a null response does nothing.
        setMyFollowingsResponse(myFollowingsResponse);

        return view;
    }

    /**
     * Handles the social connections reply. Only instagram and facebook entries are kept, and each
     * is counted when connected. Example: instagram connected and facebook not gives a count of 1,
     * so the list is shown with both entries and the user can connect the second. A null
     * connection list shows a generic data error instead.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        if (socialsAdapter == null || socialsRecycler == null) {
            return;
        }

        if ((event.data.connections != null)) {
            List<AccountsMeSocialsConnection> connections = new ArrayList<>();
            int connectedCount = 0;
            for (AccountsMeSocialsConnection connect : event.data.connections) {
                // Per-connection errors are shown only when checkIfSocialConnectionSucceed asked
                // for this reply, and they are shown for every provider, not just the two kept.
                if (connect.error != null && !TextUtils.isEmpty(connect.error.message) && checkIfSocialConnectionSucceed) {
                    DialogUtils.showMessage(getContext(), connect.error.message);
                }
                if ("instagram".equals(connect.provider) || "facebook".equals(connect.provider)) {
                    connections.add(connect);
                    if (connect.connected) {
                        connectedCount++;
                    }
                }
            }

            // Both networks are already connected, nothing left to offer
            if (connectedCount == 2) {
                socialsRecycler.setVisibility(View.GONE);
                vSocialsSeperator.setVisibility(View.GONE);
            } else {
                socialsRecycler.setVisibility(View.VISIBLE);
                vSocialsSeperator.setVisibility(View.VISIBLE);
                socialsAdapter.setSocialNetworksList(connections);
            }
        } else {
            DialogUtils.showMessage(getContext(), getString(R.string.social_impact_data_error));
        }

        // Cleared after any reply, so errors are reported once per request.
        checkIfSocialConnectionSucceed = false;

        // Popup details and the completion URL are passed on even when the list is hidden or the
        // connections were null.
        if (event.data.instagramConnectPopup != null) {
            socialsAdapter.setInstagramConnectPopupDetails(event.data.instagramConnectPopup.instagram);
        }

        if (event.data.completeUrl != null) {
            socialsAdapter.setUrlComplete(event.data.completeUrl);
        }
    }

    /**
     * Bound as the click handler of the requests/suggestions header; it opens the pending requests
     * screen on both tabs.
     */
    @OnClick(R.id.rl_follow_requests)
    public void onSeeAllClicked() {
        Intent intent = new Intent(getContext(), PendingSocialRequestsActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the response and, once the view is bound, rebuilds the header, list title and list
     * adapter from it. Before the view exists it only stores the response, and onCreateView calls
     * it again.
     */
    public void setMyFollowingsResponse(MyFollowingsResponse myFollowingsResponse) {
        this.myFollowingsResponse = myFollowingsResponse;

        if (myFollowingsResponse != null && rvAuthor != null) {
            if (isPrivateProfile) {
                String otherRequests = "";
                if (isMyFollowers) {
                    // On the followers tab the header shows up to three requester avatars and text
                    // such as "@first and N others", where N is the request count minus one.
                    // Example: four requests show three avatars and "@first and 3 others"; one
                    // request shows one avatar and no suffix.
                    if (myFollowingsResponse.followRequests != null && myFollowingsResponse.followRequests.size() > 0) {
                        rlFollowRequests.setVisibility(View.VISIBLE);
                        tvAppbarTitle.setVisibility(View.VISIBLE);
                        if (myFollowingsResponse.followRequests.size() > 1) {
                            otherRequests = " and " + (myFollowingsResponse.followRequests.size() - 1) + " others";
                            ivAuthor2.setVisibility(View.VISIBLE);
                            ImageLoader.with(this).load(myFollowingsResponse.followRequests.get(1).getPictureUrl())
                                    .transform(new CircleCrop())
                                    .placeholder(2131231078)
                                    .error(2131231078)
                                    .into(ivAuthor2);

                            if (myFollowingsResponse.followRequests.size() > 2) {
                                ivAuthor3.setVisibility(View.VISIBLE);
                                ImageLoader.with(this).load(myFollowingsResponse.followRequests.get(2).getPictureUrl())
                                        .transform(new CircleCrop())
                                        .placeholder(2131231079)
                                        .error(2131231079)
                                        .into(ivAuthor3);
                            } else {
                                ivAuthor3.setVisibility(View.GONE);
                            }
                        } else {
                            ivAuthor2.setVisibility(View.GONE);
                            ivAuthor3.setVisibility(View.GONE);
                        }
                        tvRequestsSuggestionsDescription.setText("@" + myFollowingsResponse.followRequests.get(0).username + otherRequests);
                        tvAppbarTitle.setText(getString(R.string.follow_requests));
                        ImageLoader.with(this).load(myFollowingsResponse.followRequests.get(0).getPictureUrl())
                                .transform(new CircleCrop())
                                .placeholder(2131231072)
                                .error(2131231072)
                                .into(ivAuthor1);
                    } else {
                        rlFollowRequests.setVisibility(View.GONE);
                        tvAppbarTitle.setVisibility(View.GONE);
                    }
                } else {
                    // On the followings tab, requesting social connections here drives onEvent,
                    // which fills the socials list.
                    ApiClient.getInstance().loadSocialConnections();
                    if (myFollowingsResponse.recommendedToFollow == null || myFollowingsResponse.recommendedToFollow.isEmpty()) {
                        rlFollowRequests.setVisibility(View.GONE);
                        tvAppbarTitle.setVisibility(View.GONE);
                    } else {
                        tvAppbarTitle.setVisibility(View.VISIBLE);
                        rlFollowRequests.setVisibility(View.VISIBLE);
                        otherRequests = " and 19 others";
                        tvRequestsSuggestionsDescription.setText("@" + myFollowingsResponse.recommendedToFollow.get(0).username + otherRequests);
                        tvAppbarTitle.setText(getString(R.string.suggestions_for_you));
                        ImageLoader.with(this).load(myFollowingsResponse.recommendedToFollow.get(0).getPictureUrl())
                                .transform(new CircleCrop())
                                .placeholder(2131231072)
                                .error(2131231072)
                                .into(ivAuthor1);

                        // The second and third avatars appear only when that many suggestions
                        // exist; otherwise they are hidden so that views from an earlier response
                        // do not linger.
                        if (myFollowingsResponse.recommendedToFollow.size() > 1) {
                            ivAuthor2.setVisibility(View.VISIBLE);
                            ImageLoader.with(this).load(myFollowingsResponse.recommendedToFollow.get(1).getPictureUrl())
                                    .transform(new CircleCrop())
                                    .placeholder(2131231079)
                                    .error(2131231079)
                                    .into(ivAuthor2);
                        } else {
                            ivAuthor2.setVisibility(View.GONE);
                        }

                        if (myFollowingsResponse.recommendedToFollow.size() > 2) {
                            ivAuthor3.setVisibility(View.VISIBLE);
                            ImageLoader.with(this).load(myFollowingsResponse.recommendedToFollow.get(2).getPictureUrl())
                                    .transform(new CircleCrop())
                                    .placeholder(2131231078)
                                    .error(2131231078)
                                    .into(ivAuthor3);
                        } else {
                            ivAuthor3.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (isMyFollowers) {
                tvListTitle.setText(getString(R.string.followers));
            } else {
                tvListTitle.setText(getString(R.string.following_cap));
            }
            // A new adapter replaces any earlier one, so each call resets the shown list to the
            // full one and drops any filter applied to the old list.
            socialAuthorsListAdapter = new SocialAuthorsListAdapter(getBaseActivity(), isMyFollowers ? myFollowingsResponse.followedBy : myFollowingsResponse.following);
            socialAuthorsListAdapter.setActionsActive(true);

            // Per-item settings are shown only on the private followers list.
            if (isMyFollowers && isPrivateProfile) {
                socialAuthorsListAdapter.setShowThreeDotSettings(true);
            }
            rvAuthor.setLayoutManager(new LinearLayoutManager(getContext()));
            rvAuthor.setAdapter(socialAuthorsListAdapter);

            // Runs after the adapter is set so the warnings match the list just shown.
            checkEmptyState();
        }
    }
}
