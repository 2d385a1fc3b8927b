/*
 * Shows campaign badges in a RecyclerView grid, sizing every badge circle from the item count and
 * the screen width. setData, addData and addItem change the list and then recompute the shared
 * itemWidth before refreshing all rows, so each bind sizes cells from the latest count. A bind
 * draws either a coming-soon placeholder or the badge image, lock state, circle colour and
 * progress, and stores the row position in the holder. A row click reads that position to show the
 * first status-filter message for an unavailable badge or, for a published one, to report it to
 * the BadgeClickListener.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.view.CircleProgressImageView;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignBadgesGridAdapter extends RecyclerView.Adapter<CampaignBadgesGridAdapter.CampaignBadgeViewHolders> {

    /**
     * The cast requires the context to be a BaseActivity; it supplies resources, image loading and
     * showError.
     */
    private BaseActivity activity;
    private final BadgeClickListener listener;
    private List<CampaignBadge> itemList = new ArrayList<>();
    private int itemWidth;
    private final int screenWidth;

    public CampaignBadgesGridAdapter(Context context, BadgeClickListener listener) {
        this.activity = (BaseActivity) context;
        this.listener = listener;
        this.screenWidth = AppUtils.getScreenWidth(context);
    }

    /**
     * One width for all cells, from the item count: 1 gives 200dp, 2 or 4 give half the screen
     * minus 20dp, and any other count gives a third minus 10dp. On a 1080px screen where
     * dpToPx(20) is 60, two items get 1080 / 2 - 60 = 480px each. The full refresh lets existing
     * cells take the new width.
     */
    private void calculateItemHeightAndRefresh() {
        if (itemList.size() == 1) {
            itemWidth = AppUtils.dpToPx(200);
        } else if (itemList.size() == 2 || itemList.size() == 4) {
            itemWidth = screenWidth / 2 - AppUtils.dpToPx(20);
        } else {
            itemWidth = screenWidth / 3 - AppUtils.dpToPx(10);
        }

        notifyDataSetChanged();
    }

    public void addData(List<CampaignBadge> badges) {
        itemList.addAll(badges);
        calculateItemHeightAndRefresh();
    }

    public void addItem(CampaignBadge item) {
        itemList.add(item);
        calculateItemHeightAndRefresh();
    }

    /**
     * Leaves itemWidth as it was; the next add or setData recomputes it.
     */
    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Keeps the caller's list itself, so later addData or addItem calls add into it.
     */
    public void setData(List<CampaignBadge> badges) {
        this.itemList = badges;
        calculateItemHeightAndRefresh();
    }

    @Override
    public void onBindViewHolder(CampaignBadgeViewHolders holder, int position) {
        CampaignBadge item = itemList.get(position);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        holder.circleProgressView.setLayoutParams(params);
        holder.circleProgressView.setOuterBackgroundColor(activity.getResources().getColor(R.color.almost_white));
        // Reset on each bind because a recycled holder may still carry the 19dp size used for a
        // single-item grid.
        holder.badgeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleSize);

        if (item.coming_soon) {
            holder.circleProgressView.getBackgroundImageView().setImageResource(R.drawable.ic_kitty_coming_soon);
            holder.circleProgressView.hideLockState();
            holder.badgeTitleView.setText(R.string.coming_soon);
        } else {
            if (!TextUtils.isEmpty(item.image)) {
                ImageLoader
                        .with(activity)
                        .load(item.image)
                        .override(500)
                        .priority(Priority.IMMEDIATE)
                        .into(holder.circleProgressView.getBackgroundImageView());
            }

            holder.circleProgressView.setLockState(!item.isUnlocked(), null, item.isBonusBadge());

            if (item.isBonusBadge()) {
                holder.circleProgressView.setValueCircleColor(activity.getResources().getColor(R.color.insta_purple));
            } else {
                holder.circleProgressView.setValueCircleColor(activity.getResources().getColor(R.color.progress_circle_load_gray));
            }

            // Percentage of the badge's points the user has, truncated: 30 of 120 gives 0.25 * 100
            // = 25. With a zero badge total the float division gives infinity or NaN, which the
            // int cast turns into Integer.MAX_VALUE or 0.
            holder.circleProgressView.setProgressValue((int) (((float) item.getBadgeUser().points / item.getPoints()) * 100f));

            holder.badgeTitleView.setText(item.name);

            if (itemList.size() == 1) {
                holder.badgeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
        }

        // Same test onClick uses: an unavailable badge with at least one status filter passes
        // false, and every other case passes true.
        if (item.is_available != null && !item.is_available && item.badge_status_filters != null && item.badge_status_filters.size() > 0) {
            holder.circleProgressView.setInactiveVisibility(false);
        } else {
            holder.circleProgressView.setInactiveVisibility(true);
        }

        holder.position = position;

        if (position == 0) {
            holder.setupBadgeTooltip(holder.rootContainer);
        }
    }

    @Override
    public CampaignBadgeViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_badge, null);

        CampaignBadgeViewHolders rcv = new CampaignBadgeViewHolders(layoutView);
        return rcv;
    }

    public interface BadgeClickListener {
        void onBadgeClicked(CampaignBadge item);
    }

    public class CampaignBadgeViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rl_root_container)
        public RelativeLayout rootContainer;

        @BindView(R.id.cp_top_circle)
        CircleProgressImageView circleProgressView;

        @BindView(R.id.tv_badge_title)
        TextView badgeTitleView;

        private int position;

        private Tooltip.TooltipView badgeTooltipView;

        private final float defaultTitleSize;

        /**
         * Read once in pixels, before any bind changes it, so onBindViewHolder can restore it with
         * COMPLEX_UNIT_PX.
         */
        public CampaignBadgeViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTitleSize = badgeTitleView.getTextSize();
            itemView.setOnClickListener(this);
        }

        private void setupBadgeTooltip(View targetView) {
        }

        /**
         * position is the one stored at the last bind. An unavailable badge with status filters
         * shows the first filter's text and stops; otherwise only a badge with a non-empty
         * published value reaches the listener, after which every row is rebound.
         */
        @Override
        public void onClick(View view) {
            if (badgeTooltipView != null) {
                badgeTooltipView.hide();
                TooltipStateHelper.campaignBadgeDone(activity);
            }

            CampaignBadge item = itemList.get(position);
            if (item.is_available != null && !item.is_available && item.badge_status_filters != null && item.badge_status_filters.size() > 0) {
                activity.showError(item.badge_status_filters.get(0).status_text, false, null);
                return;
            }

            if (!TextUtils.isEmpty(item.published)) {
                listener.onBadgeClicked(item);
                notifyDataSetChanged();
            }
        }
    }
}
