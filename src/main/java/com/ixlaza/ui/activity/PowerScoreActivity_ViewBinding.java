/*
 * Connects PowerScoreActivity's annotated fields and click handlers to views in its layout, and
 * later undoes that connection. The constructor looks up each view by id and assigns it to the
 * activity. For the three clickable views it also keeps a reference and installs a listener that
 * calls the activity's handler. unbind clears the activity's fields and those listeners, and it
 * can succeed only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PowerScoreActivity_ViewBinding implements Unbinder {
  private PowerScoreActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners. The title and
   * the breakdown label both lead to onPointsBreakdownCLicked.
   */
  private View view7f0a0bfc;

  private View view7f0a0386;

  private View view7f0a0ae8;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set; the
   * activity binds right after setContentView.
   */
  public PowerScoreActivity_ViewBinding(PowerScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the view is missing or has the wrong type, and
   * the quoted description names the field in that message. A layout change that drops one of
   * these ids therefore fails here, during binding.
   */
  public PowerScoreActivity_ViewBinding(final PowerScoreActivity target, View source) {
    this.target = target;

    View view;
    target.tvImpactScore = Utils.findRequiredViewAsType(source, R.id.tv_impact_score, "field 'tvImpactScore'", TextView.class);
    target.pbScore = Utils.findRequiredViewAsType(source, R.id.pb_score, "field 'pbScore'", ProgressBar.class);
    target.ivNextLevel = Utils.findRequiredViewAsType(source, R.id.iv_next_level, "field 'ivNextLevel'", ImageView.class);
    target.tvNextLevelInfo = Utils.findRequiredViewAsType(source, R.id.tv_next_level_info, "field 'tvNextLevelInfo'", TextView.class);
    target.rvMilestones = Utils.findRequiredViewAsType(source, R.id.rv_milestones, "field 'rvMilestones'", RecyclerView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvActivities'", RecyclerView.class);
    target.rlProgressContainer = Utils.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", ViewGroup.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_your_impact_score_title, "field 'tvYourImpactScoreTitle' and method 'onPointsBreakdownCLicked'");
    target.tvYourImpactScoreTitle = Utils.castView(view, R.id.tv_your_impact_score_title, "field 'tvYourImpactScoreTitle'", TextView.class);
    view7f0a0bfc = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so the
    // handler is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointsBreakdownCLicked();
      }
    });
    target.tvImpactScoreSmall = Utils.findRequiredViewAsType(source, R.id.tv_impact_score_small, "field 'tvImpactScoreSmall'", TextView.class);
    target.llSmallScoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_small_score_container, "field 'llSmallScoreContainer'", ViewGroup.class);
    // A click on the learn-more banner goes to onLearnMoreAboutNewScoreClicked.
    view = Utils.findRequiredView(source, R.id.fl_learn_more_about_new_score, "field 'flLearnMoreAboutNewScore' and method 'onLearnMoreAboutNewScoreClicked'");
    target.flLearnMoreAboutNewScore = Utils.castView(view, R.id.fl_learn_more_about_new_score, "field 'flLearnMoreAboutNewScore'", ViewGroup.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreAboutNewScoreClicked();
      }
    });
    target.llMissionsMilestonesHeader = Utils.findRequiredViewAsType(source, R.id.ll_missions_milestones_header, "field 'llMissionsMilestonesHeader'", ViewGroup.class);
    target.flMissionsBreakdownHeader = Utils.findRequiredViewAsType(source, R.id.fl_missions_breakdown_header, "field 'flMissionsBreakdownHeader'", ViewGroup.class);
    target.llOneTimeCompletedContainer = Utils.findRequiredViewAsType(source, R.id.ll_one_time_completed_container, "field 'llOneTimeCompletedContainer'", LinearLayout.class);
    target.rvOneTimeCompleteds = Utils.findRequiredViewAsType(source, R.id.rv_one_time_completeds, "field 'rvOneTimeCompleteds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_points_breakdown, "field 'tvPointsBreakdown' and method 'onPointsBreakdownCLicked'");
    target.tvPointsBreakdown = Utils.castView(view, R.id.tv_points_breakdown, "field 'tvPointsBreakdown'", TextView.class);
    view7f0a0ae8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointsBreakdownCLicked();
      }
    });
  }

  /**
   * A second call finds target null and throws, so each binding can be cleared only once. Clearing
   * the fields and the listeners drops the references between the views and the activity.
   */
  @Override
  public void unbind() {
    PowerScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImpactScore = null;
    target.pbScore = null;
    target.ivNextLevel = null;
    target.tvNextLevelInfo = null;
    target.rvMilestones = null;
    target.rvActivities = null;
    target.rlProgressContainer = null;
    target.nsvRoot = null;
    target.flHeader = null;
    target.tvYourImpactScoreTitle = null;
    target.tvImpactScoreSmall = null;
    target.llSmallScoreContainer = null;
    target.flLearnMoreAboutNewScore = null;
    target.llMissionsMilestonesHeader = null;
    target.flMissionsBreakdownHeader = null;
    target.llOneTimeCompletedContainer = null;
    target.rvOneTimeCompleteds = null;
    target.tvPointsBreakdown = null;

    view7f0a0bfc.setOnClickListener(null);
    view7f0a0bfc = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
    view7f0a0ae8.setOnClickListener(null);
    view7f0a0ae8 = null;
  }
}
