/*
 * Loads tone curves from a stream of big-endian 16-bit values and applies them to a GPUImage tone
 * curve filter, scaled by a strength level. The stream gives a version, a curve count, then each
 * curve's point count and its points. setFromCurveFileInputStream fills the shared curve list,
 * which applyValuesToGPUImageFilter later reads.
 */
package com.ixlaza.ui.util.imgeditor.gpuimage;

import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class ToneCurveFilterAdjuster {
    private ArrayList<PointF[]> curves = new ArrayList<>();

    /**
     * Scales 0..255 values to 0..1, since 255 * pointRate is about 1.0.
     */
    private float pointRate = 0.003921569f;

    /**
     * Level 100 keeps each output y, and level 0 maps it back to x (an identity curve). For
     * example, x=128, y=160 at level 50 gives diff -32 and adjusted 144.
     */
    private PointF[] getModifiedPointFArray(PointF[] pointFArray, int level) {
        PointF[] newPointFArray = new PointF[pointFArray.length];
        for (int i = 0; i < pointFArray.length; i++) {

            short x = (short) pointFArray[i].x;
            short y = (short) pointFArray[i].y;
            int diff = x - y;

            // Move the output value from x towards y according to the level (0..100)
            short adjusted = (short) (x - (diff / 100.0f * level));
            float px = x * pointRate;
            float py = adjusted * pointRate;

            newPointFArray[i] = new PointF(px, py);
        }
        return newPointFArray;
    }

    public void applyValuesToGPUImageFilter(GPUImageToneCurveFilter filter, Integer level) {
        if (null == level) {
            level = 100;
        }
        // Any non-empty list must hold at least four curves, used as composite, red, green and
        // blue.
        if (curves.size() > 0) {
            PointF[] tempPoint;

            tempPoint = getModifiedPointFArray(curves.get(0), level);
            filter.setRgbCompositeControlPoints(tempPoint);

            tempPoint = getModifiedPointFArray(curves.get(1), level);
            filter.setRedControlPoints(tempPoint);

            tempPoint = getModifiedPointFArray(curves.get(2), level);
            filter.setGreenControlPoints(tempPoint);

            tempPoint = getModifiedPointFArray(curves.get(3), level);
            filter.setBlueControlPoints(tempPoint);
        }
    }

    /**
     * Curves are appended, so a second call adds curves after the first four, which are the only
     * ones applied. On an IOException, curves read before it stay in the list.
     */
    public void setFromCurveFileInputStream(InputStream inputStream) {
        try {
            // Skip the version
            readShort(inputStream);
            int totalCurves = readShort(inputStream);

            for (int i = 0; i < totalCurves; i++) {
                int pointCount = readShort(inputStream);
                PointF[] points = new PointF[pointCount];
                for (int j = 0; j < points.length; j++) {
                    // Each point is stored output first, then input.
                    int y = readShort(inputStream);
                    int x = readShort(inputStream);
                    points[j] = new PointF(x, y);
                }
                curves.add(points);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * At end of stream both reads give -1, so the result is -1.
     */
    private short readShort(InputStream is) throws IOException {
        int b1 = is.read() << 8;
        int b2 = is.read();

        return (short) (b1 | b2);
    }

}
