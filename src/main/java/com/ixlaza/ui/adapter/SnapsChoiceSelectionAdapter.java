/*
 * Shows survey Choice entries as selectable chips and keeps the picked ones in a map keyed by
 * choice id. Selection state flows one way: setSelectedItems or a row click changes the map and
 * calls SnapsTextSelectionListener, and onBindViewHolder reads the map to paint each row. A click
 * toggles the tapped choice and repaints that row directly. In single-selection mode the click
 * first reports and discards all earlier picks, then rebinds every row.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class SnapsChoiceSelectionAdapter extends RecyclerView.Adapter<SnapsChoiceSelectionAdapter.MyViewHolder> {
    private List<Choice> itemList = new ArrayList<Choice>();
    /**
     * The map is keyed by choice id and survives setItems, so a new list reuses earlier picks
     * whose ids match.
     */
    private Map<Long, Choice> selectedChoicesMap = new HashMap<>();
    private Activity context;
    private int lastSelectedItemPos = RecyclerView.NO_POSITION;
    private SnapsChoiceSelectionAdapter.SnapsTextSelectionListener snapTextSelectionListener;
    private boolean singleSelection;

    public SnapsChoiceSelectionAdapter(Activity context,
                                       List<Choice> itemList,
                                       boolean singleSelection,
                                       SnapsChoiceSelectionAdapter.SnapsTextSelectionListener snapTextSelectionListener) {
        this.context = context;
        this.snapTextSelectionListener = snapTextSelectionListener;
        this.itemList = itemList;
        this.singleSelection = singleSelection;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItems(List<Choice> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    /**
     * This adds to the current selection and does not replace it. Only ids found in the current
     * list count, and the listener is called once per match, in list order. For example, list ids
     * 1, 2, 3 with selectedItems [2, 9] adds only 2 and calls the listener once. Call it after
     * setItems, since it scans itemList as it is at call time.
     */
    public void setSelectedItems(List<Long> selectedItems) {
        for (Choice item : itemList) {
            if (selectedItems.contains(item.id)) {
                selectedChoicesMap.put(item.id, item);
                snapTextSelectionListener.onSelectionChanged(item);
            }
        }
        notifyDataSetChanged();
    }

    public interface SnapsTextSelectionListener {
        void onSelectionChanged(Choice textInfo);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Choice product = itemList.get(position);
        holder.tvBrandName.setText(new TextFormatter().format(product.title));

        // Both branches set the background and the text colour, because recycled rows must lose a
        // previous choice's highlight.
        if (selectedChoicesMap.containsKey(product.id)) {
            holder.snapBrandRoot.setBackgroundResource(R.drawable.bg_blue_border);
            holder.tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.badge_blue));
        } else {
            holder.snapBrandRoot.setBackgroundResource(R.drawable.rounded_white_softgray_border);
            holder.tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through the Activity's inflater ties the rows to the Activity's theme.
        View v = context.getLayoutInflater()
                .inflate(R.layout.item_snap_brand, parent, false);

        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_brand_name)
        AutofitTextView tvBrandName;
        @BindView(R.id.fl_snap_brand_root)
        FrameLayout snapBrandRoot;

        /**
         * A fresh row starts with the unselected border until it is bound.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            snapBrandRoot.setBackgroundResource(R.drawable.rounded_white_softgray_border);
        }

        @Override
        public void onClick(View view) {
            // A row in the middle of removal or a pending change reports NO_POSITION. The tap is
            // dropped then.
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            boolean clearBackground = false;
            // Every earlier pick is reported to the listener before the map is replaced with an
            // empty one. As a result, the tapped choice is always added in this mode, even if it
            // was already picked.
            if (singleSelection) {
                clearBackground = true;
                Collection<Choice> details = selectedChoicesMap.values();

                for (Choice brandDetail : details) {
                    snapTextSelectionListener.onSelectionChanged(brandDetail);
                }
                selectedChoicesMap = new HashMap<>();
            }
            // This toggles the tapped choice by id and repaints only this row here.
            if (selectedChoicesMap.containsKey(itemList.get(pos).id)) {
                selectedChoicesMap.remove(itemList.get(pos).id);
                snapBrandRoot.setBackgroundResource(R.drawable.rounded_white_softgray_border);
                tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
            } else {
                selectedChoicesMap.put(itemList.get(pos).id, itemList.get(pos));
                snapBrandRoot.setBackgroundResource(R.drawable.bg_blue_border);
                tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.badge_blue));
            }

            // The same callback is used for both adding and removing, and it runs after the map
            // has changed.
            snapTextSelectionListener.onSelectionChanged(itemList.get(pos));

            // The rebind clears the old pick's highlight from whichever row it was on.
            if (clearBackground) {
                notifyDataSetChanged();
            }
        }
    }
}
