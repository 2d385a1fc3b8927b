package com.ixlaza;

/**
 * Attribute sets read by custom views with obtainStyledAttributes; each array lists the attributes
 * in the order of their indexes (and of their ids, as obtainStyledAttributes needs).
 */
public final class StyleableAttributes {

    /** 0: drawable when checked, 1: drawable when unchecked. */
    public static final int[] CheckableImage = {R.attr.checked, R.attr.unchecked};

    /** 0: line limit, 1: text shown after the cut. */
    public static final int[] CustomEllipsizeTextView = {R.attr.ellipsizeMaxLines, R.attr.postfix};

    /** 0: margin around the tooltip overlay. */
    public static final int[] TOOLTIP_OVERLAY_STYLEABLE = {R.attr.margin};

    /** 0: text colour, 1: bubble colour, 2: padding inside the tooltip bubble. */
    public static final int[] TOOLTIP_LAYOUT_STYLEABLE = {android.R.attr.textColor, android.R.attr.background, R.attr.margin};

    private StyleableAttributes() {
    }
}
