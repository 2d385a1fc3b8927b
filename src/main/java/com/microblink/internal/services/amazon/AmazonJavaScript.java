/*
 * Holds a fetched script string together with its modification time.
 */
package com.microblink.internal.services.amazon;

import com.microblink.internal.Utility;

final class AmazonJavaScript {

    private final String js;
    private final int modTime;

    AmazonJavaScript() {
        this(null, 0);
    }

    AmazonJavaScript(String js, int modTime) {
        this.js = js;
        this.modTime = modTime;
    }

    public final String js() {
        return js;
    }

    public final int modTime() {
        return modTime;
    }

    /**
     * True only for the state the no-arg constructor creates: mod time 0 and a null or empty
     * script. For example, (null, 0) gives true, while ("", 5) gives false.
     */
    public final boolean noUpdatedNeeded() {
        return modTime == 0 && Utility.isNullOrEmpty(js);
    }

    @Override
    public final String toString() {
        return "AmazonJavaScript{" +
                "js='" + js + '\'' +
                ", modTime=" + modTime +
                '}';
    }
}
