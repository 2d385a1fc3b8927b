package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one opening period of a Google place; day 0 is Sunday, time is "hhmm".
 */
public final class Periods {

    @SerializedName("open")
    private DayTime open;
    @SerializedName("close")
    private DayTime close;

    @Override
    public String toString() {
        return "Periods{" + "open=" + open + ", close=" + close + '}';
    }

    public static final class DayTime {
        @SerializedName("day")
        private int day;
        @SerializedName("time")
        private String time;

        @Override
        public String toString() {
            return "DayTime{" + "day=" + day + ", time='" + time + '\'' + '}';
        }
    }
}
