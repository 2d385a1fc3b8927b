/*
 * Shows survey choices as image tiles in a RecyclerView and lets the user select one or several of
 * them. Selection is kept as a set of adapter positions. onBindViewHolder reads that set to draw
 * the orange border and check icon, while a tap changes the set and redraws its own tile directly.
 * Every change to a choice's selection, in either direction, is reported through
 * SnapImageSelectionListener with just that choice, so the listener has to track the state itself.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.survey.Choice;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageBasedSnapAdapter extends RecyclerView.Adapter<ImageBasedSnapAdapter.ImageBasedSnapViewHolders> {

	private Context context;

	private List<Choice> itemList = new ArrayList<>();

	/**
	 * Holds positions, not choice ids, so entries refer to the order of itemList at the time they
	 * were selected.
	 */
	private Set<Integer> selectedPositions = new HashSet<>();

	private SnapImageSelectionListener snapImageSelectionListener;

	/**
	 * Position of the last tapped tile, -1 before any tap; used to redraw the previous tile in
	 * single mode.
	 */
	private int lastSelectedItemPos = -1;

	private boolean singleSelection;

	public interface SnapImageSelectionListener {
		void onSelectionChanged(Choice choice);
	}

	public ImageBasedSnapAdapter (Context context, List<Choice> itemList, boolean singleSelection,
								  SnapImageSelectionListener snapImageSelectionListener) {

		this.context = context;
		this.snapImageSelectionListener = snapImageSelectionListener;
		this.itemList = itemList;
		this.singleSelection = singleSelection;

	}

	public void clear(){
		itemList.clear();
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount () {
		return this.itemList.size();
	}

	/**
	 * Marks each choice whose id is in selectedItems, reports it to the listener, then redraws all
	 * rows; existing selections are kept.
	 */
	public void setSelectedItems(List<Long> selectedItems){
		for(Choice choice : itemList){
			if(selectedItems.contains(choice.id)){
				selectedPositions.add(itemList.indexOf(choice));
				snapImageSelectionListener.onSelectionChanged(choice);
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder (final ImageBasedSnapViewHolders holder, int position) {

		// Fits the image inside the tile, rounds its corners and bypasses the memory cache.
		ImageLoader.with(context)
				.load(itemList.get(position).image)
				.transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius()))
				.skipMemoryCache(true)
				.into(holder.ivPhoto);

//        local selection
		if(selectedPositions.contains(position)) {
			holder.itemView.setBackgroundResource(R.drawable.orange_border_white_bg);
			holder.ivCheckIcon.setImageResource(R.drawable.vector_checked_orange);
		} else {
			holder.itemView.setBackgroundResource(R.drawable.rounded_white_softgray_border);
			holder.ivCheckIcon.setImageResource(R.drawable.vector_add_photo_plus_icon);
		}
	}

	@Override
	public ImageBasedSnapViewHolders onCreateViewHolder (ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_based_snap, parent, false);
		ImageBasedSnapViewHolders rcv = new ImageBasedSnapViewHolders(layoutView);
		return rcv;
	}

	public class ImageBasedSnapViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView (R.id.iv_photo) ImageView ivPhoto;
		@BindView (R.id.iv_check_icon) ImageView ivCheckIcon;

		/**
		 * This field shadows RecyclerView.ViewHolder.itemView and holds the same view.
		 */
		public View itemView;

		public ImageBasedSnapViewHolders (View itemView) {

			super(itemView);

			ButterKnife.bind(this, itemView);
			this.itemView = itemView;

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick (View view) {

			int pos = getAdapterPosition();
			// In single mode every earlier selection is reported, redrawn and dropped before the
			// tap is handled, so the tapped tile always ends up selected.
			boolean singleSelectDeselect = false;
			if(singleSelection) {
				for(Integer position : selectedPositions){
					snapImageSelectionListener.onSelectionChanged(itemList.get(position));
					notifyItemChanged(position);
				}
				selectedPositions = new HashSet<>();
				singleSelectDeselect = true;
			}

			// In multi mode a tap toggles: a selected tile is removed from the set and drawn
			// unselected, otherwise it is added and drawn selected, with no notify call.
			if(selectedPositions.contains(pos)){
				selectedPositions.remove(pos);
				itemView.setBackgroundResource(R.drawable.rounded_white_softgray_border);
				ivCheckIcon.setImageResource(R.drawable.vector_add_photo_plus_icon);
			} else {
				selectedPositions.add(pos);

				itemView.setBackgroundResource(R.drawable.orange_border_white_bg);
				ivCheckIcon.setImageResource(R.drawable.vector_checked_orange);

			}
			snapImageSelectionListener.onSelectionChanged(itemList.get(pos));
			// In single mode the previous tile and the tapped one are rebound so that their
			// drawing matches the new set.
			if(singleSelectDeselect) {
				notifyItemChanged(lastSelectedItemPos);
				notifyItemChanged(pos);
			}
			lastSelectedItemPos = pos;
		}
	}
}
