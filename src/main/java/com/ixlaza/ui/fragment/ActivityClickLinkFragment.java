/*
 * Shows a click-link activity: a title, a name line, a round image, bullet and caption tips, and a
 * list of link rows that is filled only after social connections load. Tapping a row records its
 * position and opens the link, either in the in-app web view for http(s) URLs or through an
 * ACTION_VIEW intent. onActivityResult adds that position to clickedPositions and runs
 * finalizeActivity, which marks the link completed, reports the click to the API and enables
 * submit once enough distinct positions are counted. lastClickedActionPosition and
 * clickedPositions survive recreation through the bundle. API answers arrive through the onEvent
 * methods after the fragment registers on the event bus in onCreateView.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixlaza.model.campaign.activity.ActivityClickLink;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestClickURL;
import com.ixlaza.model.campaign.activity.ClickLinkUrl;
import com.ixlaza.model.campaign.activity.LinkClickedRequest;
import com.ixlaza.model.campaign.activity.LinkClickedResponse;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.ui.adapter.ClickActivityLinksAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityClickLinkFragment extends ActivityFragment {

    /**
     * Request codes tell onActivityResult which of the three launched screens returned: social
     * connect, the in-app web view, or an external app opened by intent.
     */
    private static final int CONNECT_SOCIAL_REQUEST_CODE = 694;
    private static final int CLICK_LINK_REQUEST_CODE = 695;
    private static final int CLICK_DEEPLINK_REQUEST_CODE = 696;

    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.b_submit)
    Button submit;

    @BindView(R.id.rv_links)
    RecyclerView rvLinks;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;

    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;

    private ClickActivityLinksAdapter clickActivityLinksAdapter;
    /**
     * Replaced by each SocialConnectionsLoadedEvent list and read only to copy each provider's
     * connected flag onto the url whose backend matches it.
     */
    private List<AccountsMeSocialsConnection> socialsConnections = new ArrayList<>();
    /**
     * Set when social connections must be loaded but getBaseActivity() is still null; onAttach
     * clears it and starts the load.
     */
    private boolean waitContextForSocialConnections;
    /**
     * Index into links.urls of the row tapped last, or -1 when no row has been tapped. It is not
     * cleared after use, so a later result still refers to the same row.
     */
    private int lastClickedActionPosition = -1;
    /**
     * Distinct positions that returned RESULT_OK from the web view or returned from an external
     * app. Being a set, tapping the same link again counts once. It is saved and restored across
     * recreation.
     */
    private Set<Integer> clickedPositions = new HashSet<>();

    /**
     * Finishes one link click. It removes the stored position string for this activity, marks the
     * row completed, refreshes the list and reports the URL to the server. It enables submit once
     * clickedPositions holds at least as many entries as there are urls.
     */
    private void finalizeActivity() {

        AppUtils.getEditor(getBaseActivity()).remove("activity" + activity.id).apply();

        // Marks the row completed locally only when the url list is non-empty and a row was
        // tapped, so the adapter shows it as done before the server answers.
        if (getActivityClickLink().links != null && getActivityClickLink().links.urls != null && getActivityClickLink().links.urls.size() > 0 && lastClickedActionPosition != -1) {
            getActivityClickLink().links.urls.get(lastClickedActionPosition).completed = true;
        }

        if (clickActivityLinksAdapter != null) {
            clickActivityLinksAdapter.notifyDataSetChanged();
        }

        // The server's answer arrives as LinkClickedEvent or LinkClickedErrorEvent.
        if (lastClickedActionPosition != -1) {
            LinkClickedRequest request = new LinkClickedRequest();
            request.activity_id = activity.id;
            request.url = getActivityClickLink().links.urls.get(lastClickedActionPosition).url;
            ActivityApi.getInstance().submitLinkClicked(request);
        }

        // Example: with 3 urls, submit turns on once positions 0, 1 and 2 are all in the set.
        // Tapping position 0 twice still leaves the size at 1.
        if (clickedPositions.size() >= getActivityClickLink().links.urls.size()) {
            submit.setEnabled(true);
        }

    }

    /**
     * activity must be an ActivityClickLink, or this cast throws ClassCastException.
     */
    private ActivityClickLink getActivityClickLink() {
        return ((ActivityClickLink) activity);
    }

    /**
     * The progress dialog stays up until SocialConnectionsLoadedEvent or
     * SocialConnectionsErrorEvent dismisses it.
     */
    private void getConnectedSocials() {
        Application.showProgressDialog();
        ApiClient.getInstance().loadSocialConnections(true);
    }

    private void startWebViewForClickLink(String urlToLoad) {
        // Web deeplinks are opened through the app's own scheme
        if (urlToLoad.contains("www.linkhub.example/deeplink/")) {
            // Only the text after the last occurrence of the deeplink prefix is kept, so the
            // scheme and host in front of it are dropped. Example: the prefix followed by offer/5
            // becomes the app scheme plus offer/5.
            String[] splitedForSchema = urlToLoad.split("www.linkhub.example/deeplink/");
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
                // Braces are removed before parsing, so a URL holding a {placeholder} reaches the
                // intent without them. If no app can handle the intent, the exception leads to the
                // toast below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad.replace("{", "").replace("}", "")));
                startActivityForResult(intent, CLICK_DEEPLINK_REQUEST_CODE);
            } catch (Exception e) {
                // The toast names the scheme, which is the text before the first "://".
                Toast.makeText(getBaseActivity(), urlToLoad.split("://")[0] + " application need to be installed.", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public ActivityRequest getRequest() {
        ActivityRequestClickURL request = new ActivityRequestClickURL();
        // next is the first comma-separated item of data, taken without trimming. For example,
        // "a,b" gives "a" and " a, b" gives " a".
        request.next = getActivityClickLink().data.split(",")[0];
        return request;
    }

    @OnClick
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deeplink return counts the tapped position whatever the result code, and
        // finalizeActivity runs even when no row was tapped.
        if (requestCode == CLICK_DEEPLINK_REQUEST_CODE) {
            if (lastClickedActionPosition != -1) {
                clickedPositions.add(lastClickedActionPosition);
            }
            finalizeActivity();
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CLICK_LINK_REQUEST_CODE && lastClickedActionPosition != -1) {

                // Acceptance "any" enables submit after a single link. Any other value disables it
                // here and leaves finalizeActivity's count check to enable it again.
                if (getActivityClickLink().links.acceptance.equals("any")) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }

                clickedPositions.add(lastClickedActionPosition);

                // Appends the position and a comma to the stored string; for example, "" becomes
                // "2,". finalizeActivity, called next, removes that key again.
                AppUtils.getEditor(getBaseActivity()).putString("activity" + activity.id, AppUtils.getPrefs(getBaseActivity()).getString("activity" + activity.id, "") + lastClickedActionPosition + ",").apply();
                finalizeActivity();
            } else if (requestCode == CONNECT_SOCIAL_REQUEST_CODE) {
                // The fragment may be detached when the result arrives; the flag defers the reload
                // to onAttach.
                if (getBaseActivity() == null) {
                    waitContextForSocialConnections = true;
                } else {
                    getConnectedSocials();
                }
            }
        } else {
            // A non-OK result from any request code, such as backing out of the web view, reloads
            // social connections.
            getConnectedSocials();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_activity_click_link, container, false);
        ButterKnife.bind(this, result);
        // The check stops a second registration when the view is created again for the same
        // fragment instance.
        if(!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // These keys match those written in onSaveInstanceState. The restored activity replaces
        // the current one before any view is filled.
        if (savedInstanceState != null) {
            activity = savedInstanceState.getParcelable("activity");
            lastClickedActionPosition = savedInstanceState.getInt("lastClickedActionPosition");
            clickedPositions.addAll(savedInstanceState.getIntegerArrayList("clickedPositions"));
        }

        // Submit sends the activity with getRequest(), whichever links were opened. The progress
        // dialog is shown until the submit result is handled.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.showProgressDialog();
                com.ixlaza.api.ApiServices.ActivityApi.getInstance().submitActivity(activity, getRequest());
            }});
        tvScreenTitle.setText(activity.getName());

        // A single link gets fixed text, while several links show the formatted activity title.
        if (getActivityClickLink().links.urls.size() == 1) {
            tvName.setText("Click below");
        } else {
            TextFormatter formatter = new TextFormatter();
            tvName.setText(formatter.format(activity.getTitle()));
        }

        if (isAdded() && ivImage != null) {
            // CenterCrop followed by CircleCrop gives a round image, and the default icon serves
            // both as placeholder and on error.
            ImageLoader.with(this).load(activity.image).placeholder(R.drawable.icon_default_image).error(R.drawable.icon_default_image).priority(Priority.IMMEDIATE).transform(new CenterCrop(), new CircleCrop()).into(ivImage);
        }

        // The list has no adapter yet; it is attached in the SocialConnectionsLoadedEvent handler.
        rvLinks.setHasFixedSize(true);
        rvLinks.setNestedScrollingEnabled(false);
        rvLinks.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        if (getBaseActivity() == null) {
            waitContextForSocialConnections = true;
        } else {
            getConnectedSocials();
        }

        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);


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
     * Copies each provider's connected state onto the urls whose backend equals it; when several
     * connections match, the later one wins. It then builds the adapter with the stored
     * clicked-position string for this activity. The list stays hidden when there are no urls.
     */
    public void onEvent(ApiEvents.SocialConnectionsLoadedEvent event) {
        Application.dismissProgressDialog();
        socialsConnections = event.data.connections;
        if (getActivityClickLink().links.urls != null && getActivityClickLink().links.urls.size() > 0) {
            rvLinks.setVisibility(View.VISIBLE);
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
                    // The position is recorded even for a completed row, but only an incomplete
                    // row with a non-empty URL is opened.
                    lastClickedActionPosition = position;
                    if (!link.completed) {
                        if (!TextUtils.isEmpty(link.url)) {
                            startWebViewForClickLink(link.url);
                        }
                    }
                }
            }, AppUtils.getPrefs(getBaseActivity()).getString("activity" + activity.id, ""));
            rvLinks.setAdapter(clickActivityLinksAdapter);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity, the last position and the set, copied to a list, are saved under the keys
        // read back in onCreateView.
        outState.putParcelable("activity", activity);
        outState.putInt("lastClickedActionPosition", lastClickedActionPosition);
        outState.putIntegerArrayList("clickedPositions", new ArrayList<>(clickedPositions));
    }

    public void onEvent(ApiEvents.SocialConnectionsErrorEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(getBaseActivity(), "There was an error occured on social connections",Toast.LENGTH_LONG).show();
    }

    /**
     * When the server accepts, the row at lastClickedActionPosition is marked completed, so that
     * index must still point at the reported row.
     */
    public void onEvent(ApiEvents.LinkClickedEvent event) {
        Application.dismissProgressDialog();
        LinkClickedResponse response = event.data;
        if (response.accept) {
            getActivityClickLink().links.urls.get(lastClickedActionPosition).completed = true;
            if (clickActivityLinksAdapter != null) {
                clickActivityLinksAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEvent(ApiEvents.LinkClickedErrorEvent event) {
        Application.dismissProgressDialog();
        Toast.makeText(getBaseActivity(), "There was an error occured, please try again",Toast.LENGTH_LONG).show();
    }
}
