// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// one entry of the "errors" list of a GraphQL answer.
package com.apollographql.apollo.api;

public final class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{message='" + message + "'}";
    }
}
