/*
 * Binds WelcomeGuestV3Activity to its layout in the ButterKnife manner: given the activity and a
 * root view, it finds each required view by id, assigns the activity's fields, and gives five
 * views a debouncing click listener that forwards to onViewClicked. The one-argument constructor
 * uses the window's decor view as root. unbind undoes this by nulling the fields and removing the
 * listeners, and throws if called a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

/**
 * View binding for WelcomeGuestV3Activity
 */
public class WelcomeGuestV3Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the bindings as cleared.
     */
    private WelcomeGuestV3Activity target;

    /**
     * Kept only so unbind can remove the listeners; three of these views have no field in the
     * activity.
     */
    private View whatIsIxlazaView;
    private View ivBackView;
    private View rlContinueWithFacebookView;
    private View tvContinueWithEmailView;
    private View llLoginView;

    public WelcomeGuestV3Activity_ViewBinding(WelcomeGuestV3Activity target) {
        // Uses the whole window as the search root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws with the quoted description when an id is missing or of the
     * wrong type, so a layout change shows up at bind time.
     */
    public WelcomeGuestV3Activity_ViewBinding(final WelcomeGuestV3Activity target, View source) {
        this.target = target;

        target.llWelcomeRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_welcome_root_container, "field 'llWelcomeRootContainer'", LinearLayout.class);
        target.llDetailedAnimation = Utils.findRequiredViewAsType(source, R.id.ll_detailed_animation, "field 'llDetailedAnimation'", LinearLayout.class);
        target.llBasicAnimation = Utils.findRequiredViewAsType(source, R.id.ll_basic_animation, "field 'llBasicAnimation'", LinearLayout.class);
        target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.flLoginFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_login_fragment_container, "field 'flLoginFragmentContainer'", FrameLayout.class);
        target.tvTopError = Utils.findRequiredViewAsType(source, R.id.tv_top_error, "field 'tvTopError'", TextView.class);
        View view;
        // Views that are both a field and a click target are found once, cast for the field and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.what_is_ixlaza, "field 'tvWhatsIxlaza' and method 'onViewClicked'");
        target.tvWhatsIxlaza = Utils.castView(view, R.id.what_is_ixlaza, "field 'tvWhatsIxlaza'", TextView.class);
        whatIsIxlazaView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only view: no activity field, only the listener.
        view = Utils.findRequiredView(source, R.id.rl_continue_with_facebook, "method 'onViewClicked'");
        rlContinueWithFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue_with_email, "method 'onViewClicked'");
        tvContinueWithEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
        llLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeGuestV3Activity target = this.target;
        // target is cleared just below, so a second call ends here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWelcomeRootContainer = null;
        target.llDetailedAnimation = null;
        target.llBasicAnimation = null;
        target.cvAnimationsCarousel = null;
        target.tvDescription = null;
        target.flLoginFragmentContainer = null;
        target.tvTopError = null;
        target.tvWhatsIxlaza = null;
        target.ivBack = null;

        // Removing the listeners drops the views' references to the activity that each anonymous
        // listener captured.
        whatIsIxlazaView.setOnClickListener(null);
        whatIsIxlazaView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlContinueWithFacebookView.setOnClickListener(null);
        rlContinueWithFacebookView = null;
        tvContinueWithEmailView.setOnClickListener(null);
        tvContinueWithEmailView = null;
        llLoginView.setOnClickListener(null);
        llLoginView = null;
    }
}
