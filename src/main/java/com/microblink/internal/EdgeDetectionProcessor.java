/*
 * Counts consecutive frames whose edge content is above or below a configured threshold and turns
 * each EdgeDetection into an EdgeDetectionResult with a state. A frame counter selects which
 * frames are analysed. Once the above-threshold run hits its limit, shouldRunEdgeDetection stays
 * false and a below-threshold frame no longer resets that run.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgeDetectionConfiguration;
import com.microblink.EdgeDetectionResult;
import com.microblink.EdgeDetectionState;

public final class EdgeDetectionProcessor {

    private final EdgeDetectionConfiguration configuration;

    private int framesAboveThreshold;
    private int framesBelowThreshold;

    private int frameCount;

    public EdgeDetectionProcessor(@NonNull final EdgeDetectionConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean aboveThresholdCountAtLimit() {
        return framesAboveThreshold == configuration.framesAboveThresholdLimit();
    }

    public void incrementFrameCount() {
        ++frameCount;
    }

    public boolean isNthFrame() {
        // frameCount starts at 0, so the check is true before any increment; with a frequency of
        // 3, counts 0, 3 and 6 pass. A frequency of zero throws ArithmeticException.
        return (frameCount % configuration.frameFrequency()) == 0;
    }

    public int minimumEdgeBlurScore() {
        return configuration.minimumBlurScore();
    }

    @Nullable
    public EdgeDetectionResult process(@NonNull final EdgeDetection edges) {
        final EdgeDetectionState state;
        if (edges.contentPercent < configuration.edgeContentThreshold()) {
            // increment contour min frames
            ++framesBelowThreshold;
            // A run that has reached its limit is kept, so the reached state latches instead of
            // being cleared by one weak frame.
            if (!aboveThresholdCountAtLimit()) {
                // reset contour max frames counter
                framesAboveThreshold = 0;
            }

            // With a limit of 3, the third consecutive weak frame reports the limit and resets the
            // count, so the sixth reports it again.
            if (framesBelowThreshold == configuration.framesWithNoEdgesLimit()) {
                // reset contour min frames counter
                framesBelowThreshold = 0;
                state = new EdgeDetectionState(EdgeDetectionState.CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED);
            } else {
                state = new EdgeDetectionState(EdgeDetectionState.BELOW_THRESHOLD);
            }
        } else {
            // reset contour min frames counter
            framesBelowThreshold = 0;
            ++framesAboveThreshold;

            // Equality is tested, so only the frame that makes the run exactly equal to the limit
            // gets the limit-reached state.
            if (aboveThresholdCountAtLimit()) {
                state = new EdgeDetectionState(EdgeDetectionState.CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED);
            } else {
                state = new EdgeDetectionState(EdgeDetectionState.ABOVE_THRESHOLD);
            }
        }
        return EdgeDetectionResult.create(state, edges.contentPercent,
                edges.foundTopEdge, edges.foundBottomEdge);
    }

    public boolean shouldRunEdgeDetection() {
        return isNthFrame() && !aboveThresholdCountAtLimit();
    }
}
