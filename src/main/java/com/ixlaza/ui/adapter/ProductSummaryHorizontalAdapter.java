/*
 * Shows products as a horizontal list of summary cards with image, name and brand, and opens a
 * product's detail screen on tap. The adapter keeps the list it is given and appends further
 * products to it. Each bind clears any field it has no data for, so recycled cards do not keep old
 * values.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductSummaryHorizontalAdapter extends RecyclerView.Adapter<ProductSummaryHorizontalAdapter.ProductSummaryViewHolder> {
	private List<ProductListItem> products = new ArrayList<>();
	private Context context;

	public ProductSummaryHorizontalAdapter(Context context, List<ProductListItem> products) {
		this.context = context;
		// Stores the caller's list itself, so addNewProducts also adds to it; it must be mutable
		// and non-null.
		this.products = products;
	}

	/**
	 * Appends at the end but refreshes every card instead of reporting the inserted range.
	 */
	public void addNewProducts(List<ProductListItem> productListItems) {
		this.products.addAll(productListItems);
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.products.size();
	}

	@Override
	public void onBindViewHolder(ProductSummaryViewHolder viewHolder, int position) {
		ProductListItem product = products.get(position);

		// A null or empty name shows as blank rather than leaving a recycled card's text.
		if (!TextUtils.isEmpty(product.name)) {
			viewHolder.tvProductName.setText(product.name);
		} else {
			viewHolder.tvProductName.setText("");
		}

		// The brand may be absent: a null brand or an empty brand name both blank the field.
		if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
			viewHolder.tvProductBrand.setText(product.brand.name);
		} else {
			viewHolder.tvProductBrand.setText("");
		}

		// Loads only when an image URL is present; otherwise the image is cleared.
		if (!TextUtils.isEmpty(product.image)) {
			ImageLoader.with(context).load(product.image).fitCenter().skipMemoryCache(true).into(viewHolder.ivProductImage);
		} else {
			viewHolder.ivProductImage.setImageDrawable(null);
		}
	}

	@Override
	public ProductSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_summary, parent, false);
		return new ProductSummaryViewHolder(view);
	}


	/** SUBCLASSES **/

	public class ProductSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.iv_product_image)
		ImageView ivProductImage;

		@BindView(R.id.tv_product_name)
		TextView tvProductName;

		@BindView(R.id.tv_product_brand)
		TextView tvProductBrand;

		public ProductSummaryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Looks up the item at the holder's current adapter position and starts the detail
			// activity with its id and the two remaining arguments null.
			long productId = products.get(getAdapterPosition()).id;
			ProductDetailActivity.startActivity(context, productId, null, null);
		}
	}
}
