/*
 * Shows a list of product lists, each row with its title, a product count and either a grid of the
 * first four product images or one image when the list has fewer than four. setAllItems replaces
 * the data and redraws every row. The Context is captured in onCreateViewHolder and later used by
 * binding, image loading and clicks, so rows bind only after a holder has been created. Tapping a
 * row opens the detail screen for that list's id.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.account.AllListItem;
import com.ixlaza.ui.util.ShortCut;

import java.util.ArrayList;

public class AllListsAdapter extends RecyclerView.Adapter<AllListsAdapter.Holder> {
	/**
	 * Starts empty, so the adapter shows no rows before setAllItems runs.
	 */
	ArrayList<AllListItem> allItems = new ArrayList<>();
	Context context;

	public AllListsAdapter() {
	}

	/**
	 * Shows the placeholder while loading and also when loading fails, and asks the loader to skip
	 * its memory cache.
	 */
	private void loadImage(String url, ImageView imageView) {
		ImageLoader.with(context)
				.load(url)
				.placeholder(R.drawable.ic_placeholder_image)
				.error(R.drawable.ic_placeholder_image)
				.skipMemoryCache(true)
				.into(imageView);
	}

	@Override
	public int getItemCount() {
		// A null list passed to setAllItems counts as zero rows instead of throwing.
		return allItems == null ? 0 : allItems.size();
	}

	public void setAllItems(ArrayList<AllListItem> allItems) {
		this.allItems = allItems;
		// Redraws every row, because no per-item changes are computed.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the Context captured in onCreateViewHolder to be an Activity.
				ShortCut.goToProductListDetail((Activity) context, allItems.get(position).id);
			}
		});
		holder.name.setText(allItems.get(position).title);
		holder.howMany.setText(String.format(context.getString(R.string.amount_of_products), allItems.get(position).product_count));
		// Holders are recycled, so all five image views are cleared and the single view hidden
		// first. Without this, a holder that showed a four-image list and is reused for a
		// one-product list would keep the old grid pictures.
		holder.onlyOnePicture.setVisibility(View.GONE);
		holder.onlyOnePicture.setImageDrawable(null);
		holder.first.setImageDrawable(null);
		holder.second.setImageDrawable(null);
		holder.third.setImageDrawable(null);
		holder.fourth.setImageDrawable(null);
		// No products leaves every image empty. Four or more fills the grid from products 0 to 3
		// and ignores the rest. One to three shows only product 0 in the single view, so a list of
		// 3 gets one picture.
		if (allItems.get(position).products.size() != 0) {
			if (allItems.get(position).products.size() >= 4) {
				// A product with a null image leaves its slot empty.
				if (allItems.get(position).products.get(0).image != null)
					loadImage(allItems.get(position).products.get(0).image, holder.first);

				if (allItems.get(position).products.get(1).image != null)
					loadImage(allItems.get(position).products.get(1).image, holder.second);

				if (allItems.get(position).products.get(2).image != null)
					loadImage(allItems.get(position).products.get(2).image, holder.third);

				if (allItems.get(position).products.get(3).image != null)
					loadImage(allItems.get(position).products.get(3).image, holder.fourth);
			} else {
				holder.onlyOnePicture.setVisibility(View.VISIBLE);
				if (allItems.get(position).products.get(0).image != null)
					loadImage(allItems.get(position).products.get(0).image, holder.onlyOnePicture);
			}
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This Context is the one used by onBindViewHolder and the click handler.
		context = parent.getContext();
		View v = LayoutInflater.from(context).inflate(R.layout.item_all_lists, parent, false);
		return new Holder(v);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever rows shift.
		return position;
	}

	public class Holder extends RecyclerView.ViewHolder {
		public ImageView first, second, third, fourth, onlyOnePicture;
		public LinearLayout container;
		public TextView name, howMany;

		public Holder(View v) {
			super(v);
			container = (LinearLayout) v.findViewById(R.id.container);
			first = (ImageView) v.findViewById(R.id.first);
			second = (ImageView) v.findViewById(R.id.second);
			third = (ImageView) v.findViewById(R.id.third);
			fourth = (ImageView) v.findViewById(R.id.fourth);
			onlyOnePicture = (ImageView) v.findViewById(R.id.onlyOne);
			name = (TextView) v.findViewById(R.id.listName);
			howMany = (TextView) v.findViewById(R.id.productsNumber);
		}
	}
}
