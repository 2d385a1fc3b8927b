package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This object is responsible for providing configuration of the {@link EdgeDetectionRecognizer}.
 * It is also responsible for defining when user will get the notification with edge detection results.
 */
public final class EdgeDetectionConfiguration implements Parcelable {

    /**
     * Minimum allowed bluriness score for image to undergo edge detection analysis.
     */
    private static final int MINIMUM_BLUR_SCORE = 40;
    /**
     * Default frame frequency, which means that for each 6th frame, detection will be done.
     */
    private static final int DEFAULT_FRAME_FREQUENCY = 6;
    /**
     * Default amount of consecutive frames with {@link EdgeDetectionResult#contentPercent()} below {@link #edgeContentThreshold}
     * before notification about {@link EdgeDetectionState#BELOW_THRESHOLD}.
     */
    private static final int DEFAULT_FRAMES_WITH_NO_EDGE_LIMIT = 10;
    /**
     * Default amount of consecutive frames with {@link EdgeDetectionResult#contentPercent()} above {@link #edgeContentThreshold}
     * before notification about {@link EdgeDetectionState#CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED}.
     */
    private static final int DEFAULT_FRAMES_ABOVE_MIN_CONTENT_THRESHOLD_LIMIT = 2;
    /**
     * Default value of percentage of document which needs to be on the screen to consider document has the edge.
     */
    private static final int DEFAULT_EDGE_CONTENT_THRESHOLD = 80;


    /**
     * The Creator rebuilds the configuration through the Parcel constructor.
     */
    public static final Creator<EdgeDetectionConfiguration> CREATOR = new Creator<EdgeDetectionConfiguration>() {
        @Override
        public EdgeDetectionConfiguration createFromParcel(Parcel in) {
            return new EdgeDetectionConfiguration(in);
        }

        @Override
        public EdgeDetectionConfiguration[] newArray(int size) {
            return new EdgeDetectionConfiguration[size];
        }
    };
    /**
     * Every {@code frameFrequency}-th frame will be scanned for edges.
     */
    private final int frameFrequency;
    /**
     * Percentage of the document which needs to be on the screen to consider that the document is in.
     */
    private final float edgeContentThreshold;
    /**
     * Amount of consecutive frames with content percent below {@link #edgeContentThreshold} before notification
     * about {@link EdgeDetectionState#BELOW_THRESHOLD}.
     */
    private final int framesWithNoEdgesThreshold;
    /**
     * Amount of consecutive frames with content percent above {@link #edgeContentThreshold} before notification
     * about {@link EdgeDetectionState#CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED}.
     */
    private final int framesAboveThresholdLimit;
    /**
     * Frame will be examined for edges only if its bluriness score is equal or higher than this value. Higher bluriness score
     * means sharper image.
     */
    private final int minimumBlurScore;

    /**
     * Default edge detection configuration.
     */
    public EdgeDetectionConfiguration() {
        // Defaults: edge detection on every 6th frame, an 80 percent content threshold, 10 frames
        // below and 2 frames above it before notifying, and a minimum blur score of 40.
        this(DEFAULT_FRAME_FREQUENCY,
                DEFAULT_EDGE_CONTENT_THRESHOLD,
                DEFAULT_FRAMES_WITH_NO_EDGE_LIMIT,
                DEFAULT_FRAMES_ABOVE_MIN_CONTENT_THRESHOLD_LIMIT,
                MINIMUM_BLUR_SCORE);
    }

    /**
     * Create edge detection configuration
     *
     * @param frameFrequency                Frequency of frame on which edge detection will be done
     * @param edgeContentThreshold          Percentage of the document which needs to be on the screen to consider that the document is in.
     * @param framesWithNoEdgesThreshold    Amount of consecutive frames with {@link EdgeDetectionResult#contentPercent() contentPercent}
     *                                      value less than {@code edgeContentThreshold} before notifying {@link EdgeDetectionRecognizer} with
     *                                      state {@link EdgeDetectionState#BELOW_THRESHOLD}.
     * @param framesAboveThresholdLimit     Amount of consecutive frames with {@link EdgeDetectionResult#contentPercent()} value
     *                                      above {@code edgeContentThreshold} before notifying {@link EdgeDetectionRecognizer} with
     *                                      state {@link EdgeDetectionState#CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED}
     * @param minimumBlurScore              Frame will be examined for edges only if its bluriness score
     *                                      is equal or higher than this value. Higher bluriness score means sharper image.
     */
    public EdgeDetectionConfiguration(final int frameFrequency, final float edgeContentThreshold,
            final int framesWithNoEdgesThreshold, final int framesAboveThresholdLimit,
            final int minimumBlurScore) {
        // Values are stored without range checks; a frame frequency of zero or below, or a
        // threshold outside 0 to 100, passes through unchanged.
        this.frameFrequency = frameFrequency;
        this.edgeContentThreshold = edgeContentThreshold;
        this.framesWithNoEdgesThreshold = framesWithNoEdgesThreshold;
        this.framesAboveThresholdLimit = framesAboveThresholdLimit;
        this.minimumBlurScore = minimumBlurScore;
    }

    protected EdgeDetectionConfiguration(final Parcel in) {
        // Arguments are evaluated left to right, so the reads follow writeToParcel: int, float,
        // then three ints. Moving the float to another position would misread every value.
        this(in.readInt(), in.readFloat(), in.readInt(), in.readInt(), in.readInt()) ;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Stored as a float; the integer default 80 widens to 80.0.
     */
    public final float edgeContentThreshold() {
        return edgeContentThreshold;
    }

    public final int frameFrequency() {
        return frameFrequency;
    }

    public final int framesAboveThresholdLimit() {
        return framesAboveThresholdLimit;
    }

    /**
     * Returns the framesWithNoEdgesThreshold field under the Limit name.
     */
    public final int framesWithNoEdgesLimit() {
        return framesWithNoEdgesThreshold;
    }

    public final int minimumBlurScore() {
        return minimumBlurScore;
    }

    @Override
    public final String toString() {
        return "EdgeDetectionConfiguration{"
                + "frameFrequency=" + frameFrequency
                + ", edgeContentThreshold=" + edgeContentThreshold
                + ", framesWithNoEdgesThreshold=" + framesWithNoEdgesThreshold
                + ", framesAboveThresholdLimit=" + framesAboveThresholdLimit
                + ", minimumBlurScore=" + minimumBlurScore
                + '}';
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The order must stay int, float, int, int, int to match the Parcel constructor.
        dest.writeInt(this.frameFrequency);
        dest.writeFloat(this.edgeContentThreshold);
        dest.writeInt(this.framesWithNoEdgesThreshold);
        dest.writeInt(this.framesAboveThresholdLimit);
        dest.writeInt(this.minimumBlurScore);
    }
}
