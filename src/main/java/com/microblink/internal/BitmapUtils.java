package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.microblink.CameraOrientation;

/**
 * <p>
 * This class contains helper methods for Bitmap transformations.
 * </p>
 */
public final class BitmapUtils {

    /**
     * Logger class tag.
     */
    private static final String TAG = "BitmapUtils";

    /**
     * Minimum width of high resolution frame in pixel.
     */
    private static final int MIN_HIGH_RESOLUTION_WIDTH = 720;

    /**
     * Maximum width of high resolution frame in pixel.
     */
    private static final int MAX_HIGH_RESOLUTION_WIDTH = 1080;

    /**
     * Default camera resolution.
     */
    public static final int DEFAULT_RESOLUTION = BitmapUtils.MIN_HIGH_RESOLUTION_WIDTH;

    /**
     * Used to prevent instance creation.
     */
    private BitmapUtils() {

    }

    /**
     * Copies the given bitmap.
     *
     * @param bitmap  Bitmap to be copied.
     * @param mutable Whether or not returned bitmap is mutable.
     * @return The copied bitmap.
     */
    public static Bitmap copy(Bitmap bitmap, boolean mutable) {
        Validate.notNull(bitmap, "bitmap");
        // The copy keeps the source bitmap's pixel config.
        return bitmap.copy(bitmap.getConfig(), mutable);
    }

    /**
     * Returns whether the provided frame width is considered to be high resolution or not.
     *
     * @param frameWidth Frame width.
     * @return <code>true</code> if frame width is high resolution,
     * <code>false</code> otherwise.
     */
    public static boolean isHighResFrame(int frameWidth) {
        // The lower bound is exclusive and the upper bound inclusive: 720 is not high resolution,
        // but 721 through 1080 are.
        return MIN_HIGH_RESOLUTION_WIDTH < frameWidth
                && frameWidth <= MAX_HIGH_RESOLUTION_WIDTH;
    }

    /**
     * Orientates the provided bitmap in desired orientation;
     *
     * @param bitmap Bitmap provided for orientation.
     * @param orientation The desired camera orientation.
     * @param degrees The degrees camera is rotated.
     * @return The orientated bitmap.
     */
    public static Bitmap orientate(Bitmap bitmap, CameraOrientation orientation,
                                   int degrees) {
        try {
            // A recycled bitmap has no readable pixels, so it is returned as given instead of
            // being rotated.
            if (bitmap.isRecycled()) {
                return bitmap;
            }

            // Total rotation is the camera degrees plus the orientation offset. For example, 90
            // degrees in landscape right gives 360. Portrait and unknown add nothing.
            float rotation = degrees;
            Matrix matrix = new Matrix();

            switch (orientation) {
                case ORIENTATION_LANDSCAPE_LEFT:
                    rotation += 90;
                    break;
                case ORIENTATION_PORTRAIT_UPSIDE_DOWN:
                    rotation += 180;
                    break;
                case ORIENTATION_LANDSCAPE_RIGHT:
                    rotation += 270;
                    break;
                default:
                    break;
            }

            matrix.postRotate(rotation);
            // Filtering is on to smooth the pixels at angles that are not right angles. The source
            // bitmap is left as it is.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (Exception e) {
            // On any failure the input bitmap is returned as given, so the caller keeps what it
            // passed in.
            Logger.e(TAG, e.toString());
            return bitmap;
        }
    }
}
