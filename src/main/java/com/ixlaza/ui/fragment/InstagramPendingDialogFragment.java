/*
 * Shows a centered, frameless dialog with a text passed in through newInstance and an OK button
 * that dismisses it. newInstance stores the text in the arguments bundle and onCreate reads it
 * back into body. onCreateView puts that text on the description view, and onStart sizes and
 * places the window once the dialog exists.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

/**
 * Tells that the Instagram connection is still waiting for approval, with the text the server
 * sends; its button closes it.
 */
public class InstagramPendingDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate and stays null when no arguments were set; a TextView
     * shows a null text as empty.
     */
    private String body;

    public static InstagramPendingDialogFragment newInstance(String body) {
        InstagramPendingDialogFragment fragment = new InstagramPendingDialogFragment();
        Bundle args = new Bundle();
        args.putString("body", body);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which happens after onCreate;
        // STYLE_NO_FRAME leaves the whole window to the inflated layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            body = getArguments().getString("body");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram_pending_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_description)).setText(body);
        view.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window spans the screen width less 40 dp, so centering leaves equal margins; for
        // example, if dpToPx(40) gives 120 px, a 1080 px screen yields a 960 px dialog.
        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
