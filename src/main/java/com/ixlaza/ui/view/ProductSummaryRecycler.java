package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of ProductSummaryView cards: the main product first, then the tagged ones.
 * setClickable(false) also stops the cards from opening their product.
 */
public class ProductSummaryRecycler extends RecyclerView {

    private final List<ProductListItem> products = new ArrayList<>();
    private boolean itemsClickable = true;

    public ProductSummaryRecycler(Context context) {
        this(context, null);
    }

    public ProductSummaryRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new ProductSummaryAdapter());
    }

    public void setProduct(ProductListItem product) {
        setProduct(product, null);
    }

    /**
     * Either argument may be null.
     */
    public void setProduct(ProductListItem product, List<ProductListItem> taggedProducts) {
        products.clear();
        if (product != null) {
            products.add(product);
        }
        if (taggedProducts != null) {
            products.addAll(taggedProducts);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        itemsClickable = clickable;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class ProductSummaryAdapter extends RecyclerView.Adapter<ProductSummaryHolder> {

        @NonNull
        @Override
        public ProductSummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ProductSummaryView view = new ProductSummaryView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    products.size() > 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProductSummaryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductSummaryHolder holder, int position) {
            holder.view.setProduct(products.get(position));
            holder.view.setClickable(itemsClickable);
            ViewGroup.LayoutParams params = holder.view.getLayoutParams();
            params.width = products.size() > 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            holder.view.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    private static class ProductSummaryHolder extends RecyclerView.ViewHolder {

        final ProductSummaryView view;

        ProductSummaryHolder(ProductSummaryView view) {
            super(view);
            this.view = view;
        }
    }
}
