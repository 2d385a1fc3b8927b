/*
 * Stacks one BrandBadgeCheatsheetFragment per campaign badge that has products, as child fragments
 * inside a LinearLayout and tagged with the badge name. setCampaignBadges and onCreateView can
 * come in either order. Both call initChildFragment, which acts only once the container is bound
 * and the list is set. On later calls, children that already exist are updated in place rather
 * than added again.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.campaign.CampaignBadge;

import java.util.ArrayList;

public class CampaignCheatsheetsFragment extends BaseFragment {
    /**
     * Set by setCampaignBadges, possibly before the view exists; read by initChildFragment.
     */
    private ArrayList<CampaignBadge> campaignBadges;
    @BindView(R.id.ll_cheatsheets_container)
    LinearLayout cheatsheetsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_campaign_cheatsheet, container, false);
        ButterKnife.bind(this, rootView);
        initChildFragment();
        return rootView;
    }

    private void initChildFragment() {
        if(null == cheatsheetsContainer || null == campaignBadges) {
            return;
        }
        // Clears the container's views before the first children are placed; existing children keep their views.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            cheatsheetsContainer.removeAllViews();
        }
        // All new children go into one transaction, committed once after the loop.
        FragmentTransaction childFragmentManager = getChildFragmentManager().beginTransaction();
        for (CampaignBadge campaignBadge : campaignBadges) {
            // Badges with a null or empty product list get no child.
            if(campaignBadge.brandbadge_products != null && campaignBadge.brandbadge_products.size() > 0) {
                // The lookup uses the tag given at add time, so a repeated call updates the
                // existing child instead of adding a second one.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(campaignBadge.name);
                if (fragment == null) {
                    BrandBadgeCheatsheetFragment profileDetailsFragment = new BrandBadgeCheatsheetFragment();
                    profileDetailsFragment.setCampaignBadge(campaignBadge);
                    childFragmentManager.add(R.id.ll_cheatsheets_container, profileDetailsFragment, campaignBadge.name);
                } else {
                    ((BrandBadgeCheatsheetFragment)getChildFragmentManager().findFragmentByTag(campaignBadge.name)).setCampaignBadge(campaignBadge);
                }
            }
        }
        // Commits even when nothing was added.
        childFragmentManager.commit();
    }

    public void setCampaignBadges(ArrayList<CampaignBadge> campaignBadges) {
        this.campaignBadges = campaignBadges;
        initChildFragment();
    }
}
