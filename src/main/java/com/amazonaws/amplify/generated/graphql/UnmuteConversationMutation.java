/*
 * Builds a GraphQL mutation that unmutes one conversation, identified by its id, and defines the
 * typed model its response is read into. A caller creates the operation with a conversationId,
 * either through the constructor or through Builder. Variables holds that id and writes it as the
 * single query variable, while queryDocument supplies the fixed query text. responseFieldMapper
 * hands out Data.Mapper, which walks the reply from the top down through UnmuteConversation,
 * Conversation, User, LastMessage, Sender and User1, and each Mapper reads fields in the order of
 * its own $responseFields array. Each model class can write itself back in that same order through
 * its marshaller, and caches its toString and hashCode after the first call.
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
import java.util.List;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

/**
 * Data fills both the raw-data and wrapped-data type slots, which is why wrapData can hand back
 * its argument untouched; the variables slot is the nested Variables class.
 */
public final class UnmuteConversationMutation implements Mutation<UnmuteConversationMutation.Data, UnmuteConversationMutation.Data, UnmuteConversationMutation.Variables> {
  /**
   * Its selection set fixes the shape the nested classes read: the top-level unmuteConversation
   * maps to UnmuteConversation, conversation to Conversation, users to User, lastMessage to
   * LastMessage, sender to Sender, and the top-level user to User1. Adding or removing a field
   * here needs a matching ResponseField entry, constructor argument, Mapper read and marshaller
   * write in that class, or the class no longer matches what is requested.
   */
  public static final String OPERATION_DEFINITION = "mutation UnmuteConversation($conversationId: ID!) {\n"
      + "  unmuteConversation(conversationId: $conversationId) {\n"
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

  /**
   * The name returned here matches the operation name written at the start of
   * OPERATION_DEFINITION. One static instance serves every mutation, so name() returns the same
   * object each time.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnmuteConversation";
    }
  };

  /**
   * Set once in the constructor and never reassigned, so variables() returns the same instance for
   * the life of this mutation.
   */
  private final Variables variables;

  /**
   * The id is checked before Variables is built, so a mutation can never exist without its one
   * required variable, in line with the ID! declaration in the query text.
   */
  public UnmuteConversationMutation(String conversationId) {
    Utils.checkNotNull(conversationId, "conversationId == null");
    variables = new Variables(conversationId);
  }

  // Identifier of this operation
  @Override
  public String operationId() {
    // A fixed identifier string returned unchanged by every instance; it does not vary with the
    // variables.
    return "79037dc7657cef242c1d209633526d2da3f7c0f46a767b6f3fbc9af3ce4e0cec";
  }

  @Override
  public String queryDocument() {
    // Every instance returns the same static text; the variable's value travels separately through
    // variables().
    return OPERATION_DEFINITION;
  }

