/*
 * Binds the views of a campaign detail screen into fields of a CampaignDetailActivity, attaches
 * click handlers for seven views, and undoes both in unbind. The two-argument constructor does all
 * the lookups under a root view. The one-argument form uses the activity window's decor view as
 * that root. Each view with a handler is also kept in a private View field so unbind can detach
 * its listener later. Every lookup is required, so each ID must already be in the tree under the
 * root when the binding is built. unbind may run only once; a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.R;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;

import com.ixlaza.ui.view.StatusViewScroller;

public class CampaignDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private CampaignDetailActivity target;

    /**
     * Views that carry click listeners. They are held here only so unbind can clear those
     * listeners; the activity never sees these references.
     */
    private View view7f0a04e0;

    private View view7f0a0493;

    private View view7f0a00bf;

    private View view7f0a0144;

    private View view7f0a0ada;

    private View view7f0a0afd;

    private View view7f0a0b63;

    /**
     * Searches the whole window hierarchy from the decor view, so the activity's content must
     * already be inflated into the window.
     */
    public CampaignDetailActivity_ViewBinding(CampaignDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException when an ID is
     * missing or the view is not of the given class. The quoted string names the field or method
     * for that error message.
     */
    public CampaignDetailActivity_ViewBinding(final CampaignDetailActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that gets a listener, whether or not it also
        // fills a field.
        View view;
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.htab_maincontent, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.campaignImg = Utils.findRequiredViewAsType(source,
            R.id.campaignPic, "field 'campaignImg'", ImageView.class);
        target.tvCampaignName = Utils.findRequiredViewAsType(source,
            R.id.tv_campaign_name, "field 'tvCampaignName'", TextView.class);
        target.campaignDescription = Utils.findRequiredViewAsType(source,
            R.id.wv_campaign_description, "field 'campaignDescription'", WebView.class);
        target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source,
            R.id.htab_toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source,
            R.id.htab_viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source,
            R.id.htab_tabs, "field 'tabLayout'", TabLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source,
            R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source,
            R.id.htab_appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
            R.id.srl_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayoutCustom.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source,
            R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // A view with a handler is found untyped first. The same reference is then cast into the
        // activity field, stored for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackButtonClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0a0493 = view;
        // DebouncingOnClickListener uses an enabled flag shared by all such listeners and
        // re-enables it with a posted runnable. A second tap on any bound view before that
        // runnable runs is ignored, so a fast double tap calls onBackButtonClicked once.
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
        target.ivCircle = Utils.findRequiredViewAsType(source,
            R.id.iv_circle, "field 'ivCircle'", ImageView.class);
        target.nsvActivitySubmitSummary = Utils.findRequiredViewAsType(source,
            R.id.nsv_activity_submit_summary, "field 'nsvActivitySubmitSummary'", NestedScrollView.class);
        target.ivPostedActivityPhoto = Utils.findRequiredViewAsType(source,
            R.id.iv_posted_activity_photo, "field 'ivPostedActivityPhoto'", ImageView.class);
        target.lavActivitySuccessAnim = Utils.findRequiredViewAsType(source,
            R.id.lav_activity_success_anim, "field 'lavActivitySuccessAnim'", LottieAnimationView.class);
        // Bound as a plain View with no class check, so any view type at this ID is accepted.
        target.vSeperator = Utils.findRequiredView(source, R.id.v_seperator, "field 'vSeperator'");
        target.flBottomActionContainer = Utils.findRequiredViewAsType(source,
            R.id.fl_bottom_action_container, "field 'flBottomActionContainer'", FrameLayout.class);
        // The bottom action button runs onBottomActionClicked. The frame container bound just
        // above holds no listener of its own.
        view = Utils.findRequiredView(source, R.id.b_bottom_action, "field 'bBottomAction' and method 'onBottomActionClicked'");
        target.bBottomAction = Utils.castView(view, R.id.b_bottom_action, "field 'bBottomAction'", Button.class);
        view7f0a00bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomActionClicked();
            }
        });
        target.tvCompletedActivity = Utils.findRequiredViewAsType(source,
            R.id.tv_completed_activity, "field 'tvCompletedActivity'", TextView.class);
        target.tvRemainingActivity = Utils.findRequiredViewAsType(source,
            R.id.tv_remaining_activity, "field 'tvRemainingActivity'", TextView.class);
        target.tvNextActivityTitle = Utils.findRequiredViewAsType(source,
            R.id.tv_next_activity_title, "field 'tvNextActivityTitle'", TextView.class);
        target.activityStepsView = Utils.findRequiredViewAsType(source,
            R.id.activity_steps_view, "field 'activityStepsView'", StatusViewScroller.class);
        target.rvNextActivity = Utils.findRequiredViewAsType(source,
            R.id.rv_next_activity, "field 'rvNextActivity'", RecyclerView.class);
        target.nsvDigitalCampaignOptInOut = Utils.findRequiredViewAsType(source,
            R.id.nsv_digital_campaign_opt_in_out, "field 'nsvDigitalCampaignOptInOut'", NestedScrollView.class);
        target.rvOptInPrizes = Utils.findRequiredViewAsType(source,
            R.id.rv_optin_prizes, "field 'rvOptInPrizes'", RecyclerView.class);
        target.rvCoopPrizes = Utils.findRequiredViewAsType(source,
            R.id.rv_coop_prizes, "field 'rvCoopPrizes'", RecyclerView.class);
        target.rvOptInActivities = Utils.findRequiredViewAsType(source,
            R.id.rv_optin_activities, "field 'rvOptInActivities'", RecyclerView.class);
        target.llPrizeContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_prize_container, "field 'llPrizeContainer'", LinearLayout.class);
        target.ivPrizeImage = Utils.findRequiredViewAsType(source,
            R.id.iv_prize_image, "field 'ivPrizeImage'", ImageView.class);
        // This view and the see-all view bound further down both call onSeeAllPrizeRulesClicked,
        // so tapping either one runs the same handler.
        view = Utils.findRequiredView(source, R.id.tv_prize_description, "field 'tvPrizeDescription' and method 'onSeeAllPrizeRulesClicked'");
        target.tvPrizeDescription = Utils.castView(view, R.id.tv_prize_description, "field 'tvPrizeDescription'", TextView.class);
        view7f0a0afd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeAllPrizeRulesClicked();
            }
        });
        target.flDigitalCampainActionContainer = Utils.findRequiredViewAsType(source,
            R.id.fl_digital_campaign_action_container, "field 'flDigitalCampainActionContainer'", FrameLayout.class);
        target.llHeaderContentContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_header_content_container, "field 'llHeaderContentContainer'", LinearLayout.class);
        // Listener-only targets start here: no activity field receives them, so the stored View is
        // the only handle unbind has to detach them.
        view = Utils.findRequiredView(source, R.id.tv_see_all_prize_rules, "method 'onSeeAllPrizeRulesClicked'");
        view7f0a0b63 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeAllPrizeRulesClicked();
            }
        });
        // The opt-in and opt-out views call separate handlers; which of them is visible is not
        // decided here.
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
        // Copying to a local and clearing this.target first makes any later unbind hit the null
        // check and throw, instead of nulling fields twice.
        CampaignDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree. Any later
        // use of these fields by the activity would then get null.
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
        target.nsvActivitySubmitSummary = null;
        target.ivPostedActivityPhoto = null;
        target.lavActivitySuccessAnim = null;
        target.vSeperator = null;
        target.flBottomActionContainer = null;
        target.bBottomAction = null;
        target.tvCompletedActivity = null;
        target.tvRemainingActivity = null;
        target.tvNextActivityTitle = null;
        target.activityStepsView = null;
        target.rvNextActivity = null;
        target.nsvDigitalCampaignOptInOut = null;
        target.rvOptInPrizes = null;
        target.rvCoopPrizes = null;
        target.rvOptInActivities = null;
        target.llPrizeContainer = null;
        target.ivPrizeImage = null;
        target.tvPrizeDescription = null;
        target.flDigitalCampainActionContainer = null;
        target.llHeaderContentContainer = null;

        // Each listener is removed before its reference is dropped. The views can outlive this
        // binding, and a listener left in place would still call into the activity after unbind.
        view7f0a0493.setOnClickListener(null);
        view7f0a0493 = null;
        view7f0a04e0.setOnClickListener(null);
        view7f0a04e0 = null;
        view7f0a00bf.setOnClickListener(null);
        view7f0a00bf = null;
        view7f0a0afd.setOnClickListener(null);
        view7f0a0afd = null;
        view7f0a0b63.setOnClickListener(null);
        view7f0a0b63 = null;
        view7f0a0144.setOnClickListener(null);
        view7f0a0144 = null;
        view7f0a0ada.setOnClickListener(null);
        view7f0a0ada = null;
    }
}
