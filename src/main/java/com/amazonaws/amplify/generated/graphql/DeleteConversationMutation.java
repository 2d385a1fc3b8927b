/*
 * Builds a GraphQL mutation that deletes one conversation by its id, and turns the server's reply
 * back into immutable Java objects for the Apollo client. The outer class holds the single
 * required variable, the query text and the operation name. The client sends the text with the
 * marshalled Variables, then hands the reply to the Mapper returned by responseFieldMapper().
 * Data.Mapper reads the top-level field and delegates level by level to each nested class's
 * Mapper: DeleteConversation first, then Conversation and User1, then User and LastMessage, then
 * Sender. Each response class keeps a static fields array whose order both its Mapper and its
 * marshaller follow, and caches its hash and string on first use.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

/**
 * Mutation whose parsed data and wrapped data are the same class, so wrapData passes its argument
 * through unchanged. Instances cannot change once built; the only instance state is the Variables
 * object created in the constructor.
 */
public final class DeleteConversationMutation implements Mutation<DeleteConversationMutation.Data, DeleteConversationMutation.Data, DeleteConversationMutation.Variables> {
  /**
   * A single shared OperationName instance; name() returns this one object on every call instead
   * of making a new one.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Matches the operation name in the query text returned by queryDocument().
      return "DeleteConversation";
    }
  };

  /**
   * Set once in the constructor and returned by variables() without copying, so every caller sees
   * the same Variables object.
   */
  private final DeleteConversationMutation.Variables variables;

  /**
   * Both ways of building the mutation, this constructor and Builder.build(), reject a null id
   * before any Variables object exists. A null id therefore never reaches valueMap() or the
   * marshaller.
   */
  public DeleteConversationMutation(String conversationId) {
    // Only null is rejected; an empty string passes this check and is sent as is.
    Utils.checkNotNull(conversationId, "conversationId == null");
    variables = new DeleteConversationMutation.Variables(conversationId);
  }

  @Override
  public String operationId() {
    // A fixed string returned as is. It is not derived from the text in queryDocument() at runtime, so editing
    // the query does not change it.
    return "fdf07cd0e6e20fb2aec0f7156087bb3d759d78a326c8603e04cb01663a353036";
  }

  /**
   * The selection set here must name the same fields as the static fields arrays of the nested
   * classes, because each Mapper asks the reader for exactly those names. A name kept in an array
   * but dropped from this text is not in the reply for the reader to find.
   */
  @Override
  public String queryDocument() {
    // __typename is selected at every object level because each nested constructor rejects a null
    // typename. The user selection appears three times, once per place it is used: users under
    // conversation maps to User, the top-level user maps to User1, and lastMessage.sender maps to
    // Sender.
    return "mutation DeleteConversation($conversationId: ID!) {\n"
        + "  deleteConversation(conversationId: $conversationId) {\n"
        + "    __typename\n"
        + "    conversation {\n"
        + "      __typename\n"
        + "      id\n"
        + "      users {\n"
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
        + "      lastMessage {\n"
        + "        __typename\n"
        + "        sender {\n"
        + "          __typename\n"
        + "          username\n"
        + "          shortname\n"
        + "          imageurl\n"
        + "          ixlazaId\n"
        + "          cognitoId\n"
        + "          preference\n"
        + "          block\n"
        + "          gdprDeleted\n"
        + "        }\n"
        + "        content\n"
        + "        conversationId\n"
        + "        createdAt\n"
        + "        id\n"
        + "        internalId\n"
        + "        attachmentId\n"
        + "        type\n"
        + "        attachmentTitleAuthorImage\n"
        + "        attachmentTitleAuthorName\n"
        + "        attachmentTitle\n"
        + "        attachmentDescription\n"
        + "        attachmentRating\n"
        + "        attachmentImage\n"
        + "        attachmentJson\n"
        + "        mediaURL\n"
        + "      }\n"
        + "      muted\n"
        + "    }\n"
        + "    user {\n"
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
        + "    unread\n"
        + "    muted\n"
        + "    hiddenConversation\n"
        + "    hiddenConversationTimestamp\n"
        + "  }\n"
        + "}";
  }

