// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// one query or mutation: POSTs the operation to the server URL and hands the parsed Response (or the failure) to the
// callback on the main thread. A query with CACHE_AND_NETWORK first gets the remembered answer of the same query.
package com.amazonaws.mobileconnectors.appsync;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

final class AppSyncCall<T> implements AppSyncQueryCall<T>, AppSyncMutationCall<T> {
    private final AWSAppSyncClient client;
    private final Operation operation;
    private ResponseFetcher fetcher = AppSyncResponseFetchers.NETWORK_ONLY;
    private volatile boolean canceled;
    private volatile Call httpCall;

    AppSyncCall(AWSAppSyncClient client, Operation operation) {
        this.client = client;
        this.operation = operation;
    }

    @Override
    public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    @Override
    public void enqueue(final GraphQLCall.Callback<T> callback) {
        final JSONObject body;
        try {
            body = GraphQlRequests.body(operation);
        } catch (IOException e) {
            deliverFailure(callback, new ApolloException("Failed to write the operation variables", e));
            return;
        }
        // In this stub the cache is only the last raw network answer for each document and
        // variables pair. It is kept in this client's memory and filled only by queries, while the
        // library keeps a normalized cache.
        final String cacheKey = operation.queryDocument() + body.opt("variables");
        String remembered = client.answers.get(cacheKey);
        if (fetcher == AppSyncResponseFetchers.CACHE_AND_NETWORK && remembered != null) {
            deliver(callback, remembered, true);
        }
        Request request = new Request.Builder().url(client.serverUrl).post(GraphQlRequests.requestBody(body)).build();
        httpCall = client.httpClient.newCall(request);
        httpCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, new ApolloException("Failed to execute http call", e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                if (!response.isSuccessful()) {
                    deliverFailure(callback, new ApolloException(response.code() + " " + response.message()));
                    return;
                }
                if (operation instanceof com.apollographql.apollo.api.Query) {
                    client.answers.put(cacheKey, text);
                }
                deliver(callback, text, false);
            }
        });
    }

    private void deliver(final GraphQLCall.Callback<T> callback, String text, boolean fromCache) {
        final Response<T> response;
        try {
            response = GraphQlRequests.parse(operation, new JSONObject(text), fromCache);
        } catch (Exception e) {
            deliverFailure(callback, new ApolloException("Failed to parse http response", e));
            return;
        }
        if (callback == null || canceled) {
            return;
        }
        client.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private void deliverFailure(final GraphQLCall.Callback<T> callback, final ApolloException e) {
        if (callback == null || canceled) {
            return;
        }
        client.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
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
