/*
 * Shows a centered, frameless how-to dialog whose exit icon is wired up by ButterKnife.
 * onCreateView binds the inflated view and keeps the Unbinder. onExit records through
 * TooltipStateHelper that the how-to was seen and then dismisses. onDestroyView unbinds, and
 * onStart sizes the window.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AppUtils;

/**
 * Explains how badges are unlocked and featured. Closing it with the exit icon marks the how-to
 * as seen, so it is not shown again.
 */
public class ProfileBadgeHowToDialogFragment extends DialogFragment {

    /**
     * Held from the bind call in onCreateView until onDestroyView releases the view bindings
     * through it.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_badge_howto_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.iv_exit)
    public void onExit() {
        // Only this path marks the how-to as done; closing the dialog with back or an outside tap
        // skips the mark.
        TooltipStateHelper.profileBadgeHowtoDone(getContext(), true);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Screen width less 40 dp, centered by the gravity set below.
        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
