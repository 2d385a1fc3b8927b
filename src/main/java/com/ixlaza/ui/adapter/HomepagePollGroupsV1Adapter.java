/*
 * Lists poll groups as tiles, each with a centre-cropped image, a name and a "<count> polls" line,
 * and opens a group's page on tap. The adapter works on the list it was given, and every entry of
 * that list must be a PollGroupModuleItem. addItems appends to that same list and reports only the
 * new range, so existing rows are not rebound. A tap resolves its item from the holder's adapter
 * position at click time.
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
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomepagePollGroupsV1Adapter extends RecyclerView.Adapter<HomepagePollGroupsV1Adapter.PollGroupViewHolder> {

    private final LayoutInflater inflater;
    private List<ModuleItem> moduleItems = new ArrayList<>();
    private final Activity activity;

    public HomepagePollGroupsV1Adapter(final Activity activity, final List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void addItems(List<ModuleItem> moduleItems) {
        int previousDataSize = this.moduleItems.size();
        this.moduleItems.addAll(moduleItems);
        // The parameter shadows the field, so moduleItems.size() here is the number of new items.
        // The range starts at the old size: 5 existing items plus 3 new ones inserts positions 5
        // to 7.
        notifyItemRangeInserted(previousDataSize, moduleItems.size());
    }

    @Override
    public int getItemCount() {
        return moduleItems.size();
    }

    @Override
    public void onBindViewHolder(final PollGroupViewHolder holder, int position) {
        final PollGroupModuleItem pollGroupModuleItem = (PollGroupModuleItem) moduleItems.get(position);
        if (!TextUtils.isEmpty(pollGroupModuleItem.image)) {
            ImageLoader.with(activity)
                    .load(pollGroupModuleItem.image)
                    .transform(new CenterCrop())
                    .into(holder.ivImage);
        } else {
            // A group without an image has its view cleared through the loader rather than loaded,
            // so a recycled tile doesn't keep the previous group's picture.
            ImageLoader.with(activity).clear(holder.ivImage);
        }
        holder.tvName.setText(pollGroupModuleItem.name);
        // The count from AppUtils.formatCount (called with 0 as its second argument) and the
        // lowercased "polls" string are joined by one space; the lowercasing uses the default
        // locale.
        holder.tvPollCount.setText(String.format("%s %s",
                AppUtils.formatCount(pollGroupModuleItem.pollCount, 0),
                activity.getString(R.string.polls).toLowerCase()));
    }

    @Override
    public PollGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_homepage_pollgroups_v1, parent, false);
        return new PollGroupViewHolder(view);
    }

    public class PollGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_poll_count)
        TextView tvPollCount;


        public PollGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while the holder has no adapter position, during removal or layout changes, is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            PollGroupModuleItem pollGroupModuleItem =
                    ((PollGroupModuleItem) moduleItems.get(getAdapterPosition()));
            PollGroupActivity.startActivity(activity, pollGroupModuleItem.id, pollGroupModuleItem.name);
        }
    }
}
