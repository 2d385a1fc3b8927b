/*
 * Shows a single-choice list of review retailers. selectedItemIndex holds the chosen row, and
 * binding colors that row blue with white text while every other row gets a white background. A
 * tap moves the selection, redraws the old and new rows, and passes the chosen retailer to the
 * RetailerPickerListener.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.review.ReviewRetailer;

import java.util.ArrayList;
import java.util.List;

public class ReviewRetailerPickerAdapter extends RecyclerView.Adapter<ReviewRetailerPickerAdapter.RetailerViewHolder> {

    private List<ReviewRetailer> reviewRetailers = new ArrayList<>();

    public interface RetailerPickerListener {
        void onRetailerChoice(ReviewRetailer reviewRetailer);
    }

    private RetailerPickerListener retailerPickerListener;
    /**
     * -1 means no retailer has been picked yet, so no row matches it and every row starts white.
     */
    private int selectedItemIndex = -1;
    private Activity activity;

    public ReviewRetailerPickerAdapter(Activity activity, List<ReviewRetailer> reviewRetailers, RetailerPickerListener pickerListener) {
        this.retailerPickerListener = pickerListener;
        this.activity = activity;
        this.reviewRetailers = reviewRetailers;
    }

    @Override
    public int getItemCount() {
        return reviewRetailers.size();
    }

    @Override
    public void onBindViewHolder(RetailerViewHolder holder, int position) {
        ReviewRetailer reviewRetailer = reviewRetailers.get(position);

        holder.tvRetailerName.setText(reviewRetailer.option);

        // Both branches set both colors, because a reused holder would otherwise keep the
        // highlight from the row it showed before.
        if (position == selectedItemIndex) {
            holder.tvRetailerName.setBackgroundColor(activity.getResources().getColor(R.color.action_blue));
            holder.tvRetailerName.setTextColor(Color.WHITE);
        } else {
            holder.tvRetailerName.setBackgroundColor(Color.WHITE);
            holder.tvRetailerName.setTextColor(activity.getResources().getColor(R.color.dark_text));
        }
    }

    @Override
    public RetailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_retailer_picker, parent, false);
        RetailerViewHolder retailerViewHolder = new RetailerViewHolder(itemView);
        return retailerViewHolder;
    }

    public class RetailerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_retailer_name)
        TextView tvRetailerName;

        public RetailerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The old index is saved before it is overwritten so both rows can be redrawn.
            // Example: with row 1 selected, tapping row 3 sets selectedItemIndex to 3 and then
            // calls notifyItemChanged for 3 and for 1, so row 3 turns blue and row 1 turns white
            // again.
            int previousIndex = selectedItemIndex;
            selectedItemIndex = getAdapterPosition();
            notifyItemChanged(selectedItemIndex);
            notifyItemChanged(previousIndex);
            retailerPickerListener.onRetailerChoice(reviewRetailers.get(selectedItemIndex));
        }
    }
}
