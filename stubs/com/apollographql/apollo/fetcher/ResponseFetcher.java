// Stand-in for the Apollo GraphQL client bundled with the AWS AppSync Android client (not served by any registry here):
// where a query's answer is taken from (cache, network or both); see AppSyncResponseFetchers.
package com.apollographql.apollo.fetcher;

public interface ResponseFetcher {
}
