/*
 * Shows a PayPal-connection campaign activity and decides what its connect button does, building
 * on ActivityFragmentOld. onCreateView fills the title, name, image and tip lists, registers on
 * the application event bus and calls loadSocialConnections() with no argument. A PayPal entry
 * that is connected and not flagged for reconnect sets alreadyConnected and opens a dialog: one
 * choice deletes the connection, the other submits the activity. A deletion leads into the
 * web-view connect flow, whose RESULT_OK result submits the activity, and the model is kept in the
 * saved bundle under "activity".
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

public class ActivityConnectPaypalOldFragment extends ActivityFragmentOld {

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
     * Set by ButterKnife.bind and used once in onDestroyView to clear the view fields and
     * listeners.
     */
    private Unbinder unbinder;
    /**
     * Becomes true only for a PayPal entry that is connected and not flagged for reconnect.
     * Reset once that connection is deleted.
     */
    private boolean alreadyConnected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_connect_paypal, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Skips registration when this instance is already subscribed, as it is when the view is
        // created again.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // After recreation the model is restored from the bundle; otherwise it must already be
        // non-null before the dereferences that follow.
        if (savedInstanceState != null) {
            activity = (ActivityConnectSocial) savedInstanceState.getParcelable("activity");
        }
        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // ImageLoader.with(this) requires an attached fragment. The picture gets a center crop
        // followed by a circle crop, with one drawable resource as both placeholder and error
        // image.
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

        // The description goes only into the bullet list; captions get title and points alone.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);

        getBaseActivity().showShimmeringProgress();
        // The answer comes back as a SocialConnectionsLoadedEvent or a SocialConnectionsErrorEvent
        // through the bus registration above.
        ApiClient.getInstance().loadSocialConnections();

        return view;
    }

    @OnClick
    void onConnectClicked() {
        // Before the connection list has been handled, alreadyConnected is false, so an early
        // click opens the connect flow directly.
        if (alreadyConnected) {
            // The listener labelled change_your_paypal starts deletion, which continues in
            // onEvent(SocialConnectionDeletedEvent). The one labelled no_thanks submits the
            // activity without touching the connection.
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
        // Uses the request code that onActivityResult matches before submitting.
        startWebViewAction("https://www.app.example/social/connect/paypal", "/profile/edit/privacy", ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
    }


    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes the click listeners; a repeated call on this Unbinder
        // throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same key as the read in onCreateView.
        outState.putParcelable("activity", activity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ActivityRequest getRequest() {
        // Submissions from this screen carry a freshly constructed ActivityRequest with nothing
        // set on it.
        return new ActivityRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Submits only on RESULT_OK; any other result or request code changes nothing.
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        // A null payload or list is handled like an account with no PayPal entry.
        if (event.data != null && event.data.connections != null) {
            // Only the first PayPal connection is considered
            for (AccountsMeSocialsConnection connection : event.data.connections) {
                // Null or empty providers are skipped, and only the exact lowercase "paypal"
                // matches.
                if (!TextUtils.isEmpty(connection.provider) && connection.provider.equals("paypal")) {
                    // For example, connected=true and reconnect=true leaves alreadyConnected
                    // false, so no dialog appears and the button starts the connect flow.
                    if (connection.connected && !connection.reconnect) {
                        alreadyConnected = true;
                        // Offers the same choice as onConnectClicked without waiting for a button
                        // press.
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
        // Either way, the error dialog's button navigates back. The server message is shown when
        // it is non-empty, and a fixed string otherwise.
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
        // The flag is left true, so the next click shows the delete-or-submit choice again.
        getBaseActivity().hideProgressDialog();
    }

    public void onEvent(ApiEvents.SocialConnectionDeletedEvent event) {
        // Reset before the flow starts, so returning without completing it leads to the connect
        // flow on the next click, not to another deletion offer.
        alreadyConnected = false;
        getBaseActivity().hideProgressDialog();
        startSocialConnectionFlow();
    }
}
