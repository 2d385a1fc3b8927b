/*
 * Runs native edge detection on a bitmap, times it, and crops the bitmap to the detected region.
 * findEdges calls detectEdges and converts the result into a Rect through edgesToRect. It then
 * packs the crop, the raw detection and the timer into an EdgeResult. A null or throwing detection
 * yields null.
 */
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgeResult;
import com.microblink.NativeLibraryLoader;
import com.microblink.StatsResults;

import static com.microblink.internal.Logger.e;

public final class DetectionUtils {

    @SuppressWarnings("unused")
    private static final String TAG = "DetectionUtils";

    static {
        // Runs when the class initializes, so the native library is loaded before detectEdges can
        // be invoked.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Nullable
    public static native EdgeDetection detectEdges(@NonNull final Bitmap bitmap);

    public static Rect edgesToRect(@NonNull final EdgeDetection edges, @NonNull final Bitmap bitmap) {
        final Rect rect = new Rect();

        // edges.x and edges.y become left and top, while edges.width and edges.height are used
        // directly as the right and bottom coordinates. Only right and bottom are clamped to the
        // bitmap. For example, a 1000x800 bitmap with x=10, y=20, width=1200, height=700 gives
        // left 10, top 20, right 1000, bottom 700.
        rect.top = (int) edges.y;
        rect.left = (int) edges.x;
        rect.bottom = (int) edges.height;
        rect.right = (int) edges.width;

        if (rect.right > bitmap.getWidth()) {
            rect.right = bitmap.getWidth();
        }
        if (rect.bottom > bitmap.getHeight()) {
            rect.bottom = bitmap.getHeight();
        }
        return rect;
    }

    @Nullable
    public static EdgeResult findEdges(@NonNull final Bitmap bitmap) {
        final StatsResults timer = new StatsResults();
        timer.start();
        EdgeDetection result = null;
        try {
            // An exception from the native call is logged and treated like a null detection; the
            // timer still stops and the method returns null.
            result = detectEdges(bitmap);
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        timer.end();

        if (result != null) {
            final Rect rect = edgesToRect(result, bitmap);
            return new EdgeResult(
                    Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()),
                    result, timer);
        }
        return null;
    }

    private DetectionUtils() {
    }
}
