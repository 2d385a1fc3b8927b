// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// a custom scalar of the schema (the generated CustomType enum) and the Java type it maps to.
package com.apollographql.apollo.api;

public interface ScalarType {
    String typeName();

    Class javaType();
}
