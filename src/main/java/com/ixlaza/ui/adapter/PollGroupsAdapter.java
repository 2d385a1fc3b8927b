/*
 * Shows poll groups as rows, each with a name and an image whose top corners are rounded. Tapping
 * a row opens PollGroupActivity for that group, using the id and name read from the list at the
 * moment of the tap. setPollGroups swaps in a new list and redraws every row, so later taps read
 * from the new list.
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.polls.PollGroup;
import com.ixlaza.ui.activity.PollGroupActivity;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class PollGroupsAdapter extends RecyclerView.Adapter<PollGroupsAdapter.FilterCategoriesViewHolder> {

    /**
     * The empty list is always replaced by the constructor's argument; if that argument is null,
     * getItemCount throws.
     */
    private List<PollGroup> pollGroups = new ArrayList<>();
    private Activity activity;

    public PollGroupsAdapter(Activity activity, List<PollGroup> pollGroups) {
        this.activity = activity;
        this.pollGroups = pollGroups;
    }

    @Override
    public int getItemCount() {
        return pollGroups.size();
    }

    /**
     * Replaces the reference and refreshes every row at once, so no per-item insert or remove
     * animations play.
     */
    public void setPollGroups(List<PollGroup> pollGroups){
        this.pollGroups = pollGroups;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterCategoriesViewHolder holder, int position) {
        PollGroup pollGroup = pollGroups.get(position);
        holder.tvCategoryName.setText(pollGroup.name);
        // Center-crops the image first, then rounds only the top-left and top-right corners with a
        // 5 dp radius and zero margin. The bottom corners stay square.
        ImageLoader.with(activity).load(pollGroup.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).transforms(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dpToPx(5), 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                new RoundedCornersTransformation(AppUtils.dpToPx(5), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT)
        ).into(holder.ivCategoryImage);
    }

    @Override
    public FilterCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_poll_groups, parent, false);
        return new FilterCategoriesViewHolder(v);
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's activity and its current list.
     */
    public class FilterCategoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_category_name)
        AutofitTextView tvCategoryName;
        @BindView(R.id.iv_category_image)
        ImageView ivCategoryImage;

        FilterCategoriesViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the tap target, not just the name or the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the holder's item has been removed or a layout update is
            // still pending; ignoring the tap avoids calling get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PollGroupActivity.startActivity(activity,pollGroups.get(position).id,pollGroups.get(position).name);
        }
    }
}
