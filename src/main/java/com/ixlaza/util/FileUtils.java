/*
 * Resolves uris from pickers and providers to readable file paths, and reads, writes and copies
 * files and bitmaps. getPath first uses the path a uri names directly. Otherwise it reads the data
 * column of the matching media store or downloads table through getDataColumn. Only when none of
 * these yields a path does it copy the content into the cache directory with copyToCache. copyFile
 * and copyToCache share the private copy loop.
 */
package com.ixlaza.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;

/**
 * Files on the device: paths behind content uris, names, bitmaps saved to and read from files.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** Orders files newest first, by last modification. */
    public static final Comparator<File> NEWEST_FIRST = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            // Comparing b to a reverses the order so larger timestamps come first; Long.compare
            // avoids the overflow that subtracting could cause.
            return Long.compare(b.lastModified(), a.lastModified());
        }
    };

    /**
     * The file system path behind the uri: a file uri's own path, or the data column of a media
     * or document uri. A content uri without such a column is copied into the cache, and the
     * copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The document id has the form volume:relative path. Only the primary volume is
                // mapped to the external storage directory; other volumes fall through to the
                // cache copy.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download ids are looked up in the public downloads table; an id that is not
                    // a number throws, is ignored, and leads to the cache copy.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) return path;
                } catch (NumberFormatException ignored) { }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Here the id has the form type:row id, so video:42 selects row 42 of the video
                // table; any type other than video or audio is looked up among images.
                String[] split = docId.split(":");
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                if (path != null) return path;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            if (path != null) return path;
        }
        // Reached whenever no path was found, including for uris with other schemes.
        return copyToCache(context, uri);
    }

    /** The display name of the file behind the uri. */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; with no row or no cursor, the uri's last path
                    // segment is used instead.
                    if (cursor.moveToFirst()) return cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getUriString(Context context, Uri uri) {
        return uri.toString();
    }

    public static void saveBitmap(Bitmap bitmap, File file, int quality) throws IOException {
        // Try-with-resources closes the stream even if compress fails; quality runs from 0 to 100,
        // as JPEG compression expects.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        saveBitmap(bitmap, file, 100);
    }

    /** The image file decoded at no less than the given size, sampled down to save memory. */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the image divided by the next sample still covers both required
        // sizes. For 4000x3000 with 1000x750 requested, it goes from 1 to 2 to 4 and stops there,
        // because 8 would give a width of 500.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Copies the file into the directory (made if missing), under the same name. */
    public static void copyFile(String sourcePath, String dirName) throws IOException {
        File source = new File(sourcePath);
        File dir = new File(dirName);
        // If the directory cannot be made, opening the output file throws IOException to the
        // caller.
        if (!dir.exists()) dir.mkdirs();
        // A file of the same name already in the directory is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            copy(in, out);
        }
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Any failure of the query, such as a provider without a data column, is logged and gives
        // null, so getPath can fall back.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Log.w(TAG, "no data column for " + uri);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The current time prefixes the name, so copies made at different times get different
        // names.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + getFileName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A provider may return no stream; null is then returned.
            if (in == null) return null;
            copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read reports the end of the stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
