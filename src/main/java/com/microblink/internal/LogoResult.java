package com.microblink.internal;

/**
 * Total class representing the logo result when logo detection is made
 */
public final class LogoResult {
    /**
     * The merchant code
     */
    public String merchant;

    /**
     * A score for the merchant
     */
    public float score;

    @Override
    public final String toString() {
        // Used for logging. Prints the merchant code and its score only.
        return "Logo{" +
                "merchant='" + merchant + '\'' +
                ", score=" + score +
                '}';
    }
}
