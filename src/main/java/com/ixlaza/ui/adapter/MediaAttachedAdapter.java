/*
 * Shows attached media thumbnails in a RecyclerView, taken either from local Uris or from uploaded
 * Photo records. Whenever at least one Uri exists, the Uris are used for binding, counting and
 * removal, and the photos are ignored. An optional leading tile, enabled by firstItemTakePhoto,
 * asks a listener to add media, so every later row maps to data index position minus one. The
 * close icon removes an item. A Uri is only dropped from the list, while a Photo is also deleted
 * on the server by id, and the removal listener then receives the remaining count.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.Photo;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.WriteAnswerActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.activity.WriteReviewActivity;
import com.ixlaza.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAttachedAdapter extends RecyclerView.Adapter<MediaAttachedAdapter.MyViewHolder> {
    /**
     * Local media picked on the device. When non-empty, this list takes precedence over photos
     * everywhere in the adapter.
     */
    private List<Uri> uris = new ArrayList<>();
    public List<Photo> photos = new ArrayList<>();
    public final LayoutInflater inflater;
    public final Activity activity;
    private AttachedMediasAdapterListener attachedMediasAdapterListener;
    /**
     * Optional square row size in dp. When null, the row keeps the size set in its layout.
     */
    private Integer imageSizeInDP;
    /**
     * When true, adapter position 0 is the add-media tile and every data index is position minus
     * one.
     */
    private boolean firstItemTakePhoto;
    private boolean showRemoveIcon;
    private AddMediaClickListener addMediaClickListener;

    public MediaAttachedAdapter(Activity activity, boolean showRemoveIcon) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.showRemoveIcon = showRemoveIcon;
    }

    public MediaAttachedAdapter(Activity activity, Integer imageSizeInDP, boolean showRemoveIcon) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.showRemoveIcon = showRemoveIcon;
        this.imageSizeInDP = imageSizeInDP;
    }

    /**
     * Only this constructor sets addMediaClickListener, which the tile click calls. The other
     * constructors leave firstItemTakePhoto false, so they show no tile.
     */
    public MediaAttachedAdapter(Activity activity, boolean showRemoveIcon, boolean firstItemTakePhoto, AddMediaClickListener addMediaClickListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.showRemoveIcon = showRemoveIcon;
        this.firstItemTakePhoto = firstItemTakePhoto;
        this.addMediaClickListener = addMediaClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo_attached_answer, parent, false);
        // The size is applied as rows are created, so setImageSizeInDP only affects rows inflated
        // after the call.
        if (imageSizeInDP != null) {
            itemView.getLayoutParams().width = AppUtils.dpToPx(imageSizeInDP);
            itemView.getLayoutParams().height = AppUtils.dpToPx(imageSizeInDP);
        }
        return new MyViewHolder(itemView);
    }

    public void addItem(Uri uri) {
        this.uris.add(uri);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The tile row hides every media view and shows only the take-photo layout.
        if (position == 0 && firstItemTakePhoto) {
            holder.takePhoto.setVisibility(View.VISIBLE);
            holder.ivClose.setVisibility(View.GONE);
            holder.ivPhoto.setVisibility(View.GONE);
            holder.ivPlayIcon.setVisibility(View.GONE);
        } else {
            int pos;
            if (firstItemTakePhoto) {
                pos = position-1;
            } else {
                pos = position;
            }
            holder.takePhoto.setVisibility(View.GONE);
            holder.ivPhoto.setVisibility(View.VISIBLE);
            String path = "";
            // A Uri wins whenever any exists. Otherwise a Photo's image is preferred over its
            // path, and if both are empty the path stays "".
            if (uris != null && uris.size() > 0) {
                Uri uri = uris.get(pos);
                // A Uri whose string form is empty leaves the path as "".
                if (uri.toString().length() > 0) {
                    path = uri.getPath();
                }
            } else {
                if (!TextUtils.isEmpty(photos.get(pos).image)) {
                    path = photos.get(pos).image;
                } else if (!TextUtils.isEmpty(photos.get(pos).path)) {
                    path = photos.get(pos).path;
                }
            }
            if(activity instanceof WriteQuestionActivity || activity instanceof WriteAnswerActivity ||
                    activity instanceof WriteReviewActivity || activity instanceof QuestionDetailActivity) {
                holder.ivClose.setVisibility(View.VISIBLE);
            } else {
                holder.ivClose.setVisibility(View.GONE);
            }
            // Any path containing "mp4" anywhere, for example ".../clip.mp4", gets the play
            // overlay.
            if(path.contains("mp4")){
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlayIcon.setVisibility(View.GONE);
            }
            // A final copy of the path so the click listener below can capture it.
            String finalPath = path;
            try {
                // A plain path string is loaded while photos is non-null, and a File otherwise.
                // The image is center-cropped with rounded corners, and the placeholder shows
                // while loading and on error.
                ImageLoader.with(activity).load(photos != null ? path : new File(path))
                        .placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                        .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius())).into(holder.ivPhoto);
            } catch (Exception e) {
                // A load failure is only printed, so the rest of the row still binds.
                e.printStackTrace();
            }
            // A recycled holder replaces its preview listener on every bind, so the preview opens
            // the path of the row currently shown.
            if(photos != null) {
                holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.createPhotoPreview(activity, finalPath);
                    }
                });
            }
            // This check runs last, so showRemoveIcon decides the close icon's final visibility
            // over the activity check above.
            if (showRemoveIcon)
                holder.ivClose.setVisibility(View.VISIBLE);
            else
                holder.ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same Uri-first precedence as binding. For example, 3 Uris plus the tile give 4
     * rows, and no data with the tile gives 1.
     */
    @Override
    public int getItemCount() {
        if(uris != null && uris.size() > 0) {
            return uris.size() + (firstItemTakePhoto ? 1 : 0);
        } else if(photos != null && photos.size() > 0) {
            return photos.size() + (firstItemTakePhoto ? 1 : 0);
        } else {
            return 0 + (firstItemTakePhoto ? 1 : 0);
        }
    }

    /**
     * Returns the live list. Changes made through it do not notify the adapter.
     */
    public List<Uri> getUris() {
        return uris;
    }

    public void setAttachedMediasAdapterListener(AttachedMediasAdapterListener attachedMediasAdapterListener) {
        this.attachedMediasAdapterListener = attachedMediasAdapterListener;
    }

    public void setImageSizeInDP(Integer imageSizeInDP) {
        this.imageSizeInDP = imageSizeInDP;
    }

    /**
     * Replaces the list reference and redraws. These photos show only while uris is empty.
     */
    public void setItems(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Replacing uris with an empty list lets the photos show again.
     */
    public void setUriItems(List<Uri> uris) {
        this.uris = uris;
        notifyDataSetChanged();
    }

    /**
     * Listeners are attached once per holder and read the adapter position at click time, so they
     * stay correct when the holder is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.iv_play_icon)
        ImageView ivPlayIcon;
        @BindView(R.id.rl_take_photo) RelativeLayout takePhoto;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tile at position 0 reacts, so a recycled holder showing a photo
                    // does not trigger add-media.
                    if (firstItemTakePhoto && getAdapterPosition() == 0) {
                        addMediaClickListener.onAddMediaClicked();
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tile offset. For example, with the tile shown, adapter position
                    // 3 becomes data index 2.
                    int pos = getAdapterPosition() - (firstItemTakePhoto ? 1 : 0);
                    if(uris.size() > 0) {
                        uris.remove(pos);
                        notifyDataSetChanged();
                    } else {
                        // Already uploaded photos are also deleted on the server
                        Application.getCurrentActivity().showProgressDialog();
                        // The row is removed locally right after the delete request is made,
                        // without waiting for its outcome.
                        ApiClient2.getInstance().deleteMedia(photos.get(pos).id);
                        photos.remove(pos);
                        notifyDataSetChanged();
                    }
                    if (attachedMediasAdapterListener != null) {
                        // Reports the count without the tile. For example, 2 items left plus the
                        // tile give 3 rows, and 2 is reported.
                        attachedMediasAdapterListener.onAttachedMediaItemRemoved(getItemCount() - (firstItemTakePhoto ? 1 : 0));
                    }
                }
            });
        }
    }

    /**
     * Receives the number of attached items left after a removal.
     */
    public interface AttachedMediasAdapterListener {
        void onAttachedMediaItemRemoved(int attachedItems);
    }

    /**
     * Called when the add-media tile is tapped.
     */
    public interface AddMediaClickListener {
        void onAddMediaClicked();
    }
}
