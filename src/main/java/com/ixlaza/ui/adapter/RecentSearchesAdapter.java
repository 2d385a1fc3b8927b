/*
 * Shows recent search strings in a RecyclerView, one row per string. Tapping a row passes its text
 * to the RecentSearchClickListener given at construction. Tapping the row's remove icon deletes
 * the entry from SearchHistory and from searchTexts, then animates the row out. The adapter keeps
 * the caller's list by reference, so removals change that same list object.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.util.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchesAdapter extends RecyclerView.Adapter<RecentSearchesAdapter.RecentSearchesViewHolder> {

    private Context context;

    private List<String> searchTexts = new ArrayList<>();

    public interface RecentSearchClickListener {
        void onSearchTextClicked(String searchText);
    }

    private RecentSearchClickListener recentSearchClickListener;

    public RecentSearchesAdapter(Context context, List<String> searchTexts,
                                 RecentSearchClickListener recentSearchClickListener) {
        this.context = context;
        this.searchTexts = searchTexts;
        this.recentSearchClickListener = recentSearchClickListener;
    }

    @Override
    public int getItemCount() {
        return searchTexts.size();
    }

    /**
     * Swaps in a new backing list and redraws every row; later removals then change this new list
     * object.
     */
    public void setSearchTexts(List<String> searchTexts) {
        this.searchTexts = searchTexts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecentSearchesViewHolder holder, int position) {
        String searchText = searchTexts.get(position);
        holder.tvSearchText.setText(searchText);
    }

    @Override
    public RecentSearchesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecentSearchesAdapter.RecentSearchesViewHolder vh = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_recent_search, parent, false);
        vh = new RecentSearchesViewHolder(view);
        return vh;
    }


    public class RecentSearchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_search_text)
        TextView tvSearchText;

        @BindView(R.id.iv_remove)
        ImageView removeButton;

        public RecentSearchesViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills tvSearchText and removeButton, so it has to run before the
            // listener is attached to removeButton below.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the holder has no adapter position (-1) or points past the
                    // list end. Example: with five items, removing position 2 calls
                    // notifyItemRemoved(2) and then notifyItemRangeChanged(2, 4 - 2), because
                    // getItemCount is already 4, so the rows now at 2 and 3 rebind with their new
                    // indexes.
                    if (getAdapterPosition()!= -1 && searchTexts.size() > getAdapterPosition() ) {
                        SearchHistory.removeSearch(context, searchTexts.get(getAdapterPosition()));
                        int position = getAdapterPosition();
                        searchTexts.remove(position);
                        getAdapter().notifyItemRemoved(position);
                        getAdapter().notifyItemRangeChanged(position,
                                getItemCount() - position);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // A holder without an adapter position, such as one being animated out, ignores the
            // click.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                recentSearchClickListener.onSearchTextClicked(searchTexts.get(getAdapterPosition()));
            }
        }

        private RecentSearchesAdapter getAdapter() {
            return RecentSearchesAdapter.this;
        }
    }
}
