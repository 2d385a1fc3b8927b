/*
 * Backs a ListView of campaign tasks, one row per BadgeActivity showing its name and an optional
 * title line. getView reuses rows through a holder stored as the row's tag and writes the current
 * activity's id into that holder. The holder's click listener reads this id, together with the
 * adapter's disclaimer and share-text modifiers, when a row is tapped. A tap starts the old
 * activity detail screen for a result with request code 500, and setActivityModifiers must be
 * called before any tap for those extras to be non-null.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CampaignTaskListAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private List<BadgeActivity> activities = new ArrayList<BadgeActivity>();
    private Boolean show_disclaimer;
    private String social_share_text;

    /**
     * The inflater comes from the activity's system service and is used for every new row.
     */
    public CampaignTaskListAdapter(Activity activity) {
        mActivity = activity;
        inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final holder holder;

        // Only a null convertView is inflated and searched for views; a recycled row reads back
        // the holder, with the views already found, from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_item, null);
            holder = new holder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);

            holder.activeStatusNumberOfTimes = (LinearLayout) convertView.findViewById(R.id.activeStatusNumberOfTimes);
            holder.activityLogo = (ImageView) convertView.findViewById(R.id.activityLogo);
            holder.numberTimes = (TextView) convertView.findViewById(R.id.numberTimes);
            holder.numberTimesLabel = (TextView) convertView.findViewById(R.id.numberTimesLabel);
            convertView.setTag(holder);
        } else {
            holder = (holder) convertView.getTag();
        }

        final BadgeActivity activity = (BadgeActivity) getItem(position);

        // The listener belongs to the holder, so setting it again on a reused row attaches the
        // same object.
        holder.container.setOnClickListener(holder.onclicklistener);

        holder.name.setText(activity.getName());

        // When hasSummary is true the row shows getTitle in the summary view.
        if(activity.hasSummary()) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(activity.getTitle());
        } else {
            holder.summary.setVisibility(View.GONE);
        }

        // Updated on every bind so a reused row's listener launches the activity shown now, not
        // the one first inflated into it.
        holder.id = activity.id;
        return convertView;
    }

    public void setActivityModifiers(Boolean show_disclaimer, String social_share_text) {
        this.show_disclaimer = show_disclaimer;
        this.social_share_text = social_share_text;
    }

    /**
     * Keeps the given list without notifying; the ListView shows the new data only after
     * notifyDataSetChanged or a new layout pass.
     */
    public void setActivities(List<BadgeActivity> activities) {
        this.activities = activities;

    }

    private class holder {

        public Long id;
        public RelativeLayout container;

        public ImageView activityLogo;

        public TextView name;
        public TextView points;
        public TextView numberTimes;
        public TextView numberTimesLabel;
        public TextView summary;

        public LinearLayout activeStatusNumberOfTimes;

        /**
         * Reads id, show_disclaimer and social_share_text when the row is clicked, not when the
         * listener is created, so later changes to any of them are picked up.
         */
        public View.OnClickListener onclicklistener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ActivityOldDetailActivity.class);
                intent.putExtra("activityId", id);
                intent.putExtra("show_disclaimer", show_disclaimer);
                intent.putExtra("social_share_text", social_share_text);
                mActivity.startActivityForResult(intent, 500);
            }
        };

    }


}
