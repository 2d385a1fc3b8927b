/*
 * Defines one GraphQL mutation for the Apollo client that marks a conversation as read, along with
 * the immutable classes that hold its reply. A caller builds the operation with the constructor or
 * the Builder. The Apollo runtime reads queryDocument(), name() and variables(), then calls
 * responseFieldMapper() to turn the reply into Data. Each response class pairs a static
 * $responseFields array with a Mapper that reads fields by index and a marshaller() that writes
 * them back in the same order. Parsing runs down the tree: Data, MarkConversationAsRead, then
 * Conversation and User1, then User, LastMessage and Sender. Every value class builds its toString
 * and hashCode once and then reuses them.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

import type.CustomType;
import type.MessageType;
import type.Preference;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Apollo's Mutation with Data as both the raw and the wrapped result type, which is why
 * wrapData can hand back its argument unchanged. Variables is the third type parameter. An
 * instance holds only its Variables, so one instance can be executed again and always sends the
 * same conversationId.
 */
public final class MarkConversationAsReadMutation implements Mutation<MarkConversationAsReadMutation.Data, MarkConversationAsReadMutation.Data, MarkConversationAsReadMutation.Variables> {
    /**
     * One shared instance. The name it returns matches the operation name declared in the document
     * from queryDocument().
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "MarkConversationAsRead";
        }
    };

    /**
     * Assigned once, in the constructor, and never null afterwards. variables() returns this same
     * object each time rather than a copy.
     */
    private final MarkConversationAsReadMutation.Variables variables;

    /**
     * The only check is for null: an empty or malformed id passes here and is left to the server.
     * The Builder runs the same null check before it calls this constructor, so either path fails
     * the same way when no id is given.
     */
    public MarkConversationAsReadMutation(String conversationId) {
        Utils.checkNotNull(conversationId, "conversationId == null");
        variables = new MarkConversationAsReadMutation.Variables(conversationId);
    }

    @Override
    public String queryDocument() {
        // The selection must match the response classes field for field. Each nested object asks
        // for __typename because index 0 of every $responseFields array is a non-nullable
        // __typename that the constructors reject when null. The users, sender and user blocks
        // select the same nine fields that User, Sender and User1 read. Adding a field here
        // without adding it to the matching array, mapper and marshaller means the reply carries
        // data that no class reads.
        return "mutation MarkConversationAsRead($conversationId: ID!) {\n" +
                "  markConversationAsRead(conversationId: $conversationId) {\n" +
                "    __typename\n" +
                "    conversation {\n" +
                "      __typename\n" +
                "      id\n" +
                "      users {\n" +
                "        __typename\n" +
                "        username\n" +
                "        shortname\n" +
                "        imageurl\n" +
                "        ixlazaId\n" +
                "        cognitoId\n" +
                "        preference\n" +
                "        block\n" +
                "        gdprDeleted\n" +
                "      }\n" +
                "      lastMessage {\n" +
                "        __typename\n" +
                "        sender {\n" +
                "          __typename\n" +
                "          username\n" +
                "          shortname\n" +
                "          imageurl\n" +
                "          ixlazaId\n" +
                "          cognitoId\n" +
                "          preference\n" +
                "          block\n" +
                "          gdprDeleted\n" +
                "        }\n" +
                "        content\n" +
                "        conversationId\n" +
                "        createdAt\n" +
                "        id\n" +
                "        internalId\n" +
                "        attachmentId\n" +
                "        type\n" +
                "        attachmentTitleAuthorImage\n" +
                "        attachmentTitleAuthorName\n" +
                "        attachmentTitle\n" +
                "        attachmentDescription\n" +
                "        attachmentRating\n" +
                "        attachmentImage\n" +
                "        attachmentJson\n" +
                "        mediaURL\n" +
                "      }\n" +
                "      muted\n" +
                "    }\n" +
                "    user {\n" +
                "      __typename\n" +
                "      username\n" +
                "      shortname\n" +
                "      imageurl\n" +
                "      ixlazaId\n" +
                "      cognitoId\n" +
                "      preference\n" +
                "      block\n" +
                "      gdprDeleted\n" +
                "    }\n" +
                "    unread\n" +
                "    muted\n" +
                "    hiddenConversation\n" +
                "    hiddenConversationTimestamp\n" +
                "  }\n" +
                "}";
    }

    /**
     * Data is already the wrapped type, so no conversion is needed and the same reference comes
     * back.
     */
    @Override
    public MarkConversationAsReadMutation.Data wrapData(MarkConversationAsReadMutation.Data data) {
        return data;
    }

