// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// writes a generated data object's fields to a ResponseWriter.
package com.apollographql.apollo.api;

public interface ResponseFieldMarshaller {
    void marshal(ResponseWriter writer);
}
