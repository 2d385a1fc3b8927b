/*
 * Shows campaign badge products in a RecyclerView grid, with each cell holding a product's image,
 * name and brand name, and opens the product detail screen when a cell is tapped.
 * onCreateViewHolder inflates a cell, and ProductViewHolders binds its views by annotation and
 * registers itself as that cell's click listener. onBindViewHolder then fills the views from
 * itemList at the bound position. The adapter keeps the very list it is given, so clear() also
 * empties the caller's list.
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
import com.ixlaza.model.campaign.CampaignBadgeProduct;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.ui.util.ShortCut;

import java.util.ArrayList;
import java.util.List;

public class BrandBadgeProductsGridAdapter extends RecyclerView.Adapter<BrandBadgeProductsGridAdapter.ProductViewHolders> {

    private Activity context;
    /**
     * The constructor replaces this empty list with the caller's, so the initial value is only
     * seen if that assignment is skipped.
     */
    private List<CampaignBadgeProduct> itemList = new ArrayList<CampaignBadgeProduct>();

    public BrandBadgeProductsGridAdapter(Activity context, List<CampaignBadgeProduct> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void clear() {
        itemList.clear();
        // Without this notify the grid would keep showing cells for items that are no longer in
        // the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows itemList directly, so items the caller adds to its own list appear
        // after the next notify.
        return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolders productViewHolders, int position) {
        // position comes from RecyclerView and stays below getItemCount, so get does not go out of
        // range while the list is unchanged.
        CampaignBadgeProduct product = itemList.get(position);
        // Items without a product clear the recycled cell's previous image and text.
        if (product.product != null) {
            ImageLoader.with(context)
                    .load(product.product.image)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(productViewHolders.productImage);
            productViewHolders.productName.setText(product.product.name);
            Brand brand = product.product.brand;
            // With no brand name the brand view is cleared, so it keeps no text from an
            // earlier bind.
            if (brand != null && !TextUtils.isEmpty(brand.name)) {
                productViewHolders.brandName.setText(product.product.brand.name);
            } else {
                productViewHolders.brandName.setText("");
            }
        } else {
            productViewHolders.productImage.setImageDrawable(null);
            productViewHolders.productName.setText("");
            productViewHolders.brandName.setText("");
        }
    }

    @Override
    public ProductViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_simple_product_grid, null);
        ProductViewHolders productViewHolders = new ProductViewHolders(layoutView);
        return productViewHolders;
    }

    public class ProductViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_product_image) ImageView productImage;
        @BindView(R.id.tv_product_name) TextView productName;
        @BindView(R.id.tv_brand_name) TextView brandName;

        public ProductViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // RecyclerView reports NO_POSITION when the holder's item has been removed or its
            // position is not known yet, so such taps are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The product is looked up by the current adapter position rather than the position
            // captured at bind time.
            ShortCut.goToProductDetail(context, itemList.get(position).product.id);
            notifyDataSetChanged();
        }
    }
}
