package com.ixlaza.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * A plain stand-in for the graphics chip the served GPUImage renders on (tests only): the JVM has no OpenGL/EGL and
 * GPUImage reads its pixels back through its native library. Here a render is the image unfiltered, with the bitmap
 * of each blend filter (the editor's frame) drawn over it at the filter's mix. Register the two shadows with
 * {@code @Config(shadows = {GpuDevice.Screen.class, GpuDevice.Offscreen.class})}.
 */
public final class GpuDevice {
    private GpuDevice() {
    }

    /** The GPU view: capturing it gives what it shows. */
    @Implements(GPUImageView.class)
    public static class Screen extends ShadowViewGroup {
        @RealObject
        private GPUImageView view;

        @Implementation
        protected Bitmap capture() {
            Bitmap image = ReflectionHelpers.getField(view.getGPUImage(), "currentBitmap");
            Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
            blend(new Canvas(out), view.getFilter());
            return out;
        }

        private static void blend(Canvas canvas, GPUImageFilter filter) {
            if (filter instanceof GPUImageFilterGroup) {
                for (GPUImageFilter f : ((GPUImageFilterGroup) filter).getFilters()) blend(canvas, f);
            } else if (filter instanceof GPUImageMixBlendFilter && ((GPUImageMixBlendFilter) filter).getBitmap() != null) {
                Bitmap top = ((GPUImageMixBlendFilter) filter).getBitmap();
                Paint paint = new Paint();
                paint.setAlpha(Math.round(255 * (float) ReflectionHelpers.getField(filter, "mix")));
                canvas.drawBitmap(top, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
            }
        }
    }

    /** Off-screen renders (filter previews): the image as it is. */
    @Implements(GPUImage.class)
    public static class Offscreen {
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
