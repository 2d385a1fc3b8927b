/*
 * Shows campaign shares in a RecyclerView grid headed by one extra "add my photo" cell. Adapter
 * position 0 is that cell and position n shows shares.get(n - 1), so getItemCount,
 * onBindViewHolder and addData all apply the same one-cell offset. Tapping the header opens the
 * hosting activity's image picker with the request code given at construction. Share cells load
 * the shared image, author avatar, author name and text, with fallbacks for missing fields.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.CampaignShare;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class CampaignSharesGridAdapter extends RecyclerView.Adapter<CampaignSharesGridAdapter.ShareViewHolders> {

    private Activity activity;
    private List<CampaignShare> shares = new ArrayList<>();
    private int takePhotoRequestCode;

    /**
     * Stores the given list itself; addData and clear later change the caller's list too, and
     * getShares returns the same list.
     */
    public CampaignSharesGridAdapter(Activity context, List<CampaignShare> data, int takePhotoRequestCode) {
        this.activity = context;
        this.shares = data;

        this.takePhotoRequestCode = takePhotoRequestCode;
    }

    /**
     * New shares land at adapter positions size + 1 onward because of the header cell: with 3
     * shares already, the header is 0 and the shares are 1 to 3, so the first new share appears at
     * 4.
     */
    public void addData(List<CampaignShare> shares) {
        final int size = this.shares.size();
        this.shares.addAll(shares);
        this.notifyItemRangeInserted(size + 1, shares.size());
    }

    public void clear() {
        this.shares.clear();
        this.notifyDataSetChanged();
    }

    // The first cell is the "add my photo" entry
    @Override
    public int getItemCount() {
        return this.shares.size() + 1;
    }

    public List<CampaignShare> getShares() {
        return shares;
    }

    /**
     * Replaces the list reference and redraws everything; the header cell stays.
     */
    public void setData(List<CampaignShare> data) {
        this.shares = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ShareViewHolders holder, int position) {
        // Both containers are set on every bind because a recycled holder may have shown the other
        // kind of cell.
        if (position == 0) {
            holder.addMyPhotoContainer.setVisibility(View.VISIBLE);
            holder.shareContainer.setVisibility(View.GONE);

        } else {
            holder.addMyPhotoContainer.setVisibility(View.GONE);
            holder.shareContainer.setVisibility(View.VISIBLE);

            // Adapter position maps to share position - 1 because of the header cell.
            final CampaignShare campaignShare = shares.get(position - 1);

            // The two corner transformations round only the top-left and top-right corners after
            // FitCenter. An empty image URL hides the view so a recycled holder does not keep an
            // earlier image.
            if (!TextUtils.isEmpty(campaignShare.contentImage)) {
                holder.ivSharedImage.setVisibility(View.VISIBLE);

                ImageLoader
                        .with(activity)
                        .load(campaignShare.contentImage)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .skipMemoryCache(true)
                        .override(250)
                        .transform(new FitCenter(),
                                new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                                new RoundedCornersTransformation(AppUtils.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))
                        .into(holder.ivSharedImage);
            } else {
                holder.ivSharedImage.setVisibility(View.GONE);
            }

            String sharedByImageUrl;
            Long id;

            // Prefers the author's picture and id; otherwise it uses actorImage with a null id, so
            // the avatar placeholder comes from getAvatarPlaceholder(null).
            if (campaignShare.author != null && !TextUtils.isEmpty(campaignShare.author.getPictureUrl())) {
                sharedByImageUrl = campaignShare.author.getPictureUrl();
                id = campaignShare.author.id;

            } else {
                sharedByImageUrl = campaignShare.actorImage;
                id = null;

            }

            // Runs on every bind, even when the URL is null; Glide then shows the error drawable,
            // which is the same avatar placeholder.
            ImageLoader
                    .with(activity)
                    .load(sharedByImageUrl)
                    .placeholder(DialogUtils.getAvatarPlaceholder(id))
                    .error(DialogUtils.getAvatarPlaceholder(id))
                    .override(100)
                    .skipMemoryCache(true)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(holder.ivAuthorImage);

            // The name falls back from the author's short name to actorName to empty text, so a
            // recycled holder never keeps a previous share's name.
            if (campaignShare.author != null && !TextUtils.isEmpty(campaignShare.author.get_short_name)) {
                holder.tvAuthorName.setText(campaignShare.author.get_short_name);
            } else if (!TextUtils.isEmpty(campaignShare.actorName)) {
                holder.tvAuthorName.setText(campaignShare.actorName);
            } else {
                holder.tvAuthorName.setText("");
            }

            if (!TextUtils.isEmpty(campaignShare.contentText)) {
                holder.tvShareText.setVisibility(View.VISIBLE);
                AppUtils.setContentText(holder.tvShareText, campaignShare.contentText);
            } else {
                holder.tvShareText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public ShareViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_campaign_shares_grid, viewGroup, false);
        ShareViewHolders rcv = new ShareViewHolders(layoutView);

        return rcv;
    }

    public class ShareViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_shared_image)
        ImageView ivSharedImage;

        @BindView(R.id.iv_author_image)
        ImageView ivAuthorImage;

        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;

        @BindView(R.id.tv_share_text)
        TextView tvShareText;

        @BindView(R.id.fl_root_container)
        FrameLayout flRootContainer;

        @BindView(R.id.rl_empty_image_container)
        RelativeLayout addMyPhotoContainer;

        @BindView(R.id.ll_share_content)
        LinearLayout shareContainer;

        public ShareViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // The listener casts activity to BaseActivity, so tapping the header throws
            // ClassCastException if the adapter was built with another Activity type.
            addMyPhotoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) activity).openImagePicker("", takePhotoRequestCode, null, null, true, false);
                }
            });
        }

        @Override
        public void onClick(View view) {
        }
    }

}
