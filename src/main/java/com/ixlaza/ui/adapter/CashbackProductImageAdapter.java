/*
 * Shows cashback products as a RecyclerView of product images and opens the product detail screen
 * for the tapped one. The list is held by reference from the caller and is only read. Binding
 * loads each product's small image, and the click handler looks up the product id at the holder's
 * current position.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CashbackProductImageAdapter extends RecyclerView.Adapter<CashbackProductImageAdapter.SwatchViewHolder> {

    private final Activity context;
    private List<CashbackProduct> cashbackProducts = new ArrayList<>();

    public CashbackProductImageAdapter(Activity context, List<CashbackProduct> cashbackProducts) {
        this.context = context;
        this.cashbackProducts = cashbackProducts;
    }

    @Override
    public CashbackProductImageAdapter.SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashback_product_image,
                parent, false);

        return new SwatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        CashbackProduct cashbackProduct = cashbackProducts.get(position);

        // Each product's nested product must be non-null. The same placeholder drawable covers
        // both the loading state and the error state.
        ImageLoader.with(context).load(cashbackProduct.product.small_image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image).into(holder.ivProductImage);
    }

    @Override
    public int getItemCount() {
        return cashbackProducts.size();
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;

        public SwatchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps on a row without a valid adapter position are ignored, so the list is never
            // indexed with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id must be non-null, because it is unboxed with longValue for the call. The
            // remaining two arguments are passed as null.
            Long id = cashbackProducts.get(position).product.id;
            ProductDetailActivity.startActivity(context, id.longValue(), null, null);
        }
    }
}
