/*
 * Shows the snap tooltip layout as a frameless dialog, binds its views with ButterKnife when the
 * view is made and releases that binding when the view is destroyed; tapping the exit icon
 * dismisses it.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;

/**
 * A tip about snaps; the exit icon closes it.
 */
public class SnapTooltipDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is created, or
        // STYLE_NO_FRAME has no effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snap_tooltip_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.iv_exit)
    public void onExit() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound view references are dropped here along
        // with the view.
        unbinder.unbind();
    }
}
