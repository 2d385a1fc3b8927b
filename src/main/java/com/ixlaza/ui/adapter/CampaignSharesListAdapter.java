/*
 * Shows a campaign's shares in a RecyclerView and keeps the rows in step with changes made
 * elsewhere. The adapter works on the list reference it is given: setData swaps it, addData and
 * addToTop add to it, and updateShareCommentCount edits one item's count. Each of these sends the
 * matching notify call, so only the affected rows rebind. onBindViewHolder chooses author or actor
 * details and hides empty text and image views, and each holder opens the tapped share's comments
 * through CampaignShareCommentsActivity with the fragment as the receiver.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.campaign.CampaignShare;
import com.ixlaza.ui.activity.CampaignShareCommentsActivity;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.List;

/**
 * List of a campaign's shares: author, text, image and comment count. Tapping a share opens its
 * comments for the fragment, which gets the change in comment count back (request code 301).
 */
public class CampaignSharesListAdapter extends RecyclerView.Adapter<CampaignSharesListAdapter.ShareViewHolder> {

    private Activity activity;
    private Fragment fragment;
    private List<CampaignShare> shares;
    /**
     * May be null; taps are ignored until setCampaignId gives it a value.
     */
    private Long campaignId;

    public CampaignSharesListAdapter(Activity activity, Fragment fragment, List<CampaignShare> shares, Long campaignId) {
        this.activity = activity;
        this.fragment = fragment;
        this.shares = shares;
        this.campaignId = campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setData(List<CampaignShare> shares) {
        this.shares = shares;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be mutable. The insert notice starts at the old
     * size: 20 items plus 10 new ones marks rows 20 to 29.
     */
    public void addData(List<CampaignShare> shares) {
        int size = this.shares.size();
        this.shares.addAll(shares);
        notifyItemRangeInserted(size, shares.size());
    }

    public void addToTop(CampaignShare share) {
        // Inserts at index 0, so the newest share shows first and the rows already shown shift
        // down by one.
        shares.add(0, share);
        notifyItemInserted(0);
    }

    /**
     * Adds change (negative for deletions) to the comment count of the share with shareId.
     */
    public void updateShareCommentCount(Long shareId, int change) {
        // Stops at the first match, and an unknown id changes nothing. For example, a count of 3
        // with change -1 becomes 2, and only that row rebinds.
        for (int i = 0; i < shares.size(); i++) {
            if (shares.get(i).id == shareId) {
                shares.get(i).commentCount += change;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaign_shares_list, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        CampaignShare share = shares.get(position);

        // The author's picture and short name win over the actor's.
        String authorImageUrl;
        Long authorId;
        // When the actor's image is used, authorId stays null, so the avatar placeholder gets no
        // user id.
        if (share.author != null && !TextUtils.isEmpty(share.author.getPictureUrl())) {
            authorImageUrl = share.author.getPictureUrl();
            authorId = share.author.id;
        } else {
            authorImageUrl = share.actorImage;
            authorId = null;
        }
        ImageLoader.with(activity)
                .load(authorImageUrl)
                .placeholder(DialogUtils.getAvatarPlaceholder(authorId))
                .error(DialogUtils.getAvatarPlaceholder(authorId))
                .transform(new CenterCrop(), new CircleCrop())
                .into(holder.ivAuthorImage);

        // The name falls back separately from the picture, so a row can show the author's name
        // next to the actor's image.
        if (share.author != null && !TextUtils.isEmpty(share.author.get_short_name)) {
            holder.tvAuthorName.setText(share.author.get_short_name);
        } else {
            holder.tvAuthorName.setText(share.actorName);
        }

        if (!TextUtils.isEmpty(share.contentText)) {
            // Visibility is set in both branches because holders are recycled; a row reused from a
            // share with text would otherwise keep showing that text.
            holder.tvShareText.setVisibility(View.VISIBLE);
            AppUtils.setContentText(holder.tvShareText, share.contentText);
        } else {
            holder.tvShareText.setVisibility(View.GONE);
        }

        // The same holds for the shared image: an empty URL hides the view, so a recycled row
        // drops the previous share's picture.
        if (!TextUtils.isEmpty(share.contentImage)) {
            holder.ivSharedImage.setVisibility(View.VISIBLE);
            ImageLoader.with(activity)
                    .load(share.contentImage)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .transform(new FitCenter())
                    .into(holder.ivSharedImage);
        } else {
            holder.ivSharedImage.setVisibility(View.GONE);
        }

        holder.tvCommentCount.setText(String.valueOf(share.commentCount));
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivAuthorImage;
        TextView tvAuthorName;
        TextView tvShareText;
        ImageView ivSharedImage;
        TextView tvCommentCount;

        public ShareViewHolder(View itemView) {
            super(itemView);
            ivAuthorImage = itemView.findViewById(R.id.iv_author_image);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            tvShareText = itemView.findViewById(R.id.tv_share_text);
            ivSharedImage = itemView.findViewById(R.id.iv_shared_image);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            // The holder is its own click listener, and it looks up the position at tap time
            // rather than bind time, so inserts above the row don't open the wrong share.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the data is being refreshed,
            // and the tap is then dropped. The tap is also dropped while the campaign id is still
            // unknown.
            if (position == RecyclerView.NO_POSITION || campaignId == null) {
                return;
            }
            CampaignShareCommentsActivity.startActivity(activity, fragment, shares.get(position).id, campaignId);
        }
    }
}
