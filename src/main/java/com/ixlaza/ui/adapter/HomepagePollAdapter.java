/*
 * Shows homepage poll items as cards and opens PollDetailActivity with the poll's id when a card
 * is tapped. Each list entry is cast to PollModuleItem on bind and on click, so the list must hold
 * only polls. Author name and avatar are filled when the poll has an author and cleared otherwise,
 * so a recycled card never keeps an earlier poll's author.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PollModuleItem;
import com.ixlaza.ui.activity.PollDetailActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.List;

/**
 * The polls row of the homepage: each card shows the poll's author, question and vote count and
 * opens the poll when tapped.
 */
public class HomepagePollAdapter extends RecyclerView.Adapter<HomepagePollAdapter.PollViewHolder> {

    private final Activity activity;
    private final List<ModuleItem> moduleItems;

    public HomepagePollAdapter(Activity activity, List<ModuleItem> moduleItems) {
        this.activity = activity;
        this.moduleItems = moduleItems;
    }

    @Override
    public int getItemCount() {
        return moduleItems.size();
    }

    @Override
    public PollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_homepage_poll, parent, false);
        return new PollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PollViewHolder holder, int position) {
        // The list is typed as generic module items; an entry that is not a poll makes this cast
        // throw.
        PollModuleItem poll = (PollModuleItem) moduleItems.get(position);
        if (poll.author != null) {
            holder.tvAuthorName.setText(poll.author.get_short_name);
            // The avatar is center-cropped, then circle-cropped. The author's id picks the
            // placeholder shown both while loading and on error.
            ImageLoader.with(activity)
                    .load(poll.author.getPictureUrl())
                    .placeholder(DialogUtils.getAvatarPlaceholder(poll.author.id))
                    .error(DialogUtils.getAvatarPlaceholder(poll.author.id))
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(holder.ivAuthorImage);
        } else {
            holder.tvAuthorName.setText(null);
            // Clearing cancels any earlier load for this recycled view, so it cannot land after
            // the image is blanked.
            ImageLoader.with(activity).clear(holder.ivAuthorImage);
            holder.ivAuthorImage.setImageDrawable(null);
        }
        holder.tvPollText.setText(poll.text);
        // The vote total is formatted by AppUtils.formatCount and inserted into the people_voted
        // string.
        holder.tvVoteCount.setText(activity.getString(R.string.people_voted, AppUtils.formatCount(poll.total_vote_count)));
    }

    public class PollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivAuthorImage;
        TextView tvAuthorName;
        TextView tvPollText;
        TextView tvVoteCount;

        public PollViewHolder(View itemView) {
            super(itemView);
            ivAuthorImage = itemView.findViewById(R.id.iv_author_image);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            tvPollText = itemView.findViewById(R.id.tv_poll_text);
            tvVoteCount = itemView.findViewById(R.id.tv_vote_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap during an adapter update has no position and is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the poll's id is passed to the detail screen.
            PollDetailActivity.startActivity(activity, ((PollModuleItem) moduleItems.get(position)).id);
        }
    }
}
