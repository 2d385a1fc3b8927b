/*
 * Wraps a WebView that has JavaScript enabled, UTF-8 as its default text encoding and a fixed
 * desktop browser user agent. The caller's WebViewClient handles page events. loadUrl(url) sends
 * the same user agent again as an explicit request header, while the two-argument overload sends
 * only the headers it is given. Helpers clear the cache and all cookies.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

final class AmazonWebViewCompat {
    private static final String TAG = "AmazonWebViewCompat";

    private static final String ORDERS_URL = "https://www.amazon.com/gp/css/order-history/ref=nav_nav_orders_first";
    /**
     * The WebSettings user-agent string and the User-Agent header from headers() both use this
     * value.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36";

    private WebView webView;

    /**
     * Lint warns about setJavaScriptEnabled, and this annotation silences that warning.
     */
    @SuppressLint("SetJavaScriptEnabled")
    AmazonWebViewCompat(Context applicationContext, WebViewClient webViewClient, boolean willNotDraw) {
        this.webView = new WebView(applicationContext);
        // Passing true tells the view that it does no drawing of its own.
        this.webView.setWillNotDraw(willNotDraw);
        WebSettings webSettings = this.webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // userAgent reads the settings again and repeats its own null check.
            this.userAgent(AmazonWebViewCompat.USER_AGENT);
        }

        this.webView.setWebViewClient(webViewClient);
    }

    public final void clearCache() {
        this.webView.clearCache(true);
    }

    public final void clearCookies() {
        // Passes a no-op callback for callers that do not need to know when clearing finishes.
        this.clearCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean ignored) {
            }
        });
    }

    public final void clearCookies(final ValueCallback<Boolean> callback) {
        // On API 21 and later, cookies are removed asynchronously and the platform's result is
        // forwarded. Earlier versions remove them synchronously and always report TRUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    callback.onReceiveValue(value);
                }
            });
        } else {
            CookieManager.getInstance().removeAllCookie();
            callback.onReceiveValue(Boolean.TRUE);
        }
    }

    /**
     * Builds a new map on each call, so callers can add entries without affecting later loads.
     */
    public final Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AmazonWebViewCompat.USER_AGENT);
        return headers;
    }

    public final void loadOrdersUrl() {
        this.loadUrl(AmazonWebViewCompat.ORDERS_URL);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url, this.headers());
    }

    public final void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    /**
     * Does nothing when the WebView returns no settings.
     */
    public final void userAgent(String userAgent) {
        WebSettings webSettings = this.webView.getSettings();
        if (webSettings != null) {
            webSettings.setUserAgentString(userAgent);
        }
    }

    public final WebView view() {
        return this.webView;
    }
}
