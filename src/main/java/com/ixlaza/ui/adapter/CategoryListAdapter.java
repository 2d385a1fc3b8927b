/*
 * Shows asset categories as a RecyclerView of 48dp thumbnails and reports taps by category name.
 * setCategories replaces the list and rebinds every row. Each bind builds an ImageLoader request
 * that center-crops the image, rounds its corners and uses a placeholder while loading and on
 * error. It also sets a click listener that reads the listener field only when tapped, so
 * setOncategorySelectedListener works whether it is called before or after binding.
 */
package com.ixlaza.ui.adapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.ixlaza.ImageLoader;
import com.ixlaza.GlideRequest;
import com.ixlaza.R;
import com.ixlaza.model.photobooth.AssetCategory;
import com.ixlaza.ui.view.CategoryListView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.Holder> {

	ArrayList<AssetCategory> categories = new ArrayList<AssetCategory>();
	CategoryListView.OnCategorySelected listener;
	private Context context;

	public CategoryListAdapter(Context cnt) {
	    context = cnt;
	}
	
	@Override
	public int getItemCount() {
		// A null list passed to setCategories yields zero rows rather than a crash here.
		return categories == null ? 0 : categories.size();
	}
	
	public void setCategories(ArrayList<AssetCategory> categories){
		this.categories = categories;
		notifyDataSetChanged();
	}

	public void setOncategorySelectedListener(CategoryListView.OnCategorySelected listener){
	    this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(Holder pHolder, final int position) {
		// The radius is 10 with a margin of 0, applied to all four corners; a new instance is
		// built on every bind.
		RoundedCornersTransformation bitmapTransform = new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL);
		GlideRequest<Drawable> request = ImageLoader.with(context).load(categories.get(position).image);
		request.placeholder(R.drawable.ic_placeholder_image);
		request.error(R.drawable.ic_placeholder_image);
		// Loading at a fixed 48dp square keeps decoded bitmaps no larger than the thumbnail.
		request.override(AppUtils.dpToPx(48), AppUtils.dpToPx(48));
		// The order matters: CenterCrop fills the square first, and the corners are then rounded
		// on the cropped bitmap, whereas rounding first would have its corners cut off by the
		// crop.
		request.transform(new MultiTransformation<Bitmap>(new CenterCrop(), bitmapTransform));
		request.transition(DrawableTransitionOptions.withCrossFade());
		request.into(pHolder.avatar);

		pHolder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // With no listener set, taps are ignored.
			    if(listener != null){
			        // The name is read at click time from the current list, at the position
			        // captured when the row was bound.
			        listener.onCategorySelected(categories.get(position).name);
			    }
			}
		});
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.phto_editor_category_image, parent, false);
		return new Holder(v);
	}

	public class Holder extends RecyclerView.ViewHolder {
		public ImageView avatar;

		public Holder(View container) {
			super(container);
			avatar = (ImageView) container.findViewById(R.id.avatar);
		}
	}
}
