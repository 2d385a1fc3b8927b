/*
 * Base for fragments hosted by ActivityOldDetailActivity that each present one badge activity. The
 * host sets the BadgeActivity and the submit flag, and subclasses supply the submission through
 * getRequest. startWebViewAction launches WebViewActivity with the stored access token added to
 * the start URL and reports back under the given request code. Subclasses register with the event
 * bus themselves, and this base unregisters them when the fragment is destroyed.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixlaza.Application;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.PrefKeys;

public abstract class ActivityFragmentOld extends BaseFragment {

    private ActivityOldDetailActivity baseActivity;
    protected BadgeActivity activity;
    protected boolean submitCalled;
    public String uploadedFilePath;

    private String addParameters(String url) {
        if (url.contains("?")) {
            // '&' is used when the URL already carries a '?', otherwise '?' starts the query;
            // either way the token is read fresh from the encrypted preferences.
            url = url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            url = url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
        return url;
    }

    protected ActivityOldDetailActivity getActivitiesActivity() {
        return baseActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // The host must be an ActivityOldDetailActivity; any other Activity makes this cast
            // throw ClassCastException.
            baseActivity = (ActivityOldDetailActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy before the superclass call, so a registered subclass
        // keeps receiving events while its view is torn down, until the fragment itself is
        // destroyed.
        if (Application.getEventBus().isRegistered(this))
            Application.getEventBus().unregister(this);
        super.onDestroy();
    }

    public abstract ActivityRequest getRequest();

    public void setActivity(BadgeActivity activity) {
        this.activity = activity;
    }

    public void setSubmitCalled(boolean submitCalled) {
        this.submitCalled = submitCalled;
    }

    public String previewCapturedImage(Uri file) {
        return null;
    };

    public void startWebViewAction(String startUrl, String completeUrl, int requestCode) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", addParameters(startUrl));
        intent.putExtra("URL_TO_STOP", completeUrl.replace("www.staging", "staging"));
        intent.putExtra("fullscreen", true);
        startActivityForResult(intent, requestCode);
    }

}
