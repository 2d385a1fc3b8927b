package com.amazonaws.amplify.generated.graphql;

import d.c.a.f.e_2;
import d.c.a.f.f_2;
import d.c.a.f.g_2;
import d.c.a.f.k_2;
import d.c.a.f.l_2;
import d.c.a.f.m_2;
import d.c.a.f.n_2;
import d.c.a.f.o_2;

import type.CustomType;
import type.MessageType;
import type.Preference;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A GraphQL mutation that marks one conversation as read. It carries the document text, the
 * conversationId variable and the mappers that turn the response into Data.
 */
public final class MarkConversationAsReadMutation implements e_2<MarkConversationAsReadMutation.Data, MarkConversationAsReadMutation.Data, MarkConversationAsReadMutation.Variables> {
    /**
     * One shared instance. The name it returns matches the operation name declared in the document
     * from c().
     */
    private static final g_2 OPERATION_NAME = new g_2() {
        @Override
        public String name() {
            return "MarkConversationAsRead";
        }
    };

    private final MarkConversationAsReadMutation.Variables variables;

    public MarkConversationAsReadMutation(String conversationId) {
        d.c.a.f.v.g_2.b(conversationId, "conversationId == null");
        variables = new MarkConversationAsReadMutation.Variables(conversationId);
    }

