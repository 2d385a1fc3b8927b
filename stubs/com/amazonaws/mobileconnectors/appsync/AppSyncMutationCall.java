// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// a prepared mutation.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;

public interface AppSyncMutationCall<T> extends GraphQLCall<T> {
}
