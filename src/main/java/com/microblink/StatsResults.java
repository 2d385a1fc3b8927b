/*
 * Measures the time between start() and end(), each of which stores System.nanoTime(), and reports
 * it in milliseconds through duration(). Only start and end cross a Parcel, written and read in
 * the same order; timeUnit is nanoseconds again after unparceling.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

/**
 * Performance stats object.
 */
public class StatsResults implements Parcelable {

    private long start;
    private long end;
    /**
     * Unit of start and end, used to convert their difference to milliseconds.
     */
    private TimeUnit timeUnit = TimeUnit.NANOSECONDS;

    public StatsResults() {
    }

    protected StatsResults(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
    }

    public static StatsResults create() {
        return new StatsResults();
    }

    public void start() {
        start = System.nanoTime();
    }

    public void end() {
        end = System.nanoTime();
    }

    /**
     * Example: start 1,000,000 and end 3,500,000 give 2,500,000 ns, which toMillis truncates to 2.
     * If end is not after start, for instance because end() was never called and end is still 0,
     * the result is 0.
     */
    public long duration() {
        if (end - start > 0) {
            return timeUnit.toMillis(end - start);
        } else {
            return 0L;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.start);
        dest.writeLong(this.end);
    }

    public static final Parcelable.Creator<StatsResults> CREATOR = new Parcelable.Creator<StatsResults>() {
        @Override
        public StatsResults createFromParcel(Parcel source) {
            return new StatsResults(source);
        }

        @Override
        public StatsResults[] newArray(int size) {
            return new StatsResults[size];
        }
    };

    @Override
    public String toString() {
        return "StatsResults{" +
                "start=" + start +
                ", end=" + end +
                ", timeUnit=" + timeUnit +
                ", duration=" + duration() +
                '}';
    }
}
