/*
 * Shows product-list modules in a RecyclerView. Each row shows the list title and then either a
 * rounded cover photo or a grid of product thumbnails. Tapping the card opens
 * ProductListDetailActivity for that list's id. The adapter keeps the caller's list itself, not a
 * copy, and addItems appends to that same list. onBindViewHolder casts every entry to
 * ProductListModuleItem, so only that subtype may be stored.
 */
package com.ixlaza.ui.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductListModuleItem;
import com.ixlaza.ui.activity.ProductListDetailActivity;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class ListsModuleAdapter extends RecyclerView.Adapter<ListsModuleAdapter.MyViewHolder> {

    private List<ModuleItem> data;

    private final LayoutInflater inflater;
    private final Activity activity;

    /**
     * newData must not be null, and the backing list must accept addAll. notifyDataSetChanged
     * rebinds every visible row rather than animating the inserted range.
     */
    public void addItems(List<ModuleItem> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the annotated cover, no-cover container and thumbnail list. The title
     * and card views are then looked up directly. As an inner class, each holder keeps a reference
     * to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        @BindView(R.id.iv_cover_photo) public ImageView iv_cover_photo;
        @BindView(R.id.container_no_cover) View container_no_cover;
        @BindViews({R.id.iv_product_1, R.id.iv_product_2, R.id.iv_product_3, R.id.iv_product_4})
        public List<ImageView> list_items;

        public CardView container;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            container = (CardView) view.findViewById(R.id.card_view);
        }
    }

    public ListsModuleAdapter(Activity activity, List<ModuleItem> productListModuleItems) {
        super();

        this.activity = activity;
        this.data = productListModuleItems;
        // Inflating with the activity's context gives rows the activity's theme.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.list_item_lists, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This throws ClassCastException if any other ModuleItem subtype is in the list.
        final ProductListModuleItem item = (ProductListModuleItem)data.get(position);
        if (item != null) {
            holder.tv_item_name.setText(item.item.title);
            // Both visibilities are set on every bind because recycled holders may still show the
            // other state from a previous item.
            if (item.item.isNotEmpty(item.item.cover_photo)) {
                holder.iv_cover_photo.setVisibility(View.VISIBLE);
                holder.container_no_cover.setVisibility(View.GONE);
                // The radius comes from AppUtils.getCornerRadius(), with zero margin, and is
                // applied to all four corners.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL);
                ImageLoader
                        .with(activity)
                        .load(item.item.cover_photo)
                        .transform(transformation)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .into(holder.iv_cover_photo);
            } else {
                holder.iv_cover_photo.setVisibility(View.GONE);
                holder.container_no_cover.setVisibility(View.VISIBLE);
                // Without a cover photo, fill the thumbnail slots with product images or placeholders
                for (int i = 0; i < holder.list_items.size(); i++) {
                    // With 2 products, slots 0 and 1 load product images 0 and 1, and slots 2 and
                    // 3 get the placeholder. With null products, all four slots get the
                    // placeholder. Every slot is reloaded, so a recycled row never keeps another
                    // list's thumbnails.
                    if (item.item.products != null) {
                        if (i < item.item.products.size()) {
                            ImageLoader.with(activity)
                                    .load(item.item.products.get(i).image)
                                    .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                                    .placeholder(R.drawable.ic_placeholder_image)
                                    .error(R.drawable.ic_placeholder_image)
                                    .into(holder.list_items.get(i));
                        } else {
                            ImageLoader.with(activity)
                                    .load(R.drawable.ic_placeholder_image)
                                    .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                                    .into(holder.list_items.get(i));
                        }
                    } else {
                        ImageLoader.with(activity)
                                .load(R.drawable.ic_placeholder_image)
                                .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                                .into(holder.list_items.get(i));
                    }
                }
            }
            // A new listener is set on each bind, capturing this row's final item. The fixed
            // request code 500 is what the activity receives back in onActivityResult.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProductListDetailActivity.class);
                    intent.putExtra("listId", item.item.id);
                    activity.startActivityForResult(intent, 500);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (data != null ? data.size(): 0);
    }
}
