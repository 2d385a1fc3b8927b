/*
 * Holds one extra receipt line as Gson fills it from the recognition JSON; LinuxInfoLineMapper
 * reads it through the three accessors.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.StringType;

public final class InfoLine {

    /**
     * A primitive, so a JSON document without a line key leaves it at 0 rather than null.
     */
    @SerializedName("line")
    private int line;

    @SerializedName("text")
    private StringType text;

    @SerializedName("type")
    private StringType type;

    public final int line() {
        return line;
    }

    public final StringType text() {
        return text;
    }

    public final StringType type() {
        return type;
    }

    @Override
    public final String toString() {
        return "InfoLine{" +
                "line=" + line +
                ", text=" + text +
                ", type=" + type +
                '}';
    }
}
