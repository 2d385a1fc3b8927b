/*
 * Formats and parses dates with US-locale SimpleDateFormat patterns. The formatting helpers log
 * any exception and return null instead of throwing. parseDateTime tries a fixed list of formats
 * in order and returns the first successful parse, or null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.microblink.internal.Logger.i;
import static com.microblink.internal.Logger.w;

public final class DateUtils {

    @SuppressWarnings("unused")
    private static final String TAG = "DateUtils";

    /**
     * Computed in int arithmetic as 86,400,000, which fits below Integer.MAX_VALUE before being
     * widened to long.
     */
    public static final long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

    private static final SimpleDateFormat LINUX_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US);
    private static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Order matters because parseDateTime stops at the first format that parses, and
     * SimpleDateFormat.parse may ignore trailing text. A "MM/dd/yyyy HH:mm" string must therefore
     * reach LONG_DATE_FORMAT before SHORT_DATE_FORMAT accepts it and drops the time.
     */
    private static final SimpleDateFormat[] supportedFormats = {
            LINUX_DATE_FORMAT,
            LONG_DATE_FORMAT,
            SHORT_DATE_FORMAT,
            SHORT_TIME_FORMAT
    };

    @Nullable
    public static String dateToString(@NonNull final String datePattern, @NonNull final Date date) {
        try {
            // A new formatter is built on each call from the caller's pattern; an invalid pattern
            // throws IllegalArgumentException, which is logged and turned into null.
            return new SimpleDateFormat(datePattern, Locale.US).format(date);
        } catch (Exception ex) {
            i(TAG, ex.toString());
        }
        return null;
    }

    @Nullable
    public static Date parseDateTime(@Nullable final String dateTime) {
        // Null input makes every parse throw, and each exception is swallowed, so null text ends
        // like unmatched text: the loop finishes and null is returned.
        for (SimpleDateFormat supportedFormat : supportedFormats) {
            try {
                final Date date = supportedFormat.parse(dateTime);
                if (date != null) {
                    return date;
                }
            } catch (Exception ex) {
                // continue
            }
        }
        return null;
    }

    @Nullable
    public static String shortDate(@NonNull final Date date) {
        try {
            return SHORT_DATE_FORMAT.format(date);
        } catch (Exception ex) {
            w(TAG, ex.toString());
        }
        return null;
    }

    @Nullable
    public static String shortTime(@NonNull final Date date) {
        try {
            return SHORT_TIME_FORMAT.format(date);
        } catch (Exception ex) {
            i(TAG, ex.toString());
        }
        return null;
    }

    private DateUtils() {
    }
}
