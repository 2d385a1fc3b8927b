package com.ixlaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Runtime permissions: asking (with an explanation when the system wants one) and sorting the
 * answer into granted, denied, or denied for good ("never ask again").
 */
public class PermissionUtils {

    /** Request code of the requests made here. */
    public static final int REQUEST_CODE = 1001;

    /** Told how a permission request ended. */
    public interface PermissionCallback {
        void successfulPermission();

        void deniedPermissions();

        void neverAskPermissions();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, String rationale) {
        requestPermission(activity, permission, REQUEST_CODE, null, rationale);
    }

    /** Asks for one permission unless it is granted; when the system wants an explanation, it is shown first. */
    public static void requestPermission(final Activity activity, final String permission, final int requestCode,
                                         String title, String rationale) {
        explainThen(activity, permission, title, rationale, new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        });
    }

    /** As for an activity; the answer goes to the fragment's onRequestPermissionsResult. */
    public static void requestPermission(final Fragment fragment, final String permission, final int requestCode,
                                         String title, String rationale) {
        explainThen(fragment.requireActivity(), permission, title, rationale, new Runnable() {
            @Override
            public void run() {
                fragment.requestPermissions(new String[]{permission}, requestCode);
            }
        });
    }

    private static void explainThen(Activity activity, String permission, String title, String rationale, final Runnable request) {
        // A granted permission is not asked again: screens that ask on each start (the scanners) restart on a grant.
        if (hasPermission(activity, permission)) return;
        if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.run();
                        }
                    })
                    .show();
        } else {
            request.run();
        }
    }

    /** Asks for all the permissions; with showRationale the explanation comes first when due. */
    public static void requestPermissions(final Activity activity, List<String> permissions, String rationale,
                                          boolean showRationale) {
        final String[] all = permissions.toArray(new String[0]);
        boolean explain = false;
        for (String permission : all) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (showRationale && explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, all, REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, all, REQUEST_CODE);
        }
    }

    /** Sorts the answer of a request (from onRequestPermissionsResult) and tells the callback. */
    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults, PermissionCallback callback) {
        if (grantResults.length == 0) return;
        boolean neverAsk = false;
        boolean denied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) neverAsk = true;
            }
        }
        if (!denied) {
            callback.successfulPermission();
        } else if (neverAsk) {
            callback.neverAskPermissions();
        } else {
            callback.deniedPermissions();
        }
    }

    /** Explains a permission that was refused for good and offers the app's settings page. */
    public static void showPermissionDeniedDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
