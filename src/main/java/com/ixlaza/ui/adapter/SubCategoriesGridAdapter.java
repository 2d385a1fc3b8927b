/*
 * Shows subcategories as image tiles with names, and a tap opens CategoryDetailActivity with the
 * tapped item's id. The list given to the constructor or to setItems is kept by reference, and
 * addItems appends to that same object, so the caller's list changes too. setItems and addItems
 * refresh the whole grid. Each tile loads its image center-cropped with rounded corners, showing
 * the placeholder drawable while loading and on failure.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.activity.CategoryDetailActivity;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesGridAdapter extends RecyclerView.Adapter<SubCategoriesGridAdapter.SubCategoryViewHolder> {

    /**
     * The empty default is replaced by the constructor argument, so it is never what the grid
     * shows.
     */
    private List<CategoryListItem> subCategories = new ArrayList<>();
    private Activity activity;

    public SubCategoriesGridAdapter(Activity context, List<CategoryListItem> subCategories) {
        this.activity = context;
        this.subCategories = subCategories;
    }

    /**
     * Adds to the list object set last, which may belong to the caller, and redraws every tile.
     */
    public void addItems(List<CategoryListItem> subCategories) {
        this.subCategories.addAll(subCategories);
        notifyDataSetChanged();
    }

    public void setItems(List<CategoryListItem> subCategories) {
        this.subCategories = subCategories;
        notifyDataSetChanged();
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subcategory_image, parent, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        // Rows are recycled, so the image, visibility and name are all set on every bind to
        // overwrite the previous item's values.
        CategoryListItem subCategory = subCategories.get(position);
        // The same placeholder drawable is passed to both placeholder and error.
        ImageLoader
                .with(activity)
                .load(subCategory.image)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                .placeholder(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .error(activity.getResources().getDrawable(R.drawable.ic_placeholder_image))
                .into(holder.categoryImage);
        holder.categoryImage.setVisibility(View.VISIBLE);
        holder.categoryName.setText(subCategory.name);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_category_image)
        ImageView categoryImage;

        @BindView(R.id.tv_category_name)
        TextView categoryName;

        SubCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position past the end is clamped to the last item, so a tap that lands while the
            // list is shrinking opens the last subcategory; a tap with no position is ignored.
            int position = getAdapterPosition();
            if (position >= subCategories.size())
                position = subCategories.size() - 1;
            if (position < 0)
                return;
            // Starts the detail screen from the hosting activity, passing only the subcategory's
            // id.
            CategoryDetailActivity.startActivity(activity, subCategories.get(position).id);
        }
    }
}
