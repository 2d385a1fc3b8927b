/*
 * Shows titled sections, each with a horizontally scrolling row of products and an optional
 * see-all label. Titles and product lists come from a LinkedHashMap whose entries are copied once
 * into a list, so position n is the n-th inserted key. A parallel list of booleans, read at the
 * same position, decides whether see-all is shown. Tapping see-all hands the section title to the
 * listener.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductGridsContainerAdapter extends RecyclerView.Adapter<ProductGridsContainerAdapter.ContainerViewHolder> {

    private Activity context;
    private List<Map.Entry<String, List<ProductListItem>>> indexedList;
    private List<Boolean> showSeeAllList;

    private ProductGridsAdapterListener productGridsAdapterListener;

    public ProductGridsContainerAdapter(Activity context, LinkedHashMap<String, List<ProductListItem>> maps, List<Boolean> showSeeAllList, ProductGridsAdapterListener listener) {
        this.context = context;
        // Copying entrySet keeps the map's insertion order and gives index access; keys added to
        // or removed from the map afterwards do not change this list.
        indexedList = new ArrayList<>(maps.entrySet());
        this.showSeeAllList = showSeeAllList;
        this.productGridsAdapterListener = listener;
    }

    @Override
    public int getItemCount() {
        return indexedList.size();
    }

    @Override
    public void onBindViewHolder(ContainerViewHolder holder, int position) {

        Map.Entry<String, List<ProductListItem>> m = indexedList.get(position);
        String title = m.getKey();
        List<ProductListItem> productListItems = m.getValue();

        holder.tvTitle.setText(title);

        // showSeeAllList must hold at least as many items as the map; position 2, for example,
        // reads the flag of the third section.
        boolean showSeeAll = this.showSeeAllList.get(position);
        holder.tvSeeAll.setVisibility(showSeeAll ? View.VISIBLE : View.GONE);

        // Each bind creates a fresh horizontal layout manager and grid adapter, so a recycled
        // holder shows the new section's products rather than the previous section's.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.rvProducts.setLayoutManager(layoutManager);

        ProductsGridAdapter productsGridAdapter = new ProductsGridAdapter(context, productListItems, false);
        holder.rvProducts.setAdapter(productsGridAdapter);
    }

    @Override
    public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_grids_container, parent, false);
        return new ContainerViewHolder(view);
    }

    public class ContainerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_see_all)
        TextView tvSeeAll;

        @BindView(R.id.rv_products)
        RecyclerView rvProducts;

        public ContainerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvSeeAll.setOnClickListener(this);
            // The inner list does not dispatch nested scrolling to its parents.
            rvProducts.setNestedScrollingEnabled(false);
        }

        @Override
        public void onClick(View v) {
            Map.Entry<String, List<ProductListItem>> m = indexedList.get(getAdapterPosition());
            // The section title, which is the map key, is what the listener receives as
            // productName.
            productGridsAdapterListener.onSeeAllClicked(m.getKey());
        }
    }

    public interface ProductGridsAdapterListener{

        void onSeeAllClicked(String productName);
    }
}
