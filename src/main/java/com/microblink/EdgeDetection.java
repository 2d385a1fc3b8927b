/*
 * Holds one frame's edge detection output as public fields that are set directly. These cover
 * region geometry, content percentages, per-stage durations, flags for the top and bottom edges,
 * and the left and right point arrays. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same order. blobWidthPercent is declared first but is written and read
 * last. A new field must be placed at the same position in both methods.
 */
package com.microblink;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Class which hold all the values for edges
 *
 * @hidden
 *
 */
public class EdgeDetection implements Parcelable {

    public float blobWidthPercent;
    public float height;
    public float width;
    public float x;
    public float y;

    public float contentPercent;
    public float contentPercentForMoveCloser;
    public double blobMapDuration;
    public double blobsDuration;
    public double calcRectDuration;
    public double edgeFilterDuration;
    public double edgeGroupingDuration;
    public double edgesDuration;
    public boolean foundBottomEdge;
    public boolean foundTopEdge;
    /**
     * Either array may be null, because writeTypedArray records a null array and createTypedArray
     * restores it as null.
     */
    public Point[] left;
    public Point[] right;

    public EdgeDetection() {

    }

    /**
     * Reads each field in the order writeToParcel writes it. A single mismatch shifts every later
     * value and corrupts the rest of the object.
     */
    protected EdgeDetection(Parcel in) {
        height = in.readFloat();
        width = in.readFloat();
        x = in.readFloat();
        y = in.readFloat();
        contentPercent = in.readFloat();
        contentPercentForMoveCloser = in.readFloat();
        blobMapDuration = in.readDouble();
        blobsDuration = in.readDouble();
        calcRectDuration = in.readDouble();
        edgeFilterDuration = in.readDouble();
        edgeGroupingDuration = in.readDouble();
        edgesDuration = in.readDouble();
        // Each boolean takes one byte, and any nonzero byte reads back as true.
        foundBottomEdge = in.readByte() != 0;
        foundTopEdge = in.readByte() != 0;
        left = in.createTypedArray(Point.CREATOR);
        right = in.createTypedArray(Point.CREATOR);
        // blobWidthPercent comes last to match its final position in writeToParcel.
        blobWidthPercent = in.readFloat();
    }

    /**
     * @hidden
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @hidden
     */
    @Override
    public String toString() {
        // The field order here is only for display and is independent of the parcel order.
        return "EdgeDetection{" +
                "height=" + height +
                ", width=" + width +
                ", x=" + x +
                ", y=" + y +
                ", contentPercent=" + contentPercent +
                ", contentPercentForMoveCloser=" + contentPercentForMoveCloser +
                ", blobWidthPercent=" + blobWidthPercent +
                ", blobMapDuration=" + blobMapDuration +
                ", blobsDuration=" + blobsDuration +
                ", calcRectDuration=" + calcRectDuration +
                ", edgeFilterDuration=" + edgeFilterDuration +
                ", edgeGroupingDuration=" + edgeGroupingDuration +
                ", edgesDuration=" + edgesDuration +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", left=" + Arrays.toString(left) +
                ", right=" + Arrays.toString(right) +
                '}';
    }

    /**
     * @hidden
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(height);
        dest.writeFloat(width);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(contentPercent);
        dest.writeFloat(contentPercentForMoveCloser);
        dest.writeDouble(blobMapDuration);
        dest.writeDouble(blobsDuration);
        dest.writeDouble(calcRectDuration);
        dest.writeDouble(edgeFilterDuration);
        dest.writeDouble(edgeGroupingDuration);
        dest.writeDouble(edgesDuration);
        // true is written as 1 and false as 0, matching the nonzero test in the Parcel
        // constructor.
        dest.writeByte((byte) (foundBottomEdge ? 1 : 0));
        dest.writeByte((byte) (foundTopEdge ? 1 : 0));
        // Point arrays go in after the scalar fields, left before right, as the constructor
        // expects.
        dest.writeTypedArray(left, flags);
        dest.writeTypedArray(right, flags);
        dest.writeFloat(blobWidthPercent);
    }

    /**
     * @hidden
     */
    public static final Creator<EdgeDetection> CREATOR = new Creator<EdgeDetection>() {
        @Override
        public EdgeDetection createFromParcel(Parcel in) {
            return new EdgeDetection(in);
        }

        @Override
        public EdgeDetection[] newArray(int size) {
            return new EdgeDetection[size];
        }
    };

}
