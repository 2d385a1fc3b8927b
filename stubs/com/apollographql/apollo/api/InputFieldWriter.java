// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// the sink an operation's variables are written to (the client writes them as the JSON "variables" object).
package com.apollographql.apollo.api;

import java.io.IOException;

public interface InputFieldWriter {
    void writeString(String fieldName, String value) throws IOException;

    void writeInt(String fieldName, Integer value) throws IOException;
}
