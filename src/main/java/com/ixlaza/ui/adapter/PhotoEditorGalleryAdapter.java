/*
 * Shows device images as a thumbnail grid, with a selection overlay on one position. As a
 * ListAdapter, it takes lists through submitList and diffs them with DIFF_CALLBACK by id and
 * equality. A click reports the image and its position to ChangeImageListener, then moves the
 * overlay by rebinding only the old and new rows.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.photobooth.MediaStoreImage;

public class PhotoEditorGalleryAdapter extends ListAdapter<MediaStoreImage, PhotoEditorGalleryAdapter.Holder> {
    private ChangeImageListener changeImageListener;
    /**
     * Starts at 0, so the first image shows as selected before any tap. It stores a position, not
     * an image, so the overlay stays on that index when a new list is submitted.
     */
    private int lastSelectedPosition = 0;
    public interface ChangeImageListener {
        void changeImage(MediaStoreImage image, int position);
    }

    public void setChangeImageListener(ChangeImageListener changeImageListener) {
        this.changeImageListener = changeImageListener;
    }

    public PhotoEditorGalleryAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_editor_gallery, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaStoreImage mediaStoreImage = getItem(position);
        // The video icon is hidden on every bind, so no row shows it.
        holder.videoIcon.setVisibility(View.GONE);

        ImageLoader.with(holder.imageView.getContext())
                .load(mediaStoreImage.getContentUri())
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(holder.imageView);

        // Set or cleared on every bind because recycled holders keep their previous overlay state.
        if (lastSelectedPosition == position) {
            holder.selectedEffect.setVisibility(View.VISIBLE);
        } else {
            holder.selectedEffect.setVisibility(View.GONE);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View selectedEffect;
        public ImageView videoIcon;

        public Holder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.galleryImage);
            this.videoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
            this.selectedEffect = view.findViewById(R.id.v_selected_effect);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, taps neither report the image nor move the overlay.
                    if (changeImageListener != null) {
                        changeImageListener.changeImage(getItem(getAdapterPosition()), getAdapterPosition());


                        // Both the old and the new positions are notified, so only those two rows
                        // rebind. When the same row is tapped again, it is notified twice and
                        // stays selected.
                        int previousLastSelectedPosition = lastSelectedPosition;

                        lastSelectedPosition = getAdapterPosition();
                        notifyItemChanged(previousLastSelectedPosition);
                        notifyItemChanged(lastSelectedPosition);

                    }

                }
            });
        }
    }

    public static final DiffUtil.ItemCallback<MediaStoreImage> DIFF_CALLBACK = new DiffUtil.ItemCallback<MediaStoreImage>() {
        @Override
        public boolean areItemsTheSame(MediaStoreImage oldItem, MediaStoreImage newItem) {
            // Two entries count as the same image when their ids match, which lets the list
            // animate moves instead of rebinding.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(MediaStoreImage oldItem, MediaStoreImage newItem) {
            // Uses MediaStoreImage.equals to decide whether a row with the same id needs
            // rebinding.
            return oldItem.equals(newItem);
        }
    };
}
