/*
 * Shows a list of image URLs as rounded, center-cropped tiles in a RecyclerView, one row per URL.
 * Each row is inflated from item_image_basic, and its image view is bound through ButterKnife.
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBasicAdapter extends RecyclerView.Adapter<ImageBasicAdapter.MyViewHolder> {

    /**
     * The constructor replaces this list with its argument, so the adapter reads and counts the
     * caller's list itself.
     */
    public List<String> imageUrls = new ArrayList<>();

    public final Activity activity;
    public final LayoutInflater inflater;

    public ImageBasicAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A placeholder shows while loading and on failure. The image is cropped to fill the tile
        // before its 8 dp corners are rounded, and the memory cache is bypassed.
        ImageLoader.with(activity).load(imageUrls.get(position))
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .skipMemoryCache(true)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(8)))
                .into(holder.ivImage);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_basic, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Inner holder whose ivImage is filled by ButterKnife.bind in its constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface AttachedMediasAdapterListener {
        void onAttachedMediaItemRemoved(int position);
    }

    public interface AddMediaClickListener {
        void onAddMediaClicked();
    }
}