    @Override
    public String c() {
        // GraphQL document for this mutation. Its selection set must stay in step with the
        // $responseFields arrays below. The mappers read only the fields listed there, so a field
        // selected here but not listed is ignored. A field listed there but not selected is looked
        // for in a response that lacks it.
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
     * The operation's data type and its wrapped type are both Data, so the value passes through
     * unchanged.
     */
    @Override
    public MarkConversationAsReadMutation.Data d(MarkConversationAsReadMutation.Data data) {
        return data;
    }

    @Override
    public MarkConversationAsReadMutation.Variables e() {
        return variables;
    }

    /**
     * Each call returns a new Data.Mapper, which builds its own nested mappers.
     */
    @Override
    public l_2<Data> b() {
        return new Data.Mapper();
    }

    @Override
    public g_2 name() {
        return OPERATION_NAME;
    }

    @Override
    public String a() {
        return "6ca73dac0b22d52b0242aa3dac0705d32e7bd4c101a0b3bb14063f46ba99b0cf";
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds conversationId until build(). The setter can be called more than once and the last
     * value wins. build() hands the value to the same constructor as direct construction.
     */
    public static final class Builder {
        private String conversationId;

        Builder() {
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public MarkConversationAsReadMutation build() {
            d.c.a.f.v.g_2.b(conversationId, "conversationId == null");
            return new MarkConversationAsReadMutation(conversationId);
        }
    }

    /**
     * The single variable of this mutation, exposed both as a map and through a writer. Both forms
     * carry the same conversationId.
     */
    public static final class Variables extends f_2.b_2 {
        private final String conversationId;

        /**
         * LinkedHashMap keeps insertion order, so the variables come out in the order they were
         * put. transient leaves the map out of default Java serialization, while the
         * conversationId field is still included.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String conversationId) {
            this.conversationId = conversationId;
            this.valueMap.put("conversationId", conversationId);
        }

        @Override
        public Map<String, Object> b() {
            // A read-only view of the map. Callers cannot add or replace variables. The map is
            // filled only in the constructor, so its content is fixed once built.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public d.c.a.f.b_2 a() {
            return new d.c.a.f.b_2() {
                @Override
                public void a(d.c.a.f.c_2 writer) throws IOException {
                    // The name written here must equal the $conversationId variable in the
                    // document and the key stored in valueMap.
                    writer.writeString("conversationId", conversationId);
                }
            };
        }
    }

    /**
     * Root of the response. It holds the markConversationAsRead result, which may be null.
     */
    public static class Data implements f_2.a {
        /**
         * The argument map binds the field's conversationId argument to the variable named
         * conversationId. That is the $conversationId declared in c() and the key Variables puts
         * in its map. Renaming any of the three without the others breaks the binding.
         */
        static final k_2[] $responseFields = {
                k_2.i("markConversationAsRead", "markConversationAsRead", new d.c.a.f.v.f_2<String, Object>(1)
                        .b("conversationId", new d.c.a.f.v.f_2<String, Object>(2)
                                .b("kind", "Variable")
                                .b("variableName", "conversationId")
                                .a())
                        .a(), true, Collections.emptyList())
        };

        final MarkConversationAsRead markConversationAsRead;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Data(MarkConversationAsRead markConversationAsRead) {
            this.markConversationAsRead = markConversationAsRead;
        }

        @Override
        public m_2 a() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    // A null result is written as null rather than calling marshaller() on it.
                    writer.g($responseFields[0], markConversationAsRead != null ? markConversationAsRead.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // The string is built once and cached. A race between threads can build it twice,
            // which is harmless because the fields it reads never change.
            if ($toString == null) {
                $toString = "Data{"
                        + "markConversationAsRead=" + markConversationAsRead
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false.
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.markConversationAsRead == null) ? (that.markConversationAsRead == null) : this.markConversationAsRead.equals(that.markConversationAsRead));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The hash is memoized because every field is final. Two threads may both find the
            // flag unset and compute it. They get the same value, so the race only costs repeated
            // work.
            if (!$hashCodeMemoized) {
                int h = 1;
                // Worked example: with markConversationAsRead null, h = 1 * 1000003 = 1000003,
                // then XOR 0 leaves 1000003. Otherwise the nested hash is XORed into 1000003.
                h *= 1000003;
                h ^= (markConversationAsRead == null) ? 0 : markConversationAsRead.hashCode();
                // $hashCode is written before $hashCodeMemoized on purpose. Both are volatile, so
                // a thread that sees the flag set also sees the finished hash. With the writes
                // swapped, another thread could see the flag true and return the default 0 before
                // the hash is stored.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements l_2<Data> {
            /**
             * One nested mapper per Data.Mapper, reused for every response it reads.
             */
            final MarkConversationAsRead.Mapper markConversationAsReadFieldMapper = new MarkConversationAsRead.Mapper();

            @Override
            public Data a(n_2 reader) {
                final MarkConversationAsRead markConversationAsRead = reader.b($responseFields[0], new n_2.c_2<MarkConversationAsRead>() {
                    @Override
                    public MarkConversationAsRead a(n_2 reader) {
                        return markConversationAsReadFieldMapper.a(reader);
                    }
                });
                return new Data(markConversationAsRead);
            }
        }
    }

    /**
     * Result of the mutation: the conversation, the user and the unread, muted and hidden flags.
     * Only __typename is required; every other field may be null.
     */
    public static class MarkConversationAsRead {
        /**
         * The marshaller and the mapper index this array by position, $responseFields[0] to [6].
         * Inserting or removing an entry shifts every later index, so both must change together
         * with this array and with the selection in c().
         */
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.i("conversation", "conversation", null, true, Collections.emptyList()),
                k_2.i("user", "user", null, true, Collections.emptyList()),
                k_2.d("unread", "unread", null, true, Collections.emptyList()),
                k_2.d("muted", "muted", null, true, Collections.emptyList()),
                k_2.d("hiddenConversation", "hiddenConversation", null, true, Collections.emptyList()),
                k_2.e("hiddenConversationTimestamp", "hiddenConversationTimestamp", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList())
        };

        final String __typename;

        final Conversation conversation;

        final User1 user;

        final Boolean unread;

        final Boolean muted;

        final Boolean hiddenConversation;

        final Long hiddenConversationTimestamp;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public MarkConversationAsRead(String __typename, Conversation conversation,
                                      User1 user, Boolean unread, Boolean muted,
                                      Boolean hiddenConversation, Long hiddenConversationTimestamp) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.conversation = conversation;
            this.user = user;
            this.unread = unread;
            this.muted = muted;
            this.hiddenConversation = hiddenConversation;
            this.hiddenConversationTimestamp = hiddenConversationTimestamp;
        }

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    // Nested objects write through their own marshallers. A null object is written
                    // as null instead of being dereferenced.
                    writer.g($responseFields[1], conversation != null ? conversation.marshaller() : null);
                    writer.g($responseFields[2], user != null ? user.marshaller() : null);
                    writer.d($responseFields[3], unread);
                    writer.d($responseFields[4], muted);
                    writer.d($responseFields[5], hiddenConversation);
                    writer.b((k_2.c_2) $responseFields[6], hiddenConversationTimestamp);
                }
            };
        }

