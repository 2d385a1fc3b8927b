/*
 * Declares one GraphQL query operation, built on the Apollo runtime, that fetches a conversation
 * together with one page of its messages, and the typed model its response is read into. A query
 * instance is built from an id and optional after/first values, which Variables stores both as a
 * name-to-value map and as input fields it writes out, while queryDocument holds the text sent to
 * the server. Responses are read top-down: Data.Mapper hands the root object to
 * GetMessagesInConversation.Mapper, which delegates to the Conversation, MessageConnection and
 * User1 mappers, and these in turn to User, LastMessage, Message, Sender and Sender1. Every model
 * class pairs a static $responseFields table with a Mapper that reads by index and a marshaller
 * that writes by the same index, so table order, read order and write order must change together.
 * Each model object caches its toString and hashCode the first time they are asked for.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import type.CustomType;
import type.MessageType;
import type.Preference;

/**
 * Implements Query with Data as both the response data type and the wrapped result type, which is
 * why wrapData has nothing to convert. Variables carries the three operation variables for one
 * instance.
 */
public final class GetMessagesInConversationQuery implements Query<GetMessagesInConversationQuery.Data, GetMessagesInConversationQuery.Data, GetMessagesInConversationQuery.Variables> {
  /**
   * A single shared instance serves every query object. Its string equals the operation name
   * written after the word query in queryDocument.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMessagesInConversation";
    }
  };

  /**
   * Assigned once in the constructor and never replaced. It is the only per-instance state, so two
   * query objects differ only in their id, after and first values.
   */
  private final GetMessagesInConversationQuery.Variables variables;

