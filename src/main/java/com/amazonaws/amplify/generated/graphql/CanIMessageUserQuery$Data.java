/*
 * Declares an operation data type with no fields, whose marshaller method returns null.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseFieldMarshaller;

public class CanIMessageUserQuery$Data implements Operation.Data {
    @Override
    public ResponseFieldMarshaller marshaller() {
        return null;
    }
}
