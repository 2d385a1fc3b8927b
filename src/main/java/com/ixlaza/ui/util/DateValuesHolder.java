package com.ixlaza.ui.util;

import java.util.Locale;

/**
 * A picked date. month is zero-based, as in Calendar and DatePicker; the strings show it one-based.
 */
public class DateValuesHolder {

    public int day;
    public int month;
    public int year;

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** For example 04/12/1990. */
    public String toStringMMDDYYYY() {
        return String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
    }

    /** For example 1990-04-12, the form the API takes. */
    public String toStringYYYYMMDD() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /** For example 04/1990. */
    public String toStringMMYYYY() {
        return String.format(Locale.US, "%02d/%04d", month + 1, year);
    }
}
