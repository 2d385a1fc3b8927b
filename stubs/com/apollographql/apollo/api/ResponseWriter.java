// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// the sink a generated data object's marshaller writes its fields to.
package com.apollographql.apollo.api;

import java.util.List;

public interface ResponseWriter {
    void writeString(ResponseField field, String value);

    void writeInt(ResponseField field, Integer value);

    void writeDouble(ResponseField field, Double value);

    void writeBoolean(ResponseField field, Boolean value);

    void writeCustom(ResponseField.CustomTypeField field, Object value);

    void writeObject(ResponseField field, ResponseFieldMarshaller marshaller);

    void writeList(ResponseField field, List values, ListWriter listWriter);

    interface ListWriter {
        void write(Object value, ListItemWriter listItemWriter);
    }

    interface ListItemWriter {
        void writeObject(ResponseFieldMarshaller marshaller);
    }
}
