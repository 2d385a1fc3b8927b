/*
 * Describes a GraphQL query with no variables that fetches one nullable object, me, holding
 * __typename and eight further fields. Data.Mapper reads that object through Me.Mapper, which
 * reads each field by position from Me.$responseFields and turns the preference string into a
 * Preference enum. The Me constructor then rejects null for the six required strings. The
 * marshallers write the same fields back in the same order, so the positions in $responseFields
 * tie the document, the mapper and the marshaller together. Both Data and Me cache their string
 * form and hash on first use.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import type.CustomType;
import type.Preference;

public final class MeQuery implements Query<MeQuery.Data, MeQuery.Data, Operation.Variables> {
    /**
     * One shared instance names the operation for every MeQuery object.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Me";
        }
    };

    /**
     * The query takes no arguments, so the shared empty variables object is used.
     */
    private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

    @Override
    public String operationId() {
        // The same constant is returned for every instance.
        return "bad662f5dee3d87ee7020233efb4d504119e98013a074c67a2e1c8fc268e20c8";
    }

    @Override
    public String queryDocument() {
        // The selection lists __typename and eight fields in the same order as Me.$responseFields.
        // The mapper and the marshaller address fields by index into that array, so the three must
        // stay in step.
        return "query Me {\n  me {\n    __typename\n    username\n    shortname\n    imageurl\n    ixlazaId\n    cognitoId\n    preference\n    block\n    gdprDeleted\n  }\n}";
    }

    @Override
    public Operation.Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public Data wrapData(Data data) {
        // The parsed and wrapped types are the same, so the value passes through.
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
     * There is nothing to configure, so build() just returns a new query.
     */
    public static final class Builder {
        Builder() {
        }

        public MeQuery build() {
            return new MeQuery();
        }
    }

    public static class Me {
        /**
         * Indexes 0 to 8 are used by both Me.Mapper and the marshaller. The false flags mark
         * non-null fields: every field except preference and gdprDeleted, which are nullable.
         * Index 5 is built with forCustomType, so cognitoId is read as the ID custom type but held
         * as a String.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("username", "username", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("shortname", "shortname", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("imageurl", "imageurl", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("ixlazaId", "ixlazaId", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("preference", "preference", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forBoolean("block", "block", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String typename;

        final String username;

        final String shortname;

        final String imageurl;

        final String ixlazaId;

        final String cognitoId;

        /**
         * This holds the enum form of the preference string, or null when the response had none.
         */
        final Preference preference;

        /**
         * A primitive is used here because the field is declared non-null.
         */
        final boolean block;

        /**
         * A boxed Boolean is used here because the field is nullable.
         */
        final Boolean gdprDeleted;

        /**
         * This lazy cache is filled by toString; the two fields below serve hashCode in the same
         * way.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Me(String typename, String username, String shortname,
                  String imageurl, String ixlazaId, String cognitoId,
                  Preference preference, boolean block, Boolean gdprDeleted) {
            // The six required strings fail fast on null, with a message naming the field.
            // preference and gdprDeleted may be null, and block cannot be, since it is primitive.
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.ixlazaId = Utils.checkNotNull(ixlazaId, "ixlazaId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public Preference preference() {
            return this.preference;
        }

        /**
         * Fields are written in $responseFields order, with each value placed at the same index
         * the mapper reads from.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], typename);
                    writer.writeString($responseFields[1], username);
                    writer.writeString($responseFields[2], shortname);
                    writer.writeString($responseFields[3], imageurl);
                    writer.writeString($responseFields[4], ixlazaId);
                    // The cast is needed because writeCustom takes a CustomTypeField, and index 5
                    // was created with forCustomType.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    // The enum is written as its constant name, which mirrors the
                    // Preference.valueOf call in the mapper; null stays null.
                    writer.writeString($responseFields[6], preference != null ? preference.name() : null);
                    writer.writeBoolean($responseFields[7], block);
                    writer.writeBoolean($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            // The text is built once, which is valid because every field is final.
            if (this.$toString == null) {
                StringBuilder append = new StringBuilder().append("Me{__typename=")
                        .append(this.typename)
                        .append(", username=")
                        .append(this.username)
                        .append(", shortname=")
                        .append(this.shortname)
                        .append(", imageurl=")
                        .append(this.imageurl)
                        .append(", ixlazaId=")
                        .append(this.ixlazaId)
                        .append(", cognitoId=")
                        .append(this.cognitoId)
                        .append(", preference=");
                this.$toString = append.append(this.preference)
                        .append(", block=")
                        .append(this.block)
                        .append(", gdprDeleted=")
                        .append(this.gdprDeleted)
                        .append("}")
                        .toString();
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (o instanceof Me) {
                Me that = (Me) o;
                // Required fields are compared directly because the constructor guarantees they
                // are non-null. The nullable fields use a null-safe check, and block is compared
                // with ==.
                return (
                        (this.typename.equals(that.typename)) &&
                                (this.username.equals(that.username)) &&
                                (this.shortname.equals(that.shortname)) &&
                                (this.imageurl.equals(that.imageurl)) &&
                                (this.ixlazaId.equals(that.ixlazaId)) &&
                                (this.cognitoId.equals(that.cognitoId)) &&
                                ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference)) &&
                                (this.block == that.block) &&
                                ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Each step multiplies the running value by 1000003 and XORs in the next field's
                // hash, in field order, with int overflow wrapping. Nullable fields that are null
                // contribute 0.
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.username.hashCode();
                h *= 1000003;
                h ^= this.shortname.hashCode();
                h *= 1000003;
                h ^= this.imageurl.hashCode();
                h *= 1000003;
                h ^= this.ixlazaId.hashCode();
                h *= 1000003;
                h ^= this.cognitoId.hashCode();
                h *= 1000003;
                h ^= (this.preference == null) ? 0 : this.preference.hashCode();
                h *= 1000003;
                // The hash of Boolean.valueOf(block) is 1231 for true and 1237 for false.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (this.gdprDeleted == null) ? 0 : this.gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Me> {
            @SuppressWarnings("unchecked")
            @Override
            public Me map(ResponseReader reader) {
                final String typename = reader.readString($responseFields[0]);
                final String username = reader.readString($responseFields[1]);
                final String shortname = reader.readString($responseFields[2]);
                final String imageurl = reader.readString($responseFields[3]);
                final String ixlazaId = reader.readString($responseFields[4]);
                // The cast selects the custom-type descriptor at index 5, and the value comes back
                // typed as String.
                final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String preference = reader.readString($responseFields[6]);
                // Preference.valueOf throws IllegalArgumentException when the string matches no
                // constant; a null string stays null.
                final Preference preferenceFinal = preference != null ? Preference.valueOf(preference) : null;
                // The Boolean is unboxed when it is passed to the constructor's boolean parameter,
                // so a null here raises NullPointerException.
                final Boolean block = reader.readBoolean($responseFields[7]);
                final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
                // The arguments follow the constructor's order, which is also the index order of
                // $responseFields.
                return new Me(typename, username, shortname, imageurl, ixlazaId, cognitoId, preferenceFinal, block, gdprDeleted);
            }
        }
    }

    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * This is null when the response carries no me object.
         */
        final Me me;

        /**
         * These lazy caches back toString and hashCode, and stay valid because me is final.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Data(Me me) {
            this.me = me;
        }

        public Me me() {
            return this.me;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The nested fields are delegated to Me's own marshaller, and null is written
                    // when me is absent.
                    writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                // The concatenation calls Me.toString, which has its own cache. A null me gives
                // "Data{me=null}".
                this.$toString = "Data{"
                        + "me=" + me
                        + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (o instanceof Data) {
                Data that = (Data) o;
                // The comparison is null-safe and delegates to Me.equals, which compares all nine
                // fields.
                return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // This uses the same multiply-then-XOR scheme as Me.hashCode. For a null me, h = 1
                // * 1000003 ^ 0 = 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (this.me == null) ? 0 : this.me.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One Me.Mapper is created per Data.Mapper and reused; it keeps no state between
             * calls.
             */
            final Me.Mapper meFieldMapper = new Me.Mapper();

            @SuppressWarnings("unchecked")
            @Override
            public Data map(ResponseReader reader) {
                // The ObjectReader callback hands the nested reader to meFieldMapper, which builds
                // Me from the object's fields.
                final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
                    @Override
                    public Me read(ResponseReader reader) {
                        return meFieldMapper.map(reader);
                    }
                });
                return new Data(me);
            }
        }
    }
}
