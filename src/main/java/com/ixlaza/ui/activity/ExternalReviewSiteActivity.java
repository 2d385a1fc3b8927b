/*
 * Shows a web page in a WebView and lets the user save what is visible as a JPEG to hand back to
 * the calling activity. onCreate asks for storage permissions if needed, enables JavaScript and
 * DOM storage, loads the URL passed under "URL_KEY", and adds an action-bar button that opens the
 * same URL externally. Tapping the screenshot frame turns the WebView's drawing cache into a
 * bitmap, and saveImage writes it to the cache directory and records it in screenShotFile. Back
 * press then finishes with RESULT_OK and that file's Uri, or with RESULT_CANCELED.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.ui.view.LollipopFixedWebView;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ExternalReviewSiteActivity extends BaseActivity {

  @BindView(R.id.v_webview)
  LollipopFixedWebView webview;
  @BindView(R.id.tv_take_ss)
  TextView tvTakeSs;
  @BindView(R.id.fl_take_screenshot)
  FrameLayout flTakeScreenshot;
  public static final String TEXT_TITLE = "TEXT_TITLE";
  public static final String HIDE_DONE_KEY = "HIDE_DONE_KEY";

  /**
   * Latest successfully written screenshot; it is null until one is saved and reset to null when a
   * write fails, and it decides the result sent on back press.
   */
  private File screenShotFile;

  /**
   * Writes bmp as a JPEG at quality 75 into an Ixlaza folder under the app cache directory,
   * creating the folder first. On success the hint text and title change. Each call replaces
   * screenShotFile, so only the latest capture is returned.
   */
  private void saveImage(final String imageName, Bitmap bmp) {
    showProgressDialog();
    File storageLoc = getCacheDir();
    screenShotFile =
        new File(storageLoc, "/Ixlaza/" + imageName);
    try {
      screenShotFile.getParentFile().mkdirs();
      FileOutputStream out = new FileOutputStream(screenShotFile);
      bmp.compress(Bitmap.CompressFormat.JPEG, 75, out);
      out.flush();
      out.close();

      // update text
      tvTakeSs.setText(R.string.screenshot_taken);
      setActionBarTitleWithExit(getString(R.string.take_screenshot));

      hideProgressDialog();
    } catch (IOException e) {
      // Clearing the reference makes back press report a cancelled result rather than a file that
      // was not fully written.
      screenShotFile = null;
      hideProgressDialog();
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {

    // This is also reached from the error dialog when no extras were given; with no screenshot the
    // caller gets RESULT_CANCELED without data.
    if (screenShotFile != null) {
      Intent returnIntent = new Intent();
      Uri uri = Uri.fromFile(screenShotFile);
      returnIntent.setData(uri);
      setResult(RESULT_OK, returnIntent);
      finish();
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActionBarTitleWithBack(getString(R.string.take_screenshot_cap));
    setContentView(R.layout.activity_external_review_site);
    ButterKnife.bind(this);

    // Storage permissions are requested only when read access is missing, and write access is
    // added to the request only on API 28 and below; the outcome arrives in
    // onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(
        this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED) {

      ArrayList<String> listPermissionsNeeded = new ArrayList<>();

      listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }

      PermissionUtils.requestPermissions(this, listPermissionsNeeded,
          getString(R.string.allow_access_to_storage_for_screenshot), true);
    }

    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setDomStorageEnabled(true);

    // Below API 26 the client toasts the load error description; either way, setting a client
    // keeps link navigation inside this WebView.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      webview.setWebViewClient(new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
          Toast.makeText(ExternalReviewSiteActivity.this, description, Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      webview.setWebViewClient(new WebViewClient());
    }

    final Bundle bundle = getIntent().getExtras();

    // Without extras there is no URL to load, so an error dialog is shown and its button leaves
    // through onBackPressed.
    if (bundle != null) {
      webview.loadUrl(bundle.getString("URL_KEY"));
    } else {
      showError(
          getResources().getString(R.string.activity_data_error),
          false,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
    }

    // Builds the action-bar button as a 30 dp square WordImageView with 5 dp padding and a 15 dp
    // right margin, labelled with the open string.
    WordImageView imageView = new WordImageView(this);
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));

    layoutParams.setMargins(0, 0, AppUtils.dpToPx(15), 0);
    imageView.setLayoutParams(layoutParams);
    imageView.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5),
        AppUtils.dpToPx(5));
    imageView.setImageResource(2131231254);
    imageView.setText(getString(R.string.open));
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          String url = bundle.getString("URL_KEY");
          if (!url.contains("http")) {
            url = "https://" + url;
          }
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(i);
        } catch (Exception e) {
          DialogUtils.showMessage(ExternalReviewSiteActivity.this.getContext(), "Web browser not found!");
        }
      }
    });

    addRightViewToActionBar(imageView);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionUtils decides which callback applies. Outright denial hides the screenshot frame
    // so no capture can start, while the never-ask case only sets a cancelled result and leaves
    // the screen open.
    PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults,
        new PermissionUtils.PermissionCallback() {
          @Override
          public void successfulPermission() {

          }

          @Override
          public void neverAskPermissions() {
            setResult(RESULT_CANCELED);
          }

          @Override
          public void deniedPermissions() {
            AppUtils.showToast(ExternalReviewSiteActivity.this,
                getString(R.string.cannot_use_screenshot_without_permission));

            flTakeScreenshot.setVisibility(View.GONE);
          }
        });
  }

  @OnClick
  public void onTakeScreenshotClicked() {

    // The drawing cache is switched on only for this capture, and the bitmap is created from it
    // before it is turned off again.
    webview.setDrawingCacheEnabled(true);
    Bitmap b = Bitmap.createBitmap(webview.getDrawingCache());
    webview.setDrawingCacheEnabled(false);

    // The name carries the current time in milliseconds, for example inf_ss_1000.jpg, so later
    // captures get a different file.
    String imgName = "inf_ss_" +System.currentTimeMillis()+ ".jpg";
    saveImage(imgName, b);
  }
}
