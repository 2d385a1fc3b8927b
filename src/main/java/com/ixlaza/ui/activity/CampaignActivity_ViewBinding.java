/*
 * Wires the campaign screen's views and click handlers into a CampaignActivity, then later removes
 * that wiring. The constructor finds each view by id under a root view and assigns it to a field
 * of the activity. For five views it also keeps its own reference and attaches a debounced click
 * listener that calls one activity method. unbind clears the activity fields and then those
 * listeners. It must follow the constructor and may succeed only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.ui.view.WrapContentViewPager;

public class CampaignActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by the first unbind, which is how a second call is
   * detected.
   */
  private CampaignActivity target;

  /**
   * This and the next four fields hold the clickable views so unbind can detach their listeners.
   * One of them, the close-welcome view, has no activity field at all.
   */
  private View view7f09052b;

  private View view7f0900af;

  private View view7f0900bc;

  private View view7f0900c5;

  private View view7f0903d8;

  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not the expected class, makes ButterKnife throw
   * IllegalStateException with the quoted description in its message. Fields assigned before the
   * failing line stay set.
   */
  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both a field and a click target.
    View view;
    target.campaignDescription = Utils.findRequiredViewAsType(source, R.id.wv_campaign_description, "field 'campaignDescription'", WebView.class);
    // Found once and used twice: cast into trackItButton and kept in view7f09052b for the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_track_it_container, "field 'trackItButton' and method 'trackItClicked'");
    target.trackItButton = Utils.castView(view, R.id.ll_track_it_container, "field 'trackItButton'", LinearLayout.class);
    view7f09052b = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable it posts has
    // run, so a quick double tap calls trackItClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackItClicked();
      }
    });
    target.welcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_welcome_title, "field 'welcomeTitle'", TextView.class);
    // Same pattern: the one lookup fills gotItContinueButton and carries the listener that calls
    // gotItButtonClicked.
    view = Utils.findRequiredView(source, R.id.b_got_it, "field 'gotItContinueButton' and method 'gotItButtonClicked'");
    target.gotItContinueButton = Utils.castView(view, R.id.b_got_it, "field 'gotItContinueButton'", Button.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotItButtonClicked();
      }
    });
    target.expirationContainer = Utils.findRequiredViewAsType(source, R.id.ll_expiration_container, "field 'expirationContainer'", LinearLayout.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
    target.participantThumbsContainer = Utils.findRequiredViewAsType(source, R.id.rv_participants_thumbs, "field 'participantThumbsContainer'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", WrapContentViewPager.class);
    target.preCheckinContainer = Utils.findRequiredViewAsType(source, R.id.ll_precheckin_container, "field 'preCheckinContainer'", LinearLayout.class);
    target.afterCheckinContainer = Utils.findRequiredViewAsType(source, R.id.ll_after_checkin_container, "field 'afterCheckinContainer'", LinearLayout.class);
    target.welcomeContainer = Utils.findRequiredViewAsType(source, R.id.fl_welcome_container, "field 'welcomeContainer'", FrameLayout.class);
    target.badgesRecycler = Utils.findRequiredViewAsType(source, R.id.rv_badges, "field 'badgesRecycler'", RecyclerView.class);
    target.voxboxBadgeRecycler = Utils.findRequiredViewAsType(source, R.id.rv_voxbox_badge, "field 'voxboxBadgeRecycler'", RecyclerView.class);
    // The field and handler names differ from the id: the b_received_voxbox view is stored as
    // doCheckinButton and runs checkInVoxbox.
    view = Utils.findRequiredView(source, R.id.b_received_voxbox, "field 'doCheckinButton' and method 'checkInVoxbox'");
    target.doCheckinButton = Utils.castView(view, R.id.b_received_voxbox, "field 'doCheckinButton'", Button.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkInVoxbox();
      }
    });
    target.trackItText = Utils.findRequiredViewAsType(source, R.id.tv_track_it, "field 'trackItText'", TextView.class);
    target.flDisclaimer = Utils.findRequiredViewAsType(source, R.id.fl_disclaimer, "field 'flDisclaimer'", FrameLayout.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.llTakeSurveyContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_survey_container, "field 'llTakeSurveyContainer'", LinearLayout.class);
    target.tvTakeSurveyDescription = Utils.findRequiredViewAsType(source, R.id.tv_take_survey_decription, "field 'tvTakeSurveyDescription'", TextView.class);
    // The survey button follows the same field-plus-listener pattern, calling takeSurveyClicked.
    view = Utils.findRequiredView(source, R.id.b_take_the_survey, "field 'bTakeSurvey' and method 'takeSurveyClicked'");
    target.bTakeSurvey = Utils.castView(view, R.id.b_take_the_survey, "field 'bTakeSurvey'", Button.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeSurveyClicked();
      }
    });
    target.llSurveyCompleted = Utils.findRequiredViewAsType(source, R.id.ll_survey_completed, "field 'llSurveyCompleted'", LinearLayout.class);
    target.svRootScroll = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll, "field 'svRootScroll'", NestedScrollView.class);
    target.llRootLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_linear_layout, "field 'llRootLinearLayout'", LinearLayout.class);
    // Click-only binding: no activity field receives this view, so view7f0903d8 is the only handle
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.iv_close_welcome_popup, "method 'closeWelcomePopup'");
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWelcomePopup();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a repeated call hits the
    // null check and throws.
    CampaignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no references to the bound views, so any later use of
    // these fields sees null.
    target.campaignDescription = null;
    target.trackItButton = null;
    target.welcomeTitle = null;
    target.gotItContinueButton = null;
    target.expirationContainer = null;
    target.remainingTime = null;
    target.participantThumbsContainer = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.preCheckinContainer = null;
    target.afterCheckinContainer = null;
    target.welcomeContainer = null;
    target.badgesRecycler = null;
    target.voxboxBadgeRecycler = null;
    target.doCheckinButton = null;
    target.trackItText = null;
    target.flDisclaimer = null;
    target.tvDisclaimer = null;
    target.llTakeSurveyContainer = null;
    target.tvTakeSurveyDescription = null;
    target.bTakeSurvey = null;
    target.llSurveyCompleted = null;
    target.svRootScroll = null;
    target.llRootLinearLayout = null;

    // Listeners are detached so that a click arriving after unbind cannot call into an activity
    // whose view fields are now null.
    view7f09052b.setOnClickListener(null);
    view7f09052b = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
  }
}
