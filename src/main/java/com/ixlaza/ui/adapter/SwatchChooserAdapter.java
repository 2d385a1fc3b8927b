/*
 * Lists product varieties as swatches the user can pick several of, and keeps the picked ids in a
 * set of Long. Binding draws each row from its Variety and shows the check when the row's id is in
 * the set. A tap toggles that id in the set, updates the row's check icon directly and reports the
 * new set size to the listener. The set and the list are the objects passed in, so the caller sees
 * every change to the selection, and getSelectedVarieties turns the ids back into Variety objects
 * from the current list.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.Variety;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SwatchChooserAdapter extends RecyclerView.Adapter<SwatchChooserAdapter.SwatchViewHolder>{

    private Activity context;
    private List<Variety> varieties = new ArrayList<>();
    /**
     * The constructor replaces both defaults with its arguments, which must not be null, because
     * binding and clicks call into them directly.
     */
    private Set<Long> selectedVarietyIdSet = new HashSet<>();
    private SwatchClickListener swatchClickListener;

    public SwatchChooserAdapter(Activity context, List<Variety> varieties, Set<Long> selectedVarietyIds,
                                SwatchClickListener swatchClickListener) {
        this.context = context;
        this.varieties = varieties;
        this.swatchClickListener = swatchClickListener;
        this.selectedVarietyIdSet = selectedVarietyIds;
    }

    @Override
    public int getItemCount() {
        return varieties.size();
    }

    public void setVarieties(List<Variety> varieties) {
        this.varieties = varieties;
        notifyDataSetChanged();
    }

    public void addNewVarieties(List<Variety> newVarieties) {
        varieties.addAll(newVarieties);
        notifyDataSetChanged();
    }

    /**
     * Goes through the ids in set order and, for each id, through every variety, so the result
     * follows HashSet order rather than list order. An id with no matching variety adds nothing,
     * and two varieties sharing an id are both added.
     */
    public List<Variety> getSelectedVarieties() {
        List<Variety> selectedVarietyList = new ArrayList<>();
        for(Long varietyId : selectedVarietyIdSet) {
            for(Variety variety : varieties) {
                if(variety.id.equals(varietyId)) {
                    selectedVarietyList.add(variety);
                }
            }
        }
        return selectedVarietyList;
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        Variety variety = varieties.get(position);

        // Visibility is reset to VISIBLE first, because a recycled holder may still be GONE from
        // an earlier row that had no image.
        holder.ivSwatchImage.setVisibility(View.VISIBLE);
        // Uses swatch_icon first and then image, each loaded at 100 by 100; if both are empty, the
        // image view is hidden.
        if(!TextUtils.isEmpty(variety.swatch_icon)) {
            ImageLoader.with(context)
                    .load(variety.swatch_icon)
                    .skipMemoryCache(true)
                    .override(100, 100)
                    .into(holder.ivSwatchImage);
        } else if (!TextUtils.isEmpty(variety.image)) {
            ImageLoader.with(context)
                    .load(variety.image)
                    .skipMemoryCache(true)
                    .override(100, 100)
                    .into(holder.ivSwatchImage);
        } else {
            holder.ivSwatchImage.setVisibility(View.GONE);
        }

        // The label falls back the same way, from swatch_name to name and then to empty text.
        if(!TextUtils.isEmpty(variety.swatch_name)) {
            holder.tvSwatchName.setText(variety.swatch_name);
        } else if(!TextUtils.isEmpty(variety.name)) {
            holder.tvSwatchName.setText(variety.name);
        } else {
            holder.tvSwatchName.setText("");
        }

        if(selectedVarietyIdSet.contains(variety.id)) {
            // selected-state icon
            holder.ivCheck.setImageResource(2131231355);
        } else {
            // Resource id 0 clears the icon, which removes a check left behind by a recycled row.
            holder.ivCheck.setImageResource(0);
        }
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_swatch_list, parent, false);

        return new SwatchViewHolder(pView);
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_check)
        ImageView ivCheck;

        @BindView(R.id.iv_swatch_image)
        ImageView ivSwatchImage;

        @BindView(R.id.tv_swatch_name)
        TextView tvSwatchName;

        public SwatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) {
                return;
            }
            Variety variety = varieties.get(position);
            Long varietyId = variety.id;
            // Sets the icon on this holder directly instead of calling notifyItemChanged, so the
            // row changes without a rebind.
            if(!selectedVarietyIdSet.contains(varietyId)) {
                // selected-state icon
                ivCheck.setImageResource(2131231355);
                selectedVarietyIdSet.add(varietyId);
            } else {
                ivCheck.setImageResource(0);
                selectedVarietyIdSet.remove(varietyId);
            }

            // Sends the count after the toggle: picking a second swatch while one is already
            // picked reports 2, and tapping that swatch again reports 1.
            swatchClickListener.onSwatchClicked(selectedVarietyIdSet.size());
        }
    }

    /**
     * Receives only the size of the selection; getSelectedVarieties gives the items themselves.
     */
    public interface SwatchClickListener {
        void onSwatchClicked(int selectedVarietyCount);
    }
}