    /**
     * Returns the instance built in the constructor. Its valueMap() and marshaller() give the
     * single conversationId entry in two forms.
     */
    @Override
    public MarkConversationAsReadMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a fresh Data.Mapper on each call, and that mapper builds its own nested mappers. Two
     * parses that run at the same time therefore share no mapper objects.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * Every instance returns the same shared OPERATION_NAME object.
     */
    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Returns a fixed string that is the same for every instance, whatever conversationId holds.
     * It names the operation only, not the variable values.
     */
    @Override
    public String operationId() {
        return "6ca73dac0b22d52b0242aa3dac0705d32e7bd4c101a0b3bb14063f46ba99b0cf";
    }

    /**
     * Entry point for the fluent form. For example, builder().conversationId("c1").build() gives
     * the same operation as new MarkConversationAsReadMutation("c1").
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A mutable holder for the single variable. It is not tied to any mutation until build() is
     * called, so one Builder can build several operations.
     */
    public static final class Builder {
        /**
         * Stays null until the setter is called. build() rejects that null, so a Builder whose
         * setter was never called cannot produce an operation.
         */
        private String conversationId;

        Builder() {
        }

        /**
         * Stores the value without checking it and returns this so calls can be chained. If it is
         * called twice, the last value wins.
         */
        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        /**
         * Checks for null here, before the constructor runs the same check again. A null id throws
         * the error message "conversationId == null" in both places.
         */
        public MarkConversationAsReadMutation build() {
            Utils.checkNotNull(conversationId, "conversationId == null");
            return new MarkConversationAsReadMutation(conversationId);
        }
    }

    /**
     * Holds the single variable in two forms. The final field is used by marshaller(), and the map
     * entry is used by valueMap(). The package-private constructor limits creation to this file,
     * so the two forms are always filled from the same argument.
     */
    public static final class Variables extends Operation.Variables {
        private final String conversationId;

        /**
         * A LinkedHashMap keeps the order in which keys were added. It holds one entry, keyed
         * "conversationId" to match $conversationId in queryDocument(). Being transient, it is
         * skipped by Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Fills the field and the map from one argument so the two forms cannot drift apart. The
         * outer constructor has already rejected null, so the map value is never null on that
         * path.
         */
        Variables(String conversationId) {
            this.conversationId = conversationId;
            this.valueMap.put("conversationId", conversationId);
        }

        /**
         * Wraps the map in a read-only view on each call. A caller that tries to put or remove
         * entries gets an UnsupportedOperationException, so the operation's variables cannot be
         * changed from outside.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the variable as a plain string even though the query declares it as ID!. The name
         * passed to writeString must equal the $conversationId variable name, or the server sees a
         * missing required variable.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("conversationId", conversationId);
                }
            };
        }
    }

    /**
     * Root of the parsed reply. Its one field holds the mutation result, or null when the reply
     * carries none, because the response field is declared nullable.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map binds the field's conversationId argument to the variable named
         * conversationId. That is the $conversationId declared in queryDocument() and the key Variables puts
         * in its map. Renaming any of the three without the others breaks the binding.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("markConversationAsRead", "markConversationAsRead", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "conversationId")
                                .build())
                        .build(), true, Collections.emptyList())
        };

        /**
         * Nullable, matching the true optional flag in $responseFields[0]. marshaller(), equals
         * and hashCode all handle null here.
         */
        final MarkConversationAsRead markConversationAsRead;

        /**
         * Filled on the first toString() call and then returned as is. This is correct only
         * because every field of Data is final, so the text can never go stale.
         */
        private volatile String $toString;

        /**
         * Valid only once $hashCodeMemoized is true. The default 0 on its own means nothing.
         */
        private volatile int $hashCode;

        /**
         * A separate flag is needed because a computed hash can itself be 0, so $hashCode == 0
         * cannot mean "not yet computed". Both fields are volatile, so other threads see the
         * written values.
         */
        private volatile boolean $hashCodeMemoized;

        public Data(MarkConversationAsRead markConversationAsRead) {
            this.markConversationAsRead = markConversationAsRead;
        }

        /**
         * Each call returns a new marshaller that captures this Data. A null result is written as
         * a null object instead of a nested marshaller.
         */
        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Uses the same $responseFields[0] that the Mapper reads, so a value written
                    // here can be parsed back into an equal Data.
                    writer.writeObject($responseFields[0], markConversationAsRead != null ? markConversationAsRead.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built once. The nested object's own cached toString() supplies the inner text. For a
            // null result the text is "Data{markConversationAsRead=null}".
            if ($toString == null) {
                $toString = "Data{"
                        + "markConversationAsRead=" + markConversationAsRead
                        + "}";
            }
            return $toString;
        }

