/*
 * Onboarding step where the user links social accounts and follows suggested users before going on
 * to the interested-categories screen. Suggested users come from loadFollowings through
 * FollowingsLoadedEvent. Social connections are reloaded on each resume through
 * loadSocialConnections and SocialConnectionsLoadedEvent, and only the Instagram and Facebook
 * providers are kept for display. Next is enabled by a connected provider or by a pending follow
 * change tracked in checkActionState. Skip, Follow all and Next each move forward, with Follow all
 * first following every suggested author.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixlaza.api.ApiEvents.SocialConnectionsErrorEvent;
import com.ixlaza.api.ApiEvents.SocialConnectionsLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.OnboardingSocialConnectsAdapter;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnboardingV3SocialNetworkActivity extends BaseActivity implements SocialAuthorsListAdapter.FollowActionsListener {

    //Social accounts
    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.snList)
    public RecyclerView socialsRecycler;

    private OnboardingSocialConnectsAdapter socialsAdapter;


    /**
     * Request code matched in onActivityResult; a RESULT_OK reply under it makes the next
     * connections load show any per-provider error messages.
     */
    public static int K_SOCIAL_IMPACT_PROCESS_FINALIZED = 201;
    //Suggested users
    @BindView(R.id.rv_suggested_users)
    RecyclerView rvSuggestedUsers;
    @BindView(R.id.rvh_recycler_header)
    RecyclerViewHeader recyclerViewHeader;
    private SocialAuthorsListAdapter suggestedUsersRecyclerAdapter;


    /**
     * True while a connections request is in flight, so a resume during loading does not start a
     * second request; the loaded handler clears it.
     */
    private boolean bLoading = false;
    /**
     * Set in onActivityResult, which Android calls before onResume, so it is true for the load
     * that onResume then starts; it is reset once that load is handled, so errors are shown only
     * once.
     */
    private boolean checkIfSucceed = false;
    private AccountsMeSocialData accSocial;

    /**
     * User ids whose follow state has changed an odd number of times, so following and then
     * unfollowing the same user cancel out.
     */
    private Set<Long> actionHistoryUserIdSet = new HashSet<>();

    /**
     * Set once the connections show a connected Instagram or Facebook provider.
     */
    private boolean providerConnected = false;

    private void callScreenTrack() {
        // accSocial is set only by the connections handler, so this tracks the screen only after a
        // connections response has arrived.
        if (accSocial != null) {
            // Track
            AnalyticsTracker.trackScreen("Onboarding Follow Friends", null);
        }
    }

    /**
     * Toggles userId in the set. Next is enabled while at least one net change remains, and
     * disabled when the set empties unless a provider is connected.
     */
    private void checkActionState(Long userId) {
        // Example: following user 7 adds it (size 1, Next enabled); unfollowing 7 removes it (size
        // 0), which disables Next unless a connected provider was already found.
        if (actionHistoryUserIdSet.contains(userId)) {
            actionHistoryUserIdSet.remove(userId);
        } else {
            actionHistoryUserIdSet.add(userId);
        }

        if (actionHistoryUserIdSet.size() == 0 && !providerConnected) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    public void goToNextScreeen() {
        // Starts the categories screen without finishing this one, so back returns here.
        startActivity(new Intent(this, OnboardingV3InterestedCategroiesActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == K_SOCIAL_IMPACT_PROCESS_FINALIZED &&
                resultCode == RESULT_OK) {
            checkIfSucceed = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboardingv3_social_network);

        // Bind all views
        ButterKnife.bind(this);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackFollowNext();

                goToNextScreeen();
            }
        });

        // Social accounts
        // Init recyclerview
        socialsRecycler.setHasFixedSize(true);
        socialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        socialsRecycler.setNestedScrollingEnabled(false);
        socialsAdapter = new OnboardingSocialConnectsAdapter(this,
                new ArrayList<AccountsMeSocialsConnection>());
        socialsRecycler.setAdapter(socialsAdapter);

        // Suggested users
        suggestedUsersRecyclerAdapter = new SocialAuthorsListAdapter(this, new ArrayList<Author>());
        suggestedUsersRecyclerAdapter.setFollowActionsListener(this);
        suggestedUsersRecyclerAdapter.setActionsActive(true);
        rvSuggestedUsers.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestedUsers.setAdapter(suggestedUsersRecyclerAdapter);
        recyclerViewHeader.attachTo(rvSuggestedUsers);

        showOnboardingAppBarV3();

        // Track
        AnalyticsTracker.trackScreen("Onboarding Follow Suggestions", null);

        showShimmeringProgress();
        ApiClient.getInstance().loadFollowings();

    }


    public void onEvent(FollowingsLoadedEvent event) {
        if (event != null && event.data != null) {
            // Replaces the adapter's authors with the recommended list; a null event or null data
            // leaves the current list.
            suggestedUsersRecyclerAdapter.setAuthors(event.data.recommendedToFollow);
        }
    }

    @OnClick
    void onFollowAllClicked() {
        // followAll acts through the adapter, and navigation follows at once without waiting.
        suggestedUsersRecyclerAdapter.followAll();
        goToNextScreeen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BadgeEventManager is switched off every time this screen comes to the front.
        BadgeEventManager.getInstance().setEnabled(false);

        // Runs on first open and on each return, for example after an account-connect flow, so the
        // provider list shows new connections.
        if (!bLoading) {
            bLoading = true;
            showProgressDialog();
            ApiClient.getInstance().loadSocialConnections();
        }
    }

    @OnClick
    void onSkipClicked() {
        AnalyticsTracker.trackFollowSkip();

        goToNextScreeen();
    }

    @Override
    public void userFollow(Author author) {
        // Check action
        checkActionState(author.id);
    }

    @Override
    public void userUnfollow(Author author) {
        // Check action
        checkActionState(author.id);
    }

    // Social impacts
    public void onEvent(SocialConnectionsErrorEvent event) {
        hideProgressDialog();
        // A failed connections load closes this step instead of leaving the screen without
        // providers.
        finish();
    }

    public void onEvent(final SocialConnectionsLoadedEvent event) {
        // Clearing bLoading lets the next onResume reload the connections.
        bLoading = false;

        hideProgressDialog();
        accSocial = event.data;

        callScreenTrack();

        if (event.data.connections != null) {
            List<AccountsMeSocialsConnection> availableProviders = new ArrayList<>();
            for (AccountsMeSocialsConnection asc : event.data.connections) {
                // Per-provider error messages are shown only right after a successful connect
                // result, so ordinary reloads stay quiet.
                if (asc.error != null && !TextUtils.isEmpty(asc.error.message) && checkIfSucceed) {
                    DialogUtils.showMessage(OnboardingV3SocialNetworkActivity.this, asc.error.message);
                }

                if ("instagram".equals(asc.provider)
                        || "facebook".equals(asc.provider)) {

                    // providerConnected is never set back to false in this class, so once a
                    // connected provider is seen, Next stays enabled even if the follow set
                    // empties.
                    if (asc.connected) {

                        providerConnected = true;
                        nextButton.setEnabled(true);

                    }
                    availableProviders.add(asc);
                }
            }
            socialsAdapter.setSocialNetworksList(availableProviders);
        } else {
            // A response with no connections list shows an error message and leaves the displayed
            // providers unchanged.
            DialogUtils.showMessage(this, getString(R.string.social_impact_data_error));
        }

        checkIfSucceed = false;

        // The popup details and the completion URL are passed to the adapter only when present;
        // otherwise the adapter keeps whatever it had.
        if (event.data.instagramConnectPopup != null) {
            socialsAdapter.setInstagramConnectPopupDetails(event.data.instagramConnectPopup.instagram);
        }

        if (event.data.completeUrl != null) {
            socialsAdapter.setUrlComplete(event.data.completeUrl);
        }
    }
}
