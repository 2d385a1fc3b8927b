/*
 * A bottom navigation bar inflated from view_navbar: four NavbarItemViews act as tabs and a pair
 * of influence views act as a toggle. A tab click reports the previous and new action to the
 * NavbarActionListener, stores the new action in the static mSelected and calls updateState to
 * check the matching tab. Influence clicks also report, but they leave mSelected alone; they run
 * the shared rotate animation, whose end swaps which influence view is visible, bounce the
 * background and swap which view is clickable.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ixlaza.R;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.util.AnalyticsTracker;

public class NavbarView extends LinearLayout {

    /**
     * These values are both the selection stored in mSelected and the item types given to
     * NavbarItemView, so they must match the branches in NavbarItemView.setChecked.
     */
    public static final int ACTION_DISCOVER = 0;
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_INFLUENCE = 2;
    public static final int ACTION_NOTIFICATION = 3;
    public static final int ACTION_PROFILE = 4;
    /**
     * Static, so every NavbarView in the process shares it and a newly built bar starts on the
     * last selected tab.
     */
    private static int mSelected = 0;
    private NavbarItemView mDiscover;
    private NavbarItemView mButtonSearch;
    private NavbarItemView mButtonInfluence;
    private NavbarItemView mButtoInfluenceActive;
    private NavbarItemView mButtonDashboard;
    private NavbarItemView mButtonNotification;
    private NavbarActionListener mNavbarActionListener;
    private View vInfluenceBg;
    private Animation rotate;
    private Context context;
    private Tooltip.TooltipView influenceTooltipView;

    public NavbarView(Context context) {
        super(context);
        init(context);
    }

    public NavbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bounceInfluenceBG() {
        Animation anim =
                AnimationUtils.loadAnimation(context, R.anim.fab_influence_bounce);
        // Fill-after keeps the background at the animation's last frame instead of letting it snap
        // back.
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        vInfluenceBg.startAnimation(anim);
    }

    /**
     * Called before mSelected changes, so prevAction is the tab that was selected when the click
     * happened.
     */
    private void dispatchAction(int prevAction, int action) {
        if (mNavbarActionListener != null) {
            mNavbarActionListener.onAction(prevAction, action);
        }
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_navbar, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.white);

        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.influence_rotate);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These lines toggle rather than set, so exactly one of the pair must be visible
                // to begin with; for example, inactive VISIBLE and active INVISIBLE become
                // INVISIBLE and VISIBLE.
                mButtoInfluenceActive.setVisibility(mButtoInfluenceActive.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mButtonInfluence.setVisibility(mButtonInfluence.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });

        vInfluenceBg = findViewById(R.id.v_influence_bg);
        mDiscover = (NavbarItemView) findViewById(R.id.btn_browse);
        mDiscover.setItemType(ACTION_DISCOVER);
        mDiscover.setIcon(2131231452);
        mDiscover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with Search selected, tapping Discover sends onAction(1, 0) and then
                // selects Discover; tapping the tab that is already selected sends onAction(0, 0).
                dispatchAction(mSelected, ACTION_DISCOVER);
                mSelected = ACTION_DISCOVER;
                updateState();
            }
        });

        mButtonSearch = (NavbarItemView) findViewById(R.id.btn_scan_navbar);
        mButtonSearch.setItemType(ACTION_SEARCH);
        mButtonSearch.setIcon(2131231456);
        mButtonSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_SEARCH);
                mSelected = ACTION_SEARCH;
                updateState();
            }
        });

        mButtonInfluence = (NavbarItemView) findViewById(R.id.btn_influence);
        mButtonInfluence.setItemType(ACTION_INFLUENCE);
        mButtonInfluence.setIcon(2131231348);
        mButtonInfluence.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (influenceTooltipView != null) {
                    influenceTooltipView.hide();
                }

                // Uses the current tab as prevAction but never stores ACTION_INFLUENCE, so the tab
                // selection is unchanged.
                dispatchAction(mSelected, ACTION_INFLUENCE);
                AnalyticsTracker.trackInfluence();
                updateState();
                mButtonInfluence.startAnimation(rotate);
                bounceInfluenceBG();
                // After the swap, the next influence tap goes to the active view.
                mButtoInfluenceActive.setClickable(true);
                mButtonInfluence.setClickable(false);
            }
        });

        mButtoInfluenceActive = (NavbarItemView) findViewById(R.id.btn_influence_acitve);
        mButtoInfluenceActive.setItemType(ACTION_INFLUENCE);
        mButtoInfluenceActive.setIcon(R.drawable.influence_active);
        mButtoInfluenceActive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_INFLUENCE);
                updateState();
                mButtoInfluenceActive.startAnimation(rotate);
                bounceInfluenceBG();
                mButtonInfluence.setClickable(true);
                mButtoInfluenceActive.setClickable(false);

                showTooltip();
            }
        });
        mButtoInfluenceActive.setClickable(false);

        mButtonNotification = (NavbarItemView) findViewById(R.id.btn_discover);
        mButtonNotification.setItemType(ACTION_NOTIFICATION);
        mButtonNotification.setIcon(R.drawable.ic_navbar_notif_inactive);
        mButtonNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_NOTIFICATION);
                mSelected = ACTION_NOTIFICATION;
                updateState();
            }
        });

        mButtonDashboard = (NavbarItemView) findViewById(R.id.btn_dashboard);
        mButtonDashboard.setItemType(ACTION_PROFILE);
        mButtonDashboard.setIcon(2131231454);
        mButtonDashboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_PROFILE);
                mSelected = ACTION_PROFILE;
                updateState();
            }
        });

        // Applies the stored static selection to the tabs.
        updateState();
    }

    /**
     * Only the four tabs are updated; the influence views are never checked here.
     */
    private void updateState() {
        mDiscover.setChecked(mSelected == ACTION_DISCOVER);
        mButtonSearch.setChecked(mSelected == ACTION_SEARCH);
        mButtonNotification.setChecked(mSelected == ACTION_NOTIFICATION);
        mButtonDashboard.setChecked(mSelected == ACTION_PROFILE);
    }

    /**
     * Runs the same animation and clickability swap as tapping the active influence view, but does
     * not notify the listener. The animation end flips both views whatever state they are in, so
     * this expects the active view to be the one showing.
     */
    public void closeInfMenu() {
        updateState();
        mButtoInfluenceActive.startAnimation(rotate);
        bounceInfluenceBG();
        mButtonInfluence.setClickable(true);
        mButtoInfluenceActive.setClickable(false);
    }

    public int getSelectedAction() {
        return mSelected;
    }

    /**
     * Changes the selection without calling the listener; a value outside the four tab constants,
     * such as ACTION_INFLUENCE, leaves every tab unchecked.
     */
    public void setSelectedItem(int itemId) {
        mSelected = itemId;
        updateState();
    }

    public void hideTooltip() {
        // No-op.
    }

    public NavbarItemView getmButtonInfluence() {
        return mButtonInfluence;
    }

    public void setDashboardNotificationVisible(boolean isVisible, String notification) {
        mButtonDashboard.setNotificationVisible(isVisible, notification);
    }

    public void setNavbarActionListener(NavbarActionListener mNavbarActionListener) {
        this.mNavbarActionListener = mNavbarActionListener;
    }

    public void setNotificationsCountVisible(boolean isVisible, String notification) {
        mButtonNotification.setNotificationVisible(isVisible, notification);
    }

    public void showTooltip() {
        // No-op.
    }

    /**
     * Called on every tab and influence click, repeat taps on the selected tab included.
     */
    public interface NavbarActionListener {
        void onAction(int prevAction, int action);
    }
}
