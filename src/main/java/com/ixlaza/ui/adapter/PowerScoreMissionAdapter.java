/*
 * Lists missions, leaving out completable ones that are already completed, in either input order
 * or sorted order. The constructor filters once into two lists with the same members: one keeps
 * input order and the other is sorted by Mission's own ordering. The showUserPoints flag picks
 * which list the count, the binding and the click handler read, and whether each row shows the
 * user's points. Tapping a row opens that mission's deeplink when it has one.
 */
package com.ixlaza.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

public class PowerScoreMissionAdapter extends RecyclerView.Adapter<PowerScoreMissionAdapter.MissionViewHolder> {

    /**
     * False by default, so rows start in input order with user points hidden until
     * setShowUserPoints(true) is called.
     */
    private boolean showUserPoints;
    private final List<Mission> missions = new ArrayList<>();
    private final List<Mission> sortedMissions = new ArrayList<>();

    public PowerScoreMissionAdapter(List<Mission> missions) {
        for (Mission mission : missions) {
            //Skip completable missions that are already completed.
            if (!mission.completable || !mission.is_completed) {
                sortedMissions.add(mission);
                this.missions.add(mission);
            }
        }
        // Mission's own compareTo decides this order; the missions field keeps the input order.
        Collections.sort(sortedMissions);
    }

    @Override
    public int getItemCount() {
        // Both lists hold the same missions, so the count is the same either way; the flag only
        // changes which order is read.
        return this.showUserPoints ? sortedMissions.size() : missions.size();
    }

    public void setShowUserPoints(boolean showUserPoints) {
        this.showUserPoints = showUserPoints;
        // Rebinds every row, because switching changes the row order and the visibility of the
        // points column.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MissionViewHolder holder, int position) {
        Mission missionItem = this.showUserPoints ? sortedMissions.get(position) : this.missions.get(position);
        holder.tvActivityName.setText(missionItem.name);
        // For example, a mission worth 25 shows "+25 points".
        holder.tvActivityPoints.setText(String.format("+%d points", missionItem.points));
        if (showUserPoints) {
            holder.tvUserPoints.setVisibility(View.VISIBLE);
            // Missions where the user has earned more than zero points get dark text; zero or less
            // gets the lighter colour, marking them as not yet earned.
            if (missionItem.userPoints > 0) {
                holder.tvActivityName.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.dark_text));
                holder.tvUserPoints.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.dark_text));
            } else {
                holder.tvActivityName.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.light_text));
                holder.tvUserPoints.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.light_text));
            }
            holder.tvUserPoints.setText(String.valueOf(missionItem.userPoints));
        } else {
            // Only the name colour is reset here. The hidden points view keeps whatever colour it
            // had last.
            holder.tvUserPoints.setVisibility(View.GONE);
            holder.tvActivityName.setTextColor(ContextCompat.getColor(holder.tvActivityName.getContext(), R.color.dark_text));
        }
    }

    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_powerscore_mission, parent, false);
        return new MissionViewHolder(layoutView);
    }

    public class MissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;

        @BindView(R.id.tv_user_points)
        TextView tvUserPoints;

        @BindView(R.id.tv_activity_points)
        TextView tvActivityPoints;

        public MissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the same list choice as onBindViewHolder, so the tapped position maps to the
            // mission shown in that row.
            Mission missionItem = PowerScoreMissionAdapter.this.showUserPoints ? sortedMissions.get(getAdapterPosition()) : PowerScoreMissionAdapter.this.missions.get(getAdapterPosition());
            if (!TextUtils.isEmpty(missionItem.deeplink)) {
                // The parsed deeplink goes to whichever app handles that URI through a standard
                // ACTION_VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(missionItem.deeplink));
                tvActivityName.getContext().startActivity(intent);
            }
        }
    }

}
