// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// writes an operation's variables to an InputFieldWriter.
package com.apollographql.apollo.api;

import java.io.IOException;

public interface InputFieldMarshaller {
    void marshal(InputFieldWriter writer) throws IOException;
}
