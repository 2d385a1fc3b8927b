// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// sends each operation as a GraphQL POST (query document, variables, operation name) to the server URL it was built
// with, and hands the answer, read through the operation's response mapper, to the callback on the main thread.
// Subscriptions long-poll the same URL (see AppSyncSubscription).
package com.amazonaws.mobileconnectors.appsync;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.appsync.sigv4.CognitoUserPoolsAuthProvider;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Subscription;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AWSAppSyncClient {
    final String serverUrl;
    final OkHttpClient httpClient;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The last network answer (raw JSON) of each query, by document and variables. */
    final Map<String, String> answers = new ConcurrentHashMap<>();

    private AWSAppSyncClient(Builder builder) {
        this.serverUrl = builder.serverUrl;
        final CognitoUserPoolsAuthProvider authProvider = builder.authProvider;
        this.httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = authProvider != null ? authProvider.getLatestAuthToken() : null;
                        if (token != null) {
                            request = request.newBuilder().header("Authorization", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Query.Data, T, V extends Query.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new AppSyncCall<>(this, query);
    }

    public <D extends Mutation.Data, T, V extends Mutation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new AppSyncCall<>(this, mutation);
    }

    public <D extends Subscription.Data, T, V extends Subscription.Variables> AppSyncSubscriptionCall<T> subscribe(Subscription<D, T, V> subscription) {
        return new AppSyncSubscription<>(this, subscription);
    }

    public static class Builder {
        private String serverUrl;
        private CognitoUserPoolsAuthProvider authProvider;

        Builder() {
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder cognitoUserPoolsAuthProvider(CognitoUserPoolsAuthProvider authProvider) {
            this.authProvider = authProvider;
            return this;
        }

        public AWSAppSyncClient build() {
            if (serverUrl == null) {
                throw new IllegalArgumentException("No Server URL was provided.");
            }
            return new AWSAppSyncClient(this);
        }
    }
}
