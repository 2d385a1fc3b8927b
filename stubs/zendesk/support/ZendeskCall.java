// Part of the stand-in for the Zendesk SDK's support providers (host SDK, not served here): sends one call to the
// Zendesk account (zendesk.core.Zendesk signs it in) off the main thread and answers its callback on the main
// thread: onSuccess with what the JSON answer reads as, onError with the HTTP reason and body (or the failure).
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import zendesk.core.Zendesk;

final class ZendeskCall {

    interface Answer<T> {
        T read(JSONObject json) throws Exception;
    }

    private ZendeskCall() {
    }

    static <T> void post(final String path, final String contentType, final Body body, final Answer<T> answer,
                         final ZendeskCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                ErrorResponse error = null;
                try {
                    HttpURLConnection connection = Zendesk.INSTANCE.openConnection("POST", path);
                    connection.setRequestProperty("Content-Type", contentType);
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.bytes());
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String text = in == null ? "" : read(in);
                    if (status >= 400) {
                        error = error(status + " " + connection.getResponseMessage(), text);
                    } else {
                        result = answer.read(new JSONObject(text));
                    }
                } catch (Exception e) {
                    error = error(String.valueOf(e.getMessage()), "");
                }
                final T success = result;
                final ErrorResponse failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (failure == null) callback.onSuccess(success);
                        else callback.onError(failure);
                    }
                });
            }
        }).start();
    }

    /** The bytes a call sends, read on the worker thread. */
    interface Body {
        byte[] bytes() throws IOException;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static ErrorResponse error(final String reason, final String responseBody) {
        return new ErrorResponse() {
            @Override
            public String getReason() {
                return reason;
            }

            @Override
            public String getResponseBody() {
                return responseBody;
            }
        };
    }
}
