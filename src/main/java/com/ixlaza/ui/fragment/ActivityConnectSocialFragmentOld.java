/*
 * Runs the connect-social step using views found by id. For the "social" object type, it shows the
 * title and HTML description and wires a connect button that opens the web flow from the model's
 * URLs. For any other type, it hides those views, shows the app-wide endless progress and loads
 * the user's social connections. onEvent then opens the web flow at once for the connection whose
 * provider matches the object type. Both routes use the finalize request code, and
 * onActivityResult submits the activity with a provider-named request on RESULT_OK.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityConnectSocial;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestConnectSocial;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.util.AppUtils;

public class ActivityConnectSocialFragmentOld extends ActivityFragmentOld {

    private WebView description;
    private TextView activityName;
    private Button connectButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentActivityConnectView = inflater.inflate(R.layout.fragment_activity_connect_social_old, container, false);
        // Registration lets onEvent receive the connections event. The check avoids registering
        // the same fragment twice when its view is recreated.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        if(savedInstanceState != null){
            // Restores the model saved in onSaveInstanceState; without a bundle the parent's value
            // is used.
            activity = (ActivityConnectSocial) savedInstanceState.getParcelable("activity");
        }
        activityName = (TextView) fragmentActivityConnectView.findViewById(R.id.tv_activity_name);
        description = (WebView) fragmentActivityConnectView.findViewById(R.id.tv_activity_description);
        connectButton = (Button) fragmentActivityConnectView.findViewById(R.id.b_connect);
        // The description is HTML, so it is rendered in a WebView rather than set as plain text.
        AppUtils.loadHtml(description, activity.getDescription());
        activityName.setText(activity.getTitle());
        if (activity.object_type.equals("social")) {
            // Casting requires the host to be ActivityOldDetailActivity. Contest activities get
            // the blue button background.
            if (((ActivityOldDetailActivity)getBaseActivity()).isContestActivity()) {
                connectButton.setBackgroundColor(getResources().getColor(R.color.action_blue));
            }
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityConnectSocial connectSocial = (ActivityConnectSocial) activity;
                    // All three values must be present, or the error toast shows instead. A URL
                    // that does not contain the site host gets the fixed https host prefixed, so
                    // relative paths become full addresses.
                    if (connectSocial.data != null && connectSocial.data.url != null && connectSocial.data.complete_url != null) {
                        String url = connectSocial.data.url;
                        String completeUrl = connectSocial.data.complete_url;
                        url = !url.contains("site.example") ? "https://www.site.example" + url : url;
                        completeUrl = !completeUrl.contains("site.example") ? "https://www.site.example" + completeUrl : completeUrl;
                        startWebViewAction(url, completeUrl, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
                    } else {
                        Toast.makeText(getActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Specific providers skip the button entirely. The views are hidden while the
            // connections load, and the web flow opens from onEvent.
            Application.showEndlessProgress();
            connectButton.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            activityName.setVisibility(View.GONE);
            ApiClient.getInstance().loadSocialConnections();
        }
        return fragmentActivityConnectView;
    }

    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        // The progress is dismissed first, so it closes even when the event carries no data.
        Application.dismissEndlessProgress();
        if (event.data != null) {
            if (event.data.connections != null) {
                for (AccountsMeSocialsConnection connection : event.data.connections) {
                    if (!TextUtils.isEmpty(connection.provider)) {
                        connection.completeUrl = event.data.completeUrl;
                        // Every matching connection starts a web flow with its own connect URL and
                        // the shared complete URL. This handler does not write the provider into
                        // the model's data, which getRequest later reads.
                        if (connection.provider.compareTo(activity.object_type) == 0) {
                            startWebViewAction(connection.connect_url, connection.completeUrl, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
                        }
                    }
                }
            }
        }
    }

    @Override
    public ActivityRequest getRequest() {
        ActivityRequestConnectSocial activityRequest = new ActivityRequestConnectSocial();
        // Reads the provider from the model's data, which must already be set when the finalize
        // result arrives.
        activityRequest.backend = ((ActivityConnectSocial) activity).data.provider;
        return activityRequest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }
}
