/*
 * Lists trending search phrases. Each title is rendered as HTML with emphasised parts turned bold,
 * and the first three rows may also show a category line. A tap hands the title's plain text, with
 * markup stripped, to the TrendingSearchClickListener given at construction. setTrendingSearches
 * swaps the list and redraws all rows.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.search.TrendingSearch;

import java.util.ArrayList;
import java.util.List;

public class TrendingSearchesAdapter extends RecyclerView.Adapter<TrendingSearchesAdapter.TrendingSearchesViewHolder> {

    private Context context;
    private List<TrendingSearch> trendingSearches = new ArrayList<>();
    private TrendingSearchClickListener trendingSearchClickListener;

    public TrendingSearchesAdapter(Context context,
            List<TrendingSearch> trendingSearches,
            TrendingSearchClickListener trendingSearchClickListener) {
        this.context = context;
        this.trendingSearches = trendingSearches;
        this.trendingSearchClickListener = trendingSearchClickListener;
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor or setTrendingSearches and is used as given.
        return trendingSearches.size();
    }

    public void setTrendingSearches(List<TrendingSearch> trendingSearches) {
        this.trendingSearches = trendingSearches;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TrendingSearchesViewHolder holder, int position) {
        TrendingSearch trendingSearch = trendingSearches.get(position);
        // Replacing "em>" turns <em> into <b> and </em> into </b>. For example, "red
        // <em>shoes</em>" is shown with "shoes" in bold.
        holder.tvSearchText.setText(Html.fromHtml(trendingSearch.title.replace("em>", "b>")));

        // The category is shown only at positions 0 to 2 and only when it has a name. Other rows
        // hide the view, so a recycled holder never keeps an earlier row's category.
        if (!TextUtils.isEmpty(trendingSearch.categoryName) && position < 3) {
            holder.tvCategoryName.setText(String.format(context.getString(R.string.in_x),
                    trendingSearch.categoryName));
            holder.tvCategoryName.setVisibility(View.VISIBLE);
        } else {
            holder.tvCategoryName.setVisibility(View.GONE);
        }
    }

    @Override
    public TrendingSearchesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_trending_search, parent, false);
        return new TrendingSearchesViewHolder(itemView);
    }

    public class TrendingSearchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_search_text)
        TextView tvSearchText;

        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;

        public TrendingSearchesViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Reads the original title, not the bold version, and toString drops the markup.
                // For example, "red <em>shoes</em>" is passed on as "red shoes".
                trendingSearchClickListener.onSearchTextClicked(Html
                        .fromHtml(trendingSearches.get(getAdapterPosition()).title)
                        .toString());
            }
        }
    }

    public interface TrendingSearchClickListener {
        void onSearchTextClicked(String keyword);
    }
}
