package com.microblink;

/**
 * Holds the result of {@link EdgeDetectionRecognizer}.
 *
 */
public final class EdgeDetectionResult implements RecognizerResult {

    /**
     * The state is the EdgeDetectionState wrapper, not the raw int constant.
     */
    private final EdgeDetectionState state;
    private final float contentPercent;
    private final boolean foundBottomEdge;
    private final boolean foundTopEdge;

    /**
     * Parameters take top before bottom, unlike the field order; swapping the two booleans at a
     * call site still compiles.
     */
    private EdgeDetectionResult(final EdgeDetectionState state, final float contentPercent,
            final boolean foundTopEdge, final boolean foundBottomEdge) {
        this.state = state;
        this.contentPercent = contentPercent;
        this.foundBottomEdge = foundBottomEdge;
        this.foundTopEdge = foundTopEdge;
    }

    /**
     * Same argument order as the constructor: state, content percent, top edge, bottom edge.
     */
    public static EdgeDetectionResult create(final EdgeDetectionState state,
            final float contentPercent, final boolean foundTopEdge,
            final boolean foundBottomEdge) {
        return new EdgeDetectionResult(state, contentPercent, foundTopEdge, foundBottomEdge);
    }

    /**
     * Returns the percentage of edge detection region of interest which is on the frame.
     * @return percentage of edge detection region of interest which is on the frame.
     */
    public final float contentPercent() {
        return contentPercent;
    }

    /**
     * Returns whether or not the bottom edge has been detected for the given frame.
     * @return true if bottom edge was found, false otherwise.
     */
    public final boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    /**
     * Returns whether or not the top edge has been detected for the given frame.
     * @return true if top edge was found, false otherwise.
     */
    public final boolean foundTopEdge() {
        return foundTopEdge;
    }

    /**
     * Returns a {@link EdgeDetectionState} for given edge detection result.
     * @return {@link EdgeDetectionState} for given edge detection result
     */
    public final EdgeDetectionState state() {
        return state;
    }

    @Override
    public final String toString() {
        return "EdgeDetectionResult{"
                + "state=" + state
                + ", contentPercent=" + contentPercent
                + ", foundBottomEdge=" + foundBottomEdge
                + ", foundTopEdge=" + foundTopEdge
                + '}';
    }
}
