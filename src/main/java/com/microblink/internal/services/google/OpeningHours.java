/*
 * Gson model of a place's opening hours: the open-now flag, the readable weekday lines and the
 * list of Periods, each returned by a plain getter.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OpeningHours {

    /**
     * A missing "open_now" key leaves this false, so missing data reads the same as closed.
     */
    @SerializedName("open_now")
    private boolean openNow;

    /**
     * Read from the key "weekday_text" or "weekdayText". A payload using any other spelling leaves
     * this list null.
     */
    @SerializedName(value = "weekdayText", alternate = {"weekday_text"})
    private List<String> weekdayText;

    @SerializedName("periods")
    private List<Periods> periods;

    /**
     * Gives Gson an explicit no-argument constructor to create the instance before it sets fields.
     */
    public OpeningHours() {
        super();
    }

    public final boolean isopenNow() {
        return openNow;
    }

    public final List<Periods> periods() {
        return periods;
    }

    @Override
    public final String toString() {
        return "OpeningHours{" +
            "openNow=" + openNow +
            ", weekdayText=" + weekdayText +
            ", periods=" + periods +
            '}';
    }

    public final List<String> weekdayText() {
        return weekdayText;
    }
}
