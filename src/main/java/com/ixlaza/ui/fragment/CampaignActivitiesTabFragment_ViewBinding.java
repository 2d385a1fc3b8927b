/*
 * Binds CampaignActivitiesTabFragment's seven view fields from source and routes clicks on the
 * take-survey button to takeSurveyClicked. The button view is also kept here, so unbind can detach
 * its listener as well as null the fragment's fields. A lookup fails if an id is missing from the
 * layout or a view has another type.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignActivitiesTabFragment_ViewBinding implements Unbinder {
  private CampaignActivitiesTabFragment target;

  /**
   * Held only so unbind can clear the button's click listener.
   */
  private View takeSurveyView;

  public CampaignActivitiesTabFragment_ViewBinding(final CampaignActivitiesTabFragment target,
      View source) {
    this.target = target;

    View view;
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.nsvRootScroll = Utils.findRequiredViewAsType(source, R.id.nsv_root_scroll, "field 'nsvRootScroll'", NestedScrollView.class);
    target.badgesWithActivities = Utils.findRequiredViewAsType(source, R.id.rv_badges_with_activities, "field 'badgesWithActivities'", RecyclerView.class);
    target.llTakeSurveyContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_survey_container, "field 'llTakeSurveyContainer'", LinearLayout.class);
    target.tvTakeSurveyDescription = Utils.findRequiredViewAsType(source, R.id.tv_take_survey_decription, "field 'tvTakeSurveyDescription'", TextView.class);
    // One lookup serves both the bTakeSurvey field and the click listener.
    view = Utils.findRequiredView(source, R.id.b_take_the_survey, "field 'bTakeSurvey' and method 'takeSurveyClicked'");
    target.bTakeSurvey = Utils.castView(view, R.id.b_take_the_survey, "field 'bTakeSurvey'", Button.class);
    takeSurveyView = view;
    // The debouncing listener collapses rapid repeat taps into one call to takeSurveyClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeSurveyClicked();
      }
    });
    target.llSurveyCompleted = Utils.findRequiredViewAsType(source, R.id.ll_survey_completed, "field 'llSurveyCompleted'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment calls this from onDestroyView; a second call on the same binding throws here.
    CampaignActivitiesTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.nsvRootScroll = null;
    target.badgesWithActivities = null;
    target.llTakeSurveyContainer = null;
    target.tvTakeSurveyDescription = null;
    target.bTakeSurvey = null;
    target.llSurveyCompleted = null;

    // The listener captures target, so clearing it means the button no longer reaches the
    // fragment.
    takeSurveyView.setOnClickListener(null);
    takeSurveyView = null;
  }
}
