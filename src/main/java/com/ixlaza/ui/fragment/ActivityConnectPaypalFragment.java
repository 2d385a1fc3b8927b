/*
 * Shows a PayPal-connection campaign activity and decides what its connect button does.
 * onCreateView renders the activity's name, title, image and tip lists, registers on the
 * application event bus and requests the user's social connections. The loaded connections may set
 * alreadyConnected and open a dialog that either deletes the PayPal connection or submits the
 * activity as is. A completed deletion starts the web-view connect flow, and a RESULT_OK return
 * from that flow submits the activity. The activity model survives recreation in the saved bundle
 * under "activity".
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityConnectSocial;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

public class ActivityConnectPaypalFragment extends ActivityFragment {

    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;

    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the view fields and
     * click listeners again.
     */
    private Unbinder unbinder;
    /**
     * Set only when the loaded connections show PayPal connected and not flagged for reconnect.
     * Cleared once that connection is deleted.
     */
    private boolean alreadyConnected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_connect_paypal, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The isRegistered check keeps a second onCreateView on the same instance from subscribing
        // this fragment to the bus twice.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // On recreation the model comes from the bundle written by onSaveInstanceState; on a first
        // creation it must already be set, since the lines below dereference it.
        if (savedInstanceState != null) {
            activity = (ActivityConnectSocial) savedInstanceState.getParcelable("activity");
        }
        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // isAdded guards ImageLoader.with(this), which needs an attached fragment. The image is
        // center-cropped, then circle-cropped, and the same drawable resource is shown while
        // loading and on failure.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.IMMEDIATE)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivImage);
        }

        // Only the bullet list also receives the activity description; the caption list gets just
        // its title and points.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        getBaseActivity().showShimmeringProgress();
        // The answer arrives later as a SocialConnectionsLoadedEvent or a
        // SocialConnectionsErrorEvent, handled by the onEvent methods below.
        ApiClient.getInstance().loadSocialConnections(true);

        return view;
    }

    @OnClick
    void onConnectClicked() {
        // alreadyConnected is false until the loaded connections report PayPal, so a click while
        // the request is still pending goes straight to the connect flow.
        if (alreadyConnected) {
            // The first listener, labelled change_your_paypal, deletes the connection and the flow
            // continues in onEvent(SocialConnectionDeletedEvent). The second, labelled no_thanks,
            // submits the activity and keeps the current connection.
            DialogUtils.showDialog(getBaseActivity(), null, getString(R.string.paypal_already_connected), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBaseActivity().showProgressDialog();
                            ApiClient.getInstance().deleteSocialConnection("paypal");
                        }
                    }, getString(R.string.change_your_paypal),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityApi.getInstance().submitActivity(activity, getRequest());
                        }
                    }, getString(R.string.no_thanks));
        } else {
            startSocialConnectionFlow();
        }
    }

    private void startSocialConnectionFlow() {
        // The request code is the one onActivityResult checks before it submits the activity.
        startWebViewAction("https://www.app.example/social/connect/paypal", "/profile/edit/privacy", ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
    }


    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and detaches both click listeners; calling unbind a second time on
        // the same Unbinder throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreateView reads back.
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ActivityRequest getRequest() {
        // The submission carries a newly constructed ActivityRequest, and this screen sets none of
        // its fields.
        return new ActivityRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the connect flow submits. Cancelling or any other request
        // code leaves the screen as it is.
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        // A missing payload or connection list counts as no PayPal entry, so the button keeps
        // starting the connect flow.
        if (event.data != null && event.data.connections != null) {
            // Only the first PayPal connection is considered
            for (AccountsMeSocialsConnection connection : event.data.connections) {
                // Entries with a null or empty provider are skipped, and the match is exact and
                // case-sensitive.
                if (!TextUtils.isEmpty(connection.provider) && connection.provider.equals("paypal")) {
                    // A PayPal entry flagged for reconnect, or one not connected, leaves
                    // alreadyConnected false. For example, connected=true with reconnect=true
                    // shows no dialog, and the button opens the connect flow.
                    if (connection.connected && !connection.reconnect) {
                        alreadyConnected = true;
                        // This is the same choice onConnectClicked offers, shown here as soon as
                        // the data arrives so the user can decide without pressing the button.
                        DialogUtils.showDialog(getBaseActivity(), null, getString(R.string.paypal_already_connected), true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getBaseActivity().showProgressDialog();
                                        ApiClient.getInstance().deleteSocialConnection("paypal");
                                    }
                                }, getString(R.string.change_your_paypal),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityApi.getInstance().submitActivity(activity, getRequest());
                                    }
                                }, getString(R.string.no_thanks));
                    }
                    break;
                }
            }
        }
    }

    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        // Both branches show an error whose button leaves the screen through back navigation. The
        // server message is used when it is non-empty, and a fixed string otherwise.
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            getBaseActivity().showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            getBaseActivity().showError(getString(R.string.error_on_social_connections_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getBaseActivity().onBackPressed();
                }
            });
        }
    }

    public void onEvent(ApiEvents.DeleteSocialConnectionErrorEvent event) {
        // alreadyConnected stays true here, so the next click offers the delete-or-submit dialog
        // again.
        getBaseActivity().hideProgressDialog();
    }

    public void onEvent(ApiEvents.SocialConnectionDeletedEvent event) {
        // Cleared before the flow starts, so if the user comes back without finishing, the button
        // opens the connect flow instead of offering deletion again.
        alreadyConnected = false;
        getBaseActivity().hideProgressDialog();
        startSocialConnectionFlow();
    }
}
