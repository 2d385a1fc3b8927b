package com.microblink.internal;

/**
 * Total class representing the phone item entity on receipt
 */
public final class OcrPhone {
    /**
     * The first string found in the "Phone" context
     */
    public String itemText;

    /**
     * The second string found in the "Phone" context
     */
    public String itemText2;

    /**
     * The third string found in the "Phone" context
     */
    public String itemText3;

    /**
     * The description of the phone
     */
    public String description;

    /**
     * The second description of the phone
     */
    public String description2;

    /**
     * The third description of the phone
     */
    public String description3;

    /**
     * The line of the phone
     */
    public int line;

    /**
     * The confidence of the description
     */
    public float descriptionConfidence;

    /**
     * The confidence of the second description
     */
    public float descriptionConfidence2;

    /**
     * The confidence of the third description
     */
    public float descriptionConfidence3;

    /**
     * Prints every field. Anything added to this class needs adding here to appear in logs.
     */
    @Override
    public final String toString() {
        // Note that line is printed before the descriptions, unlike the declaration order.
        return "OcrPhone{" +
                "itemText='" + itemText + '\'' +
                ", itemText2='" + itemText2 + '\'' +
                ", itemText3='" + itemText3 + '\'' +
                ", line=" + line +
                ", description='" + description + '\'' +
                ", descriptionConfidence=" + descriptionConfidence +
                ", description2='" + description2 + '\'' +
                ", descriptionConfidence2=" + descriptionConfidence2 +
                ", description3='" + description3 + '\'' +
                ", descriptionConfidence3=" + descriptionConfidence3 +
                '}';
    }
}
