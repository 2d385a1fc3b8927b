/*
 * Texts come from an InstagramConnectPopupDetails passed through newInstance as a parcelable
 * argument and read back in onCreate, so they survive recreation. The listener is set separately
 * through a setter and is not kept in the arguments. Each button dismisses the dialog before
 * calling the listener. Without a listener the dialog simply closes. onStart makes the window
 * screen width minus 40dp, centered and dimmed.
 */
package com.ixlaza.ui.fragment;

import android.content.DialogInterface;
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
import com.ixlaza.model.account.InstagramConnectPopupDetails;
import com.ixlaza.util.AppUtils;

/**
 * Asks for permission before the Instagram connection starts, with the texts the server sends.
 * Confirm and deny go to the listener and close the dialog; cancelling it counts as deny.
 */
public class InstagramConnnectDialogFragment extends DialogFragment {

    private InstagramConnectPopupDetails details;
    /**
     * Not in the arguments, so after recreation it is null until set again; every call checks it
     * for null first.
     */
    private InstagramConnectPermissionPopupListener listener;

    public static InstagramConnnectDialogFragment newInstance(InstagramConnectPopupDetails details) {
        InstagramConnnectDialogFragment fragment = new InstagramConnnectDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("details", details);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInstagramConnectPermissionPopupListener(InstagramConnectPermissionPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        if (getArguments() != null) {
            // Without arguments details stays null, and onCreateView reads its fields; the dialog
            // is meant to be built through newInstance.
            details = getArguments().getParcelable("details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram_connect_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(details.title);
        ((TextView) view.findViewById(R.id.tv_subtitle)).setText(details.subtitle);
        ((TextView) view.findViewById(R.id.tv_body)).setText(details.body);
        ((TextView) view.findViewById(R.id.tv_notes)).setText(details.notes);

        TextView confirm = view.findViewById(R.id.b_confirm);
        confirm.setText(details.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs while the dialog is already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirmClicked();
                }
            }
        });

        TextView deny = view.findViewById(R.id.b_deny);
        deny.setText(details.deny);
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like confirm, the dialog is closed before the listener hears of the choice.
                dismiss();
                if (listener != null) {
                    listener.onDenyClicked();
                }
            }
        });
        return view;
    }

    /**
     * Back press or an outside touch cancels the dialog. The buttons' dismiss() does not call
     * onCancel, so deny is reported once per close.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDenyClicked();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The height wraps the content. The 0.6 dim and the transparent background leave only the
        // layout's own background over a darkened screen.
        layoutParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * onConfirmClicked fires for the confirm button; onDenyClicked fires for the deny button and
     * for cancelling.
     */
    public interface InstagramConnectPermissionPopupListener {
        void onConfirmClicked();

        void onDenyClicked();
    }
}
