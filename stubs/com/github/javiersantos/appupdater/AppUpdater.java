// Stand-in for AppUpdater's com.github.javiersantos.appupdater.AppUpdater (library not served here):
// start() looks up the latest version on the app's store page (at the setting app.store.url, a system property, by
// default the stub server's http://localhost:8089/store/apps/details) on a background thread and, when it is newer
// than the installed versionName, shows a dialog with the configured buttons ("update" opens the store page).
// When the store can't be reached, nothing is shown. stop() drops a pending check and closes the dialog.
package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUpdater {

    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Boolean showAppUpdated = false;
    private String buttonUpdate = "Update";
    private String buttonDismiss = "Dismiss";
    private String buttonDoNotShowAgain = "Don't show again";
    private Boolean cancelable = true;
    private DialogInterface.OnClickListener updateClickListener;
    private DialogInterface.OnClickListener dismissClickListener;
    private volatile boolean stopped;
    private AlertDialog dialog;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater showAppUpdated(Boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AppUpdater setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        updateClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        dismissClickListener = listener;
        return this;
    }

    public void start() {
        stopped = false;
        final String packageName = context.getPackageName();
        final String installed = installedVersion();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String latest = latestVersion(packageName);
                if (latest == null || installed == null || stopped) {
                    return;
                }
                final boolean newer = compare(latest, installed) > 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) showDialog(newer, latest);
                    }
                });
            }
        }).start();
    }

    public void stop() {
        stopped = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showDialog(boolean newer, String latest) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!newer) {
            if (Boolean.TRUE.equals(showAppUpdated)) {
                dialog = new AlertDialog.Builder(context).setMessage("You have the latest version available")
                        .setPositiveButton(android.R.string.ok, null).show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("Version " + latest + " is available to download.")
                .setCancelable(!Boolean.FALSE.equals(cancelable))
                .setPositiveButton(buttonUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The caller's listener runs here and the store page still opens after it.
                        // The library's dialog uses a listener set by the caller in place of its
                        // own store-opening one.
                        if (updateClickListener != null) updateClickListener.onClick(d, which);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // No store app on the device: nothing to open.
                        }
                    }
                })
                .setNegativeButton(buttonDismiss, dismissClickListener);
        if (buttonDoNotShowAgain != null) {
            // In this stub the neutral button only closes the dialog. In the library its default
            // listener also turns off later update dialogs.
            builder.setNeutralButton(buttonDoNotShowAgain, null);
        }
        dialog = builder.show();
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private static String latestVersion(String packageName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("app.store.url", "http://localhost:8089/store/apps/details") + "?id=" + packageName + "&hl=en").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder page = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line);
                }
                reader.close();
                Matcher matcher = VERSION.matcher(page);
                return matcher.find() ? matcher.group(1) : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.replaceAll("[^0-9.].*$", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }
}
