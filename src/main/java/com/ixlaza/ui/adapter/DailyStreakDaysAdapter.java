/*
 * Shows streak rows, each with a number, a day/days label and a past, current or future
 * background. A non-empty goal list, sorted and scanned once in the constructor, switches every
 * count and bind to goal mode. Without one, rows are consecutive day numbers around the current
 * streak.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;

import java.util.Collections;
import java.util.List;

public class DailyStreakDaysAdapter extends RecyclerView.Adapter<DailyStreakDaysAdapter.DayViewHolder> {

    private int currentMaxDailyStreak = 0;
    /**
     * Largest goal that is not above the current streak. It stays 0 when no goal qualifies.
     */
    private Integer bestGoalYet = 0;
    private List<Integer> availableGoals;

    public DailyStreakDaysAdapter(int currentMaxDailyStreak, List<Integer> availableGoals) {
        this.currentMaxDailyStreak = currentMaxDailyStreak;
        if (availableGoals != null && availableGoals.size() > 0) {
            // Sorts the caller's list in place so rows appear in ascending order. Example: streak
            // 10 with goals [14, 3, 7] becomes [3, 7, 14], and the loop leaves bestGoalYet at 7.
            Collections.sort(availableGoals);
            for (Integer agoal : availableGoals) {
                if (agoal > bestGoalYet && agoal <= currentMaxDailyStreak) {
                    bestGoalYet = agoal;
                }
            }
            // Stored only when non-empty. A null or empty list leaves the field null, which
            // selects day mode.
            this.availableGoals = availableGoals;
        }
    }

    @Override
    public int getItemCount() {
        // Day mode adds two rows past the current streak. For example, streak 3 gives 5 rows
        // numbered 1 to 5.
        if (availableGoals == null || availableGoals.size() <= 0)
            return currentMaxDailyStreak + 2;
        else return availableGoals.size();
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        if (availableGoals == null || availableGoals.size() <= 0) {
            holder.tvDayCount.setText(String.valueOf(position + 1));

            // Rows are 1-based days, so the streak's own day sits at position streak - 1. With
            // streak 3, positions 0 and 1 are past, 2 is current, and 3 and 4 are future. With
            // streak 0, every row takes the future branch.
            if (position == currentMaxDailyStreak - 1)
                holder.ivBackground.setImageResource(R.drawable.ic_current_day);
            else if (position < currentMaxDailyStreak - 1)
                holder.ivBackground.setImageResource(R.drawable.ic_past_day);
            else holder.ivBackground.setImageResource(R.drawable.ic_future_day);
        } else {
            // In goal mode the row shows the goal value itself, read from the sorted list by
            // position.
            holder.tvDayCount.setText(String.valueOf(availableGoals.get(position)));

            if (availableGoals.get(position) == bestGoalYet)
                holder.ivBackground.setImageResource(R.drawable.ic_current_day);
            else if (availableGoals.get(position) < currentMaxDailyStreak)
                holder.ivBackground.setImageResource(R.drawable.ic_past_day);
            else
                holder.ivBackground.setImageResource(R.drawable.ic_future_day);
        }

        // Only the first row gets the singular label, whatever number it shows.
        if (position == 0) {
            holder.tvDayText.setText("day");
        } else {
            holder.tvDayText.setText("days");
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dailystreak_days, parent, false);
        return new DayViewHolder(itemView);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_day_count)
        TextView tvDayCount;

        @BindView(R.id.tv_day_text)
        TextView tvDayText;

        @BindView(R.id.iv_background)
        AppCompatImageView ivBackground;

        public DayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
