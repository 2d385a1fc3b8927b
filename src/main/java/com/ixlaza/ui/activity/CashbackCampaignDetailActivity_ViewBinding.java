/*
 * Binds CashbackCampaignDetailActivity's view fields and click handlers to its inflated layout
 * through ButterKnife's helper calls, and undoes that binding in unbind. The constructor looks up
 * each required view under a root view and stores it in the activity's field. For the five
 * tappable views it also attaches a debounced listener that forwards to an activity method. Those
 * five views are kept in this object's own fields because unbind needs them to detach the
 * listeners after it has nulled the activity's fields. The binding is single-use: unbind clears
 * the target, and a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;

public class CashbackCampaignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private CashbackCampaignDetailActivity target;

  /**
   * Views kept only so unbind can remove their click listeners; each is assigned once in the
   * constructor.
   */
  private View view7f0a0493;

  private View view7f0a04e0;

  private View view7f0a00bf;

  private View view7f0a0144;

  private View view7f0a0ada;

  public CashbackCampaignDetailActivity_ViewBinding(CashbackCampaignDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // content and setContentView must already have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CashbackCampaignDetailActivity_ViewBinding(final CashbackCampaignDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source, and the typed variant also throws when the view is of another class, so a layout
    // mismatch fails here instead of later.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.htab_maincontent, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.campaignImg = Utils.findRequiredViewAsType(source, R.id.campaignPic, "field 'campaignImg'", ImageView.class);
    target.tvCampaignName = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'tvCampaignName'", TextView.class);
    target.campaignDescription = Utils.findRequiredViewAsType(source, R.id.wv_campaign_description, "field 'campaignDescription'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.htab_toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.htab_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.htab_tabs, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.htab_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayoutCustom.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // ivBack is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and the same View keeps the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButtonClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0493 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // calls onBackButtonClicked once; the listener refers to target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'ivInfo' and method 'onInfoButtonClicked'");
    target.ivInfo = Utils.castView(view, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    view7f0a04e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoButtonClicked();
      }
    });
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    // Bound without a type check, as a plain View.
    target.vSeperator = Utils.findRequiredView(source, R.id.v_seperator, "field 'vSeperator'");
    target.flBottomActionContainer = Utils.findRequiredViewAsType(source, R.id.fl_bottom_action_container, "field 'flBottomActionContainer'", FrameLayout.class);
    target.llHeaderContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_content_container, "field 'llHeaderContentContainer'", LinearLayout.class);
    target.nsvDigitalCampaignOptInOut = Utils.findRequiredViewAsType(source, R.id.nsv_digital_campaign_opt_in_out, "field 'nsvDigitalCampaignOptInOut'", NestedScrollView.class);
    target.rvOptInPrizes = Utils.findRequiredViewAsType(source, R.id.rv_optin_prizes, "field 'rvOptInPrizes'", RecyclerView.class);
    target.rvOptInActivities = Utils.findRequiredViewAsType(source, R.id.rv_optin_activities, "field 'rvOptInActivities'", RecyclerView.class);
    target.flDigitalCampainActionContainer = Utils.findRequiredViewAsType(source, R.id.fl_digital_campaign_action_container, "field 'flDigitalCampainActionContainer'", FrameLayout.class);
    target.llDigitalPrizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_digital_prize_container, "field 'llDigitalPrizeContainer'", LinearLayout.class);
    // The three action views below only trigger methods and have no activity field, so the
    // reference stored here is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.b_bottom_action, "method 'onBottomActionClicked'");
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_opt_in, "method 'onOptInClicked'");
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opt_out, "method 'onOptOutClicked'");
    view7f0a0ada = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptOutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CashbackCampaignDetailActivity target = this.target;
    // target is nulled right after this check, so any repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no view references once the binding ends.
    target.coordinatorLayout = null;
    target.campaignImg = null;
    target.tvCampaignName = null;
    target.campaignDescription = null;
    target.remainingTime = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.swipeRefreshLayout = null;
    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.ivInfo = null;
    target.ivCircle = null;
    target.vSeperator = null;
    target.flBottomActionContainer = null;
    target.llHeaderContentContainer = null;
    target.nsvDigitalCampaignOptInOut = null;
    target.rvOptInPrizes = null;
    target.rvOptInActivities = null;
    target.flDigitalCampainActionContainer = null;
    target.llDigitalPrizeContainer = null;

    // Each listener is removed before its field is cleared, because the view would otherwise keep
    // a listener that still refers to the activity.
    view7f0a0493.setOnClickListener(null);
    view7f0a0493 = null;
    view7f0a04e0.setOnClickListener(null);
    view7f0a04e0 = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
    view7f0a0ada.setOnClickListener(null);
    view7f0a0ada = null;
  }
}
