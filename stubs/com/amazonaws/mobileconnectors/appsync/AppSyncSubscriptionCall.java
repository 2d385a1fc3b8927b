// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// a subscription; once executed, every event the server pushes for it reaches the callback until it is cancelled.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import javax.annotation.Nonnull;

public interface AppSyncSubscriptionCall<T> {
    void execute(@Nonnull Callback<T> callback);

    void cancel();

    boolean isCanceled();

    interface Callback<T> {
        void onResponse(@Nonnull Response<T> response);

        void onFailure(@Nonnull ApolloException e);

        void onCompleted();
    }
}
