/*
 * Turns a list of image URLs into rows that each show one image. onCreateViewHolder inflates a
 * row, and its holder gets its ImageView through ButterKnife. onBindViewHolder loads the entry's
 * URL into that view and sets a tap on it to open a preview of the same URL. The list reference is
 * kept exactly as passed, and this class never calls a notify method, so the caller must announce
 * any later changes to the list.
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
import com.ixlaza.util.AppUtils;

import java.util.List;

/**
 * Shows one image per URL in the list; tapping an image passes its URL to AppUtils.createPhotoPreview.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.MyViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports zero rows and no row is ever bound.
     */
    private List<String> data;

    public PhotoListAdapter(Activity activity, List<String> data){
        this.activity=activity;
        this.data=data;
        // Created once from the activity, so every row inflation reuses the same inflater.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return data!=null?data.size():0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Called only when data is non-null, since getItemCount reports zero otherwise. A null
        // entry clears the holder's image and listener and hides the image.
        final String image = data.get(position);
        if(image!=null){
            // Uses the same drawable while loading and on failure, turns off the fade-in, and
            // skips the memory cache, so each bind loads the image again instead of reusing a
            // bitmap held in memory.
            ImageLoader.with(activity)
                    .load(image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .dontAnimate()
                    .error(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true)
                    .into(holder.iv_simple_product);
            // The listener captures this row's URL, so a rebind always replaces it with one that
            // matches the new entry.
            holder.iv_simple_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.createPhotoPreview(activity,image);
                }
            });

            holder.iv_simple_product.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so without these resets a row with a null entry would still
            // show, and on tap open, the image of whatever entry last used this holder. INVISIBLE
            // keeps the row's space, where GONE would remove it.
            holder.iv_simple_product.setOnClickListener(null);
            holder.iv_simple_product.setImageDrawable(null);
            holder.iv_simple_product.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the row's layout params.
        View view = inflater.inflate(R.layout.list_item_newly_product, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_simple_product)
        ImageView iv_simple_product;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
