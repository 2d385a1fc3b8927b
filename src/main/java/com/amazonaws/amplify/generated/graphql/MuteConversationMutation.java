/*
 * Describes one mutation request that takes a single conversationId and turns its response into a
 * tree of immutable value objects. The outer class supplies the query text, the operation name, a
 * fixed operation id and the Variables holder. Data.Mapper is the entry point for reading, and it
 * hands each nested object to the Mapper of its class: MuteConversation, then Conversation with
 * its User list and its LastMessage with a Sender, plus User1 for the top-level user. Each
 * response class keeps a static $responseFields array that its Mapper reads and its marshaller
 * writes by the same indices, and caches its toString and hashCode after first use.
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
import type.CustomType;
import type.MessageType;
import type.Preference;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data fills both the raw-data and the wrapped-data type slots, which is why wrapData can return
 * its argument unchanged. Variables is the third slot and carries the one input value.
 */
public final class MuteConversationMutation implements Mutation<MuteConversationMutation.Data, MuteConversationMutation.Data, MuteConversationMutation.Variables> {
  /**
   * Same name as the operation declared in the query text of queryDocument(). Change both together.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MuteConversation";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns this same
   * instance.
   */
  private final MuteConversationMutation.Variables variables;

  /**
   * conversationId goes through Utils.checkNotNull before it is stored. Builder.build makes the same call
   * before reaching this constructor.
   */
  public MuteConversationMutation(String conversationId) {
    Utils.checkNotNull(conversationId, "conversationId == null");
    // Only a checked, non-null id reaches Variables, so Variables itself does not check again.
    variables = new MuteConversationMutation.Variables(conversationId);
  }

  @Override
  public String operationId() {
    // The same fixed string comes back on every call. Nothing in this class computes it from
    // queryDocument(), so editing the query text leaves this value as it is.
    return "0c014bc68f34046ba83cbc912ff74026c579e052c49ce28f07f3dd0de969e146";
  }

