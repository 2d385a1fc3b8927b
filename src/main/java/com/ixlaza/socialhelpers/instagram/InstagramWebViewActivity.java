package com.ixlaza.socialhelpers.instagram;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlaza.api.ApiServices;
import com.ixlaza.ui.activity.BaseActivity;

/**
 * Instagram sign-in in a web view: opens Instagram's authorize page and waits for the redirect to
 * the redirect url. The code the redirect carries goes back as the result extra "access_token"
 * (the login sends it as instagram_code), with the redirect url as "redirect_url". A redirect
 * without a code, or back, ends with RESULT_CANCELED.
 */
public class InstagramWebViewActivity extends BaseActivity {

    private static final String AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize/";
    private static final String CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";

    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);

        redirectUrl = ApiServices.getBaseUrl() + "accounts/instagram/redirect";

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(redirectUrl)) {
                    onRedirect(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);

        webView.loadUrl(Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("scope", "user_profile")
                .appendQueryParameter("response_type", "code")
                .build().toString());
    }

    private void onRedirect(Uri uri) {
        String code = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("access_token", code);
            data.putExtra("redirect_url", redirectUrl);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
