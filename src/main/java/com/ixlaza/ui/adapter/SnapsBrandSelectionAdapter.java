/*
 * Shows a list of BrandDetail entries as selectable chips in a RecyclerView and keeps the picked
 * ones in a map keyed by brand id. onBindViewHolder paints each row from that map. The holder's
 * click handler updates the map, repaints the tapped row directly and reports each change through
 * SnapBrandsSelectionListener. In single-selection mode a click first reports and drops every
 * earlier pick, then rebinds all rows. addItem puts a new brand at the top, already selected.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnapsBrandSelectionAdapter extends RecyclerView.Adapter<SnapsBrandSelectionAdapter.MyViewHolder> {
    private List<BrandDetail> itemList = new ArrayList<BrandDetail>();
    /**
     * Selection is keyed by brand id, so list entries sharing an id share one selected state. The
     * map is kept across setItems calls.
     */
    private Map<Integer, BrandDetail> selectedChoicesMap = new HashMap<>();
    private Context context;
    private int lastSelectedItemPos = RecyclerView.NO_POSITION;

    private SnapsBrandSelectionAdapter.SnapBrandsSelectionListener snapBrandsSelectionListener;
    private boolean singleSelection;

    public SnapsBrandSelectionAdapter(Context context,
                                      List<BrandDetail> itemList,
                                      boolean singleSelection,
                                      SnapBrandsSelectionListener snapBrandsSelectionListener) {
        this.context = context;
        this.itemList = itemList;
        this.snapBrandsSelectionListener = snapBrandsSelectionListener;
        this.singleSelection = singleSelection;
    }

    /**
     * Inserting at index 0 shifts every existing position by one, and the full refresh rebinds
     * each shifted row. The listener is not called for this pre-selection.
     */
    public void addItem(BrandDetail brandDetail) {
        itemList.add(0, brandDetail);
        selectedChoicesMap.put(brandDetail.id, brandDetail);
        notifyDataSetChanged();
    }


    public interface SnapBrandsSelectionListener {
        void onSelectionChanged(BrandDetail brandDetail);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The list is replaced but selectedChoicesMap is kept, so brands whose ids were picked earlier
     * show as selected in the new list.
     */
    public void setItems(List<BrandDetail> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BrandDetail product = itemList.get(position);
        holder.tvBrandName.setText(new TextFormatter().format(product.name));

        // Rows are recycled, so both branches set the background and the text colour. Otherwise a
        // reused row could keep another brand's blue style.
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
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_snap_brand, parent, false);

        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.fl_snap_brand_root)
        FrameLayout snapBrandRoot;

        /**
         * This sets the unselected border as a starting look. onBindViewHolder sets the real style
         * for each position.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            snapBrandRoot.setBackgroundResource(R.drawable.rounded_white_softgray_border);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or before a
            // pending data change is laid out. The click is ignored in that case.
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            boolean clearBackground = false;
            // In single-selection mode every earlier pick is passed to the listener first. The map
            // is then replaced with an empty one, so the tapped item is always added below.
            if (singleSelection) {
                clearBackground = true;
                Collection<BrandDetail> details = selectedChoicesMap.values();

                for (BrandDetail brandDetail : details) {
                    snapBrandsSelectionListener.onSelectionChanged(brandDetail);
                }
                selectedChoicesMap = new HashMap<>();
            }

            // This toggles the tapped id in the map: it is removed if present, otherwise added.
            // Only this row's views are repainted here.
            if (selectedChoicesMap.containsKey(itemList.get(pos).id)) {
                selectedChoicesMap.remove(itemList.get(pos).id);
                snapBrandRoot.setBackgroundResource(R.drawable.rounded_white_softgray_border);
                tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
            } else {
                selectedChoicesMap.put(itemList.get(pos).id, itemList.get(pos));
                snapBrandRoot.setBackgroundResource(R.drawable.bg_blue_border);
                tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.badge_blue));
            }

            // The listener gets the tapped item after the map has changed, whether the item was
            // added or removed. The call alone does not say which happened.
            snapBrandsSelectionListener.onSelectionChanged(itemList.get(pos));

            // Other rows may still show the previous pick's blue style, so every row is rebound.
            if (clearBackground) {
                notifyDataSetChanged();
            }
        }
    }
}