        @Override
        public String toString() {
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof MarkConversationAsRead) {
                MarkConversationAsRead that = (MarkConversationAsRead) o;
                // __typename is dereferenced directly, here and in hashCode, so it must be
                // non-null. Every other field treats null as equal only to null.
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

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Each step multiplies by 1000003 and XORs in the next field's hash, with int
                // overflow wrapping silently. Field order matters: swapping two fields changes the
                // result, and a null field contributes 0.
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

        public static final class Mapper implements l_2<MarkConversationAsRead> {
            /**
             * Nested mappers are created once per Mapper and reused for every read.
             */
            final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

            final User1.Mapper userFieldMapper = new User1.Mapper();

            @Override
            public MarkConversationAsRead a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                final Conversation conversation = reader.b($responseFields[1], new n_2.c_2<Conversation>() {
                    @Override
                    public Conversation a(n_2 reader) {
                        return conversationFieldMapper.a(reader);
                    }
                });
                final User1 user = reader.b($responseFields[2], new n_2.c_2<User1>() {
                    @Override
                    public User1 a(n_2 reader) {
                        return userFieldMapper.a(reader);
                    }
                });
                final Boolean unread = reader.e($responseFields[3]);
                final Boolean muted = reader.e($responseFields[4]);
                final Boolean hiddenConversation = reader.e($responseFields[5]);
                // Same cast rule as createdAt: the AWSTIMESTAMP value must arrive as a Long or the
                // cast throws.
                final Long hiddenConversationTimestamp = (Long) reader.a((k_2.c_2) $responseFields[6]);
                return new MarkConversationAsRead(__typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
            }
        }
    }

    /**
     * __typename and id are required. users, lastMessage and muted may be null.
     */
    public static class Conversation {
        /**
         * Indexed 0 to 4 by position in the marshaller and the mapper. The users entry is the only
         * list among them.
         */
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.e("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                k_2.h("users", "users", null, true, Collections.emptyList()),
                k_2.i("lastMessage", "lastMessage", null, true, Collections.emptyList()),
                k_2.d("muted", "muted", null, true, Collections.emptyList())
        };

        final String __typename;

        final String id;

        final List<User> users;

        final LastMessage lastMessage;

