/*
 * Shows a survey web page inside the app and leaves it once the survey is finished or the user
 * goes back. onCreate turns the intent's deep link into a web URL, adds the access token and
 * mobile parameters, and stores it in the static url field. PlaceholderFragment then loads that
 * URL, so onCreate must run before the fragment's onCreateView. After each page finishes loading,
 * the fragment searches the page for a completion phrase; the first match tracks completion and
 * calls closeSurvey. closeSurvey either finishes back to the caller or looks up the survey's
 * campaign and opens its detail screen, falling back to the homepage.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.survey.SurveyCampaign;
import com.ixlaza.ui.fragment.BaseFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;
import com.yariksoffice.lingver.Lingver;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SurveyWebviewActivity extends BaseActivity {

    /**
     * Last path segment of the URL with its query removed, set in onCreate; closeSurvey uses it to
     * look up the survey campaign.
     */
    protected static String surveySlug;
    /**
     * Read from intent extras; if this or fromCampaigns is true, closeSurvey only finishes instead
     * of navigating elsewhere.
     */
    protected static boolean fromWebview;
    /**
     * Also picks the analytics labels: "campaign survey" on back press and "post survey" on
     * completion, otherwise "survey" and "pre survey".
     */
    protected static boolean fromCampaigns;
    /**
     * Static fields outlive the activity instance. When the activity is recreated from saved
     * state, onCreate reuses this value if it is still set, and rebuilds the URL otherwise.
     */
    private static String url;

    /**
     * Chains two API calls, survey campaign by slug and then campaign by id; any failure, or an id
     * that is null or not positive, finishes and opens HomepageActivity. The campaign's
     * use_new_design flag picks which detail activity opens, with the id passed as "campaignId".
     */
    private static void closeSurvey(final BaseActivity activity, boolean backPressed) {
        if (!fromCampaigns && !fromWebview) {
            Application.showProgressDialog();

            SurveyApi.getInstance().getSurveyCampaign(surveySlug, new ApiCallback<SurveyCampaign>() {
                @Override
                public void onSuccess(final SurveyCampaign surveyCampaign, Response response) {
                    activity.hideProgressDialog();

                    if (surveyCampaign != null && surveyCampaign.id != null && surveyCampaign.id > 0) {
                        CampaignApi.getInstance().getCampaign(surveyCampaign.id, new ApiCallback<Campaign>() {
                            @Override
                            public void onSuccess(Campaign campaign, Response response) {
                                Class activityClass = campaign.use_new_design ? CampaignDetailActivity.class : CampaignOldDetailActivity.class;

                                activity.finish();
                                Intent activityIntent = new Intent(activity, activityClass);
                                activityIntent.putExtra("campaignId", surveyCampaign.id);
                                activity.startActivity(activityIntent);
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                activity.finish();
                                activity.startActivity(new Intent(activity, HomepageActivity.class));
                            }
                        });
                    } else {
                        activity.finish();
                        activity.startActivity(new Intent(activity, HomepageActivity.class));
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    activity.hideProgressDialog();
                    activity.finish();
                    activity.startActivity(new Intent(activity, HomepageActivity.class));
                }
            });
        } else {
            // A back press finishes without setting a result, so the caller gets the default
            // RESULT_CANCELED; completion passes false and reports RESULT_OK.
            if (!backPressed) {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
    }

    /**
     * True only for an https URL whose host matches exactly, ignoring case; a string that does not
     * parse as a URI returns false, so the token is then not appended.
     */
    private static boolean isSurveySiteUrl(String url) {
        try {
            URI uri = new URI(url);
            return "https".equalsIgnoreCase(uri.getScheme()) && "www.surveyapp.example".equalsIgnoreCase(uri.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the URI from scheme, authority, path and fragment, dropping the query; e.g.
     * ".../dashboard/surveys/abc?x=1&webview=true" becomes ".../dashboard/surveys/abc", whose last
     * segment "abc" is the slug. A parse failure returns "undefined", which then becomes the slug.
     */
    private String getUrlWithoutParameters(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "undefined";
        }
    }

    @Override
    public void onBackPressed() {
        // Sends only the part of url before the first "access_token"; if that text is absent, the
        // whole url is sent.
        AnalyticsTracker.trackSurveyClosed(url.split("access_token")[0], AppUtils.getUserId(Application.getAppContext()), null, null, "" + (fromCampaigns ? "campaign " : "") + "survey");
        closeSurvey(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Builds the URL on a fresh start, and also on recreation if the static url is null, for
        // example after the process was restarted.
        if (savedInstanceState == null || url == null) {
            if (getIntent().getExtras() != null) {
                fromCampaigns = getIntent().getExtras().getBoolean("fromCampaigns", false);
            }

            if (getIntent().getExtras() != null) {
                fromWebview = getIntent().getExtras().getBoolean("fromWebview", false);
            }

            String uriString = getIntent().getDataString() + "?";

            uriString = uriString.replace("ixlaza://", "https://www.surveyapp.example/dashboard/");
            uriString = uriString.replace("survey/", "surveys/");

            if (isSurveySiteUrl(uriString)) {
                // The token follows the "?" directly; for other hosts the query starts with
                // "&webview=true".
                uriString += PrefKeys.ACCESS_TOKEN_PARAM + Application.getEncryptedPrefs().getString(PrefKeys.ACCESS_TOKEN, null);
            }
            uriString += "&webview=true&site=mobile";
            url = uriString;
        }
        // Recomputed on every create, including when the stored url is reused.
        surveySlug = Uri.parse(getUrlWithoutParameters(url)).getLastPathSegment();

        setActionBarTitleWithBack(getString(R.string.survey_ucase));
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second web view.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commitAllowingStateLoss();
        }
    }

    /**
     * Fragment hosting the survey web view.
     */
    public static class PlaceholderFragment extends BaseFragment {

        WebView myWebView;
        private boolean surveyCompleted;
        /**
         * Static, so it holds no fragment reference and starts activities from Application's
         * current activity. It receives the href that requestFocusNodeHref puts under the "url"
         * key for image links, then opens ImpactScoreActivity for "/impact" links and an
         * ACTION_VIEW intent for anything else.
         */
        private static Handler imageRedirectionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final String redirectionUrl = (String) msg.getData().get("url");
                if (redirectionUrl != null) {
                    if (redirectionUrl.contains("/impact")) {
                        Application.getCurrentActivity().startActivity(new Intent(Application.getCurrentActivity(), ImpactScoreActivity.class));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectionUrl));
                        Application.getCurrentActivity().startActivity(intent);
                    }
                }
            }
        };

        public PlaceholderFragment() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_survey_webview, container, false);
            final ProgressBar pbar = (ProgressBar) rootView.findViewById(R.id.pB1);
            myWebView = (WebView) rootView.findViewById(R.id.webview);
            myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            WebSettings webSettings = myWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            // With multiple windows enabled, target="_blank" links and window.open go to
            // onCreateWindow instead of navigating in place.
            webSettings.setSupportMultipleWindows(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            myWebView.setWebViewClient(new CustomWebViewClient());

            myWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

                    WebView.HitTestResult result;
                    try {

                        result = view.getHitTestResult();

                        //Link + Image
                        if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            Message msg = imageRedirectionHandler.obtainMessage();
                            myWebView.requestFocusNodeHref(msg);
                            return true;
                        } else {
                            final String redirectionUrl = result.getExtra();
                            if (!TextUtils.isEmpty(redirectionUrl)) {
                                if (redirectionUrl.contains("/impact")) {
                                    Application.getCurrentActivity().startActivity(new Intent(Application.getCurrentActivity(), ImpactScoreActivity.class));
                                } else {
                                    String finalRedirectionUrl = redirectionUrl;
                                    if (finalRedirectionUrl.contains("https://www.surveyapp.example/deeplink")) {
                                        finalRedirectionUrl = finalRedirectionUrl.replace("https://www.surveyapp.example/deeplink/", "ixlaza://");
                                    } else if (finalRedirectionUrl.contains("https://www.surveyapp.example/reviews/")) {
                                        finalRedirectionUrl = finalRedirectionUrl.replace("https://www.surveyapp.example/reviews/", "ixlaza://products/");
                                    }
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalRedirectionUrl));
                                    Application.getCurrentActivity().startActivity(intent);
                                }
                                return true;
                            }
                        }

                    } catch (Exception ex) {
                    }
                    return false;
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The progress meter will automatically disappear when we reach 100%
                    if (progress < 100 && pbar.getVisibility() == ProgressBar.GONE) {
                        pbar.setVisibility(ProgressBar.VISIBLE);
                    }
                    pbar.setProgress(progress);
                    if (progress == 100) {
                        pbar.setVisibility(ProgressBar.GONE);
                    }
                }

            });

            // Fires with the results of the findAllAsync search in onPageFinished; surveyCompleted
            // makes tracking and closing happen at most once per fragment, even if later searches
            // match again.
            myWebView.setFindListener(new WebView.FindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    if (numberOfMatches > 0 && !surveyCompleted) {
                        surveyCompleted = true;
                        myWebView.stopLoading();
                        AnalyticsTracker.trackSurveyCompleted(url.split("access_token")[0], AppUtils.getUserId(Application.getAppContext()), null, null, null, "" + ((fromCampaigns) ? "post " : "pre ") + "survey");
                        // Passes false so that, when the survey was opened from campaigns or a web
                        // view, the caller receives RESULT_OK.
                        closeSurvey(Application.getCurrentActivity(), false);
                    }
                }
            });

            // Passing true also clears the disk cache, so the survey is not served from an earlier
            // session's cache.
            myWebView.clearCache(true);
            myWebView.clearHistory();

            Map<String, String> extraHeaders = new HashMap<>();
            // Extra headers go only with this first request, not with later navigations inside the
            // page.
            extraHeaders.put("HTTP_X_CLIENT_TYPE", "mobile");

            myWebView.loadUrl(url, extraHeaders);

            return rootView;
        }


        private class CustomWebViewClient extends WebViewClient {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs after every loaded resource and resets the viewport meta tag to allow pinch
                // zoom up to 5x.
                view.loadUrl("javascript:document.getElementsByName(\"viewport\")[0].setAttribute(\"content\", \"width=device-width, initial-scale=1.0, maximum-scale=5.0, user-scalable=yes\");");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Searches for the completion phrase in the app's language: French when Lingver
                // reports "fr", English for every other language.
                if (Lingver.getInstance().getLanguage().equals("fr")) {
                    view.findAllAsync("Vous avez termin");
                } else {
                    view.findAllAsync("You finished this survey");
                }
                try {
                    // Calls the page's jQuery select2 on the active state field of address
                    // questions; the code assumes the page provides jQuery and select2.
                    String jsCode = "javascript:(function() {$('.step .wrapper .question-addressquestion .address-question li .state-field.active').select2();})()";
                    view.loadUrl(jsCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        }
    }

}