  @Override
  public String queryDocument() {
    // Each selection block here lines up with one $responseFields array: the body of
    // muteConversation with MuteConversation, conversation with Conversation, users with User,
    // lastMessage with LastMessage, sender with Sender and user with User1. Every object block
    // asks for __typename first, which is index 0 of each array. $conversationId is declared as a
    // non-null ID.
    return "mutation MuteConversation($conversationId: ID!) {\n"
        + "  muteConversation(conversationId: $conversationId) {\n"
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
  public MuteConversationMutation.Variables variables() {
    // No copy is made; callers share the one Variables built in the constructor.
    return variables;
  }

  @Override
  public ResponseFieldMapper<MuteConversationMutation.Data> responseFieldMapper() {
    // Each call builds a new Data.Mapper. Its field creates a MuteConversation.Mapper, whose
    // fields create the Conversation and User1 mappers, and so on down to User and Sender, so one
    // call sets up the whole chain of mappers.
    return new MuteConversationMutation.Data.Mapper();
  }

  @Override
  public Data wrapData(final Data data) {
    // Because Data is also the wrapped type, the parsed object is handed back as is, with no copy
    // or conversion.
    return data;
  }

  @Override
  public OperationName name() {
    // Returns the shared static instance, so every MuteConversationMutation reports the same name.
    return OPERATION_NAME;
  }

  public static Builder newBuilder() {
    // A new Builder starts with conversationId null. build() stops at checkNotNull unless
    // setConversationId has been given a non-null value first.
    return new Builder();
  }

  /**
   * Holds one pending value and can be reused: each build() call creates a new mutation from
   * whatever value is set at that time.
   */
  public static final class Builder {
    private String conversationId;

    /**
     * Package-private, so code outside this package must obtain a Builder through newBuilder().
     */
    Builder() {
    }

    /**
     * No check happens here. A null is kept and only reaches Utils.checkNotNull when build() is called.
     */
    public Builder setConversationId(String conversationId) {
      this.conversationId = conversationId;
      // Returning this lets calls chain, as in newBuilder().setConversationId(id).build().
      return this;
    }

    public MuteConversationMutation build() {
      // The error is raised here, before the constructor runs, so a null never reaches Variables
      // through the builder.
      Utils.checkNotNull(conversationId, "conversationId == null");
      return new MuteConversationMutation(conversationId);
    }
  }

  /**
   * Keeps the single input twice, once as a field for the marshaller and once in a map for
   * valueMap(). Nothing can change either after construction.
   */
  public static final class Variables extends Operation.Variables {
    private final String conversationId;

    /**
     * transient keeps the map out of default Java serialization. LinkedHashMap keeps insertion
     * order, so valueMap() lists entries in the order the constructor puts them.
     */
    private final transient Map<String, Object> variablesMap = new LinkedHashMap<>();

    /**
     * Package-private with no null check of its own. Both public ways of creating the mutation
     * check conversationId before they reach this constructor.
     */
    Variables(String conversationId) {
      this.conversationId = conversationId;
      // The field and the map entry come from the same argument. The marshaller below reads the
      // field and valueMap() reads the map, so both must keep the same value.
      this.variablesMap.put("conversationId", conversationId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map. Any put or remove through the view throws
      // UnsupportedOperationException, so callers cannot add, drop or replace variables.
      return Collections.unmodifiableMap(variablesMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Builds a new marshaller on each call; it captures the final conversationId field, so every
      // marshaller writes the same value.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key written here matches the map key in valueMap() and the $conversationId name
          // declared in queryDocument().
          writer.writeString("conversationId", conversationId);
        }
      };
    }
  }

  /**
   * Root of the parsed response, holding the one top-level field of the mutation. Data.Mapper
   * builds it and marshaller() writes it back out.
   */
  public static class Data implements Operation.Data {
    /**
     * A single nullable object field. Its conversationId argument is a map with kind Variable and
     * variableName conversationId, so the value comes from the operation variables by name and is
     * not written into the field itself.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("muteConversation", "muteConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "conversationId")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * No null check in the constructor, so a response without this object still yields a Data
     * whose field is null.
     */
    final MuteConversation muteConversation;

    /**
     * Filled on the first toString() call and then reused. That works because muteConversation is
     * final and never changes.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * The flag, not a zero test on $hashCode, marks the cache as filled, so a hash that really is
     * 0 is still cached and not recomputed.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(MuteConversation muteConversation) {
      this.muteConversation = muteConversation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          // A null object is passed on as a null marshaller and not dereferenced, so a Data with
          // no muteConversation can still be written.
          writer.writeObject($responseFields[0], muteConversation != null ? muteConversation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both see null and both build the string. Each builds the same text from
      // final fields, so the later write just replaces an equal value.
      if ($toString == null) {
        $toString = "Data{"
          + "muteConversation=" + muteConversation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both fields are null or the nested MuteConversation
        // values are equal. That nested comparison goes field by field down the whole tree.
        return ((this.muteConversation == null) ? (that.muteConversation == null) : this.muteConversation.equals(that.muteConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts from 1 and multiplies by 1000003 before the XOR. With a null field the result is
        // 1 × 1000003 XOR 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (muteConversation == null) ? 0 : muteConversation.hashCode();
        $hashCode = h;
        // The hash is stored before the flag is set. Both fields are volatile, so a thread that
        // reads the flag as true also sees the stored hash. Swapping these two lines could let
        // another thread return 0 before the hash is written.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every map() call on that instance.
       */
      final MuteConversation.Mapper muteConversationFieldMapper = new MuteConversation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject is given the field descriptor and a callback. The callback runs with a reader
        // scoped to the nested object and delegates to the MuteConversation mapper, so parsing
        // goes one level deeper for each object field.
        final MuteConversation muteConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MuteConversation>() {
          @Override
          public MuteConversation read(ResponseReader reader) {
            return muteConversationFieldMapper.map(reader);
          }
        });
        // muteConversation may be null here, since the field is declared nullable and readObject's
        // result is passed on without a check.
        return new Data(muteConversation);
      }
    }
  }

  /**
   * The body of the mutation's result: the changed conversation, the user, and four status values.
   * Only __typename is required.
   */
  public static class MuteConversation {
    /**
     * Entries follow the selection order in the query text returned by queryDocument(). The marshaller and the
     * Mapper address them by index, so adding, removing or reordering a field means changing the
     * query text, this array, the constructor, equals, hashCode and toString together.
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

    final String typename;

    /**
     * Nullable. When present it carries the conversation's own users, last message and muted flag.
     */
    final Conversation conversation;

    /**
     * Uses User1, not User or Sender. The three classes read the same nine fields, but each is a
     * separate type tied to its own place in the query.
     */
    final User1 user;

    final Boolean unread;

    final Boolean muted;

    final Boolean hiddenConversation;

    /**
     * Read through the AWSTIMESTAMP custom type and held as a Long. Index 6 of $responseFields
     * must stay a custom-type field for the casts in the marshaller and Mapper to hold.
     */
    final Long hiddenConversationTimestamp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public MuteConversation(String typename, Conversation conversation,
        User1 user, Boolean unread, Boolean muted,
        Boolean hiddenConversation, Long hiddenConversationTimestamp) {
      // Only typename goes through Utils.checkNotNull. Every other field may be null, and equals, hashCode
      // and toString handle null for each of them.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.conversation = conversation;
      this.user = user;
      this.unread = unread;
      this.muted = muted;
      this.hiddenConversation = hiddenConversation;
      this.hiddenConversationTimestamp = hiddenConversationTimestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          // Writes go in array order, index 0 to 6, matching the order of the selections in
          // queryDocument().
          writer.writeString($responseFields[0], typename);
          // Nested objects are written through their own marshaller. A null field passes null in
          // place of a marshaller.
          writer.writeObject($responseFields[1], conversation != null ? conversation.marshaller() : null);
          writer.writeObject($responseFields[2], user != null ? user.marshaller() : null);
          writer.writeBoolean($responseFields[3], unread);
          writer.writeBoolean($responseFields[4], muted);
          writer.writeBoolean($responseFields[5], hiddenConversation);
          // writeCustom needs a CustomTypeField. The entry at index 6 was built with
          // forCustomType, so this cast succeeds. If that entry were changed to another factory,
          // the cast would throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], hiddenConversationTimestamp);
        }
      };
    }

    @Override
    public String toString() {
      // The cached string embeds the toString of conversation and user, which are also cached once
      // built.
      if ($toString == null) {
        $toString = "MuteConversation{"
          + "__typename=" + typename + ", "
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
      if (o instanceof MuteConversation) {
        MuteConversation that = (MuteConversation) o;
        // typename is compared with a plain equals because the constructor never lets it be null.
        // Every other field uses a null-aware comparison, so two nulls count as equal.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field adds one multiply-then-XOR step, so the result depends on field order:
        // swapping two fields' positions generally changes the hash, even for equal values.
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
        h ^= (hiddenConversationTimestamp == null) ? 0 : hiddenConversationTimestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MuteConversation> {
      /**
       * Built once with the enclosing Mapper and reused for every conversation object it reads.
       */
      final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

      /**
       * Named userFieldMapper but typed for User1, the class used for the top-level user field.
       */
      final User1.Mapper userFieldMapper = new User1.Mapper();

      @Override
      public MuteConversation map(ResponseReader reader) {
        // Fields are read by array index in the same order as the marshaller writes them. A
        // missing __typename comes back as null and fails later in the constructor.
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
        // Three nullable flags, read as Boolean so an absent value stays null, not false.
        final Boolean unread = reader.readBoolean($responseFields[3]);
        final Boolean muted = reader.readBoolean($responseFields[4]);
        final Boolean hiddenConversation = reader.readBoolean($responseFields[5]);
        // The cast targets the custom-type entry at index 6. The Long on the left fixes the Java
        // type that the value read must have.
        final Long hiddenConversationTimestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        // Argument order must match the constructor parameters exactly. Most are of distinct
        // types, but unread, muted and hiddenConversation are all Boolean, so swapping two of them
        // would still compile.
        return new MuteConversation(__typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
      }
    }
  }

  /**
   * Only __typename and id go through Utils.checkNotNull. users, lastMessage and muted may be null.
   */
  public static class Conversation {
    /**
     * Five entries; id is a non-null ID custom type, users is a list, and lastMessage is a nested
     * object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forList("users", "users", null, true, Collections.emptyList()),
      ResponseField.forObject("lastMessage", "lastMessage", null, true, Collections.emptyList()),
      ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList())
    };

    final String typename;

    final String id;

    /**
     * Holds whatever list readList returned. The constructor keeps the reference as given, and a
     * null list stays null.
     */
    final List<User> users;

    final LastMessage lastMessage;

    final Boolean muted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Conversation(String typename, String id, List<User> users,
        LastMessage lastMessage, Boolean muted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // A response without id stops here with the message "id == null", before any Conversation
      // exists.
      this.id = Utils.checkNotNull(id, "id == null");
      this.users = users;
      this.lastMessage = lastMessage;
      this.muted = muted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // Each list element is cast to User and written through its own marshaller. The cast
          // means only User objects can be in this list when it is written.
          writer.writeList($responseFields[2], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(final Object value, final ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((User) value).marshaller());
            }
          });
          writer.writeObject($responseFields[3], lastMessage != null ? lastMessage.marshaller() : null);
          writer.writeBoolean($responseFields[4], muted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Conversation{"
          + "__typename=" + typename + ", "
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
        // Compares users with List.equals, so element order matters: the same users in another
        // order are not equal.
        return this.typename.equals(that.typename)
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
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        // Uses List.hashCode, which folds in each element's hashCode in order, so it stays
        // consistent with the order-sensitive equals above.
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

    public static final class Mapper implements ResponseFieldMapper<Conversation> {
      /**
       * Reused for every element of the users list, one map() call per element.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      final LastMessage.Mapper lastMessageFieldMapper = new LastMessage.Mapper();

      @Override
      public Conversation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Two levels of callback: readList calls this once per element, and each element is read
        // as an object whose fields go to userFieldMapper.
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
        // Read as Boolean, so an absent muted stays null.
        final Boolean muted = reader.readBoolean($responseFields[4]);
        // typename and id are checked for null in the constructor. The other three values pass
        // through as read.
        return new Conversation(__typename, id, users, lastMessage, muted);
      }
    }
  }

  /**
   * Besides __typename, only content, conversationId and id go through Utils.checkNotNull. All other fields,
   * sender included, may be null.
   */
  public static class LastMessage {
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

    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * A MessageType constant, carried over the wire as the constant's name string.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * The only Double in the tree, written with writeDouble and read with readDouble at index 13.
     */
    final Double attachmentRating;

    final String attachmentImage;

    final String attachmentJson;

    final String mediaURL;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public LastMessage(String typename, Sender sender, String content,
        String conversationId, Long createdAt, String id,
        String internalId, String attachmentId, MessageType type,
        String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
        String attachmentTitle, String attachmentDescription,
        Double attachmentRating, String attachmentImage,
        String attachmentJson, String mediaURL) {
      // The four values passed through Utils.checkNotNull are exactly the ones that equals and hashCode use
      // without a null check.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // sender is not checked, so a message without a sender object is accepted.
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
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
          writer.writeString($responseFields[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
          writer.writeString($responseFields[6], internalId);
          writer.writeString($responseFields[7], attachmentId);
          // The enum goes out as name(), the same text that MessageType.valueOf in the Mapper
          // turns back into a constant, so writing and then reading returns the same value.
          writer.writeString($responseFields[8], type != null ? type.name() : null);
          writer.writeString($responseFields[9], attachmentTitleAuthorImage);
          writer.writeString($responseFields[10], attachmentTitleAuthorName);
          writer.writeString($responseFields[11], attachmentTitle);
          writer.writeString($responseFields[12], attachmentDescription);
          // A null rating is passed on as null, with no default such as 0.0.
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
        $toString = "LastMessage{"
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
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LastMessage) {
        LastMessage that = (LastMessage) o;
        // content, conversationId and id use plain equals because the constructor rejects null for
        // them. A null sender equals only another null sender.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        // No null guard here or on the next two checked fields, because the constructor has
        // already rejected null for them.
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

    public static final class Mapper implements ResponseFieldMapper<LastMessage> {
      /**
       * The only nested mapper LastMessage needs, since sender is its one object field.
       */
      final Sender.Mapper senderFieldMapper = new Sender.Mapper();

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
        // Read as a custom type and assigned to String. createdAt two lines down uses the same
        // call but is assigned to Long.
        final String conversationId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String internalId = reader.readString($responseFields[6]);
        final String attachmentId = reader.readString($responseFields[7]);
        final MessageType type;
        final String $type = reader.readString($responseFields[8]);
        // A null or absent type stays null. Any other string goes to MessageType.valueOf, which
        // throws IllegalArgumentException if no constant has exactly that name, so an unknown
        // value fails the whole read.
        type = $type == null ? null : MessageType.valueOf($type);
        final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
        final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
        final String attachmentTitle = reader.readString($responseFields[11]);
        final String attachmentDescription = reader.readString($responseFields[12]);
        final Double attachmentRating = reader.readDouble($responseFields[13]);
        final String attachmentImage = reader.readString($responseFields[14]);
        final String attachmentJson = reader.readString($responseFields[15]);
        final String mediaURL = reader.readString($responseFields[16]);
        // Seventeen positional arguments in constructor order. Most are Strings, so swapping two
        // of them would still compile and silently mix up the fields.
        return new LastMessage(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }
  }

  /**
   * The sender of the last message. It reads the same nine fields, in the same order, as User and
   * User1, but changes to one class do not carry over to the other two.
   */
  public static class Sender {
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    /**
     * A primitive boolean, so it always holds a value and the class needs no null handling for it.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Six String values go through Utils.checkNotNull. block is a primitive and always present. preference
     * and gdprDeleted may be null.
     */
    public Sender(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // Six String fields are checked in parameter order, so when several are missing, the first
      // missing one in this order names the error.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
      this.ixlazaId = Utils.checkNotNull(ixlazaId, "ixlazaId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      // Stored as passed; a primitive cannot be null.
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // preference goes out by its enum name, or null when absent.
          writer.writeString($responseFields[6], preference != null ? preference.name() : null);
          // The primitive is boxed for writeBoolean, so this call always passes a non-null value.
          writer.writeBoolean($responseFields[7], block);
          writer.writeBoolean($responseFields[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender{"
          + "__typename=" + typename + ", "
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
        // block is compared with ==, since it is a primitive. preference and gdprDeleted use the
        // null-aware form.
        return this.typename.equals(that.typename)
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
        h ^= typename.hashCode();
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
        // block is boxed so Boolean's hash can be used: 1231 for true and 1237 for false, so the
        // two states always give different contributions.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no nested mappers, because every Sender field is a scalar or an enum.
     */
    public static final class Mapper implements ResponseFieldMapper<Sender> {
      @Override
      public Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        final String $preference = reader.readString($responseFields[6]);
        // Turns the string into a Preference constant. null stays null, and a name with no
        // matching constant makes Preference.valueOf throw IllegalArgumentException.
        preference = $preference == null ? null : Preference.valueOf($preference);
        // readBoolean returns a Boolean that is unboxed into the primitive. If it returned null,
        // unboxing would throw NullPointerException before the constructor runs.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        // The nine arguments follow the constructor's parameter order, the same order as
        // $responseFields.
        return new Sender(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * The user attached to the mutation result. Its fields and their handling are the same as
   * Sender's, but it is its own type, so a Sender and a User1 with equal values are never equal.
   */
  public static class User1 {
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Same checks as Sender: six Strings must be non-null, preference and gdprDeleted may be null,
     * and block is always present.
     */
    public User1(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // Writes the enum name or null, matching the Preference.valueOf call in this class's
          // Mapper.
          writer.writeString($responseFields[6], preference != null ? preference.name() : null);
          writer.writeBoolean($responseFields[7], block);
          writer.writeBoolean($responseFields[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The "User1{" prefix tells this type apart from User and Sender in logs, since their
        // field lists are identical.
        $toString = "User1{"
          + "__typename=" + typename + ", "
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
      if (o instanceof User1) {
        User1 that = (User1) o;
        // instanceof User1 rules out User and Sender objects even when every field matches.
        return this.typename.equals(that.typename)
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
        h ^= typename.hashCode();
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
        // Same boxed-hash step as Sender: 1231 when blocked, 1237 when not.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User1> {
      @Override
      public User1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        final String $preference = reader.readString($responseFields[6]);
        // Same rule as Sender: null stays null, and an unknown name makes valueOf throw.
        preference = $preference == null ? null : Preference.valueOf($preference);
        // Unboxed into the primitive. A null result here throws NullPointerException.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        // Any null in the first six values makes this constructor throw, so the response for the
        // user field must include all six.
        return new User1(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * One element of the conversation's users list, built per element by the list reader in
   * Conversation.Mapper. Same field layout as Sender and User1.
   */
  public static class User {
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // A list element missing any of the six checked Strings throws here, and that failure ends
      // the read of the whole list.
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // Writes the enum name or null, matching what this class's Mapper reads back.
          writer.writeString($responseFields[6], preference != null ? preference.name() : null);
          writer.writeBoolean($responseFields[7], block);
          writer.writeBoolean($responseFields[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + typename + ", "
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
      if (o instanceof User) {
        User that = (User) o;
        // instanceof User means a User1 or Sender with the same values is never equal to a User,
        // which matters for the List.equals in Conversation.
        return this.typename.equals(that.typename)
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
        h ^= typename.hashCode();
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
        // Boxed hash of block: 1231 for true, 1237 for false.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; Conversation.Mapper keeps one instance and calls it for every element of the
     * users list.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        final String $preference = reader.readString($responseFields[6]);
        // Maps the text to a Preference constant. A null stays null and an unknown name throws
        // IllegalArgumentException.
        preference = $preference == null ? null : Preference.valueOf($preference);
        // Unboxed into the primitive block. A null from the reader throws NullPointerException.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        // Each call returns a new User. Conversation.Mapper collects these in list order to form
        // the users list.
        return new User(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }
}
