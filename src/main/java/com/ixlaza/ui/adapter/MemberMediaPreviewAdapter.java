/*
 * Shows a member's photos and videos in a RecyclerView, with an optional "take photo" tile at
 * position 0 that shifts every media position by one. The constructors split the given media into
 * a shown list and a held-back list using Application.shouldShowAuthor, then register the adapter
 * on the app event bus. Block and unblock events then move a user's media between the two lists
 * and refresh the view. onBindViewHolder and the holder's click handler both undo the tile offset
 * to index the shown list. A tap opens either a focused product media screen or a media detail
 * screen, depending on the host activity.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.FocusedMediaWithListActivity;
import com.ixlaza.ui.activity.MediaDetailActivity;
import com.ixlaza.ui.activity.ProductDetailActivity;
import com.ixlaza.ui.activity.ProductMediasActivity;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberMediaPreviewAdapter extends RecyclerView.Adapter<MemberMediaPreviewAdapter.PhotoViewHolder>
{
    /**
     * Media currently shown. The block handler replaces this list, so no reference to it should be
     * kept outside the adapter.
     */
    private List<MediaDetail> mediaDetails = new ArrayList();
    /**
     * Media held out of view. The unblock handler moves entries back out of it.
     */
    private List<MediaDetail> blockedMedias = new ArrayList();
    private AddMediaClickListener addMediaClickListener;
    /**
     * Edge length in dp for each item's square container. Null or 0 keeps the layout's own size.
     */
    private Integer specialItemSize;
    private final Activity context;
    /**
     * When true, position 0 is the take-photo tile and media item i sits at position i + 1.
     */
    private boolean firstItemTakePhoto;
    /**
     * Passed to FocusedMediaWithListActivity on tap. It stays null unless setProductId is called.
     */
    private Long productId;

    /**
     * Takes the tile flag and the add-media listener. filterMediasByBlock does not read context,
     * so it can run before context is assigned.
     */
    public MemberMediaPreviewAdapter(BaseActivity activity, List<MediaDetail> mediaDetailList, boolean firstItemTakePhoto, AddMediaClickListener addMediaClickListener)
    {
        filterMediasByBlock(mediaDetailList);
        Application.getEventBus().register(this);
        context = activity;
        this.firstItemTakePhoto = firstItemTakePhoto;
        this.addMediaClickListener = addMediaClickListener;
    }

    /**
     * Leaves firstItemTakePhoto false and the listener null, so no take-photo tile is ever shown.
     */
    public MemberMediaPreviewAdapter(Activity activity, List<MediaDetail> mediaDetailList)
    {
        context = activity;
        filterMediasByBlock(mediaDetailList);
        Application.getEventBus().register(this);
    }

    /**
     * Appends each entry in input order: to blockedMedias when Application.shouldShowAuthor
     * returns true for its author, otherwise to mediaDetails. The input list is only read and must
     * not be null. A second call would add duplicates, since the lists are never cleared here.
     */
    private void filterMediasByBlock(List<MediaDetail> mediaDetailList)
    {
        Iterator iterator = mediaDetailList.iterator();
        while (iterator.hasNext())
        {
            MediaDetail mediaDetail = (MediaDetail)iterator.next();
            if (Application.shouldShowAuthor(mediaDetail.author))
                blockedMedias.add(mediaDetail);
            else
                mediaDetails.add(mediaDetail);
        }
    }

    /**
     * Adds one for the tile. For example, 5 media with the tile gives 6.
     */
    public int getItemCount()
    {
        return this.mediaDetails.size() + (this.firstItemTakePhoto ? 1 : 0);
    }

    /**
     * Moves every shown media whose author id equals the event's userId to blockedMedias and keeps
     * the rest in their order. Media with no author always stay shown. A new list is built instead
     * of removing entries while iterating.
     */
    public void onEvent(ApiEvents.BlockUserEvent event)
    {
        Long userId = event.userId;
        ArrayList remainingMedias = new ArrayList();
        int movedCount = 0;
        Iterator iterator = this.mediaDetails.iterator();
        while (iterator.hasNext())
        {
            MediaDetail mediaDetail = (MediaDetail)iterator.next();
            if ((mediaDetail.author != null) && (userId.equals(mediaDetail.author.id)))
			{
				this.blockedMedias.add(mediaDetail);
				movedCount += 1;
			}
			else
				remainingMedias.add(mediaDetail);
        }
        this.mediaDetails = remainingMedias;
        // Skips the full refresh when no item belonged to the blocked user.
        if (movedCount > 0)
            notifyDataSetChanged();
    }

    /**
     * Moves each held-back media by the unblocked user to the front of mediaDetails. Because each
     * one is inserted at index 0 in turn, blocked [A, B] comes back as [B, A, ...].
     */
    public void onEvent(ApiEvents.UnblockUserEvent event)
    {
        Long userId = event.userId;
        ArrayList remainingMedias = new ArrayList();
        int movedCount = 0;
        for (int j = 0; j < this.blockedMedias.size(); j++)
            if ((this.blockedMedias.get(j).author != null) && (userId.equals(this.blockedMedias.get(j).author.id)))
			{
				this.mediaDetails.add(0, this.blockedMedias.get(j));
				movedCount += 1;
			}
			else
				remainingMedias.add(this.blockedMedias.get(j));
        this.blockedMedias = remainingMedias;
        if (movedCount > 0)
            notifyDataSetChanged();
    }

    /**
     * Recycled holders may switch between the tile and a media item, so each branch sets both the
     * tile's and the image's visibility.
     */
    public void onBindViewHolder(MemberMediaPreviewAdapter.PhotoViewHolder holder, int position)
    {
        if ((position == 0) && (this.firstItemTakePhoto))
        {
            holder.takePhoto.setVisibility(View.VISIBLE);
            holder.productImage.setVisibility(View.GONE);
        }
        else
        {
            // Removes the tile offset. With the tile, position 3 reads mediaDetails index 2.
            if (this.firstItemTakePhoto)
                position--;
            MediaDetail mediaDetail = this.mediaDetails.get(position);
            String imageSource = null;
            // Uses the first non-empty source in this order: smallImage, thumbnail, image, path.
            // If all are empty, imageSource stays null.
            if (!TextUtils.isEmpty(mediaDetail.smallImage))
                imageSource = mediaDetail.smallImage;
            else if (!TextUtils.isEmpty(mediaDetail.thumbnail))
                imageSource = mediaDetail.thumbnail;
            else if (!TextUtils.isEmpty(mediaDetail.image))
                imageSource = mediaDetail.image;
            else if (!TextUtils.isEmpty(mediaDetail.path))
                imageSource = mediaDetail.path;
            // Compares against the constant first, so a null type falls through to hiding the
            // length label instead of throwing.
            if ("video".equalsIgnoreCase(mediaDetail.type))
            {
                holder.tvVideoLength.setVisibility(View.VISIBLE);
                int lengthSeconds = mediaDetail.length;
                // Length is in seconds. Hours are dropped from the label: 3725 s gives 3725 % 3600
                // = 125, which becomes "2:05".
                int minutes = lengthSeconds % 3600 / 60;
                int seconds = lengthSeconds % 60;
                String text = String.format("%d:%02d", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
                holder.tvVideoLength.setText(text);
            }
            else
                holder.tvVideoLength.setVisibility(View.GONE);
            // Uses the same placeholder drawable while loading and on error.
            ImageLoader.with(context).load(imageSource).dontAnimate().placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).skipMemoryCache(true).into(holder.productImage);
            holder.takePhoto.setVisibility(View.GONE);
            holder.productImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view type inflates the same item_photo layout. When specialItemSize is set, the
     * container becomes a square of that many dp with a start margin of a twentieth of it: 100
     * gives 5 dp, and under 20 gives 0 by integer division.
     */
    public MemberMediaPreviewAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        MemberMediaPreviewAdapter.PhotoViewHolder holder = new MemberMediaPreviewAdapter.PhotoViewHolder(view);
        if ((this.specialItemSize != null) && (this.specialItemSize.intValue() != 0))
        {
            holder.itemContainer.getLayoutParams().width = AppUtils.dpToPx(this.specialItemSize.intValue());
            holder.itemContainer.getLayoutParams().height = AppUtils.dpToPx(this.specialItemSize.intValue());
            // setMarginStart needs API 17. The cast needs itemContainer's params to be
            // RecyclerView.LayoutParams, which holds only when it is the item's root view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                int marginStartDp = this.specialItemSize.intValue() / 20;
                ((RecyclerView.LayoutParams)holder.itemContainer.getLayoutParams()).setMarginStart(AppUtils.dpToPx(marginStartDp));
            }
        }
        return holder;
    }

    public void setProductId(Long productId)
    {
        this.productId = productId;
    }

    /**
     * Read only in onCreateViewHolder, so it affects holders created after the call and not ones
     * already on screen.
     */
    public void setSpecialItemSize(Integer specialItemSize)
    {
        this.specialItemSize = specialItemSize;
    }

    /**
     * Inner class, so its click handlers read the adapter's current fields, including the media
     * list swapped by block events.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.fl_image_container)
        FrameLayout itemContainer;
        @BindView(R.id.iv_photo)
        ImageView productImage;
        @BindView(R.id.rl_take_photo)
        RelativeLayout takePhoto;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;

        public PhotoViewHolder(View view)
        {
            super(view);
            // Binding must happen before the listener is set on takePhoto, which is null until
            // bound.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    // Acts only at adapter position 0. getAdapterPosition returns NO_POSITION (-1)
                    // while layout updates are pending, so a tap then does nothing.
                    if (getAdapterPosition() == 0)
                        addMediaClickListener.onAddMediaClicked();
                }
            });
        }

        /**
         * With the tile, a tap on the tile gives mediaIndex -1. That value, a pending-layout -1,
         * and any stale index past the list end all fail the range check, so no screen opens.
         */
        public void onClick(View view)
        {
            int mediaIndex;
            // Undoes the take-photo offset so mediaIndex indexes mediaDetails.
            if (MemberMediaPreviewAdapter.this.firstItemTakePhoto)
                mediaIndex = -1 + getAdapterPosition();
            else
                mediaIndex = getAdapterPosition();
            if ((mediaIndex >= 0) && (MemberMediaPreviewAdapter.this.mediaDetails != null) && (MemberMediaPreviewAdapter.this.mediaDetails.size() > mediaIndex))
            {
                // The analytics event is sent only from the product detail screen.
                if ((MemberMediaPreviewAdapter.this.context instanceof ProductDetailActivity))
                    AnalyticsTracker.trackEvent("prod_media", "View Product Image/Video (Product Page)", MemberMediaPreviewAdapter.this.mediaDetails.get(mediaIndex));
                // Product screens open the focused media list with the product id. Every other
                // host opens the single media detail screen by media id.
                if (((MemberMediaPreviewAdapter.this.context instanceof ProductDetailActivity)) || ((MemberMediaPreviewAdapter.this.context instanceof ProductMediasActivity)))
                    FocusedMediaWithListActivity.startActivityWithProduct(MemberMediaPreviewAdapter.this.context, MemberMediaPreviewAdapter.this.mediaDetails.get(mediaIndex), MemberMediaPreviewAdapter.this.productId);
                else
                    MediaDetailActivity.startActivity(MemberMediaPreviewAdapter.this.context, MemberMediaPreviewAdapter.this.mediaDetails.get(mediaIndex).id, false, null);
            }
        }
    }

    /**
     * Called when the take-photo tile at position 0 is tapped.
     */
    public static abstract interface AddMediaClickListener
    {
        public abstract void onAddMediaClicked();
    }
}
