/*
 * Describes a GraphQL query that takes one required ID string, ixlazaId, and reads back one
 * nullable string result. Whether built directly or through the Builder, a null ID is rejected
 * before it is wrapped in Variables. Variables exposes the ID as a map and writes it as a string
 * input. When a response arrives, the mapper from responseFieldMapper reads the single field named
 * in Data.$responseFields into Data, and wrapData returns it unchanged. Data memoizes its string
 * form and hash code in volatile fields.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetConversationIdWithQuery implements Query<GetConversationIdWithQuery.Data, GetConversationIdWithQuery.Data, GetConversationIdWithQuery.Variables> {
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetConversationIdWith";
        }
    };

    private final Variables variables;

    public GetConversationIdWithQuery(String ixlazaId) {
        // The document declares the variable as the non-null type ID!, so a null is rejected here
        // with the message "ixlazaId == null".
        Utils.checkNotNull(ixlazaId, "ixlazaId == null");
        this.variables = new Variables(ixlazaId);
    }

    @Override
    public String operationId() {
        // The same constant is returned for every instance, whatever ID was given.
        return "cf4f71416ec58bdaec251ade9326bcf9d13913e313bb34c18acdea87f9b0a0e7";
    }

    @Override
    public String queryDocument() {
        // The query passes the ID to one scalar field, whose result is the single entry described
        // in Data.$responseFields.
        return "query GetConversationIdWith($ixlazaId: ID!) {\n  getConversationIdWith(ixlazaId: $ixlazaId)\n}";
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public Data wrapData(Data data) {
        // The parsed and wrapped types are the same, so the value is returned as is.
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static final class Builder {
        /**
         * This stays null until set, and in that case build() fails instead of creating a query.
         */
        private String ixlazaId;

        Builder() {
        }

        public Builder ixlazaId(String ixlazaId) {
            this.ixlazaId = ixlazaId;
            return this;
        }

        public GetConversationIdWithQuery build() {
            // The check here runs before the constructor repeats it, so a missing ID surfaces at
            // build time with the same message.
            Utils.checkNotNull(ixlazaId, "ixlazaId == null");
            return new GetConversationIdWithQuery(ixlazaId);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map binds the field argument to the variable ixlazaId. The true flag
         * marks the string result as nullable.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("getConversationIdWith",
                        "getConversationIdWith",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("ixlazaId", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "ixlazaId")
                                        .build())
                                .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * This may be null because the response field is declared nullable.
         */
        final String getConversationIdWith;

        /**
         * These lazy caches are used by toString and hashCode; Data's field is final, so the
         * cached values never go stale.
         */
        private volatile String $toString;
        private volatile int $hashCode;
        private volatile boolean $hashCodeMemoized;

        public Data(String getConversationIdWith) {
            this.getConversationIdWith = getConversationIdWith;
        }

        /**
         * The accessor returns null when the server sent a null result.
         */
        public String getConversationIdWith() {
            return this.getConversationIdWith;
        }

        @SuppressWarnings("unused")
        public static final class Mapper implements ResponseFieldMapper<Data> {
            @SuppressWarnings("unchecked")
            @Override
            public Data map(ResponseReader reader) {
                // The string is read through the single descriptor, and a null passes through
                // unchanged.
                final String getConversationIdWith = reader.readString($responseFields[0]);
                return new Data(getConversationIdWith);
            }
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The value is written under the same descriptor the mapper reads, so the two
                    // stay symmetric.
                    writer.writeString($responseFields[0], getConversationIdWith);
                }
            };
        }

        @Override
        public String toString() {
            // The text is built once. For example, a result of "abc" gives
            // "Data{getConversationIdWith=abc}", and a null result prints "null" in its place.
            if (this.$toString == null) {
                StringBuilder append = new StringBuilder().append("Data{getConversationIdWith=");
                this.$toString = append.append(this.getConversationIdWith)
                        .append("}")
                        .toString();
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Data)) {
                return false;
            }
            Data that = (Data) o;
            // The comparison is null-safe: two null results are equal, and otherwise String.equals
            // decides.
            if (this.getConversationIdWith == null) {
                if (that.getConversationIdWith != null) {
                    return false;
                }
            } else if (!this.getConversationIdWith.equals(that.getConversationIdWith)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // A null result counts as 0, so it hashes to 1000003; otherwise the string's hash
                // is XORed with 1000003.
                this.$hashCode = (this.getConversationIdWith == null ? 0 : this.getConversationIdWith.hashCode()) ^ 1000003;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String ixlazaId;

        /**
         * The map is transient and holds the single "ixlazaId" entry in insertion order.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String ixlazaId) {
            this.ixlazaId = ixlazaId;
            this.valueMap.put("ixlazaId", ixlazaId);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view, and any write through it throws
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The ID is written as a plain string. When built through this query's
                    // constructor, it is never null, because the constructor checked it.
                    writer.writeString("ixlazaId", ixlazaId);
                }
            };
        }
    }
}
