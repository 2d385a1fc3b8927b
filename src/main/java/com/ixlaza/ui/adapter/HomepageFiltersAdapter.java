/*
 * Shows a row of homepage filters, bolding the selected one and moving the selection as the user
 * taps. The selected flag is kept on each FilterModuleItem, and selectedFilterPosition records
 * which item holds it so a tap can clear it directly. Every entry in filters is cast to
 * FilterModuleItem, so the list must hold only that type. After a tap the whole list rebinds and
 * the listener receives the newly selected filter.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;

public class HomepageFiltersAdapter extends RecyclerView.Adapter<HomepageFiltersAdapter.HomepageFilterViewHolder> {

    private Activity context;
    /**
     * Stays 0 when no item starts selected, so on the first tap it is item 0 whose flag gets
     * cleared, and that flag is already false.
     */
    private int selectedFilterPosition;
    private List<ModuleItem> filters = new ArrayList<>();
    private HomepageFilterClickListener homepageFilterClickListener;

    public HomepageFiltersAdapter(Activity context, List<ModuleItem> filters, HomepageFilterClickListener homepageFilterClickListener) {
        this.context = context;
        this.filters = filters;
        this.homepageFilterClickListener = homepageFilterClickListener;

        // The scan stops at the first item flagged as selected, and only that one is tracked.
        for (ModuleItem moduleItem : filters) {
            FilterModuleItem filterModuleItem = (FilterModuleItem) moduleItem;

            if (filterModuleItem.selected) {
                selectedFilterPosition = filters.indexOf(moduleItem);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(HomepageFilterViewHolder holder, int position) {
        // A font is applied in both branches because a reused holder may still carry the previous
        // row's font.
        FilterModuleItem filterModuleItem = (FilterModuleItem) filters.get(position);

        if (filterModuleItem.selected) {
            CalligraphyUtils.applyFontToTextView(context, holder.tvFilterName, "fonts/OpenSans-Bold.ttf");
        } else {
            CalligraphyUtils.applyFontToTextView(context, holder.tvFilterName, "fonts/OpenSans-Regular.ttf");
        }

        // An id of -1 marks the Edit filter, shown as a star icon with its word. The other branch
        // clears the drawable because holders are recycled.
        if (filterModuleItem.id == -1) {
            holder.tvFilterName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_star_filter), null, null, null);
            holder.tvFilterName.setText(filterModuleItem.name);
        } else {
            holder.tvFilterName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvFilterName.setText(filterModuleItem.name);
        }

    }

    /**
     * No click setup here; the holder constructor attaches its own listener.
     */
    @Override
    public HomepageFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homepage_filters, viewGroup, false);
        final HomepageFilterViewHolder viewHolder = new HomepageFilterViewHolder(view);
        return viewHolder;
    }

    public class HomepageFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_filter_name)
        TextView tvFilterName;

        public HomepageFilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no position, and
            // filters.get with that value would throw.
            if (getAdapterPosition() < 0) {
                return;
            }

            // Clears the flag on the previously tracked item, then flags the tapped one, so a tap on
            // the selected item keeps it selected.
            FilterModuleItem filterModuleItem = (FilterModuleItem) filters.get(getAdapterPosition());

            FilterModuleItem previousSelectedFilterModuleItem =(FilterModuleItem) filters.get(selectedFilterPosition);
            previousSelectedFilterModuleItem.selected = false;
            filterModuleItem.selected = true;

            // Records the new index so the next tap clears this item's flag.
            selectedFilterPosition = getAdapterPosition();
            // A full refresh rebinds both the old row and the new row, so their bold and regular
            // fonts swap.
            notifyDataSetChanged();
            // Called after the flags are updated, so the listener sees the new selection.
            homepageFilterClickListener.onHomepageFilterClicked(filterModuleItem);
        }
    }

    /**
     * Receives the filter chosen by each tap that has a valid adapter position.
     */
    public interface HomepageFilterClickListener {
        void onHomepageFilterClicked(FilterModuleItem filterModuleItem);
    }
}
