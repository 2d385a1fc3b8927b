// Stand-in for the Apollo GraphQL client bundled with the AWS AppSync Android client (not served by any registry here):
// one prepared call of an operation; its callback gets the parsed Response or the failure.
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import javax.annotation.Nonnull;

public interface GraphQLCall<T> {
    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    abstract class Callback<T> {
        public abstract void onResponse(@Nonnull Response<T> response);

        public abstract void onFailure(@Nonnull ApolloException e);
    }
}
