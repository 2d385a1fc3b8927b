/*
 * Shows a fixed list of missions as rows of name and points, with one holder type and no click
 * handling. The list reference is kept as passed and never changes here, so the row count follows
 * whatever the caller does to that list.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.score.Mission;

import java.util.ArrayList;
import java.util.List;

public class PowerScoreCheatsheetAdapter extends RecyclerView.Adapter<PowerScoreCheatsheetAdapter.CheatsheetViewHolder>{
    /**
     * Replaced by the constructor's argument; if that argument is null, getItemCount throws.
     */
    private List<Mission> missions = new ArrayList<>();

    public PowerScoreCheatsheetAdapter(List<Mission> missions){
        this.missions = missions;
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    @Override
    public void onBindViewHolder(CheatsheetViewHolder holder, int position) {
        Mission mission = missions.get(position);
        holder.tvName.setText(mission.name);
        // Converted to a string first, so a numeric value is shown as digits and never reaches the
        // setText overload that treats an int as a string resource id.
        holder.tvPoint.setText(String.valueOf(mission.points));
    }

    @Override
    public CheatsheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_powerscore_cheatsheet,parent,false);
        return new CheatsheetViewHolder(v);
    }

    /**
     * Static, because binding needs nothing from the adapter instance.
     */
    public static class CheatsheetViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_point)
        TextView tvPoint;

        public CheatsheetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