        /**
         * Two Data objects are equal when both results are null or the results are equal. Anything
         * that is not a Data, including null, gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.markConversationAsRead == null) ? (that.markConversationAsRead == null) : this.markConversationAsRead.equals(that.markConversationAsRead));
            }
            return false;
        }

        /**
         * Computes once and then returns the cached value. With a null result, h = 1 * 1000003 =
         * 1000003, then 1000003 ^ 0 leaves 1000003. With a result whose hash is x, the value is
         * 1000003 ^ x. This follows the same null-as-0 rule that equals uses, so equal objects
         * always get equal hashes.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (markConversationAsRead == null) ? 0 : markConversationAsRead.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one nested mapper for its whole life and reuses it for every map() call. It holds
         * no state per parse, so one Mapper can parse one reply after another.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            final MarkConversationAsRead.Mapper markConversationAsReadFieldMapper = new MarkConversationAsRead.Mapper();

            /**
             * Reads the single top-level field and hands the nested object to
             * markConversationAsReadFieldMapper through an ObjectReader callback. The result,
             * which may be null, becomes the one field of a new Data.
             */
            @Override
            public Data map(ResponseReader reader) {
                final MarkConversationAsRead markConversationAsRead = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MarkConversationAsRead>() {
                    @Override
                    public MarkConversationAsRead read(ResponseReader reader) {
                        return markConversationAsReadFieldMapper.map(reader);
                    }
                });
                return new Data(markConversationAsRead);
            }
        }
    }

    /**
     * The mutation's result object. It holds the updated conversation, a user and four scalar
     * fields. Only __typename is required, and the other six fields may be null.
     */
    public static class MarkConversationAsRead {
        /**
         * The marshaller and the mapper index this array by position, $responseFields[0] to [6].
         * Inserting or removing an entry shifts every later index, so both must change together
         * with this array and with the selection in queryDocument().
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("conversation", "conversation", null, true, Collections.emptyList()),
                ResponseField.forObject("user", "user", null, true, Collections.emptyList()),
                ResponseField.forBoolean("unread", "unread", null, true, Collections.emptyList()),
                ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList()),
                ResponseField.forBoolean("hiddenConversation", "hiddenConversation", null, true, Collections.emptyList()),
                ResponseField.forCustomType("hiddenConversationTimestamp", "hiddenConversationTimestamp", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList())
        };

        /**
         * Never null. The constructor enforces this, which lets equals and hashCode call methods
         * on it without a null check.
         */
        final String __typename;

        final Conversation conversation;

        /**
         * Typed as User1, not User. Mapper, equals and marshaller all use User1, which keeps it
         * separate from the User type found in Conversation.users.
         */
        final User1 user;

        final Boolean unread;

        final Boolean muted;

        final Boolean hiddenConversation;

        /**
         * Read from the AWSTIMESTAMP custom type and cast to Long in the mapper. That cast works
         * only if the custom type adapter returns a Long for this scalar.
         */
        final Long hiddenConversationTimestamp;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Rejects only a null __typename. Every other argument is stored as given, null included,
         * so later code must allow for a missing conversation, user or flag.
         */
        public MarkConversationAsRead(String __typename, Conversation conversation,
                                      User1 user, Boolean unread, Boolean muted,
                                      Boolean hiddenConversation, Long hiddenConversationTimestamp) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.conversation = conversation;
            this.user = user;
            this.unread = unread;
            this.muted = muted;
            this.hiddenConversation = hiddenConversation;
            this.hiddenConversationTimestamp = hiddenConversationTimestamp;
        }

        /**
         * Writes fields 0 to 6 in array order. Nested objects are written through their own
         * marshaller(), or as null when absent.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeObject($responseFields[1], conversation != null ? conversation.marshaller() : null);
                    writer.writeObject($responseFields[2], user != null ? user.marshaller() : null);
                    writer.writeBoolean($responseFields[3], unread);
                    writer.writeBoolean($responseFields[4], muted);
                    writer.writeBoolean($responseFields[5], hiddenConversation);
                    // The cast is needed because the array's element type is ResponseField. It
                    // succeeds because forCustomType built entry 6, so moving that entry to
                    // another index breaks it at run time.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], hiddenConversationTimestamp);
                }
            };
        }

        @Override
        public String toString() {
            // Joins all seven fields once. The conversation and user parts use those classes' own
            // cached toString(), so the full text can be long for a large conversation.
            if ($toString == null) {
                $toString = "MarkConversationAsRead{"
                        + "__typename=" + __typename + ", "
                        + "conversation=" + conversation + ", "
                        + "user=" + user + ", "
                        + "unread=" + unread + ", "
                        + "muted=" + muted + ", "
                        + "hiddenConversation=" + hiddenConversation + ", "
                        + "hiddenConversationTimestamp=" + hiddenConversationTimestamp
                        + "}";
            }
            return $toString;
        }

        /**
         * Compares field by field, treating two nulls as equal. __typename is compared directly
         * because the constructor rules out null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MarkConversationAsRead) {
                MarkConversationAsRead that = (MarkConversationAsRead) o;
                // Stops at the first field that differs. For example, two results that differ only
                // in unread (true against null) are unequal without checking the later fields.
                return this.__typename.equals(that.__typename)
                        && ((this.conversation == null) ? (that.conversation == null) : this.conversation.equals(that.conversation))
                        && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
                        && ((this.unread == null) ? (that.unread == null) : this.unread.equals(that.unread))
                        && ((this.muted == null) ? (that.muted == null) : this.muted.equals(that.muted))
                        && ((this.hiddenConversation == null) ? (that.hiddenConversation == null) : this.hiddenConversation.equals(that.hiddenConversation))
                        && ((this.hiddenConversationTimestamp == null) ? (that.hiddenConversationTimestamp == null) : this.hiddenConversationTimestamp.equals(that.hiddenConversationTimestamp));
            }
            return false;
        }

        /**
         * Folds the seven fields in declaration order: each step multiplies by 1000003 and then
         * XORs the field's hash, using 0 for null. The first step gives 1000003 ^
         * __typename.hashCode(), and each later multiply wraps silently on int overflow. Because
         * of this order, swapping two values between fields usually changes the result.
         */
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (conversation == null) ? 0 : conversation.hashCode();
                h *= 1000003;
                h ^= (user == null) ? 0 : user.hashCode();
                h *= 1000003;
                h ^= (unread == null) ? 0 : unread.hashCode();
                h *= 1000003;
                h ^= (muted == null) ? 0 : muted.hashCode();
                h *= 1000003;
                h ^= (hiddenConversation == null) ? 0 : hiddenConversation.hashCode();
                h *= 1000003;
                h ^= (hiddenConversationTimestamp == null) ? 0 : hiddenConversationTimestamp.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Conversation mapper and one User1 mapper, made once, and reuses them for every
         * result it parses.
         */
        public static final class Mapper implements ResponseFieldMapper<MarkConversationAsRead> {
            final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

            final User1.Mapper userFieldMapper = new User1.Mapper();

            /**
             * Reads the fields by the same indices the marshaller writes. The nested objects go to
             * the two field mappers. The constructor call at the end throws if __typename came
             * back null.
             */
            @Override
            public MarkConversationAsRead map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Conversation conversation = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Conversation>() {
                    @Override
                    public Conversation read(ResponseReader reader) {
                        return conversationFieldMapper.map(reader);
                    }
                });
                final User1 user = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<User1>() {
                    @Override
                    public User1 read(ResponseReader reader) {
                        return userFieldMapper.map(reader);
                    }
                });
                // The three flags come back as Boolean, so a missing value stays null instead of
                // becoming false.
                final Boolean unread = reader.readBoolean($responseFields[3]);
                final Boolean muted = reader.readBoolean($responseFields[4]);
                final Boolean hiddenConversation = reader.readBoolean($responseFields[5]);
                // Custom scalars come back typed as Object. The cast to Long must agree with the
                // type that the AWSTIMESTAMP adapter produces, or it throws ClassCastException.
                final Long hiddenConversationTimestamp = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                return new MarkConversationAsRead(__typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
            }
        }
    }

    /**
     * The updated conversation inside the result. It has a required __typename and a required id,
     * an optional list of User members, an optional last message and an optional muted flag.
     */
    public static class Conversation {
        /**
         * Five entries, indices 0 to 4, used by the marshaller and the Mapper below. The id uses
         * the ID custom type and is marked non-nullable. users is a list whose items are read one
         * at a time by an item reader.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forList("users", "users", null, true, Collections.emptyList()),
                ResponseField.forObject("lastMessage", "lastMessage", null, true, Collections.emptyList()),
                ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList())
        };

        final String __typename;

        final String id;

        /**
         * May be null when the reply has no users. When it is present, each element is a User
         * built by User.Mapper, kept in the order the reply gives.
         */
        final List<User> users;

        final LastMessage lastMessage;

        final Boolean muted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * id is required alongside __typename. A Conversation with a null id throws here, so any
         * Conversation that exists can always be compared and hashed by its id.
         */
        public Conversation(String __typename, String id, List<User> users,
                            LastMessage lastMessage, Boolean muted) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.users = users;
            this.lastMessage = lastMessage;
            this.muted = muted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    // The ListWriter is called once per element and casts each element to User.
                    // The list therefore must hold only User objects, which Mapper guarantees for
                    // parsed data.
                    writer.writeList($responseFields[2], users, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((User) value).marshaller());
                        }
                    });
                    // A missing lastMessage is written as null instead of a nested object,
                    // matching the nullable flag on entry 3.
                    writer.writeObject($responseFields[3], lastMessage != null ? lastMessage.marshaller() : null);
                    writer.writeBoolean($responseFields[4], muted);
                }
            };
        }

        @Override
        public String toString() {
            // Built once. users appears through List.toString, so each member's cached User text
            // is embedded in brackets.
            if ($toString == null) {
                $toString = "Conversation{"
                        + "__typename=" + __typename + ", "
                        + "id=" + id + ", "
                        + "users=" + users + ", "
                        + "lastMessage=" + lastMessage + ", "
                        + "muted=" + muted
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Conversation) {
                Conversation that = (Conversation) o;
                // users is compared with List.equals, which checks element by element in order.
                // The same members in a different order make two conversations unequal.
                return this.__typename.equals(that.__typename)
                        && this.id.equals(that.id)
                        && ((this.users == null) ? (that.users == null) : this.users.equals(that.users))
                        && ((this.lastMessage == null) ? (that.lastMessage == null) : this.lastMessage.equals(that.lastMessage))
                        && ((this.muted == null) ? (that.muted == null) : this.muted.equals(that.muted));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Computes once. For users, List.hashCode folds the member hashes in order, so it
            // agrees with the order-sensitive equals above. A null list adds 0.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= id.hashCode();
                h *= 1000003;
                h ^= (users == null) ? 0 : users.hashCode();
                h *= 1000003;
                h ^= (lastMessage == null) ? 0 : lastMessage.hashCode();
                h *= 1000003;
                h ^= (muted == null) ? 0 : muted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds one User mapper for the list items and one LastMessage mapper for the nested
         * object. Both are reused across calls.
         */
        public static final class Mapper implements ResponseFieldMapper<Conversation> {
            final User.Mapper userFieldMapper = new User.Mapper();

            final LastMessage.Mapper lastMessageFieldMapper = new LastMessage.Mapper();

            @Override
            public Conversation map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                // readList calls the ListReader once per item. Each item is then read as an object
                // and passed to userFieldMapper, so every element comes from the same User.Mapper.
                final List<User> users = reader.readList($responseFields[2], new ResponseReader.ListReader<User>() {
                    @Override
                    public User read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<User>() {
                            @Override
                            public User read(ResponseReader reader) {
                                return userFieldMapper.map(reader);
                            }
                        });
                    }
                });
                final LastMessage lastMessage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<LastMessage>() {
                    @Override
                    public LastMessage read(ResponseReader reader) {
                        return lastMessageFieldMapper.map(reader);
                    }
                });
                final Boolean muted = reader.readBoolean($responseFields[4]);
                // Throws if __typename or id came back null, because those two are required by the
                // constructor.
                return new Conversation(__typename, id, users, lastMessage, muted);
            }
        }
    }

    /**
     * The message shown as the conversation's latest. __typename, content, conversationId and id
     * are required, and the other thirteen fields are optional.
     */
    public static class LastMessage {
        /**
         * Seventeen entries, indexed 0 to 16 by position in the marshaller and the mapper. Keep
         * their order, the indices used below and the lastMessage selection in queryDocument() in step.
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

        final String __typename;

        /**
         * May be null when the reply carries no sender. Mapper fills it through Sender.Mapper when
         * one is present.
         */
        final Sender sender;

        final String content;

        final String conversationId;

        /**
         * An AWSTIMESTAMP custom scalar held as Long, like hiddenConversationTimestamp. It is null
         * when the reply has no value.
         */
        final Long createdAt;

        final String id;

        final String internalId;

        final String attachmentId;

        /**
         * Held as the MessageType enum, but written and read as its constant name. See the mapper
         * for how an unmatched name is handled.
         */
        final MessageType type;

        final String attachmentTitleAuthorImage;

        final String attachmentTitleAuthorName;

        final String attachmentTitle;

        final String attachmentDescription;

        /**
         * The only floating-point field. It is written with writeDouble and compared with
         * Double.equals, which treats two NaN values as equal.
         */
        final Double attachmentRating;

        final String attachmentImage;

        final String attachmentJson;

        final String mediaURL;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Four arguments are required: __typename, content, conversationId and id, each rejected
         * when null. An empty content string still passes this check.
         */
        public LastMessage(String __typename, Sender sender, String content,
                           String conversationId, Long createdAt, String id,
                           String internalId, String attachmentId, MessageType type,
                           String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
                           String attachmentTitle, String attachmentDescription,
                           Double attachmentRating, String attachmentImage,
                           String attachmentJson, String mediaURL) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
                    // Writes all seventeen fields in array order. The ID and timestamp fields go
                    // through writeCustom, with casts that depend on entries 3, 4 and 5 having
                    // been built with forCustomType.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
                    writer.writeString($responseFields[2], content);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
                    writer.writeString($responseFields[6], internalId);
                    writer.writeString($responseFields[7], attachmentId);
                    // Writes the enum as its constant name, the exact string that
                    // MessageType.valueOf in the Mapper expects. Writing and then reading back
                    // gives the same constant.
                    writer.writeString($responseFields[8], type != null ? type.name() : null);
                    writer.writeString($responseFields[9], attachmentTitleAuthorImage);
                    writer.writeString($responseFields[10], attachmentTitleAuthorName);
                    writer.writeString($responseFields[11], attachmentTitle);
                    writer.writeString($responseFields[12], attachmentDescription);
                    writer.writeDouble($responseFields[13], attachmentRating);
                    writer.writeString($responseFields[14], attachmentImage);
                    writer.writeString($responseFields[15], attachmentJson);
                    writer.writeString($responseFields[16], mediaURL);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                // Built once on the first call. sender appears through its own cached Sender text.
                $toString = "LastMessage{"
                        + "__typename=" + __typename + ", "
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
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof LastMessage) {
                LastMessage that = (LastMessage) o;
                // The four required fields are compared without null checks, and the other
                // thirteen treat two nulls as equal. type is an enum, so equals here means the
                // same constant.
                return this.__typename.equals(that.__typename)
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
            // Folds all seventeen fields in order with the same multiply-then-XOR step, 0 standing
            // for each null. For example, with every optional field null, each of those steps
            // reduces to h * 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= (sender == null) ? 0 : sender.hashCode();
                h *= 1000003;
                h ^= content.hashCode();
                h *= 1000003;
                h ^= conversationId.hashCode();
                h *= 1000003;
                h ^= (createdAt == null) ? 0 : createdAt.hashCode();
                h *= 1000003;
                h ^= id.hashCode();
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
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Keeps one Sender mapper that is reused for the nested sender object on every call.
         */
        public static final class Mapper implements ResponseFieldMapper<LastMessage> {
            final Sender.Mapper senderFieldMapper = new Sender.Mapper();

            /**
             * Reads indices 0 to 16 in the same order the marshaller writes them. Three fields are
             * custom scalars that must be cast, and type is read as a string and then turned into
             * an enum.
             */
            @Override
            public LastMessage map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Sender sender = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Sender>() {
                    @Override
                    public Sender read(ResponseReader reader) {
                        return senderFieldMapper.map(reader);
                    }
                });
                final String content = reader.readString($responseFields[2]);
                // The ID custom type is cast to String. conversationId and id both depend on the
                // ID adapter returning a String.
                final String conversationId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String internalId = reader.readString($responseFields[6]);
                final String attachmentId = reader.readString($responseFields[7]);
                final String typeStr = reader.readString($responseFields[8]);
                // A null string gives a null type. Any other string must exactly match a
                // MessageType constant name, case included, or valueOf throws
                // IllegalArgumentException and the whole parse of this reply fails.
                final MessageType type = typeStr != null ? MessageType.valueOf(typeStr) : null;
                final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
                final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
                final String attachmentTitle = reader.readString($responseFields[11]);
                final String attachmentDescription = reader.readString($responseFields[12]);
                // Kept as Double, so a missing rating stays null instead of becoming 0.0.
                final Double attachmentRating = reader.readDouble($responseFields[13]);
                final String attachmentImage = reader.readString($responseFields[14]);
                final String attachmentJson = reader.readString($responseFields[15]);
                final String mediaURL = reader.readString($responseFields[16]);
                // Arguments are passed in constructor order, which differs from nothing else here
                // only because the array, the mapper and the constructor all list the fields the
                // same way.
                return new LastMessage(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
            }
        }
    }

    /**
     * Sender of the last message in a conversation.
     */
    public static class Sender {
        /**
         * Nine entries, indices 0 to 8. Six of them are required strings or IDs, preference is an
         * optional string turned into an enum, and block is marked non-nullable. User and User1
         * declare the same nine entries in the same order.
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

        final String __typename;

        final String username;

        final String shortname;

        final String imageurl;

        final String ixlazaId;

        final String cognitoId;

        final Preference preference;

        /**
         * A primitive, so it has no null state. equals compares it with ==, and hashCode boxes it
         * through Boolean.valueOf.
         */
        final boolean block;

        final Boolean gdprDeleted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Six arguments are rejected when null: __typename, username, shortname, imageurl,
         * ixlazaId and cognitoId. preference and gdprDeleted may be null.
         */
        public Sender(String __typename, String username, String shortname,
                      String imageurl, String ixlazaId, String cognitoId,
                      Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.ixlazaId = Utils.checkNotNull(ixlazaId, "ixlazaId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], username);
                    writer.writeString($responseFields[2], shortname);
                    writer.writeString($responseFields[3], imageurl);
                    writer.writeString($responseFields[4], ixlazaId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    // Writes the enum by constant name, or null, matching the Preference.valueOf
                    // call in the Mapper.
                    writer.writeString($responseFields[6], preference != null ? preference.name() : null);
                    writer.writeBoolean($responseFields[7], block);
                    writer.writeBoolean($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Sender{"
                        + "__typename=" + __typename + ", "
                        + "username=" + username + ", "
                        + "shortname=" + shortname + ", "
                        + "imageurl=" + imageurl + ", "
                        + "ixlazaId=" + ixlazaId + ", "
                        + "cognitoId=" + cognitoId + ", "
                        + "preference=" + preference + ", "
                        + "block=" + block + ", "
                        + "gdprDeleted=" + gdprDeleted
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Checks instanceof Sender, so a Sender never equals a User or User1 even when all
            // nine values match.
            if (o instanceof Sender) {
                Sender that = (Sender) o;
                return this.__typename.equals(that.__typename)
                        && this.username.equals(that.username)
                        && this.shortname.equals(that.shortname)
                        && this.imageurl.equals(that.imageurl)
                        && this.ixlazaId.equals(that.ixlazaId)
                        && this.cognitoId.equals(that.cognitoId)
                        && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
                        && this.block == that.block
                        && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Computes once. The block step adds Boolean's hash, which is 1231 for true and 1237
            // for false, so block always changes the result, unlike a null field that adds 0.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= username.hashCode();
                h *= 1000003;
                h ^= shortname.hashCode();
                h *= 1000003;
                h ^= imageurl.hashCode();
                h *= 1000003;
                h ^= ixlazaId.hashCode();
                h *= 1000003;
                h ^= cognitoId.hashCode();
                h *= 1000003;
                h ^= (preference == null) ? 0 : preference.hashCode();
                h *= 1000003;
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Has no nested objects, so it holds no field mappers and keeps no state between calls.
         */
        public static final class Mapper implements ResponseFieldMapper<Sender> {
            @Override
            public Sender map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String username = reader.readString($responseFields[1]);
                final String shortname = reader.readString($responseFields[2]);
                final String imageurl = reader.readString($responseFields[3]);
                final String ixlazaId = reader.readString($responseFields[4]);
                final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String preferenceStr = reader.readString($responseFields[6]);
                // A null string gives a null preference. Any other value must exactly match a
                // Preference constant name, or valueOf throws IllegalArgumentException.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                // Assigns the reader's Boolean result to a primitive, relying on the block field
                // being marked non-nullable in $responseFields[7].
                final boolean block = reader.readBoolean($responseFields[7]);
                final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
                return new Sender(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }

    /**
     * A user listed among a conversation's users.
     */
    public static class User {
        /**
         * The same nine entries in the same order as Sender and User1. Changing the users
         * selection in queryDocument() means editing this array, the marshaller and the Mapper
         * together.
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

        final String __typename;

        final String username;

        final String shortname;

        final String imageurl;

        final String ixlazaId;

        final String cognitoId;

        final Preference preference;

        final boolean block;

        final Boolean gdprDeleted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Has the same null rules as Sender: six required values, with preference and gdprDeleted
         * optional.
         */
        public User(String __typename, String username, String shortname,
                    String imageurl, String ixlazaId, String cognitoId,
                    Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.ixlazaId = Utils.checkNotNull(ixlazaId, "ixlazaId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        /**
         * Each element of Conversation.users is written through this marshaller, called by the
         * ListWriter there.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], username);
                    writer.writeString($responseFields[2], shortname);
                    writer.writeString($responseFields[3], imageurl);
                    writer.writeString($responseFields[4], ixlazaId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    writer.writeString($responseFields[6], preference != null ? preference.name() : null);
                    writer.writeBoolean($responseFields[7], block);
                    writer.writeBoolean($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                // The result starts with "User{", which tells it apart from Sender and User1 text
                // that holds the same values.
                $toString = "User{"
                        + "__typename=" + __typename + ", "
                        + "username=" + username + ", "
                        + "shortname=" + shortname + ", "
                        + "imageurl=" + imageurl + ", "
                        + "ixlazaId=" + ixlazaId + ", "
                        + "cognitoId=" + cognitoId + ", "
                        + "preference=" + preference + ", "
                        + "block=" + block + ", "
                        + "gdprDeleted=" + gdprDeleted
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Only another User can be equal. Conversation.users relies on this equals for its
            // List.equals comparison.
            if (o instanceof User) {
                User that = (User) o;
                return this.__typename.equals(that.__typename)
                        && this.username.equals(that.username)
                        && this.shortname.equals(that.shortname)
                        && this.imageurl.equals(that.imageurl)
                        && this.ixlazaId.equals(that.ixlazaId)
                        && this.cognitoId.equals(that.cognitoId)
                        && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
                        && this.block == that.block
                        && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same fold as Sender. For example, one User with block true and another with
            // block false, all else equal, differ by the XOR of 1231 and 1237 before the final
            // gdprDeleted step.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= username.hashCode();
                h *= 1000003;
                h ^= shortname.hashCode();
                h *= 1000003;
                h ^= imageurl.hashCode();
                h *= 1000003;
                h ^= ixlazaId.hashCode();
                h *= 1000003;
                h ^= cognitoId.hashCode();
                h *= 1000003;
                h ^= (preference == null) ? 0 : preference.hashCode();
                h *= 1000003;
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless. Conversation.Mapper calls it once for each element of the users list.
         */
        public static final class Mapper implements ResponseFieldMapper<User> {
            @Override
            public User map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String username = reader.readString($responseFields[1]);
                final String shortname = reader.readString($responseFields[2]);
                final String imageurl = reader.readString($responseFields[3]);
                final String ixlazaId = reader.readString($responseFields[4]);
                final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String preferenceStr = reader.readString($responseFields[6]);
                // Handled the same way as in Sender.Mapper: null gives null, and a name that
                // matches no constant throws IllegalArgumentException.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                final boolean block = reader.readBoolean($responseFields[7]);
                final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
                return new User(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }

    /**
     * The user field of the mutation result.
     */
    public static class User1 {
        /**
         * The same nine entries as Sender and User, read for the mutation result's top-level user
         * field.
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

        final String __typename;

        final String username;

        final String shortname;

        final String imageurl;

        final String ixlazaId;

        final String cognitoId;

        final Preference preference;

        final boolean block;

        final Boolean gdprDeleted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * The six identity values are required here as well, so a reply whose user lacks, for
         * example, a cognitoId fails in this constructor.
         */
        public User1(String __typename, String username, String shortname,
                     String imageurl, String ixlazaId, String cognitoId,
                     Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.username = Utils.checkNotNull(username, "username == null");
            this.shortname = Utils.checkNotNull(shortname, "shortname == null");
            this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
            this.ixlazaId = Utils.checkNotNull(ixlazaId, "ixlazaId == null");
            this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        /**
         * Called from MarkConversationAsRead's marshaller for the top-level user field, and only
         * when that user is not null.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], username);
                    writer.writeString($responseFields[2], shortname);
                    writer.writeString($responseFields[3], imageurl);
                    writer.writeString($responseFields[4], ixlazaId);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
                    writer.writeString($responseFields[6], preference != null ? preference.name() : null);
                    writer.writeBoolean($responseFields[7], block);
                    writer.writeBoolean($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "User1{"
                        + "__typename=" + __typename + ", "
                        + "username=" + username + ", "
                        + "shortname=" + shortname + ", "
                        + "imageurl=" + imageurl + ", "
                        + "ixlazaId=" + ixlazaId + ", "
                        + "cognitoId=" + cognitoId + ", "
                        + "preference=" + preference + ", "
                        + "block=" + block + ", "
                        + "gdprDeleted=" + gdprDeleted
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Only another User1 can be equal. A User with the same values is a different type and
            // gives false.
            if (o instanceof User1) {
                User1 that = (User1) o;
                return this.__typename.equals(that.__typename)
                        && this.username.equals(that.username)
                        && this.shortname.equals(that.shortname)
                        && this.imageurl.equals(that.imageurl)
                        && this.ixlazaId.equals(that.ixlazaId)
                        && this.cognitoId.equals(that.cognitoId)
                        && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
                        && this.block == that.block
                        && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Computed once, following the same multiply-then-XOR order as User and Sender. Equal
            // values therefore give the same number across the three classes, even though equals
            // keeps them apart.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= username.hashCode();
                h *= 1000003;
                h ^= shortname.hashCode();
                h *= 1000003;
                h ^= imageurl.hashCode();
                h *= 1000003;
                h ^= ixlazaId.hashCode();
                h *= 1000003;
                h ^= cognitoId.hashCode();
                h *= 1000003;
                h ^= (preference == null) ? 0 : preference.hashCode();
                h *= 1000003;
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Stateless and reused by MarkConversationAsRead.Mapper through its userFieldMapper field
         * for each result it parses.
         */
        public static final class Mapper implements ResponseFieldMapper<User1> {
            @Override
            public User1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String username = reader.readString($responseFields[1]);
                final String shortname = reader.readString($responseFields[2]);
                final String imageurl = reader.readString($responseFields[3]);
                final String ixlazaId = reader.readString($responseFields[4]);
                final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final String preferenceStr = reader.readString($responseFields[6]);
                // A null preference string stays null, and any other string must name a Preference
                // constant exactly, or valueOf throws.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                final boolean block = reader.readBoolean($responseFields[7]);
                final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
                return new User1(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }
}
