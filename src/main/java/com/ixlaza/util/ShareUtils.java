package com.ixlaza.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Opens the system share sheet for a piece of content and records the share. contentType names
 * what is shared ("article", "review", ...) and id is its id.
 */
public class ShareUtils {

    /** Shares the text; an image url, if given, is shared with it as a link. */
    public static void share(Context context, String imageUrl, String text, String contentType, Object id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, imageUrl != null ? text + "\n" + imageUrl : text);
        start(context, intent, contentType, id);
    }

    /** Shares the text, with the image at the uri attached when there is one. */
    public static void shareText(Context context, Uri imageUri, String text, String contentType, Object id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        start(context, intent, contentType, id);
    }

    /** The image shown in the view, saved to the gallery so it can be attached; null without one. */
    public static Uri getImageUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        String path = MediaStore.Images.Media.insertImage(imageView.getContext().getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        return path == null ? null : Uri.parse(path);
    }

    private static void start(Context context, Intent intent, String contentType, Object id) {
        AnalyticsTracker.trackEvent(contentType, "share", id);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
