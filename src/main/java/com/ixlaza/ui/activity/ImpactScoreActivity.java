/*
 * Shows the user's social impact score and the list of linked social accounts, and lets the user
 * disconnect an account or open the invite screen. onResume and onActivityResult request the
 * connections from ApiClient, and the results come back through the onEvent overloads, which fill
 * the views and the SocialConnectsAdapter. bLoading keeps a second request from starting while one
 * is in flight. pendingInsta and checkIfSucceed carry state from one load to the next: the
 * Instagram pending popup is shown only on a change from not pending to pending, and errors for
 * individual connections are shown only after the finalize flow returns. In the older mode the
 * connections are split between the visible list and a hidden remainder that "show more" reveals.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.account.AccountsMeSocialData;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.ui.adapter.SocialConnectsAdapter;
import com.ixlaza.ui.fragment.InstagramPendingDialogFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpactScoreActivity extends BaseActivity {

    @BindView(R.id.txtReach)
    public TextView txtReach;
    @BindView(R.id.impactscore)
    public TextView txtImpactScore;
    @BindView(R.id.snList)
    public RecyclerView socialsRecycler;
    @BindView(R.id.iv_profile_image)
    public ImageView userImage;
    @BindView(R.id.rl_invite_friends)
    RelativeLayout inviteFriendsContainer;
    @BindView(R.id.tv_invite_friends)
    TextView inviteFriendsText;
    @BindView(R.id.tv_bottom_description)
    TextView tvBottomDescription;
    @BindView(R.id.tv_invite_points)
    TextView invitePointsText;
    @BindView(R.id.tv_header_description)
    TextView headerText;
    @BindView(R.id.rl_show_more)
    FrameLayout showMore;
    @BindView(R.id.sv_container)
    NestedScrollView scrollContainer;
    @BindView(R.id.rl_list_container)
    RelativeLayout listContainer;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    /**
     * Connections that are held back until "show more" is clicked; replaced with a new list on
     * every successful load.
     */
    private List<AccountsMeSocialsConnection> restOfConnections = new ArrayList<>();
    /**
     * Set when a connection load starts; cleared by the loaded and load-error events. onResume and
     * the deleted handler skip starting a load while it is set.
     */
    private boolean bLoading = false;
    private String strImpactScore;
    private String urlReferral;
    private AccountsMeSocialData accSocial;
    private SocialConnectsAdapter socialsAdapter;
    /**
     * Request code that onActivityResult matches to reload and report per-connection errors.
     */
    public static int K_SOCIAL_IMPACT_PROCESS_FINALIZED = 201;
    /**
     * Starts true so the very first load can never show the pending popup; it appears only when
     * the previous load was not pending and the new one is.
     */
    private boolean pendingInsta = true;
    /**
     * Set only by a finalize result; while true, every connection carrying an error message gets a
     * dialog during the next load, then it is reset.
     */
    private boolean checkIfSucceed = false;

    /**
     * Passes the last loaded data, which may still be null if no load has finished yet.
     */
    @OnClick(R.id.rl_invite_friends)
    public void inviteFriendClicked() {
        InviteFriendsActivity.startActivity(this, accSocial);
    }


    /**
     * Appends the held-back connections to the adapter once, then hides the button so they cannot
     * be appended twice.
     */
    @OnClick(R.id.rl_show_more)
    public void showMoreClicked() {
        socialsAdapter.addToSocialNetworksList(restOfConnections);
        socialsAdapter.notifyDataSetChanged();
        showMore.setVisibility(View.GONE);
    }

    /**
     * Reports nothing until accSocial is loaded. On a first open it fires from the loaded event;
     * on later resumes it fires from onResume with the previous data and again when the reload
     * finishes.
     */
    private void callScreenTrack() {
        if (accSocial != null) {
            Map<String, Object> objs = new HashMap<>();
            objs.put("social_impact_score", accSocial.socialScore);
            AnalyticsTracker.trackScreen("Social Impact", objs);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever its request and result codes.
        BadgeEventManager.getInstance().setEnabled(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == K_SOCIAL_IMPACT_PROCESS_FINALIZED) {
                checkIfSucceed = true;
                // Set before the request so the onResume that follows this callback does not start
                // a second load.
                bLoading = true;
                showProgressDialog();
                ApiClient.getInstance().loadSocialConnections(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_socialimpact);
        ButterKnife.bind(this);
        Intent action = getIntent();
        // Deep links whose data contains "invite" go straight to the invite screen. The return
        // keeps the rest of the setup from running on a finishing activity.
        if (Intent.ACTION_VIEW.equals(action.getAction()) && action.getDataString().contains("invite")) {
            startActivity(new Intent(this, InviteFriendsActivity.class));
            finish();
            return;
        }

        // In the new-score mode the header block and profile image are hidden, and the list is
        // pushed down by 50dp.
        if (Application.isNewScoreEnabled()) {
            setActionBarTitleWithBack(getResources().getString(R.string.social_connections));
            headerText.setText(R.string.boost_your_impact_score);
            rlHeaderContainer.setVisibility(View.GONE);
            userImage.setVisibility(View.GONE);
            listContainer.setPadding(0, AppUtils.dpToPx(50), 0, 0);
        } else {
            setActionBarTitleWithBack(getResources().getString(R.string.socialimpact_title));
        }
        socialsRecycler.setHasFixedSize(true);
        socialsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Lets the list scroll together with the enclosing NestedScrollView rather than on its
        // own.
        socialsRecycler.setNestedScrollingEnabled(false);
        // Starts empty; the loaded event fills it.
        socialsAdapter = new SocialConnectsAdapter(this, new ArrayList<>());
        socialsRecycler.setAdapter(socialsAdapter);
        String profileImageUrl = com.ixlaza.util.AppUtils.getProfileImageUrl();
        if (!TextUtils.isEmpty(profileImageUrl)) {
            // Both caches are skipped, so the profile picture is fetched again each time the
            // screen is created.
            ImageLoader.with(this)
                    .load(profileImageUrl)
                    .transform(new CenterCrop(), new CircleCrop())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(userImage);
        }
        // The IMPACTSCORE extra is a fallback; the loaded event replaces it whenever the response
        // carries data.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strImpactScore = extras.getString("IMPACTSCORE");
        }
        tvBottomDescription.setText(Html.fromHtml(AppUtils.formatWithColor(getString(R.string.impact_screen_description), getString(R.string.note), "2a2a2a")));

        tvBottomDescription.setVisibility(Application.isNewScoreEnabled() ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!bLoading) {
            bLoading = true;
            showProgressDialog();
            ApiClient.getInstance().loadSocialConnections(false);
        }
        callScreenTrack();
    }


    /**
     * Handles a finished load. It shows the score first, so the score still appears when data is
     * null and only the extra is available, and then it fills the list and the invite section.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        bLoading = false;
        hideProgressDialog();
        accSocial = event.data;
        callScreenTrack();
        if (event.data != null) {
            strImpactScore = String.valueOf(event.data.socialScore);
        }
        if (strImpactScore != null) {
            txtImpactScore.setText(strImpactScore);
        }
        // The score must be an integer string once trimmed. Below 100 is low, 100 to 1999 is
        // medium, and 2000 or more is high: 150 gives medium, 2000 gives high.
        if (!TextUtils.isEmpty(strImpactScore)) {
            int score = Integer.valueOf(strImpactScore.trim());
            String txtScore;
            if (score < 100) {
                txtScore = getString(R.string.low_cap);
            } else if (score < 2000) {

                txtScore = getString(R.string.medium_cap);
            } else {
                txtScore = getString(R.string.high_cap);
            }
            txtReach.setText(txtScore);
        }
        if (event.data == null) {
            Toast.makeText(ImpactScoreActivity.this, R.string.social_impact_data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        socialsAdapter.setInstagramPending(event.data.instagramPending);

        if (event.data.instagramConnectPopup != null && event.data.instagramConnectPopup.pending != null) {
            socialsAdapter.setInstaPendingText(event.data.instagramConnectPopup.pending.body);
            // Uses the previous load's value of pendingInsta, which is updated only after this
            // check.
            if (!pendingInsta && event.data.instagramPending) {
                InstagramPendingDialogFragment
                        .newInstance(event.data.instagramConnectPopup.pending.body)
                        .show(getSupportFragmentManager(), "instagram_pending_popup");
            }
        }

        pendingInsta = event.data.instagramPending;
        if (event.data.instagramConnectPopup != null && event.data.instagramConnectPopup.instagram != null) {
            socialsAdapter.setInstagramConnectPopupDetails(event.data.instagramConnectPopup.instagram);
        }
        if (event.data.connections != null) {
            restOfConnections = new ArrayList<>();
            List<AccountsMeSocialsConnection> list = new ArrayList<>();
            // A connection's error dialog is checked before any filtering, so even email or blog
            // connections can raise one.
            for (AccountsMeSocialsConnection socialConnection : event.data.connections) {
                if (socialConnection.error != null && !TextUtils.isEmpty(socialConnection.error.message) && checkIfSucceed) {
                    DialogUtils.showMessage(this, socialConnection.error.message);
                }
                // New mode keeps every provider except "email", blog included. Old mode drops
                // email and blog, lists the four named providers, and holds back the rest. For
                // example, old mode with [instagram, blog, P] gives list [instagram] and rest [P].
                if (Application.isNewScoreEnabled() && !"email".equals(socialConnection.provider)) {
                    list.add(socialConnection);
                    continue;
                }

                if ("email".equals(socialConnection.provider) || "blog".equals(socialConnection.provider)) {
                    continue;
                }

                if ("ixlaza_follower".equals(socialConnection.provider) ||
                        "instagram".equals(socialConnection.provider) ||
                        "facebook".equals(socialConnection.provider) ||
                        "twitter".equals(socialConnection.provider)) {
                    list.add(socialConnection);
                } else {
                    restOfConnections.add(socialConnection);
                }
            }
            // In old mode the button is shown after every successful load, regardless of how many
            // connections were held back.
            if (Application.isNewScoreEnabled()) {
                showMore.setVisibility(View.GONE);
            } else {
                showMore.setVisibility(View.VISIBLE);
            }
            // Reset here so the next ordinary reload does not show the same errors again.
            checkIfSucceed = false;
            socialsAdapter.setSocialNetworksList(list);
            socialsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(ImpactScoreActivity.this, R.string.social_impact_data_error, Toast.LENGTH_SHORT).show();
        }

        inviteFriendsContainer.setVisibility(View.VISIBLE);
        inviteFriendsText.setText(R.string.invite_friends);
        if (Application.isNewScoreEnabled()) {
            // Scales the value by ten in place, for example 5 becomes 50. event.data is the same
            // object as accSocial, so the data later passed to the invite screen carries the
            // scaled value.
            event.data.emailScore = event.data.emailScore * 10;
        }
        invitePointsText.setText(String.valueOf(event.data.emailScore));
        if (event.data.completeUrl != null) {
            socialsAdapter.setUrlComplete(event.data.completeUrl);
        }
        if (event.data.referralUrl != null) {
            urlReferral = event.data.referralUrl;
        }
    }

    /**
     * Closes the screen without resetting bLoading.
     */
    public void onEvent(
            final ApiEvents.SocialConnectionsErrorEvent event) {
        hideProgressDialog();
        ImpactScoreActivity.this.finish();
    }

    public void onEvent(final ApiEvents.SocialLoadErrorEvent event) {
        bLoading = false;
        hideProgressDialog();
        // bLoading is reset before this check, so a null event still allows a later reload.
        if (event == null) {
            return;
        }
        // The dialog's button navigates back, leaving the screen.
        showError(ImpactScoreActivity.this.getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
            }
        });
    }


    public void onEvent(ApiEvents.DeleteSocialConnectionErrorEvent event) {
        hideProgressDialog();
        // Prefers the server's message and falls back to a generic string when it is missing or
        // empty.
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, null);
        } else {
            showError(ImpactScoreActivity.this.getString(R.string.error_on_delete_social_connection), false, null);
        }
    }

    public void onEvent(ApiEvents.SocialConnectionDeletedEvent event) {
        hideProgressDialog();
        // Reloads with the opposite flag to the other load calls, and without showing the progress
        // dialog here.
        if (!bLoading) {
            bLoading = true;
            ApiClient.getInstance().loadSocialConnections(!Application.isNewScoreEnabled());
        }
    }

    /**
     * Any request start shows the progress dialog; the loaded and error handlers hide it.
     */
    public void onEvent(ApiEvents.RequestStartedEvent event) {
        showProgressDialog();
    }

    /**
     * event.data is a provider name, and accSocial must already hold a loaded response. The first
     * matching connection that needs a password sends the user to set one; otherwise the
     * connection is deleted directly, and the deleted event triggers a reload.
     */
    public void onEvent(ApiEvents.ConnectSocialEvent event) {
        if (accSocial.canDisconnect) {
            boolean forwardToEnterPassword = false;
            AccountsMeSocialsConnection connection = null;
            for (AccountsMeSocialsConnection socialConnection : accSocial.connections) {
                if (event.data.equals(socialConnection.provider) && socialConnection.disconnect_requires_password) {
                    connection = socialConnection;
                    forwardToEnterPassword = true;
                    break;
                }
            }
            if (forwardToEnterPassword) {
                DefinePasswordActivity.startActivity(this, connection);
            } else {
                ApiClient.getInstance().deleteSocialConnection(event.data);
            }
        } else {
            // When disconnecting is not allowed, the server-supplied explanation is shown instead.
            DialogUtils.showMessage(this, accSocial.canDisconnectText, null);
        }
    }

}
