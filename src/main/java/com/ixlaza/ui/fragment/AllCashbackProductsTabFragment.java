/*
 * Lists a campaign's cashback products that still have redemptions left, in a two-column grid, and
 * shows an empty-list message when none remain. fillContent is called both from onCreateView and
 * from setCampaignDetail. It does nothing until both the bound views and a campaign exist, so
 * whichever of the two calls comes second draws the list.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.adapter.CashbackCampaignProductsAdapter;

import java.util.ArrayList;

public class AllCashbackProductsTabFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared again by unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tv_empty_list_info)
    TextView tvEmptyListInfo;

    /**
     * Stays null until setCampaignDetail is called; while it is null, fillContent draws nothing.
     */
    private Campaign campaign;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_all_cashback_products_tab, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, fragmentView);

        // The campaign may still be null here if setCampaignDetail has not run yet; in that case
        // nothing is drawn until it does.
        fillContent();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvProducts is null, so a later setCampaignDetail only stores the campaign
        // and skips drawing.
        unbinder.unbind();
    }

    private void fillContent() {
        // The null check lets setCampaignDetail run safely before the view exists or after it is
        // destroyed.
        if (rvProducts != null) {
            if (campaign != null) {
                ArrayList<CashbackProduct> cashbackProducts = new ArrayList<>();
                if (campaign.cashback_products != null) {
                    for (CashbackProduct cashbackProduct : campaign.cashback_products) {
                        // Only products with redemptions left are listed, and the emptiness check
                        // below tests that list, so a fully redeemed campaign shows the empty message.
                        if (cashbackProduct.remainingRedeemCount > 0) {
                            cashbackProducts.add(cashbackProduct);

                        }
                    }
                }
                // Example: three products with remainingRedeemCount 0, 2 and 5 give a list of two,
                // so the grid is shown; all zeros, or a null cashback_products, give zero and the
                // message.
                if (cashbackProducts.size() > 0) {
                    tvEmptyListInfo.setVisibility(View.GONE);
                    rvProducts.setVisibility(View.VISIBLE);
                    rvProducts.setHasFixedSize(true);
                    rvProducts.setNestedScrollingEnabled(false);

                    // set the layout manager
                    rvProducts.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    // set the adapter
                    CashbackCampaignProductsAdapter adapter = new CashbackCampaignProductsAdapter(getActivity(),
                            cashbackProducts, campaign,
                            CashbackCampaignProductsAdapter.ViewType.ALL);
                    rvProducts.setAdapter(adapter);
                } else {
                    tvEmptyListInfo.setVisibility(View.VISIBLE);
                    rvProducts.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Can be called at any point in the fragment's life; drawing happens at once only if the view
     * is bound, otherwise onCreateView picks up the stored campaign.
     */
    public void setCampaignDetail(Campaign campaign) {
        this.campaign = campaign;
        fillContent();
    }
}
