/*
 * A frameless dialog whose two clickable views share one handler. Both dismiss the dialog, and
 * only the settings link first opens AccountDirectMessagesSettingsActivity.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.ui.activity.AccountDirectMessagesSettingsActivity;

/**
 * Invites the member to turn direct messages on: the settings link opens the direct message
 * settings, the close icon only closes.
 */
public class DMOptInDialogFragment extends DialogFragment {

    /**
     * Holds the ButterKnife click bindings made in onCreateView; onDestroyView releases them.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dm_opt_in_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_close, R.id.tv_go_to_settings})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_go_to_settings) {
            // The settings screen is started before the dialog is dismissed.
            startActivity(new Intent(getActivity(), AccountDirectMessagesSettingsActivity.class));
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding removes the click bindings, so no click reaches a destroyed view.
        unbinder.unbind();
    }
}
