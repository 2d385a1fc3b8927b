/*
 * Shows a campaign's own cashback products in two two-column grids, split by status into redeemed
 * products and all others. The campaign can arrive through setCampaignDetail before or after the
 * view exists. fillContent runs from both places and draws only once both the views and the
 * campaign are present. When the view is destroyed, unbind nulls the bound views, so later calls
 * return early until onCreateView binds a new view.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CashbackProductStatusEnum;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.adapter.CashbackCampaignProductsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCashbackProductsTabFragment extends Fragment {
    @BindView(R.id.tv_claimed)
    TextView tvClaimed;
    @BindView(R.id.rv_claimed_products)
    RecyclerView rvClaimedProducts;
    @BindView(R.id.tv_redeemed)
    TextView tvRedeemed;
    @BindView(R.id.rv_redeemed_products)
    RecyclerView rvRedeemedProducts;
    @BindView(R.id.ll_no_redeemed_yet)
    LinearLayout llNoRedeemedYet;
    private Unbinder unbinder;
    /**
     * Kept across view recreation so that onCreateView can redraw the lists from the last campaign
     * given.
     */
    private Campaign campaign;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MyCashbackProductsTabFragment() {

    }

    private void fillContent() {
        // Called from both onCreateView and setCampaignDetail; needs views and data
        if (rvClaimedProducts == null || campaign == null) {
            return;
        }

        // Copying into a fresh list turns a null my_cashback_products into an empty list, which
        // hides the claimed section and shows the no-redeemed placeholder.
        List<CashbackProduct> cashbackProductList = new ArrayList<>();
        List<CashbackProduct> claimedList = new ArrayList<>();
        List<CashbackProduct> redeemedList = new ArrayList<>();

        if (campaign.my_cashback_products != null) {
            cashbackProductList.addAll(campaign.my_cashback_products);
        }

        // Example: three products, one with STATUS_REDEEMED, give one redeemed card and two
        // claimed cards; any other status counts as claimed.
        for (CashbackProduct item : cashbackProductList) {
            if (item.status.equals(CashbackProductStatusEnum.STATUS_REDEEMED)) {
                redeemedList.add(item);
            } else {
                claimedList.add(item);
            }
        }

        if (claimedList.size() > 0) {
            rvClaimedProducts.setVisibility(View.VISIBLE);
            tvClaimed.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are set on every call, so calling fillContent again
            // fully replaces the previous contents.
            rvClaimedProducts.setHasFixedSize(true);
            rvClaimedProducts.setNestedScrollingEnabled(false);
            rvClaimedProducts.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rvClaimedProducts
                    .setAdapter(new CashbackCampaignProductsAdapter(getActivity(), claimedList, campaign,
                            CashbackCampaignProductsAdapter.ViewType.CLAIMED));
        } else {
            rvClaimedProducts.setVisibility(View.GONE);
            tvClaimed.setVisibility(View.GONE);
        }

        // When nothing is redeemed, the placeholder layout takes the place of the redeemed header
        // and grid.
        if (redeemedList.size() > 0) {
            llNoRedeemedYet.setVisibility(View.GONE);
            rvRedeemedProducts.setVisibility(View.VISIBLE);
            tvRedeemed.setVisibility(View.VISIBLE);

            rvRedeemedProducts.setHasFixedSize(true);
            rvRedeemedProducts.setNestedScrollingEnabled(false);
            rvRedeemedProducts.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rvRedeemedProducts
                    .setAdapter(new CashbackCampaignProductsAdapter(getActivity(), redeemedList, campaign,
                            CashbackCampaignProductsAdapter.ViewType.REDEEMED));
        } else {
            rvRedeemedProducts.setVisibility(View.GONE);
            tvRedeemed.setVisibility(View.GONE);
            llNoRedeemedYet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_cashback_products_tab, container, false);
        unbinder = ButterKnife.bind(this, view);

        fillContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what makes fillContent's guard skip updates made while
        // no view exists.
        unbinder.unbind();
    }

    /**
     * May be called before onCreateView; the campaign is stored and drawn once the view is
     * created.
     */
    public void setCampaignDetail(Campaign campaign) {
        this.campaign = campaign;
        fillContent();
    }
}
