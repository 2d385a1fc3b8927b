/*
 * Feeds a list widget with category rows. setCategories swaps in a whole new list and triggers a
 * redraw. getView inflates a row or reuses a recycled one, caches its child views in a ViewHolder
 * tag, and then fills in the title and image. Images load through ImageLoader with a cross-fade.
 * Count, lookup and list replacement all synchronize on the adapter.
 */
package com.ixlaza.ui.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaza.ImageLoader;
import com.ixlaza.GlideRequest;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;

public class CategoriesListAdapter extends BaseAdapter {

	private Activity mActivity;
	
	private LayoutInflater inflater;
	
	private ArrayList<CategoryListItem> categories = new ArrayList<CategoryListItem>();

	public CategoriesListAdapter (Activity activity) {
		mActivity = activity;
		
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public CategoryListItem getCategory(int index){
		return (CategoryListItem) getItem(index);
	}
	
	@Override
	public synchronized int getCount() {
		return categories.size();
	}

	@Override
	public synchronized Object getItem(int position) {
		// Positions past the end are clamped to the last item, so with 3 items position 5 returns
		// index 2.
		if(position <= categories.size() - 1 ){
			return categories.get(position);
		}else{
			return categories.get(categories.size() - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when setCategories reorders or
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already has its ViewHolder in the tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category, parent, false);
			holder = new ViewHolder();

			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CategoryListItem category = (CategoryListItem) getItem(position);
		
		holder.name.setText(category.name);

		if (category.image != null) {
			try {
				GlideRequest<Drawable> request = ImageLoader.with(mActivity).load(category.image);
				request.transition(DrawableTransitionOptions.withCrossFade());
				request.into(holder.image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Clearing the view cancels any load left over from the row's previous use, so a
			// recycled row does not keep another category's picture.
			ImageLoader.with(mActivity).clear(holder.image);
		}
		return convertView;
	}
	
	public synchronized void setCategories(ArrayList<CategoryListItem> list){
		// The list is kept by reference, not copied; notifyDataSetChanged makes the widget call
		// getCount and getView again.
		categories = list;
		notifyDataSetChanged();
	}
	
	
	private class ViewHolder {

		public RelativeLayout container;
		public ImageView image;
		public TextView name;
	}
	
}
