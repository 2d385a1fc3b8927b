/*
 * Collects a free-text answer for an activity through the fragment_activity_submit_text_old layout
 * and builds an ActivityRequestSubmitText from it. onCreateView fills the title and HTML
 * description. validate rejects empty text and stores the message that getValidationError later
 * reports.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestSubmitText;
import com.ixlaza.util.AppUtils;

public class ActivitySubmitTextFragmentOld extends ActivitySubmitFragmentOld {
    private EditText text;
    /**
     * Written only on a failed validate and never cleared, so it can keep a message from an
     * earlier failure; null before any failure.
     */
    private String errorMessage;

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestSubmitText request = new ActivityRequestSubmitText();
        // Needs text to have been set in onCreateView, or this throws a NullPointerException.
        request.text = text.getText().toString();
        return request;
    }

    @Override
    protected String getValidationError() {
        return errorMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_activity_submit_text_old, container, false);
        // init is called before name and description are touched below.
        init(view);
        text = (EditText) view.findViewById(R.id.activityText);
        if(name != null)
            name.setText(activity.getTitle());
        AppUtils.loadHtml(description, activity.getDescription());
        return view;
    }

    @Override
    public boolean validate() {
        // Only a zero-length string fails, so text made of spaces is accepted.
        if (TextUtils.isEmpty(text.getText().toString())) {
            errorMessage = getActivity().getResources().getString(R.string.activity_submit_text_empty);
            return false;
        }
        return true;
    }
}
