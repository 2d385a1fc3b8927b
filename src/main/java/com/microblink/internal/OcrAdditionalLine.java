package com.microblink.internal;

/**
 * Total class representing additional info on a product line
 */
public final class OcrAdditionalLine {
    /**
     * The line
     */
    public String lineText;

    /**
     * The confidence of the line text
     */
    public float textConfidence;

    /**
     * The line type
     */
    public String type;

    /**
     * The confidence of the line type
     */
    public float typeConfidence;

    /**
     * The line number
     */
    public int lineNumber;

    /**
     * Every field is printed here. A field added to this class must also be added below to show up
     * in logged output.
     */
    @Override
    public final String toString() {
        return "OcrAdditionalLine{" +
                "lineText='" + lineText + '\'' +
                ", textConfidence=" + textConfidence +
                ", type='" + type + '\'' +
                ", typeConfidence=" + typeConfidence +
                ", lineNumber=" + lineNumber +
                '}';
    }
}
