/*
 * Serves a fake device gallery to the app for tests. fill installs this provider under the media
 * store authority, and it registers byte streams for two fixed URIs. Queries on video paths return
 * id 7, and queries on image paths return id 8, matching those URIs. Opening either URI reads the
 * bytes passed to fill. Call fill before the screen queries the gallery.
 */
package com.ixlaza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** Stand-in for the device's media store (tests only): one video, id 7, and one photo, id 8, with the bytes {@link #fill} gives. */
public class Gallery extends ContentProvider {
    /**
     * The appended ids must equal the ids query returns, so a picker that builds a URI from a
     * cursor row gets the same URI.
     */
    public static final Uri VIDEO = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7");
    public static final Uri PHOTO = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8");

    /** Grants the pickers' permissions and fills the device gallery with the video and the photo. */
    public static void fill(byte[] video, byte[] photo) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Each open gets a new stream over the same array, so every read starts at the first byte.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(VIDEO, () -> new ByteArrayInputStream(video));
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(PHOTO, () -> new ByteArrayInputStream(photo));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        // A path with neither segment gives an empty cursor.
        if (uri.getPath().contains("/video/")) c.addRow(new Object[]{7L});
        if (uri.getPath().contains("/images/")) c.addRow(new Object[]{8L});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Any path without the video segment is typed as a PNG image.
        return uri.getPath().contains("/video/") ? "video/mp4" : "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: nothing is stored, and no row is changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
