/*
 * Finds the trivia row's root frame, answer text, result icon and success animation in a given
 * item view and assigns them to the holder; unbind sets all four back to null. Each lookup throws
 * when the id is missing or names a view of another type.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class SnapsChoiceTriviaAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SnapsChoiceTriviaAdapter.MyViewHolder target;

    /**
     * All four lookups happen at construction, so the holder can use every field right after
     * binding.
     */
    public SnapsChoiceTriviaAdapter$MyViewHolder_ViewBinding(SnapsChoiceTriviaAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.snapTriviaRoot = Utils.findRequiredViewAsType(source, R.id.fl_snap_trivia_root, "field 'snapTriviaRoot'", FrameLayout.class);
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", AutofitTextView.class);
        target.ivChoiceResult = Utils.findRequiredViewAsType(source, R.id.iv_choice_result, "field 'ivChoiceResult'", ImageView.class);
        target.lavSuccessAnim = Utils.findRequiredViewAsType(source, R.id.lav_success_anim, "field 'lavSuccessAnim'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        SnapsChoiceTriviaAdapter.MyViewHolder target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.snapTriviaRoot = null;
        target.tvChoice = null;
        target.ivChoiceResult = null;
        target.lavSuccessAnim = null;
    }
}