        final Boolean muted;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Conversation(String __typename, String id, List<User> users,
                            LastMessage lastMessage, Boolean muted) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.id = d.c.a.f.v.g_2.b(id, "id == null");
            // The list is stored as given, not copied. toString and hashCode are cached, so
            // changing the list after construction leaves the cached values out of step with
            // equals.
            this.users = users;
            this.lastMessage = lastMessage;
            this.muted = muted;
        }

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    writer.b((k_2.c_2) $responseFields[1], id);
                    // Each list item is cast to User, so users must hold only User instances.
                    // Anything else fails with ClassCastException while writing.
                    writer.c($responseFields[2], users, new o_2.b_2() {
                        @Override
                        public void a(Object value, o_2.a listItemWriter) {
                            listItemWriter.a(((User) value).marshaller());
                        }
                    });
                    writer.g($responseFields[3], lastMessage != null ? lastMessage.marshaller() : null);
                    writer.d($responseFields[4], muted);
                }
            };
        }

        @Override
        public String toString() {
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
                // __typename and id are dereferenced without a null test, so they must be
                // non-null. The optional fields compare null as equal only to null.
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

        public static final class Mapper implements l_2<Conversation> {
            final User.Mapper userFieldMapper = new User.Mapper();

            final LastMessage.Mapper lastMessageFieldMapper = new LastMessage.Mapper();

            @Override
            public Conversation a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                // ID values are cast to String, so the value read for this custom type must be a
                // String.
                final String id = (String) reader.a((k_2.c_2) $responseFields[1]);
                // Each element of the users list goes through the same userFieldMapper, one call
                // per item.
                final List<User> users = reader.d($responseFields[2], new n_2.b_2<User>() {
                    @Override
                    public User a(n_2.a listItemReader) {
                        return listItemReader.a(new n_2.c_2<User>() {
                            @Override
                            public User a(n_2 reader) {
                                return userFieldMapper.a(reader);
                            }
                        });
                    }
                });
                final LastMessage lastMessage = reader.b($responseFields[3], new n_2.c_2<LastMessage>() {
                    @Override
                    public LastMessage a(n_2 reader) {
                        return lastMessageFieldMapper.a(reader);
                    }
                });
                final Boolean muted = reader.e($responseFields[4]);
                return new Conversation(__typename, id, users, lastMessage, muted);
            }
        }
    }

    /**
     * __typename, content, conversationId and id are required, and the rest may be null. This
     * conversationId is read from the response and is a separate value from the mutation variable;
     * nothing here compares the two.
     */
    public static class LastMessage {
        /**
         * Seventeen entries, indexed 0 to 16 by position in the marshaller and the mapper. Keep
         * their order, the indices used below and the lastMessage selection in c() in step.
         */
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.i("sender", "sender", null, true, Collections.emptyList()),
                k_2.j("content", "content", null, false, Collections.emptyList()),
                k_2.e("conversationId", "conversationId", null, false, CustomType.ID, Collections.emptyList()),
                k_2.e("createdAt", "createdAt", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList()),
                k_2.e("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                k_2.j("internalId", "internalId", null, true, Collections.emptyList()),
                k_2.j("attachmentId", "attachmentId", null, true, Collections.emptyList()),
                k_2.j("type", "type", null, true, Collections.emptyList()),
                k_2.j("attachmentTitleAuthorImage", "attachmentTitleAuthorImage", null, true, Collections.emptyList()),
                k_2.j("attachmentTitleAuthorName", "attachmentTitleAuthorName", null, true, Collections.emptyList()),
                k_2.j("attachmentTitle", "attachmentTitle", null, true, Collections.emptyList()),
                k_2.j("attachmentDescription", "attachmentDescription", null, true, Collections.emptyList()),
                k_2.f("attachmentRating", "attachmentRating", null, true, Collections.emptyList()),
                k_2.j("attachmentImage", "attachmentImage", null, true, Collections.emptyList()),
                k_2.j("attachmentJson", "attachmentJson", null, true, Collections.emptyList()),
                k_2.j("mediaURL", "mediaURL", null, true, Collections.emptyList())
        };

        final String __typename;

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

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public LastMessage(String __typename, Sender sender, String content,
                           String conversationId, Long createdAt, String id,
                           String internalId, String attachmentId, MessageType type,
                           String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
                           String attachmentTitle, String attachmentDescription,
                           Double attachmentRating, String attachmentImage,
                           String attachmentJson, String mediaURL) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.sender = sender;
            this.content = d.c.a.f.v.g_2.b(content, "content == null");
            this.conversationId = d.c.a.f.v.g_2.b(conversationId, "conversationId == null");
            this.createdAt = createdAt;
            this.id = d.c.a.f.v.g_2.b(id, "id == null");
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

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    // A null sender is written as null; otherwise the Sender marshaller writes its
                    // nine fields.
                    writer.g($responseFields[1], sender != null ? sender.marshaller() : null);
                    writer.e($responseFields[2], content);
                    writer.b((k_2.c_2) $responseFields[3], conversationId);
                    writer.b((k_2.c_2) $responseFields[4], createdAt);
                    writer.b((k_2.c_2) $responseFields[5], id);
                    writer.e($responseFields[6], internalId);
                    writer.e($responseFields[7], attachmentId);
                    // Writes the constant's name(), the exact string MessageType.valueOf expects
                    // in the mapper, so writing and reading round-trip.
                    writer.e($responseFields[8], type != null ? type.name() : null);
                    writer.e($responseFields[9], attachmentTitleAuthorImage);
                    writer.e($responseFields[10], attachmentTitleAuthorName);
                    writer.e($responseFields[11], attachmentTitle);
                    writer.e($responseFields[12], attachmentDescription);
                    // attachmentRating is the only Double here, so it goes through the
                    // floating-point write that matches reader.f in the mapper.
                    writer.f($responseFields[13], attachmentRating);
                    writer.e($responseFields[14], attachmentImage);
                    writer.e($responseFields[15], attachmentJson);
                    writer.e($responseFields[16], mediaURL);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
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
                // __typename, content, conversationId and id are dereferenced directly, so they
                // must be non-null. The remaining fields treat null as equal only to null.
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

        public static final class Mapper implements l_2<LastMessage> {
            final Sender.Mapper senderFieldMapper = new Sender.Mapper();

            @Override
            public LastMessage a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                final Sender sender = reader.b($responseFields[1], new n_2.c_2<Sender>() {
                    @Override
                    public Sender a(n_2 reader) {
                        return senderFieldMapper.a(reader);
                    }
                });
                final String content = reader.g($responseFields[2]);
                final String conversationId = (String) reader.a((k_2.c_2) $responseFields[3]);
                // The cast requires the value read for this AWSTIMESTAMP field to be a Long.
                // Anything else fails here with ClassCastException.
                final Long createdAt = (Long) reader.a((k_2.c_2) $responseFields[4]);
                final String id = (String) reader.a((k_2.c_2) $responseFields[5]);
                final String internalId = reader.g($responseFields[6]);
                final String attachmentId = reader.g($responseFields[7]);
                // The enum arrives as a plain string and is converted after reading. A null string
                // stays null.
                final String typeStr = reader.g($responseFields[8]);
                // Enum.valueOf throws IllegalArgumentException when the string names no
                // MessageType constant. Such a type string fails the mapping of the whole response
                // instead of yielding null. Only a null string gives a null type.
                final MessageType type = typeStr != null ? MessageType.valueOf(typeStr) : null;
                final String attachmentTitleAuthorImage = reader.g($responseFields[9]);
                final String attachmentTitleAuthorName = reader.g($responseFields[10]);
                final String attachmentTitle = reader.g($responseFields[11]);
                final String attachmentDescription = reader.g($responseFields[12]);
                final Double attachmentRating = reader.f($responseFields[13]);
                final String attachmentImage = reader.g($responseFields[14]);
                final String attachmentJson = reader.g($responseFields[15]);
                final String mediaURL = reader.g($responseFields[16]);
                return new LastMessage(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
            }
        }
    }

    /**
     * Sender of the last message in a conversation.
     */
    public static class Sender {
        /**
         * Nine entries, indexed 0 to 8 by position. Sender, User and User1 use the same layout,
         * but each array is separate and must be edited on its own.
         */
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.j("username", "username", null, false, Collections.emptyList()),
                k_2.j("shortname", "shortname", null, false, Collections.emptyList()),
                k_2.j("imageurl", "imageurl", null, false, Collections.emptyList()),
                k_2.j("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
                k_2.e("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
                k_2.j("preference", "preference", null, true, Collections.emptyList()),
                k_2.d("block", "block", null, false, Collections.emptyList()),
                k_2.d("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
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

        public Sender(String __typename, String username, String shortname,
                      String imageurl, String ixlazaId, String cognitoId,
                      Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.username = d.c.a.f.v.g_2.b(username, "username == null");
            this.shortname = d.c.a.f.v.g_2.b(shortname, "shortname == null");
            this.imageurl = d.c.a.f.v.g_2.b(imageurl, "imageurl == null");
            this.ixlazaId = d.c.a.f.v.g_2.b(ixlazaId, "ixlazaId == null");
            this.cognitoId = d.c.a.f.v.g_2.b(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    writer.e($responseFields[1], username);
                    writer.e($responseFields[2], shortname);
                    writer.e($responseFields[3], imageurl);
                    writer.e($responseFields[4], ixlazaId);
                    writer.b((k_2.c_2) $responseFields[5], cognitoId);
                    // name() is the form Preference.valueOf reads back in the mapper, so the value
                    // round-trips.
                    writer.e($responseFields[6], preference != null ? preference.name() : null);
                    writer.d($responseFields[7], block);
                    writer.d($responseFields[8], gdprDeleted);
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
            if (o instanceof Sender) {
                Sender that = (Sender) o;
                // The six String fields are dereferenced directly and must be non-null. preference
                // and gdprDeleted may be null, and block compares as a primitive.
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
                // Boolean.hashCode gives 1231 for true and 1237 for false, so block always mixes
                // in a non-zero term, unlike a null Boolean, which adds 0.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements l_2<Sender> {
            @Override
            public Sender a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                final String username = reader.g($responseFields[1]);
                final String shortname = reader.g($responseFields[2]);
                final String imageurl = reader.g($responseFields[3]);
                final String ixlazaId = reader.g($responseFields[4]);
                final String cognitoId = (String) reader.a((k_2.c_2) $responseFields[5]);
                final String preferenceStr = reader.g($responseFields[6]);
                // Preference.valueOf throws IllegalArgumentException for a string with no matching
                // constant, which fails the whole mapping. Only a null string maps to null.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                // block is a primitive boolean, so the value read here must not be null. A null
                // would throw NullPointerException on unboxing, unlike gdprDeleted, which stays a
                // nullable Boolean.
                final boolean block = reader.e($responseFields[7]);
                final Boolean gdprDeleted = reader.e($responseFields[8]);
                return new Sender(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }

    /**
     * A user listed among a conversation's users.
     */
    public static class User {
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.j("username", "username", null, false, Collections.emptyList()),
                k_2.j("shortname", "shortname", null, false, Collections.emptyList()),
                k_2.j("imageurl", "imageurl", null, false, Collections.emptyList()),
                k_2.j("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
                k_2.e("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
                k_2.j("preference", "preference", null, true, Collections.emptyList()),
                k_2.d("block", "block", null, false, Collections.emptyList()),
                k_2.d("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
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

        public User(String __typename, String username, String shortname,
                    String imageurl, String ixlazaId, String cognitoId,
                    Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.username = d.c.a.f.v.g_2.b(username, "username == null");
            this.shortname = d.c.a.f.v.g_2.b(shortname, "shortname == null");
            this.imageurl = d.c.a.f.v.g_2.b(imageurl, "imageurl == null");
            this.ixlazaId = d.c.a.f.v.g_2.b(ixlazaId, "ixlazaId == null");
            this.cognitoId = d.c.a.f.v.g_2.b(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    writer.e($responseFields[1], username);
                    writer.e($responseFields[2], shortname);
                    writer.e($responseFields[3], imageurl);
                    writer.e($responseFields[4], ixlazaId);
                    writer.b((k_2.c_2) $responseFields[5], cognitoId);
                    // The name() written here is the string Preference.valueOf reads back.
                    writer.e($responseFields[6], preference != null ? preference.name() : null);
                    writer.d($responseFields[7], block);
                    writer.d($responseFields[8], gdprDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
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
            // Equality is per class: a User never equals a Sender or User1 with the same values.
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
                // Boolean.valueOf(block).hashCode() is 1231 for true and 1237 for false.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements l_2<User> {
            @Override
            public User a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                final String username = reader.g($responseFields[1]);
                final String shortname = reader.g($responseFields[2]);
                final String imageurl = reader.g($responseFields[3]);
                final String ixlazaId = reader.g($responseFields[4]);
                final String cognitoId = (String) reader.a((k_2.c_2) $responseFields[5]);
                final String preferenceStr = reader.g($responseFields[6]);
                // Same rule as in Sender: an unknown preference string throws instead of becoming
                // null.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                // As in Sender, block is primitive and cannot hold a null read from the response.
                final boolean block = reader.e($responseFields[7]);
                final Boolean gdprDeleted = reader.e($responseFields[8]);
                return new User(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }

    /**
     * The user field of the mutation result.
     */
    public static class User1 {
        static final k_2[] $responseFields = {
                k_2.j("__typename", "__typename", null, false, Collections.emptyList()),
                k_2.j("username", "username", null, false, Collections.emptyList()),
                k_2.j("shortname", "shortname", null, false, Collections.emptyList()),
                k_2.j("imageurl", "imageurl", null, false, Collections.emptyList()),
                k_2.j("ixlazaId", "ixlazaId", null, false, Collections.emptyList()),
                k_2.e("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.emptyList()),
                k_2.j("preference", "preference", null, true, Collections.emptyList()),
                k_2.d("block", "block", null, false, Collections.emptyList()),
                k_2.d("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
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

        public User1(String __typename, String username, String shortname,
                     String imageurl, String ixlazaId, String cognitoId,
                     Preference preference, boolean block, Boolean gdprDeleted) {
            this.__typename = d.c.a.f.v.g_2.b(__typename, "__typename == null");
            this.username = d.c.a.f.v.g_2.b(username, "username == null");
            this.shortname = d.c.a.f.v.g_2.b(shortname, "shortname == null");
            this.imageurl = d.c.a.f.v.g_2.b(imageurl, "imageurl == null");
            this.ixlazaId = d.c.a.f.v.g_2.b(ixlazaId, "ixlazaId == null");
            this.cognitoId = d.c.a.f.v.g_2.b(cognitoId, "cognitoId == null");
            this.preference = preference;
            this.block = block;
            this.gdprDeleted = gdprDeleted;
        }

        public m_2 marshaller() {
            return new m_2() {
                @Override
                public void a(o_2 writer) {
                    writer.e($responseFields[0], __typename);
                    writer.e($responseFields[1], username);
                    writer.e($responseFields[2], shortname);
                    writer.e($responseFields[3], imageurl);
                    writer.e($responseFields[4], ixlazaId);
                    writer.b((k_2.c_2) $responseFields[5], cognitoId);
                    // Written by name() so the mapper's Preference.valueOf reads it back
                    // unchanged.
                    writer.e($responseFields[6], preference != null ? preference.name() : null);
                    writer.d($responseFields[7], block);
                    writer.d($responseFields[8], gdprDeleted);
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
            // User1 has the same fields as User and Sender, but the instanceof test is against the
            // exact class. A User1 never equals a User or Sender holding identical values.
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
                // As in User, block adds 1231 or 1237, never 0.
                h ^= Boolean.valueOf(block).hashCode();
                h *= 1000003;
                h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements l_2<User1> {
            @Override
            public User1 a(n_2 reader) {
                final String __typename = reader.g($responseFields[0]);
                final String username = reader.g($responseFields[1]);
                final String shortname = reader.g($responseFields[2]);
                final String imageurl = reader.g($responseFields[3]);
                final String ixlazaId = reader.g($responseFields[4]);
                final String cognitoId = (String) reader.a((k_2.c_2) $responseFields[5]);
                final String preferenceStr = reader.g($responseFields[6]);
                // Same rule as in Sender: an unknown preference string throws instead of becoming
                // null.
                final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
                // As in Sender and User, block is primitive and a null read here fails on
                // unboxing.
                final boolean block = reader.e($responseFields[7]);
                final Boolean gdprDeleted = reader.e($responseFields[8]);
                return new User1(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
            }
        }
    }
}
