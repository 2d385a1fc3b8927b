/*
 * Binds SnapGroupCompleteDialogFragment's five annotated views by id and type, and wires
 * b_continue to onContinueClick through a debounced click listener. unbind nulls those fields and
 * removes the listener.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class SnapGroupCompleteDialogFragment_ViewBinding implements Unbinder {
    private SnapGroupCompleteDialogFragment target;

    private View continueView;

    public SnapGroupCompleteDialogFragment_ViewBinding(final SnapGroupCompleteDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error.
        target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
        target.flSuccessAnimContainer = Utils.findRequiredViewAsType(source, R.id.fl_success_anim_container, "field 'flSuccessAnimContainer'", FrameLayout.class);
        target.tvSnapGroupName = Utils.findRequiredViewAsType(source, R.id.tv_snap_group_name, "field 'tvSnapGroupName'", TextView.class);
        target.ivSnapGroupPhoto = Utils.findRequiredViewAsType(source, R.id.iv_snap_group_photo, "field 'ivSnapGroupPhoto'", ImageView.class);
        target.tvEarnedPoint = Utils.findRequiredViewAsType(source, R.id.tv_earned_point, "field 'tvEarnedPoint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.b_continue, "method 'onContinueClick'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing after the field is nulled, and a
        // second unbind throws.
        SnapGroupCompleteDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieConfettiAnim = null;
        target.flSuccessAnimContainer = null;
        target.tvSnapGroupName = null;
        target.ivSnapGroupPhoto = null;
        target.tvEarnedPoint = null;

        // Removing the listener drops the reference to the fragment held by the click handler.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
