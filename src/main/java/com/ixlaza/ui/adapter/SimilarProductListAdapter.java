/*
 * Shows related product lists as cards, each with a title and four thumbnail slots, and opens a
 * list's detail screen when its card is tapped. The adapter keeps the caller's list of
 * RelatedProductListObject, and addData appends to it. onCreateViewHolder inflates MyViewHolder
 * rows, and onBindViewHolder fills them. Slot i shows the item's productPhotos entry i. A
 * placeholder image fills any slot past the end of the photos, and every slot when productPhotos
 * is null.
 */
package com.ixlaza.ui.adapter;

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

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.productlist.RelatedProductListObject;
import com.ixlaza.ui.activity.ProductListDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SimilarProductListAdapter extends RecyclerView.Adapter<SimilarProductListAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private final Activity activity;
    private List<RelatedProductListObject> relatedProductListObjects;

    public SimilarProductListAdapter(Activity activity, List<RelatedProductListObject> relatedProductListObjects) {
        this.activity = activity;
        this.relatedProductListObjects = relatedProductListObjects;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends to the same list object the caller passed to the constructor, then redraws every
     * row, because no changed range is reported.
     */
    public void addData(ArrayList<? extends RelatedProductListObject> data) {
        relatedProductListObjects.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return (relatedProductListObjects != null ? relatedProductListObjects.size() : 0);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final RelatedProductListObject item = relatedProductListObjects.get(position);
        // A null entry is skipped, so its row keeps whatever the earlier binding put there.
        if (item != null) {
            holder.tv_item_name.setText(item.title);
            // The cover image is hidden for every item, so only the thumbnail grid and the title
            // are visible.
            holder.iv_cover_photo.setVisibility(View.GONE);

            // With two photos, slots 0 and 1 load those photos and slots 2 and 3 get the
            // placeholder. Each image is sized to 60dp square and skips the memory cache.
            for (int i = 0; i < holder.list_items.size(); i++) {

                if (item.productPhotos != null) {
                    if (i < item.productPhotos.size()) {
                        ImageLoader.with(activity)
                                .load(item.productPhotos.get(i))
                                .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                                .placeholder(R.drawable.ic_placeholder_image)
                                .error(R.drawable.ic_placeholder_image)
                                .skipMemoryCache(true)
                                .into(holder.list_items.get(i));
                    }
                    else {
                        // The placeholder is loaded on purpose rather than leaving the slot alone,
                        // so that a photo from the item this recycled row showed before is
                        // replaced.
                        ImageLoader.with(activity)
                                .load(R.drawable.ic_placeholder_image)
                                .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                                .skipMemoryCache(true)
                                .into(holder.list_items.get(i));
                    }
                }
                else {
                    ImageLoader.with(activity)
                            .load(R.drawable.ic_placeholder_image)
                            .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                            .skipMemoryCache(true)
                            .into(holder.list_items.get(i));
                }

            }

            // The listener captures this position's item. A tap opens ProductListDetailActivity
            // with that item's id under the key listId, and the result returns to the activity
            // with request code 500.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductListDetailActivity.class);
                    intent.putExtra("listId", item.id);
                    activity.startActivityForResult(intent, 500);
                }
            });

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, because RecyclerView adds it
        // itself.
        View itemView = inflater.inflate(R.layout.list_item_lists, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover_photo) public ImageView iv_cover_photo;
        @BindView(R.id.container_no_cover) View container_no_cover;
        @BindViews({R.id.iv_product_1, R.id.iv_product_2, R.id.iv_product_3, R.id.iv_product_4})
        public List<ImageView> list_items;

        public TextView tv_item_name;
        public CardView container;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated cover, no-cover container and thumbnail views. The title and the
            // card are then looked up directly by id.
            ButterKnife.bind(this, itemView);

            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            container = (CardView) itemView.findViewById(R.id.card_view);

        }
    }


}
