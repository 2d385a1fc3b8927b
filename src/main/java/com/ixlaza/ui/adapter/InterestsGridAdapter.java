/*
 * Shows a grid of interests, each cell with an image, a name, a selection overlay and a dimming
 * layer, and tracks which interest ids are selected. The constructor seeds the selected set from
 * items whose user_selected flag is set. A tap toggles the cell's id, hands the whole set to the
 * listener and redraws every cell, and onBindViewHolder reads the set to make a cell look
 * selected, dimmed or plain. The list passed in is kept, not copied, so the item count follows
 * that list.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.InterestItem;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashSet;

public class InterestsGridAdapter extends RecyclerView.Adapter<InterestsGridAdapter.SocialContentViewHolders> {

    private ArrayList<InterestItem> interestResults;
    private Context context;
    /**
     * A set, so an id counts once and a tap either adds or removes it; the click handler, the
     * binder and the listener all use it.
     */
    private HashSet<Integer> selectedInterests = new HashSet<>();
    final int screenwidth;
    /**
     * Built once and reused for every image load.
     */
    final RoundedCornersTransformation transformation;

    public interface OnItemClickListener {
        void onItemClick(HashSet<Integer> selectedInterests);
    }

    /**
     * Gets the same set instance the adapter keeps changing, not a snapshot.
     */
    private final OnItemClickListener listener;

    public class SocialContentViewHolders extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.iv_photo)
        ImageView interestImage;
        @BindView(R.id.fl_selected)
        FrameLayout selectedLayout;
        @BindView(R.id.tv_interest_name)
        TextView interestName;
        @BindView(R.id.v_deactive_opacity)
        View deactiveOpacity;
        public View itemView;


        public SocialContentViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The size check keeps get from throwing when the position lies past the end of
                // the list.
                if (interestResults.size() > getAdapterPosition()) {
                    Integer id = interestResults.get(getAdapterPosition()).id;

                    // Toggle the selection of the clicked interest
                    if (!selectedInterests.contains(id))
                        selectedInterests.add(id);
                    else
                        selectedInterests.remove(id);

                    listener.onItemClick(selectedInterests);
                    // Every cell is redrawn, not only this one, because dimming depends on whether
                    // the set is empty: the first selection dims all other cells and removing the
                    // last one undims them.
                    notifyDataSetChanged();
                }
            }
        }
    }

    public InterestsGridAdapter(Context context, ArrayList<InterestItem> interestResults, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.interestResults = interestResults;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenwidth = size.x;

        transformation = new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL);

        // Example: items with ids 3, 7 and 9, only 7 flagged, start with 7 selected and 3 and 9
        // dimmed.
        for (InterestItem interestItem : this.interestResults) {
            if (interestItem.user_selected) {
                selectedInterests.add(interestItem.id);
            }
        }
    }

    @Override
    public int getItemCount() {
        return interestResults.size();
    }

    @Override
    public void onBindViewHolder(SocialContentViewHolders holder, int position) {
        InterestItem interestItem = interestResults.get(position);

        // Once anything is selected, unselected items are dimmed
        if (selectedInterests.contains(interestItem.id)) {
            holder.selectedLayout.setVisibility(View.VISIBLE);
            holder.deactiveOpacity.setVisibility(View.GONE);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
            if (selectedInterests.size() == 0)
                holder.deactiveOpacity.setVisibility(View.GONE);
            else
                holder.deactiveOpacity.setVisibility(View.VISIBLE);
        }

        // Overlay and image get full width and a fixed 117 dp height on each bind, replacing the
        // params from the layout.
        holder.selectedLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(117)));
        holder.interestImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(117)));
        holder.interestName.setText(interestItem.name);

        // With the memory cache skipped, each bind requests the image again instead of reusing one
        // held in memory; the placeholder drawable shows while loading and on error.
        ImageLoader.with(context)
                .load(interestItem.image)
                .error(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .placeholder(context.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .transform(transformation)
                .skipMemoryCache(true)
                .into(holder.interestImage);
    }

    @Override
    public SocialContentViewHolders onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interests_grid, null);
        SocialContentViewHolders rcv = new SocialContentViewHolders(layoutView);
        return rcv;
    }
}
