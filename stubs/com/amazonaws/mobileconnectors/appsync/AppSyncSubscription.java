// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// a subscription over long polling: the request carries the subscription document and variables and, in
// "extensions", the cursor of the last event seen; the server answers with the next event and its cursor, or with
// null data when none came in time, and the call asks again until it is cancelled. Events reach the callback on
// the main thread.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import org.json.JSONObject;

import java.util.Iterator;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.Request;

final class AppSyncSubscription<T> implements AppSyncSubscriptionCall<T> {
    private final AWSAppSyncClient client;
    private final Operation operation;
    private volatile boolean canceled;
    private volatile Call httpCall;

    AppSyncSubscription(AWSAppSyncClient client, Operation operation) {
        this.client = client;
        this.operation = operation;
    }

    @Override
    public void execute(@Nonnull final Callback<T> callback) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(callback);
            }
        }, "AppSyncSubscription");
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(final Callback<T> callback) {
        Object cursor = JSONObject.NULL;
        while (!canceled) {
            try {
                JSONObject body = GraphQlRequests.body(operation);
                body.put("extensions", new JSONObject().put("cursor", cursor));
                Request request = new Request.Builder().url(client.serverUrl).post(GraphQlRequests.requestBody(body)).build();
                httpCall = client.httpClient.newCall(request);
                okhttp3.Response httpResponse = httpCall.execute();
                String text = httpResponse.body() != null ? httpResponse.body().string() : "";
                httpResponse.close();
                if (!httpResponse.isSuccessful()) {
                    throw new ApolloException(httpResponse.code() + " " + httpResponse.message());
                }
                JSONObject answer = new JSONObject(text);
                JSONObject extensions = answer.optJSONObject("extensions");
                if (extensions != null && extensions.has("cursor")) {
                    cursor = extensions.get("cursor");
                }
                if (hasEvent(answer.optJSONObject("data")) && !canceled) {
                    final Response<T> response = GraphQlRequests.parse(operation, answer, false);
                    client.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                }
            } catch (Exception e) {
                if (canceled) {
                    return;
                }
                final ApolloException failure = e instanceof ApolloException ? (ApolloException) e
                        : new ApolloException("Subscription failed", e);
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(failure);
                    }
                });
                return;
            }
        }
    }

    /** An answer carries an event when one of its data fields is set. */
    private static boolean hasEvent(JSONObject data) {
        if (data == null) {
            return false;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            if (!data.isNull(keys.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (httpCall != null) {
            httpCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
