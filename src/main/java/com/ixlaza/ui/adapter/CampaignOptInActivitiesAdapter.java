/*
 * Lists a campaign's opt-in activities in a RecyclerView, one row per activity with its name and a
 * status line. The list is sorted in place once, at construction, by BadgeActivity's natural
 * order. Each bind first locks an activity that has an unapproved parent, then picks a status text
 * and colour from the item's status, repeatability, enabled flag and estimated time.
 */
package com.ixlaza.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.BaseActivity;

import java.util.Collections;
import java.util.List;

public class CampaignOptInActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context;
    private List<BadgeActivity> activityList;

    /**
     * Collections.sort reorders the caller's list itself, so the caller sees the sorted order too;
     * BadgeActivity must be Comparable.
     */
    public CampaignOptInActivitiesAdapter(BaseActivity context, List<BadgeActivity> activityList) {
        this.activityList = activityList;
        Collections.sort(activityList);

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BadgeActivity item = activityList.get(position);
        ActivityViewHolder holder = (ActivityViewHolder) viewHolder;

        // Lock the activity while any of its parent activities is not approved yet
        if (item.parents != null && item.parents.size() > 0 && !"A".equals(item.getStatus())) {
            // The break leaves only the inner search; the outer loop goes on through the remaining
            // parent ids, so reason names the last unapproved parent found. The "L" status is
            // written into the list's own object, so it persists across later binds.
            for (Long parentId : item.parents) {
                for (BadgeActivity parent : activityList) {
                    if (parent.id.equals(parentId) && !"A".equals(parent.getStatus())) {
                        item.reason = "Requires " +parent.getName();
                        item.setStatus("L");
                        break;
                    }
                }
            }
        }

        // Only the first row hides the divider above it.
        if (position == 0) {
            holder.vTopDivider.setVisibility(View.GONE);
        } else {
            holder.vTopDivider.setVisibility(View.VISIBLE);
        }

        holder.tvActivityName.setText(item.getName());
        // Reset on each bind because the in-review and rejected branches change the colour on
        // holders that are later recycled.
        holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.inf_black));

        if ("L".equals(item.getStatus())) {
            holder.tvActivityInformation.setText(R.string.locked_cap);
        } else if (item.getStatus() != null && !item.isRepeatable()) {
            if (item.getStatus().equals("A")) {
                holder.tvActivityInformation.setText(R.string.completed_cap);

            } else if (item.getStatus().equals("I")) {
                holder.tvActivityInformation.setText(R.string.in_review);
                holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.blue_influence));

            } else {
                holder.tvActivityInformation.setText(R.string.rejected);
                holder.tvActivityInformation.setTextColor(context.getResources().getColor(R.color.fail_red));
            }
        } else if (item.enabled != null && !item.enabled) {
            holder.tvActivityInformation.setText(R.string.disabled_cap);
        } else {
            // Falls back to the approx_5_minute string when no estimate is given.
            if (!TextUtils.isEmpty(item.estimated_time)) {
                holder.tvActivityInformation.setText(item.estimated_time);
            } else {
                holder.tvActivityInformation.setText(R.string.approx_5_minute);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_campaign_optin_activity, viewGroup, false);
        ActivityViewHolder rcv = new ActivityViewHolder(layoutView);

        return rcv;
    }

    /**
     * Ids are plain adapter positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;

        @BindView(R.id.tv_activity_information)
        TextView tvActivityInformation;

        @BindView(R.id.v_top_divider)
        View vTopDivider;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
