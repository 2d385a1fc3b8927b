// Stand-in for the Apollo GraphQL API bundled with the AWS AppSync Android client (not served by any registry here):
// the parsed answer to an operation: its data and the errors the server reported.
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;

/**
 * Holds one answer's data, its errors and whether it came from the cache, built once through
 * Builder. A null error list is read as an empty read-only one.
 */
public final class Response<T> {
    private final Operation operation;
    private final T data;
    private final List<Error> errors;
    private final boolean fromCache;

    private Response(Builder<T> builder) {
        this.operation = builder.operation;
        this.data = builder.data;
        this.errors = builder.errors != null ? Collections.unmodifiableList(builder.errors) : Collections.<Error>emptyList();
        this.fromCache = builder.fromCache;
    }

    public static <T> Builder<T> builder(Operation operation) {
        return new Builder<>(operation);
    }

    public Operation operation() {
        return operation;
    }

    public T data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean fromCache() {
        return fromCache;
    }

    public static final class Builder<T> {
        private final Operation operation;
        private T data;
        private List<Error> errors;
        private boolean fromCache;

        Builder(Operation operation) {
            this.operation = operation;
        }

        public Builder<T> data(T data) {
            this.data = data;
            return this;
        }

        public Builder<T> errors(List<Error> errors) {
            this.errors = errors;
            return this;
        }

        public Builder<T> fromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Response<T> build() {
            return new Response<>(this);
        }
    }
}
