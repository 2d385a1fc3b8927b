package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Wraps one of the four int constants below in a Parcelable.
 */
public class EdgeDetectionState implements Parcelable {

    /**
     * State of the recognizer operation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DetectionState {

    }

    /**
     * Minimum required percentage of content is reached.
     */
    public static final int ABOVE_THRESHOLD = 0;
    /**
     * Minimum required percentage of content could not be found for consecutive frames,
     * defined in {@link EdgeDetectionConfiguration#framesWithNoEdgesLimit()}.
     */
    public static final int BELOW_THRESHOLD = 1;
    /**
     * Minimum required frame percentage was found for consecutive frames,
     * defined in {@link EdgeDetectionConfiguration#framesAboveThresholdLimit()}.
     */
    public static final int CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED = 2;
    /**
     * Required percentage of content could not be found for number of a frames,
     * defined in {@link EdgeDetectionConfiguration#framesWithNoEdgesLimit()},
     * after required content on screen is reached and lost again.
     */
    public static final int CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED = 3;

    /**
     * Creates edge detection state for provided value.
     *
     * @param value Edge detection state value for which {@link EdgeDetectionState} needs to be created.
     *              Values could be represented by constants which are present in {@link DetectionState}
     */
    public EdgeDetectionState(@DetectionState final int value) {
        // The public constructor stores the value unchecked; the annotation has SOURCE retention,
        // so it only guides tooling and is gone at runtime.
        this.state = value;
    }

    protected EdgeDetectionState(final Parcel in) {
        final int value = in.readInt();
        // Values read from a parcel are checked; anything outside 0 to 3 throws
        // IllegalArgumentException.
        this.state = stateForValue(value);
    }

    private static int stateForValue(final int value) {
        // Each case returns the constant with the same number, so a raw value and its constant
        // must stay equal.
        switch (value){
            case 0:
                return ABOVE_THRESHOLD;
            case 1:
                return BELOW_THRESHOLD;
            case 2:
                return CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED;
            case 3:
                return CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED;
            default:
                throw new IllegalArgumentException();
        }
    }

    public static final Creator<EdgeDetectionState> CREATOR = new Creator<EdgeDetectionState>() {
        @Override
        public EdgeDetectionState createFromParcel(Parcel in) {
            return new EdgeDetectionState(in);
        }

        @Override
        public EdgeDetectionState[] newArray(int size) {
            return new EdgeDetectionState[size];
        }
    };

    private final int state;

    /**
     * Returns current edge detection state represented with constants present in {@link DetectionState}
     * @return current edge detection state
     */
    public int state() {
        return state;
    }

    /**
     * @hidden
     */
    @Override
    public String toString() {
        return "EdgeDetectionState{" +
                "state=" + state +
                '}';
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
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the raw int and read back through stateForValue.
        dest.writeInt(this.state);
    }
}
