/*
 * Shows a grid of media thumbnails and holds some medias back in a separate list. Incoming medias
 * are split by filterMediasByBlock on construction and on setMediaItems. Block and unblock events
 * from the event bus then move an author's medias between the two lists. An optional leading
 * add-media tile shifts every data index by one. When a Bookends wrapper with a header is
 * attached, notifications and click positions are also shifted by that header. A cell click goes
 * to a contest listener, a top-posts listener or a media screen, in that order, and may also be
 * reported to Algolia Insights.
 */
package com.ixlaza.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.algolia.instantsearch.insights.event.EventObjects;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.FocusedMediaWithListActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.ProductMediasActivity;
import com.ixlaza.util.AppUtils;

import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaThumbsGridAdapter extends RecyclerView.Adapter<MediaThumbsGridAdapter.PhotoViewHolder> {
    /**
     * Medias held back from display, kept so an unblock event can restore them.
     */
    private List<MediaDetail> blockedMedias = new ArrayList<>();

    private List<MediaDetail> mediaDetails = new ArrayList<>();
    private final BaseActivity activity;
    /**
     * True when one header row precedes this adapter's rows in bookendsAdapter.
     */
    private boolean attachedHeader;
    private ContestMediaClickListener contestMediaClickListener;
    private TopPostsMediaClickListener topPostsMediaClickListener;
    private Bookends<MediaThumbsGridAdapter> bookendsAdapter;
    private Long productId;
    /**
     * When true, position 0 is the add-media tile.
     */
    private final boolean firstItemTakePhoto;
    private final AddMediaClickListener addMediaClickListener;
    /**
     * When non-null, clicks are reported to Insights and the id is passed on to the media detail
     * screen.
     */
    private String algoliaQueryId;

    /**
     * The given medias are copied into this adapter's own lists, and the caller's list is not
     * kept. Registering on the event bus is what delivers the two onEvent handlers.
     */
    public MediaThumbsGridAdapter(BaseActivity activity, List<MediaDetail> mediaDetails, boolean firstItemTakePhoto, AddMediaClickListener addMediaClickListener) {
        filterMediasByBlock(mediaDetails);
        Application.getEventBus().register(this);
        this.activity = activity;
        this.firstItemTakePhoto = firstItemTakePhoto;
        this.addMediaClickListener = addMediaClickListener;
    }

    /**
     * Medias whose author makes Application.shouldShowAuthor return true go to blockedMedias, and
     * the rest are shown. Items are appended to the current lists, so callers reset them first, as
     * setMediaItems does.
     */
    private void filterMediasByBlock(List<MediaDetail> medias) {
        for (MediaDetail mediaDetail : medias) {
            if (!Application.shouldShowAuthor(mediaDetail.author)) {
                this.mediaDetails.add(mediaDetail);
            } else {
                blockedMedias.add(mediaDetail);
            }
        }
    }

    /**
     * With a header attached, the wrapper is notified so it can account for its extra row.
     * Otherwise this adapter notifies directly.
     */
    private void notifyBookendsDataSetChanged() {
        if (attachedHeader && bookendsAdapter != null) {
            bookendsAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The item is inserted at index 0, ahead of existing medias but after the tile, followed by a
     * full refresh.
     */
    public void addItemToTop(MediaDetail mediaDetail) {
        mediaDetails.add(0, mediaDetail);
        notifyBookendsDataSetChanged();
    }

    public void addMediaItems(List<MediaDetail> mediaDetails) {
        // This is the row count before appending, which is the position of the first new row. For
        // example, 5 medias plus the tile give 6, and the 5 new items are reported from position 6,
        // or 7 in the wrapping adapter when a header is attached.
        int itemCount = this.mediaDetails.size() + (this.firstItemTakePhoto ? 1 : 0);
        this.mediaDetails.addAll(mediaDetails);
        // This uses the wrapper whenever it is set, even without a header, unlike
        // notifyBookendsDataSetChanged.
        if (bookendsAdapter != null) {
            bookendsAdapter.notifyItemRangeInserted(itemCount + (attachedHeader ? 1 : 0), mediaDetails.size());
        } else {
            notifyItemRangeInserted(itemCount, mediaDetails.size());
        }
    }

    @Override
    public int getItemCount() {
        // For example, 8 medias plus the tile give 9 cells.
        return mediaDetails.size() + (firstItemTakePhoto ? 1 : 0);
    }

    /**
     * Returns the live list of shown medias.
     */
    public List<MediaDetail> getItems() {
        return mediaDetails;
    }

    // Moves the medias of a newly blocked user out of the visible list
    public void onEvent(ApiEvents.BlockUserEvent event) {
        Long userId = event.userId;
        int blockedMediasCount = 0;

        List<MediaDetail> localMedias = new ArrayList<>();

        // The shown list is rebuilt instead of removing items during iteration. Medias with a null
        // author always stay visible.
        for (MediaDetail mediaDetail : mediaDetails) {
            if (mediaDetail.author != null && userId.equals(mediaDetail.author.id)) {
                blockedMedias.add(mediaDetail);
                ++blockedMediasCount;
            } else {
                localMedias.add(mediaDetail);
            }
        }

        mediaDetails = localMedias;

        // The grid is redrawn only when at least one media was moved.
        if (blockedMediasCount > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    public void setAlgoliaQueryId(String algoliaQueryId) {
        this.algoliaQueryId = algoliaQueryId;
    }

    /**
     * The wrapper is used for notifications, and attachedHeader offsets click positions.
     */
    public void setAttachedHeader(boolean attachedHeader, Bookends<MediaThumbsGridAdapter> bookendsAdapter) {
        this.attachedHeader = attachedHeader;
        this.bookendsAdapter = bookendsAdapter;
    }

    public void setContestMediaClickListener(ContestMediaClickListener contestMediaClickListener) {
        this.contestMediaClickListener = contestMediaClickListener;
    }

    /**
     * Both lists are reset first, so blocked entries from earlier data do not linger.
     */
    public void setMediaItems(List<MediaDetail> medias) {
        this.mediaDetails = new ArrayList<>();
        this.blockedMedias = new ArrayList<>();
        filterMediasByBlock(medias);
        notifyBookendsDataSetChanged();
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setTopPostsMediaClickListener(TopPostsMediaClickListener topPostsMediaClickListener) {
        this.topPostsMediaClickListener = topPostsMediaClickListener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The tile cell hides the thumbnail and the duration label.
        if (position == 0 && firstItemTakePhoto) {
            holder.takePhoto.setVisibility(View.VISIBLE);
            holder.mediaThumbnail.setVisibility(View.GONE);
            holder.tvVideoLength.setVisibility(View.GONE);
        } else {
            int pos;
            if (firstItemTakePhoto) {
                pos = position - 1;
            } else {
                pos = position;
            }
            MediaDetail mediaDetail = mediaDetails.get(pos);
            String image = null;
            // The image is chosen in order: small image, thumbnail, full image, then path. If all
            // are empty, image stays null.
            if (!TextUtils.isEmpty(mediaDetail.smallImage)) {
                image = mediaDetail.smallImage;
            } else if (!TextUtils.isEmpty(mediaDetail.thumbnail)) {
                image = mediaDetail.thumbnail;
            } else if (!TextUtils.isEmpty(mediaDetail.image)) {
                image = mediaDetail.image;
            } else if (!TextUtils.isEmpty(mediaDetail.path)) {
                image = mediaDetail.path;
            }
            if ("Video".equalsIgnoreCase(mediaDetail.type)) {
                holder.tvVideoLength.setVisibility(View.VISIBLE);
                // Formats the length in seconds as minutes and seconds, with hours dropped by %
                // 3600. For example, 125 becomes 2:05.
                int secondsInput = mediaDetail.length;
                int minutes = (secondsInput % 3600) / 60;
                int seconds = (secondsInput % 60);
                String time = String.format("%d:%02d", minutes, seconds);
                holder.tvVideoLength.setText(time);
            } else {
                holder.tvVideoLength.setVisibility(View.GONE);
            }
            // The thumbnail is requested at a 120 dp square and center-cropped.
            ImageLoader.with(activity).load(image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).override(AppUtils.dpToPx(120), AppUtils.dpToPx(120)).transform(new CenterCrop()).into(holder.mediaThumbnail);
            // These views are set visible again because a holder may have been recycled from the
            // tile cell.
            holder.takePhoto.setVisibility(View.GONE);
            holder.mediaThumbnail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_grid, parent, false);
        return new PhotoViewHolder(v);
    }

    // Puts the medias of an unblocked user back at the top of the list
    public void onEvent(ApiEvents.UnblockUserEvent event) {
        Long userId = event.userId;
        int blockedMediasCount = 0;

        List<MediaDetail> localMedias = new ArrayList<>();

        for (int i = 0; i < blockedMedias.size(); ++i) {
            if (blockedMedias.get(i).author != null && userId.equals(blockedMedias.get(i).author.id)) {
                // Each match is inserted at index 0, so restored medias appear in reverse order.
                // For example, blocked [A, B] puts B, then A, at the top.
                mediaDetails.add(0, blockedMedias.get(i));
                ++blockedMediasCount;
            } else {
                localMedias.add(blockedMedias.get(i));
            }
        }

        blockedMedias = localMedias;

        if (blockedMediasCount > 0) {
            notifyBookendsDataSetChanged();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_photo)
        ImageView mediaThumbnail;
        @BindView(R.id.rl_take_photo)
        RelativeLayout takePhoto;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole cell is clickable, and the tile has its own listener set below.
            itemView.setOnClickListener(this);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // The adapter position includes the header row when wrapped. For example,
                    // header plus tile puts the tile at position 1, which becomes 0 here.
                    if (firstItemTakePhoto && (pos - (attachedHeader ? 1 : 0)) == 0) {
                        addMediaClickListener.onAddMediaClicked();
                    }
                }
            });
        }

        @Override
        public void onClick(final View v) {
            // Removes both offsets. For example, with a header and the tile, adapter position 5
            // becomes data index 3.
            int pos = getAdapterPosition() - (firstItemTakePhoto ? 1 : 0) - (attachedHeader ? 1 : 0);
            // The contest listener has priority, then the top-posts listener, then opening a
            // screen.
            if (contestMediaClickListener != null) {
                contestMediaClickListener.onContestMediaClicked(mediaDetails.get(pos), pos);
            } else {
                if (topPostsMediaClickListener != null) {
                    topPostsMediaClickListener.onTopPostsMediaClickListener(mediaDetails.get(pos));
                } else if (mediaDetails != null && mediaDetails.size() > pos) {
                    // Product screens open the focused media list with productId, and other
                    // screens open the media's detail screen.
                    if (activity instanceof ProductDetailActivity || activity instanceof ProductMediasActivity) {
                        FocusedMediaWithListActivity.startActivityWithProduct(activity, mediaDetails.get(pos), productId);
                    } else {
                        MediaDetailActivity.startActivity(activity, mediaDetails.get(pos).id, false, algoliaQueryId);
                    }
                }
                // Sends "media_" plus the media id, with its data index as the position. This also
                // runs after a top-posts click.
                if (algoliaQueryId != null) {
                    com.algolia.instantsearch.insights.Insights.shared().clickedObjectIDsAfterSearch("prod_media", algoliaQueryId, new EventObjects.IDs("media_" + mediaDetails.get(pos).id), Arrays.asList(pos));
                }
            }
        }
    }

    /**
     * Called when the add-media tile is tapped.
     */
    public interface AddMediaClickListener {
        void onAddMediaClicked();
    }

    /**
     * Receives the clicked media and its data index, not counting the tile or the header.
     */
    public interface ContestMediaClickListener {
        void onContestMediaClicked(MediaDetail mediaDetail, int position);
    }

    /**
     * Receives the clicked media when the grid shows top posts.
     */
    public interface TopPostsMediaClickListener {
        void onTopPostsMediaClickListener(MediaDetail mediaDetail);
    }
}
