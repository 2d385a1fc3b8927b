/*
 * Binds the view fields of the badge row holder to the views in its inflated row, and clears them
 * again. The constructor looks up each view in `source` by resource id and stores it on the target
 * holder. `findRequiredViewAsType` throws if a view is missing or has the wrong type, and the
 * quoted field name goes into that failure message. `unbind` only makes sense after construction
 * and works once: a second call finds `target` already null and throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BadgesWithActivitiesAdapter$BulletListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. It is set in the constructor and set to null by
   * `unbind`, and null is how a repeat `unbind` is detected.
   */
  private BadgesWithActivitiesAdapter.BulletListViewHolder target;

  public BadgesWithActivitiesAdapter$BulletListViewHolder_ViewBinding(
      BadgesWithActivitiesAdapter.BulletListViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing or wrongly typed view throws out of the
    // constructor, so the fields after it stay unassigned.
    target.ivBadgeImage = Utils.findRequiredViewAsType(source, R.id.iv_badge_image, "field 'ivBadgeImage'", ImageView.class);
    target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tvBadgeName'", TextView.class);
    target.tvBadgeCompletedCount = Utils.findRequiredViewAsType(source, R.id.tv_badge_completed_count, "field 'tvBadgeCompletedCount'", TextView.class);
    target.tvBadgeCountDividerChar = Utils.findRequiredViewAsType(source, R.id.tv_badge_count_divider_char, "field 'tvBadgeCountDividerChar'", TextView.class);
    target.tvBadgeTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_badge_total_count, "field 'tvBadgeTotalCount'", TextView.class);
    target.tvBadgeCompletedText = Utils.findRequiredViewAsType(source, R.id.tv_badge_completed_text, "field 'tvBadgeCompletedText'", TextView.class);
    target.llBadgeCompleteCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_badge_complete_count_container, "field 'llBadgeCompleteCountContainer'", LinearLayout.class);
    target.ivExpandArrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'ivExpandArrow'", ImageView.class);
    target.llBadgeHeader = Utils.findRequiredViewAsType(source, R.id.ll_badge_header, "field 'llBadgeHeader'", LinearLayout.class);
    target.tvCompletedRequiredCount = Utils.findRequiredViewAsType(source, R.id.tv_completed_required_count, "field 'tvCompletedRequiredCount'", TextView.class);
    target.tvTotalRequiredCount = Utils.findRequiredViewAsType(source, R.id.tv_total_required_count, "field 'tvTotalRequiredCount'", TextView.class);
    target.llCompletedRequiredCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_completed_required_count_container, "field 'llCompletedRequiredCountContainer'", LinearLayout.class);
    target.flTitleRequireds = Utils.findRequiredViewAsType(source, R.id.fl_title_requireds, "field 'flTitleRequireds'", FrameLayout.class);
    // The holder's constructor sets up layout managers on this and the other two nested
    // RecyclerViews right after binding, so all three lookups must succeed.
    target.rvRequiredActivities = Utils.findRequiredViewAsType(source, R.id.rv_required_activities, "field 'rvRequiredActivities'", RecyclerView.class);
    target.tvCompletedBonusCount = Utils.findRequiredViewAsType(source, R.id.tv_completed_bonus_count, "field 'tvCompletedBonusCount'", TextView.class);
    target.tvTotalBonusCount = Utils.findRequiredViewAsType(source, R.id.tv_total_bonus_count, "field 'tvTotalBonusCount'", TextView.class);
    target.llCompletedBonusCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_completed_bonus_count_container, "field 'llCompletedBonusCountContainer'", LinearLayout.class);
    target.flTitleBonus = Utils.findRequiredViewAsType(source, R.id.fl_title_bonus, "field 'flTitleBonus'", FrameLayout.class);
    target.rvBonusActivities = Utils.findRequiredViewAsType(source, R.id.rv_bonus_activities, "field 'rvBonusActivities'", RecyclerView.class);
    target.tvTitleCompleted = Utils.findRequiredViewAsType(source, R.id.tv_title_completed, "field 'tvTitleCompleted'", TextView.class);
    target.rvCompletedActivities = Utils.findRequiredViewAsType(source, R.id.rv_completed_activities, "field 'rvCompletedActivities'", RecyclerView.class);
    target.llActivityContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_container, "field 'llActivityContainer'", LinearLayout.class);
    // `findRequiredView` is used here without a type check because the field is declared as a
    // plain `View`.
    target.vSeperator = Utils.findRequiredView(source, R.id.v_seperator, "field 'vSeperator'");
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled before the clearing starts. Any later call
    // therefore hits the null check and throws "Bindings already cleared."
    BadgesWithActivitiesAdapter.BulletListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null here, dropping the holder's
    // references to the row's views. A field added to the constructor needs a matching line in
    // this list.
    target.ivBadgeImage = null;
    target.tvBadgeName = null;
    target.tvBadgeCompletedCount = null;
    target.tvBadgeCountDividerChar = null;
    target.tvBadgeTotalCount = null;
    target.tvBadgeCompletedText = null;
    target.llBadgeCompleteCountContainer = null;
    target.ivExpandArrow = null;
    target.llBadgeHeader = null;
    target.tvCompletedRequiredCount = null;
    target.tvTotalRequiredCount = null;
    target.llCompletedRequiredCountContainer = null;
    target.flTitleRequireds = null;
    target.rvRequiredActivities = null;
    target.tvCompletedBonusCount = null;
    target.tvTotalBonusCount = null;
    target.llCompletedBonusCountContainer = null;
    target.flTitleBonus = null;
    target.rvBonusActivities = null;
    target.tvTitleCompleted = null;
    target.rvCompletedActivities = null;
    target.llActivityContainer = null;
    target.vSeperator = null;
  }
}
