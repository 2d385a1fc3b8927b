/*
 * Base for the fragments shown inside ActivityDetailActivity that each handle one badge activity.
 * The host passes in the BadgeActivity and the submit flag through the setters, and subclasses
 * build their submission through getRequest. startWebViewAction opens WebViewActivity with the
 * stored access token appended to the start URL, and the result returns to the subclass's
 * onActivityResult under the given request code. Event bus registration is left to subclasses,
 * while this base unregisters in onDestroyView.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixlaza.Application;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.activity.ActivityDetailActivity;
import com.ixlaza.ui.activity.WebViewActivity;
import com.ixlaza.util.PrefKeys;

public abstract class ActivityFragment extends BaseFragment {

    private ActivityDetailActivity baseActivity;
    protected BadgeActivity activity;
    protected boolean submitCalled;
    public String uploadedFilePath;

    private String addParameters(String url) {
        if (url.contains("?")) {
            // A URL that already has a query string gets the token joined with '&', otherwise with
            // '?'; e.g. "/start?a=1" becomes "/start?a=1&" followed by the parameter name and the
            // token.
            url = url + "&" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        } else {
            url = url + "?" + PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
        }
        return url;
    }

    protected ActivityDetailActivity getActivitiesActivity() {
        return baseActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // Any Activity that is not an ActivityDetailActivity makes this cast throw
            // ClassCastException, so only that class may host these fragments.
            baseActivity = (ActivityDetailActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Application.getEventBus().isRegistered(this))
            Application.getEventBus().unregister(this);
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
