/*
 * Shows a campaign's shares in a two-column staggered grid and pages through them with a cursor.
 * callForNewShares asks CampaignApi for the next page only when a campaign id and cursor are set
 * and no request is running. Results arrive through addNewShares, which replaces the grid when no
 * cursor was held and otherwise appends, then clears the in-flight flag and stores the next
 * cursor. resetList clears the cursor so the next result rebuilds the grid, and the campaign id is
 * kept across re-creation through saved state.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.CampaignShare;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.adapter.CampaignSharesGridAdapter;

import java.util.List;

public class CommunitySocialSharesFragment extends BaseFragment {

    @BindView(R.id.tv_top_description)
    TextView tvTopDescription;

    @BindView(R.id.rv_social_shares) RecyclerView socialContentContainer;

    private BaseActivity activity;

    /**
     * Set when a page request starts and cleared only in addNewShares, so at most one request is
     * outstanding.
     */
    private boolean ongoingCall;
    /**
     * Null means the next result replaces the grid, and it also stops callForNewShares from
     * requesting more.
     */
    private String cursorNextShares;
    private Long campaignId;
    private CampaignSharesGridAdapter gridAdapter;

    /**
     * A fresh layout manager and adapter replace any previous ones, discarding the old items;
     * nothing happens if the view is not bound.
     */
    public void setNewShares(List<CampaignShare> newShares) {
        if (socialContentContainer != null) {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            socialContentContainer.setLayoutManager(gridLayoutManager);

            gridAdapter = new CampaignSharesGridAdapter(activity, newShares, 124);
            socialContentContainer.setAdapter(gridAdapter);
        }
    }

    // Without a cursor the list starts over; otherwise the shares are appended
    public void addNewShares(List<CampaignShare> newShares, String cursorNext) {
        // The choice uses the cursor held before this response. For example, after resetList the
        // cursor is null, so the first result replaces the grid and stores its cursor; the next
        // result sees that cursor and appends.
        if (cursorNextShares != null) {
            // If the adapter does not exist yet, the appended shares are dropped, but the cursor
            // still advances below.
            if (socialContentContainer != null && gridAdapter != null) {
                gridAdapter.addData(newShares);
            }
        } else {
            setNewShares(newShares);
        }
        this.ongoingCall = false;
        this.cursorNextShares = cursorNext;
    }

    public void callForNewShares() {
        // With a null cursor nothing is requested, so the first page never comes from here; only
        // pages after a response that supplied a cursor do.
        if (campaignId != null && cursorNextShares != null && !ongoingCall) {
            Application.showEndlessProgress();

            ongoingCall = true;
            CampaignApi.getInstance().loadShares(campaignId, cursorNextShares);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or the cast throws; the stored activity is the context
        // handed to the grid adapter.
        if (context instanceof Activity) {
            activity = (BaseActivity) context;
        }
    }

    public void setTopDescriptionWithCheckinState(boolean isCheckedIn) {
        // A call before onCreateView or after unbinding is ignored, and the state is not kept for
        // later.
        if (tvTopDescription == null) {
            return;
        }

        if (isCheckedIn) {
            tvTopDescription.setText(R.string.show_off_your_new_voxbox);
        } else {
            tvTopDescription.setText(R.string.share_your_excitement);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_social_shares, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        // Nested scrolling is turned off so the grid does not scroll on its own inside an
        // enclosing scrolling parent; fixed size means adapter changes do not change the list's
        // own size.
        socialContentContainer.setNestedScrollingEnabled(false);
        socialContentContainer.setHasFixedSize(true);

        // Restores the id only if onSaveInstanceState stored one.
        if (savedInstanceState != null && savedInstanceState.containsKey("campaignId")) {
            this.campaignId = savedInstanceState.getLong("campaignId");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // campaignId is only saved once setCampaignId has provided one.
        if (campaignId != null) {
            outState.putLong("campaignId", campaignId);
        }
    }

    /**
     * Only the cursor is cleared; existing items stay until the next addNewShares replaces them,
     * and ongoingCall is left as it is.
     */
    public void resetList() {
        this.cursorNextShares = null;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }
}
