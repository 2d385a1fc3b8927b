/*
 * Defines the GetMyConversations GraphQL query for an Apollo client: the query text, its after and
 * first variables, and an immutable tree of response classes that the client fills from the
 * server's reply. A caller creates the query through builder() or the constructor. The client
 * sends queryDocument() with variables(), then uses responseFieldMapper() to get a Data.Mapper.
 * That mapper walks Data, GetMyConversations, UserConversation, Conversation, LastMessage and the
 * three user-shaped classes, and each Mapper hands nested objects to a child Mapper it holds. Each
 * response class lists its fields in a static FIELDS array that its Mapper reads and its
 * marshaller writes by the same indexes, and every response object caches its toString and
 * hashCode after first use.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

public final class GetMyConversationsQuery implements Query<GetMyConversationsQuery.Data, GetMyConversationsQuery.Data, GetMyConversationsQuery.Variables> {
  /**
   * Selection text sent to the server. Every field a Mapper below reads must be selected here, and
   * __typename is requested at each object level because each nested response constructor rejects
   * a null typename. Adding or removing a field means changing this text together with the
   * matching FIELDS array, constructor, Mapper.map, marshaller, equals, hashCode and toString of
   * that class.
   */
  private static final String OPERATION_DEFINITION = "query GetMyConversations($after: String, $first: Int) {\n"
      + "  getMyConversations(after: $after, first: $first) {\n"
      + "    __typename\n"
      + "    nextToken\n"
      + "    userConversations {\n"
      + "      __typename\n"
      + "      conversation {\n"
      + "        __typename\n"
      + "        id\n"
      + "        users {\n"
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
      + "        lastMessage {\n"
      + "          __typename\n"
      + "          sender {\n"
      + "            __typename\n"
      + "            username\n"
      + "            shortname\n"
      + "            imageurl\n"
      + "            ixlazaId\n"
      + "            cognitoId\n"
      + "            preference\n"
      + "            block\n"
      + "            gdprDeleted\n"
      + "          }\n"
      + "          content\n"
      + "          conversationId\n"
      + "          createdAt\n"
      + "          id\n"
      + "          internalId\n"
      + "          attachmentId\n"
      + "          type\n"
      + "          attachmentTitleAuthorImage\n"
      + "          attachmentTitleAuthorName\n"
      + "          attachmentTitle\n"
      + "          attachmentDescription\n"
      + "          attachmentRating\n"
      + "          attachmentImage\n"
      + "          attachmentJson\n"
      + "          mediaURL\n"
      + "        }\n"
      + "        muted\n"
      + "      }\n"
      + "      user {\n"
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
      + "      unread\n"
      + "      muted\n"
      + "      hiddenConversation\n"
      + "      hiddenConversationTimestamp\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * One shared instance serves every query object; the returned string must match the operation
   * name declared at the start of OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMyConversations";
    }
  };

  /**
   * Built once in the constructor and returned unchanged by variables(), so a query object always
   * sends the values it was created with.
   */
  private final GetMyConversationsQuery.Variables variables;

  /**
   * Either argument may be null; both go straight into Variables, which records them under the
   * names after and first that the query text declares as $after and $first.
   */
  public GetMyConversationsQuery(String after, Integer first) {
    variables = new GetMyConversationsQuery.Variables(after, first);
  }

  // Operation id (hash of the query document)
  @Override
  public String operationId() {
    // Kept as a literal, so it has to be replaced together with any edit to OPERATION_DEFINITION
    // for the two to keep agreeing.
    return "26f5917cc861a337afd761b4f61aaf5faae61c920cc99127ea027bd137e3806d";
  }

  @Override
  public String queryDocument() {
    return OPERATION_DEFINITION;
  }

  @Override
  public GetMyConversationsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMyConversationsQuery.Data> responseFieldMapper() {
    // Returns a fresh Data.Mapper on each call. Each Mapper creates its child mappers once, in
    // field initializers, and reuses them for every nested object and list item it reads during
    // one response.
    return new GetMyConversationsQuery.Data.Mapper();
  }

  @Override
  public GetMyConversationsQuery.Data wrapData(GetMyConversationsQuery.Data data) {
    // Data is both the raw and the wrapped result type in this Query's generic parameters, so no
    // conversion is needed and the same instance is handed back.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Entry point for callers outside the package, since Builder's constructor is package-private;
   * any value not set stays null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the two variables. It keeps no link to the queries it produces, so one
   * Builder can build several queries, and later setter calls leave already built queries
   * untouched.
   */
  public static final class Builder {
    private String after;

    private Integer first;

    Builder() {
    }

    /**
     * Returns this so calls can be chained before build().
     */
    public Builder after(String after) {
      this.after = after;
      return this;
    }

    public Builder first(Integer first) {
      this.first = first;
      return this;
    }

    /**
     * Copies the current after and first into a new query; calling build() with nothing set yields
     * a query whose two variables are both null.
     */
    public GetMyConversationsQuery build() {
      return new GetMyConversationsQuery(after, first);
    }
  }

  /**
   * Holds each variable twice: in fields for the marshaller and in valueMap for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final String after;

    private final Integer first;

    /**
     * Insertion-ordered, so valueMap() lists after before first. Null values are stored as
     * entries, so both keys are present even when a variable was never set. Being transient, the
     * map is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private; Variables objects are created here only through GetMyConversationsQuery's
     * constructor.
     */
    Variables(String after, Integer first) {
      this.after = after;
      this.first = first;
      this.valueMap.put("after", after);
      this.valueMap.put("first", first);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view on each call, so callers cannot add, remove or replace entries
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes from the fields, not from valueMap, using the names after and first that must match
      // the variable names in the query text. writeString and writeInt match the declared String
      // and Int variable types.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("after", after);
          writer.writeInt("first", first);
        }
      };
    }
  }

  /**
   * Root of the response. It holds the single getMyConversations result, which may be null because
   * its FIELDS entry is marked optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the root field with its arguments. Each argument value is a map with kind Variable
     * and a variableName, which points at the operation variable of that name instead of a literal
     * value, so the arguments are taken from this query's Variables. The true flag marks the field
     * as nullable.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forObject("getMyConversations", "getMyConversations", new UnmodifiableMapBuilder<String, Object>(2)
        .put("after", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("first", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
      .build(), true, Collections.emptyList())
    };

    final GetMyConversationsQuery.GetMyConversations getMyConversations;

    /**
     * Lazy caches for toString and hashCode. They are volatile so a value written by one thread is
     * seen by others; a race only means the same value may be computed twice, since all fields are
     * final.
     */
    private volatile String toStringCache;

    private volatile int hashCodeCache;

    /**
     * Kept as a separate flag because 0 is a possible hash; testing hashCodeCache against 0
     * instead would recompute a zero hash on every call.
     */
    private volatile boolean hashCodeComputed;

    public Data(GetMyConversationsQuery.GetMyConversations getMyConversations) {
      this.getMyConversations = getMyConversations;
    }

    /**
     * Returns the root result as stored; it is null when the server sent null for
     * getMyConversations.
     */
    public GetMyConversations getMyConversations2() {
      return getMyConversations;
    }

    /**
     * Produces a marshaller that writes the root field back through a ResponseWriter. A null
     * result is written as a null object rather than calling a child marshaller on it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(FIELDS[0], getMyConversations != null ? getMyConversations.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that; the string embeds the nested result's own
      // toString.
      if (toStringCache == null) {
        toStringCache = "Data{"
          + "getMyConversations=" + getMyConversations
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-aware comparison: two Data objects are equal when both results are null or when the
      // results compare equal.
      if (o instanceof GetMyConversationsQuery.Data) {
        GetMyConversationsQuery.Data that = (GetMyConversationsQuery.Data) o;
        return ((this.getMyConversations == null) ? (that.getMyConversations == null) : this.getMyConversations.equals(that.getMyConversations));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as the other response classes here: start at 1, and for each
      // field multiply by 1000003 and XOR in the field's hash, or 0 for null. With a null result
      // this gives 1 * 1000003 ^ 0 = 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (getMyConversations == null) ? 0 : getMyConversations.hashCode();
        hashCodeCache = h;
        // Written after hashCodeCache, so a thread that reads the flag as true also reads the
        // stored hash, both fields being volatile.
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Reads the root object; it holds one GetMyConversations.Mapper and reuses it.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.Data> {
      final GetMyConversationsQuery.GetMyConversations.Mapper getMyConversationsFieldMapper = new GetMyConversationsQuery.GetMyConversations.Mapper();

      @Override
      public GetMyConversationsQuery.Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the field holds an object; for a null value
        // it returns null and Data is built with a null result.
        final GetMyConversationsQuery.GetMyConversations getMyConversations = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetMyConversationsQuery.GetMyConversations>() {
          @Override
          public GetMyConversationsQuery.GetMyConversations read(ResponseReader reader) {
            return getMyConversationsFieldMapper.map(reader);
          }
        });
        return new GetMyConversationsQuery.Data(getMyConversations);
      }
    }
  }

  /**
   * One page of results: a required __typename, an optional nextToken string and an optional list
   * of UserConversation entries.
   */
  public static class GetMyConversations {
    /**
     * Index order is the contract between Mapper.map and marshaller: 0 is __typename, 1 nextToken,
     * 2 userConversations. The false flag on __typename marks it non-null, matching the check in
     * the constructor.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList()),
      ResponseField.forList("userConversations", "userConversations", null, true, Collections.emptyList())
    };

    final String typename;

    final String nextToken;

    final List<UserConversation> userConversations;

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public GetMyConversations(String typename, String nextToken,
        List<UserConversation> userConversations) {
      // A missing __typename fails construction with the given message; nextToken and
      // userConversations may both be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.nextToken = nextToken;
      // The list is kept by reference, without copying.
      this.userConversations = userConversations;
    }

    public String nextToken() {
      return this.nextToken;
    }

    public List<UserConversation> userConversations() {
      return this.userConversations;
    }

    /**
     * Writes the three fields in FIELDS order, mirroring the reads in Mapper.map.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], nextToken);
          // Each element is cast to UserConversation and written through its own marshaller, so
          // the list must hold only UserConversation objects or the cast throws
          // ClassCastException.
          writer.writeList(FIELDS[2], userConversations, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((UserConversation) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "GetMyConversations{"
          + "__typename=" + typename + ", "
          + "nextToken=" + nextToken + ", "
          + "userConversations=" + userConversations
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.GetMyConversations) {
        GetMyConversationsQuery.GetMyConversations that = (GetMyConversationsQuery.GetMyConversations) o;
        // typename is compared directly because the constructor guarantees it is non-null; the
        // optional fields use null-aware checks, and List.equals compares the entries in order.
        return this.typename.equals(that.typename)
         && ((this.nextToken == null) ? (that.nextToken == null) : this.nextToken.equals(that.nextToken))
         && ((this.userConversations == null) ? (that.userConversations == null) : this.userConversations.equals(that.userConversations));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // No null guard here for the same reason equals calls typename.equals directly.
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (nextToken == null) ? 0 : nextToken.hashCode();
        h *= 1000003;
        h ^= (userConversations == null) ? 0 : userConversations.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.GetMyConversations> {
      /**
       * One UserConversation.Mapper serves every element of the list, so list size does not
       * multiply mapper objects.
       */
      final GetMyConversationsQuery.UserConversation.Mapper userConversationFieldMapper = new GetMyConversationsQuery.UserConversation.Mapper();

      @Override
      public GetMyConversationsQuery.GetMyConversations map(ResponseReader reader) {
        // Reads follow FIELDS order; a missing __typename passes null on to the constructor below,
        // which then throws.
        final String __typename = reader.readString(FIELDS[0]);
        final String nextToken = reader.readString(FIELDS[1]);
        // readList calls the ListReader once per element; each element is read as an object and
        // handed to the shared userConversationFieldMapper. A null list yields a null
        // userConversations.
        final List<UserConversation> userConversations = reader.readList(FIELDS[2], new ResponseReader.ListReader<UserConversation>() {
          @Override
          public UserConversation read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<UserConversation>() {
              @Override
              public UserConversation read(ResponseReader reader) {
                return userConversationFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetMyConversationsQuery.GetMyConversations(__typename, nextToken, userConversations);
      }
    }
  }

  /**
   * One entry of userConversations: a conversation object, a user object, the flags unread, muted
   * and hiddenConversation, and a hiddenConversationTimestamp. Only conversation, unread and muted
   * have public accessors; user, hiddenConversation and hiddenConversationTimestamp are reachable
   * only as package-private fields.
   */
  public static class UserConversation {
    /**
     * Seven entries, with __typename the only required one. hiddenConversationTimestamp is
     * declared with the AWSTIMESTAMP custom type, so it goes through readCustomType and
     * writeCustom rather than a plain scalar read or write.
     */
    static final ResponseField[] FIELDS = {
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

    final User1 user;

    /**
     * Boxed Booleans keep an absent value as null instead of defaulting to false, so null, true
     * and false stay distinct.
     */
    final Boolean unread;

    final Boolean muted;

    final Boolean hiddenConversation;

    /**
     * Long matches the cast applied to the custom-type value in Mapper.map.
     */
    final Long hiddenConversationTimestamp;

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public UserConversation(String typename, Conversation conversation,
        User1 user, Boolean unread, Boolean muted,
        Boolean hiddenConversation, Long hiddenConversationTimestamp) {
      // Only __typename is checked; all six other fields may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.conversation = conversation;
      this.user = user;
      this.unread = unread;
      this.muted = muted;
      this.hiddenConversation = hiddenConversation;
      this.hiddenConversationTimestamp = hiddenConversationTimestamp;
    }

    public Conversation conversation() {
      return this.conversation;
    }

    public Boolean unread() {
      return this.unread;
    }

    public Boolean muted() {
      return this.muted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Nested objects go through their own marshallers; a null conversation or user is
          // written as a null object.
          writer.writeObject(FIELDS[1], conversation != null ? conversation.marshaller() : null);
          writer.writeObject(FIELDS[2], user != null ? user.marshaller() : null);
          writer.writeBoolean(FIELDS[3], unread);
          writer.writeBoolean(FIELDS[4], muted);
          writer.writeBoolean(FIELDS[5], hiddenConversation);
          // The cast to CustomTypeField is needed because writeCustom takes that subtype; it holds
          // because FIELDS[6] is created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], hiddenConversationTimestamp);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "UserConversation{"
          + "__typename=" + typename + ", "
          + "conversation=" + conversation + ", "
          + "user=" + user + ", "
          + "unread=" + unread + ", "
          + "muted=" + muted + ", "
          + "hiddenConversation=" + hiddenConversation + ", "
          + "hiddenConversationTimestamp=" + hiddenConversationTimestamp
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.UserConversation) {
        GetMyConversationsQuery.UserConversation that = (GetMyConversationsQuery.UserConversation) o;
        // Seven checks joined with &&, so comparison stops at the first differing field; typename
        // is compared without a null guard since the constructor requires it.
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
      // Seven multiply-XOR rounds in field order; changing the order of these lines changes every
      // resulting hash.
      if (!hashCodeComputed) {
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
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Holds one mapper for Conversation and one for User1; both are reused for every entry the
     * parent list reads.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.UserConversation> {
      final GetMyConversationsQuery.Conversation.Mapper conversationFieldMapper = new GetMyConversationsQuery.Conversation.Mapper();

      final GetMyConversationsQuery.User1.Mapper user1FieldMapper = new GetMyConversationsQuery.User1.Mapper();

      @Override
      public GetMyConversationsQuery.UserConversation map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // Null conversation objects skip the nested mapper and stay null, as with readObject
        // elsewhere in this class.
        final Conversation conversation = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Conversation>() {
          @Override
          public Conversation read(ResponseReader reader) {
            return conversationFieldMapper.map(reader);
          }
        });
        final User1 user = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<User1>() {
          @Override
          public User1 read(ResponseReader reader) {
            return user1FieldMapper.map(reader);
          }
        });
        final Boolean unread = reader.readBoolean(FIELDS[3]);
        final Boolean muted = reader.readBoolean(FIELDS[4]);
        final Boolean hiddenConversation = reader.readBoolean(FIELDS[5]);
        // The cast requires the custom type handling for AWSTIMESTAMP to yield a Long; any other
        // object makes the cast throw ClassCastException and mapping of this entry fails.
        final Long hiddenConversationTimestamp = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]);
        return new GetMyConversationsQuery.UserConversation(__typename, conversation, user, unread, muted, hiddenConversation, hiddenConversationTimestamp);
      }
    }
  }

  /**
   * The conversation object of a UserConversation: a required id, an optional list of participants
   * as User objects, an optional lastMessage and an optional muted flag. This muted value is
   * separate from UserConversation.muted; the query selects both.
   */
  public static class Conversation {
    /**
     * id is declared with the ID custom type and is non-null, so Mapper.map reads it with
     * readCustomType and casts it to String.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forList("users", "users", null, true, Collections.emptyList()),
      ResponseField.forObject("lastMessage", "lastMessage", null, true, Collections.emptyList()),
      ResponseField.forBoolean("muted", "muted", null, true, Collections.emptyList())
    };

    final String typename;

    final String id;

    final List<User> users;

    final LastMessage lastMessage;

    final Boolean muted;

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public Conversation(String typename, String id,
        List<User> users, LastMessage lastMessage, Boolean muted) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // id is required: a null id fails construction, so equals and hashCode use it without null
      // guards.
      this.id = Utils.checkNotNull(id, "id == null");
      this.users = users;
      this.lastMessage = lastMessage;
      this.muted = muted;
    }

    public String id() {
      return this.id;
    }

    public List<User> users() {
      return this.users;
    }

    public LastMessage lastMessage() {
      return this.lastMessage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          // Participants are written one by one through User's marshaller; the cast requires the
          // list to hold only User objects.
          writer.writeList(FIELDS[2], users, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((User) value).marshaller());
            }
          });
          // A null lastMessage is written as a null object instead of calling its marshaller.
          writer.writeObject(FIELDS[3], lastMessage != null ? lastMessage.marshaller() : null);
          writer.writeBoolean(FIELDS[4], muted);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Conversation{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "users=" + users + ", "
          + "lastMessage=" + lastMessage + ", "
          + "muted=" + muted
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.Conversation) {
        GetMyConversationsQuery.Conversation that = (GetMyConversationsQuery.Conversation) o;
        // typename and id are compared directly because the constructor guarantees both are
        // non-null; users, lastMessage and muted use null-aware checks.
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
      if (!hashCodeComputed) {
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
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.Conversation> {
      /**
       * Holds one User.Mapper for the users list and one LastMessage.Mapper; both are created with
       * this Mapper and reused.
       */
      final GetMyConversationsQuery.User.Mapper userFieldMapper = new GetMyConversationsQuery.User.Mapper();

      final GetMyConversationsQuery.LastMessage.Mapper lastMessageFieldMapper = new GetMyConversationsQuery.LastMessage.Mapper();

      @Override
      public GetMyConversationsQuery.Conversation map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The String cast requires the ID custom type to produce a String; otherwise the cast
        // throws ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        // Each list element is read as an object and passed to userFieldMapper, giving one User
        // per element in the server's order.
        final List<User> users = reader.readList(FIELDS[2], new ResponseReader.ListReader<User>() {
          @Override
          public User read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<User>() {
              @Override
              public User read(ResponseReader reader) {
                return userFieldMapper.map(reader);
              }
            });
          }
        });
        final LastMessage lastMessage = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<LastMessage>() {
          @Override
          public LastMessage read(ResponseReader reader) {
            return lastMessageFieldMapper.map(reader);
          }
        });
        final Boolean muted = reader.readBoolean(FIELDS[4]);
        return new GetMyConversationsQuery.Conversation(__typename, id, users, lastMessage, muted);
      }
    }
  }

  /**
   * Holds the user field of a UserConversation. It has the same nine fields and rules as Sender
   * and User but declares no accessors, so outside this package its values show only through
   * toString, equals and marshaller.
   */
  public static class User1 {
    /**
     * Seven entries are marked non-null with false: __typename, username, shortname, imageurl,
     * ixlazaId, cognitoId and block. Only preference and gdprDeleted are optional. cognitoId uses
     * the ID custom type, and preference is sent as a string that Mapper.map turns into an enum.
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
      ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.emptyList())
    };

    final String typename;

    final String username;

    final String shortname;

    final String imageurl;

    final String ixlazaId;

    final String cognitoId;

    /**
     * Enum parsed from the string preference field; null when the field is absent.
     */
    final Preference preference;

    /**
     * Primitive because block is declared non-null; gdprDeleted stays boxed since it may be null.
     */
    final boolean block;

    final Boolean gdprDeleted;

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public User1(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // The six reference fields that FIELDS marks as required are checked here; block, being
      // primitive, needs no check.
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
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], username);
          writer.writeString(FIELDS[2], shortname);
          writer.writeString(FIELDS[3], imageurl);
          writer.writeString(FIELDS[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], cognitoId);
          // Written by constant name, the same form Mapper.map parses back with valueOf, so the
          // string round-trips unchanged.
          writer.writeString(FIELDS[6], preference != null ? preference.name() : null);
          writer.writeBoolean(FIELDS[7], block);
          writer.writeBoolean(FIELDS[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "User1{"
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
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.User1) {
        GetMyConversationsQuery.User1 that = (GetMyConversationsQuery.User1) o;
        // Required fields are compared directly, preference and gdprDeleted with null-aware
        // checks, and block with ==.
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
      if (!hashCodeComputed) {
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
        // The primitive block is boxed to reuse Boolean.hashCode, which gives 1231 for true and
        // 1237 for false.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Needs no child mappers, because every field of this class is a scalar, an ID or an enum
     * string.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.User1> {
      @Override
      public GetMyConversationsQuery.User1 map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String username = reader.readString(FIELDS[1]);
        final String shortname = reader.readString(FIELDS[2]);
        final String imageurl = reader.readString(FIELDS[3]);
        final String ixlazaId = reader.readString(FIELDS[4]);
        // The String cast requires the ID custom type to produce a String.
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final Preference preference;
        // The $-prefixed local holds the raw string before conversion, so the final enum variable
        // is assigned exactly once.
        String $preference = reader.readString(FIELDS[6]);
        // Enum.valueOf needs an exact, case-sensitive constant name; a string that matches no
        // Preference constant makes it throw IllegalArgumentException, and mapping of the whole
        // response fails.
        preference = $preference != null ? Preference.valueOf($preference) : null;
        final boolean block = reader.readBoolean(FIELDS[7]);
        final Boolean gdprDeleted = reader.readBoolean(FIELDS[8]);
        return new GetMyConversationsQuery.User1(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * The lastMessage object of a Conversation: an optional sender, required content, conversationId
   * and id, an optional createdAt timestamp, an optional MessageType, and a set of optional
   * attachment fields. content, createdAt, id and type are the only ones with public accessors.
   */
  public static class LastMessage {
    /**
     * Seventeen entries, indexes 0 to 16. __typename, content, conversationId and id are required
     * and the rest are optional. conversationId and id use the ID custom type and createdAt uses
     * AWSTIMESTAMP. attachmentRating is the only Double, and type is sent as a string that becomes
     * a MessageType.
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
      ResponseField.forString("mediaURL", "mediaURL", null, true, Collections.emptyList())
    };

    final String typename;

    final Sender sender;

    final String content;

    final String conversationId;

    /**
     * Long matches the cast applied to the AWSTIMESTAMP value in Mapper.map.
     */
    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * Enum parsed from the string type field; null when the field is absent.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * Boxed Double so an absent rating stays null rather than becoming 0.0.
     */
    final Double attachmentRating;

    final String attachmentImage;

    final String attachmentJson;

    final String mediaURL;

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public LastMessage(String typename, Sender sender, String content,
        String conversationId, Long createdAt, String id,
        String internalId, String attachmentId, MessageType type,
        String attachmentTitleAuthorImage, String attachmentTitleAuthorName,
        String attachmentTitle, String attachmentDescription,
        Double attachmentRating, String attachmentImage,
        String attachmentJson, String mediaURL) {
      // Four fields are checked for null here (__typename, content, conversationId, id), matching
      // the non-null entries in FIELDS; all others are stored as given.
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

    public String content() {
      return this.content;
    }

    public Long createdAt() {
      return this.createdAt;
    }

    public String id() {
      return this.id;
    }

    public MessageType type() {
      return this.type;
    }

    /**
     * Writes all seventeen fields in FIELDS order with the writer method matching each entry's
     * kind: custom types through writeCustom, the rating through writeDouble, and the rest as
     * strings.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeObject(FIELDS[1], sender != null ? sender.marshaller() : null);
          writer.writeString(FIELDS[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[3], conversationId);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], id);
          writer.writeString(FIELDS[6], internalId);
          writer.writeString(FIELDS[7], attachmentId);
          // The enum is written by constant name, the same form Mapper.map reads back with
          // valueOf.
          writer.writeString(FIELDS[8], type != null ? type.name() : null);
          writer.writeString(FIELDS[9], attachmentTitleAuthorImage);
          writer.writeString(FIELDS[10], attachmentTitleAuthorName);
          writer.writeString(FIELDS[11], attachmentTitle);
          writer.writeString(FIELDS[12], attachmentDescription);
          writer.writeDouble(FIELDS[13], attachmentRating);
          writer.writeString(FIELDS[14], attachmentImage);
          writer.writeString(FIELDS[15], attachmentJson);
          writer.writeString(FIELDS[16], mediaURL);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "LastMessage{"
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
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.LastMessage) {
        GetMyConversationsQuery.LastMessage that = (GetMyConversationsQuery.LastMessage) o;
        // Seventeen checks joined with &&. The four required fields are compared directly, and
        // every optional one uses the null-aware pattern.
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
      // Seventeen multiply-XOR rounds in field order; any field added to the class must get a
      // round here and a check in equals, or equal objects and their hashes stop agreeing.
      if (!hashCodeComputed) {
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
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.LastMessage> {
      /**
       * One Sender.Mapper is created with this Mapper and reused for every lastMessage it reads.
       */
      final GetMyConversationsQuery.Sender.Mapper senderFieldMapper = new GetMyConversationsQuery.Sender.Mapper();

      @Override
      public GetMyConversationsQuery.LastMessage map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final Sender sender = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final String content = reader.readString(FIELDS[2]);
        final String conversationId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
        // The cast requires the custom type handling for AWSTIMESTAMP to yield a Long; any other
        // object throws ClassCastException.
        final Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final String internalId = reader.readString(FIELDS[6]);
        final String attachmentId = reader.readString(FIELDS[7]);
        final MessageType type;
        String $type = reader.readString(FIELDS[8]);
        // valueOf needs an exact MessageType constant name; an unmatched string throws
        // IllegalArgumentException and mapping of the whole response fails.
        type = $type != null ? MessageType.valueOf($type) : null;
        final String attachmentTitleAuthorImage = reader.readString(FIELDS[9]);
        final String attachmentTitleAuthorName = reader.readString(FIELDS[10]);
        final String attachmentTitle = reader.readString(FIELDS[11]);
        final String attachmentDescription = reader.readString(FIELDS[12]);
        // readDouble returns a boxed Double, so an absent rating stays null.
        final Double attachmentRating = reader.readDouble(FIELDS[13]);
        final String attachmentImage = reader.readString(FIELDS[14]);
        final String attachmentJson = reader.readString(FIELDS[15]);
        final String mediaURL = reader.readString(FIELDS[16]);
        return new GetMyConversationsQuery.LastMessage(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }
  }

  /**
   * The sender of a LastMessage, with the same nine fields and rules as User1 and User; like User1
   * it has no accessors.
   */
  public static class Sender {
    /**
     * Must stay index-for-index aligned with Mapper.map and marshaller below. The layout matches
     * User1.FIELDS and User.FIELDS, but each class owns its own array, so an edit to one does not
     * change the others.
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

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public Sender(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // The six required reference fields are checked; preference and gdprDeleted may be null, and
      // block is primitive.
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
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], username);
          writer.writeString(FIELDS[2], shortname);
          writer.writeString(FIELDS[3], imageurl);
          writer.writeString(FIELDS[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], cognitoId);
          // Written by constant name so the value round-trips through Preference.valueOf in
          // Mapper.map.
          writer.writeString(FIELDS[6], preference != null ? preference.name() : null);
          writer.writeBoolean(FIELDS[7], block);
          writer.writeBoolean(FIELDS[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Sender{"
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
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.Sender) {
        GetMyConversationsQuery.Sender that = (GetMyConversationsQuery.Sender) o;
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
      if (!hashCodeComputed) {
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
        // Boxing block reuses Boolean.hashCode: 1231 for true, 1237 for false.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.Sender> {
      @Override
      public GetMyConversationsQuery.Sender map(ResponseReader reader) {
        // Reads follow the FIELDS indexes 0 to 8; changing a read index without changing the array
        // would pair a value with the wrong field.
        final String __typename = reader.readString(FIELDS[0]);
        final String username = reader.readString(FIELDS[1]);
        final String shortname = reader.readString(FIELDS[2]);
        final String imageurl = reader.readString(FIELDS[3]);
        final String ixlazaId = reader.readString(FIELDS[4]);
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final Preference preference;
        String $preference = reader.readString(FIELDS[6]);
        // An unmatched preference string makes valueOf throw IllegalArgumentException; a null
        // string stays a null preference.
        preference = $preference != null ? Preference.valueOf($preference) : null;
        final boolean block = reader.readBoolean(FIELDS[7]);
        final Boolean gdprDeleted = reader.readBoolean(FIELDS[8]);
        return new GetMyConversationsQuery.Sender(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }

  /**
   * An entry of Conversation.users. It is the only user-shaped class with public accessors,
   * covering username, shortname, imageurl, ixlazaId, block and gdprDeleted; cognitoId and
   * preference have none.
   */
  public static class User {
    /**
     * Same nine entries and required flags as User1 and Sender, read and written in this index
     * order by Mapper.map and marshaller.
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

    private volatile String toStringCache;

    private volatile int hashCodeCache;

    private volatile boolean hashCodeComputed;

    public User(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // Required fields fail construction when null; the checks match the false flags in FIELDS.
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

    public String username() {
      return this.username;
    }

    public String shortname() {
      return this.shortname;
    }

    public String imageurl() {
      return this.imageurl;
    }

    public String ixlazaId() {
      return this.ixlazaId;
    }

    /**
     * Returns the primitive value, so callers need no null check.
     */
    public boolean block() {
      return this.block;
    }

    /**
     * May return null because gdprDeleted is optional in FIELDS and selected as nullable.
     */
    public Boolean gdprDeleted() {
      return this.gdprDeleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], username);
          writer.writeString(FIELDS[2], shortname);
          writer.writeString(FIELDS[3], imageurl);
          writer.writeString(FIELDS[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], cognitoId);
          // Written by constant name, the form Mapper.map parses back with valueOf.
          writer.writeString(FIELDS[6], preference != null ? preference.name() : null);
          writer.writeBoolean(FIELDS[7], block);
          writer.writeBoolean(FIELDS[8], gdprDeleted);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "User{"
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
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyConversationsQuery.User) {
        GetMyConversationsQuery.User that = (GetMyConversationsQuery.User) o;
        // Required fields are compared directly, preference and gdprDeleted with null-aware
        // checks, and the primitive block with ==.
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
      if (!hashCodeComputed) {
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
        // Boxing block reuses Boolean.hashCode, so true adds 1231 and false adds 1237 in this
        // round.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Needs no child mappers because every field is a scalar, an ID or an enum string.
     */
    public static final class Mapper implements ResponseFieldMapper<GetMyConversationsQuery.User> {
      @Override
      public GetMyConversationsQuery.User map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String username = reader.readString(FIELDS[1]);
        final String shortname = reader.readString(FIELDS[2]);
        final String imageurl = reader.readString(FIELDS[3]);
        final String ixlazaId = reader.readString(FIELDS[4]);
        final String cognitoId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final Preference preference;
        String $preference = reader.readString(FIELDS[6]);
        // An unmatched preference string makes valueOf throw IllegalArgumentException and fails
        // mapping of the whole response; a null string gives a null preference.
        preference = $preference != null ? Preference.valueOf($preference) : null;
        final boolean block = reader.readBoolean(FIELDS[7]);
        final Boolean gdprDeleted = reader.readBoolean(FIELDS[8]);
        // Any required value read as null makes this constructor throw, which ends mapping of the
        // enclosing Conversation as well.
        return new GetMyConversationsQuery.User(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }
}
