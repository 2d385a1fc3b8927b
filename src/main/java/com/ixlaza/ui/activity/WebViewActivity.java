/*
 * Clears all WebView cookies on a background thread, then shows a web page or an HTML string in a
 * WebView inside a nested fragment and watches where it navigates. onCreate copies intent extras
 * into static fields and starts RemoveCookiesThread. The thread's callback hides the progress
 * dialog and adds PlaceholderFragment, which configures the WebView and loads the content.
 * CustomWebViewClient routes navigations: store and app-scheme links open externally, a stop URL
 * finishes with RESULT_OK, image links may be saved, and a login redirect is capped. The static
 * fields are shared by the activity, fragment and client, and each onCreate with extras overwrites
 * them.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.ui.fragment.BaseFragment;
import com.ixlaza.ui.view.LollipopFixedWebView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;

public class WebViewActivity extends BaseActivity {
    /**
     * Assigned in PlaceholderFragment.onCreateView and set back to null by destroyWebView.
     */
    private static WebView mWV;
    private static String url;
    private static String data;
    private static String urlStop;
    private static ProgressBar pbar;
    /**
     * Non-null whenever the intent had extras, because getLong returns 0 for a missing key; a
     * non-zero value tags social-login analytics as "campaigns".
     */
    private static Long activityId;
    /**
     * Set to false in onCreate only when extras exist, and set to true by onPageFinished;
     * onBackPressed reads it.
     */
    private static Boolean completed ;
    private static boolean saveImagesAfterClick;
    /**
     * The cookie thread started by onCreate; each PlaceholderFragment constructor interrupts it.
     */
    private static RemoveCookiesThread thread;
    /**
     * Reset to 0 in each PlaceholderFragment constructor, so every new fragment allows four login
     * redirects again.
     */
    private static int pinterestRedirectionCount = 0;

    /**
     * Loading a blank page and pausing before destroy stops page activity first; a second call
     * returns at once because mWV has been cleared.
     */
    public void destroyWebView() {
        if (mWV == null) {
            return;
        }

        mWV.loadUrl("about:blank");
        mWV.onPause();
        mWV.removeAllViews();
        mWV.destroyDrawingCache();

        mWV.destroy();

        // Null out the reference so that you don't end up re-using it.
        mWV = null;
    }

    // the request code can be any integer
    public final static int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Pending WebView file-chooser callback: onShowFileChooser stores it and onActivityResult
     * answers and clears it.
     */
    private static ValueCallback<Uri[]> mFilePathCallback;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Without a pending chooser callback, results are passed to super only.
        if (mFilePathCallback == null) {
            return;
        }

        Uri[] results = null;

        // Only a successful result for this request code that carries a data Uri yields a
        // one-element array. Cancellation, missing data or any other request code delivers null,
        // which WebView treats as no file chosen.
        if (requestCode == INPUT_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (intent != null && intent.getData() != null) {
                results = new Uri[]{intent.getData()};
                mFilePathCallback.onReceiveValue(results);
            } else {
                mFilePathCallback.onReceiveValue(null);
            }
        } else {
            mFilePathCallback.onReceiveValue(null);
        }

        // Clearing the field means each callback is answered only once.
        mFilePathCallback = null;
    }


    @Override
    public void onBackPressed() {
        // completed becomes true once a page other than the social login flow has finished; back
        // then returns Activity.RESULT_OK.
        if (completed) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("URL_TO_OPEN");
            data = bundle.getString("DATA_TO_OPEN");
            saveImagesAfterClick = bundle.getBoolean("saveImagesAfterClick", false);
            // Returns 0, not null, when the key is missing.
            activityId = bundle.getLong("activityId");
            completed = false;
            // The action bar title is set only when the page is not fullscreen; SUBTITLE wins over
            // the default home title.
            if (!bundle.getBoolean("fullscreen", false)) {
                String additionalTitle = bundle.getString("SUBTITLE");

                if (additionalTitle != null) {
                    setActionBarTitleWithBack(additionalTitle);
                } else {
                    setActionBarTitleWithBack(getResources().getString(R.string.home_screen_title));
                }
            }
            urlStop = bundle.getString("URL_TO_STOP");
            if(bundle.containsKey("showCancel") && bundle.getBoolean("showCancel")) {
                showCrossIconOnLeft(null);
            }
        }
        // The dialog stays up until cookie removal reports back on the UI thread.
        showProgressDialog();
        Bundle savedInstanceState1 = savedInstanceState;
        thread = new RemoveCookiesThread(value -> runOnUiThread(() -> {
            hideProgressDialog();
            // On recreation the fragment manager restores the existing fragment, so a new one is
            // added only on a fresh start; commitAllowingStateLoss lets the commit run even if
            // state was already saved when the callback arrives.
            if (savedInstanceState1 == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, new PlaceholderFragment())
                        .commitAllowingStateLoss();
            }
        }));
        thread.start();

    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[],
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant, cookies are cleared again and a new fragment is added. A denial only
        // shows a toast, and never-ask sets RESULT_CANCELED without finishing.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public final void successfulPermission() {
                showProgressDialog();
                new RemoveCookiesThread(value -> runOnUiThread(() -> {
                    hideProgressDialog();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, new PlaceholderFragment())
                            .commit();
                })).start();
            }

            @Override
            public final void deniedPermissions() {
                AppUtils.showToast(WebViewActivity.this, getString(R.string.you_need_to_allow_permission));
            }

            @Override
            public final void neverAskPermissions() {
               setResult(Activity.RESULT_CANCELED);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends BaseFragment {


        public PlaceholderFragment() {

            // The constructor also runs when the system recreates the fragment, so this runs on
            // every instantiation.
            if (thread != null && !thread.isInterrupted()) {
                thread.interrupt();
            }
            pinterestRedirectionCount = 0;
        }

        @Override
        public View onCreateView(
                final LayoutInflater inflater,
                final ViewGroup container,
                final Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
            pbar = rootView.findViewById(R.id.pB1);
            // The layout's WebView is cast to LollipopFixedWebView before being stored in the
            // shared field.
            mWV = (LollipopFixedWebView) rootView.findViewById(R.id.webview);
            mWV.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            WebSettings webSettings = mWV.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            mWV.setWebViewClient(new CustomWebViewClient());
            // No-cache mode, together with clearCache and clearHistory below, stops each new
            // fragment from reusing earlier pages.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webSettings.setAllowFileAccess(true);
            mWV.setWebChromeClient(new WebChromeClient() {
                @Override
                public final void onProgressChanged(final WebView views, final int progress) {
                    // Example: progress 30 shows the bar if hidden and sets 30; progress 100 sets
                    // 100 and hides it again.
                    if (progress < 100 && pbar.getVisibility() == ProgressBar.GONE) {
                        pbar.setVisibility(ProgressBar.VISIBLE);
                    }
                    pbar.setProgress(progress);
                    if (progress == 100) {
                        pbar.setVisibility(ProgressBar.GONE);
                    }
                }

                @Override
                public boolean onShowFileChooser(final WebView view, final ValueCallback<Uri[]> filePath, final FileChooserParams fileChooserParams) {

                    // Ensure that we don't have a lingering Value callback.
                    // If we do, we cancel it and set it null.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    // Now update the value callback with the new value.
                    mFilePathCallback = filePath;

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Only images are offered to the user.
                    intent.setType("image/*");
                    // The hosting activity starts the chooser, so its onActivityResult receives
                    // the result under INPUT_FILE_REQUEST_CODE.
                    getBaseActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_a_photo)), INPUT_FILE_REQUEST_CODE);

                    // Returning true means the app now owns the callback and must answer it.
                    return true;
                }

            });
            mWV.clearCache(true);
            mWV.clearHistory();
            // The URL is loaded only when it is non-empty and data is empty. If both are set, data
            // wins and is rendered as UTF-8 HTML with a null base URL.
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(data)) {
                mWV.loadUrl(url);
            } else {
                WebSettings setti = mWV.getSettings();
                setti.setDefaultTextEncodingName("utf-8");
                mWV.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }


            return rootView;

        }

        private class CustomWebViewClient extends WebViewClient {
            /**
             * Returns true when the app handles the navigation itself and false to let the WebView
             * load it.
             */
            private boolean handleUrl(String urlToLoad) {
                // The scheme is matched anywhere in the string, not only as a prefix.
                if (urlToLoad != null && (urlToLoad.contains("market://") ||
                        urlToLoad.contains("ixlaza://"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // If no activity can be started, returning false lets the WebView try the
                        // URL itself.
                        return false;
                    }
                } else if (urlToLoad != null && urlStop != null &&
                        (urlToLoad.contains(urlStop) ||
                            (url != null && url.contains("https://www.ixlaza.com/social/login/") && urlToLoad.equals("https://www.instagram.com/")))) {
                    // Both stop cases need urlStop to be non-null. The second case applies when
                    // the starting URL is the social login flow and the target is exactly the
                    // Instagram home page.
                    if (url != null && url.contains("https://www.ixlaza.com/social/login/") ) {
                        // The network name is what remains after the login prefix and the fixed
                        // signin suffix are removed, cut at the first "&". For example, prefix +
                        // "facebook&x=1" gives "facebook".
                        String network = (url.replace("https://www.ixlaza.com/social/login/", "").replace("/?mode=signin&next=/dashboard/social-impact","").split("&")[0]);

                        AnalyticsTracker.trackSocialLogin(
                                network,
                                activityId != null && activityId!= 0 ? "campaigns" : "impact");
                    }
                    // The fragment may already be detached, in which case no result is set but the
                    // navigation is still consumed.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    return true;
                }
                else if (saveImagesAfterClick && (urlToLoad.contains(".jpeg") || urlToLoad.contains(".jpg") || urlToLoad.contains(".png"))) {
                    ((BaseActivity) getActivity()).showProgressDialog();
                    ImageLoader.with(getActivity())
                            .asBitmap()
                            .load(urlToLoad)
                            .skipMemoryCache(true)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                    // If decoding fails, the image URL is handed to an external
                                    // viewer instead.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                                    startActivity(intent);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    ((BaseActivity) getActivity()).hideProgressDialog();
                                    try {

                                        File outputDir = getActivity().getCacheDir(); // context being the Activity pointer
                                        // Each file gets a timestamp name in the app's cache
                                        // directory; PNG is lossless, so the quality argument has
                                        // no effect.
                                        FileOutputStream out = new FileOutputStream(new File(outputDir,"ixlaza_" + System.currentTimeMillis() + ".png"));
                                        resource.compress(Bitmap.CompressFormat.PNG, 90, out);
                                        out.close();

                                        DialogUtils.showMessage(getActivity(), getString(R.string.image_saved_into_your_download_folder));
                                    } catch (Exception ex) {
                                        // Any write error falls back to opening the URL
                                        // externally.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                                        startActivity(intent);
                                    }
                                }
                            });
                    return true;
                } else if (urlToLoad != null && urlToLoad.contains("accounts-oauth.pinterest.com/login/")) {
                    // Allow a limited number of Pinterest login redirects, then block further ones
                    if (pinterestRedirectionCount < 4) {
                        pinterestRedirectionCount ++;
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }



            /**
             * Once a page finishes while not yet completed, the cross icon is shown. completed is
             * set only when the starting URL is outside the social flow, so a login flow keeps
             * back as a normal back.
             */
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                // If activity id not null and not completed
                if (getActivity() != null && activityId != null &&!completed ) {
                    ((BaseActivity)getActivity()).showCrossIconOnLeft(null);
                    // On some time the url is not null check it
                    if (url != null && !url.contains("ixlaza.com/social")) {
                        // Completed is true after webview is loaded with something that is not oauth
                        completed = true;
                    }
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // Used on API 24 and later, where the request form is delivered.
                return handleUrl(request.getUrl().toString());
            }

            @Override
            public final boolean shouldOverrideUrlLoading(final WebView view, final String urln) {
                // Below N this string overload is the one called and applies handleUrl; from N on
                // it returns true without checking the URL.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return handleUrl(urln);
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Removes all cookies on a thread with its own Looper and reports through the callback.
     */
    private static class RemoveCookiesThread extends Thread {
        /**
         * Receives the result of removeAllCookies, whether cookies were removed, on this
         * background thread.
         */
        private final ValueCallback<Boolean> mCallback;

        public RemoveCookiesThread(final ValueCallback<Boolean> callback) {
            mCallback = callback;
        }

        @Override
        public void run() {
            // Gives this thread a Looper so the asynchronous cookie removal can call back on it.
            Looper.prepare();
            CookieManager.getInstance().removeAllCookies(value -> {
                mCallback.onReceiveValue(value);
                // Quitting the looper lets loop() return, so run ends right after the callback.
                Looper.myLooper().quit();
            });
            // Blocks here until the callback quits the looper.
            Looper.loop();
        }
    }

}
