/*
 * Shows one connect-social campaign step and takes the user through a web flow to link an account.
 * onCreateView fills the header, round image and tip lists from the activity model. When the
 * object type is not "social" and the model already has data, it shows a progress dialog, disables
 * the connect row and asks the API client for the user's social connections. onEvent then picks
 * the connection whose provider matches, copies its URLs into the model, re-enables the row and
 * hides the dialog. Tapping the row opens the web flow. A RESULT_OK for the finalize request code
 * submits the activity with a request naming the provider.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityConnectSocial;
import com.ixlaza.model.campaign.activity.ActivityConnectSocialData;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestConnectSocial;
import com.ixlaza.ui.activity.ImpactScoreActivity;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

public class ActivityConnectSocialFragment extends ActivityFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.ll_connect)
    LinearLayout llConnect;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_connect_text)
    TextView tvConnectText;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentActivityConnectView = inflater.inflate(R.layout.fragment_activity_connect_social, container, false);
        // The unbinder is kept so onDestroyView can release these bindings. Binding must come
        // before any use of the view fields below.
        unbinder = ButterKnife.bind(this, fragmentActivityConnectView);
        // Registration is what lets onEvent receive SocialConnectionsLoadedEvent. The check stops
        // a recreated view from registering the same fragment a second time.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }
        // After recreation the model comes from the bundle written by onSaveInstanceState.
        // Otherwise the value the parent class already holds is used.
        if (savedInstanceState != null) {
            activity = (ActivityConnectSocial) savedInstanceState.getParcelable("activity");
        }
        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));
        // Glide applies the center crop first and then clips the result to a circle. The same
        // resource is used as both placeholder and error image.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(2131230946)
                    .error(2131230946)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }
        // Only the bullet list gets the description as extra content; the caption list gets a
        // title and points only.
        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);
        // Every later access to data goes through this cast, so the fragment expects an
        // ActivityConnectSocial model.
        ActivityConnectSocial connectSocial = (ActivityConnectSocial) activity;
        // object_type must be non-null here, because equals is called on it.
        if (!activity.object_type.equals("social")) {
            if (connectSocial.data != null) {
                // Setting the provider from object_type lets the logo block below and getRequest
                // use it before any connections arrive. For example, object_type "instagram" gives
                // provider "instagram", the matching logo and the connect text built from the
                // capitalized name.
                connectSocial.data.provider = activity.object_type;
                getBaseActivity().showProgressDialog();
                ApiClient.getInstance().loadSocialConnections();
                // The row stays unclickable until onEvent finds a connection whose provider equals
                // object_type. If none matches, it stays disabled and the progress dialog stays
                // up.
                llConnect.setClickable(false);
            }
        }
        // This block also runs for the "social" type when the model arrives with a provider
        // already set. An unlisted provider keeps the layout's default logo but still gets the
        // connect text.
        if (connectSocial.data != null && !TextUtils.isEmpty(connectSocial.data.provider)) {
            switch (connectSocial.data.provider) {
                case "facebook":
                    ivLogo.setImageResource(2131231321);
                    break;
                case "twitter":
                    ivLogo.setImageResource(2131231329);
                    break;
                case "instagram":
                    ivLogo.setImageResource(2131231322);
                    break;
                case "snapchat":
                    ivLogo.setImageResource(2131231327);
                    break;
                case "pinterest":
                    ivLogo.setImageResource(2131231325);
                    break;
                case "youtube":
                    ivLogo.setImageResource(2131231330);
                    break;
            }
            tvConnectText.setText(String.format(getString(R.string.connect_a_social), AppUtils.capitalize(connectSocial.data.provider)));
        }

        return fragmentActivityConnectView;
    }

    /**
     * Both URLs may be relative paths. Any value not already containing the site host gets the
     * fixed https host prefixed. Without either URL the error toast shows. The web flow reports
     * back through onActivityResult with
     * K_SOCIAL_IMPACT_PROCESS_FINALIZED.
     */
    @OnClick
    void onConnectClicked() {
        if (((ActivityConnectSocial) activity).data != null && ((ActivityConnectSocial) activity).data.url != null && ((ActivityConnectSocial) activity).data.complete_url != null) {
            String url = ((ActivityConnectSocial) activity).data.url;
            String completeUrl = ((ActivityConnectSocial) activity).data.complete_url;
            url = !url.contains("site.example") ? "https://www.site.example" + url : url;
            completeUrl = !completeUrl.contains("site.example") ? "https://www.site.example" + completeUrl : completeUrl;
            startWebViewAction(url, completeUrl, ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED);
        } else {
            Toast.makeText(getActivity(), "ApiError: Missed Url", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks every connection in the event. Each one with a non-empty provider has the event's
     * shared completeUrl copied onto it. Only connections whose provider equals object_type change
     * the UI and the model, so with several matches the last one wins. A null event payload or
     * connection list leaves the row disabled.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        if (event.data != null) {
            if (event.data.connections != null) {
                for (AccountsMeSocialsConnection connection : event.data.connections) {
                    if (!TextUtils.isEmpty(connection.provider)) {
                        connection.completeUrl = event.data.completeUrl;
                        if (connection.provider.compareTo(activity.object_type) == 0) {
                            switch (connection.provider) {
                                case "facebook":
                                    ivLogo.setImageResource(2131231321);
                                    break;
                                case "twitter":
                                    ivLogo.setImageResource(2131231329);
                                    break;
                                case "instagram":
                                    ivLogo.setImageResource(2131231322);
                                    break;
                                case "snapchat":
                                    ivLogo.setImageResource(2131231327);
                                    break;
                                case "pinterest":
                                    ivLogo.setImageResource(2131231325);
                                    break;
                                case "youtube":
                                    ivLogo.setImageResource(2131231330);
                                    break;
                                case "tiktok":
                                    ivLogo.setImageResource(2131231306);
                                    break;
                            }
                            tvConnectText.setText(getString(R.string.connect_a_social, AppUtils.capitalize(connection.provider)));

                            // The data object is created when missing, so onConnectClicked and
                            // getRequest have a provider and both URLs to read.
                            if (((ActivityConnectSocial) activity).data == null) {
                                ((ActivityConnectSocial) activity).data = new ActivityConnectSocialData();
                            }
                            ((ActivityConnectSocial) activity).data.provider = connection.provider;
                            ((ActivityConnectSocial) activity).data.url = connection.connect_url;
                            ((ActivityConnectSocial) activity).data.complete_url = connection.completeUrl;
                            llConnect.setClickable(true);
                            // Hides the dialog that onCreateView showed before it requested the
                            // connections.
                            getBaseActivity().hideProgressDialog();
                        }
                    }
                }
            }
        }
    }

    @Override
    public ActivityRequest getRequest() {
        // The backend field carries the provider name. data must be non-null by now, either from
        // the model or from onEvent.
        ActivityRequestConnectSocial activityRequest = new ActivityRequestConnectSocial();
        activityRequest.backend = ((ActivityConnectSocial) activity).data.provider;
        return activityRequest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the finalize code with RESULT_OK submits. Any other code or result is passed to
        // super only.
        if (requestCode == ImpactScoreActivity.K_SOCIAL_IMPACT_PROCESS_FINALIZED && resultCode == Activity.RESULT_OK) {
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        }
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the connect and back click listeners set up by the
        // binding.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "activity" key that onCreateView reads back.
        outState.putParcelable("activity", activity);
    }
}
