/*
 * Shows campaign badges in a RecyclerView, each row holding required, bonus and completed activity
 * lists. In coop mode every badge is its own row with a clickable header that collapses or expands
 * its lists. Otherwise all badges' lists are merged into one item shown without a header. The
 * constructor tallies, per item, how many activities count as required and how many as bonus.
 * `onBindViewHolder` and `setupBadgeHeaderActivityCounts` subtract the activities still listed
 * from those tallies to get completed counts. Each bind creates a fresh
 * `CampaignActivitiesAdapter` for every non-empty list.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BadgesWithActivitiesAdapter extends RecyclerView.Adapter<BadgesWithActivitiesAdapter.BulletListViewHolder>{
    /**
     * Used as the context for nested layout managers, image loading, string lookups and the nested
     * activity adapters.
     */
    private BaseActivity baseActivity;
    /**
     * In coop mode this is the caller's own list. Otherwise the field keeps this new list and
     * holds exactly one merged item.
     */
    private List<BadgeListItem> badgeListItems = new ArrayList<>();
    /**
     * Fixed at construction. It decides both whether badges are merged and whether rows get a
     * collapsible header.
     */
    private boolean coopCampaign = false;

    public BadgesWithActivitiesAdapter(BaseActivity baseActivity, List<BadgeListItem> badgeListItems, boolean coopCampaign) {
        this.baseActivity = baseActivity;
        this.coopCampaign = coopCampaign;
        // The caller's list is kept as is, so the counters tallied below are added onto the
        // caller's own `BadgeListItem` objects.
        if (coopCampaign) {
            this.badgeListItems = badgeListItems;
        } else {
            // Only the three activity lists are copied into the merged item; nothing else from the
            // source badges is. For example, badges with 3 and 2 required activities give one item
            // with 5.
            BadgeListItem sumBadgeListItem = new BadgeListItem();
            for (BadgeListItem badgeListItem:badgeListItems) {
                sumBadgeListItem.requiredActivities.addAll(badgeListItem.requiredActivities);
                sumBadgeListItem.completedActivities.addAll(badgeListItem.completedActivities);
                sumBadgeListItem.bonusActivities.addAll(badgeListItem.bonusActivities);
            }
            this.badgeListItems.add(sumBadgeListItem);
        }

        // The tally adds to whatever the two counters already hold on each item.
        for (BadgeListItem item :this.badgeListItems) {
            // adding up the completed activites to the count

            ArrayList<BadgeActivity> combined = new ArrayList<>();
            combined.addAll(item.requiredActivities);
            combined.addAll(item.bonusActivities);
            combined.addAll(item.completedActivities);

            for (BadgeActivity activity : combined) {
                // An activity counts as bonus if the whole badge is a bonus badge, the activity is
                // not required, or it has no points; otherwise it counts as required. The null
                // check must come before `== 0`, because that comparison unboxes `points`.
                // Example: a non-bonus badge with two required 10-point activities, one optional
                // activity and one completed required 5-point activity adds 3 to required and 1 to
                // bonus.
                if (item.isBonusBadge() || !activity.required || activity.points == null || activity.points == 0) {
                    item.totalBonusCountWithCompleteds++;
                } else {
                    item.totalRequiredCountWithCompleteds++;
                }
            }
        }
    }

    /**
     * Non-static inner class, so it reads the adapter's `baseActivity`, `coopCampaign` and
     * `badgeListItems` directly.
     */
    public class BulletListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_badge_image)
        ImageView ivBadgeImage;
        @BindView(R.id.tv_badge_name)
        TextView tvBadgeName;
        @BindView(R.id.tv_badge_completed_count)
        TextView tvBadgeCompletedCount;
        @BindView(R.id.tv_badge_count_divider_char)
        TextView tvBadgeCountDividerChar;
        @BindView(R.id.tv_badge_total_count)
        TextView tvBadgeTotalCount;
        @BindView(R.id.tv_badge_completed_text)
        TextView tvBadgeCompletedText;
        @BindView(R.id.ll_badge_complete_count_container)
        LinearLayout llBadgeCompleteCountContainer;
        @BindView(R.id.iv_expand_arrow)
        ImageView ivExpandArrow;
        @BindView(R.id.ll_badge_header)
        LinearLayout llBadgeHeader;
        @BindView(R.id.tv_completed_required_count)
        TextView tvCompletedRequiredCount;
        @BindView(R.id.tv_total_required_count)
        TextView tvTotalRequiredCount;
        @BindView(R.id.ll_completed_required_count_container)
        LinearLayout llCompletedRequiredCountContainer;
        @BindView(R.id.fl_title_requireds)
        FrameLayout flTitleRequireds;
        @BindView(R.id.rv_required_activities)
        RecyclerView rvRequiredActivities;
        @BindView(R.id.tv_completed_bonus_count)
        TextView tvCompletedBonusCount;
        @BindView(R.id.tv_total_bonus_count)
        TextView tvTotalBonusCount;
        @BindView(R.id.ll_completed_bonus_count_container)
        LinearLayout llCompletedBonusCountContainer;
        @BindView(R.id.fl_title_bonus)
        FrameLayout flTitleBonus;
        @BindView(R.id.rv_bonus_activities)
        RecyclerView rvBonusActivities;
        @BindView(R.id.tv_title_completed)
        TextView tvTitleCompleted;
        @BindView(R.id.rv_completed_activities)
        RecyclerView rvCompletedActivities;
        @BindView(R.id.ll_activity_container)
        LinearLayout llActivityContainer;
        @BindView(R.id.v_seperator)
        View vSeperator;

        /**
         * Binding must happen first, since the next lines call methods on the bound RecyclerViews.
         */
        public BulletListViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);

            // Each nested list gets a vertical linear layout with fixed size. Nested scrolling is
            // off so the outer list carries the scroll and the inner lists don't scroll on their
            // own.
            rvRequiredActivities.setLayoutManager(new LinearLayoutManager(baseActivity));
            rvRequiredActivities.setHasFixedSize(true);
            rvRequiredActivities.setNestedScrollingEnabled(false);

            rvBonusActivities.setLayoutManager(new LinearLayoutManager(baseActivity));
            rvBonusActivities.setHasFixedSize(true);
            rvBonusActivities.setNestedScrollingEnabled(false);

            rvCompletedActivities.setLayoutManager(new LinearLayoutManager(baseActivity));
            rvCompletedActivities.setHasFixedSize(true);
            rvCompletedActivities.setNestedScrollingEnabled(false);

            // With several coop badges, rows start collapsed (arrow at 90); otherwise they start
            // expanded. onBindViewHolder resets this in coop mode, so a reused holder starts
            // from the same state for each badge.
            if (coopCampaign && badgeListItems.size()>1) {
                llActivityContainer.setVisibility(View.GONE);
                ivExpandArrow.setRotation(90);
            } else {
                llActivityContainer.setVisibility(View.VISIBLE);
                ivExpandArrow.setRotation(-90);
            }
        }
    }

    @Override
    public BulletListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with `attachToRoot` false because RecyclerView attaches the row itself; the
        // parent only provides layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badges_with_activites, parent, false);
        BulletListViewHolder bulletListViewHolder = new BulletListViewHolder(view);
        return bulletListViewHolder;
    }

    @Override
    public void onBindViewHolder(final BulletListViewHolder holder, int position) {
        // The position indexes `badgeListItems`. In non-coop mode the only position is 0, the
        // merged item.
        final BadgeListItem badgeListItem = badgeListItems.get(position);

        List<BadgeActivity> requiredActivities = badgeListItem.requiredActivities;
        final List<BadgeActivity> bonusActivities = badgeListItem.bonusActivities;
        List<BadgeActivity> completedActivities = badgeListItem.completedActivities;

        if (coopCampaign) {
            holder.llBadgeHeader.setVisibility(View.VISIBLE);
            holder.tvBadgeName.setText(badgeListItem.name);
            // The badge picture loads at high priority and is center-cropped, then cut to a
            // circle.
            ImageLoader.with(baseActivity)
                    .load(badgeListItem.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(holder.ivBadgeImage);

            // A new listener replaces the one from any earlier bind of this holder and captures
            // the current item. Collapsing hides the lists, turns the arrow to 90, shows the
            // summary and refreshes its counts. Expanding does the reverse and hides the summary.
            holder.llBadgeHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.llActivityContainer.getVisibility() == View.VISIBLE) {
                        holder.llActivityContainer.setVisibility(View.GONE);
                        holder.ivExpandArrow.setRotation(90);
                        holder.llBadgeCompleteCountContainer.setVisibility(View.VISIBLE);
                        setupBadgeHeaderActivityCounts(badgeListItem, holder);
                    } else {
                        holder.llActivityContainer.setVisibility(View.VISIBLE);
                        holder.llBadgeCompleteCountContainer.setVisibility(View.GONE);
                        holder.ivExpandArrow.setRotation(-90);
                    }
                }
            });

            // The summary counts are filled on every bind, even though the container showing them
            // is visible only when collapsed.
            setupBadgeHeaderActivityCounts(badgeListItem, holder);
            // Rows start collapsed when there are several badges: with 3 badges every row starts
            // collapsed, with 1 it starts expanded. Setting this on each bind undoes any toggle a
            // reused holder kept from its previous badge.
            boolean collapsed = badgeListItems.size() > 1;
            holder.llActivityContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);
            holder.ivExpandArrow.setRotation(collapsed ? 90 : -90);
            holder.llBadgeCompleteCountContainer.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            holder.vSeperator.setVisibility(View.VISIBLE);
        } else {
            // The merged item has no header or separator, and its lists are always shown.
            holder.llBadgeHeader.setVisibility(View.GONE);
            holder.vSeperator.setVisibility(View.GONE);
            holder.llActivityContainer.setVisibility(View.VISIBLE);
        }

        // Completed equals the tallied total minus the activities still listed. With a required
        // total of 5 and 2 required activities listed, the row shows 3 completed of 5.
        holder.tvCompletedRequiredCount.setText(String.valueOf(badgeListItem.totalRequiredCountWithCompleteds - requiredActivities.size()));
        holder.tvCompletedBonusCount.setText(String.valueOf(badgeListItem.totalBonusCountWithCompleteds -bonusActivities.size()));
        holder.tvTotalRequiredCount.setText(String.valueOf(badgeListItem.totalRequiredCountWithCompleteds));
        holder.tvTotalBonusCount.setText(String.valueOf(badgeListItem.totalBonusCountWithCompleteds));

        // Each section is shown only when its list is non-empty. Sorting works in place on the
        // item's own list, using `BadgeActivity`'s natural order.
        if (requiredActivities.size() > 0) {
            Collections.sort(requiredActivities);
            holder.flTitleRequireds.setVisibility(View.VISIBLE);
            holder.rvRequiredActivities.setVisibility(View.VISIBLE);
            CampaignActivitiesAdapter rvFeedbackAdapter = new CampaignActivitiesAdapter(baseActivity, requiredActivities);
            holder.rvRequiredActivities.setAdapter(rvFeedbackAdapter);
        } else {
            holder.flTitleRequireds.setVisibility(View.GONE);
            holder.rvRequiredActivities.setVisibility(View.GONE);
        }

        if (bonusActivities.size() > 0) {
            Collections.sort(bonusActivities);
            holder.flTitleBonus.setVisibility(View.VISIBLE);
            holder.rvBonusActivities.setVisibility(View.VISIBLE);
            CampaignActivitiesAdapter rvFeedbackAdapter = new CampaignActivitiesAdapter(baseActivity, bonusActivities);
            holder.rvBonusActivities.setAdapter(rvFeedbackAdapter);
        } else {
            holder.flTitleBonus.setVisibility(View.GONE);
            holder.rvBonusActivities.setVisibility(View.GONE);
        }

        // Unlike the other two lists, this one is checked for null before use.
        if (completedActivities != null && completedActivities.size() > 0) {
            Collections.sort(completedActivities);
            holder.tvTitleCompleted.setVisibility(View.VISIBLE);
            holder.rvCompletedActivities.setVisibility(View.VISIBLE);
            CampaignActivitiesAdapter rvFeedbackAdapter = new CampaignActivitiesAdapter(baseActivity, completedActivities);
            holder.rvCompletedActivities.setAdapter(rvFeedbackAdapter);
        } else {
            holder.tvTitleCompleted.setVisibility(View.GONE);
            holder.rvCompletedActivities.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header summary shown while a coop row is collapsed. If no required or bonus
     * activities remain, only the completed caption shows, with the divider, total and text
     * hidden. Otherwise required counts are shown when any required activity remains, and bonus
     * counts when none does. Example: 0 required left, 2 bonus left and a bonus total of 4 shows
     * 2, the total 4 and the bonus text.
     */
    private void setupBadgeHeaderActivityCounts(BadgeListItem badgeListItem, BulletListViewHolder holder) {
        if (badgeListItem.requiredActivities.size() == 0 && badgeListItem.bonusActivities.size() == 0) {
            holder.tvBadgeCountDividerChar.setVisibility(View.GONE);
            holder.tvBadgeTotalCount.setVisibility(View.GONE);
            holder.tvBadgeCompletedText.setVisibility(View.GONE);
            holder.tvBadgeCompletedCount.setText(baseActivity.getString(R.string.completed_cap));
        } else {
            holder.tvBadgeCountDividerChar.setVisibility(View.VISIBLE);
            holder.tvBadgeTotalCount.setVisibility(View.VISIBLE);
            holder.tvBadgeCompletedText.setVisibility(View.VISIBLE);

            if (badgeListItem.requiredActivities.size() > 0) {
                holder.tvBadgeCompletedCount.setText(String.valueOf(badgeListItem.totalRequiredCountWithCompleteds - badgeListItem.requiredActivities.size()));
                holder.tvBadgeTotalCount.setText(String.valueOf(badgeListItem.totalRequiredCountWithCompleteds));
                holder.tvBadgeCompletedText.setText(R.string.x_required_activities_completed);
            } else {
                holder.tvBadgeCompletedCount.setText(String.valueOf(badgeListItem.totalBonusCountWithCompleteds - badgeListItem.bonusActivities.size()));
                holder.tvBadgeTotalCount.setText(String.valueOf(badgeListItem.totalBonusCountWithCompleteds));
                holder.tvBadgeCompletedText.setText(R.string.x_bonus_activities_completed);
            }
        }
    }

    @Override
    public int getItemCount() {
        // In non-coop mode this is always 1.
        return badgeListItems.size();
    }
}
