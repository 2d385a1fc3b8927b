/*
 * Shows filter categories as text rows, hands the tapped one back to the calling Activity as its
 * result and then closes that Activity. The highlighted row is tracked through
 * lastCategorySelected and lastPosition, which both the click handler and binding write. Binding a
 * row whose item is selected makes that row the tracked one. Selected rows use the accent colour
 * and a semibold face, and other rows use the dark text colour and the face the view had when it
 * was created.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.category.CategoryListItem;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.MyViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Starts as the view passed to the constructor. When that is null, the first tap takes the
     * first branch of the click handler.
     */
    public TextView lastCategorySelected;
    public int lastPosition;

    private List<CategoryListItem> data;

    public CategoryFilterAdapter(Activity activity, List<CategoryListItem> data, TextView lastCategorySelected) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        this.lastCategorySelected = lastCategorySelected;
    }



    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Flips the flag without notifying the adapter, so rows already on screen keep their look
     * until they are bound again.
     */
    public void setSelectedCategory(int categoryPlace) {
        data.get(categoryPlace).selected = !data.get(categoryPlace).selected;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CategoryListItem category = data.get(position);
        if (category != null) {
            holder.tv_category.setText(category.name);
            holder.tv_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing tracked yet, the tapped row is styled and marked selected.
                    // Otherwise the old row's colour is reset and its item unmarked before the
                    // tapped row becomes the tracked one.
                    if (lastCategorySelected == null) {
                        lastCategorySelected = holder.tv_category;
                        lastCategorySelected.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                        lastCategorySelected.setTypeface(TypefaceUtils.load(activity.getAssets(),"fonts/OpenSans-Semibold.ttf"));
                        category.selected = true;
                        lastPosition = position;
                    } else {
                        lastCategorySelected.setTextColor(ContextCompat.getColor(activity, R.color.dark_text));
                        data.get(lastPosition).selected = false;
                        lastPosition = position;
                        lastCategorySelected = holder.tv_category;
                    }
                    // Return the chosen category to the calling screen
                    Intent intent = new Intent();
                    intent.putExtra("CATEGORY_KEY", category);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            });
            // A selected row takes over the tracked view and position when it is bound, so
            // lastPosition ends up at the last selected row that was bound.
            if (category.selected) {
                lastPosition = position;
                lastCategorySelected = holder.tv_category;
                lastCategorySelected.setTypeface(TypefaceUtils.load(activity.getAssets(),"fonts/OpenSans-Semibold.ttf"));
                holder.tv_category.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));

            } else {
                holder.tv_category.setTypeface(holder.defaultTypeface);
                holder.tv_category.setTextColor(ContextCompat.getColor(activity, R.color.dark_text));
            }
        }
    }



    @Override
    public CategoryFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.list_item_filter_category, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.tv_category) public TextView tv_category;
        private Typeface defaultTypeface;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Kept so that unselected rows can drop the semibold face a recycled view may still
            // carry.
            defaultTypeface = tv_category.getTypeface();
        }

    }


}
