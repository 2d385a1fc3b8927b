/*
 * Defines a GraphQL mutation for the Apollo client that sends one message to a conversation and
 * reads back the stored message with its sender. Callers supply six arguments through the
 * constructor or the Builder, and Variables exposes them both as a read-only key map and as an
 * InputFieldMarshaller that writes them by name. The client sends queryDocument() and
 * operationId() with those variables, then parses the reply through Data.Mapper, which delegates
 * to SendMessageToConversation.Mapper and in turn to Sender.Mapper. Each nested class reads and
 * writes its fields by position in its own static $responseFields array. The result objects never
 * change after construction and compute toString and hashCode once, on first call.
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
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

public final class SendMessageToConversationMutation implements Mutation<SendMessageToConversationMutation.Data, SendMessageToConversationMutation.Data, SendMessageToConversationMutation.Variables> {
    /**
     * One shared OperationName instance whose name() returns the same fixed string on every call,
     * so every instance of this mutation reports the same operation name.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "SendMessageToConversation";
        }
    };

    /**
     * Built once in the constructor and never replaced; variables() hands out this same object on
     * every call.
     */
    private final Variables variables;

    /**
     * Only conversationId and content are required, matching the ID! and String! markers in the
     * query text. Utils.checkNotNull throws for a null in either before any Variables object is
     * made; type, attachmentId, mediaURL and internalId may be null and are passed through
     * unchanged.
     */
    public SendMessageToConversationMutation(String conversationId, String content, MessageType type, String attachmentId, String mediaURL, String internalId) {
        Utils.checkNotNull(conversationId, "conversationId == null");
        Utils.checkNotNull(content, "content == null");
        variables = new Variables(conversationId, content, type, attachmentId, mediaURL, internalId);
    }

    /**
     * A fixed identifier returned unchanged by every instance, whatever the variables hold.
     */
    @Override
    public String operationId() {
        return "eea4dfbad11a124da53fb06fcac815ace52c94d17494a255ae837549b677326d";
    }

    /**
     * The $-prefixed placeholders are not filled in here; the values travel separately through
     * variables(). The selection set lists fields in the same order as
     * SendMessageToConversation.$responseFields and Sender.$responseFields, so adding a field
     * means changing both the text and the matching array.
     */
    @Override
    public String queryDocument() {
        return "mutation SendMessageToConversation($conversationId: ID!, $content: String!, $type: IxlazaMessageType, $attachmentId: String, $mediaURL: String, $internalId: String) {\n"
                + "  sendMessageToConversation(conversationId: $conversationId, content: $content, type: $type, attachmentId: $attachmentId, mediaURL: $mediaURL, internalId: $internalId) {\n"
                + "    __typename\n"
                + "    sender {\n"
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
                + "    content\n"
                + "    conversationId\n"
                + "    createdAt\n"
                + "    id\n"
                + "    internalId\n"
                + "    attachmentId\n"
                + "    type\n"
                + "    attachmentTitleAuthorImage\n"
                + "    attachmentTitleAuthorName\n"
                + "    attachmentTitle\n"
                + "    attachmentDescription\n"
                + "    attachmentRating\n"
                + "    attachmentImage\n"
                + "    attachmentJson\n"
                + "    mediaURL\n"
                + "  }\n"
                + "}";
    }

    /**
     * The first two type parameters are both Data, so the parsed result is already in its wrapped
     * form and is returned as the same object.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    /**
     * Returns a new Data.Mapper on each call; each one builds its own
     * SendMessageToConversation.Mapper, which builds its own Sender.Mapper.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    /**
     * Starts an empty Builder; every field is null until set, and build() rejects a missing
     * conversationId or content.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable collector for the six mutation arguments. Setters only store the value and return
     * this for chaining; nothing is checked until build(), and a setter called twice keeps the
     * last value.
     */
    public static final class Builder {
        private String conversationId;

        private String content;

        private MessageType type;

        private String attachmentId;

        private String mediaURL;

        private String internalId;

        /**
         * Package-private, so code outside this package obtains a Builder through the static
         * builder() method.
         */
        Builder() {
        }

        /**
         * A null is accepted here and only rejected when build() runs.
         */
        public SendMessageToConversationMutation.Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public SendMessageToConversationMutation.Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Optional; leaving it unset passes null into Variables, where the marshaller writes null
         * in place of a constant name.
         */
        public SendMessageToConversationMutation.Builder type(MessageType type) {
            this.type = type;
            return this;
        }

        public SendMessageToConversationMutation.Builder attachmentId(String attachmentId) {
            this.attachmentId = attachmentId;
            return this;
        }

        public SendMessageToConversationMutation.Builder mediaURL(String mediaURL) {
            this.mediaURL = mediaURL;
            return this;
        }

        public SendMessageToConversationMutation.Builder internalId(String internalId) {
            this.internalId = internalId;
            return this;
        }

        /**
         * Checks the two required fields first, then calls the public constructor, which repeats
         * the same two checks. The Builder keeps its values afterwards, so calling build() again
         * makes another mutation with the same arguments.
         */
        public SendMessageToConversationMutation build() {
            Utils.checkNotNull(conversationId, "conversationId == null");
            Utils.checkNotNull(content, "content == null");
            return new SendMessageToConversationMutation(conversationId, content, type, attachmentId, mediaURL, internalId);
        }
    }

    /**
     * Immutable holder of the mutation arguments. Each argument is kept twice: in a final field
     * that the marshaller reads, and in valueMap, which valueMap() exposes read-only.
     */
    public static final class Variables extends Operation.Variables {
        private final String conversationId;

        private final String content;

        private final MessageType type;

        private final String attachmentId;

        private final String mediaURL;

        private final String internalId;

        /**
         * LinkedHashMap keeps insertion order, so valueMap() yields conversationId, content, type,
         * attachmentId, mediaURL, internalId in that order. Null values are stored as entries, so
         * all six keys are always present. transient keeps the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private; instances come from the mutation constructor, after its null checks
         * have run.
         */
        Variables(String conversationId, String content, MessageType type, String attachmentId, String mediaURL, String internalId) {
            this.conversationId = conversationId;
            this.content = content;
            this.type = type;
            this.attachmentId = attachmentId;
            this.mediaURL = mediaURL;
            this.internalId = internalId;
            this.valueMap.put("conversationId", conversationId);
            this.valueMap.put("content", content);
            // The map holds the MessageType constant itself, while the InputFieldMarshaller writes
            // type.name(). Code reading valueMap() therefore sees the enum, not its string.
            this.valueMap.put("type", type);
            this.valueMap.put("attachmentId", attachmentId);
            this.valueMap.put("mediaURL", mediaURL);
            this.valueMap.put("internalId", internalId);
        }

        /**
         * Returns a read-only view on each call; put, remove or clear on it throws
         * UnsupportedOperationException. The view is backed by the same map, which nothing changes
         * after the constructor.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Builds a new marshaller on each call. It writes all six keys, null ones included, in the
         * same order as valueMap, and reads the final fields rather than the map.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("content", content);
                    // The null check comes first because calling name() on a missing type would
                    // throw NullPointerException.
                    writer.writeString("type", type != null ? type.name() : null);
                    writer.writeString("attachmentId", attachmentId);
                    writer.writeString("mediaURL", mediaURL);
                    writer.writeString("internalId", internalId);
                }
            };
        }
    }

    /**
     * Top-level response holder with one nullable field for the mutation result. Mapper builds it
     * from a reply and marshaller() writes it back under the same ResponseField.
     */
    public static class Data implements Operation.Data {
        /**
         * One entry describing the sendMessageToConversation field and its six arguments. Each
         * argument map holds kind Variable and a variableName, meaning the argument value is taken
         * from the operation variable of that name rather than given as a literal. The true flag
         * marks the field as optional, matching the null handling in marshaller(), equals() and
         * hashCode().
         */
        static final ResponseField[] $responseFields = new ResponseField[] {
            ResponseField.forObject("sendMessageToConversation", "sendMessageToConversation", new UnmodifiableMapBuilder<String, Object>(6)
            .put("internalId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "internalId").build())
            .put("mediaURL", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "mediaURL").build())
            .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "conversationId").build())
            .put("attachmentId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "attachmentId").build())
            .put("type", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "type").build())
            .put("content", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "content").build())
            .build(), true, Collections.emptyList())
          };

        /**
         * May be null; every use of it in this class checks for null first.
         */
        final SendMessageToConversation sendMessageToConversation;

        /**
         * Caches toString() output, built on first call and reused, which holds because the one
         * field is final.
         */
        private volatile String cachedString;

        private volatile int cachedHashCode;

        /**
         * Set only after cachedHashCode is written, so a thread that sees true also sees the
         * stored hash.
         */
        private volatile boolean hashCodeCalculated;

        public Data(SendMessageToConversation sendMessageToConversation) {
            this.sendMessageToConversation = sendMessageToConversation;
        }

        public SendMessageToConversation getSendMessageToConversation() {
            return sendMessageToConversation;
        }

        /**
         * Writes the result under $responseFields[0]; a null result passes null in place of a
         * nested marshaller.
         */
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject($responseFields[0], sendMessageToConversation != null ? sendMessageToConversation.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Two threads may both see null and both build the string; they build equal strings,
            // so the race only repeats work.
            if (cachedString == null) {
                cachedString = "Data{"
                    + "sendMessageToConversation=" + sendMessageToConversation
                    + "}";
            }
            return cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false.
            if (o instanceof Data) {
                Data that = (Data) o;
                // A null result equals only another null result.
                return ((this.sendMessageToConversation == null) ? (that.sendMessageToConversation == null) : this.sendMessageToConversation.equals(that.sendMessageToConversation));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked example: with a null result, h starts at 1, becomes 1 * 1000003 = 1000003,
            // then 1000003 ^ 0 = 1000003, which is cached and returned from then on.
            if (!hashCodeCalculated) {
                int h = 1;
                h *= 1000003;
                h ^= (sendMessageToConversation == null) ? 0 : sendMessageToConversation.hashCode();
                // The hash is stored before the flag is raised; swapping these two lines could let
                // another thread see the flag and read a stale 0.
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        /**
         * Turns a response reader into Data. The nested mapper is created once per Mapper and
         * reused by every map call.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final SendMessageToConversation.Mapper sendMessageToConversationFieldMapper = new SendMessageToConversation.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject hands a nested reader to this ObjectReader, which delegates to the
                // SendMessageToConversation mapper.
                final SendMessageToConversation sendMessageToConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SendMessageToConversation>() {
                    @Override
                    public SendMessageToConversation read(ResponseReader reader) {
                        return sendMessageToConversationFieldMapper.map(reader);
                    }
                });
                // Data accepts a null result, so whatever readObject returned is stored as is.
                return new Data(sendMessageToConversation);
            }
        }
    }

    /**
     * Immutable result of the mutation: the stored message, its sender and attachment details. The
     * optional flags in $responseFields are false for exactly the four fields the constructor
     * checks, and true for the others.
     */
    public static class SendMessageToConversation {
        /**
         * marshaller() and Mapper.map address these entries by index, so this order must match their
         * writes and reads and the selection order in the query text. Inserting or moving an entry
         * shifts every later index. The casts at indices 3, 4 and 5 expect the entries built with
         * a CustomType.
         */
        static final ResponseField[] $responseFields = {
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
            ResponseField.forString("mediaURL", "mediaURL", null, true, Collections.emptyList())
        };

        final String typename;

        final Sender sender;

        final String content;

        final String conversationId;

        /**
         * Read as a custom type and cast to Long in Mapper.map; kept boxed so a missing timestamp
         * stays null.
         */
        final Long createdAt;

        final String id;

        final String internalId;

        final String attachmentId;

        /**
         * Typed as the enum, though $responseFields[8] describes it as a plain string; Mapper.map
         * and marshaller() do the conversion both ways.
         */
        final MessageType type;

        final String attachmentTitleAuthorImage;

        final String attachmentTitleAuthorName;

        final String attachmentTitle;

        final String attachmentDescription;

        /**
         * Boxed so a missing rating stays null; read with readDouble at index 13.
         */
        final Double attachmentRating;

        final String attachmentImage;

        final String attachmentJson;

        final String mediaURL;

        /**
         * Same lazy caching as in Data, which holds because every field is final.
         */
        private volatile String cachedString;

        private volatile int cachedHashCode;

        private volatile boolean hashCodeCalculated;

        public SendMessageToConversation(String typename, Sender sender, String content, String conversationId, Long createdAt, String id, String internalId, String attachmentId, MessageType type, String attachmentTitleAuthorImage, String attachmentTitleAuthorName, String attachmentTitle, String attachmentDescription, Double attachmentRating, String attachmentImage, String attachmentJson, String mediaURL) {
            // Only typename, content, conversationId and id go through Utils.checkNotNull. The other thirteen
            // arguments are stored as given and may be null.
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

        /**
         * The only accessor in this class; the other fields are package-private and read directly
         * by code in this package.
         */
        public String id() {
            return this.id;
        }

        /**
         * Writes the seventeen fields in the same index order Mapper.map reads them, so changing
         * the order on one side without the other puts values under the wrong field.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], typename);
                    // A null sender passes null in place of a nested marshaller.
                    writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
                    writer.writeString($responseFields[2], content);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
                    writer.writeString($responseFields[6], internalId);
                    writer.writeString($responseFields[7], attachmentId);
                    // Written by constant name, the same form Mapper.map turns back into a
                    // MessageType with valueOf.
                    writer.writeString($responseFields[8], type != null ? type.name() : null);
                    writer.writeString($responseFields[9], attachmentTitleAuthorImage);
                    writer.writeString($responseFields[10], attachmentTitleAuthorName);
                    writer.writeString($responseFields[11], attachmentTitle);
                    writer.writeString($responseFields[12], attachmentDescription);
                    // writeDouble takes the boxed value, so a null rating is passed on without
                    // unboxing.
                    writer.writeDouble($responseFields[13], attachmentRating);
                    writer.writeString($responseFields[14], attachmentImage);
                    writer.writeString($responseFields[15], attachmentJson);
                    writer.writeString($responseFields[16], mediaURL);
                }
            };
        }

        @Override
        public String toString() {
            // Includes every field; the sender part comes from Sender.toString(), which has its
            // own cache.
            if (cachedString == null) {
                cachedString = "SendMessageToConversation{"
                    + "__typename=" + typename + ", "
                    + "sender=" + sender + ", "
                    + "content=" + content + ", "
                    + "conversationId=" + conversationId + ", "
                    + "createdAt=" + createdAt + ", "
                    + "id=" + id + ", "
                    + "internalId=" + internalId + ", "
                    + "attachmentId=" + attachmentId + ", "
                    + "type=" + type + ", "
                    + "attachmentTitleAuthorImage=" + attachmentTitleAuthorImage + ", "
                    + "attachmentTitleAuthorName=" + attachmentTitleAuthorName + ", "
                    + "attachmentTitle=" + attachmentTitle + ", "
                    + "attachmentDescription=" + attachmentDescription + ", "
                    + "attachmentRating=" + attachmentRating + ", "
                    + "attachmentImage=" + attachmentImage + ", "
                    + "attachmentJson=" + attachmentJson + ", "
                    + "mediaURL=" + mediaURL
                    + "}";
            }
            return cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SendMessageToConversation) {
                SendMessageToConversation that = (SendMessageToConversation) o;
                // typename, content, conversationId and id are dereferenced here and in hashCode
                // with no null guard. Every other field uses the null-safe pattern. The
                // constructor passes exactly those four to Utils.checkNotNull.
                return this.typename.equals(that.typename)
                 && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
                 && this.content.equals(that.content)
                 && this.conversationId.equals(that.conversationId)
                 && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
                 && this.id.equals(that.id)
                 && ((this.internalId == null) ? (that.internalId == null) : this.internalId.equals(that.internalId))
                 && ((this.attachmentId == null) ? (that.attachmentId == null) : this.attachmentId.equals(that.attachmentId))
                 && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
                 && ((this.attachmentTitleAuthorImage == null) ? (that.attachmentTitleAuthorImage == null) : this.attachmentTitleAuthorImage.equals(that.attachmentTitleAuthorImage))
                 && ((this.attachmentTitleAuthorName == null) ? (that.attachmentTitleAuthorName == null) : this.attachmentTitleAuthorName.equals(that.attachmentTitleAuthorName))
                 && ((this.attachmentTitle == null) ? (that.attachmentTitle == null) : this.attachmentTitle.equals(that.attachmentTitle))
                 && ((this.attachmentDescription == null) ? (that.attachmentDescription == null) : this.attachmentDescription.equals(that.attachmentDescription))
                 && ((this.attachmentRating == null) ? (that.attachmentRating == null) : this.attachmentRating.equals(that.attachmentRating))
                 && ((this.attachmentImage == null) ? (that.attachmentImage == null) : this.attachmentImage.equals(that.attachmentImage))
                 && ((this.attachmentJson == null) ? (that.attachmentJson == null) : this.attachmentJson.equals(that.attachmentJson))
                 && ((this.mediaURL == null) ? (that.mediaURL == null) : this.mediaURL.equals(that.mediaURL));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-then-xor scheme as Data: each step multiplies by 1000003, with int
            // overflow wrapping silently, then xors in one field's hash, or 0 for a null field.
            // With typename hash t, after the first field h = 1000003 ^ t. Field order matters, so
            // moving a line changes every hash.
            if (!hashCodeCalculated) {
                int h = 1;
                h *= 1000003;
                h ^= this.typename.hashCode();
                h *= 1000003;
                h ^= (sender == null) ? 0 : sender.hashCode();
                h *= 1000003;
                h ^= this.content.hashCode();
                h *= 1000003;
                h ^= this.conversationId.hashCode();
                h *= 1000003;
                h ^= (createdAt == null) ? 0 : createdAt.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= (internalId == null) ? 0 : internalId.hashCode();
                h *= 1000003;
                h ^= (attachmentId == null) ? 0 : attachmentId.hashCode();
                h *= 1000003;
                h ^= (type == null) ? 0 : type.hashCode();
                h *= 1000003;
                h ^= (attachmentTitleAuthorImage == null) ? 0 : attachmentTitleAuthorImage.hashCode();
                h *= 1000003;
                h ^= (attachmentTitleAuthorName == null) ? 0 : attachmentTitleAuthorName.hashCode();
                h *= 1000003;
                h ^= (attachmentTitle == null) ? 0 : attachmentTitle.hashCode();
                h *= 1000003;
                h ^= (attachmentDescription == null) ? 0 : attachmentDescription.hashCode();
                h *= 1000003;
                h ^= (attachmentRating == null) ? 0 : attachmentRating.hashCode();
                h *= 1000003;
                h ^= (attachmentImage == null) ? 0 : attachmentImage.hashCode();
                h *= 1000003;
                h ^= (attachmentJson == null) ? 0 : attachmentJson.hashCode();
                h *= 1000003;
                h ^= (mediaURL == null) ? 0 : mediaURL.hashCode();
                // The hash is again written before the flag, for the same visibility reason as in
                // Data.
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        /**
         * Builds a SendMessageToConversation from a reader, one field per index, then hands all
         * seventeen values to the constructor, so a reply missing typename, content,
         * conversationId or id makes the whole map call throw.
         */
        public static final class Mapper implements ResponseFieldMapper<SendMessageToConversation> {
            /**
             * Created once per Mapper and reused for every sender read.
             */
            final Sender.Mapper senderFieldMapper = new Sender.Mapper();

            @Override
            public SendMessageToConversation map(ResponseReader reader) {
                final String typename = reader.readString($responseFields[0]);
                // The ObjectReader delegates the nested sender object to Sender.Mapper.
                final Sender sender = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Sender>() {
                    @Override
                    public Sender read(ResponseReader reader) {
                        return senderFieldMapper.map(reader);
                    }
                });
                final String content = reader.readString($responseFields[2]);
                // The cast assumes the custom-type read for conversationId yields a String; any
                // other class throws ClassCastException here, and the same holds for Long at
                // createdAt and String at id.
                final String conversationId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String internalId = reader.readString($responseFields[6]);
                final String attachmentId = reader.readString($responseFields[7]);
                final String typeStr = reader.readString($responseFields[8]);
                // Enum.valueOf is exact and case-sensitive: a name that matches no MessageType
                // constant throws IllegalArgumentException and fails the whole map call, while a
                // null string gives a null type.
                final MessageType type = typeStr != null ? MessageType.valueOf(typeStr) : null;
                final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
                final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
                final String attachmentTitle = reader.readString($responseFields[11]);
                final String attachmentDescription = reader.readString($responseFields[12]);
                // readDouble returns a boxed Double, so a missing rating stays null rather than
                // becoming 0.
                final Double attachmentRating = reader.readDouble($responseFields[13]);
                final String attachmentImage = reader.readString($responseFields[14]);
                final String attachmentJson = reader.readString($responseFields[15]);
                final String mediaURL = reader.readString($responseFields[16]);
                // The argument order must match the constructor signature; most neighbouring
                // parameters are Strings, so a swap still compiles and silently puts values in the
                // wrong fields.
                return new SendMessageToConversation(typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
            }
        }
    }

    /**
     * Message author nested in the result. Six of its string fields pass through Utils.checkNotNull in the
     * constructor; only preference and gdprDeleted may be null.
     */
    public static class Sender {
        /**
         * Same positional rule as in SendMessageToConversation: marshaller() and Mapper.map use
         * indices 0 to 8, and index 5 is cast to CustomTypeField.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("username", "username", null, false, Collections.emptyList()),
            ResponseField.forString("shortname", "shortname", null, false, Collections.emptyList()),
            ResponseField.forString("imageurl", "imageurl", null, false, Collections.emptyList()),
            ResponseField.forString("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
            ResponseField.forCustomType("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.forString("preference", "preference", null, true, Collections.emptyList()),
            ResponseField.forBoolean("block", "block", null, false, Collections.emptyList()),
            ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
        };

        final String typename;

        final String username;

        final String shortname;

        final String imageurl;

        /**
         * Holds the response field ixlazaId under a different Java name; the field table, the
         * null-check message and toString all use ixlazaId.
         */
        final String memberId;

        final String cognitoId;

        /**
         * Read from a string field by constant name in Mapper.map and written back with name() in
         * marshaller().
         */
        final Preference preference;

        /**
         * Primitive, so it always has a value and is compared with == in equals; its entry in
         * $responseFields is marked non-optional.
         */
        final boolean block;

        /**
         * Boxed because its entry is optional; null, TRUE and FALSE are three distinct values for
         * equals and hashCode.
         */
        final Boolean gdprDeleted;

        private volatile String cachedString;

        private volatile int cachedHashCode;

        private volatile boolean hashCodeCalculated;

        /**
         * The null-check messages name the response fields, so a null memberId is reported as
         * ixlazaId == null.
         */
        public Sender(String typename, String username, String shortname, String imageurl, String memberId, String cognitoId, Preference preference, boolean block, Boolean gdprDeleted) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.memberId = Utils.checkNotNull(memberId, "ixlazaId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        /**
         * Nine writes in index order 0 to 8, matching the reads in Mapper.map.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], typename);
                    writer.writeString($responseFields[1], username);
                    writer.writeString($responseFields[2], shortname);
                    writer.writeString($responseFields[3], imageurl);
                    writer.writeString($responseFields[4], memberId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    // A null preference is written as null; otherwise its constant name, the form
                    // Preference.valueOf reads back.
                    writer.writeString($responseFields[6], preference != null ? preference.name() : null);
                    writer.writeBoolean($responseFields[7], block);
                    writer.writeBoolean($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if (cachedString == null) {
                cachedString = "Sender{"
                    + "__typename=" + typename + ", "
                    + "username=" + username + ", "
                    + "shortname=" + shortname + ", "
                    + "imageurl=" + imageurl + ", "
                    + "ixlazaId=" + memberId + ", "
                    + "cognitoId=" + cognitoId + ", "
                    + "preference=" + preference + ", "
                    + "block=" + block + ", "
                    + "gdprDeleted=" + gdprDeleted
                    + "}";
            }
            return cachedString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Sender) {
                Sender that = (Sender) o;
                // The six required strings are compared directly, relying on the constructor
                // checks; preference and gdprDeleted use the null-safe form, and block is compared
                // with ==.
                return this.typename.equals(that.typename)
                 && this.username.equals(that.username)
                 && this.shortname.equals(that.shortname)
                 && this.imageurl.equals(that.imageurl)
                 && this.memberId.equals(that.memberId)
                 && this.cognitoId.equals(that.cognitoId)
                 && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
                 && this.block == that.block
                 && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!hashCodeCalculated) {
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
                h ^= (preference == null) ? 0 : preference.hashCode();
                h *= 1000003;
                // Boolean.valueOf(block).hashCode() is 1231 for true and 1237 for false, so two
                // senders differing only in block hash differently.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        /**
         * Keeps no fields, so one instance can serve any number of reads.
         */
        public static final class Mapper implements ResponseFieldMapper<Sender> {
            @Override
            public Sender map(ResponseReader reader) {
                final String typename = reader.readString($responseFields[0]);
                final String username = reader.readString($responseFields[1]);
                final String shortname = reader.readString($responseFields[2]);
                final String imageurl = reader.readString($responseFields[3]);
                final String memberId = reader.readString($responseFields[4]);
                // The cast assumes the custom-type read for cognitoId yields a String; any other
                // class throws ClassCastException here.
                final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String preferenceStr = reader.readString($responseFields[6]);
                // Same rule as for MessageType: a name that matches no constant throws
                // IllegalArgumentException, and null gives null.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                final boolean block = reader.readBoolean($responseFields[7]);
                // Kept boxed, so a missing gdprDeleted stays null.
                final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
                // Any null among the six required strings makes the constructor throw, so a reply
                // lacking one of them fails here rather than producing a partial Sender.
                return new Sender(typename, username, shortname, imageurl, memberId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }
}
