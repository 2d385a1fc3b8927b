/*
 * Shows product list items as a grid of images with rounded corners. products is null until
 * setProducts is first called, and getItemCount reports zero until then; each setProducts call
 * replaces the list and redraws every cell.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;

public class ListGridAdapter extends RecyclerView.Adapter<ListGridAdapter.Holder> {

    /**
     * Kept as given by setProducts, not copied.
     */
    ArrayList<ProductListItem> products;
    private Context context;

    public ListGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public Holder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public void setProducts(ArrayList<ProductListItem> l) {
        this.products = l;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        int color = ContextCompat.getColor(context, android.R.color.white);

        // A new rounded-corner transformation is built on each bind, using the app's corner radius
        // and no margin.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL);

        // dontAnimate shows the loaded image without a transition; memory cache is skipped, and
        // the placeholder covers loading and failure.
        ImageLoader.with(context).load(products.get(position).image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .transform(transformation)
                .dontAnimate()
                .skipMemoryCache(true)
                .into(holder.avatar);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_list_frid, parent, false);
        // The params come from the item layout because inflate was given the parent, so
        // getLayoutParams returns a RecyclerView.LayoutParams here.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        v.setLayoutParams(lp);
        return new Holder(v);
    }

}
