/*
 * Declares an Apollo GraphQL query that asks for one conversation by id, with optional after and
 * first paging arguments, and turns the reply into value objects with final fields. A caller makes
 * it through the constructor or builder(); the client then sends queryDocument() with the values
 * written by variables().marshaller(), and reads the reply with the mapper from
 * responseFieldMapper(). Reading goes from Data.Mapper to GetConversation.Mapper, which reads each
 * users item with User.Mapper and lastMessage with LastMessage.Mapper, which reads sender with
 * Sender.Mapper. Each value class keeps a static FIELDS array whose positions its Mapper and its
 * marshaller share, so both walk the same fields in the same order.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

/**
 * Query's three type arguments are the parsed data, the wrapped data and the variables; because
 * the first two are both Data, wrapData can hand its argument straight back.
 */
public final class GetConversationQuery
        implements Query<GetConversationQuery.Data, GetConversationQuery.Data, GetConversationQuery.Variables> {
    /**
     * Shared single instance, so name() always returns the same object. Its name matches the
     * operation name in the document from queryDocument().
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetConversation";
        }
    };

    /**
     * Built once in the constructor and handed out as is by variables(), so the values of a query
     * object do not change after construction.
     */
    private final Variables variables;

    /**
     * Only id is checked; after and first may be null. A null id is rejected before the Variables
     * object is built, so a query made here carries a non-null id.
     */
    public GetConversationQuery(String id, String after, Integer first) {
        Utils.checkNotNull(id, "id == null");
        variables = new Variables(id, after, first);
    }

    // Operation identifier.
    @Override
    public String operationId() {
        // The same constant comes back on every call; it does not depend on the id, after or first
        // held by this instance.
        return "64d5e5647f131f58cbaf18c2132e6e9d9d18638d728141398c51a14d0664f6b5";
    }

    // GraphQL query document.
    @Override
    public String queryDocument() {
        // The three $-variables in the first line are filled by name from Variables. Every object
        // selection asks for __typename because each value class rejects a null typename in its
        // constructor. The selected names must line up with the FIELDS arrays of the value classes
        // below; changing one side alone leaves the mappers and the document out of step.
        return "query GetConversation($id: ID!, $after: String, $first: Int) {\n"
                + "  getConversation(id: $id, after: $after, first: $first) {\n"
                + "    __typename\n"
                + "    id\n"
                + "    users {\n"
                + "      __typename\n"
                + "      username\n"
                + "      shortname\n"
                + "      imageurl\n"
                + "      ixlazaId\n"
                + "      cognitoId\n"
                + "      preference\n"
                + "      block\n"
                + "      gdprDeleted\n"
                + "    }\n"
                + "    lastMessage {\n"
                + "      __typename\n"
                + "      sender {\n"
                + "        __typename\n"
                + "        username\n"
                + "        shortname\n"
                + "        imageurl\n"
                + "        ixlazaId\n"
                + "        cognitoId\n"
                + "        preference\n"
                + "        block\n"
                + "        gdprDeleted\n"
                + "      }\n"
                + "      content\n"
                + "      conversationId\n"
                + "      createdAt\n"
                + "      id\n"
                + "      internalId\n"
                + "      attachmentId\n"
                + "      type\n"
                + "      attachmentTitleAuthorImage\n"
                + "      attachmentTitleAuthorName\n"
                + "      attachmentTitle\n"
                + "      attachmentDescription\n"
                + "      attachmentRating\n"
                + "      attachmentImage\n"
                + "      attachmentJson\n"
                + "      mediaURL\n"
                + "    }\n"
                + "    muted\n"
                + "  }\n"
                + "}";
    }

    // Wraps the parsed data; it is returned unchanged.
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    // Variables of this query.
    @Override
    public Variables variables() {
        // Returns the same Variables instance on every call rather than a new one.
        return variables;
    }

    // Mapper that reads the response data.
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A new Data.Mapper on each call; through its field initializers it creates the nested
        // mappers for getConversation, users, lastMessage and sender, which then serve the whole
        // read.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        // Starts with every argument unset; build() fails unless id() was given a non-null value
        // first.
        return new Builder();
    }

    /**
     * Top level of the reply, holding the single getConversation field. That field may be null,
     * since FIELDS marks it optional and the constructor stores it without a check.
     */
    public static class Data implements Operation.Data {
        /**
         * One entry, for getConversation with its three arguments. Each argument maps to a kind of
         * Variable plus a variableName, so its value is taken from the query variable of that name
         * rather than written as a literal. The true flag marks the field as optional.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forObject("getConversation", "getConversation", new UnmodifiableMapBuilder<String, Object>(3).put("id",
                        new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build())
                        .put("after",
                                new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable")
                                        .put("variableName", "after").build())
                        .put("first",
                                new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable")
                                        .put("variableName", "first").build())
                        .build(), true, Collections.emptyList()) };

        /**
         * May be null; equals, hashCode, toString and the marshaller each allow for that.
         */
        final GetConversationQuery.GetConversation getConversation;

        /**
         * Stays null until the first toString() call builds the string, which is then reused.
         */
        private volatile String $toString;

        /**
         * Only meaningful once $hashCodeMemoized is true; both are volatile so another thread sees
         * the stored value together with the flag.
         */
        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * No null check here, unlike the nested classes, because getConversation is optional.
         */
        public Data(GetConversationQuery.GetConversation getConversation) {
            this.getConversation = getConversation;
        }

        /**
         * Returns the stored object, or null when the reply carried none.
         */
        public GetConversationQuery.GetConversation getConversation() {
            return this.getConversation;
        }

        // Marshaller that writes this data back out.
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes under FIELDS[0], the same entry Mapper reads; a null conversation is
                    // written with a null marshaller instead of a nested one.
                    writer.writeObject(GetConversationQuery.Data.FIELDS[0],
                            (GetConversationQuery.Data.this.getConversation != null)
                                    ? GetConversationQuery.Data.this.getConversation.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built once from the nested object's toString and kept; later calls return the cached
            // string.
            if (this.$toString == null)
                this.$toString = "Data{getConversation=" + this.getConversation + "}";
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Data) {
                Data that = (Data)o;
                // Two Data objects holding null both count as equal; otherwise
                // GetConversation.equals decides.
                return ((this.getConversation == null)
                        ? (that.getConversation == null) : this.getConversation.equals(that.getConversation));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked example: with getConversation null, h starts at 1, becomes 1 * 1000003 =
            // 1000003, and XOR with 0 leaves 1000003, which is cached and returned from then on.
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= ((this.getConversation == null) ? 0 : this.getConversation.hashCode());
                // The hash is stored before the flag is set, so a thread that reads the flag as
                // true also reads the finished value.
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Made once per Data.Mapper and reused for every read this mapper performs.
             */
            final GetConversationQuery.GetConversation.Mapper getConversationFieldMapper = new GetConversationQuery.GetConversation.Mapper();

            @Override
            public GetConversationQuery.Data map(ResponseReader reader) {
                // The ObjectReader passes the nested reader for getConversation on to
                // GetConversation.Mapper; whatever comes back, including null for this optional
                // field, goes into Data unchanged.
                GetConversationQuery.GetConversation getConversation = reader.readObject(
                        GetConversationQuery.Data.FIELDS[0], new ResponseReader.ObjectReader<GetConversationQuery.GetConversation>() {
                            @Override
                            public GetConversationQuery.GetConversation read(ResponseReader reader) {
                                return GetConversationQuery.Data.Mapper.this.getConversationFieldMapper.map(reader);
                            }
                        });
                return new GetConversationQuery.Data(getConversation);
            }
        }
    }

    /**
     * The conversation object: typename and id are required, while users, lastMessage and muted
     * are optional, matching the flags in FIELDS.
     */
    public static class GetConversation {
        /**
         * Position matters: index 0 __typename, 1 id, 2 users, 3 lastMessage, 4 muted, and both
         * Mapper and marshaller reach fields only by these numbers. id is declared with the ID
         * custom type, so it goes through readCustomType and writeCustom rather than the plain
         * string calls.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forList("users", "users", null, true, Collections.emptyList()),
                ResponseField.forObject("lastMessage", "lastMessage", null, true, Collections.emptyList()),
                ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList()) };

        final String typename;

        final String id;

        /**
         * Stored as passed, without a copy, and may be null; equals and hashCode use the list's
         * own equals and hashCode, so order of users matters.
         */
        final List<GetConversationQuery.User> users;

        final GetConversationQuery.LastMessage lastMessage;

        /**
         * Boxed Boolean so that an absent flag stays null rather than turning into false.
         */
        final Boolean muted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public GetConversation(String typename, String id, List<GetConversationQuery.User> users,
                               GetConversationQuery.LastMessage lastMessage, Boolean muted) {
            // Throws with the given message when the reply or a caller supplies null; FIELDS[0]
            // and FIELDS[1] are the two entries marked non-optional.
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.users = users;
            this.lastMessage = lastMessage;
            this.muted = muted;
        }

        /**
         * Returns the stored list itself, the same object passed to the constructor.
         */
        public List<GetConversationQuery.User> users() {
            return this.users;
        }

        public Boolean muted() {
            return this.muted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetConversationQuery.GetConversation.FIELDS[0], GetConversationQuery.GetConversation.this.typename);
                    // The cast is needed because writeCustom takes a CustomTypeField; FIELDS[1]
                    // was made with forCustomType, so the cast holds as long as the array order is
                    // kept.
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.GetConversation.FIELDS[1], GetConversationQuery.GetConversation.this.id);
                    // Each list element is written as a nested object through that User's own
                    // marshaller, mirroring the way Mapper reads each element with User.Mapper.
                    writer.writeList(GetConversationQuery.GetConversation.FIELDS[2], GetConversationQuery.GetConversation.this.users, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
                            // The cast to User matches what Mapper puts in the list; any other
                            // element type would throw ClassCastException here.
                            listItemWriter.writeObject(((GetConversationQuery.User)item).marshaller());
                        }
                    });
                    // lastMessage is optional, so a null value is written as a null marshaller
                    // rather than a nested object.
                    writer.writeObject(GetConversationQuery.GetConversation.FIELDS[3], (GetConversationQuery.GetConversation.this.lastMessage != null)
                            ? GetConversationQuery.GetConversation.this.lastMessage.marshaller() : null);
                    // Passes the boxed value, so a null muted is handed to the writer as null.
                    writer.writeBoolean(GetConversationQuery.GetConversation.FIELDS[4], GetConversationQuery.GetConversation.this.muted);
                }
            };
        }

        @Override
        public String toString() {
            // Includes the users list and lastMessage through their own toString, so the nested
            // objects build or reuse their cached strings first.
            if (this.$toString == null)
                this.$toString = "GetConversation{__typename=" + this.typename + ", id=" + this.id + ", users=" + this.users + ", lastMessage=" + this.lastMessage + ", muted=" + this.muted + "}";
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof GetConversation) {
                GetConversation that = (GetConversation)o;
                // typename and id are compared directly, without null checks, because the
                // constructor rejects null for both; the three optional fields use null-safe
                // checks, so two nulls match.
                return (this.typename.equals(that.typename) && this.id
                        .equals(that.id) && ((this.users == null) ? (that.users == null) : this.users
                        .equals(that.users)) && ((this.lastMessage == null) ? (that.lastMessage == null) : this.lastMessage
                        .equals(that.lastMessage)) && ((this.muted == null) ? (that.muted == null) : this.muted
                        .equals(that.muted)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Each step multiplies the running value by 1000003 and XORs in one field's hash,
                // in declaration order; a null optional field mixes in 0. The int multiplication
                // wraps on overflow, and swapping two fields' steps changes the result.
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= ((this.users == null) ? 0 : this.users.hashCode());
                h *= 1000003;
                h ^= ((this.lastMessage == null) ? 0 : this.lastMessage.hashCode());
                h *= 1000003;
                h ^= ((this.muted == null) ? 0 : this.muted.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Holds one User.Mapper and one LastMessage.Mapper, created with this Mapper and reused
         * for every list element and every message it reads.
         */
        public static final class Mapper implements ResponseFieldMapper<GetConversation> {
            final GetConversationQuery.User.Mapper userFieldMapper = new GetConversationQuery.User.Mapper();

            final GetConversationQuery.LastMessage.Mapper lastMessageFieldMapper = new GetConversationQuery.LastMessage.Mapper();

            @Override
            public GetConversationQuery.GetConversation map(ResponseReader reader) {
                // Fields are read in FIELDS order and passed straight to the constructor, so a
                // null __typename or id from the reader fails in the constructor, not in the
                // reader.
                return new GetConversationQuery.GetConversation(reader
                        .readString(GetConversationQuery.GetConversation.FIELDS[0]),
                        (String)reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.GetConversation.FIELDS[1]),
                        reader.readList(GetConversationQuery.GetConversation.FIELDS[2], new ResponseReader.ListReader<GetConversationQuery.User>() {
                            // Called by the list reader once per element of users; each element is
                            // read as a nested object.
                            @Override
                            public GetConversationQuery.User read(ResponseReader.ListItemReader listItemReader) {
                                return listItemReader.readObject(new ResponseReader.ObjectReader<GetConversationQuery.User>() {
                                    @Override
                                    public GetConversationQuery.User read(ResponseReader reader) {
                                        // Delegates to the shared userFieldMapper, so every
                                        // element is built the same way.
                                        return GetConversationQuery.GetConversation.Mapper.this.userFieldMapper.map(reader);
                                    }
                                });
                            }
                        }), reader
                        .readObject(GetConversationQuery.GetConversation.FIELDS[3], new ResponseReader.ObjectReader<GetConversationQuery.LastMessage>() {
                            @Override
                            public GetConversationQuery.LastMessage read(ResponseReader reader) {
                                // Hands the nested lastMessage object to the shared
                                // lastMessageFieldMapper.
                                return GetConversationQuery.GetConversation.Mapper.this.lastMessageFieldMapper.map(reader);
                            }
                        }), reader
                        .readBoolean(GetConversationQuery.GetConversation.FIELDS[4]));
            }
        }
    }

    /**
     * The object read from the lastMessage field: content, conversationId and id are required
     * beside typename, while the sender and all other fields may be null.
     */
    public static class LastMessage {
        /**
         * Seventeen entries, reached by index 0 to 16 from both Mapper and marshaller, so
         * inserting one in the middle shifts every later index in both. conversationId and id use
         * the ID custom type, createdAt the AWSTIMESTAMP custom type, and type arrives as a plain
         * string.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("sender", "sender", null, true, Collections.emptyList()),
                ResponseField.forString("content", "content", null, false, Collections.emptyList()),
                ResponseField.forCustomType("conversationId", "conversationId", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forString("internalId", "internalId", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentId", "attachmentId", null, true, Collections.emptyList()),
                ResponseField.forString("type", "type", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentTitleAuthorImage", "attachmentTitleAuthorImage", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentTitleAuthorName", "attachmentTitleAuthorName", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentTitle", "attachmentTitle", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentDescription", "attachmentDescription", null, true, Collections.emptyList()),
                ResponseField.forDouble("attachmentRating", "attachmentRating", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentImage", "attachmentImage", null, true, Collections.emptyList()),
                ResponseField.forString("attachmentJson", "attachmentJson", null, true, Collections.emptyList()),
                ResponseField.forString("mediaURL", "mediaURL", null, true, Collections.emptyList()) };

        final String typename;

        /**
         * Nested object read by Sender.Mapper; may be null, since FIELDS[1] is optional.
         */
        final GetConversationQuery.Sender sender;

        final String content;

        final String conversationId;

        /**
         * Held as Long because Mapper casts the AWSTIMESTAMP custom value to Long; null when the
         * reply carries none.
         */
        final Long createdAt;

        final String id;

        final String internalId;

        final String attachmentId;

        /**
         * Enum form of the string at FIELDS[8]; the marshaller writes name() back so the value
         * round-trips.
         */
        final MessageType type;

        final String attachmentTitleAuthorImage;

        final String attachmentTitleAuthorName;

        final String attachmentTitle;

        final String attachmentDescription;

        /**
         * The only floating-point field, read with readDouble and written with writeDouble.
         */
        final Double attachmentRating;

        final String attachmentImage;

        final String attachmentJson;

        final String mediaURL;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public LastMessage(String typename, GetConversationQuery.Sender sender, String content,
                           String conversationId, Long createdAt, String id, String internalId,
                           String attachmentId, MessageType type, String attachmentTitleAuthorImage,
                           String attachmentTitleAuthorName, String attachmentTitle,
                           String attachmentDescription, Double attachmentRating, String attachmentImage,
                           String attachmentJson, String mediaURL) {
            // Four arguments are checked for null here and below — typename, content,
            // conversationId and id — exactly the entries FIELDS marks non-optional; the rest are
            // stored as given.
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.sender = sender;
            this.content = Utils.checkNotNull(content, "content == null");
            this.conversationId = Utils.checkNotNull(conversationId, "conversationId == null");
            this.createdAt = createdAt;
            this.id = Utils.checkNotNull(id, "id == null");
            this.internalId = internalId;
            this.attachmentId = attachmentId;
            this.type = type;
            this.attachmentTitleAuthorImage = attachmentTitleAuthorImage;
            this.attachmentTitleAuthorName = attachmentTitleAuthorName;
            this.attachmentTitle = attachmentTitle;
            this.attachmentDescription = attachmentDescription;
            this.attachmentRating = attachmentRating;
            this.attachmentImage = attachmentImage;
            this.attachmentJson = attachmentJson;
            this.mediaURL = mediaURL;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[0], GetConversationQuery.LastMessage.this.typename);
                    // A null sender is written as a null marshaller rather than a nested object.
                    writer.writeObject(GetConversationQuery.LastMessage.FIELDS[1], (GetConversationQuery.LastMessage.this.sender != null)
                            ? GetConversationQuery.LastMessage.this.sender.marshaller() : null);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[2], GetConversationQuery.LastMessage.this.content);
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[3], GetConversationQuery.LastMessage.this.conversationId);
                    // createdAt goes through the custom-type writer with its Long value, the
                    // reverse of the (Long) cast in Mapper.
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[4], GetConversationQuery.LastMessage.this.createdAt);
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[5], GetConversationQuery.LastMessage.this.id);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[6], GetConversationQuery.LastMessage.this.internalId);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[7], GetConversationQuery.LastMessage.this.attachmentId);
                    // Written as name(), the same string MessageType.valueOf expects in Mapper, so
                    // a written message reads back with the same type; a null type is written as
                    // null.
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[8], (GetConversationQuery.LastMessage.this.type != null)
                            ? GetConversationQuery.LastMessage.this.type.name() : null);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[9], GetConversationQuery.LastMessage.this.attachmentTitleAuthorImage);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[10], GetConversationQuery.LastMessage.this.attachmentTitleAuthorName);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[11], GetConversationQuery.LastMessage.this.attachmentTitle);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[12], GetConversationQuery.LastMessage.this.attachmentDescription);
                    writer.writeDouble(GetConversationQuery.LastMessage.FIELDS[13], GetConversationQuery.LastMessage.this.attachmentRating);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[14], GetConversationQuery.LastMessage.this.attachmentImage);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[15], GetConversationQuery.LastMessage.this.attachmentJson);
                    writer.writeString(GetConversationQuery.LastMessage.FIELDS[16], GetConversationQuery.LastMessage.this.mediaURL);
                }
            };
        }

        @Override
        public String toString() {
            // Built once and reused; it pulls in the sender's own cached toString.
            if (this.$toString == null)
                this.$toString = "LastMessage{__typename=" + this.typename + ", sender=" + this.sender + ", content=" + this.content + ", conversationId=" + this.conversationId + ", createdAt=" + this.createdAt + ", id=" + this.id + ", internalId=" + this.internalId + ", attachmentId=" + this.attachmentId + ", type=" + this.type + ", attachmentTitleAuthorImage=" + this.attachmentTitleAuthorImage + ", attachmentTitleAuthorName=" + this.attachmentTitleAuthorName + ", attachmentTitle=" + this.attachmentTitle + ", attachmentDescription=" + this.attachmentDescription + ", attachmentRating=" + this.attachmentRating + ", attachmentImage=" + this.attachmentImage + ", attachmentJson=" + this.attachmentJson + ", mediaURL=" + this.mediaURL + "}";
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof LastMessage) {
                LastMessage that = (LastMessage)o;
                // typename, content, conversationId and id are compared directly because the
                // constructor rejects null for them; every other field goes through a null-safe
                // check, so two nulls match.
                return (this.typename.equals(that.typename) && ((this.sender == null) ? (that.sender == null) : this.sender
                        .equals(that.sender)) && this.content.equals(that.content) && this.conversationId
                        .equals(that.conversationId) && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt
                        .equals(that.createdAt)) && this.id
                        .equals(that.id) && ((this.internalId == null) ? (that.internalId == null) : this.internalId
                        .equals(that.internalId)) && ((this.attachmentId == null) ? (that.attachmentId == null) : this.attachmentId
                        .equals(that.attachmentId)) && ((this.type == null) ? (that.type == null) : this.type
                        .equals(that.type)) && ((this.attachmentTitleAuthorImage == null) ? (that.attachmentTitleAuthorImage == null) : this.attachmentTitleAuthorImage
                        .equals(that.attachmentTitleAuthorImage)) && ((this.attachmentTitleAuthorName == null) ? (that.attachmentTitleAuthorName == null) : this.attachmentTitleAuthorName
                        .equals(that.attachmentTitleAuthorName)) && ((this.attachmentTitle == null) ? (that.attachmentTitle == null) : this.attachmentTitle
                        .equals(that.attachmentTitle)) && ((this.attachmentDescription == null) ? (that.attachmentDescription == null) : this.attachmentDescription
                        .equals(that.attachmentDescription)) && ((this.attachmentRating == null) ? (that.attachmentRating == null) : this.attachmentRating
                        .equals(that.attachmentRating)) && ((this.attachmentImage == null) ? (that.attachmentImage == null) : this.attachmentImage
                        .equals(that.attachmentImage)) && ((this.attachmentJson == null) ? (that.attachmentJson == null) : this.attachmentJson
                        .equals(that.attachmentJson)) && ((this.mediaURL == null) ? (that.mediaURL == null) : this.mediaURL
                        .equals(that.mediaURL)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Seventeen multiply-by-1000003 and XOR rounds, one per field in declaration
                // order; the sender adds its own memoized hashCode, and each null optional field
                // adds 0.
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= ((this.sender == null) ? 0 : this.sender.hashCode());
                h *= 1000003;
                h ^= this.content.hashCode();
                h *= 1000003;
                h ^= this.conversationId.hashCode();
                h *= 1000003;
                h ^= ((this.createdAt == null) ? 0 : this.createdAt.hashCode());
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= ((this.internalId == null) ? 0 : this.internalId.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentId == null) ? 0 : this.attachmentId.hashCode());
                h *= 1000003;
                h ^= ((this.type == null) ? 0 : this.type.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentTitleAuthorImage == null) ? 0 : this.attachmentTitleAuthorImage.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentTitleAuthorName == null) ? 0 : this.attachmentTitleAuthorName.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentTitle == null) ? 0 : this.attachmentTitle.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentDescription == null) ? 0 : this.attachmentDescription.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentRating == null) ? 0 : this.attachmentRating.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentImage == null) ? 0 : this.attachmentImage.hashCode());
                h *= 1000003;
                h ^= ((this.attachmentJson == null) ? 0 : this.attachmentJson.hashCode());
                h *= 1000003;
                h ^= ((this.mediaURL == null) ? 0 : this.mediaURL.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<LastMessage> {
            /**
             * Created with this Mapper and reused for the sender of every message it reads.
             */
            final GetConversationQuery.Sender.Mapper senderFieldMapper = new GetConversationQuery.Sender.Mapper();

            @Override
            public GetConversationQuery.LastMessage map(ResponseReader reader) {
                // Each field is read into a local in FIELDS order before the constructor runs, so
                // the string for type can be turned into an enum in between.
                String typename = reader.readString(GetConversationQuery.LastMessage.FIELDS[0]);
                // The nested sender object is passed to senderFieldMapper through the
                // ObjectReader.
                GetConversationQuery.Sender sender = reader
                        .readObject(GetConversationQuery.LastMessage.FIELDS[1], new ResponseReader.ObjectReader<GetConversationQuery.Sender>() {
                            @Override
                            public GetConversationQuery.Sender read(ResponseReader reader) {
                                return GetConversationQuery.LastMessage.Mapper.this.senderFieldMapper.map(reader);
                            }
                        });
                String content = reader.readString(GetConversationQuery.LastMessage.FIELDS[2]);
                String conversationId = (String) reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[3]);
                // The cast assumes the AWSTIMESTAMP custom value is delivered as a Long; any other
                // type throws ClassCastException here.
                Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[4]);
                String id = (String) reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.LastMessage.FIELDS[5]);
                String internalId = reader.readString(GetConversationQuery.LastMessage.FIELDS[6]);
                String attachmentId = reader.readString(GetConversationQuery.LastMessage.FIELDS[7]);
                // Read as a plain string first because FIELDS[8] was declared with forString.
                String typeName = reader.readString(GetConversationQuery.LastMessage.FIELDS[8]);
                // A null string gives a null type. A string that names no MessageType constant
                // makes valueOf throw IllegalArgumentException, which ends the whole read.
                MessageType type = typeName != null ? MessageType.valueOf(typeName) : null;
                String attachmentTitleAuthorImage = reader.readString(GetConversationQuery.LastMessage.FIELDS[9]);
                String attachmentTitleAuthorName = reader.readString(GetConversationQuery.LastMessage.FIELDS[10]);
                String attachmentTitle = reader.readString(GetConversationQuery.LastMessage.FIELDS[11]);
                String attachmentDescription = reader.readString(GetConversationQuery.LastMessage.FIELDS[12]);
                Double attachmentRating = reader.readDouble(GetConversationQuery.LastMessage.FIELDS[13]);
                String attachmentImage = reader.readString(GetConversationQuery.LastMessage.FIELDS[14]);
                String attachmentJson = reader.readString(GetConversationQuery.LastMessage.FIELDS[15]);
                String mediaURL = reader.readString(GetConversationQuery.LastMessage.FIELDS[16]);
                // Arguments go in the constructor's parameter order, which differs from nothing
                // here but must stay aligned with it if a field is added.
                return new GetConversationQuery.LastMessage(typename, sender, content, conversationId, createdAt, id,
                        internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName,
                        attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson,
                        mediaURL);
            }
        }
    }

    /**
     * One element of the users list: six string fields and block are required, while preference
     * and gdprDeleted may be null.
     */
    public static class User {
        /**
         * Index 4 reads and writes the response field ixlazaId, which the Java side holds as
         * memberId; block is the one required boolean.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("username", "username", null, false, Collections.emptyList()),
                ResponseField.forString("shortname", "shortname", null, false, Collections.emptyList()),
                ResponseField.forString("imageurl", "imageurl", null, false, Collections.emptyList()),
                ResponseField.forString("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
                ResponseField.forCustomType("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forString("preference", "preference", null, true, Collections.emptyList()),
                ResponseField.forBoolean("block", "block", null, false, Collections.emptyList()),
                ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList()) };

        final String typename;

        final String username;

        final String shortname;

        final String imageurl;

        /**
         * Holds the value of the response field ixlazaId, read and written through FIELDS[4].
         */
        final String memberId;

        final String cognitoId;

        /**
         * Enum form of the string at FIELDS[6]; null when the reply carries none.
         */
        final Preference preference;

        /**
         * Primitive, so it cannot be null; its FIELDS entry is non-optional.
         */
        final boolean block;

        final Boolean gdprDeleted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Six string arguments are checked for null; block needs no check as a primitive, and
         * preference and gdprDeleted are optional.
         */
        public User(String typename, String username, String shortname, String imageurl,
                    String memberId, String cognitoId, Preference preference, boolean block,
                    Boolean gdprDeleted) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.memberId = Utils.checkNotNull(memberId, "memberId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public String username() {
            return this.username;
        }

        public String shortname() {
            return this.shortname;
        }

        public String imageurl() {
            return this.imageurl;
        }

        public String memberId() {
            return this.memberId;
        }

        public boolean block() {
            return this.block;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetConversationQuery.User.FIELDS[0], GetConversationQuery.User.this.typename);
                    writer.writeString(GetConversationQuery.User.FIELDS[1], GetConversationQuery.User.this.username);
                    writer.writeString(GetConversationQuery.User.FIELDS[2], GetConversationQuery.User.this.shortname);
                    writer.writeString(GetConversationQuery.User.FIELDS[3], GetConversationQuery.User.this.imageurl);
                    // memberId goes out under the ixlazaId name from FIELDS[4], the reverse of how
                    // Mapper reads it.
                    writer.writeString(GetConversationQuery.User.FIELDS[4], GetConversationQuery.User.this.memberId);
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.User.FIELDS[5], GetConversationQuery.User.this.cognitoId);
                    // Written as name(), the string Preference.valueOf expects in Mapper; a null
                    // preference is written as null.
                    writer.writeString(GetConversationQuery.User.FIELDS[6], (GetConversationQuery.User.this.preference != null)
                            ? GetConversationQuery.User.this.preference.name() : null);
                    writer.writeBoolean(GetConversationQuery.User.FIELDS[7], GetConversationQuery.User.this.block);
                    writer.writeBoolean(GetConversationQuery.User.FIELDS[8], GetConversationQuery.User.this.gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null)
                this.$toString = "User{__typename=" + this.typename + ", username=" + this.username + ", shortname=" + this.shortname + ", imageurl=" + this.imageurl + ", memberId=" + this.memberId + ", cognitoId=" + this.cognitoId + ", preference=" + this.preference + ", block=" + this.block + ", gdprDeleted=" + this.gdprDeleted + "}";
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof User) {
                User that = (User)o;
                // The six required strings are compared directly; block is compared with == as a
                // primitive, and preference and gdprDeleted use null-safe checks.
                return (this.typename.equals(that.typename) && this.username
                        .equals(that.username) && this.shortname
                        .equals(that.shortname) && this.imageurl
                        .equals(that.imageurl) && this.memberId
                        .equals(that.memberId) && this.cognitoId
                        .equals(that.cognitoId) && ((this.preference == null) ? (that.preference == null) : this.preference
                        .equals(that.preference)) && this.block == that.block && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted
                        .equals(that.gdprDeleted)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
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
                h ^= this.memberId.hashCode();
                h *= 1000003;
                h ^= this.cognitoId.hashCode();
                h *= 1000003;
                h ^= ((this.preference == null) ? 0 : this.preference.hashCode());
                h *= 1000003;
                // Boxing gives a fixed hash: Boolean.hashCode() is 1231 for true and 1237 for
                // false, so block mixes in like the other fields.
                h ^= Boolean.valueOf(this.block).hashCode();
                h *= 1000003;
                h ^= ((this.gdprDeleted == null) ? 0 : this.gdprDeleted.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<User> {
            @Override
            public GetConversationQuery.User map(ResponseReader reader) {
                String typename = reader.readString(GetConversationQuery.User.FIELDS[0]);
                String username = reader.readString(GetConversationQuery.User.FIELDS[1]);
                String shortname = reader.readString(GetConversationQuery.User.FIELDS[2]);
                String imageurl = reader.readString(GetConversationQuery.User.FIELDS[3]);
                // Reads the ixlazaId field into memberId.
                String memberId = reader.readString(GetConversationQuery.User.FIELDS[4]);
                String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.User.FIELDS[5]);
                String preferenceName = reader.readString(GetConversationQuery.User.FIELDS[6]);
                // Null stays null; a string that names no Preference constant makes valueOf throw
                // IllegalArgumentException and ends the read.
                Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
                // booleanValue() unboxes the reader's result, so this step needs block to be
                // present; a null would throw NullPointerException here.
                boolean block = reader.readBoolean(GetConversationQuery.User.FIELDS[7]).booleanValue();
                Boolean gdprDeleted = reader.readBoolean(GetConversationQuery.User.FIELDS[8]);
                return new GetConversationQuery.User(typename, username, shortname, imageurl, memberId, cognitoId,
                        preference, block, gdprDeleted);
            }
        }
    }

    /**
     * Holds the same nine fields as User with the same checks and field layout, but as a distinct
     * type: equals tests instanceof Sender, so a Sender never equals a User even with the same
     * values.
     */
    public static class Sender {
        /**
         * Same layout as User.FIELDS; index 4 again maps the response field ixlazaId to memberId.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("username", "username", null, false, Collections.emptyList()),
                ResponseField.forString("shortname", "shortname", null, false, Collections.emptyList()),
                ResponseField.forString("imageurl", "imageurl", null, false, Collections.emptyList()),
                ResponseField.forString("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
                ResponseField.forCustomType("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forString("preference", "preference", null, true, Collections.emptyList()),
                ResponseField.forBoolean("block", "block", null, false, Collections.emptyList()),
                ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList()) };

        final String typename;

        final String username;

        final String shortname;

        final String imageurl;

        /**
         * Holds the value of the response field ixlazaId.
         */
        final String memberId;

        final String cognitoId;

        final Preference preference;

        final boolean block;

        final Boolean gdprDeleted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Six strings are checked for null; block is primitive, and preference and gdprDeleted may
         * be null.
         */
        public Sender(String typename, String username, String shortname, String imageurl,
                      String memberId, String cognitoId, Preference preference, boolean block,
                      Boolean gdprDeleted) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.memberId = Utils.checkNotNull(memberId, "memberId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetConversationQuery.Sender.FIELDS[0], GetConversationQuery.Sender.this.typename);
                    writer.writeString(GetConversationQuery.Sender.FIELDS[1], GetConversationQuery.Sender.this.username);
                    writer.writeString(GetConversationQuery.Sender.FIELDS[2], GetConversationQuery.Sender.this.shortname);
                    writer.writeString(GetConversationQuery.Sender.FIELDS[3], GetConversationQuery.Sender.this.imageurl);
                    // memberId is written under the ixlazaId name from FIELDS[4].
                    writer.writeString(GetConversationQuery.Sender.FIELDS[4], GetConversationQuery.Sender.this.memberId);
                    writer.writeCustom((ResponseField.CustomTypeField)GetConversationQuery.Sender.FIELDS[5], GetConversationQuery.Sender.this.cognitoId);
                    // Written as name(), the form Mapper reads back with Preference.valueOf; null
                    // stays null.
                    writer.writeString(GetConversationQuery.Sender.FIELDS[6], (GetConversationQuery.Sender.this.preference != null)
                            ? GetConversationQuery.Sender.this.preference.name() : null);
                    writer.writeBoolean(GetConversationQuery.Sender.FIELDS[7], GetConversationQuery.Sender.this.block);
                    writer.writeBoolean(GetConversationQuery.Sender.FIELDS[8], GetConversationQuery.Sender.this.gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null)
                this.$toString = "Sender{__typename=" + this.typename + ", username=" + this.username + ", shortname=" + this.shortname + ", imageurl=" + this.imageurl + ", memberId=" + this.memberId + ", cognitoId=" + this.cognitoId + ", preference=" + this.preference + ", block=" + this.block + ", gdprDeleted=" + this.gdprDeleted + "}";
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Sender) {
                Sender that = (Sender)o;
                // Required fields are compared directly, block with ==, and the two optional
                // fields through null-safe checks.
                return (this.typename.equals(that.typename) && this.username
                        .equals(that.username) && this.shortname
                        .equals(that.shortname) && this.imageurl
                        .equals(that.imageurl) && this.memberId
                        .equals(that.memberId) && this.cognitoId
                        .equals(that.cognitoId) && ((this.preference == null) ? (that.preference == null) : this.preference
                        .equals(that.preference)) && this.block == that.block && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted
                        .equals(that.gdprDeleted)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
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
                h ^= this.memberId.hashCode();
                h *= 1000003;
                h ^= this.cognitoId.hashCode();
                h *= 1000003;
                h ^= ((this.preference == null) ? 0 : this.preference.hashCode());
                h *= 1000003;
                // true adds 1231 and false 1237, the fixed hashes of the boxed Boolean.
                h ^= Boolean.valueOf(this.block).hashCode();
                h *= 1000003;
                h ^= ((this.gdprDeleted == null) ? 0 : this.gdprDeleted.hashCode());
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Sender> {
            @Override
            public GetConversationQuery.Sender map(ResponseReader reader) {
                String typename = reader.readString(GetConversationQuery.Sender.FIELDS[0]);
                String username = reader.readString(GetConversationQuery.Sender.FIELDS[1]);
                String shortname = reader.readString(GetConversationQuery.Sender.FIELDS[2]);
                String imageurl = reader.readString(GetConversationQuery.Sender.FIELDS[3]);
                // Reads the ixlazaId field into memberId.
                String memberId = reader.readString(GetConversationQuery.Sender.FIELDS[4]);
                String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField)GetConversationQuery.Sender.FIELDS[5]);
                String preferenceName = reader.readString(GetConversationQuery.Sender.FIELDS[6]);
                // Null stays null; an unknown name makes valueOf throw IllegalArgumentException.
                Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
                // Unboxing needs block to be present; a null would throw NullPointerException
                // here.
                boolean block = reader.readBoolean(GetConversationQuery.Sender.FIELDS[7]).booleanValue();
                Boolean gdprDeleted = reader.readBoolean(GetConversationQuery.Sender.FIELDS[8]);
                return new GetConversationQuery.Sender(typename, username, shortname, imageurl, memberId, cognitoId,
                        preference, block, gdprDeleted);
            }
        }
    }

    /**
     * valueMap is a LinkedHashMap, so valueMap() lists id, after and first in that order. A null after or
     * first is kept as an entry with a null value. transient leaves the map out if the object is
     * serialized.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Kept as fields because marshaller() writes from them, while valueMap() serves the map
         * built from the same values.
         */
        private final String id;

        private final String after;

        private final Integer first;

        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * Package-private, so outside this package the query's constructor or Builder is the way
         * in; neither passes after or first through any check.
         */
        Variables(String id, String after, Integer first) {
            this.id = id;
            this.after = after;
            this.first = first;
            // Keys match the $id, $after and $first names in queryDocument() and the variableName
            // entries in Data.FIELDS, so renaming one means renaming all of them.
            this.valueMap.put("id", id);
            this.valueMap.put("after", after);
            this.valueMap.put("first", first);
        }

        // Read-only view of the variable values.
        @Override
        public Map<String, Object> valueMap() {
            // Wraps the live map without copying it; a put or remove through the wrapper throws
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(this.valueMap);
        }

        // Writes the variables into the request.
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes in the same order as valueMap: id, then after, then first.
                    writer.writeString("id", GetConversationQuery.Variables.this.id);
                    // after is passed as held, including when it is null.
                    writer.writeString("after", GetConversationQuery.Variables.this.after);
                    // writeInt is used because first is declared as an Integer; a null first is
                    // passed as held.
                    writer.writeInt("first", GetConversationQuery.Variables.this.first);
                }
            };
        }
    }

    /**
     * Holds arguments until build(); only id has a setter here.
     */
    public static final class Builder {
        private String id;

        private String after;

        private Integer first;

        /**
         * Package-private, so code elsewhere gets a Builder only through
         * GetConversationQuery.builder().
         */
        Builder() {}

        /**
         * Returns this so calls can be chained, as in builder().id(value).build().
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public GetConversationQuery build() {
            // Checked here as well as in the constructor, so a missing id fails at build() with
            // the same message.
            Utils.checkNotNull(this.id, "id == null");
            // after and first are passed as the builder holds them.
            return new GetConversationQuery(this.id, this.after, this.first);
        }
    }
}
