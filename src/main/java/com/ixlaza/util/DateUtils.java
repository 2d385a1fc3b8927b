/*
 * Compares dates by calendar fields in the default time zone and locale. Each call builds fresh
 * Calendar instances, so nothing is shared between calls.
 */
package com.ixlaza.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar comparisons in the device's time zone, used to group items by day, week and month.
 */
public class DateUtils {

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = calendar(a), cb = calendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisWeek(Date date) {
        Calendar c = calendar(date), now = Calendar.getInstance();
        // Both dates are moved back to the first day of their week under the locale's rule, so
        // equal results mean the same week; with Sunday first, a Wednesday and the following
        // Saturday both become that Sunday.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        now.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());
        return isSameDay(c.getTime(), now.getTime());
    }

    public static boolean isThisMonth(Date date) {
        Calendar c = calendar(date), now = Calendar.getInstance();
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
