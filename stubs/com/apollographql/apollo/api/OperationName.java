// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// the name of an operation, as declared in its document.
package com.apollographql.apollo.api;

public interface OperationName {
    String name();
}