  @Override
  public Data wrapData(final Data data) {
    // Identity mapping: the raw and wrapped data types are both Data, so there is nothing to
    // convert.
    return data;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Each call creates a fresh Data.Mapper, which creates its nested mappers in turn, so no
    // mapper is shared between calls to this method.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor; Builder collects the id and runs the same null check in
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Carries the one variable of this operation. The field and its map entry are filled together in
   * the constructor, and nothing in this class changes either afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final String conversationId;

    /**
     * Insertion-ordered, so valueMap lists variables in the order they were put. transient
     * excludes it from Java serialization of this object; it holds nothing beyond conversationId.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String conversationId) {
      this.conversationId = conversationId;
      // The key must equal the $conversationId variable name in OPERATION_DEFINITION and the
      // variableName in Data.$responseFields; renaming the variable means changing all three.
      this.valueMap.put("conversationId", conversationId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables; the view reads
      // through to the backing map rather than copying it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the variable into the request under the same name and with the same value that
      // valueMap exposes.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The ID value is written as a plain string.
          writer.writeString("conversationId", conversationId);
        }
      };
    }
  }

  /**
   * Root of the response: holds the single top-level field the mutation selects. That field may be
   * null, since its ResponseField is marked optional.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry per selected field. The arguments map binds the field's conversationId argument to
     * the operation variable of that name, by kind Variable, instead of a literal value; the true
     * flag marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("unmuteConversation", "unmuteConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "conversationId")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * May be null; equals, hashCode, toString and the marshaller each check for that before
     * touching it.
     */
    final UnmuteConversation unmuteConversation;

    /**
     * toString cache, filled on first call. volatile lets other threads see the finished string;
     * two threads racing may both build it, but they get identical text because every field is
     * final.
     */
    private volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true; before that it holds the default 0.
     */
    private volatile int $hashCode;

    /**
     * $hashCode is written before this flag is set and both are volatile, so a thread that sees
     * the flag true also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(UnmuteConversation unmuteConversation) {
      this.unmuteConversation = unmuteConversation;
    }

    /**
     * Turns a response reader into Data. Holds one UnmuteConversation.Mapper, reused by every map
     * call on this instance.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UnmuteConversation.Mapper unmuteConversationFieldMapper = new UnmuteConversation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject finds the field through $responseFields[0] and passes the callback a reader
        // scoped to the nested object, which the shared nested mapper then turns into an
        // UnmuteConversation.
        final UnmuteConversation unmuteConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UnmuteConversation>() {
          @Override
          public UnmuteConversation read(ResponseReader reader) {
            return unmuteConversationFieldMapper.map(reader);
          }
        });
        return new Data(unmuteConversation);
      }
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Writes Data back under the same field the Mapper reads. A null child is passed as a null
      // marshaller, so no method is called on a missing object.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], unmuteConversation != null ? unmuteConversation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built only once; since every field is final the cached text never goes stale. The nested
      // object's own toString is called, which fills its cache too.
      if ($toString == null) {
        $toString = "Data{"
          + "unmuteConversation=" + unmuteConversation
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Same-reference shortcut avoids comparing the nested tree against itself.
      if (o == this) {
        return true;
      }
      // instanceof also rejects null, which then falls through to false.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe compare: two null children count as equal; otherwise the nested equals
        // decides.
        return ((this.unmuteConversation == null) ? (that.unmuteConversation == null) : this.unmuteConversation.equals(that.unmuteConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme in every class here: start at 1, and for each field multiply by 1000003 and
      // XOR in the field's hash, using 0 for null. With a null child this gives 1 * 1000003 ^ 0 =
      // 1000003. The multiplication wraps on int overflow, which only scrambles bits and is fine
      // for a hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (unmuteConversation == null) ? 0 : unmuteConversation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Payload of the unmuteConversation field: the conversation, the user, three flags and a
   * timestamp. Only typename is required; every other field may be null.
   */
  public static class UnmuteConversation {
    /**
     * The order here defines the indexes the Mapper reads and the marshaller writes, 0 for
     * __typename through 6 for hiddenConversationTimestamp; inserting an entry shifts every later
     * index in both places. The false flag marks __typename as required, which the constructor
     * enforces.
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

    final Conversation conversation;

    /**
     * Typed as User1, not User: the top-level user selection has its own class even though its
     * fields match User's.
     */
    final User1 user;

    final Boolean unread;

    final Boolean muted;

    final Boolean hiddenConversation;

    /**
     * AWSTIMESTAMP custom value held as a Long; null when the response leaves it out.
     */
    final Long hiddenConversationTimestamp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UnmuteConversation(String typename, Conversation conversation,
        User1 user, Boolean unread, Boolean muted,
        Boolean hiddenConversation, Long hiddenConversationTimestamp) {
      // Only typename is checked, so a response without __typename fails here rather than yielding
      // a partly filled object.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.conversation = conversation;
      this.user = user;
      this.unread = unread;
      this.muted = muted;
      this.hiddenConversation = hiddenConversation;
      this.hiddenConversationTimestamp = hiddenConversationTimestamp;
    }

    /**
     * Reads one UnmuteConversation. The two nested mappers are created once per Mapper and reused
     * for every object this instance reads.
     */
    public static final class Mapper implements ResponseFieldMapper<UnmuteConversation> {
      final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

      final User1.Mapper user1FieldMapper = new User1.Mapper();

      @Override
      public UnmuteConversation map(ResponseReader reader) {
        // Each read uses the index of the entry it describes in $responseFields; the index and the
        // entry's type must agree.
        final String typename = reader.readString($responseFields[0]);
        final Conversation conversation = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Conversation>() {
          @Override
          public Conversation read(ResponseReader reader) {
            return conversationFieldMapper.map(reader);
          }
        });
        final User1 user = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<User1>() {
          @Override
          public User1 read(ResponseReader reader) {
            return user1FieldMapper.map(reader);
          }
        });
        final Boolean unread = reader.readBoolean($responseFields[3]);
        final Boolean muted = reader.readBoolean($responseFields[4]);
        final Boolean hiddenConversation = reader.readBoolean($responseFields[5]);
        // readCustomType is generic, so the Long on the left only fixes the expected type; the
        // cast is needed because the method takes a CustomTypeField.
        final Long hiddenConversationTimestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        return new UnmuteConversation(typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
      }
    }

    /**
     * Writes fields in index order 0 through 6, mirroring the Mapper; nested objects go through
     * their own marshallers, or out as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeObject($responseFields[1], conversation != null ? conversation.marshaller() : null);
          writer.writeObject($responseFields[2], user != null ? user.marshaller() : null);
          writer.writeBoolean($responseFields[3], unread);
          writer.writeBoolean($responseFields[4], muted);
          writer.writeBoolean($responseFields[5], hiddenConversation);
          // writeCustom needs the CustomTypeField to know which custom type it is encoding, hence
          // the same cast as in the Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], hiddenConversationTimestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Includes nested objects through their own toString, so the first call here also fills
        // their caches.
        $toString = "UnmuteConversation{"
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
      if (o instanceof UnmuteConversation) {
        UnmuteConversation that = (UnmuteConversation) o;
        // typename is compared directly because the constructor rejects null; every other field is
        // nullable and compared null-safely.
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
      // Seven fields folded in declaration order. Equal objects give equal hashes because every
      // field folded in here is also compared by equals.
      if (!$hashCodeMemoized) {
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
        h ^= (hiddenConversationTimestamp == null) ? 0 : hiddenConversationTimestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * One conversation as selected under conversation. id is required along with __typename; users,
   * lastMessage and muted may be null.
   */
  public static class Conversation {
    /**
     * forList at index 2 marks users as a list; the Mapper and marshaller handle each element as a
     * User object.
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
     * Holds the User elements in response order; null when the field is absent.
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
      // id is ID! in the query and marked non-optional in $responseFields, so it is checked here
      // along with typename.
      this.id = Utils.checkNotNull(id, "id == null");
      this.users = users;
      this.lastMessage = lastMessage;
      this.muted = muted;
    }

    /**
     * Holds a User mapper and a LastMessage mapper, reused for every element and object this
     * instance reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Conversation> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final LastMessage.Mapper lastMessageFieldMapper = new LastMessage.Mapper();

      @Override
      public Conversation map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        // The ID custom value is taken as a String here.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // readList calls the ListReader once per element, and each element is read as a nested
        // object through userFieldMapper, so a list of three users makes three User.map calls.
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
        return new Conversation(typename, id, users, lastMessage, muted);
      }
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // The ListWriter receives each element as Object and casts it to User, so the list must
          // hold only User instances.
          writer.writeList($responseFields[2], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((User) item).marshaller());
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
        // typename and id are non-null by construction and compared directly; users is compared
        // with List.equals, which checks elements pairwise in order.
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
      // users contributes List.hashCode, which depends on element order, in keeping with
      // List.equals in equals.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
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
  }

  /**
   * Element type of Conversation.users. Six fields are required and checked in the constructor;
   * preference and gdprDeleted may be null; block is a primitive boolean.
   */
  public static class User {
    /**
     * block is the only non-optional Boolean here; preference is read as a String and converted
     * into Preference by the Mapper.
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive, so it can never hold null; the Mapper unboxes the Boolean from readBoolean into
     * it, and a null there would throw NullPointerException on unboxing.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The null checks mirror the false flags on indexes 0 to 5 of $responseFields.
     */
    public User(String typename, String username, String shortname,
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

    /**
     * No nested objects, so this Mapper holds no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        String preferenceStr = reader.readString($responseFields[6]);
        // valueOf runs only on a non-null string, so an absent preference stays null; the string
        // must name a Preference constant, the same form the marshaller writes with name().
        preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
        // Auto-unboxing takes place on this assignment.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        return new User(typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // Preference goes out as its name(), the form the Mapper's valueOf reads back, so
          // writing and then reading restores the same constant.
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
        // The six required fields are compared directly, block with == as a primitive, and
        // preference and gdprDeleted null-safely.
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
        // The primitive is boxed only to hash it: Boolean.hashCode gives 1231 for true and 1237
        // for false.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * The conversation's most recent message as selected under lastMessage. __typename, content,
   * conversationId and id are required; the other thirteen fields, sender included, may be null.
   */
  public static class LastMessage {
    /**
     * Seventeen entries, indexes 0 to 16. The Mapper and marshaller address each by its literal
     * index, so the order matters. conversationId and id are ID custom types, createdAt is
     * AWSTIMESTAMP, and attachmentRating is the one Double.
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
     * AWSTIMESTAMP value held as a Long; null when absent.
     */
    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * Converted from the type string by name; null when absent.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * Read with readDouble; null when absent.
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
      // Four checks, matching the four false flags in $responseFields at indexes 0, 2, 3 and 5.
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
     * Holds one Sender.Mapper, reused for every sender this instance reads.
     */
    public static final class Mapper implements ResponseFieldMapper<LastMessage> {
      final Sender.Mapper senderFieldMapper = new Sender.Mapper();

      @Override
      public LastMessage map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final Sender sender = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final String content = reader.readString($responseFields[2]);
        final String conversationId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Same custom-type read as conversationId, but taken as a Long, the type held for
        // AWSTIMESTAMP.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String internalId = reader.readString($responseFields[6]);
        final String attachmentId = reader.readString($responseFields[7]);
        final MessageType type;
        String typeStr = reader.readString($responseFields[8]);
        // MessageType.valueOf runs only on a non-null string; the marshaller writes name() back,
        // so reading and writing stay in step.
        type = typeStr != null ? MessageType.valueOf(typeStr) : null;
        final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
        final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
        final String attachmentTitle = reader.readString($responseFields[11]);
        final String attachmentDescription = reader.readString($responseFields[12]);
        final Double attachmentRating = reader.readDouble($responseFields[13]);
        final String attachmentImage = reader.readString($responseFields[14]);
        final String attachmentJson = reader.readString($responseFields[15]);
        final String mediaURL = reader.readString($responseFields[16]);
        return new LastMessage(typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }

    /**
     * Writes all seventeen fields in index order, mirroring the Mapper field for field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
          writer.writeString($responseFields[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
          writer.writeString($responseFields[6], internalId);
          writer.writeString($responseFields[7], attachmentId);
          // type goes out as its name(), or null.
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
        // The four required fields are compared directly; the rest, sender included, null-safely.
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
      // Seventeen multiply-and-XOR steps in field order; every field folded in is also compared by
      // equals, so equal messages hash alike.
      if (!$hashCodeMemoized) {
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
        h ^= (mediaURL == null) ? 0 : mediaURL.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Used for lastMessage.sender. Its fields, checks and methods match User's, but the classes are
   * separate, so a field change must be made in each of them.
   */
  public static class Sender {
    /**
     * Same nine entries as User.$responseFields; index 7, block, is the only required Boolean.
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive boolean, filled by unboxing in the Mapper.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Sender(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // Nulls are rejected for indexes 0 to 5, matching the false flags in $responseFields.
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

    public static final class Mapper implements ResponseFieldMapper<Sender> {
      @Override
      public Sender map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        String preferenceStr = reader.readString($responseFields[6]);
        // preference stays null when the string is absent; otherwise valueOf maps the name to a
        // Preference constant.
        preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        return new Sender(typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // Written as name(), the form the Mapper reads back.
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
        // equals accepts only another Sender, so a Sender never equals a User or User1 holding the
        // same values.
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
        // For example, block true contributes 1231 and false contributes 1237.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Used for the top-level user selection, next to conversation. Its members match User and Sender
   * line for line, but equals accepts only another User1, so a User1 never equals a User or Sender
   * with the same values.
   */
  public static class User1 {
    /**
     * Same nine entries and flags as User and Sender; the Mapper and marshaller rely on this
     * order.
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

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive, so the Mapper's unboxing of a null Boolean would throw NullPointerException.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User1(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // Nulls are rejected for the six fields marked non-optional in $responseFields.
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

    public static final class Mapper implements ResponseFieldMapper<User1> {
      @Override
      public User1 map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String ixlazaId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Preference preference;
        String preferenceStr = reader.readString($responseFields[6]);
        // An absent preference stays null; a present one must name a Preference constant.
        preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        return new User1(typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // Written as name(), which the Mapper's valueOf reads back.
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
        // Required fields compared directly, block with ==, nullable ones null-safely.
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
        // Boxed only for hashing, giving 1231 for true or 1237 for false.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Fluent alternative to the constructor: set the id, then build. It keeps only the last value
   * set, and each build call returns a new mutation.
   */
  public static final class Builder {
    private String conversationId;

    /**
     * Package-private, so code outside this package gets a Builder only through
     * UnmuteConversationMutation.builder().
     */
    Builder() {
    }

    public Builder setConversationId(String conversationId) {
      // No check here; a null is accepted and caught only in build.
      this.conversationId = conversationId;
      return this;
    }

    public UnmuteConversationMutation build() {
      // Fails fast when setConversationId was never called or was given null, before the
      // constructor runs the same check again.
      Utils.checkNotNull(conversationId, "conversationId == null");
      return new UnmuteConversationMutation(conversationId);
    }
  }
}
