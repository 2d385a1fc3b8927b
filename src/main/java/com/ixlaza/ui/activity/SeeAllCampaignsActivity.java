/*
 * Shows the full list of campaigns in a vertical RecyclerView with a fast scroller. The adapter
 * starts empty, and each onResume asks CampaignApi for campaigns. A CampaignsLoadedEvent answer
 * replaces the adapter's data and hides the shimmering progress shown in onCreate.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.ui.adapter.HomepageCampaignsAdapter;
import com.ixlaza.ui.view.RecyclerViewFastScroller;

import java.util.ArrayList;

public class SeeAllCampaignsActivity extends BaseActivity {
    private HomepageCampaignsAdapter homepageCampaignsAdapter;

    @BindView(R.id.rv_campaigns)
    RecyclerView rvCampaigns;
    @BindView(R.id.fs_fast_scroller)
    RecyclerViewFastScroller recyclerViewFastScroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_campaigns);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.my_campaigns));
        // Starts with an empty list, null and 0; real data arrives in the loaded event.
        homepageCampaignsAdapter = new HomepageCampaignsAdapter(this, new ArrayList<>(), null, 0);
        // Rechecks the count after every layout pass, e.g. 36 items show the fast scroller and 35
        // hide it.
        rvCampaigns.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // The fast scroller is only shown for long lists
                recyclerViewFastScroller.setVisibility(homepageCampaignsAdapter.getItemCount() > 35 ? View.VISIBLE : View.GONE);
            }
        });
        rvCampaigns.setAdapter(homepageCampaignsAdapter);
        recyclerViewFastScroller.setRecyclerView(rvCampaigns);
        // Supplies the scroller's layout and the ids of its bubble and handle inside that layout.
        recyclerViewFastScroller.setViewsToUse(R.layout.view_fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        showShimmeringProgress();
    }

    public void onEvent(ApiEvents.CampaignsLoadedEvent event) {
        hideProgressDialog();
        // Replaces the data with the loaded campaigns, an empty second list and 0.
        homepageCampaignsAdapter.setCampaignsAndSnaps(event.data, new ArrayList<>(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so returning to the screen refreshes the list.
        CampaignApi.getInstance().loadCampaigns();
    }
}
