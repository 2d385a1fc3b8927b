/*
 * Dialog fragment that asks for one line of text. It shows an optional title and an input
 * prefilled with a given value. The accept button passes the entered text to onResult and then
 * closes the dialog. onResult does nothing here, so a subclass overrides it to use the text.
 */
package com.ixlaza.imgeditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixlaza.R;

public class PromptDialog extends DialogFragment {
    private String mTitle;
    private String mValue;
    private EditText mInput;
    private TextView titleTextView;

    /**
     * When the framework recreates this fragment it uses this constructor and leaves title and
     * value null, so the title is hidden and the input starts empty.
     */
    public PromptDialog() {
    }

    @SuppressLint("ValidFragment")
    public PromptDialog(String title, String value) {
        mTitle = title;
        mValue = value;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar so that only the inflated layout shows.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_dialog_prompt, null);
        mInput = (EditText) rootView.findViewById(R.id.input);
        titleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        if (mTitle != null) {
            titleTextView.setText(mTitle);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (mValue != null) {
            mInput.setText(mValue);
        }

        rootView.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResult(mInput.getText().toString());
                PromptDialog.this.dismiss();
            }
        });

        return rootView;
    }

    public void onResult(String value) {

    }
}
