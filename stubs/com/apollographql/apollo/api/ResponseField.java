// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// describes one field of a response object: its name in the answer, its kind, arguments and whether it may be null.
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Describes one response field. Each factory tags the field with its Type, and custom scalars also
 * carry their ScalarType. Null arguments or conditions become empty read-only collections.
 */
public class ResponseField {
    private final Type type;
    private final String responseName;
    private final String fieldName;
    private final Map<String, Object> arguments;
    private final boolean optional;
    private final List<Condition> conditions;

    ResponseField(Type type, String responseName, String fieldName, Map<String, Object> arguments,
                  boolean optional, List<Condition> conditions) {
        this.type = type;
        this.responseName = responseName;
        this.fieldName = fieldName;
        this.arguments = arguments == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(arguments);
        this.optional = optional;
        this.conditions = conditions == null ? Collections.<Condition>emptyList() : Collections.unmodifiableList(conditions);
    }

    public static ResponseField forString(String responseName, String fieldName, Map<String, Object> arguments,
                                          boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.STRING, responseName, fieldName, arguments, optional, conditions);
    }

    public static ResponseField forInt(String responseName, String fieldName, Map<String, Object> arguments,
                                       boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.INT, responseName, fieldName, arguments, optional, conditions);
    }

    public static ResponseField forDouble(String responseName, String fieldName, Map<String, Object> arguments,
                                          boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.DOUBLE, responseName, fieldName, arguments, optional, conditions);
    }

    public static ResponseField forBoolean(String responseName, String fieldName, Map<String, Object> arguments,
                                           boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.BOOLEAN, responseName, fieldName, arguments, optional, conditions);
    }

    public static ResponseField forObject(String responseName, String fieldName, Map<String, Object> arguments,
                                          boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.OBJECT, responseName, fieldName, arguments, optional, conditions);
    }

    public static ResponseField forList(String responseName, String fieldName, Map<String, Object> arguments,
                                        boolean optional, List<Condition> conditions) {
        return new ResponseField(Type.LIST, responseName, fieldName, arguments, optional, conditions);
    }

    public static CustomTypeField forCustomType(String responseName, String fieldName, Map<String, Object> arguments,
                                                boolean optional, ScalarType scalarType, List<Condition> conditions) {
        return new CustomTypeField(responseName, fieldName, arguments, optional, scalarType, conditions);
    }

    public Type type() {
        return type;
    }

    public String responseName() {
        return responseName;
    }

    public String fieldName() {
        return fieldName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public boolean optional() {
        return optional;
    }

    public List<Condition> conditions() {
        return conditions;
    }

    /**
     * This stub has only these seven kinds. The library's enum has more, such as LONG and ENUM,
     * each with its own factory.
     */
    public enum Type {
        STRING, INT, DOUBLE, BOOLEAN, OBJECT, LIST, CUSTOM
    }

    public static final class CustomTypeField extends ResponseField {
        private final ScalarType scalarType;

        CustomTypeField(String responseName, String fieldName, Map<String, Object> arguments, boolean optional,
                        ScalarType scalarType, List<Condition> conditions) {
            super(Type.CUSTOM, responseName, fieldName, arguments, optional, conditions);
            this.scalarType = scalarType;
        }

        public ScalarType scalarType() {
            return scalarType;
        }
    }

    /** A @skip/@include condition on a field; the generated operations declare none. */
    public static class Condition {
    }
}
