/*
 * Binds the views of an older campaign detail screen into fields of a CampaignOldDetailActivity,
 * attaches click handlers for five views, and clears both in unbind. The constructors, lookups and
 * teardown follow the same order as the other binding: find under a root, assign or cast, store
 * views that have handlers, attach a debounced listener. Missing IDs or wrong view classes throw
 * during construction. unbind throws if called a second time.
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

public class CampaignOldDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; nulled by unbind so a repeat call is caught.
     */
    private CampaignOldDetailActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View view7f0a0698;

    private View view7f0a00d4;

    private View view7f0a00e4;

    private View view7f0a00f1;

    private View view7f0a04b6;

    public CampaignOldDetailActivity_ViewBinding(CampaignOldDetailActivity target) {
        // The window's decor view is the search root, so the content layout must already be set on
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    public CampaignOldDetailActivity_ViewBinding(final CampaignOldDetailActivity target, View source) {
        this.target = target;

        View view;
        target.campaignDescription = Utils.findRequiredViewAsType(source,
            R.id.wv_campaign_description, "field 'campaignDescription'", WebView.class);
        // A LinearLayout serves as a click target here. Its field type must therefore be
        // LinearLayout or a supertype for the cast to succeed, and a tap anywhere in it calls
        // trackItClicked.
        view = Utils.findRequiredView(source, R.id.ll_track_it_container, "field 'trackItButton' and method 'trackItClicked'");
        target.trackItButton = Utils.castView(view, R.id.ll_track_it_container, "field 'trackItButton'", LinearLayout.class);
        view7f0a0698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.trackItClicked();
            }
        });
        target.welcomeTitle = Utils.findRequiredViewAsType(source,
            R.id.tv_welcome_title, "field 'welcomeTitle'", TextView.class);
        // b_got_it fills gotItContinueButton and runs gotItButtonClicked. Repeat taps are filtered
        // by the shared debounce flag.
        view = Utils.findRequiredView(source, R.id.b_got_it, "field 'gotItContinueButton' and method 'gotItButtonClicked'");
        target.gotItContinueButton = Utils.castView(view, R.id.b_got_it, "field 'gotItContinueButton'", Button.class);
        view7f0a00d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotItButtonClicked();
            }
        });
        target.expirationContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_expiration_container, "field 'expirationContainer'", LinearLayout.class);
        target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'remainingTime'", TextView.class);
        target.participantThumbsContainer = Utils.findRequiredViewAsType(source,
            R.id.rv_participants_thumbs, "field 'participantThumbsContainer'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source,
            R.id.tl_tab_view, "field 'tabLayout'", TabLayout.class);
        // Cast to WrapContentViewPager, so a plain ViewPager at this ID would fail the class check
        // and throw.
        target.viewPager = Utils.findRequiredViewAsType(source,
            R.id.vp_pager, "field 'viewPager'", WrapContentViewPager.class);
        target.preCheckinContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_precheckin_container, "field 'preCheckinContainer'", LinearLayout.class);
        target.afterCheckinContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_after_checkin_container, "field 'afterCheckinContainer'", LinearLayout.class);
        target.welcomeContainer = Utils.findRequiredViewAsType(source,
            R.id.fl_welcome_container, "field 'welcomeContainer'", FrameLayout.class);
        target.badgesRecycler = Utils.findRequiredViewAsType(source,
            R.id.rv_badges, "field 'badgesRecycler'", RecyclerView.class);
        target.voxboxBadgeRecycler = Utils.findRequiredViewAsType(source,
            R.id.rv_voxbox_badge, "field 'voxboxBadgeRecycler'", RecyclerView.class);
        // The field and handler names differ from the ID: b_received_voxbox fills doCheckinButton
        // and calls checkInVoxbox.
        view = Utils.findRequiredView(source, R.id.b_received_voxbox, "field 'doCheckinButton' and method 'checkInVoxbox'");
        target.doCheckinButton = Utils.castView(view, R.id.b_received_voxbox, "field 'doCheckinButton'", Button.class);
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkInVoxbox();
            }
        });
        target.trackItText = Utils.findRequiredViewAsType(source,
            R.id.tv_track_it, "field 'trackItText'", TextView.class);
        target.flDisclaimer = Utils.findRequiredViewAsType(source,
            R.id.fl_disclaimer, "field 'flDisclaimer'", FrameLayout.class);
        target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
        target.llTakeSurveyContainer = Utils.findRequiredViewAsType(source,
            R.id.ll_take_survey_container, "field 'llTakeSurveyContainer'", LinearLayout.class);
        target.tvTakeSurveyDescription = Utils.findRequiredViewAsType(source,
            R.id.tv_take_survey_decription, "field 'tvTakeSurveyDescription'", TextView.class);
        // The survey button is bound both as a field and as the trigger for takeSurveyClicked. The
        // survey containers around it are only fields.
        view = Utils.findRequiredView(source, R.id.b_take_the_survey, "field 'bTakeSurvey' and method 'takeSurveyClicked'");
        target.bTakeSurvey = Utils.castView(view, R.id.b_take_the_survey, "field 'bTakeSurvey'", Button.class);
        view7f0a00f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takeSurveyClicked();
            }
        });
        target.llSurveyCompleted = Utils.findRequiredViewAsType(source,
            R.id.ll_survey_completed, "field 'llSurveyCompleted'", LinearLayout.class);
        target.svRootScroll = Utils.findRequiredViewAsType(source,
            R.id.sv_root_scroll, "field 'svRootScroll'", NestedScrollView.class);
        target.llRootLinearLayout = Utils.findRequiredViewAsType(source,
            R.id.ll_root_linear_layout, "field 'llRootLinearLayout'", LinearLayout.class);
        // Only a listener is bound for the welcome popup close view, so the stored reference is
        // the sole handle unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.iv_close_welcome_popup, "method 'closeWelcomePopup'");
        view7f0a04b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeWelcomePopup();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing anything means a
        // second call throws at the check, not partway through.
        CampaignOldDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view reference the activity received from this binding.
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

        // Listeners are removed before each reference is dropped, so a view that outlives the
        // binding no longer calls into the activity.
        view7f0a0698.setOnClickListener(null);
        view7f0a0698 = null;
        view7f0a00d4.setOnClickListener(null);
        view7f0a00d4 = null;
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;
        view7f0a00f1.setOnClickListener(null);
        view7f0a00f1 = null;
        view7f0a04b6.setOnClickListener(null);
        view7f0a04b6 = null;
    }
}
