/*
 * Lists brands with one checkbox each and tracks which rows are picked. Several rows can be picked
 * at once, or, in single-selection mode, one tapped brand is returned to the calling activity.
 * selectedPositions records what is picked: onBindViewHolder sets every checkbox from it, and a
 * row tap toggles that row's entry. addItem appends a brand that starts out selected, and setItems
 * replaces the list and drops all selections. In single-selection mode a tap puts the brand into a
 * RESULT_OK result under the extra "brand" and finishes the activity.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.ui.activity.BaseActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrandSearchResultAdapter extends RecyclerView.Adapter<BrandSearchResultAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private List<Brand> brands;
    /**
     * In single-selection mode this is the most recently checked box, and it is unchecked when
     * another row is picked.
     */
    protected CheckBox lastChecked;
    private final BaseActivity activity;
    private boolean singleSelection;
    /**
     * This starts at 0, so getSelectedData returns the first brand until a row sets it.
     */
    private int lastCheckedPos;
    /**
     * Indexes into brands; addItems leaves these positions unchanged, and setItems clears them.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public BrandSearchResultAdapter(BaseActivity activity, List<Brand> brands, boolean singleSelection) {
        this.activity = activity;
        this.brands = brands;
        inflater = LayoutInflater.from(activity);
        this.singleSelection = singleSelection;
    }

    public void addItem(Brand brand) {
        brands.add(brand);
        // After the add, the new brand's index is size minus one, so a brand added as the third
        // item is stored as selected index 2.
        selectedPositions.add(brands.size()-1);
        notifyDataSetChanged();
    }

    public void addItems(List<Brand> brand) {
        // Appended rows are not put in selectedPositions, so they show unchecked.
        brands.addAll(brand);
        notifyDataSetChanged();
    }

    public List<Brand> getBrandItems() {
        return brands;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public Brand getSelectedData() {
        return brands.get(lastCheckedPos);
    }

    public void setItems(List<Brand> brandList) {
        this.brands = brandList;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Brand brand = brands.get(position);
        if (brand != null) {
            holder.tvBrandName.setText(brand.name);
        }
        // This reads the checkbox before it is reset from selectedPositions below, so it sees
        // whatever state the recycled holder last had.
        if (position == 0 && holder.checkbox.isChecked()) {
            lastChecked = holder.checkbox;
            lastCheckedPos = 0;
        }

        // Both branches set the state explicitly because holders are reused, and a reused box
        // would otherwise keep another row's check.
        if (selectedPositions.contains(position)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.item_brand_search, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_brand_name) TextView tvBrandName;
        @BindView(R.id.cb_selected) CheckBox checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The box ignores its own taps, so every toggle goes through the row's onClick and
            // selectedPositions stays in step.
            checkbox.setClickable(false);
        }

        @Override
        public void onClick(View view) {
            checkbox.setChecked(!checkbox.isChecked());
            int position = getAdapterPosition();
            if (selectedPositions.contains(position)) {
                // position is boxed to an Integer here, so Set.remove drops that value rather than
                // treating it as an index.
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }

            if (singleSelection) {
                if (checkbox.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    }
                    lastChecked = checkbox;
                    lastCheckedPos = position;
                } else {
                    lastChecked = null;
                }
            }
            if (singleSelection) {
                Intent resultIntent = new Intent();
                // The brand must be Parcelable for this cast, and it is sent whether the tap
                // checked or unchecked the row.
                resultIntent.putExtra("brand", (Parcelable) brands.get(position));
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }
}
