/*
 * Shows an activity's title with a fixed message that it can't be finished in the mobile app, and
 * supplies no request for it; onCreateView inflates the layout, fills both views and returns the
 * root.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.util.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class ActivityNotImplementedFragment extends ActivityFragment {

    private TextView activityName;
    private WebView activityDescription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity_not_implemented, container, false);
        activityName = (TextView) v.findViewById(R.id.tv_activity_name);
        activityDescription = (WebView) v.findViewById(R.id.tv_activity_description);
        // activity comes from ActivityFragment and must be set before the view is created, since
        // it is read without a null check.
        activityName.setText(activity.getTitle());
        AppUtils.loadHtml(activityDescription, "You can't finish this activity with mobile app yet.");
        return v;
    }

    @Override
    public ActivityRequest getRequest() {
        // No request object is built for this activity.
        return null;
    }

}
