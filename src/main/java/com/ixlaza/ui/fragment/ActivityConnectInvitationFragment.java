/*
 * Works as a pass-through screen that loads the user's social connections and then opens
 * InviteFriendsActivity with them. onCreateView registers for events, shows a shimmering progress
 * indicator and starts the request. onEvent receives SocialConnectionsLoadedEvent, hides the
 * progress and, if data came back, launches the invite screen and finishes the host.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestConnectSocial;
import com.ixlaza.ui.activity.InviteFriendsActivity;

public class ActivityConnectInvitationFragment extends ActivityFragment {

    @Override
    public ActivityRequest getRequest() {
        return new ActivityRequestConnectSocial();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_coupon_text, container, false);
        // The isRegistered check keeps the fragment from being registered twice when onCreateView
        // runs again.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
        }
        getBaseActivity().showShimmeringProgress();
        ApiClient.getInstance().loadSocialConnections();
        return view;
    }

    /**
     * Progress is hidden for every result, but with null data the host stays open on the
     * placeholder layout.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        getBaseActivity().hideShimmeringProgress();
        if (event.data != null) {
            InviteFriendsActivity.startActivity(getBaseActivity(), event.data);
            getBaseActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the activity under "activity" so onCreateView can restore it on recreation.
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }
}
