/*
 * A WebView built on a context made from a fresh Configuration, which opens clicked links outside
 * itself. Each constructor reads the current Lingver language while preparing that context, then
 * installs the WebViewClient and reapplies the saved language to the caller's context. A link goes
 * to an installed app that can handle it, or else to ShortCut.openWebView.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlaza.ui.util.ShortCut;

import com.yariksoffice.lingver.Lingver;

public class LollipopFixedWebView extends WebView {
  /**
   * Static because getFixedContext runs inside the super(...) argument, before any instance field
   * can be written; it is shared by all instances and overwritten on each construction.
   */
  private static String locale;

  public LollipopFixedWebView(Context context) {
    super(getFixedContext(context));
    setCustomWebViewClient(context);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs) {
    super(getFixedContext(context), attrs);
    setCustomWebViewClient(context);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(getFixedContext(context), attrs, defStyleAttr);
    setCustomWebViewClient(context);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    setCustomWebViewClient(context);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    setCustomWebViewClient(context);
  }

  public static Context getFixedContext(Context context) {
    locale = Lingver.getInstance().getLanguage();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // On API 17 and above, the WebView gets a context created from an empty Configuration rather
      // than the caller's context; older versions use the caller's context as it is.
      return context.createConfigurationContext(new Configuration());
    }

    return context;
  }

  private void setCustomWebViewClient(final Context context) {
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          // Example: a URL that no installed app resolves skips this branch and goes to
          // ShortCut.openWebView; either way true is returned, so this WebView never loads a
          // non-null URL itself, and only a null URL is left to it.
          if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.putExtra("fromWebview", true);
            context.startActivity(intent);
            return true;
          }

          ShortCut.openWebView(context, url);
          return true;
        }
        return false;
      }
    });

    // Runs after the WebView is constructed and puts the language read in getFixedContext back
    // onto the caller's context.
    Lingver.getInstance().setLocale(context, locale);
  }
}
