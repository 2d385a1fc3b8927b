package com.microblink;

/*
 * Get version info about the SDK.
 */
public final class SdkVersion {
    /**
     * Only static accessors exist, and the private constructor keeps the class from being
     * instantiated.
     */
    private SdkVersion() {
    }

    /**
     * Return the version name of the current SDK.
     */
    public static String versionName() {
        return "1.1.5.2782";
    }

    /**
     * Return the current version code of the SDK.
     */
    public static int versionCode() {
        return 14282;
    }

    /**
     * Returns a fixed string and reads no state.
     */
    public static String sha() {
        return "c6979aac";
    }
}
