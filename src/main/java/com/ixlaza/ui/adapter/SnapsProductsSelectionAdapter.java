/*
 * Shows products as checkable rows and tracks which rows are selected, in single or multiple
 * selection mode. A row click toggles that row's checkbox, updates the set of selected positions
 * and reports the clicked product to the listener, and binding redraws each checkbox from that
 * set. In single mode the adapter also remembers the last checked checkbox view and its position,
 * and getSelectedData reads that position. addItem inserts a product at the top and selects it,
 * shifting the stored positions first.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SnapsProductsSelectionAdapter extends RecyclerView.Adapter<SnapsProductsSelectionAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_product)
        ImageView ivProduct;

        @BindView(R.id.tv_product_name)
        TextView tvProductName;

        @BindView(R.id.cb_selected)
        CheckBox checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The checkbox itself takes no clicks, so the row listener is the only place its state
            // changes, which keeps the selection set in step with it.
            checkbox.setClickable(false);
        }

        @Override
        public void onClick(View view) {

            // A holder whose row is being removed or is not yet laid out has no adapter position,
            // and using it would index the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            checkbox.setChecked(!checkbox.isChecked());
            int id = getAdapterPosition();

            // A position already in the set is deselected and a new one is added; in single mode
            // the set is emptied first, so it holds at most one entry.
            if (selectedPositions.contains(id)){
                selectedPositions.remove(id);
            } else {
                if (singleSelection) {
                    selectedPositions.clear();
                }
                selectedPositions.add(id);
            }

            // The listener receives the clicked product whether it was just selected or
            // deselected.
            snapProductsSelectionListener.onSelectionChanged(productListItems.get(id));

            // In single mode the set keeps only the new position; the previously checked box's view is unchecked here.
            if (singleSelection) {
                if (checkbox.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    }

                    lastChecked = checkbox;
                    lastCheckedPos = id;
                } else {
                    lastChecked = null;
                    lastCheckedPos = -1;
                }
            }

        }
    }

    private final Context context;
    private final LayoutInflater inflater;
    private List<ProductListItem> productListItems;
    private SnapProductsSelectionListener snapProductsSelectionListener;
    private boolean singleSelection;

    /**
     * Checkbox view of the row most recently checked in single mode, also set when row 0 is bound
     * as selected; it is null at first and again after that row is unchecked.
     */
    protected CheckBox lastChecked;
    private int lastCheckedPos;

    /**
     * Holds adapter positions, not product ids, so any change to list order must remap them, as
     * addItem does.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public List<ProductListItem> getProductListItems() {
        return productListItems;
    }

    /**
     * lastCheckedPos starts at 0, so before any check this returns the first item. It throws on an
     * empty list. Once the checked row is unchecked in single mode, it returns null.
     */
    public ProductListItem getSelectedData() {
        return lastCheckedPos == -1 ? null : productListItems.get(lastCheckedPos);
    }

    public interface SnapProductsSelectionListener {

        void onSelectionChanged(ProductListItem productListItem);
    }

    public SnapsProductsSelectionAdapter(Context cx, List<ProductListItem> productListItems, boolean singleSelection, SnapProductsSelectionListener snapProductsSelectionListener) {
        this.context = cx;
        this.productListItems = productListItems;
        this.inflater = LayoutInflater.from(context);
        this.snapProductsSelectionListener = snapProductsSelectionListener;
        this.singleSelection = singleSelection;
    }

    //to update the list when a new product added
    public void addItem(ProductListItem product){
        // In multiple mode every selected position moves down one to follow its product: {0, 2}
        // becomes {1, 3}, and adding 0 then gives {0, 1, 3}. In single mode the old selection is
        // dropped and only the new item stays selected.
        Set<Integer> newPositions = new HashSet<>();

        if (!singleSelection) {
            for(int pos : selectedPositions){
                newPositions.add(pos + 1);
            }
        }

        selectedPositions = newPositions;

        productListItems.add(0,product);
        selectedPositions.add(0);
        lastCheckedPos = 0;

        // A full refresh rebinds every row, so all checkboxes are redrawn from the shifted set and
        // position 0 picks up lastChecked again.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.item_snap_product, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        ProductListItem listItem = productListItems.get(position);
        if (listItem != null) {
            myViewHolder.tvProductName.setText(listItem.name);
            if (listItem.image != null) {
                ImageLoader.with(context).load(listItem.image).skipMemoryCache(true).into(myViewHolder.ivProduct);
            } else {
                // Clears the image so a recycled row does not keep the previous product's picture.
                myViewHolder.ivProduct.setImageDrawable(null);
            }
        }

        // This reads the selection set, so it does not depend on what the holder's previous
        // binding left.
        if (position == 0 && selectedPositions.contains(position)) {
            lastChecked = myViewHolder.checkbox;
            lastCheckedPos = 0;
        }

        // Both states are set on every bind because holders are recycled and would otherwise keep
        // an older row's check mark.
        if(selectedPositions.contains(position)){
            myViewHolder.checkbox.setChecked(true);
        }else{
            myViewHolder.checkbox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return productListItems.size();
    }
}
