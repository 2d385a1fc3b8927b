/*
 * Shows product varieties as a row of image swatches, each cropped with rounded corners, and
 * reports a tapped variety to an optional listener. Selection is kept by position, not by id:
 * lastSelectedItemPosition names the row drawn with the thicker orange border. When
 * chooseWithBorder is set, a tap moves that mark and rebinds both the old row and the new row.
 * Without a listener, taps do nothing, not even moving the border.
 */
package com.ixlaza.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SwatchesAdapter extends RecyclerView.Adapter<SwatchesAdapter.SwatchViewHolder>{

    private BaseActivity activity;
    private List<Variety> varieties = new ArrayList<>();
    private SwatchClickListener mClickListener = null;
    /**
     * -1 means no row has been picked yet, so no position matches it in onBindViewHolder.
     */
    private int lastSelectedItemPosition = -1;
    /**
     * Holds the previous selection only long enough for onClick to rebind that row.
     */
    private int oldSelectedItemPosition = -1;
    private boolean chooseWithBorder;

    public SwatchesAdapter(BaseActivity activity, List<Variety> varieties, SwatchClickListener swatchClickListener, boolean chooseWithBorder) {
        this.activity = activity;
        this.varieties = varieties;
        mClickListener = swatchClickListener;
        this.chooseWithBorder = chooseWithBorder;
    }

    /**
     * Swaps in the given list without copying it; addDetailItems then appends to that same list
     * object.
     */
    public void setDetailItems(List<Variety> items) {
        varieties = items;
        notifyDataSetChanged();
    }

    public void addDetailItems(List<Variety> moreItems) {
        varieties.addAll(moreItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return varieties.size();
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        Variety varietyItem = varieties.get(position);

        // swatch_icon is used when it is not empty; otherwise image is used as it is.
        String productUrl;
        if(!TextUtils.isEmpty(varietyItem.swatch_icon)) {
            productUrl = varietyItem.swatch_icon;
        } else {
            productUrl = varietyItem.image;
        }
        ImageLoader.with(activity)
                .load(productUrl)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                .placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .error(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .skipMemoryCache(true)
                .into(holder.productImage);

        // The selected row gets 2 dp padding over an orange rounded border and every other row
        // gets 1 dp over a light gray border. Both branches set padding and background, which
        // undoes whatever a recycled row had before.
        if(lastSelectedItemPosition == position){
            holder.productImage.setPadding(AppUtils.dpToPx(2),AppUtils.dpToPx(2),AppUtils.dpToPx(2),AppUtils.dpToPx(2));
            holder.productImage.setBackgroundResource(R.drawable.rounded_border_orange);
        }else {
            holder.productImage.setPadding(AppUtils.dpToPx(1),AppUtils.dpToPx(1),AppUtils.dpToPx(1),AppUtils.dpToPx(1));
            holder.productImage.setBackgroundResource(R.drawable.rounded_layout_border_lighter_gray);
        }
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_swatch_detail, parent, false);

        return new SwatchViewHolder(pView);
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_photo)
        ImageView productImage;


        public SwatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mClickListener != null) {
                mClickListener.onSwatchClick(varieties.get(getAdapterPosition()));

                // The old position is saved before it is overwritten so both rows get rebound:
                // moving from row 3 to row 5 notifies 3 and then 5, and tapping the same row again
                // notifies it twice while it stays selected.
                if(chooseWithBorder){
                    oldSelectedItemPosition = lastSelectedItemPosition;
                    lastSelectedItemPosition = getAdapterPosition();
                    notifyItemChanged(oldSelectedItemPosition);
                    notifyItemChanged(lastSelectedItemPosition);
                }
            }
        }
    }


    /**
     * Receives the tapped Variety itself, read from the list at the holder's adapter position.
     */
    public interface SwatchClickListener {
        void onSwatchClick(Variety variety);
    }
}