  @Override
  public DeleteConversationMutation.Variables variables() {
    // The client reads both the value map and the input marshaller from this object to send
    // $conversationId.
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteConversationMutation.Data> responseFieldMapper() {
    // A new Data.Mapper is made on each call. That mapper builds its chain of nested mappers once
    // and reuses it for every object it reads.
    return new DeleteConversationMutation.Data.Mapper();
  }

  @Override
  public DeleteConversationMutation.Data wrapData(DeleteConversationMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so nothing needs converting.
    return data;
  }

  @Override
  public OperationName name() {
    // Returns the same instance on every call, whose name() matches the operation name in
    // queryDocument().
    return OPERATION_NAME;
  }

  public static Builder builder() {
    // An alternative to the constructor for callers that set the id in a separate step; the null
    // check is deferred to build().
    return new Builder();
  }

  /**
   * Holds the operation's one input value in two forms: a map for valueMap() and a marshaller that
   * writes it. Both use the variable name declared in queryDocument().
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Read by the marshaller each time marshal() runs, so the value written always equals the one
     * in valueMap.
     */
    private final String conversationId;

    /**
     * The map keeps insertion order. Because it is transient, Java serialization would skip it
     * while still keeping conversationId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and does no null check of its own; it relies on the outer constructor having
     * rejected null first.
     */
    Variables(String conversationId) {
      this.conversationId = conversationId;
      // The key must equal the $conversationId name in the query text and the variableName in
      // Data.fields, or the value would not be bound to the query's variable.
      this.valueMap.put("conversationId", conversationId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view: put or remove throws UnsupportedOperationException, while
      // this object still owns the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Builds a new marshaller on each call. It captures this Variables instance and writes the
      // field only when the client serialises the request.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same single value as valueMap(), under the same key. The two must stay in step.
          writer.writeString("conversationId", conversationId);
        }
      };
    }
  }

  /**
   * Root of the reply, holding one nullable deleteConversation object. equals, hashCode and
   * toString depend only on that field.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map marks conversationId as a reference to the operation variable of that name,
     * not a literal value. The true flag marks the field as optional, which matches the
     * constructor accepting null.
     */
    static final ResponseField[] fields = {
      ResponseField.forObject("deleteConversation", "deleteConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "conversationId")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the reply carries no object for this field; the marshaller then writes null in its
     * place.
     */
    final DeleteConversationMutation.DeleteConversation deleteConversation;

    /**
     * Built on the first toString() call and returned on later calls. Because the printed field is
     * final, a rebuilt string would be equal anyway.
     */
    private volatile String cachedString;

    /**
     * Meaningful only once hashComputed is true. Both fields are volatile and the flag is written
     * after the hash, so a thread that sees the flag set also sees the stored hash.
     */
    private volatile int cachedHash;

    /**
     * Starts false, so the first hashCode() call does the computation.
     */
    private volatile boolean hashComputed;

    /**
     * Accepts null, so a reply without the object still yields a Data instance.
     */
    public Data(DeleteConversationMutation.DeleteConversation deleteConversation) {
      this.deleteConversation = deleteConversation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null to the writer when there is no object, rather than calling marshaller() on
          // null. fields[0] keeps the written name the same as the one Mapper reads.
          writer.writeObject(fields[0], deleteConversation != null ? deleteConversation.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteConversationMutation.Data) {
        DeleteConversationMutation.Data that = (DeleteConversationMutation.Data) o;
        // A null-safe comparison: two Data objects are equal when both fields are null or when the
        // nested objects are equal.
        return ((this.deleteConversation == null) ? (that.deleteConversation == null) : this.deleteConversation.equals(that.deleteConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Runs the computation only while the flag reads false. Two threads racing here compute the
      // same value from the same final field.
      if (!hashComputed) {
        int h = 1;
        // Worked case: with deleteConversation null, h = 1 * 1000003 = 1000003, and XOR with 0
        // leaves 1000003 as the hash.
        h *= 1000003;
        h ^= (deleteConversation == null) ? 0 : deleteConversation.hashCode();
        cachedHash = h;
        // Set only after cachedHash, so the flag never signals a hash that has not been stored
        // yet.
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      // A null cache means not yet built; the built string is never null. A race between threads
      // may build it twice, but both builds give equal strings.
      if (cachedString == null) {
        cachedString = "Data{"
          + "deleteConversation=" + deleteConversation
          + "}";
      }
      return cachedString;
    }

    /**
     * Reads the root object and delegates its contents to a DeleteConversation.Mapper that lives
     * as long as this Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.Data> {
      final DeleteConversationMutation.DeleteConversation.Mapper deleteConversationFieldMapper = new DeleteConversationMutation.DeleteConversation.Mapper();

      @Override
      public DeleteConversationMutation.Data map(ResponseReader reader) {
        // readObject hands a nested reader to this callback, which parses the object's own fields
        // through the shared field mapper.
        final DeleteConversationMutation.DeleteConversation deleteConversation = reader.readObject(fields[0], new ResponseReader.ObjectReader<DeleteConversationMutation.DeleteConversation>() {
          @Override
          public DeleteConversationMutation.DeleteConversation read(ResponseReader reader) {
            return deleteConversationFieldMapper.map(reader);
          }
        });
        // Data's constructor accepts null, so a missing object does not throw at this level.
        return new DeleteConversationMutation.Data(deleteConversation);
      }
    }
  }

  /**
   * Payload of deleteConversation: the affected conversation and a user, plus three Boolean flags
   * and one timestamp.
   */
  public static class DeleteConversation {
    /**
     * The index order is shared by marshaller() and Mapper.map(): fields[n] is both written and
     * read as the n-th value, so adding or reordering an entry means updating both. Only
     * __typename is non-optional (false), matching the single checkNotNull in the constructor.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("conversation", "conversation", null, true, Collections.emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.emptyList()),
      ResponseField.forBoolean("unread", "unread", null, true, Collections.emptyList()),
      ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList()),
      ResponseField.forBoolean("hiddenConversation", "hiddenConversation", null, true, Collections.emptyList()),
      ResponseField.forCustomType("hiddenConversationTimestamp", "hiddenConversationTimestamp", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList())
    };

    /**
     * Never null after construction, so equals and hashCode call methods on it without a null
     * test.
     */
    final String typename;

    final Conversation conversation;

    /**
     * User1 is the class mapped from the top-level user selection. It has the same fields as User
     * and Sender but is a separate type.
     */
    final User1 user;

    /**
     * Boxed Booleans allow three states: true, false, and null when the reply has no value.
     */
    final Boolean unread;

    final Boolean muted;

    final Boolean hiddenConversation;

    /**
     * Holds the AWSTIMESTAMP custom scalar as a Long; Mapper casts whatever the reader returns for
     * that type to Long.
     */
    final Long hiddenConversationTimestamp;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public DeleteConversation(String typename, Conversation conversation,
        User1 user, Boolean unread, Boolean muted,
        Boolean hiddenConversation, Long hiddenConversationTimestamp) {
      // Rejects a null typename; every other argument may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.conversation = conversation;
      this.user = user;
      this.unread = unread;
      this.muted = muted;
      this.hiddenConversation = hiddenConversation;
      this.hiddenConversationTimestamp = hiddenConversationTimestamp;
    }

    /**
     * Returns a fresh marshaller on each call. It writes the seven fields in fields-array order
     * and calls the nested marshallers for the two objects.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeObject(fields[1], conversation != null ? conversation.marshaller() : null);
          writer.writeObject(fields[2], user != null ? user.marshaller() : null);
          writer.writeBoolean(fields[3], unread);
          writer.writeBoolean(fields[4], muted);
          writer.writeBoolean(fields[5], hiddenConversation);
          // The cast is needed because writeCustom takes a CustomTypeField. fields[6] was built
          // with forCustomType, so the cast holds as long as that entry stays a custom-type field.
          writer.writeCustom((ResponseField.CustomTypeField) fields[6], hiddenConversationTimestamp);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteConversation) {
        DeleteConversation that = (DeleteConversation) o;
        // typename is compared directly because the constructor guarantees it is non-null. The
        // other six fields use a null-safe pattern in which two nulls compare equal.
        return this.typename.equals(that.typename)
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
      // Each step multiplies the running value by 1000003 and XORs in one field's hash, using 0
      // for null; int overflow simply wraps around. After the first field, h = 1000003 ^
      // typename.hashCode().
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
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
        // Long.hashCode() folds the 64-bit value to 32 bits as (int)(v ^ (v >>> 32)); for a
        // timestamp of 5 this gives 5.
        h ^= (hiddenConversationTimestamp == null) ? 0 : hiddenConversationTimestamp.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      // Nested objects print through their own cached toString(), so the first call here also
      // builds and caches the strings of conversation and user.
      if (cachedString == null) {
        cachedString = "DeleteConversation{"
          + "__typename=" + typename + ", "
          + "conversation=" + conversation + ", "
          + "user=" + user + ", "
          + "unread=" + unread + ", "
          + "muted=" + muted + ", "
          + "hiddenConversation=" + hiddenConversation + ", "
          + "hiddenConversationTimestamp=" + hiddenConversationTimestamp
          + "}";
      }
      return cachedString;
    }

    /**
     * Holds one Conversation mapper and one User1 mapper, created with this Mapper and reused for
     * every object it parses.
     */
    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.DeleteConversation> {
      final DeleteConversationMutation.Conversation.Mapper conversationFieldMapper = new DeleteConversationMutation.Conversation.Mapper();

      final DeleteConversationMutation.User1.Mapper userFieldMapper = new DeleteConversationMutation.User1.Mapper();

      @Override
      public DeleteConversationMutation.DeleteConversation map(ResponseReader reader) {
        // If the reader returns null for __typename, the constructor call at the end throws with
        // the message "__typename == null".
        final String typename = reader.readString(fields[0]);
        final DeleteConversationMutation.Conversation conversation = reader.readObject(fields[1], new ResponseReader.ObjectReader<DeleteConversationMutation.Conversation>() {
          @Override
          public DeleteConversationMutation.Conversation read(ResponseReader reader) {
            return conversationFieldMapper.map(reader);
          }
        });
        final DeleteConversationMutation.User1 user = reader.readObject(fields[2], new ResponseReader.ObjectReader<DeleteConversationMutation.User1>() {
          @Override
          public DeleteConversationMutation.User1 read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Boolean unread = reader.readBoolean(fields[3]);
        final Boolean muted = reader.readBoolean(fields[4]);
        final Boolean hiddenConversation = reader.readBoolean(fields[5]);
        // The Long cast assumes the value returned for the AWSTIMESTAMP custom type is a Long; any
        // other object type throws ClassCastException here.
        final Long hiddenConversationTimestamp = (Long) reader.readCustomType((ResponseField.CustomTypeField) fields[6]);
        // Arguments follow the constructor's parameter order, which here matches the fields array
        // one to one.
        return new DeleteConversationMutation.DeleteConversation(typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
      }
    }
  }

  /**
   * One conversation: its required id, an optional list of participants as User objects, an
   * optional last message and a muted flag.
   */
  public static class Conversation {
    /**
     * __typename and id are the two non-optional entries, and the constructor enforces both. id is
     * read through the ID custom type rather than as a plain string.
     */
    static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forList("users", "users", null, true, Collections.emptyList()),
      ResponseField.forObject("lastMessage", "lastMessage", null, true, Collections.emptyList()),
      ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList())
    };

    final String typename;

    /**
     * Holds the reply's id field under a different Java name; toString still labels it id.
     */
    final String conversationIdentifier;

    /**
     * Stored exactly as handed over by the reader or the caller, with no copy taken. Equality and
     * hash follow the list's own equals and hashCode.
     */
    final List<User> users;

    final LastMessage lastMessage;

    final Boolean muted;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public Conversation(String typename, String conversationIdentifier,
        List<User> users, LastMessage lastMessage, Boolean muted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // The message names the reply field id rather than the Java field, so an error points at the
      // GraphQL field.
      this.conversationIdentifier = Utils.checkNotNull(conversationIdentifier, "id == null");
      this.users = users;
      this.lastMessage = lastMessage;
      this.muted = muted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) fields[1], conversationIdentifier);
          // The ListWriter is called once per element and casts each one to User before writing
          // its marshaller; an element of any other type throws ClassCastException.
          writer.writeList(fields[2], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((User) value).marshaller());
            }
          });
          writer.writeObject(fields[3], lastMessage != null ? lastMessage.marshaller() : null);
          writer.writeBoolean(fields[4], muted);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Conversation) {
        Conversation that = (Conversation) o;
        // id is compared directly because the constructor forbids null. users equality delegates
        // to List.equals, which compares elements in order, so the same users in a different order
        // make two conversations unequal.
        return this.typename.equals(that.typename)
         && this.conversationIdentifier.equals(that.conversationIdentifier)
         && ((this.users == null) ? (that.users == null) : this.users.equals(that.users))
         && ((this.lastMessage == null) ? (that.lastMessage == null) : this.lastMessage.equals(that.lastMessage))
         && ((this.muted == null) ? (that.muted == null) : this.muted.equals(that.muted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= conversationIdentifier.hashCode();
        h *= 1000003;
        // List.hashCode combines element hashes in order. An empty list hashes to 1, which differs
        // from the 0 used for a null list.
        h ^= (users == null) ? 0 : users.hashCode();
        h *= 1000003;
        h ^= (lastMessage == null) ? 0 : lastMessage.hashCode();
        h *= 1000003;
        h ^= (muted == null) ? 0 : muted.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Conversation{"
          + "__typename=" + typename + ", "
          + "id=" + conversationIdentifier + ", "
          + "users=" + users + ", "
          + "lastMessage=" + lastMessage + ", "
          + "muted=" + muted
          + "}";
      }
      return cachedString;
    }

    /**
     * Owns the User and LastMessage mappers that are used for every list element and message this
     * Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.Conversation> {
      final DeleteConversationMutation.User.Mapper userFieldMapper = new DeleteConversationMutation.User.Mapper();

      final DeleteConversationMutation.LastMessage.Mapper lastMessageFieldMapper = new DeleteConversationMutation.LastMessage.Mapper();

      @Override
      public DeleteConversationMutation.Conversation map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // The ID custom value is cast to String, and the constructor then rejects a null id.
        final String conversationIdentifier = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[1]);
        // readList calls this ListReader once per element, and each call reads one nested object
        // through the shared User mapper.
        final List<User> users = reader.readList(fields[2], new ResponseReader.ListReader<User>() {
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
        final LastMessage lastMessage = reader.readObject(fields[3], new ResponseReader.ObjectReader<LastMessage>() {
          @Override
          public LastMessage read(ResponseReader reader) {
            return lastMessageFieldMapper.map(reader);
          }
        });
        final Boolean muted = reader.readBoolean(fields[4]);
        // Parameter order matches the constructor, with the id value passed in as
        // conversationIdentifier.
        return new DeleteConversationMutation.Conversation(typename, conversationIdentifier, users, lastMessage, muted);
      }
    }
  }

  /**
   * Top-level user in the reply. User, User1 and Sender declare the same nine fields with the same
   * rules, so a change to the user selection in queryDocument() has to be made in all three.
   */
  public static class User1 {
    /**
     * Seven of the nine entries are non-optional. Six of them, the strings and cognitoId, get a
     * checkNotNull in the constructor; the seventh, block, is held as a primitive.
     */
    static final ResponseField[] fields = {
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

    final String imageUrl;

    /**
     * Holds the reply's ixlazaId field; error messages and toString use the reply name.
     */
    final String accountId;

    final String cognitoId;

    /**
     * An enum parsed from the reply's string by Mapper; null when the reply has none.
     */
    final Preference preference;

    /**
     * A primitive, so it has no null state; equals compares it with == and hashCode boxes it
     * first.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public User1(String typename, String username, String shortname,
        String imageUrl, String accountId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageurl == null");
      // The message uses the reply field name so a failure can be matched to the query text.
      this.accountId = Utils.checkNotNull(accountId, "ixlazaId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], username);
          writer.writeString(fields[2], shortname);
          writer.writeString(fields[3], imageUrl);
          writer.writeString(fields[4], accountId);
          writer.writeCustom((ResponseField.CustomTypeField) fields[5], cognitoId);
          // Writes the enum constant's name(), the inverse of the Preference.valueOf call in
          // Mapper, so a written value reads back as the same constant.
          writer.writeString(fields[6], preference != null ? preference.name() : null);
          writer.writeBoolean(fields[7], block);
          writer.writeBoolean(fields[8], gdprDeleted);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User1) {
        User1 that = (User1) o;
        return this.typename.equals(that.typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageUrl.equals(that.imageUrl)
         && this.accountId.equals(that.accountId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= username.hashCode();
        h *= 1000003;
        h ^= shortname.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= accountId.hashCode();
        h *= 1000003;
        h ^= cognitoId.hashCode();
        h *= 1000003;
        h ^= (preference == null) ? 0 : preference.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so a blocked user and an unblocked
        // user with otherwise equal fields hash differently.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "User1{"
          + "__typename=" + typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageUrl + ", "
          + "ixlazaId=" + accountId + ", "
          + "cognitoId=" + cognitoId + ", "
          + "preference=" + preference + ", "
          + "block=" + block + ", "
          + "gdprDeleted=" + gdprDeleted
          + "}";
      }
      return cachedString;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.User1> {
      @Override
      public DeleteConversationMutation.User1 map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        final String username = reader.readString(fields[1]);
        final String shortname = reader.readString(fields[2]);
        final String imageUrl = reader.readString(fields[3]);
        final String accountId = reader.readString(fields[4]);
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[5]);
        final String preference = reader.readString(fields[6]);
        // readBoolean returns a Boolean that is unboxed into the primitive here; a null value
        // throws NullPointerException on unboxing before the constructor runs.
        final boolean block = reader.readBoolean(fields[7]);
        final Boolean gdprDeleted = reader.readBoolean(fields[8]);
        // Preference.valueOf needs an exact, case-sensitive match with a constant name; any other
        // string throws IllegalArgumentException and the whole reply fails to map.
        return new DeleteConversationMutation.User1(typename, username, shortname, imageUrl, accountId, cognitoId, preference != null ? Preference.valueOf(preference) : null, block, gdprDeleted);
      }
    }
  }

  /**
   * Element type of the users list inside Conversation; it has the same shape and rules as User1
   * and Sender.
   */
  public static class User {
    /**
     * Positions here are used by both marshaller() and Mapper, so index 7 must stay the Boolean
     * block field that Mapper unboxes into a primitive.
     */
    static final ResponseField[] fields = {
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

    final String imageUrl;

    final String accountId;

    final String cognitoId;

    final Preference preference;

    final boolean block;

    final Boolean gdprDeleted;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public User(String typename, String username, String shortname,
        String imageUrl, String accountId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageurl == null");
      this.accountId = Utils.checkNotNull(accountId, "ixlazaId == null");
      // The last of the six null checks; preference and gdprDeleted may be null, and block cannot
      // be.
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], username);
          writer.writeString(fields[2], shortname);
          writer.writeString(fields[3], imageUrl);
          writer.writeString(fields[4], accountId);
          writer.writeCustom((ResponseField.CustomTypeField) fields[5], cognitoId);
          // name() gives back the exact string that valueOf in Mapper accepted, so a reply written
          // here maps back to an equal User.
          writer.writeString(fields[6], preference != null ? preference.name() : null);
          writer.writeBoolean(fields[7], block);
          writer.writeBoolean(fields[8], gdprDeleted);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // The strings and cognitoId are compared with equals directly, because none of them can be
        // null after construction.
        return this.typename.equals(that.typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageUrl.equals(that.imageUrl)
         && this.accountId.equals(that.accountId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= username.hashCode();
        h *= 1000003;
        h ^= shortname.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= accountId.hashCode();
        h *= 1000003;
        h ^= cognitoId.hashCode();
        h *= 1000003;
        // An enum's hashCode is identity-based, so this part of the hash can differ between JVM
        // runs even for equal users.
        h ^= (preference == null) ? 0 : preference.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "User{"
          + "__typename=" + typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageUrl + ", "
          + "ixlazaId=" + accountId + ", "
          + "cognitoId=" + cognitoId + ", "
          + "preference=" + preference + ", "
          + "block=" + block + ", "
          + "gdprDeleted=" + gdprDeleted
          + "}";
      }
      return cachedString;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.User> {
      @Override
      public DeleteConversationMutation.User map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        final String username = reader.readString(fields[1]);
        final String shortname = reader.readString(fields[2]);
        final String imageUrl = reader.readString(fields[3]);
        final String accountId = reader.readString(fields[4]);
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[5]);
        final String preference = reader.readString(fields[6]);
        // A reply with block missing or null stops here with a NullPointerException from unboxing.
        final boolean block = reader.readBoolean(fields[7]);
        final Boolean gdprDeleted = reader.readBoolean(fields[8]);
        // preference is converted only when present; a null string stays a null Preference.
        return new DeleteConversationMutation.User(typename, username, shortname, imageUrl, accountId, cognitoId, preference != null ? Preference.valueOf(preference) : null, block, gdprDeleted);
      }
    }
  }

  /**
   * The conversation's most recent message: required content, conversationId and id, an optional
   * sender and timestamp, an optional MessageType, and a set of optional attachment fields.
   */
  public static class LastMessage {
    /**
     * Seventeen entries at indices 0 to 16, used by both marshaller() and Mapper. attachmentRating
     * at index 13 is the only double-typed field.
     */
    static final ResponseField[] fields = {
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
     * An AWSTIMESTAMP custom value held as a Long, like hiddenConversationTimestamp in
     * DeleteConversation.
     */
    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * Parsed from a string with MessageType.valueOf in Mapper; null when absent.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * Boxed, so a missing rating stays null instead of becoming 0.0.
     */
    final Double attachmentRating;

    final String attachmentImage;

    final String attachmentJson;

    /**
     * Holds the reply field mediaURL; toString uses that spelling.
     */
    final String mediaUrl;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public LastMessage(String typename, Sender sender, String content,
        String conversationId, Long createdAt, String id,
        String internalId, String attachmentId, MessageType type,
        String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
        String attachmentTitle, String attachmentDescription,
        Double attachmentRating, String attachmentImage,
        String attachmentJson, String mediaUrl) {
      // There are four checks here, for typename, content, conversationId and id, matching the
      // four entries marked non-optional in fields.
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
      this.mediaUrl = mediaUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeObject(fields[1], sender != null ? sender.marshaller() : null);
          writer.writeString(fields[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) fields[3], conversationId);
          writer.writeCustom((ResponseField.CustomTypeField) fields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) fields[5], id);
          writer.writeString(fields[6], internalId);
          writer.writeString(fields[7], attachmentId);
          // Written as the enum name so that Mapper's valueOf can read it back.
          writer.writeString(fields[8], type != null ? type.name() : null);
          writer.writeString(fields[9], attachmentTitleAuthorImage);
          writer.writeString(fields[10], attachmentTitleAuthorName);
          writer.writeString(fields[11], attachmentTitle);
          writer.writeString(fields[12], attachmentDescription);
          writer.writeDouble(fields[13], attachmentRating);
          writer.writeString(fields[14], attachmentImage);
          writer.writeString(fields[15], attachmentJson);
          writer.writeString(fields[16], mediaUrl);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LastMessage) {
        LastMessage that = (LastMessage) o;
        // Double.equals compares bit patterns, so two NaN ratings count as equal and 0.0 differs
        // from -0.0, unlike with the == operator.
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
         && ((this.mediaUrl == null) ? (that.mediaUrl == null) : this.mediaUrl.equals(that.mediaUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seventeen multiply-and-XOR steps, one per field in field order. Reordering the steps
      // changes the hash value but not which objects are equal.
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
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
        h ^= (mediaUrl == null) ? 0 : mediaUrl.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        // mediaUrl is labelled mediaURL to match the reply field name.
        cachedString = "LastMessage{"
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
          + "mediaURL=" + mediaUrl
          + "}";
      }
      return cachedString;
    }

    /**
     * Each LastMessage mapper has one Sender mapper, reused for every message.
     */
    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.LastMessage> {
      final DeleteConversationMutation.Sender.Mapper senderFieldMapper = new DeleteConversationMutation.Sender.Mapper();

      @Override
      public DeleteConversationMutation.LastMessage map(ResponseReader reader) {
        // Reads in fields-array order; the sender callback runs through the shared Sender mapper.
        final String typename = reader.readString(fields[0]);
        final Sender sender = reader.readObject(fields[1], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final String content = reader.readString(fields[2]);
        final String conversationId = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[3]);
        // The Long cast fails with ClassCastException if the reader returns any other type for
        // AWSTIMESTAMP; null is passed through to the constructor unchanged.
        final Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) fields[4]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[5]);
        final String internalId = reader.readString(fields[6]);
        final String attachmentId = reader.readString(fields[7]);
        final String type = reader.readString(fields[8]);
        final String attachmentTitleAuthorImage = reader.readString(fields[9]);
        final String attachmentTitleAuthorName = reader.readString(fields[10]);
        final String attachmentTitle = reader.readString(fields[11]);
        final String attachmentDescription = reader.readString(fields[12]);
        final Double attachmentRating = reader.readDouble(fields[13]);
        final String attachmentImage = reader.readString(fields[14]);
        final String attachmentJson = reader.readString(fields[15]);
        final String mediaUrl = reader.readString(fields[16]);
        // type is converted only when present. An unknown name throws IllegalArgumentException
        // from MessageType.valueOf and stops the whole reply from mapping.
        return new DeleteConversationMutation.LastMessage(typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type != null ? MessageType.valueOf(type) : null, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaUrl);
      }
    }
  }

  /**
   * Author of LastMessage, with the same nine fields and rules as User and User1.
   */
  public static class Sender {
    static final ResponseField[] fields = {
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

    final String imageUrl;

    final String accountId;

    final String cognitoId;

    final Preference preference;

    final boolean block;

    final Boolean gdprDeleted;

    private volatile String cachedString;

    private volatile int cachedHash;

    private volatile boolean hashComputed;

    public Sender(String typename, String username, String shortname,
        String imageUrl, String accountId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageurl == null");
      // The message uses the reply name ixlazaId.
      this.accountId = Utils.checkNotNull(accountId, "ixlazaId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], username);
          writer.writeString(fields[2], shortname);
          writer.writeString(fields[3], imageUrl);
          writer.writeString(fields[4], accountId);
          writer.writeCustom((ResponseField.CustomTypeField) fields[5], cognitoId);
          // The enum name() is written out so that Mapper's Preference.valueOf can read it back.
          writer.writeString(fields[6], preference != null ? preference.name() : null);
          writer.writeBoolean(fields[7], block);
          writer.writeBoolean(fields[8], gdprDeleted);
        }
      };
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
         && this.imageUrl.equals(that.imageUrl)
         && this.accountId.equals(that.accountId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= username.hashCode();
        h *= 1000003;
        h ^= shortname.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= accountId.hashCode();
        h *= 1000003;
        h ^= cognitoId.hashCode();
        h *= 1000003;
        h ^= (preference == null) ? 0 : preference.hashCode();
        h *= 1000003;
        // Worked value: for block true, this XORs in 1231 after the multiply; for false, 1237.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        cachedHash = h;
        hashComputed = true;
      }
      return cachedHash;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Sender{"
          + "__typename=" + typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageUrl + ", "
          + "ixlazaId=" + accountId + ", "
          + "cognitoId=" + cognitoId + ", "
          + "preference=" + preference + ", "
          + "block=" + block + ", "
          + "gdprDeleted=" + gdprDeleted
          + "}";
      }
      return cachedString;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteConversationMutation.Sender> {
      @Override
      public DeleteConversationMutation.Sender map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        final String username = reader.readString(fields[1]);
        final String shortname = reader.readString(fields[2]);
        final String imageUrl = reader.readString(fields[3]);
        final String accountId = reader.readString(fields[4]);
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[5]);
        final String preference = reader.readString(fields[6]);
        // The same unboxing rule as in User1 and User applies: a null block throws here.
        final boolean block = reader.readBoolean(fields[7]);
        final Boolean gdprDeleted = reader.readBoolean(fields[8]);
        // The null test keeps an absent preference as null instead of passing null to valueOf.
        return new DeleteConversationMutation.Sender(typename, username, shortname, imageUrl, accountId, cognitoId, preference != null ? Preference.valueOf(preference) : null, block, gdprDeleted);
      }
    }
  }

  /**
   * A mutable one-field builder. It holds no state beyond the id and can be reused, with each
   * build() making a new mutation.
   */
  public static final class Builder {
    private String conversationId;

    Builder() {
    }

    /**
     * Accepts null here because the check waits until build(); the last value set wins.
     */
    public Builder setConversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public DeleteConversationMutation build() {
      // The same null check as the public constructor, which runs it again on the same value.
      Utils.checkNotNull(conversationId, "conversationId == null");
      return new DeleteConversationMutation(conversationId);
    }
  }
}
