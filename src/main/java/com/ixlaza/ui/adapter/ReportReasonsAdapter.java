/*
 * Lists report reasons from an IndexedMap in a RecyclerView, showing each entry's text value in
 * its own row. A tap on a row passes that row's index back to the ReportReasonClickListener. The
 * caller can then look up the chosen reason in the same map it supplied.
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
import com.ixlaza.model.report.ReportReasonType;
import com.ixlaza.util.IndexedMap;

public class ReportReasonsAdapter extends RecyclerView.Adapter<ReportReasonsAdapter.ReasonOptionsViewHolder> {
    /**
     * The default empty map is replaced by the constructor's argument, which is kept by reference.
     */
    private IndexedMap<ReportReasonType, String> reasons = new IndexedMap<>();

    public interface ReportReasonClickListener {
        void onReasonClicked(int reasonIndex);
    }
    private ReportReasonClickListener reportReasonClickListener;

    public ReportReasonsAdapter(IndexedMap<ReportReasonType, String> reasons, ReportReasonClickListener onReasonClickListener) {
        this.reasons = reasons;
        this.reportReasonClickListener = onReasonClickListener;
    }

    public class ReasonOptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_reason)
        TextView tvReason;

        ReasonOptionsViewHolder(View itemView) {
            super(itemView);
            // Fills tvReason before onBindViewHolder writes to it.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the raw adapter position, which is the same index onBindViewHolder used with
            // valueAt for this row.
            reportReasonClickListener.onReasonClicked(getAdapterPosition());
        }
    }

    @Override
    public ReasonOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, parent, false);
        return new ReasonOptionsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(ReasonOptionsViewHolder holder, int position) {
        // Rows follow the map's index order, so row n shows valueAt(n).
        holder.tvReason.setText(reasons.valueAt(position));
    }
}
