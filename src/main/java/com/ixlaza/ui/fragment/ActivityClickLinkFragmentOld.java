/*
 * Shows a click-link activity with a title, an HTML description in a WebView, and either a list of
 * link rows or a single submit button, chosen when social connections load. With more than one
 * url, the rows open links and the activity is flagged requires_approval. With exactly one url,
 * submit opens it; otherwise submit opens data. Returns from the web view or an external app add
 * the tapped position to clickedPositions and run finalizeActivity, which marks the link completed
 * and, by acceptance, submits at once or reports each click before submitting. Positions survive
 * recreation through the bundle, and API answers arrive through onEvent after event bus
 * registration.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountsMeSocialsConnection;
import com.ixlaza.model.campaign.activity.ActivityClickLink;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestClickURL;
import com.ixlaza.model.campaign.activity.ClickLinkUrl;
import com.ixlaza.model.campaign.activity.LinkClickedRequest;
import com.ixlaza.model.campaign.activity.LinkClickedResponse;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.adapter.ClickActivityLinksAdapter;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityClickLinkFragmentOld extends ActivityFragmentOld {

    /**
     * Request codes tell onActivityResult whether the return came from social connect, the in-app
     * web view, or an external app.
     */
    private static final int CONNECT_SOCIAL_REQUEST_CODE = 694;
    private static final int CLICK_LINK_REQUEST_CODE = 695;
    private static final int CLICK_DEEPLINK_REQUEST_CODE = 696;

    @BindView(R.id.tv_activity_name)
    TextView name;

    @BindView(R.id.tv_activity_description)
    WebView description;

    @BindView(R.id.b_submit)
    Button submit;

    @BindView(R.id.rv_links)
    RecyclerView rvLinks;

    @BindView(R.id.iv_top_image)
    ImageView topImage;

    private ClickActivityLinksAdapter clickActivityLinksAdapter;
    private List<AccountsMeSocialsConnection> socialsConnections = new ArrayList<>();
    /**
     * Set when social connections must be loaded before a BaseActivity is available; onAttach
     * clears it and loads them.
     */
    private boolean waitContextForSocialConnections;
    /**
     * Index of the tapped url, or -1 for none. The submit path that opens data leaves it
     * unchanged.
     */
    private int lastClickedActionPosition = -1;
    private Set<Integer> clickedPositions = new HashSet<>();
    private String completeUrl;

    /**
     * Needs lastClickedActionPosition to be a valid index, which both callers check against -1
     * first. Acceptance "any" submits the activity right away. With "all", each click is reported,
     * and the activity is submitted once every url position is in the set. Other acceptance values
     * only mark the row.
     */
    private void finalizeActivity() {

        getActivityClickLink().links.urls.get(lastClickedActionPosition).completed = true;
        if (clickActivityLinksAdapter != null) {
            clickActivityLinksAdapter.notifyDataSetChanged();
        }
        if (getActivityClickLink().links.acceptance.equals("any")) {
            Application.showProgressDialog();
            // The submit result is handled outside this class.
            ActivityApi.getInstance().submitActivity(activity, getRequest());
        } else if (getActivityClickLink().links.acceptance.equals("all")) {
            Application.showProgressDialog();
            LinkClickedRequest request = new LinkClickedRequest();
            request.activity_id = activity.id;
            request.url = getActivityClickLink().links.urls.get(lastClickedActionPosition).url;
            ActivityApi.getInstance().submitLinkClicked(request);
            // Example: with 2 urls, the first click only reports its URL, and the second distinct
            // click reports its URL and also submits.
            if (clickedPositions.size() >= getActivityClickLink().links.urls.size()) {
                ActivityApi.getInstance().submitActivity(activity, getRequest());
            }
        }
    }

    private ActivityClickLink getActivityClickLink() {
        return ((ActivityClickLink) activity);
    }

    private void getConnectedSocials() {
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections();
    }

    private void startWebViewForClickLink(String urlToLoad) {
        // Web deeplinks are opened through the app's own scheme
        if (urlToLoad.contains("www.linkhub.example/deeplink/")) {
            String[] splitedForSchema = urlToLoad.split("www.linkhub.example/deeplink/");
            // Everything before the last occurrence of the deeplink prefix is dropped, and the
            // rest is put after the app scheme, so this link then takes the intent branch below.
            urlToLoad = "linkhub://" + splitedForSchema[splitedForSchema.length - 1];
        }
        if (urlToLoad.contains("http://") || urlToLoad.contains("https://")) {
            Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
            intent.putExtra("URL_TO_OPEN", urlToLoad);
            intent.putExtra("SUBTITLE", getActivityClickLink().getName());
            intent.putExtra("activityId", getActivityClickLink().id);
            intent.putExtra("saveImagesAfterClick", true);
            startActivityForResult(intent, CLICK_LINK_REQUEST_CODE);
        } else {
            try {
                // Unlike web URLs, this string is parsed as given. If no app handles it, the
                // exception leads to the toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                startActivityForResult(intent, CLICK_DEEPLINK_REQUEST_CODE);
            } catch (Exception e) {
                // The scheme, taken as the text before the first "://", is named as the app to
                // install.
                Toast.makeText(getBaseActivity(), "You must install " + urlToLoad.split("://")[0] + " application firstly!", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public ActivityRequest getRequest() {
        ActivityRequestClickURL request = new ActivityRequestClickURL();
        // Spaces are removed before taking the first comma-separated item, so " a, b" gives "a".
        request.next = getActivityClickLink().data.replace(" ", "").split(",")[0];
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An external app's return counts the position whatever the result code, but only when a
        // row was tapped.
        if (requestCode == CLICK_DEEPLINK_REQUEST_CODE) {
            if (lastClickedActionPosition != -1) {
                clickedPositions.add(lastClickedActionPosition);
                finalizeActivity();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK from the web view counts, so backing out of it leaves the link
            // unclicked.
            if (requestCode == CLICK_LINK_REQUEST_CODE && lastClickedActionPosition != -1) {
                clickedPositions.add(lastClickedActionPosition);
                finalizeActivity();
            } else if (requestCode == CONNECT_SOCIAL_REQUEST_CODE) {
                if (getBaseActivity() == null) {
                    waitContextForSocialConnections = true;
                } else {
                    getConnectedSocials();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_activity_click_link_old, container, false);
        // The unbinder is kept in the inherited field for later release.
        baseUnbinder = ButterKnife.bind(this, result);

        if(!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
            lastClickedActionPosition = savedInstanceState.getInt("lastClickedActionPosition");
            clickedPositions.addAll(savedInstanceState.getIntegerArrayList("clickedPositions"));
        }

        // The host activity must be an ActivityOldDetailActivity, or this cast throws; contest
        // activities get a blue submit button.
        if (((ActivityOldDetailActivity)getBaseActivity()).isContestActivity()) {
            submit.setBackgroundColor(getResources().getColor(R.color.action_blue));
        }

        // The default action opens data. The SocialConnectionsLoadedEvent handler replaces it when
        // there is exactly one url.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivityClickLink().data != null) {
                    startWebViewForClickLink(getActivityClickLink().data);
                }
            }});
        // activity is dereferenced here before the null check on the next line.
        name.setText(activity.getTitle());
        if (activity != null && activity.getDescription() != null) {
            AppUtils.loadHtml(description, activity.getDescription());
        }
        rvLinks.setHasFixedSize(true);
        rvLinks.setNestedScrollingEnabled(false);
        rvLinks.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Without a host activity yet, the load waits for onAttach.
        if (getBaseActivity() == null) {
            waitContextForSocialConnections = true;
        } else {
            getConnectedSocials();
        }

        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity && waitContextForSocialConnections) {
            waitContextForSocialConnections = false;
            getConnectedSocials();
        }
    }

    /**
     * Stores the connections and completeUrl, then picks the layout. More than one url shows the
     * rows and hides submit, while one or no url hides the rows and shows submit. Each url whose
     * backend equals a connection's provider takes its connected flag.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        socialsConnections = event.data.connections;
        completeUrl = event.data.completeUrl;
        if (getActivityClickLink().links.urls != null && getActivityClickLink().links.urls.size() > 1) {
            rvLinks.setVisibility(View.VISIBLE);
            // requires_approval is switched by the layout chosen: true for the list and false for
            // the single button.
            activity.requires_approval = true;
            for (AccountsMeSocialsConnection connections : socialsConnections) {
                for (ClickLinkUrl url : getActivityClickLink().links.urls) {
                    if (connections.provider.equals(url.backend)) {
                        url.socialConnected = connections.connected;
                    }
                }
            }
            clickActivityLinksAdapter = new ClickActivityLinksAdapter(getBaseActivity(), getActivityClickLink().links.urls, activity.getDescription(), new ClickActivityLinksAdapter.ActionClickListener() {
                @Override
                public void onActionClicked(ClickLinkUrl link, int position) {
                    lastClickedActionPosition = position;
                    if (!link.completed) {
                        if (!TextUtils.isEmpty(link.url)) {
                            startWebViewForClickLink(link.url);
                        }
                    }
                }
            }, "");
            rvLinks.setAdapter(clickActivityLinksAdapter);
            submit.setVisibility(View.GONE);
        } else {
            activity.requires_approval = false;
            // With exactly one url, submit opens it as position 0, so finalizeActivity can index
            // it on return. With no urls, the data listener from onCreateView stays.
            if (getActivityClickLink().links.urls != null && getActivityClickLink().links.urls.size() == 1) {
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastClickedActionPosition = 0;
                        ClickLinkUrl link = getActivityClickLink().links.urls.get(0);
                        if (!link.completed) {
                            if (!TextUtils.isEmpty(link.url)) {
                                startWebViewForClickLink(link.url);
                            }
                        }
                    }
                });
                // The url's own label is used when present, otherwise the generic go-to-page
                // string.
                if(!TextUtils.isEmpty(getActivityClickLink().links.urls.get(0).label)) {
                    submit.setText(getActivityClickLink().links.urls.get(0).label);
                } else {
                    submit.setText(R.string.go_to_page);
                }
            }
            topImage.setImageResource(R.drawable.picture);
            rvLinks.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onCreateView; the set is copied to a list because Bundle
        // stores integer ArrayLists.
        outState.putParcelable("activity", activity);
        outState.putInt("lastClickedActionPosition", lastClickedActionPosition);
        outState.putIntegerArrayList("clickedPositions", new ArrayList<>(clickedPositions));
    }

    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(getBaseActivity(), "There was an error occured on social connections",Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEvents.LinkClickedEvent event) {
        Application.dismissProgressDialog();
        LinkClickedResponse response = event.data;
        // Acceptance marks the row at lastClickedActionPosition, so that index must still refer to
        // the reported url.
        if (response.accept) {
            getActivityClickLink().links.urls.get(lastClickedActionPosition).completed = true;
            if (clickActivityLinksAdapter != null) {
                clickActivityLinksAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEvent(ApiEvents.LinkClickedErrorEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(getBaseActivity(), "There was an error occured on your try, please try again",Toast.LENGTH_LONG).show();
    }
}
