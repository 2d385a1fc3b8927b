/*
 * Displays an HTML snippet passed in the arguments in a web view, wrapped in a page with fixed
 * styles and a font from the app assets. Links to review pages on the app's site are caught in the
 * web view client and opened as the app's product deep link; every other link loads in the web
 * view. Two static helpers do the URL matching: IsMatch checks the whole URL against the review
 * pattern, and getFromPattern cuts the product id off after the matched prefix.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ui.view.TouchyWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlContentFragment extends BaseFragment {

    public static final String ARG_CONTENT = "html_content";

    private String htmlText;

    @BindView(R.id.wv_content)
    TouchyWebView myWebView;

    /**
     * Requires the whole string to match, not just part of it; an invalid pattern gives false
     * instead of throwing.
     */
    private static boolean IsMatch(String s, String pattern) {
        try {
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(s);
            return matcher.matches();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Splits on the pattern and returns the text after the last match, or an empty string when
     * nothing matched, since an unsplit string comes back unchanged. Example: the review/ prefix
     * applied to a URL ending in /reviews/review/abc leaves "abc"; applied to one ending in
     * /reviews/abc it does not match and gives "".
     */
    private static String getFromPattern(String s, String pattern) {
        String result = "";
        try {
            String[] splitLinks = Pattern.compile(pattern).split(s);
            String lastLink = splitLinks[splitLinks.length-1];
            if (lastLink.compareTo(s)!=0) {
                result = lastLink;
            }
        } catch (RuntimeException e) {}

        return result;
    }

    public static HtmlContentFragment newInstance(String htmlText) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, htmlText);
        HtmlContentFragment fragment = new HtmlContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void fillWebView(String body) {
        myWebView.getSettings().setDefaultTextEncodingName("utf-8");
        String webBody;
        if (body != null && body.contains("href=\"www.")) {
            webBody = body.replace("href=\"www.", "href=\"https://www.");
        } else {
            webBody = body;
        }
        String webData = "<!DOCTYPE HTML><html><head><style type\"message/css\">img{display: inline; height: auto; max-width: 100%;} @font-face {font-family: 'MyCustomFont'; src: url('fonts/Lora-Regular.ttf') } body{font-family: 'MyCustomFont'; font-size:14pt; color:#212121 !important;} img{max-width: 100%; height: auto !important;} iframe{max-width: 100%;} a{color: #f1623a !important;}</style></head><body>" + webBody;
        webData += "</body></html>";
        // The asset base URL lets the stylesheet load its font from fonts/ in the app assets.
        myWebView.loadDataWithBaseURL("file:///android_asset/", webData, "text/html", "utf-8", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created by newInstance; without arguments this line throws.
        htmlText = getArguments().getString(ARG_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_html_content, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new CustomWebViewClient());
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(false);
        // Filled after the settings above are applied, so the page is laid out with them.
        fillWebView(htmlText);

        return view;
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String productId = "";
            boolean isProductPage = false;
            if (url != null && IsMatch(url, ".*ixlaza.com/reviews/(?:review/)?([a-zA-Z0-9_-]+)")) {
                isProductPage = true;
                // The longer review/ prefix is tried first, because the shorter prefix alone would
                // leave "review/abc" as the id.
                productId = getFromPattern(url, ".*ixlaza.com/reviews/review/");
                if (TextUtils.isEmpty(productId)) {
                    productId = getFromPattern(url, ".*ixlaza.com/reviews/");
                }
            }

            // Product review links open in the app instead of the web view
            if (isProductPage && !TextUtils.isEmpty(productId)) {
                String productLink = "ixlaza://products/" + productId;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(productLink));
                startActivity(browserIntent);

                // Returning true stops the web view from loading the link itself; false lets it
                // load normally.
                return true;
            } else {
                return false;
            }
        }
    }
}
