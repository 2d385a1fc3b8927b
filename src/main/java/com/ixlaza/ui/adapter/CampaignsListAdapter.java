/*
 * Shows campaign rows in a RecyclerView, each with a name, a formatted expiry date and an action
 * button, and opens a detail screen when the button is tapped. The caller hands in the item list,
 * and addNewCampaigns grows it. Full Campaign objects can be cached by id through
 * addDetailedCampaignObject, so the tap handler can send them along with the id. The tap picks the
 * new or the old detail activity from the item's use_new_design flag.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignListItem;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.CampaignDetailActivity;
import com.ixlaza.ui.activity.CampaignOldDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampaignsListAdapter extends RecyclerView.Adapter<CampaignsListAdapter.CampaignViewHolder> {

    private BaseActivity activity;
    private List<CampaignListItem> campaignListItems = new ArrayList<>();
    /**
     * Caches full campaign details keyed by campaign id. Entries are only ever added, and a later
     * put with the same id replaces the earlier one.
     */
    private HashMap<Long, Campaign> detailObjectMap = new HashMap<>();

    public CampaignsListAdapter(Activity activity, List<CampaignListItem> campaignListItems) {
        // The activity must be a BaseActivity, otherwise this cast throws ClassCastException while
        // the adapter is being built.
        this.activity = (BaseActivity) activity;
        // The caller's list is stored by reference, not copied, so addNewCampaigns appends into
        // that same list.
        this.campaignListItems = campaignListItems;
    }

    public void addDetailedCampaignObject(Campaign campaignDetail) {
        detailObjectMap.put(campaignDetail.id, campaignDetail);
    }

    @Override
    public CampaignsListAdapter.CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaigns_list, parent, false);

        return new CampaignsListAdapter.CampaignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        CampaignListItem campaignListItem = campaignListItems.get(position);

        holder.tvCampaignName.setText(campaignListItem.name);

        // A null or empty expiry leaves the date blank. The else branch also clears any date left
        // over from a recycled row.
        if (!TextUtils.isEmpty(campaignListItem.expired)) {
            holder.tvCampaignDate.setText(AppUtils.formatDate(campaignListItem.expired));
        } else {
            holder.tvCampaignDate.setText("");
        }

        // The default label is set first, so a recycled row never keeps the status text of its
        // previous item. The branches below may override it.
        holder.tvCampaignsButton.setText(R.string.view_campaign);

        // Contest rows get a flat color background and the contest label. Other rows get the
        // rounded drawable and, when status_text is present, that text in place of the default
        // label. Both branches set a background so that recycled rows are reset.
        if (campaignListItem.is_contest) {
            holder.tvCampaignsButton.setBackgroundColor(activity.getResources().getColor(R.color.action_blue));
            holder.tvCampaignsButton.setText(R.string.view_contest);
        } else {
            holder.tvCampaignsButton.setBackgroundResource(R.drawable.button_primary_rounded_background);

            if (!TextUtils.isEmpty(campaignListItem.status_text)) {
                holder.tvCampaignsButton.setText(campaignListItem.status_text);
            }
        }
    }

    @Override
    public int getItemCount() {
        return campaignListItems.size();
    }

    public class CampaignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_campaign_name)
        TextView tvCampaignName;
        @BindView(R.id.tv_campaign_date)
        TextView tvCampaignDate;
        @BindView(R.id.tv_campaigns_button)
        TextView tvCampaignsButton;

        CampaignViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            tvCampaignsButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the item at the holder's current adapter position at the moment the button is
            // tapped.
            CampaignListItem campaignListItem = campaignListItems.get(getAdapterPosition());

            Campaign mCampaignDetail = null;
            // A cached detail, if there is one, goes along as the "campaign" extra. Without it,
            // only the id is sent.
            if (detailObjectMap.containsKey(campaignListItem.id)) {
                mCampaignDetail = detailObjectMap.get(campaignListItem.id);
            }

            // Both branches send the same extras and differ only in the target activity.
            if (campaignListItem.use_new_design) {
                Intent intent = new Intent(activity, CampaignDetailActivity.class);
                intent.putExtra("campaignId", campaignListItem.id);
                if (mCampaignDetail != null) {
                    intent.putExtra("campaign", mCampaignDetail);
                }
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, CampaignOldDetailActivity.class);
                intent.putExtra("campaignId", campaignListItem.id);
                if (mCampaignDetail != null) {
                    intent.putExtra("campaign", mCampaignDetail);
                }
                activity.startActivity(intent);
            }
        }
    }

    public void addNewCampaigns(List<CampaignListItem> items) {
        // Appends the new items after the existing ones, in their given order, and redraws every
        // row.
        campaignListItems.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<CampaignListItem> getCampaignListItems() {
        // Returns the adapter's own list, so the caller's changes to it show up in the adapter.
        // The cast requires that the list passed in is an ArrayList.
        return (ArrayList) campaignListItems;
    }
}
