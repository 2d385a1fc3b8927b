/*
 * Lists search sub-filters and tracks which ones are selected in a map keyed mainly by each
 * option's visible text. A row whose option has child filters hosts a nested instance of the same
 * adapter. That nested adapter is built with a copy of the current selection, multi-selection on,
 * and this adapter as its parent. Clicking a row updates the row's own map by the single- or
 * multi-selection rules, reports the clicked option upward through childClicked, and redraws every
 * row.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.search.SubFilterObject;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSubFiltersAdapter extends RecyclerView.Adapter<SearchSubFiltersAdapter.SubFilterViewHolder> {
    private List<SubFilterObject> filters = new ArrayList<>();
    private Activity activity;
    /**
     * Starts empty and may be swapped for a map given to the constructor, which is then shared
     * with the caller until a single-selection click replaces it.
     */
    private HashMap<String, SubFilterObject> selectedFilters = new HashMap<>();
    private SearchSubFiltersAdapter parentAdapter;
    private boolean allowMultiSelection = false;

    public SearchSubFiltersAdapter(Activity act, List<SubFilterObject> filters, HashMap<String, SubFilterObject> selectedFilters, SearchSubFiltersAdapter parentAdapter, boolean allowMultiSelection, boolean preselectFirst) {
        activity = act;
        this.filters = filters;
        this.allowMultiSelection = allowMultiSelection;

        this.parentAdapter = parentAdapter;
        // A null map keeps the adapter's own empty one.
        if (selectedFilters != null) {
            this.selectedFilters = selectedFilters;
        }
        //Preselect the first filter.
        if (preselectFirst) {
            // Needs a non-empty filters list, since get(0) throws otherwise. This entry is keyed
            // by filterValue, while clicks and binding look up visibleText.
            this.selectedFilters.put(filters.get(0).filterValue, filters.get(0));
        }
    }

    /**
     * Toggles the option in this adapter's map without notifying, so rows reflect it only after
     * the next refresh.
     */
    public void childClicked(SubFilterObject subFilterObject) {
        if (selectedFilters.containsKey(subFilterObject.visibleText)) {
            selectedFilters.remove(subFilterObject.visibleText);
        } else {
            selectedFilters.put(subFilterObject.visibleText, subFilterObject);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public List<SubFilterObject> getSelectedFiters() {
        // A fresh list in HashMap order, so callers cannot change the selection through it.
        ArrayList<SubFilterObject> objects = new ArrayList<>(selectedFilters.values());
        return objects;
    }

    @Override
    public void onBindViewHolder(SubFilterViewHolder holder, int position) {
        // Each row first returns to the unselected look, since a recycled holder may still show
        // another option's check mark and font.
        SubFilterObject subFilterObject = filters.get(position);
        holder.tvFilterTitle.setText(subFilterObject.visibleText);
        holder.ivChecked.setVisibility(View.GONE);
        holder.tvFilterTitle.setTextColor(activity.getResources().getColor(R.color.dark_text));
        CalligraphyUtils.applyFontToTextView(activity,holder.tvFilterTitle,"fonts/OpenSans-Regular.ttf");


        boolean hasSelectedChild = false;
        // A selected child is one whose parentFilterValue equals this option's filterValue; e.g. a
        // selected "M" whose parentFilterValue is "size" counts for an option with filterValue
        // "size".
        if (subFilterObject.childFilters != null && subFilterObject.childFilters.size() > 0) {
            ArrayList<SubFilterObject> copySelected = new ArrayList<>(selectedFilters.values());
            for (SubFilterObject selected : copySelected) {
                if (selected.parentFilterValue != null && selected.parentFilterValue.equals(subFilterObject.filterValue)) {
                    hasSelectedChild = true;
                    break;
                }
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            holder.rvChildFilters.setLayoutManager(linearLayoutManager);
            // The nested adapter gets a shallow clone of the map, so its own adds and removes
            // don't touch this map; its clicks come back here only through childClicked.
            SearchSubFiltersAdapter adapter = new SearchSubFiltersAdapter(activity, subFilterObject.childFilters, (HashMap<String, SubFilterObject>) selectedFilters.clone(), this, true, false);

            holder.rvChildFilters.setAdapter(adapter);
            holder.rvChildFilters.setVisibility(View.VISIBLE);
        } else {
            holder.rvChildFilters.setVisibility(View.GONE);
        }

        // A selected option is checked and bold only when none of its children is selected. An
        // unselected option always hides its child list, so children appear only under a selected
        // row.
        if (selectedFilters.containsKey(subFilterObject.visibleText)) {
            if (!hasSelectedChild) {
                holder.tvFilterTitle.setTextColor(activity.getResources().getColor(R.color.inf_black));
                holder.ivChecked.setVisibility(View.VISIBLE);
                CalligraphyUtils.applyFontToTextView(activity,holder.tvFilterTitle,"fonts/OpenSans-Semibold.ttf");
            }
        } else {
            holder.rvChildFilters.setVisibility(View.GONE);
        }
    }

    @Override
    public SubFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_filter, parent, false);
        return new SubFilterViewHolder(view);
    }

    public class SubFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_filter_title)
        TextView tvFilterTitle;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;
        @BindView(R.id.rv_child_filters)
        RecyclerView rvChildFilters;

        public SubFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rvChildFilters.setHasFixedSize(true);
            rvChildFilters.setNestedScrollingEnabled(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If the option is selected, multi-selection deselects it and single selection leaves
            // it. If not, multi-selection adds non-empty text; otherwise the map is replaced by
            // one holding only this option.
            SubFilterObject subFilterObject = filters.get(getAdapterPosition());
            //is this filter currently selected?
            if (selectedFilters.containsKey(subFilterObject.visibleText)) {
                if (allowMultiSelection) {
                    selectedFilters.remove(subFilterObject.visibleText);
                }
            } else {
                if (allowMultiSelection && !subFilterObject.visibleText.equals("")) {
                    // E.g. a click on "Red" with {"": All} first gives two entries, then the ""
                    // entry is dropped, leaving {Red}.
                    selectedFilters.put(subFilterObject.visibleText, subFilterObject);
                    //If key = "" is present and another key is selected then remove the "" key
                    if(!subFilterObject.visibleText.equals("")&&selectedFilters.containsKey("") && selectedFilters.size()>1)
                        selectedFilters.remove("");
                } else {
                    // Uses a new map rather than clear(), so a map shared through the constructor
                    // keeps its old contents from here on.
                    selectedFilters = new HashMap<>();
                    selectedFilters.put(subFilterObject.visibleText, subFilterObject);
                }
            }

            if (parentAdapter != null) {
                parentAdapter.childClicked(subFilterObject);
            }

            // All rows are redrawn because one click can change other rows' check marks, as single
            // selection does.
            notifyDataSetChanged();
        }
    }
}
