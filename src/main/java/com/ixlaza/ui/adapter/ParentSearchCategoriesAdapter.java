/*
 * Lists marketplace categories, one row each with the category name and image. Tapping a row opens
 * CategoryDetailActivity for that category's id. The owner swaps in new data with setCategories,
 * which rebinds all rows.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.activity.CategoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ParentSearchCategoriesAdapter extends RecyclerView.Adapter<ParentSearchCategoriesAdapter.FilterCategoriesViewHolder> {

    private Activity activity;
    /**
     * The initial empty list is replaced by the constructor's argument, so getItemCount depends on
     * the caller passing a non-null list.
     */
    private List<CategoryListItem> categories = new ArrayList<>();

    public ParentSearchCategoriesAdapter(Activity activity, List<CategoryListItem> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Stores the caller's list by reference, so later changes to it show only after another notify
     * call.
     */
    public void setCategories(List<CategoryListItem> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterCategoriesViewHolder holder, int position) {
        CategoryListItem category = categories.get(position);
        holder.tvCategoryName.setText(category.name);
        // The same placeholder covers both the loading and the failed-load state, so a missing
        // image and a pending one look alike.
        ImageLoader.with(activity)
                .load(category.image)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(holder.ivCategoryImage);
    }

    @Override
    public FilterCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_parent_search_category, parent, false);
        return new FilterCategoriesViewHolder(itemView);
    }

    /**
     * Non-static so the click handler can use the adapter's activity and current list.
     */
    public class FilterCategoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_category_image)
        ImageView ivCategoryImage;
        @BindView(R.id.tv_category_name)
        AutofitTextView tvCategoryName;

        FilterCategoriesViewHolder(View itemView) {
            super(itemView);
            // Fills ivCategoryImage and tvCategoryName through the matching ViewBinding before any
            // bind call reads them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The category is looked up by the holder's current adapter position at click time, so
            // after setCategories the id comes from the new list.
            CategoryDetailActivity.startActivity(activity, categories.get(getAdapterPosition()).id);
        }
    }
}
