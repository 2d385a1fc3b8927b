/*
 * Shows a strip of product slots whose first slot stands for the cover, and mirrors the selected
 * slot into cover views owned by the caller. The constructor inserts a null at index 0 of the
 * caller's list for that slot, so products start at index 1. Binding and clicks track one selected
 * slot in lastSelected and posLastSelected. Each selection goes through loadPhotoToCover, which
 * first reports the slot to the UpdateListener and then fills either the large cover image or the
 * grid of small photos. setUpdateListener must be called before position 0 is first bound, because
 * that bind calls loadPhotoToCover.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.productlist.ProductCaptionLists;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class ProductListItemsBottomAdapter extends RecyclerView.Adapter<ProductListItemsBottomAdapter.MyViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<ProductCaptionLists.ProductCaption> data;
    /**
     * Large cover view, used when a cover URL exists, when there are fewer than four products, or
     * when a product slot is chosen.
     */
    public ImageView cover_photo;
    /**
     * Filled only when there is no cover URL and at least four products; the view at index i gets
     * data item i+1.
     */
    public List<ImageView> cover4Photos;
    private UpdateListener listener;
    /**
     * Container of the highlighted slot; it stays null until the first bind of position 0 or the
     * first click, and that null is what makes the first cover bind select itself.
     */
    private FrameLayout lastSelected;
    /**
     * Index into data of the selected slot; it starts at 0, the null cover entry, so
     * getProductSelected returns null until a product slot is picked.
     */
    private int posLastSelected;
    /**
     * Cover image URL; when it is empty, position 0 falls back to product photos.
     */
    private String cover;
    /**
     * Holds the cover4Photos grid and is shown instead of cover_photo only when there is no cover
     * URL and at least four products.
     */
    LinearLayout container_no_cover;

    public ProductListItemsBottomAdapter(Context context, List<ProductCaptionLists.ProductCaption> data, ImageView cover_photo, List<ImageView> cover4Photos, LinearLayout container_no_cover, String cover){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cover_photo = cover_photo;
        this.cover4Photos = cover4Photos;
        this.cover = cover;
        this.container_no_cover = container_no_cover;
        if (data != null){
            // This also changes the caller's list: three products [p1, p2, p3] become [null, p1,
            // p2, p3] both here and for the caller.
            data.add(0,null); // add item to first pos for add cover item
        }
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public ProductCaptionLists.ProductCaption getProductSelected(){
        return data.get(posLastSelected);
    }
    public void loadPhotoToCover(int pos){
        // The listener must already be set; for position 0 it receives the null cover entry.
        listener.updateContent(pos,data.get(pos)); // update content when select item product
        if (pos == 0){
            if (!cover.isEmpty()){
                container_no_cover.setVisibility(View.GONE);
                cover_photo.setVisibility(View.VISIBLE);
                ImageLoader.with(context)
                        .load(cover)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
                        .error(R.drawable.ic_placeholder_image)
                        .skipMemoryCache(true)
                        .into(cover_photo);
            }else {
                // A size of 5 means the cover entry plus four products. With four grid views,
                // [null, p1..p5] fills them with p1 to p4.
                if (data.size() >= 5) { // if count > 4 load 4 first photo
                    cover_photo.setVisibility(View.GONE);
                    container_no_cover.setVisibility(View.VISIBLE);
                    for (ImageView iv : cover4Photos) {
                        int pos_photo = cover4Photos.indexOf(iv) + 1; // +1 because pos 0 is the cover item
                        ImageLoader.with(context)
                                .load(data.get(pos_photo).photo != null ? data.get(pos_photo).photo.image : data.get(pos_photo).product.image)
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .skipMemoryCache(true)
                                .into(iv);
                    }
                } else {
                    // With fewer than four products, the first product's image stands in as the
                    // cover.
                    container_no_cover.setVisibility(View.GONE);
                    cover_photo.setVisibility(View.VISIBLE);
                    ImageLoader.with(context)
                            .load(data.get(1).photo != null ? data.get(1).photo.image : data.get(1).product.image)
                            .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.ic_placeholder_image)
                            .error(R.drawable.ic_placeholder_image)
                            .skipMemoryCache(true)
                            .into(cover_photo);
                }
            }
        }else {
            // A product slot shows its own photo, or else its product image, in the large view and
            // hides the grid.
            container_no_cover.setVisibility(View.GONE);
            cover_photo.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .load(data.get(pos).photo != null ? data.get(pos).photo.image : data.get(pos).product.image)
                    .transform(new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(cover_photo);
        }
    }

    public void setUpdateListener(UpdateListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // pos is read once and captured by the click listener below, so a click reports the
        // position the slot had at this bind.
        final int pos = holder.getAdapterPosition();
        if (pos == 0){
            holder.tv_cover.setVisibility(View.VISIBLE);
            holder.iv_product.setVisibility(View.GONE);

            // Only the first bind of the cover slot selects it and loads the cover. Later rebinds
            // only restore its highlight.
            if (lastSelected == null){
                // While lastSelected is still null, the cover slot selects itself and fills the
                // cover views without a click.
                lastSelected = holder.container;
                posLastSelected = pos;
                lastSelected.setSelected(true);
                loadPhotoToCover(pos);
            }else {
                // A recycled container may still carry another slot's highlight, so its state is
                // reset from posLastSelected, and lastSelected is pointed at it when it holds the
                // selected slot.
                holder.container.setSelected(posLastSelected == pos);
                if (posLastSelected == pos) lastSelected = holder.container;
            }
        }else {
            holder.iv_product.setVisibility(View.VISIBLE);
            holder.tv_cover.setVisibility(View.GONE);
            ProductCaptionLists.ProductCaption product = data.get(pos);
            // Recycled containers take the highlight of the selected position here. Only the click
            // handler below changes which product slot is selected.
            holder.container.setSelected(posLastSelected == pos);
            if (posLastSelected == pos) lastSelected = holder.container;
            if (product != null){
                ImageLoader.with(context)
                        .load(product.photo != null ? product.photo.image : product.product.image)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .skipMemoryCache(true)
                        .into(holder.iv_product);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first branch runs only if nothing has been selected yet. Otherwise the old
                // container loses its highlight before this one gains it.
                if (lastSelected == null){
                    lastSelected = holder.container;
                    lastSelected.setSelected(true);
                    posLastSelected = pos;
                }else {
                    lastSelected.setSelected(false);
                    lastSelected = holder.container;
                    holder.container.setSelected(true);
                    posLastSelected = pos;
                }
                // Tapping the slot that is already selected still reloads the cover and notifies
                // the listener again.
                loadPhotoToCover(pos);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_list_bottom_menu, parent, false);
        return new MyViewHolder(view);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_product;
        public FrameLayout container;
        public TextView tv_cover;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_product = itemView.findViewById(R.id.iv_product);
            container = itemView.findViewById(R.id.v_container);
            tv_cover = itemView.findViewById(R.id.tv_cover);
        }
    }

    public interface UpdateListener{
        void updateContent(int pos, ProductCaptionLists.ProductCaption product);
    }
}
