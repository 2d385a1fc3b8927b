/*
 * Each public method passes its Android priority and the LogLevel it needs to log(), which drops
 * the message if the current level ranks lower, then formats the text, appends any stack trace and
 * prints it through Log.println under the prefixed tag. The level is one static volatile field, so
 * setLogLevel applies to later calls from every thread.
 */
package com.microblink.internal;

import android.util.Log;

/**
 * Log output of the SDK. The tag is a String, a Class (its simple name) or any object (its
 * class's simple name); each {} in the message is replaced by the next argument. Messages below
 * the current level are dropped.
 */
public final class Logger {

    private static final String PREFIX = "ReceiptSdk:";

    /**
     * Ordered from the quietest to the most verbose.
     */
    public enum LogLevel {
        LOG_QUIET,
        LOG_WARNINGS_AND_ERRORS,
        LOG_INFORMATION,
        LOG_DEBUG,
        LOG_VERBOSE
    }

    /**
     * By default only warnings, errors and wtf are printed; info, debug and verbose are dropped
     * until setLogLevel raises it.
     */
    private static volatile LogLevel logLevel = LogLevel.LOG_WARNINGS_AND_ERRORS;

    private Logger() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getCurrentLogLevel() {
        return logLevel;
    }

    public static void v(Object tag, String message, Object... args) {
        log(Log.VERBOSE, LogLevel.LOG_VERBOSE, tag, null, message, args);
    }

    public static void v(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.VERBOSE, LogLevel.LOG_VERBOSE, tag, throwable, message, args);
    }

    public static void d(Object tag, String message, Object... args) {
        log(Log.DEBUG, LogLevel.LOG_DEBUG, tag, null, message, args);
    }

    public static void d(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, LogLevel.LOG_DEBUG, tag, throwable, message, args);
    }

    public static void i(Object tag, String message, Object... args) {
        log(Log.INFO, LogLevel.LOG_INFORMATION, tag, null, message, args);
    }

    public static void i(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.INFO, LogLevel.LOG_INFORMATION, tag, throwable, message, args);
    }

    public static void w(Object tag, String message, Object... args) {
        log(Log.WARN, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, null, message, args);
    }

    public static void w(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.WARN, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, throwable, message, args);
    }

    public static void e(Object tag, String message, Object... args) {
        log(Log.ERROR, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, null, message, args);
    }

    public static void e(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.ERROR, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, throwable, message, args);
    }

    /**
     * "What a terrible failure": logged at every level but LOG_QUIET.
     */
    public static void wtf(Object tag, String message, Object... args) {
        log(Log.ASSERT, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, null, message, args);
    }

    public static void wtf(Object tag, Throwable throwable, String message, Object... args) {
        log(Log.ASSERT, LogLevel.LOG_WARNINGS_AND_ERRORS, tag, throwable, message, args);
    }

    private static void log(int priority, LogLevel level, Object tag, Throwable throwable,
                            String message, Object... args) {
        // A message passes when its level's ordinal is not above the current one; e.g. at
        // LOG_INFORMATION (2), d needs LOG_DEBUG (3) and is dropped, while i (2) and e (1) print.
        if (logLevel.ordinal() < level.ordinal()) {
            return;
        }
        // Formatting happens only after the level check, so dropped messages build no string.
        String text = format(message, args);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        // Log.println takes the numeric Android priority, which is separate from the LogLevel used
        // for filtering.
        Log.println(priority, tag(tag), text);
    }

    /**
     * A null tag gives the bare prefix; e.g. the tag "Cam" gives "ReceiptSdk:Cam", and a
     * BaseCameraView instance gives "ReceiptSdk:BaseCameraView".
     */
    private static String tag(Object tag) {
        if (tag == null) {
            return PREFIX;
        }
        if (tag instanceof String) {
            return PREFIX + tag;
        }
        if (tag instanceof Class) {
            return PREFIX + ((Class<?>) tag).getSimpleName();
        }
        return PREFIX + tag.getClass().getSimpleName();
    }

    private static String format(String message, Object... args) {
        // A null message prints as the word null and its arguments are ignored.
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder builder = new StringBuilder();
        int argIndex = 0;
        int start = 0;
        int index;
        // The loop stops when placeholders or arguments run out, so extra {} stay literal; e.g. "a
        // {} b {}" with 1 gives "a 1 b {}", and with 1, 2, 3 gives "a 1 b 2 3".
        while ((index = message.indexOf("{}", start)) >= 0 && argIndex < args.length) {
            // A null argument is appended as the text null.
            builder.append(message, start, index).append(args[argIndex++]);
            start = index + 2;
        }
        builder.append(message.substring(start));
        // Arguments without a placeholder are appended, so nothing passed is lost.
        for (; argIndex < args.length; argIndex++) {
            builder.append(' ').append(args[argIndex]);
        }
        return builder.toString();
    }
}
