/*
 * Shows poll groups as tiles with only a collage image and a name, and opens a group's page on
 * tap. The adapter keeps the list passed in, and every entry must be a PollGroupModuleItem.
 * addItems appends to that list and reports just the inserted range. A tap reads the item at the
 * holder's adapter position as it stands at click time.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PollGroupModuleItem;
import com.ixlaza.ui.activity.PollGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class HomepagePollGroupsV2Adapter extends RecyclerView.Adapter<HomepagePollGroupsV2Adapter.PollGroupViewHolder> {

    private final LayoutInflater inflater;
    private List<ModuleItem> moduleItems = new ArrayList<>();
    private final Activity activity;

    public HomepagePollGroupsV2Adapter(final Activity activity, final List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void addItems(List<ModuleItem> moduleItems) {
        int previousDataSize = this.moduleItems.size();
        this.moduleItems.addAll(moduleItems);
        // The old size gives the first new index and the argument's size gives the count; for
        // example, 4 items plus 2 new ones inserts positions 4 and 5.
        notifyItemRangeInserted(previousDataSize, moduleItems.size());
    }


    @Override
    public int getItemCount() {
        return moduleItems.size();
    }

    @Override
    public void onBindViewHolder(final PollGroupViewHolder holder, int position) {
        final PollGroupModuleItem pollGroupModuleItem = (PollGroupModuleItem) moduleItems.get(position);
        if (!TextUtils.isEmpty(pollGroupModuleItem.imageVariantCollage)) {
            ImageLoader.with(activity)
                    .load(pollGroupModuleItem.imageVariantCollage)
                    .transform(new CenterCrop())
                    .into(holder.ivImage);
        } else {
            // Without a collage URL the drawable is cleared directly, so a recycled tile doesn't
            // show the previous group's image.
            holder.ivImage.setImageDrawable(null);
        }
        holder.tvName.setText(pollGroupModuleItem.name);
    }

    @Override
    public PollGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching to it, since RecyclerView
        // attaches item views itself.
        final View view = inflater.inflate(R.layout.item_homepage_pollgroups_v2, parent, false);
        return new PollGroupViewHolder(view);
    }

    public class PollGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;

        public PollGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Holders being removed or not yet laid out report NO_POSITION, and taps on them are
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PollGroupModuleItem pollGroupModuleItem =
                    (PollGroupModuleItem) moduleItems.get(position);
            PollGroupActivity.startActivity(activity, pollGroupModuleItem.id, pollGroupModuleItem.name);
        }
    }
}
