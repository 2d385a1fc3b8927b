package com.microblink.internal;

import android.net.Uri;
import android.os.AsyncTask;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;

/**
 * Helpers of the web service calls.
 */
public final class ServiceUtils {

    private static final String TAG = "ServiceUtils";

    public static final MediaType MULTI_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    private ServiceUtils() {
    }

    /**
     * The text of an error body, or a fixed message when there is none.
     */
    public static String errorMessage(ResponseBody errorBody) {
        if (errorBody == null) {
            return "unknown service error";
        }
        try {
            return errorBody.string();
        } catch (Exception e) {
            return e.toString();
        } finally {
            errorBody.close();
        }
    }

    /**
     * Cancels every call of the list and empties it.
     */
    @SuppressWarnings("rawtypes")
    public static void cancel(List<Call> calls) {
        if (calls == null) {
            return;
        }
        synchronized (calls) {
            for (Call call : calls) {
                cancel(call);
            }
            calls.clear();
        }
    }

    public static void cancel(Call<?> call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public static void cancel(AsyncTask<?, ?, ?>... tasks) {
        if (tasks == null) {
            return;
        }
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    public static String bearer(String token) {
        return "Bearer " + token;
    }

    public static boolean hasHttpOrHttps(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Joins the non-empty parts with ", ".
     */
    public static String formatLocation(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (Utility.isNullOrEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