  /**
   * Only id is required, matching the document, which declares $id as ID! while $after and $first
   * carry no '!'. A null after or first passes through to Variables unchanged. A null id throws
   * NullPointerException with the message 'id == null' before any Variables object is created.
   */
  public GetMessagesInConversationQuery(String id, String after, Integer first) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetMessagesInConversationQuery.Variables(id, after, first);
  }

  // Operation id of this query.
  @Override
  public String operationId() {
    // A constant that depends on neither the instance nor its variables, so every query built from
    // this class reports the same identifier.
    return "1909538977c0dd00871ca5d3d2cd9d58c80732b3060d9f72c81a84e1f580302a";
  }

  // Query document sent to the server.
  @Override
  public String queryDocument() {
    // The selection set must match the $responseFields tables below entry for entry. Each object
    // block requests __typename first, and the order of fields inside a block is the index order
    // the mappers read and the marshallers write. $after and $first appear twice, as arguments to
    // the root field and again to messageConnection, so one pair of values drives both. The same
    // nine user fields are selected four times, read into User, Sender, Sender1 and User1
    // respectively.
    return "query GetMessagesInConversation($id: ID!, $after: String, $first: Int) {\n"
      + "  getMessagesInConversation(id: $id, after: $after, first: $first) {\n"
      + "    __typename\n"
      + "    conversationId\n"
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
      + "    messageConnection(after: $after, first: $first) {\n"
      + "      __typename\n"
      + "      messages {\n"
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
      + "      nextToken\n"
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

  // Returns the response data unchanged.
  @Override
  public GetMessagesInConversationQuery.Data wrapData(
      GetMessagesInConversationQuery.Data data) {
    // Returned as is because the Query type parameters name Data for both the response data and
    // the wrapped result.
    return data;
  }

  // Variables of this query.
  @Override
  public GetMessagesInConversationQuery.Variables variables() {
    // Returns the instance built in the constructor, so every call on this query yields the same
    // Variables object.
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public ResponseFieldMapper<GetMessagesInConversationQuery.Data> responseFieldMapper() {
    // Creates a new mapper on each call. Because every mapper builds its child mappers as field
    // initializers, this call also creates the whole chain of nested mappers down to Sender and
    // Sender1.
    return new GetMessagesInConversationQuery.Data.Mapper();
  }

  /**
   * Returns the shared OPERATION_NAME, so all instances report the same name.
   */
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor: values are set through chained calls and checked in build().
   * Example: builder().id("c1").first(20).build() yields variables id=c1, after=null, first=20.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds values until build() runs. Each setter returns this for chaining, setters may be called
   * in any order or more than once with the last value kept, and one builder can produce several
   * queries because build() creates a new one each time.
   */
  public static final class Builder {
    private String id;

    private String after;

    private Integer first;

    /**
     * Package-private, so code outside this package gets a builder only through builder().
     */
    Builder() {
    }

    /**
     * No check here: a missing or null id is reported only when build() runs.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * May stay null, which the query document allows for $after.
     */
    public Builder after(String after) {
      this.after = after;
      return this;
    }

    /**
     * Stays null unless set; null and 0 are distinct values here and are passed on as given.
     */
    public Builder first(Integer first) {
      this.first = first;
      return this;
    }

    /**
     * Checks id before calling the constructor, which checks it again. Either way a null id throws
     * NullPointerException with the message 'id == null', and no query is created.
     */
    public GetMessagesInConversationQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetMessagesInConversationQuery(id, after, first);
    }
  }

  /**
   * Keeps the three operation variables twice: as typed fields, which the marshaller writes, and
   * as a map for valueMap(). The constructor fills both from the same arguments, so they always
   * agree.
   */
  public static final class Variables extends Operation.Variables {
    private final String id;

    private final String after;

    private final Integer first;

    /**
     * LinkedHashMap keeps insertion order, so entries iterate as id, after, first. A null after or
     * first stays in the map as a key with a null value rather than being left out. Marked
     * transient, so default Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private; within this file only the query's constructor calls it. It does no null
     * checks of its own and relies on the caller's id check.
     */
    Variables(String id, String after, Integer first) {
      this.id = id;
      this.after = after;
      this.first = first;
      this.valueMap.put("id", id);
      this.valueMap.put("after", after);
      this.valueMap.put("first", first);
    }

    // Variables by name.
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the map, so a put or remove through it throws
      // UnsupportedOperationException. The map behind it is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables as input fields.
    @Override
    public InputFieldMarshaller marshaller() {
      // Writes each variable under the same name used as its key in valueMap and as its $-variable
      // in queryDocument. id is written with writeString as a plain string, and first with
      // writeInt.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("id", id);
          writer.writeString("after", after);
          writer.writeInt("first", first);
        }
      };
    }
  }

  /**
   * Root of the response, holding the single root field. Data.Mapper produces it, and wrapData
   * passes it on unchanged.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry, flagged optional (true), so the root value may be null. Its argument map binds
     * id, after and first to the operation variables of the same name, using kind 'Variable' and
     * variableName, rather than to literal values.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getMessagesInConversation", "getMessagesInConversation", new UnmodifiableMapBuilder<String, Object>(3)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * May be null because its table entry is optional; the constructor stores it without a check.
     */
    final GetMessagesInConversationQuery.GetMessagesInConversation getMessagesInConversation;

    /**
     * The three $ fields cache toString and hashCode. They are volatile so a value stored by one
     * thread is visible to others; $hashCodeMemoized is needed because 0 is a valid hash and
     * cannot signal 'not yet computed'.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(GetMessagesInConversationQuery.GetMessagesInConversation getMessagesInConversation) {
      this.getMessagesInConversation = getMessagesInConversation;
    }

    /**
     * Null when the response held no root object.
     */
    public GetMessagesInConversationQuery.GetMessagesInConversation getMessagesInConversation() {
      return this.getMessagesInConversation;
    }

    // Marshaller that writes this data back as response fields.
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when the root is null, instead of calling marshaller() on a
          // null reference, which would throw NullPointerException.
          writer.writeObject($responseFields[0], getMessagesInConversation != null ? getMessagesInConversation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and stored; later calls return the stored string. If two threads
      // race here, both build it and one result is kept, which costs only an extra build.
      if ($toString == null) {
        $toString = "Data{"
          + "getMessagesInConversation=" + getMessagesInConversation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // The identity check returns early, so an object compared with itself needs no field
      // comparison.
      if (o == this) {
        return true;
      }
      // instanceof is false for null, so equals(null) falls through to false.
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe: two Data objects that both have a null root are equal.
        return ((this.getMessagesInConversation == null) ? (that.getMessagesInConversation == null) : this.getMessagesInConversation.equals(that.getMessagesInConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with a null root: h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003,
      // so every Data with a null root hashes to 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getMessagesInConversation == null) ? 0 : getMessagesInConversation.hashCode();
        // The value is stored before the flag is set. Both fields are volatile, so a thread that
        // reads the flag as true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper, created with this mapper and reused on every map() call.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.Data> {
      final GetMessagesInConversationQuery.GetMessagesInConversation.Mapper getMessagesInConversationFieldMapper = new GetMessagesInConversationQuery.GetMessagesInConversation.Mapper();

      @Override
      public GetMessagesInConversationQuery.Data map(ResponseReader reader) {
        // The anonymous reader only forwards to the shared child mapper. Whatever readObject
        // returns, null included, goes straight into the Data constructor, which accepts null.
        final GetMessagesInConversationQuery.GetMessagesInConversation getMessagesInConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetMessagesInConversationQuery.GetMessagesInConversation>() {
          @Override
          public GetMessagesInConversationQuery.GetMessagesInConversation read(ResponseReader reader) {
            return getMessagesInConversationFieldMapper.map(reader);
          }
        });
        return new GetMessagesInConversationQuery.Data(getMessagesInConversation);
      }
    }
  }

  /**
   * Root object of the response: a conversation id, the conversation itself, one page of messages,
   * a user object and per-conversation flags. Only __typename is required; every other field may
   * be null.
   */
  public static class GetMessagesInConversation {
    /**
     * Nine entries; their index order is the order Mapper.map reads and marshaller() writes.
     * messageConnection binds after and first to the same operation variables the root field uses.
     * hiddenConversationTimestamp, at index 8, is the only custom-type entry here; conversationId
     * is a plain string entry.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("conversationId", "conversationId", null, true, Collections.emptyList()),
      ResponseField.forObject("conversation", "conversation", null, true, Collections.emptyList()),
      ResponseField.forObject("messageConnection", "messageConnection", new UnmodifiableMapBuilder<String, Object>(2)
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
      .build(), true, Collections.emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.emptyList()),
      ResponseField.forBoolean("unread", "unread", null, true, Collections.emptyList()),
      ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList()),
      ResponseField.forBoolean("hiddenConversation", "hiddenConversation", null, true, Collections.emptyList()),
      ResponseField.forCustomType("hiddenConversationTimestamp", "hiddenConversationTimestamp", null, true, CustomType.AWSTIMESTAMP, Collections.emptyList())
    };

    final String __typename;

    final String conversationId;

    final GetMessagesInConversationQuery.Conversation conversation;

    final GetMessagesInConversationQuery.MessageConnection messageConnection;

    /**
     * Typed User1, not User: the root user and the participants inside Conversation are read into
     * separate classes even though they select the same fields, and instances of the two classes
     * are never equal.
     */
    final GetMessagesInConversationQuery.User1 user;

    final Boolean unread;

    final Boolean muted;

    final Boolean hiddenConversation;

    /**
     * Boxed Long read through the AWSTIMESTAMP custom type; null when the response has no value.
     */
    final Long hiddenConversationTimestamp;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetMessagesInConversation(String __typename, String conversationId, GetMessagesInConversationQuery.Conversation conversation, GetMessagesInConversationQuery.MessageConnection messageConnection, GetMessagesInConversationQuery.User1 user, Boolean unread, Boolean muted, Boolean hiddenConversation, Long hiddenConversationTimestamp) {
      // __typename is the only argument checked. A null throws NullPointerException with the
      // message '__typename == null'; every other argument is stored even when null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.conversationId = conversationId;
      this.conversation = conversation;
      this.messageConnection = messageConnection;
      this.user = user;
      this.unread = unread;
      this.muted = muted;
      this.hiddenConversation = hiddenConversation;
      this.hiddenConversationTimestamp = hiddenConversationTimestamp;
    }

    /**
     * The only public accessor in this class; the other fields are package-private and reachable
     * within the package.
     */
    public GetMessagesInConversationQuery.MessageConnection messageConnection() {
      return this.messageConnection;
    }

    /**
     * Returns a new marshaller on each call. It reads this object's fields only when marshal runs.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes indexes 0 to 8 in order. Nested objects are written through their own
          // marshallers, and a null marshaller is passed for any that are absent.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], conversationId);
          writer.writeObject($responseFields[2], conversation != null ? conversation.marshaller() : null);
          writer.writeObject($responseFields[3], messageConnection != null ? messageConnection.marshaller() : null);
          writer.writeObject($responseFields[4], user != null ? user.marshaller() : null);
          writer.writeBoolean($responseFields[5], unread);
          writer.writeBoolean($responseFields[6], muted);
          writer.writeBoolean($responseFields[7], hiddenConversation);
          // The cast matches entry 8, the only entry in this table built with ResponseField.forCustomType and a
          // CustomType. The index and that factory must change together.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], hiddenConversationTimestamp);
        }
      };
    }

    @Override
    public String toString() {
      // Nested objects are rendered through their own toString, each of which caches its own
      // result.
      if ($toString == null) {
        $toString = "GetMessagesInConversation{"
          + "__typename=" + __typename + ", "
          + "conversationId=" + conversationId + ", "
          + "conversation=" + conversation + ", "
          + "messageConnection=" + messageConnection + ", "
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
      if (o instanceof GetMessagesInConversation) {
        GetMessagesInConversation that = (GetMessagesInConversation) o;
        // __typename is compared directly because the constructor rejects null for it. Every other
        // field is compared null-safely, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.conversationId == null) ? (that.conversationId == null) : this.conversationId.equals(that.conversationId))
         && ((this.conversation == null) ? (that.conversation == null) : this.conversation.equals(that.conversation))
         && ((this.messageConnection == null) ? (that.messageConnection == null) : this.messageConnection.equals(that.messageConnection))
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
      // Each of the nine steps multiplies by 1000003 before XOR-ing in the next field's hash. int
      // overflow wraps, as Java defines, and a null field adds 0 but still advances the
      // multiplication, so where a null sits changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (conversationId == null) ? 0 : conversationId.hashCode();
        h *= 1000003;
        h ^= (conversation == null) ? 0 : conversation.hashCode();
        h *= 1000003;
        h ^= (messageConnection == null) ? 0 : messageConnection.hashCode();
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
     * Holds one child mapper for each nested object field. All three are created with this mapper
     * and reused on every map() call.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.GetMessagesInConversation> {
      final GetMessagesInConversationQuery.Conversation.Mapper conversationFieldMapper = new GetMessagesInConversationQuery.Conversation.Mapper();

      final GetMessagesInConversationQuery.MessageConnection.Mapper messageConnectionFieldMapper = new GetMessagesInConversationQuery.MessageConnection.Mapper();

      final GetMessagesInConversationQuery.User1.Mapper userFieldMapper = new GetMessagesInConversationQuery.User1.Mapper();

      @Override
      public GetMessagesInConversationQuery.GetMessagesInConversation map(ResponseReader reader) {
        // Reads proceed by index 0 to 8, the same order as the table and as the selection in
        // queryDocument.
        final String __typename = reader.readString($responseFields[0]);
        final String conversationId = reader.readString($responseFields[1]);
        // Each nested object is delegated to its own field mapper through an anonymous
        // ObjectReader.
        final GetMessagesInConversationQuery.Conversation conversation = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<GetMessagesInConversationQuery.Conversation>() {
          @Override
          public GetMessagesInConversationQuery.Conversation read(ResponseReader reader) {
            return conversationFieldMapper.map(reader);
          }
        });
        final GetMessagesInConversationQuery.MessageConnection messageConnection = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<GetMessagesInConversationQuery.MessageConnection>() {
          @Override
          public GetMessagesInConversationQuery.MessageConnection read(ResponseReader reader) {
            return messageConnectionFieldMapper.map(reader);
          }
        });
        final GetMessagesInConversationQuery.User1 user = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<GetMessagesInConversationQuery.User1>() {
          @Override
          public GetMessagesInConversationQuery.User1 read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Flags are read as boxed Booleans, so a missing flag stays null instead of becoming
        // false.
        final Boolean unread = reader.readBoolean($responseFields[5]);
        final Boolean muted = reader.readBoolean($responseFields[6]);
        final Boolean hiddenConversation = reader.readBoolean($responseFields[7]);
        // The cast is needed because readCustomType takes a CustomTypeField. The result is
        // assigned to Long, so the value produced for AWSTIMESTAMP must be a Long, or the
        // assignment throws ClassCastException.
        final Long hiddenConversationTimestamp = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        // A null __typename from the reader is rejected here, by the constructor's check, not
        // during reading.
        return new GetMessagesInConversationQuery.GetMessagesInConversation(__typename, conversationId, conversation, messageConnection, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
      }
    }
  }

  /**
   * Conversation object from the root's conversation field: its id, participants, latest message
   * and mute flag. __typename and id are both required; the others may be null.
   */
  public static class Conversation {
    /**
     * users is a list entry (ResponseField.forList) whose items are User objects. lastMessage is a single nested
     * object.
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
     * Participant list. It may be null, and each item is a User built by User.Mapper in response
     * order.
     */
    final List<User> users;

    /**
     * May be null. When present it is built by LastMessage.Mapper from the nested lastMessage
     * object.
     */
    final LastMessage lastMessage;

    final Boolean muted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Conversation(String __typename, String id, List<User> users,
        LastMessage lastMessage, Boolean muted) {
      // Two required values: a null __typename or a null id throws NullPointerException with the
      // matching message, and the second check does not run if the first fails.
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
          // id uses writeCustom and the cast because entry 1 was built with forCustomType and
          // CustomType.ID, the reverse of the readCustomType call in Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // writeList calls the ListWriter once per item. Each item is cast to User, so the list
          // may hold only User objects, or the cast throws ClassCastException.
          writer.writeList($responseFields[2], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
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
      // Cached after the first call. users renders through List.toString, which calls each User's
      // toString.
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
        // id, like __typename, is non-null by construction and so is compared without a null
        // check. users compares through List.equals, item by item and in order.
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
      // Five fields feed the hash in declaration order. users contributes List.hashCode, which
      // depends on each User's hash and on item order, so the same participants listed in another
      // order usually hash differently.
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

    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.Conversation> {
      /**
       * Holds one User mapper for list items and one LastMessage mapper for the nested object.
       * Both live as long as this mapper.
       */
      final GetMessagesInConversationQuery.User.Mapper userFieldMapper = new GetMessagesInConversationQuery.User.Mapper();

      final GetMessagesInConversationQuery.LastMessage.Mapper lastMessageFieldMapper = new GetMessagesInConversationQuery.LastMessage.Mapper();

      @Override
      public GetMessagesInConversationQuery.Conversation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read through readCustomType because entry 1 is an ID custom type; the result is assigned
        // to String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // readList calls the ListReader once per item. Each item is read as an object and mapped
        // by userFieldMapper, so the list keeps the order of the response.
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
        return new GetMessagesInConversationQuery.Conversation(__typename, id, users, lastMessage, muted);
      }
    }
  }

  /**
   * Participant in a conversation's users list. Six of its nine values are required and checked in
   * the constructor, preference and gdprDeleted may be null, and block is a primitive boolean.
   */
  public static class User {
    /**
     * preference is declared as a plain string entry and converted to and from the Preference type
     * by name in Mapper and marshaller. block is the only Boolean entry with the optional flag
     * false, matching its primitive field; gdprDeleted is optional and boxed.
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

    final String profileId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive, so it always holds true or false. equals compares it with == and hashCode boxes
     * it with Boolean.valueOf before hashing.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User(String __typename, String username, String shortname,
        String imageurl, String profileId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // The six checks run in parameter order; the first null among them throws, and the later
      // checks do not run.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
      // The null-check message uses the Java name profileId even though the response field is
      // named ixlazaId.
      this.profileId = Utils.checkNotNull(profileId, "profileId == null");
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
          writer.writeString($responseFields[4], profileId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // preference goes out as its name(), the same string form Mapper hands back to
          // Preference.valueOf, so a write and a read return the same constant. A null preference
          // is written as null without calling name().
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
          + "__typename=" + __typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageurl + ", "
          + "profileId=" + profileId + ", "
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
        // The six required strings are compared directly because the constructor rejected null for
        // each; block uses == because it is primitive.
        return this.__typename.equals(that.__typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageurl.equals(that.imageurl)
         && this.profileId.equals(that.profileId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Boolean.valueOf(block).hashCode() is 1231 for true and 1237 for false, the standard
      // Boolean hash, so block changes the result even though it is a primitive.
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
        h ^= profileId.hashCode();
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
     * Holds no child mappers because User has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.User> {
      @Override
      public GetMessagesInConversationQuery.User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String profileId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // A null string leaves preference null and skips the conversion. Any other string goes to
        // Preference.valueOf as is, so it must be a name valueOf accepts, or the call throws and
        // the whole mapping fails.
        final String preferenceName = reader.readString($responseFields[6]);
        final Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
        // readBoolean returns a Boolean; assigning it to the primitive unboxes it, so a null value
        // here throws NullPointerException before the constructor runs.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        return new GetMessagesInConversationQuery.User(__typename, username, shortname, imageurl, profileId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * Most recent message of a conversation, read from the lastMessage object. It holds the same
   * seventeen fields as Message in its own class, and its sender is a Sender, not a Sender1.
   */
  public static class LastMessage {
    /**
     * Entries with the optional flag false are __typename, content, conversationId and id, and the
     * constructor checks exactly these four. Index 4, createdAt, is an AWSTIMESTAMP custom type,
     * index 8, type, is a string converted to MessageType, and index 13 is the only double.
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
     * May be null because the table marks sender optional.
     */
    final Sender sender;

    final String content;

    final String conversationId;

    /**
     * Boxed Long from the AWSTIMESTAMP custom type; null when absent.
     */
    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * Converted from the type string by MessageType.valueOf in Mapper; null when the response has
     * no type.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * Boxed Double, so an absent rating is null rather than 0.0.
     */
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
      // Four required values; a null for any of them throws NullPointerException naming that
      // field. sender, createdAt, type and every attachment field may be null.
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
          writer.writeString($responseFields[0], __typename);
          // A null sender is written with a null marshaller instead of calling
          // sender.marshaller(), which would throw.
          writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
          writer.writeString($responseFields[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
          // Entries 3, 4 and 5 are the custom-type entries, so all three need the ResponseField.CustomTypeField cast.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
          writer.writeString($responseFields[6], internalId);
          writer.writeString($responseFields[7], attachmentId);
          // type goes out as its name(), the same form Mapper later passes to MessageType.valueOf.
          writer.writeString($responseFields[8], type != null ? type.name() : null);
          writer.writeString($responseFields[9], attachmentTitleAuthorImage);
          writer.writeString($responseFields[10], attachmentTitleAuthorName);
          writer.writeString($responseFields[11], attachmentTitle);
          writer.writeString($responseFields[12], attachmentDescription);
          // writeDouble receives the boxed Double, so a null rating is passed on as null.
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
        // Seventeen comparisons in field order joined with &&, so the first mismatch stops the
        // rest. sender equality goes through Sender.equals.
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
      // Same multiply-and-XOR pattern over all seventeen fields in declaration order, matching the
      // fields equals compares, so equal objects always hash alike.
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

    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.LastMessage> {
      /**
       * One Sender mapper, shared by every map() call on this mapper.
       */
      final GetMessagesInConversationQuery.Sender.Mapper senderFieldMapper = new GetMessagesInConversationQuery.Sender.Mapper();

      @Override
      public GetMessagesInConversationQuery.LastMessage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Sender sender = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final String content = reader.readString($responseFields[2]);
        // Three consecutive custom-type reads at indexes 3, 4 and 5. conversationId and id come
        // back as String and createdAt as Long, fixed by their assignment targets.
        final String conversationId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String internalId = reader.readString($responseFields[6]);
        final String attachmentId = reader.readString($responseFields[7]);
        // A null type string yields a null type. A non-null one must be a name MessageType.valueOf
        // accepts, or mapping stops with its exception.
        final String typeName = reader.readString($responseFields[8]);
        final MessageType type = typeName != null ? MessageType.valueOf(typeName) : null;
        final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
        final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
        final String attachmentTitle = reader.readString($responseFields[11]);
        final String attachmentDescription = reader.readString($responseFields[12]);
        final Double attachmentRating = reader.readDouble($responseFields[13]);
        final String attachmentImage = reader.readString($responseFields[14]);
        final String attachmentJson = reader.readString($responseFields[15]);
        final String mediaURL = reader.readString($responseFields[16]);
        // Arguments follow the constructor's parameter order, which is also table order. Several
        // neighbouring parameters are Strings, so swapping two of them would still compile and mix
        // up fields.
        return new GetMessagesInConversationQuery.LastMessage(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }
  }

  /**
   * Sender of LastMessage. It has the same layout and rules as User, with profileId read from
   * ixlazaId and block required. It is never equal to Sender1, which is used for message-page
   * items.
   */
  public static class Sender {
    /**
     * Same nine entries in the same order as User.$responseFields, but Sender keeps its own array,
     * so a change to one table does not reach the other.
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

    final String profileId;

    final String cognitoId;

    final Preference preference;

    /**
     * Must be present: its entry is not optional and the field is primitive.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Sender(String __typename, String username, String shortname,
        String imageurl, String profileId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // A null in any of the first six arguments throws NullPointerException; the message names
      // the Java parameter, not the response field.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
      // profileId holds the ixlazaId value from entry 4.
      this.profileId = Utils.checkNotNull(profileId, "profileId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nine values in index order. cognitoId needs writeCustom and the cast
          // because entry 5 is an ID custom type.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], profileId);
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
        $toString = "Sender{"
          + "__typename=" + __typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageurl + ", "
          + "profileId=" + profileId + ", "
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
        // Compares the same nine fields that hashCode uses, so two equal senders always produce
        // the same hash.
        return this.__typename.equals(that.__typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageurl.equals(that.imageurl)
         && this.profileId.equals(that.profileId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once per object; block adds 1231 or 1237 after multiplying, as in User.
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
        h ^= profileId.hashCode();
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
     * Reads the nine entries in index order. preference is converted exactly as in User.Mapper,
     * and the unboxing of block fails the same way on null.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.Sender> {
      @Override
      public GetMessagesInConversationQuery.Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String profileId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String preferenceName = reader.readString($responseFields[6]);
        final Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
        // Unboxing into the primitive block throws NullPointerException when the reader returns
        // null.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        return new GetMessagesInConversationQuery.Sender(__typename, username, shortname, imageurl, profileId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * One page of messages returned by messageConnection, whose page is chosen by the after and
   * first variables. Both messages and nextToken are optional and may be null.
   */
  public static class MessageConnection {
    /**
     * Three entries; messages is a list entry whose items are read as Message objects, and
     * nextToken is a plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("messages", "messages", null, true, Collections.emptyList()),
      ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Null when the response has no list; an empty list stays empty and is not turned into null.
     */
    final List<Message> messages;

    final String nextToken;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public MessageConnection(String __typename, List<Message> messages,
        String nextToken) {
      // Only __typename is checked; messages and nextToken may both be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.messages = messages;
      this.nextToken = nextToken;
    }

    /**
     * Returns the stored list itself. If it is changed afterwards, equals sees the change, but a
     * hashCode or toString already cached does not.
     */
    public List<Message> messages() {
      return this.messages;
    }

    /**
     * Null when the response carried no nextToken.
     */
    public String nextToken() {
      return this.nextToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list item is cast to Message and written through its own marshaller.
          writer.writeList($responseFields[1], messages, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Message) value).marshaller());
            }
          });
          writer.writeString($responseFields[2], nextToken);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MessageConnection{"
          + "__typename=" + __typename + ", "
          + "messages=" + messages + ", "
          + "nextToken=" + nextToken
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MessageConnection) {
        MessageConnection that = (MessageConnection) o;
        return this.__typename.equals(that.__typename)
         && ((this.messages == null) ? (that.messages == null) : this.messages.equals(that.messages))
         && ((this.nextToken == null) ? (that.nextToken == null) : this.nextToken.equals(that.nextToken));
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
        // List.hashCode combines the items' hashes in order, so the same messages in another order
        // usually give a different hash.
        h ^= (messages == null) ? 0 : messages.hashCode();
        h *= 1000003;
        h ^= (nextToken == null) ? 0 : nextToken.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.MessageConnection> {
      /**
       * One Message mapper reused for every item of the list.
       */
      final GetMessagesInConversationQuery.Message.Mapper messageFieldMapper = new GetMessagesInConversationQuery.Message.Mapper();

      @Override
      public GetMessagesInConversationQuery.MessageConnection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per item in response order; each item is read as an
        // object and built by messageFieldMapper.
        final List<Message> messages = reader.readList($responseFields[1], new ResponseReader.ListReader<Message>() {
          @Override
          public Message read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Message>() {
              @Override
              public Message read(ResponseReader reader) {
                return messageFieldMapper.map(reader);
              }
            });
          }
        });
        final String nextToken = reader.readString($responseFields[2]);
        return new GetMessagesInConversationQuery.MessageConnection(__typename, messages, nextToken);
      }
    }
  }

  /**
   * One message of the page read from messageConnection. It has the same fields as LastMessage but
   * a Sender1 sender, and it has public accessors for thirteen of its seventeen fields;
   * __typename, conversationId, internalId and attachmentJson have none.
   */
  public static class Message {
    /**
     * Index layout is identical to LastMessage.$responseFields: custom types at 3 to 5, the type
     * string at 8 and the only double at 13. Mapper and marshaller depend on these positions.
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
     * Typed Sender1, so message senders and the last message's Sender are separate classes with
     * separate equality.
     */
    final Sender1 sender;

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

    public Message(String __typename, Sender1 sender, String content,
        String conversationId, Long createdAt, String id,
        String internalId, String attachmentId, MessageType type,
        String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
        String attachmentTitle, String attachmentDescription,
        Double attachmentRating, String attachmentImage,
        String attachmentJson, String mediaURL) {
      // content, conversationId and id are required alongside __typename. A null among them
      // throws, and the assignments after that check do not run.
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

    /**
     * Null when the message has no sender.
     */
    public Sender1 sender() {
      return this.sender;
    }

    public String content() {
      return this.content;
    }

    /**
     * Value from the AWSTIMESTAMP custom type, or null when absent.
     */
    public Long createdAt() {
      return this.createdAt;
    }

    public String id() {
      return this.id;
    }

    public String attachmentId() {
      return this.attachmentId;
    }

    /**
     * Null when the response held no type string.
     */
    public MessageType type() {
      return this.type;
    }

    public String attachmentTitleAuthorImage() {
      return this.attachmentTitleAuthorImage;
    }

    public String attachmentTitleAuthorName() {
      return this.attachmentTitleAuthorName;
    }

    public String attachmentTitle() {
      return this.attachmentTitle;
    }

    public String attachmentDescription() {
      return this.attachmentDescription;
    }

    /**
     * Null when absent; never defaulted to 0.0.
     */
    public Double attachmentRating() {
      return this.attachmentRating;
    }

    public String attachmentImage() {
      return this.attachmentImage;
    }

    public String mediaURL() {
      return this.mediaURL;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // sender is written through Sender1's marshaller, or as null when absent.
          writer.writeObject($responseFields[1], sender != null ? sender.marshaller() : null);
          writer.writeString($responseFields[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], conversationId);
          // createdAt goes through writeCustom with the AWSTIMESTAMP entry, the reverse of
          // readCustomType in Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
          writer.writeString($responseFields[6], internalId);
          writer.writeString($responseFields[7], attachmentId);
          // Writes type.name(), which Mapper turns back into the same constant.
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
        $toString = "Message{"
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
      if (o instanceof Message) {
        Message that = (Message) o;
        // sender is compared through Sender1.equals; a null sender equals only another null
        // sender.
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
      // Computed once per object over all seventeen fields in declaration order, the same fields
      // equals compares.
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

    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.Message> {
      /**
       * Builds the Sender1 for each message's sender; created once with this mapper and shared by
       * all map() calls.
       */
      final GetMessagesInConversationQuery.Sender1.Mapper sender1FieldMapper = new GetMessagesInConversationQuery.Sender1.Mapper();

      @Override
      public GetMessagesInConversationQuery.Message map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The anonymous reader only forwards to sender1FieldMapper; a null result is stored as a
        // null sender.
        final Sender1 sender = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Sender1>() {
          @Override
          public Sender1 read(ResponseReader reader) {
            return sender1FieldMapper.map(reader);
          }
        });
        final String content = reader.readString($responseFields[2]);
        final String conversationId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // As in LastMessage.Mapper, createdAt arrives as Long while conversationId and id arrive
        // as String.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String internalId = reader.readString($responseFields[6]);
        final String attachmentId = reader.readString($responseFields[7]);
        final String typeName = reader.readString($responseFields[8]);
        // MessageType.valueOf receives the raw string; a null string skips the call and leaves
        // type null.
        final MessageType type = typeName != null ? MessageType.valueOf(typeName) : null;
        final String attachmentTitleAuthorImage = reader.readString($responseFields[9]);
        final String attachmentTitleAuthorName = reader.readString($responseFields[10]);
        final String attachmentTitle = reader.readString($responseFields[11]);
        final String attachmentDescription = reader.readString($responseFields[12]);
        final Double attachmentRating = reader.readDouble($responseFields[13]);
        final String attachmentImage = reader.readString($responseFields[14]);
        final String attachmentJson = reader.readString($responseFields[15]);
        final String mediaURL = reader.readString($responseFields[16]);
        // Arguments follow the constructor's parameter order, which equals table order.
        return new GetMessagesInConversationQuery.Message(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }
  }

  /**
   * Sender of one message in the page. It has the same nine fields and checks as User, Sender and
   * User1, but here only imageurl and profileId have public accessors.
   */
  public static class Sender1 {
    /**
     * A separate nine-entry copy of the user table; the index numbers used in this class refer to
     * this array, not to User's.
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

    final String profileId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive, so it always holds true or false.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Sender1(String __typename, String username, String shortname,
        String imageurl, String profileId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // The order of the checks decides which message a response with several missing values
      // reports: the first null in parameter order.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
      this.profileId = Utils.checkNotNull(profileId, "profileId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    /**
     * imageurl is required by the constructor and final, so this never returns null.
     */
    public String imageurl() {
      return this.imageurl;
    }

    /**
     * Returns the value read from the response field ixlazaId.
     */
    public String profileId() {
      return this.profileId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each value back under the response name from the table, so profileId goes out
          // under ixlazaId.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], profileId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // A null preference is written as null instead of calling name().
          writer.writeString($responseFields[6], preference != null ? preference.name() : null);
          writer.writeBoolean($responseFields[7], block);
          writer.writeBoolean($responseFields[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender1{"
          + "__typename=" + __typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageurl + ", "
          + "profileId=" + profileId + ", "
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
      if (o instanceof Sender1) {
        Sender1 that = (Sender1) o;
        // block uses == as a primitive; the other required fields use equals directly and the two
        // optional ones are compared null-safely.
        return this.__typename.equals(that.__typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageurl.equals(that.imageurl)
         && this.profileId.equals(that.profileId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash over the nine fields in declaration order; a null gdprDeleted adds 0, TRUE adds 1231
      // and FALSE adds 1237.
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
        h ^= profileId.hashCode();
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
     * Holds no child mappers because Sender1 has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.Sender1> {
      @Override
      public GetMessagesInConversationQuery.Sender1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String profileId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String preferenceName = reader.readString($responseFields[6]);
        // A null preference string leaves preference null; any other string must be a name
        // Preference.valueOf accepts.
        final Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
        // Unboxing into the primitive throws NullPointerException if the reader returns null.
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        // Arguments are passed in constructor order, which is also table order, so profileId comes
        // from index 4.
        return new GetMessagesInConversationQuery.Sender1(__typename, username, shortname, imageurl, profileId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * User object from the root's user field, read by GetMessagesInConversation.Mapper. It has the
   * same layout and rules as User but its own class, so the two are never equal.
   */
  public static class User1 {
    /**
     * Its own nine-entry copy of the user table; Mapper and marshaller use these indexes.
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

    final String profileId;

    final String cognitoId;

    final Preference preference;

    final boolean block;

    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User1(String __typename, String username, String shortname,
        String imageurl, String profileId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // A null __typename, username, shortname or imageurl fails here, before profileId and
      // cognitoId are checked.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.username = Utils.checkNotNull(username, "username == null");
      this.shortname = Utils.checkNotNull(shortname, "shortname == null");
      this.imageurl = Utils.checkNotNull(imageurl, "imageurl == null");
      // profileId holds the ixlazaId value from entry 4.
      this.profileId = Utils.checkNotNull(profileId, "profileId == null");
      this.cognitoId = Utils.checkNotNull(cognitoId, "cognitoId == null");
      this.preference = preference;
      this.block = block;
      this.gdprDeleted = gdprDeleted;
    }

    /**
     * Returns a new marshaller on each call; marshal writes the nine fields in index order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], username);
          writer.writeString($responseFields[2], shortname);
          writer.writeString($responseFields[3], imageurl);
          writer.writeString($responseFields[4], profileId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], cognitoId);
          // preference goes out as name(), the string form Mapper converts back with
          // Preference.valueOf.
          writer.writeString($responseFields[6], preference != null ? preference.name() : null);
          writer.writeBoolean($responseFields[7], block);
          writer.writeBoolean($responseFields[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call; the User1 prefix tells this text apart from User's in
        // printed output.
        $toString = "User1{"
          + "__typename=" + __typename + ", "
          + "username=" + username + ", "
          + "shortname=" + shortname + ", "
          + "imageurl=" + imageurl + ", "
          + "profileId=" + profileId + ", "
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
        // block uses == as a primitive; the six required fields are compared directly and the two
        // optional ones null-safely.
        return this.__typename.equals(that.__typename)
         && this.username.equals(that.username)
         && this.shortname.equals(that.shortname)
         && this.imageurl.equals(that.imageurl)
         && this.profileId.equals(that.profileId)
         && this.cognitoId.equals(that.cognitoId)
         && ((this.preference == null) ? (that.preference == null) : this.preference.equals(that.preference))
         && this.block == that.block
         && ((this.gdprDeleted == null) ? (that.gdprDeleted == null) : this.gdprDeleted.equals(that.gdprDeleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For block true the step XORs in 1231, for false 1237; a null preference or gdprDeleted
      // adds 0.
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
        h ^= profileId.hashCode();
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
     * Holds no child mappers because User1 has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMessagesInConversationQuery.User1> {
      @Override
      public GetMessagesInConversationQuery.User1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String username = reader.readString($responseFields[1]);
        final String shortname = reader.readString($responseFields[2]);
        final String imageurl = reader.readString($responseFields[3]);
        final String profileId = reader.readString($responseFields[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String preferenceName = reader.readString($responseFields[6]);
        // A null string leaves preference null; any other string goes to Preference.valueOf
        // unchanged, so an unaccepted name fails the mapping.
        final Preference preference = preferenceName != null ? Preference.valueOf(preferenceName) : null;
        final boolean block = reader.readBoolean($responseFields[7]);
        final Boolean gdprDeleted = reader.readBoolean($responseFields[8]);
        // The constructor rejects nulls in the six required values; block has already been
        // unboxed.
        return new GetMessagesInConversationQuery.User1(__typename, username, shortname, imageurl, profileId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }
}
