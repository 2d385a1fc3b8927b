/*
 * Shows an expandable two-level list of product varieties and their merchant offers for a
 * ListView-style widget. Items arrive as one flat list through setProducts. Variety rows always
 * show, and any other item shows only when its parentId is in expandedVarieties. getCount rebuilds
 * the visible list each time, and getItem, getItemViewType and getView index into that rebuilt
 * list, so they depend on getCount having run first. Tapping a variety toggles its parentId and
 * refreshes the list; tapping a merchant row opens the merchant URL in WebViewActivity.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.model.marketplace.product.ProductComparisonItem;
import com.ixlaza.model.marketplace.product.ProductComparisonItemType;
import com.ixlaza.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class ProductComparisonListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ProductComparisonItem> allProductsAndPrices = new ArrayList<>();
    private List<ProductComparisonItem> expandedProductsAndPrices = new ArrayList<>();
    /**
     * Static, so the expanded state is shared by every instance of this adapter and outlives any
     * one of them.
     */
    private static final HashSet<Long> expandedVarieties = new HashSet<>();

    public ProductComparisonListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Varieties are always listed; other items only when their parent variety is expanded.
        expandedProductsAndPrices = new ArrayList<>();

        for (ProductComparisonItem productsAndPrice : allProductsAndPrices) {
            // Example: items V(parent 1), M(parent 1), V(parent 2), M(parent 2) with {1} expanded
            // give V1, M1, V2, so the count is 3. A variety row toggles by its own parentId, which
            // is the value its merchants carry.
            if (productsAndPrice.getType() == ProductComparisonItemType.VARIETY || expandedVarieties.contains(productsAndPrice.parentId)) {
                expandedProductsAndPrices.add(productsAndPrice);
            }
        }
        return expandedProductsAndPrices.size();
    }

    /**
     * The empty base lets either holder be stored as the view tag and told apart later with
     * instanceof.
     */
    private abstract class ItemHolder {

    }

    private class ProductHolder extends ItemHolder {
        TextView productName;
        TextView productPrice;
        ImageView arrow;
    }

    private class MerchantHolder extends ItemHolder {
        ImageView merchantLogo;
        TextView price;
    }

    @Override
    public Object getItem(int position) {
        return expandedProductsAndPrices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the item type's enum ordinal, so every ordinal must stay below
        // this count of 2.
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ProductComparisonItem)getItem(position)).getType().ordinal();
    }

    public ProductComparisonItem getProdComparisonItem(int position) {
        return (ProductComparisonItem) getItem(position);
    }


    private static final int TYPE_MAX_COUNT = 2;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ItemHolder itemHolder;
        final ItemHolder holder;
        final ProductComparisonItem productsAndPrice = (ProductComparisonItem) getItem(position);

        // A new view is inflated for its item type. A recycled view reuses the holder in its tag;
        // ListView recycles views only within the same view type, so that holder matches the item.
        if (convertView == null) {
            if (productsAndPrice.type == ProductComparisonItemType.VARIETY) {
                convertView = inflater.inflate(R.layout.item_product_variety, parent, false);
                itemHolder = new ProductHolder();
                holder = itemHolder;
                ((ProductHolder)holder).productName = convertView.findViewById(R.id.productName);
                ((ProductHolder)holder).productPrice = convertView.findViewById(R.id.tv_price);
                ((ProductHolder)holder).arrow = convertView.findViewById(R.id.iv_arrow);
            } else {
                convertView = inflater.inflate(R.layout.item_product_merchant, parent, false);
                itemHolder = new MerchantHolder();
                holder = itemHolder;
                ((MerchantHolder)holder).merchantLogo = convertView.findViewById(R.id.iv_logo);
                ((MerchantHolder)holder).price = convertView.findViewById(R.id.tv_price);
            }
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder)convertView.getTag();
            holder = itemHolder;
        }

        if (itemHolder instanceof ProductHolder) {
            ProductHolder productHolder = (ProductHolder) itemHolder;
            productHolder.productName.setText(getProdComparisonItem(position).name);
            // The sell_from_price format string receives min_price's toString as its argument.
            productHolder.productPrice.setText(String.format(activity.getString(R.string.sell_from_price), getProdComparisonItem(position).min_price.toString()));
            // Both rotations are set on every bind so a recycled arrow shows the right state: 180
            // when expanded, 0 when collapsed.
            if (expandedVarieties.contains(productsAndPrice.parentId)) {
                productHolder.arrow.setRotation(180);
            } else {
                productHolder.arrow.setRotation(0);
            }
            convertView.setClickable(true);
            // The listener is replaced on each bind so it captures this row's item rather than the
            // item of an earlier row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedVarieties.contains(productsAndPrice.parentId)) {
                        expandedVarieties.remove(productsAndPrice.parentId);
                    } else {
                        expandedVarieties.add(productsAndPrice.parentId);
                    }
                    // The refresh makes the list call getCount again, which is what makes this
                    // variety's merchant rows appear or disappear.
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof MerchantHolder) {
            final ProductComparisonItem prodItem = getProdComparisonItem(position);
            if (prodItem != null) {
                Merchant merchant = prodItem.merchant;
                if (merchant != null) {
                    // A missing or zero price clears the text. Locale.ENGLISH keeps a
                    // dot separator, so 12.5 shows as "$12.50".
                    if (merchant.getPrice() != null && prodItem.merchant.getPrice().floatValue() != 0) {
                        // For example, a price of 12.5 formats to 12.50, shown as $12.50.
                        String decimal = String.format(Locale.ENGLISH, "%.2f", prodItem.merchant.getPrice());
                        ((MerchantHolder) holder).price.setText(String.format("$%s", decimal));
                    } else {
                        ((MerchantHolder) holder).price.setText("");
                    }
                    // The logo loads with the memory cache skipped. Any exception from the loader
                    // is printed and ignored, so a failed load leaves the view as it is instead of
                    // breaking getView.
                    if (prodItem.merchant.image != null) {
                        try {
                            ImageLoader.with(activity)
                                    .load(prodItem.merchant.image)
                                    .skipMemoryCache(true)
                                    .into(((MerchantHolder) holder).merchantLogo);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        ((MerchantHolder) holder).merchantLogo.setImageDrawable(null);
                    }
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with no item or no merchant does nothing when tapped.
                    if (prodItem == null || prodItem.merchant == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    // Passes the merchant URL under the key URL_TO_OPEN.
                    intent.putExtra("URL_TO_OPEN", prodItem.merchant.url);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void setProducts(List<ProductComparisonItem> products) {
        // The list is stored as passed, not copied, and this method does not call
        // notifyDataSetChanged itself.
        allProductsAndPrices = products;
        // The first variety starts expanded.
        if (expandedVarieties != null && allProductsAndPrices != null && allProductsAndPrices.size() > 0) {
            // The first item's parentId is added without clearing earlier entries, so varieties
            // expanded before stay expanded across calls and across instances.
            expandedVarieties.add(allProductsAndPrices.get(0).parentId);
        }
    }

}
