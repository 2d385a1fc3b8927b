// Stand-in for the Apollo GraphQL client bundled with the AWS AppSync Android client (not served by any registry here):
// the failure of a call (network error, HTTP error status, unreadable answer).
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
