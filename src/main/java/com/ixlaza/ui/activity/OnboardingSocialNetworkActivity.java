/*
 * Onboarding step that suggests accounts to follow. onCreate binds views and sets up the list with
 * a header and an adapter that reports follow and unfollow actions back here. It then shows a
 * shimmer and asks the API client to load followings, and the loaded event fills the adapter with
 * recommended authors. Each follow or unfollow toggles the author's id in a set, and the next
 * button is enabled only while that set is non-empty. Next, skip and follow-all each leave for the
 * user profile in a fresh task.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.FollowingsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OnboardingSocialNetworkActivity extends BaseActivity implements SocialAuthorsListAdapter.FollowActionsListener {

    private SocialAuthorsListAdapter suggestedUsersRecyclerAdapter;
    /**
     * Ids of authors whose follow state the user has changed an odd number of times.
     */
    private Set<Long> actionHistoryUserIdSet = new HashSet<>();

    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.rv_suggested_users)
    RecyclerView rvSuggestedUsers;
    @BindView(R.id.rvh_recycler_header)
    RecyclerViewHeader recyclerViewHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_social_network);
        ButterKnife.bind(this);

        // Next is wired here directly; the binder handles only skip and follow all.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreeen();
            }
        });

        suggestedUsersRecyclerAdapter = new SocialAuthorsListAdapter(this, new ArrayList<Author>());
        suggestedUsersRecyclerAdapter.setFollowActionsListener(this);
        suggestedUsersRecyclerAdapter.setActionsActive(true);
        rvSuggestedUsers.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestedUsers.setAdapter(suggestedUsersRecyclerAdapter);
        recyclerViewHeader.attachTo(rvSuggestedUsers);

        showOnboardingAppBarV2();

		AnalyticsTracker.trackScreen("Onboarding Follow Suggestions", null);
        showShimmeringProgress();
        ApiClient.getInstance().loadFollowings();
    }

    public void goToNextScreeen() {
        Intent intent = new Intent(OnboardingSocialNetworkActivity.this, UserProfileActivity.class);
        intent.putExtra("fromOnboarding", true);
        // Clearing the task removes the onboarding screens, so back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void checkActionState(Long userId) {
        // Toggling means a follow and then an unfollow of the same author cancel out. For example,
        // following 7 gives {7} and enables next; unfollowing 7 gives {} and disables it.
        if (actionHistoryUserIdSet.contains(userId)) {
            actionHistoryUserIdSet.remove(userId);
        } else {
            actionHistoryUserIdSet.add(userId);
        }

        if (actionHistoryUserIdSet.size() == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @OnClick
    void onSkipClicked() {

		AnalyticsTracker.trackSkip("suggested_followers");

        goToNextScreeen();
    }

    @OnClick
    void onFollowAllClicked() {
        // The adapter carries out the follows, and this screen then leaves straight away.
        suggestedUsersRecyclerAdapter.followAll();
        goToNextScreeen();
    }

    public void onEvent(FollowingsLoadedEvent ev) {
        hideProgressDialog();

        // A null event or null data leaves the list as it was.
        if (ev != null && ev.data != null)
            suggestedUsersRecyclerAdapter.setAuthors(ev.data.recommendedToFollow);
    }

    @Override
    public void userFollow(Author author) {
        checkActionState(author.id);
    }

    @Override
    public void userUnfollow(Author author) {
        checkActionState(author.id);
    }
}
