/*
 * Starts the SDK automatically when the app process starts, using the platform's creation of
 * content providers before Application.onCreate runs. onCreate passes the provider's context to
 * ReceiptSdk.sdkAutoInitialize. The provider exposes no data: query, insert, update, delete and
 * getType return null or zero.
 */
package com.microblink;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.microblink.internal.Logger;

/**
 * Content provider which automatically initializes SDK on app start.
 */
public final class ReceiptSdkInitProvider extends ContentProvider {

    private static final String TAG = "ReceiptSdkInitProvider";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Any exception from auto-initialization is logged, so a failure cannot crash app start-up; a
     * null context skips initialization altogether.
     */
    @Override
    public boolean onCreate() {
        try {
            final Context applicationContext = getContext();
            if (applicationContext != null) {
                ReceiptSdk.sdkAutoInitialize(applicationContext);
            }
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
