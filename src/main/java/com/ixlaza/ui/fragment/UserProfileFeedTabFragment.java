/*
 * Displays a user's recent activities in a vertical list that is loaded a page at a time by
 * cursor. onCreate reads the user key from the arguments; onCreateView binds the views and fetches
 * the first page. A scroll listener then fetches the next page while a cursor remains and no
 * request is pending. getUserFeed is the only path to the server: its callback replaces the list
 * when the request carried no cursor, appends otherwise, and stores the next cursor. A request
 * counter lets only the newest request's response take effect, so resetFeed can restart the feed
 * at any time.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.recentactivity.RecentActivitiesWithCursor;
import com.ixlaza.ui.adapter.RecentActivityAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import timber.log.Timber;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileFeedTabFragment extends BaseFragment {


    @BindView(R.id.rv_feed)
    RecyclerView rvFeed;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private boolean isPrivateProfile;
    /**
     * Holds the string that newInstance stored, so a userPk of 42 arrives as "42"; it is passed
     * unchanged to the API call.
     */
    private Object userPk;
    private Unbinder unbinder;
    private RecentActivityAdapter recentActivityAdapter;
    private AccountUser user;

    /**
     * null means the next request fetches the first page and its results replace the list;
     * otherwise it holds the next value from the last accepted response. onLoadMore stops paging
     * once a response's next is null.
     */
    private String feedCursor;

    /**
     * True from the start of getUserFeed until the latest request answers, which keeps onLoadMore
     * from sending overlapping page requests.
     */
    private boolean feedLoading;

    /**
     * Identifies the latest request; responses to older requests are dropped.
     */
    private int feedRequestId;

    private void getUserFeed() {
        feedLoading = true;
        // Incremented before the call, so any older request still in flight no longer matches. For
        // example, if page 2 is loading as request 2 when resetFeed starts request 3, page 2's
        // reply compares 2 with 3 and is dropped, so it is never appended to the fresh list.
        final int requestId = ++feedRequestId;
        ApiServices.ApiClient.getInstance().getUserRecentActivities(userPk, feedCursor, new ApiCallback<RecentActivitiesWithCursor>() {
            @Override
            public void onFailure(RetrofitError error) {
                Timber.d(String.valueOf(error.getBody()));
                if (requestId != feedRequestId) {
                    return;
                }
                feedLoading = false;
                // feedLoading is reset above regardless, but after onDestroyView the views are
                // null, so no view is touched.
                if (rvFeed == null) {
                    return;
                }
                getBaseActivity().hideEndlessProgress();
                pbProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RecentActivitiesWithCursor recentActivitiesWithCursor, Response response) {
                // A response can arrive after onDestroyView has unbound the views. It is then
                // dropped, as is a response to a request that a newer one replaced.
                if (rvFeed == null || requestId != feedRequestId) {
                    return;
                }
                getBaseActivity().hideEndlessProgress();

                feedLoading = false;
                pbProgress.setVisibility(View.GONE);

                // An accepted response always belongs to the latest request, so feedCursor still
                // holds the cursor that request was sent with. A null cursor marks a first page,
                // which replaces the list.
                if (feedCursor == null) {
                    recentActivityAdapter.setRecentActivities(recentActivitiesWithCursor.results);
                } else {
                    recentActivityAdapter.addNewRecentActivities(recentActivitiesWithCursor.results);
                }

                feedCursor = recentActivitiesWithCursor.next;
            }
        });
    }

    public static UserProfileFeedTabFragment newInstance(boolean isPrivateProfile, Object userPk) {
        UserProfileFeedTabFragment fragment = new UserProfileFeedTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrivateProfile", isPrivateProfile);
        args.putString("userPk", String.valueOf(userPk));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           isPrivateProfile = getArguments().getBoolean("isPrivateProfile");
            userPk = getArguments().getString("userPk");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_profile_feed_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFeed.setLayoutManager(layoutManager);
        recentActivityAdapter = new RecentActivityAdapter(getBaseActivity(), new ArrayList<>());
        rvFeed.setAdapter(recentActivityAdapter);
        // The listener's page and count arguments are ignored; paging depends only on feedCursor
        // and feedLoading.
        rvFeed.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (!feedLoading && feedCursor != null) {
                    getBaseActivity().showEndlessProgress();
                    getUserFeed();
                }
            }
        });
        pbProgress.setVisibility(View.VISIBLE);
        // A recreated view gets a new empty adapter while the fragment's old cursor may survive,
        // so the cursor is reset and the first page is loaded to replace the list.
        feedCursor = null;
        getUserFeed();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Must run before unbind, which sets rvFeed to null.
        rvFeed.setAdapter(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Does not check feedLoading: the new request id supersedes any pending request, whose reply
     * is then dropped. The full-screen spinner is not shown for this reload.
     */
    public void resetFeed() {
        feedCursor = null;
        getUserFeed();
    }
}
