// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// reads the fields of one JSON object of a GraphQL answer by their response names.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class JsonResponseReader implements ResponseReader {
    private final JSONObject object;

    JsonResponseReader(JSONObject object) {
        this.object = object;
    }

    /**
     * Every read goes through this method, and it returns null for both a missing key and JSON
     * null, whatever field.optional() says; the real Apollo reader instead throws a
     * NullPointerException when a field that is not optional has no value.
     */
    private Object value(ResponseField field) {
        Object value = object.opt(field.responseName());
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String readString(ResponseField field) {
        Object value = value(field);
        return value != null ? value.toString() : null;
    }

    @Override
    public Integer readInt(ResponseField field) {
        Object value = value(field);
        return value != null ? ((Number) value).intValue() : null;
    }

    @Override
    public Double readDouble(ResponseField field) {
        Object value = value(field);
        return value != null ? ((Number) value).doubleValue() : null;
    }

    @Override
    public Boolean readBoolean(ResponseField field) {
        return (Boolean) value(field);
    }

    @Override
    public <T> T readObject(ResponseField field, ObjectReader<T> objectReader) {
        Object value = value(field);
        return value != null ? objectReader.read(new JsonResponseReader((JSONObject) value)) : null;
    }

    @Override
    public <T> List<T> readList(ResponseField field, ListReader<T> listReader) {
        JSONArray array = (JSONArray) value(field);
        if (array == null) {
            return null;
        }
        List<T> items = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            final Object item = array.opt(i) == JSONObject.NULL ? null : array.opt(i);
            items.add(listReader.read(new ListItemReader() {
                @Override
                public <R> R readObject(ObjectReader<R> objectReader) {
                    return item != null ? objectReader.read(new JsonResponseReader((JSONObject) item)) : null;
                }
            }));
        }
        return items;
    }

    /** The JSON value as the scalar's Java type (ID: String, AWSTimestamp: Long). */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T readCustomType(ResponseField.CustomTypeField field) {
        Object value = value(field);
        if (value == null) {
            return null;
        }
        Class type = field.scalarType().javaType();
        if (type == Long.class) {
            return (T) (value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(value.toString()));
        }
        if (type == Integer.class) {
            return (T) (value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(value.toString()));
        }
        if (type == String.class) {
            return (T) value.toString();
        }
        return (T) value;
    }
}
