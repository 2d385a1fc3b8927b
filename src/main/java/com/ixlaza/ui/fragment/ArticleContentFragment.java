/*
 * Shows an article's HTML body inside a WebView. onCreateView inflates the layout, turns on
 * JavaScript and DOM storage, and installs two clients. CustomWebViewClient sends every link tap
 * to the app's link routing instead of navigating, and MyWebChromeClient passes full-screen video
 * views to the hosting ArticleDetailActivity. setArticleData reads the WebView field, so it must
 * run after onCreateView; it wraps the content in a styled HTML page and loads it. onPause and
 * onResume forward the fragment lifecycle to the WebView.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.firebase.NotificationRouter;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.base.GcmNotification;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.ui.activity.ArticleDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleContentFragment extends BaseFragment {

    private WebView myWebView;
    private Article article;
    private MyWebChromeClient mWebChromeClient = null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Set in onCreateView by casting the host activity; any other host type fails there with a
     * ClassCastException. MyWebChromeClient reads it when a video asks for full screen.
     */
    private ArticleDetailActivity mActivity;

    /**
     * Needs the whole string to match the pattern, because matches() is used rather than find().
     * Any RuntimeException gives false, such as a PatternSyntaxException from a bad pattern or a
     * NullPointerException from a null input.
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
     * Splits s on the pattern and returns the last piece, so "a/b/c" with pattern "/" gives "c".
     * When the pattern never occurs, split returns s itself, and the comparison turns that into
     * "". A bad pattern also gives "".
     */
    private static String getFromPattern(String s, String pattern) {
        String strResult = "";
        try {
            Pattern patt = Pattern.compile(pattern);
            String[] arrResult = patt.split(s);
            // split drops trailing empty strings, so "a/b/" with "/" yields "b" rather than "".
            strResult = arrResult[arrResult.length - 1];
            if (strResult.compareTo(s) == 0) strResult = "";
        } catch (RuntimeException e) {
            return "";
        }
        return strResult;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rtn = inflater.inflate(
                R.layout.fragment_article_content,
                container,
                false);

        myWebView = (WebView) rtn.findViewById(R.id.productContent);
        final WebSettings settings = myWebView.getSettings();
        // Lets scripts inside the article run, including the Instagram embed script that
        // setArticleData may add.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        myWebView.setWebViewClient(new CustomWebViewClient());
        mWebChromeClient = new MyWebChromeClient();
        // Overview mode with the wide viewport off lays the page out at the WebView's own width.
        // The injected max-width CSS then keeps images and iframes inside that width.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(false);
        myWebView.getSettings().setBuiltInZoomControls(false);
        myWebView.setWebChromeClient(mWebChromeClient);
        mActivity = (ArticleDetailActivity)getActivity();
        return rtn;
    }


    @Override
    public void onPause() {
        super.onPause();
        myWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        myWebView.onResume();
    }

    public void setArticleData(Article article) {
        this.article = article;

        // An article without content leaves the WebView showing whatever it had before.
        if (article.content != null) {
            WebSettings webSettings = myWebView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);

            if(article.content.contains("href=\"www.")) {
                article.content = article.content.replace("href=\"www.", "href=\"https://www.");
            }

            // The inline style caps images and iframes at 100% width and sets the body font, text
            // color and link color. The Instagram embed script is added only when the content
            // mentions instagram.com.
            String headTag = "<!DOCTYPE HTML>"
                    + "<html>"
                    + "<head>"
                    + "<style type\"text/css\">"
                    + "img{display: inline; height: auto; max-width: 100%;}"
                    + " body{" +
                    "font-family:\"Verdana,sans-serif\" !important;" +
                    " font-size:12; color:#3c3c3c !important;" +
                    "}"
                    + " img{" +
                    "max-width: 100%; height: auto !important;}"
                    + " iframe{" +
                    "max-width: 100%;"
                    + "} " +
                    "a{color: #f1623a !important;}"
                    + "</style>"
                    + (article.content.contains("instagram.com") ? "<script async defer src=\"http://platform.instagram" +
                    ".com/en_US/embeds.js\"></script>" : "")
                    + "</head><body>";
            // Only the exact attribute text width="560" becomes width="300". Embeds with any other
            // width rely on the iframe max-width rule instead.
            String html = headTag + article.content.replace("width=\"560\"", "width=\"300\"");
            html += "</body></html>";

            // The asset base URL makes relative paths in the content resolve against the app's
            // assets folder; no history URL is recorded.
            myWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        }
    }
    private class CustomWebViewClient extends WebViewClient {

        // links are handed to the app's notification handling instead of being loaded in the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The progress dialog is raised before routing, and shouldOverrideUrlLoading returns
            // true so the WebView never loads the URL itself.
            Application.showProgressDialog();
            NotificationRouter notificationHandler = new NotificationRouter();
            notificationHandler.handleLinkNotification(getContext(), new GcmNotification(url));
            return true;
        }
    }

    /**
     * Handles HTML5 full-screen video. onShowCustomView gives the player view to the activity and
     * keeps the callback. onHideCustomView leaves full screen, then signals the callback so the
     * WebView takes the video back inline.
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Match-parent on both axes makes the player view fill the activity's full-screen
         * container.
         */
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mActivity.isFullScreen()) {
                callback.onCustomViewHidden();
                return;
            }

            view.setLayoutParams(LayoutParameters);
            // Kept in the outer fragment so that onHideCustomView can later tell the WebView the
            // custom view is gone.
            mCustomViewCallback = callback;
            mActivity.showViewFullScreen(view);
        }

        @Override
        public void onHideCustomView() {
            ArticleDetailActivity activity = (ArticleDetailActivity)getActivity();
            if (activity.isFullScreen()) {
                activity.quitFullScreen();
                // The WebView is signalled only after the activity has left full screen. Nothing
                // is called when the activity is not in full screen.
                mCustomViewCallback.onCustomViewHidden();
            }
        }
    }

}
