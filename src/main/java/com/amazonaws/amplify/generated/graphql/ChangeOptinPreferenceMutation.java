/*
 * Describes a GraphQL mutation that sends one optional preference enum value and reads back a
 * single nullable Boolean. The constructor or the Builder wraps the preference in Variables.
 * Variables exposes it as a name-keyed map and writes it, through an input marshaller, as the enum
 * constant's name or as null. For the response, responseFieldMapper supplies a Data.Mapper that
 * reads the one Boolean field described by Data.$responseFields, and wrapData hands the parsed
 * Data back unchanged. Data caches its string form and hash after the first computation.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.Preference;

public final class ChangeOptinPreferenceMutation implements Mutation<ChangeOptinPreferenceMutation.Data, ChangeOptinPreferenceMutation.Data, ChangeOptinPreferenceMutation.Variables> {
    /**
     * One shared instance names the operation, and name() returns it for every mutation object.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ChangeOptinPreference";
        }
    };

    private final Variables variables;

    /**
     * No null check is made here, so a null preference goes out as a null variable value.
     */
    public ChangeOptinPreferenceMutation(Preference preference) {
        this.variables = new Variables(preference);
    }

    @Override
    public String operationId() {
        // The same constant is returned for every instance, whatever the variables hold.
        return "91269215a838acfe5a1d76d46631089095b0e0abbf577ca2622216542cde944e";
    }

    @Override
    public String queryDocument() {
        // The document declares one nullable variable and selects one scalar field, matching the
        // single entry in Data.$responseFields.
        return "mutation ChangeOptinPreference($preference: OptinStatus) {\n  changeOptinPreference(preference: $preference)\n}";
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * The parsed type and the wrapped type are the same here, so the parsed value passes through
     * as is.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * The preference stays null unless it is set, and build() does no validation.
     */
    public static final class Builder {
        private Preference preference;

        Builder() {
        }

        public Builder preference(Preference preference) {
            this.preference = preference;
            return this;
        }

        public ChangeOptinPreferenceMutation build() {
            return new ChangeOptinPreferenceMutation(this.preference);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map binds the field argument preference to the variable of the same name.
         * The true flag marks the Boolean result as nullable.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forBoolean("changeOptinPreference",
                        "changeOptinPreference",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("preference", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "preference")
                                        .build())
                                .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * This may be null, since the response field is declared nullable.
         */
        final Boolean changeOptinPreference;

        /**
         * These caches are filled lazily by toString and hashCode. Because they are volatile,
         * other threads see the written values, and a race only recomputes the same result.
         */
        private volatile String $toString;
        private volatile int $hashCode;
        private volatile boolean $hashCodeMemoized;

        public Data(Boolean changeOptinPreference) {
            this.changeOptinPreference = changeOptinPreference;
        }

        @SuppressWarnings("unused")
        public static final class Mapper implements ResponseFieldMapper<Data> {
            @SuppressWarnings("unchecked")
            @Override
            public Data map(ResponseReader reader) {
                // The single field is read through its descriptor, and a null value passes through
                // as a null Boolean.
                final Boolean changeOptinPreference = reader.readBoolean($responseFields[0]);
                return new Data(changeOptinPreference);
            }
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The value is written back under the same descriptor the mapper reads, so
                    // mapping and then marshalling reproduces the field.
                    writer.writeBoolean($responseFields[0], changeOptinPreference);
                }
            };
        }

        public String toString() {
            // The text is computed once; the field is final, so the cached text stays valid. For
            // example, a true result gives "Data{changeOptinPreference=true}".
            if (this.$toString == null) {
                StringBuilder append = new StringBuilder().append("Data{changeOptinPreference=");
                this.$toString = append.append(this.changeOptinPreference)
                        .append("}")
                        .toString();
            }
            return this.$toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Data)) {
                return false;
            }
            Data that = (Data) o;
            // Two instances are equal when both fields are null or when Boolean.equals matches
            // them. Because the check uses instanceof, a subclass instance can also compare equal.
            if (this.changeOptinPreference == null) {
                if (that.changeOptinPreference != null) {
                    return false;
                }
            } else if (!this.changeOptinPreference.equals(that.changeOptinPreference)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // The hash is the Boolean's hash XOR 1000003, with null counting as 0. A null
                // result hashes to 1000003, and true (hash 1231) gives 1231 ^ 1000003 = 1001100.
                this.$hashCode = (this.changeOptinPreference == null ? 0 : this.changeOptinPreference.hashCode()) ^ 1000003;
                // The flag is set only after the hash is stored, so a reader that sees it true
                // also reads the finished value.
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
    }

    public static final class Variables extends Operation.Variables {
        private final Preference preference;

        /**
         * The map is transient, so Java serialization leaves it out. It holds one entry under
         * "preference", whose value may be null, in insertion order.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Preference preference) {
            this.preference = preference;
            this.valueMap.put("preference", preference);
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
                    // This sends the enum constant's name as a string, or null when no preference
                    // was given.
                    writer.writeString("preference", preference != null ? preference.name() : null);
                }
            };
        }
    }
}
