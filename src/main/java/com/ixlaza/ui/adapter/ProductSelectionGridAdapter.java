/*
 * Shows products in a grid where tapping a cell toggles its selection. Selection lives in a set of
 * product ids kept apart from the item list, so it survives setData replacing the items. A tap
 * flips the id in that set, tells the listener, and asks RecyclerView for a payload rebind that
 * only updates the cell's overlay. addSelectedData places an already selected product first.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ProductSelectionGridAdapter extends RecyclerView.Adapter<com.ixlaza.ui.adapter.ProductSelectionGridAdapter.ItemViewHolder> {
	/**
	 * Payload sent with selection-only changes; the partial bind checks only that some payload is
	 * present, not its value.
	 */
	private static final int PAYLOAD_SELECTION_CHANGED = 0;

	/**
	 * Ids of selected products; a cell is drawn selected when its product's id is in here,
	 * whatever its position.
	 */
	private HashSet<Long> selectedDataIds = new HashSet<>();
	private List<ProductListItem> data = new ArrayList<>();
	private ProductSelectionGridListener productSelectionGridListener;

	public ProductSelectionGridAdapter(ProductSelectionGridListener productSelectionGridListener) {
		this.productSelectionGridListener = productSelectionGridListener;
	}

	/**
	 * Inserts at position 0 and marks the id selected, then refreshes every cell because every
	 * position has shifted.
	 */
	public void addSelectedData(ProductListItem productListItem) {
		data.add(0, productListItem);
		selectedDataIds.add(productListItem.id);
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Returns the live set, not a copy, so a caller's changes alter which cells are drawn as
	 * selected.
	 */
	public HashSet<Long> getSelectedDataIds() {
		return selectedDataIds;
	}

	public void setData(List<ProductListItem> data) {
		// Keeps the caller's list itself, and later addSelectedData calls insert into it. Selected
		// ids are not cleared.
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_selection_grid, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		ProductListItem productListItem = data.get(position);

		holder.tvName.setText(productListItem.name);
		// small_image is used when present, otherwise the full image.
		ImageLoader.with(holder.ivImage.getContext()).load(productListItem.small_image != null? productListItem.small_image : productListItem.image).fitCenter().into(holder.ivImage);

		if (selectedDataIds.contains(productListItem.id)) {
			holder.flSelectedForeground.setVisibility(View.VISIBLE);
		}
		else {
			holder.flSelectedForeground.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
		// With no payload the base method forwards to the two-argument onBindViewHolder for a full
		// bind.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		}
		else {
			// With a payload only the overlay visibility is updated and name and image are left
			// alone, so toggling does not reload the picture.
			ProductListItem productListItem = data.get(position);
			if (selectedDataIds.contains(productListItem.id)) {
				holder.flSelectedForeground.setVisibility(View.VISIBLE);
			}
			else {
				holder.flSelectedForeground.setVisibility(View.GONE);
			}
		}
	}

	/** SUBCLASSES **/

	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.iv_image)
		ImageView ivImage;

		@BindView(R.id.tv_name)
		TextView tvName;

		@BindView(R.id.fl_selected_foreground)
		FrameLayout flSelectedForeground;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Toggles membership: an id in the set is removed, otherwise it is added, so two taps
			// restore the starting state.
			ProductListItem productListItem = data.get(getAdapterPosition());
			if (selectedDataIds.contains(productListItem.id)) {
				selectedDataIds.remove(productListItem.id);
			}
			else {
				selectedDataIds.add(productListItem.id);
			}

			// The listener is optional; selection still changes without one.
			if (productSelectionGridListener != null) {
				productSelectionGridListener.onProductSelectionChanged(productListItem.id);
			}

			// Passing the payload routes the rebind to the partial onBindViewHolder above.
			notifyItemChanged(getAdapterPosition(), PAYLOAD_SELECTION_CHANGED);
		}
	}

	/** LISTENERS **/

	public interface ProductSelectionGridListener {
		/**
		 * Called after each tap, once the set has been updated, with the tapped product's id.
		 */
		void onProductSelectionChanged(Long productId);
	}

}
