package com.amazonaws.amplify.generated.graphql;

import d.c.a.f.InputFieldMarshaller;
import d.c.a.f.InputFieldWriter;
import d.c.a.f.Mutation;
import d.c.a.f.Operation;
import d.c.a.f.OperationName;
import d.c.a.f.ResponseField;
import d.c.a.f.ResponseFieldMapper;
import d.c.a.f.ResponseFieldMarshaller;
import d.c.a.f.ResponseReader;
import d.c.a.f.ResponseWriter;
import d.c.a.f.v.UnmodifiableMapBuilder;
import d.c.a.f.v.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

/**
 * GraphQL mutation that sends one message to a conversation. It holds the request variables and
 * the mappers that turn the response into Data, SendMessageToConversation and Sender, all of which
 * are immutable once built.
 */
public final class SendMessageToConversationMutation implements Mutation<SendMessageToConversationMutation.Data, SendMessageToConversationMutation.Data, SendMessageToConversationMutation.Variables> {
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "SendMessageToConversation";
        }
    };

    private final Variables variables;

    public SendMessageToConversationMutation(String conversationId, String content, MessageType type, String attachmentId, String mediaURL, String internalId) {
        // Only conversationId and content are checked, and they are the two non-null variables
        // (ID! and String!) in the query. type, attachmentId, mediaURL and internalId may be null.
        Utils.b(conversationId, "conversationId == null");
        Utils.b(content, "content == null");
        variables = new Variables(conversationId, content, type, attachmentId, mediaURL, internalId);
    }

    @Override
    public String a() {
        return "eea4dfbad11a124da53fb06fcac815ace52c94d17494a255ae837549b677326d";
    }

    @Override
    public String c() {
        // The variable names here must match the keys in Variables and in the argument map of
        // Data.$responseFields. The selection lists fields in the same order as the
        // $responseFields arrays of SendMessageToConversation and Sender.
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

    @Override
    public Data d(Data data) {
        // Data is both the raw and the returned type in the Mutation parameters, so the parsed
        // data is returned unchanged.
        return data;
    }

    @Override
    public ResponseFieldMapper<Data> b() {
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Variables e() {
        return variables;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String conversationId;

        private String content;

        private MessageType type;

        private String attachmentId;

        private String mediaURL;

        private String internalId;

        Builder() {
        }

        public SendMessageToConversationMutation.Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public SendMessageToConversationMutation.Builder content(String content) {
            this.content = content;
            return this;
        }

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

        public SendMessageToConversationMutation build() {
            // Same two checks as the constructor. The remaining builder fields may stay null.
            Utils.b(conversationId, "conversationId == null");
            Utils.b(content, "content == null");
            return new SendMessageToConversationMutation(conversationId, content, type, attachmentId, mediaURL, internalId);
        }
    }

    /**
     * Immutable variable set for one request, exposed both as a map and as an
     * InputFieldMarshaller.
     */
    public static final class Variables extends Operation.Variables {
        private final String conversationId;

        private final String content;

        private final MessageType type;

        private final String attachmentId;

        private final String mediaURL;

        private final String internalId;

        /**
         * LinkedHashMap keeps insertion order, so b() yields conversationId, content, type,
         * attachmentId, mediaURL, internalId in that order. Null values are stored as entries, so
         * all six keys are always present. transient keeps the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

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
            // type.name(). Code reading b() therefore sees the enum, not its string.
            this.valueMap.put("type", type);
            this.valueMap.put("attachmentId", attachmentId);
            this.valueMap.put("mediaURL", mediaURL);
            this.valueMap.put("internalId", internalId);
        }

        @Override
        public Map<String, Object> b() {
            // Read-only view over valueMap; callers cannot change the variables through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller a() {
            return new InputFieldMarshaller() {
                @Override
                public void a(InputFieldWriter writer) throws IOException {
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("content", content);
                    // Enums are sent by constant name. A null type passes null to writeString,
                    // like the other optional values.
                    writer.writeString("type", type != null ? type.name() : null);
                    writer.writeString("attachmentId", attachmentId);
                    writer.writeString("mediaURL", mediaURL);
                    writer.writeString("internalId", internalId);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Single field whose six arguments are all bound to operation variables. Each entry pairs
         * an argument name with kind Variable and a variableName of the same name. The keys must
         * match the variables declared in the query text. Their order differs from the query, but
         * entries are keyed by name.
         */
        static final ResponseField[] $responseFields = new ResponseField[] {
            ResponseField.i("sendMessageToConversation", "sendMessageToConversation", new UnmodifiableMapBuilder<String, Object>(6)
            .b("internalId", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "internalId").a())
            .b("mediaURL", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "mediaURL").a())
            .b("conversationId", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "conversationId").a())
            .b("attachmentId", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "attachmentId").a())
            .b("type", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "type").a())
            .b("content", new UnmodifiableMapBuilder<String, Object>(2).b("kind", "Variable").b("variableName", "content").a())
            .a(), true, Collections.emptyList())
          };

        final SendMessageToConversation sendMessageToConversation;

        private volatile String cachedString;

        private volatile int cachedHashCode;

        private volatile boolean hashCodeCalculated;

        public Data(SendMessageToConversation sendMessageToConversation) {
            this.sendMessageToConversation = sendMessageToConversation;
        }

        public SendMessageToConversation getSendMessageToConversation() {
            return sendMessageToConversation;
        }

        @Override
        public ResponseFieldMarshaller a() {
            return new ResponseFieldMarshaller() {
                @Override
                public void a(ResponseWriter writer) {
                    // A null result is written as null instead of a nested marshaller.
                    writer.g($responseFields[0], sendMessageToConversation != null ? sendMessageToConversation.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built once and reused, and every field is final, so the text cannot go out of date.
            // Concurrent first calls may each build it and store equal strings.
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
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.sendMessageToConversation == null) ? (that.sendMessageToConversation == null) : this.sendMessageToConversation.equals(that.sendMessageToConversation));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same scheme as the nested types: start at 1, multiply by 1000003, then XOR in the
            // field hash. With a null sendMessageToConversation the result is 1 * 1000003 ^ 0 =
            // 1000003. Java int multiplication wraps on overflow, so long field lists never throw.
            if (!hashCodeCalculated) {
                int h = 1;
                h *= 1000003;
                h ^= (sendMessageToConversation == null) ? 0 : sendMessageToConversation.hashCode();
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final SendMessageToConversation.Mapper sendMessageToConversationFieldMapper = new SendMessageToConversation.Mapper();

            @Override
            public Data a(ResponseReader reader) {
                // The nested object is read through an ObjectReader that delegates to the one
                // SendMessageToConversation.Mapper held by this mapper.
                final SendMessageToConversation sendMessageToConversation = reader.b($responseFields[0], new ResponseReader.ObjectReader<SendMessageToConversation>() {
                    @Override
                    public SendMessageToConversation a(ResponseReader reader) {
                        return sendMessageToConversationFieldMapper.a(reader);
                    }
                });
                return new Data(sendMessageToConversation);
            }
        }
    }

    /**
     * Result object of the mutation. Each field corresponds to one entry of $responseFields at the
     * same position.
     */
    public static class SendMessageToConversation {
        /**
         * marshaller() and Mapper.a address these entries by index, so this order must match their
         * writes and reads and the selection order in the query text. Inserting or moving an entry
         * shifts every later index. The casts at indices 3, 4 and 5 expect the entries built with
         * a CustomType.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.j("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.i("sender", "sender", null, true, Collections.emptyList()),
            ResponseField.j("content", "content", null, false, Collections.emptyList()),
            ResponseField.e("conversationId", "conversationId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.e("createdAt", "createdAt", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList()),
            ResponseField.e("id", "id", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.j("internalId", "internalId", null, true, Collections.emptyList()),
            ResponseField.j("attachmentId", "attachmentId", null, true, Collections.emptyList()),
            ResponseField.j("type", "type", null, true, Collections.emptyList()),
            ResponseField.j("attachmentTitleAuthorImage", "attachmentTitleAuthorImage", null, true, Collections.emptyList()),
            ResponseField.j("attachmentTitleAuthorName", "attachmentTitleAuthorName", null, true, Collections.emptyList()),
            ResponseField.j("attachmentTitle", "attachmentTitle", null, true, Collections.emptyList()),
            ResponseField.j("attachmentDescription", "attachmentDescription", null, true, Collections.emptyList()),
            ResponseField.f("attachmentRating", "attachmentRating", null, true, Collections.emptyList()),
            ResponseField.j("attachmentImage", "attachmentImage", null, true, Collections.emptyList()),
            ResponseField.j("attachmentJson", "attachmentJson", null, true, Collections.emptyList()),
            ResponseField.j("mediaURL", "mediaURL", null, true, Collections.emptyList())
        };

        final String typename;

        final Sender sender;

        final String content;

        final String conversationId;

        final Long createdAt;

        final String id;

        final String internalId;

        final String attachmentId;

        final MessageType type;

        final String attachmentTitleAuthorImage;

        final String attachmentTitleAuthorName;

        final String attachmentTitle;

        final String attachmentDescription;

        final Double attachmentRating;

        final String attachmentImage;

        final String attachmentJson;

        final String mediaURL;

        private volatile String cachedString;

        private volatile int cachedHashCode;

        private volatile boolean hashCodeCalculated;

        public SendMessageToConversation(String typename, Sender sender, String content, String conversationId, Long createdAt, String id, String internalId, String attachmentId, MessageType type, String attachmentTitleAuthorImage, String attachmentTitleAuthorName, String attachmentTitle, String attachmentDescription, Double attachmentRating, String attachmentImage, String attachmentJson, String mediaURL) {
            // Only typename, content, conversationId and id go through Utils.b. The other thirteen
            // arguments are stored as given and may be null.
            this.typename = Utils.b(typename, "__typename == null");
            this.sender = sender;
            this.content = Utils.b(content, "content == null");
            this.conversationId = Utils.b(conversationId, "conversationId == null");
            this.createdAt = createdAt;
            this.id = Utils.b(id, "id == null");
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

        public String id() {
            return this.id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void a(ResponseWriter writer) {
                    writer.e($responseFields[0], typename);
                    // A missing sender is written as null; otherwise the nested Sender writes its
                    // own fields.
                    writer.g($responseFields[1], sender != null ? sender.marshaller() : null);
                    writer.e($responseFields[2], content);
                    writer.b((ResponseField.CustomTypeField) $responseFields[3], conversationId);
                    writer.b((ResponseField.CustomTypeField) $responseFields[4], createdAt);
                    writer.b((ResponseField.CustomTypeField) $responseFields[5], id);
                    writer.e($responseFields[6], internalId);
                    writer.e($responseFields[7], attachmentId);
                    // Written by constant name, the same form Mapper.a turns back into a
                    // MessageType with valueOf.
                    writer.e($responseFields[8], type != null ? type.name() : null);
                    writer.e($responseFields[9], attachmentTitleAuthorImage);
                    writer.e($responseFields[10], attachmentTitleAuthorName);
                    writer.e($responseFields[11], attachmentTitle);
                    writer.e($responseFields[12], attachmentDescription);
                    writer.f($responseFields[13], attachmentRating);
                    writer.e($responseFields[14], attachmentImage);
                    writer.e($responseFields[15], attachmentJson);
                    writer.e($responseFields[16], mediaURL);
                }
            };
        }

        @Override
        public String toString() {
            // Same caching as Data.toString. The nested sender's own toString is cached as well.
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
                // constructor passes exactly those four to Utils.b.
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
            // Computed once and cached, and every field is final, so the value cannot go stale.
            // cachedHashCode must be written before hashCodeCalculated. Both are volatile, so a
            // thread that sees the flag true also sees the hash. Concurrent first calls may each
            // compute it, and they get the same number.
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
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<SendMessageToConversation> {
            final Sender.Mapper senderFieldMapper = new Sender.Mapper();

            @Override
            public SendMessageToConversation a(ResponseReader reader) {
                final String typename = reader.g($responseFields[0]);
                final Sender sender = reader.b($responseFields[1], new ResponseReader.ObjectReader<Sender>() {
                    @Override
                    public Sender a(ResponseReader reader) {
                        return senderFieldMapper.a(reader);
                    }
                });
                final String content = reader.g($responseFields[2]);
                // Entries 3, 4 and 5 are custom scalars, and their values are cast to fixed Java
                // types: ID to String and AWSTIMESTAMP to Long. A value of any other runtime type
                // makes the cast throw ClassCastException.
                final String conversationId = (String) reader.a((ResponseField.CustomTypeField) $responseFields[3]);
                final Long createdAt = (Long) reader.a((ResponseField.CustomTypeField) $responseFields[4]);
                final String id = (String) reader.a((ResponseField.CustomTypeField) $responseFields[5]);
                final String internalId = reader.g($responseFields[6]);
                final String attachmentId = reader.g($responseFields[7]);
                final String typeStr = reader.g($responseFields[8]);
                // Enum.valueOf needs an exact constant name. A type string that is not a
                // MessageType constant throws IllegalArgumentException and aborts mapping of the
                // whole response. A null string stays null.
                final MessageType type = typeStr != null ? MessageType.valueOf(typeStr) : null;
                final String attachmentTitleAuthorImage = reader.g($responseFields[9]);
                final String attachmentTitleAuthorName = reader.g($responseFields[10]);
                final String attachmentTitle = reader.g($responseFields[11]);
                final String attachmentDescription = reader.g($responseFields[12]);
                final Double attachmentRating = reader.f($responseFields[13]);
                final String attachmentImage = reader.g($responseFields[14]);
                final String attachmentJson = reader.g($responseFields[15]);
                final String mediaURL = reader.g($responseFields[16]);
                return new SendMessageToConversation(typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
            }
        }
    }

    /**
     * Message author nested in the result. Six of its string fields pass through Utils.b in the
     * constructor; only preference and gdprDeleted may be null.
     */
    public static class Sender {
        /**
         * Same positional rule as in SendMessageToConversation: marshaller() and Mapper.a use
         * indices 0 to 8, and index 5 is cast to CustomTypeField.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.j("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.j("username", "username", null, false, Collections.emptyList()),
            ResponseField.j("shortname", "shortname", null, false, Collections.emptyList()),
            ResponseField.j("imageurl", "imageurl", null, false, Collections.emptyList()),
            ResponseField.j("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
            ResponseField.e("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.j("preference", "preference", null, true, Collections.emptyList()),
            ResponseField.d("block", "block", null, false, Collections.emptyList()),
            ResponseField.d("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
        };

        final String typename;

        final String username;

        final String shortname;

        final String imageurl;

        /**
         * The Java name differs from the response key. memberId is read and written under the key
         * at $responseFields[4], the same name used in the query text and in toString.
         */
        final String memberId;

        final String cognitoId;

        final Preference preference;

        final boolean block;

        final Boolean gdprDeleted;

        private volatile String cachedString;

        private volatile int cachedHashCode;

        private volatile boolean hashCodeCalculated;

        public Sender(String typename, String username, String shortname, String imageurl, String memberId, String cognitoId, Preference preference, boolean block, Boolean gdprDeleted) {
            this.typename = Utils.b(typename, "__typename == null");
            this.username = Utils.b(username, "username == null");
            this.shortname = Utils.b(shortname, "shortname == null");
            this.imageurl = Utils.b(imageurl, "imageurl == null");
            // The message names the response key at index 4 rather than memberId.
            this.memberId = Utils.b(memberId, "ixlazaId == null");
            this.cognitoId = Utils.b(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void a(ResponseWriter writer) {
                    writer.e($responseFields[0], typename);
                    writer.e($responseFields[1], username);
                    writer.e($responseFields[2], shortname);
                    writer.e($responseFields[3], imageurl);
                    writer.e($responseFields[4], memberId);
                    writer.b((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    writer.e($responseFields[6], preference != null ? preference.name() : null);
                    writer.d($responseFields[7], block);
                    writer.d($responseFields[8], gdprDeleted);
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
                // block is a primitive, so it is boxed for hashing: true contributes 1231 and
                // false contributes 1237. equals compares it with ==.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                cachedHashCode = h;
                hashCodeCalculated = true;
            }
            return cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Sender> {
            @Override
            public Sender a(ResponseReader reader) {
                final String typename = reader.g($responseFields[0]);
                final String username = reader.g($responseFields[1]);
                final String shortname = reader.g($responseFields[2]);
                final String imageurl = reader.g($responseFields[3]);
                final String memberId = reader.g($responseFields[4]);
                final String cognitoId = (String) reader.a((ResponseField.CustomTypeField) $responseFields[5]);
                final String preferenceStr = reader.g($responseFields[6]);
                // As with type: a preference name that is not a Preference constant makes valueOf
                // throw, and a missing one maps to null.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                // block is a primitive boolean while gdprDeleted is a Boolean, so only gdprDeleted
                // can hold a missing value.
                final boolean block = reader.e($responseFields[7]);
                final Boolean gdprDeleted = reader.e($responseFields[8]);
                return new Sender(typename, username, shortname, imageurl, memberId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }
}
