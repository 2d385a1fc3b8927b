// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// maps the fields a ResponseReader reads into a generated data object.
package com.apollographql.apollo.api;

public interface ResponseFieldMapper<T> {
    T map(ResponseReader reader);
}
