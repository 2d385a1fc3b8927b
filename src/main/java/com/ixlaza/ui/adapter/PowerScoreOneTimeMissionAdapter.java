/*
 * Lists only completable missions that are already completed, the set PowerScoreMissionAdapter
 * leaves out. The constructor filters and sorts them by Mission's own ordering once, and the list
 * never changes afterwards. Each row shows the mission name and the user's points in dark text,
 * and rows have no click handling.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.score.Mission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerScoreOneTimeMissionAdapter extends RecyclerView.Adapter<PowerScoreOneTimeMissionAdapter.MissionViewHolder> {

    private final List<Mission> sortedMissions = new ArrayList<>();

    public PowerScoreOneTimeMissionAdapter(List<Mission> missions) {
        for (Mission mission : missions) {
            //Only include completable missions that are already completed.
            if (mission.completable && mission.is_completed) {
                sortedMissions.add(mission);
            }
        }
        Collections.sort(sortedMissions);
    }

    @Override
    public int getItemCount() {
        return sortedMissions.size();
    }

    @Override
    public void onBindViewHolder(MissionViewHolder holder, int position) {
        Mission missionItem = sortedMissions.get(position);
        holder.tvActivityName.setText(missionItem.name);
        // Visibility and both colours are set on every bind, so a recycled row always looks the
        // same.
        holder.tvUserPoints.setVisibility(View.VISIBLE);
        holder.tvActivityName.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.dark_text));
        holder.tvUserPoints.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.dark_text));
        holder.tvUserPoints.setText(String.valueOf(missionItem.userPoints));
    }

    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_powerscore_onetime_mission, parent, false);
        return new MissionViewHolder(layoutView);
    }

    /**
     * Static, since it needs no adapter state and handles no clicks.
     */
    public static class MissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;

        @BindView(R.id.tv_user_points)
        TextView tvUserPoints;

        public MissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
