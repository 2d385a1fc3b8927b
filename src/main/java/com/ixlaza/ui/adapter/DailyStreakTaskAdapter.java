/*
 * Lists daily streak links by their text. Tapping a row records the link and its text with
 * AnalyticsTracker, then opens the link through an ACTION_VIEW intent started from the given
 * activity. Clicks read the shared list at the holder's current adapter position, so the list must
 * still hold that row's entry when it is tapped.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.account.dailystreak.DailyStreakLink;
import com.ixlaza.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class DailyStreakTaskAdapter extends RecyclerView.Adapter<DailyStreakTaskAdapter.DailyStreakLinkViewHolder> {

    /**
     * The empty default is replaced by the constructor argument, which is kept by reference, so
     * counts and binds read the caller's list as it stands.
     */
    private List<DailyStreakLink> dailyStreakLinks = new ArrayList<>();
    private Activity context;

    public DailyStreakTaskAdapter(Activity context, List<DailyStreakLink> dailyStreakLinks) {
        this.context = context;
        this.dailyStreakLinks = dailyStreakLinks;
    }

    @Override
    public int getItemCount() {
        return dailyStreakLinks.size();
    }

    @Override
    public void onBindViewHolder(DailyStreakLinkViewHolder holder, int position) {
        DailyStreakLink dailyStreakLink = dailyStreakLinks.get(position);
        holder.tvActivityName.setText(dailyStreakLink.text);
    }

    @Override
    public DailyStreakLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_streak_achivement, parent, false);
        return new DailyStreakLinkViewHolder(itemView);
    }

    public class DailyStreakLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;

        public DailyStreakLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself listens for clicks on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            AnalyticsTracker.trackDailyStreakLinkClick(dailyStreakLinks.get(getAdapterPosition()).link,
                    dailyStreakLinks.get(getAdapterPosition()).text);
            // Leaves the choice of app to the system, which picks a handler for the parsed URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.
                    parse(dailyStreakLinks.get(getAdapterPosition()).link));
            context.startActivity(intent);
        }
    }
}
