/*
 * Describes one GraphQL subscription for the Apollo Android runtime. It holds the query text, a
 * fixed operation id and one required conversationId variable, and turns each pushed payload into
 * immutable value objects. The runtime reads the query and the variables through the Subscription
 * methods, then calls responseFieldMapper(). Data.Mapper reads the root field and hands its body
 * to SubscribeToConversationMessages.Mapper, which hands the nested sender object to
 * Sender.Mapper. Each value class pairs a RESPONSE_FIELDS array with a marshaller that writes the
 * same fields back by the same indexes, and caches its toString and hashCode after first use.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import type.CustomType;
import type.MessageType;
import type.Preference;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SubscribeToConversationMessagesSubscription implements Subscription<SubscribeToConversationMessagesSubscription.Data, SubscribeToConversationMessagesSubscription.Data, SubscribeToConversationMessagesSubscription.Variables> {
  /**
   * Returned as-is by operationId(); nothing in this class derives it or checks it against
   * QUERY_DOCUMENT.
   */
  private static final String OPERATION_ID = "99be3c9a5bd1123f10ef0d0eff048f2cbac427dfe4d03b1340e0ecd54f3aa942";

  /**
   * The selection set lists the same fields, in the same order, as the RESPONSE_FIELDS arrays of
   * SubscribeToConversationMessages and Sender. A field added here also needs a matching
   * RESPONSE_FIELDS entry, constructor parameter, mapper read and marshaller write, or it is never
   * read.
   */
  private static final String QUERY_DOCUMENT = "subscription SubscribeToConversationMessages($conversationId: String!) {\n"
      + "  subscribeToConversationMessages(conversationId: $conversationId) {\n"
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

  /**
   * A single shared instance, so name() returns the same OperationName on every call instead of
   * building a new one.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SubscribeToConversationMessages";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the whole life of the subscription.
   */
  private final Variables variables;

  /**
   * Fails fast through Utils.checkNotNull on a null id, because the query declares $conversationId
   * as the non-null String!.
   */
  public SubscribeToConversationMessagesSubscription(String conversationId) {
    Utils.checkNotNull(conversationId, "conversationId == null");
    variables = new Variables(conversationId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Lets conversationId be set after creation. The setter accepts null, and the null check is
   * deferred to build().
   */
  public static final class Builder {
    private String conversationId;

    Builder() {
    }

    public Builder setConversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    /**
     * Throws when setConversationId was never called or was given null. The constructor then
     * repeats the same check.
     */
    public SubscribeToConversationMessagesSubscription build() {
      Utils.checkNotNull(conversationId, "conversationId == null");
      return new SubscribeToConversationMessagesSubscription(conversationId);
    }
  }

  /**
   * Holds the single operation variable in two forms: valueMap for map-based consumers and
   * marshaller() for the input writer. Both are filled from the same constructor argument, so they
   * always agree.
   */
  public static final class Variables extends Operation.Variables {
    private final String conversationId;

    /**
     * LinkedHashMap keeps insertion order for valueMap(). Because the map is transient, Java
     * serialization leaves it out; the conversationId field is stored separately, and the
     * marshaller reads that field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String conversationId) {
      this.conversationId = conversationId;
      this.valueMap.put("conversationId", conversationId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view. Callers can read the entry, but a put or remove on the view
      // throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must match the $conversationId variable name in QUERY_DOCUMENT, because the
          // writer sends the value under this name.
          writer.writeString("conversationId", conversationId);
        }
      };
    }
  }

  /**
   * Root of the response, wrapping the one top-level field. That field is marked optional, so a
   * payload without a message gives a Data whose subscribeToConversationMessages is null.
   */
  public static class Data implements Operation.Data {
    // The field's conversationId argument is bound to the operation variable of the same name
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forObject("subscribeToConversationMessages", "subscribeToConversationMessages", new UnmodifiableMapBuilder<String, Object>(1).put("conversationId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "conversationId").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final SubscribeToConversationMessages subscribeToConversationMessages;

    /**
     * Built lazily by toString(). Two threads may both build it, but the text depends only on the
     * final field, so either write stores the same string.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is written. Both fields are volatile, so a thread that sees true
     * also sees the finished hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(SubscribeToConversationMessages subscribeToConversationMessages) {
      this.subscribeToConversationMessages = subscribeToConversationMessages;
    }

    public SubscribeToConversationMessages subscribeToConversationMessages() {
      return this.subscribeToConversationMessages;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null message is written as a null object rather than skipped, which matches the
          // optional field in RESPONSE_FIELDS.
          writer.writeObject(RESPONSE_FIELDS[0], subscribeToConversationMessages != null ? subscribeToConversationMessages.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "subscribeToConversationMessages=" + subscribeToConversationMessages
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
        // Null-safe because the nested message is optional; two Data instances whose messages are
        // both null are equal.
        return ((this.subscribeToConversationMessages == null) ? (that.subscribeToConversationMessages == null) : this.subscribeToConversationMessages.equals(that.subscribeToConversationMessages));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR scheme as the nested classes, with only one step. For a
      // null message, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003, so every empty
      // Data hashes to 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (subscribeToConversationMessages == null) ? 0 : subscribeToConversationMessages.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final SubscribeToConversationMessages.Mapper subscriptionFieldMapper = new SubscribeToConversationMessages.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader adapts the nested mapper to the callback form that readObject
        // expects, so the message body is parsed with the reader passed to read().
        final SubscribeToConversationMessages subscribeToConversationMessages = reader.readObject(RESPONSE_FIELDS[0], new ResponseReader.ObjectReader<SubscribeToConversationMessages>() {
          @Override
          public SubscribeToConversationMessages read(ResponseReader reader) {
            return subscriptionFieldMapper.map(reader);
          }
        });
        return new Data(subscribeToConversationMessages);
      }
    }
  }

  /**
   * One message as delivered by the subscription. The constructor requires __typename, content,
   * conversationId and id to be non-null, matching the entries marked non-optional in
   * RESPONSE_FIELDS. Every other field, including the nested sender, may be null.
   */
  public static class SubscribeToConversationMessages {
    /**
     * Index order matters. marshaller() and Mapper.map address entries by position, from 0 for
     * __typename up to 16 for mediaURL. Entries 3, 4 and 5 are cast to CustomTypeField, so they
     * must stay forCustomType entries.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("content", "content", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("conversationId", "conversationId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.AWSTIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("internalId", "internalId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentId", "attachmentId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentTitleAuthorImage", "attachmentTitleAuthorImage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentTitleAuthorName", "attachmentTitleAuthorName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentTitle", "attachmentTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentDescription", "attachmentDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("attachmentRating", "attachmentRating", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentImage", "attachmentImage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("attachmentJson", "attachmentJson", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mediaURL", "mediaURL", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String typename;

    final Sender sender;

    final String content;

    final String conversationId;

    /**
     * Read through the AWSTIMESTAMP custom type and kept boxed, so it is null when the payload has
     * no createdAt.
     */
    final Long createdAt;

    final String id;

    final String internalId;

    final String attachmentId;

    /**
     * Enum form of the payload's type string; null when the payload has no type.
     */
    final MessageType type;

    final String attachmentTitleAuthorImage;

    final String attachmentTitleAuthorName;

    final String attachmentTitle;

    final String attachmentDescription;

    /**
     * Read with readDouble into a boxed Double, so it is null when absent rather than 0.0.
     */
    final Double attachmentRating;

    final String attachmentImage;

    final String attachmentJson;

    final String mediaURL;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SubscribeToConversationMessages(String typename, Sender sender,
        String content, String conversationId, Long createdAt,
        String id, String internalId, String attachmentId,
        MessageType type, String attachmentTitleAuthorImage,
        String attachmentTitleAuthorName, String attachmentTitle,
        String attachmentDescription, Double attachmentRating,
        String attachmentImage, String attachmentJson,
        String mediaURL) {
      // Checks run in parameter order. When several required values are null, the exception names
      // the first one, starting with __typename.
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
     * Public accessors cover only some fields. __typename, conversationId, internalId and
     * attachmentJson have none and can be reached only through package access, toString or the
     * marshaller.
     */
    public Sender sender() {
      return this.sender;
    }

    public String content() {
      return this.content;
    }

    /**
     * Null when the payload carried no createdAt, so check it before unboxing.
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
     * Boxed and optional; unboxing a missing rating throws NullPointerException.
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

    /**
     * Writes each field at the same RESPONSE_FIELDS index that Mapper.map reads it from, so a
     * mapped message that is marshalled keeps every value in its field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], typename);
          // The sender's own marshaller writes its nine fields; a null sender is written as a null
          // object.
          writer.writeObject(RESPONSE_FIELDS[1], sender != null ? sender.marshaller() : null);
          writer.writeString(RESPONSE_FIELDS[2], content);
          writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[3], conversationId);
          writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[5], id);
          writer.writeString(RESPONSE_FIELDS[6], internalId);
          writer.writeString(RESPONSE_FIELDS[7], attachmentId);
          // Writes the enum constant's name(), the reverse of MessageType.valueOf in Mapper.map,
          // so a mapped message writes back the same string it was read from.
          writer.writeString(RESPONSE_FIELDS[8], type != null ? type.name() : null);
          writer.writeString(RESPONSE_FIELDS[9], attachmentTitleAuthorImage);
          writer.writeString(RESPONSE_FIELDS[10], attachmentTitleAuthorName);
          writer.writeString(RESPONSE_FIELDS[11], attachmentTitle);
          writer.writeString(RESPONSE_FIELDS[12], attachmentDescription);
          writer.writeDouble(RESPONSE_FIELDS[13], attachmentRating);
          writer.writeString(RESPONSE_FIELDS[14], attachmentImage);
          writer.writeString(RESPONSE_FIELDS[15], attachmentJson);
          writer.writeString(RESPONSE_FIELDS[16], mediaURL);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and cached. It embeds sender.toString(), which Sender caches in the same way.
      if ($toString == null) {
        $toString = "SubscribeToConversationMessages{"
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
      if (o instanceof SubscribeToConversationMessages) {
        SubscribeToConversationMessages that = (SubscribeToConversationMessages) o;
        // Required fields use plain equals because the constructor guarantees they are non-null.
        // Optional fields use the null-safe form, in which null matches only null.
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
      // Each field in turn multiplies the running value by 1000003 and XORs in that field's hash,
      // or 0 when the field is null. Overflow wraps as ordinary int arithmetic. The fields are the
      // same ones equals compares, so equal messages get equal hashes.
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

    /**
     * Reads one message in RESPONSE_FIELDS order and passes the values to the constructor, which
     * throws if a required field came back null.
     */
    public static final class Mapper implements ResponseFieldMapper<SubscribeToConversationMessages> {
      /**
       * Reused across map calls for the nested sender object.
       */
      final Sender.Mapper senderFieldMapper = new Sender.Mapper();

      @Override
      public SubscribeToConversationMessages map(ResponseReader reader) {
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Sender sender = reader.readObject(RESPONSE_FIELDS[1], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final String content = reader.readString(RESPONSE_FIELDS[2]);
        // Entries 3 to 5 are custom-typed, so they go through readCustomType with the
        // CustomTypeField cast. The declared local type, String or Long, fixes the generic result
        // type.
        final String conversationId = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[3]);
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[4]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[5]);
        final String internalId = reader.readString(RESPONSE_FIELDS[6]);
        final String attachmentId = reader.readString(RESPONSE_FIELDS[7]);
        final String typeStr = reader.readString(RESPONSE_FIELDS[8]);
        // Enum.valueOf throws IllegalArgumentException for any string that is not a MessageType
        // constant name, so an unknown type fails the whole map call. A missing type becomes null.
        final MessageType type = typeStr != null ? MessageType.valueOf(typeStr) : null;
        final String attachmentTitleAuthorImage = reader.readString(RESPONSE_FIELDS[9]);
        final String attachmentTitleAuthorName = reader.readString(RESPONSE_FIELDS[10]);
        final String attachmentTitle = reader.readString(RESPONSE_FIELDS[11]);
        final String attachmentDescription = reader.readString(RESPONSE_FIELDS[12]);
        final Double attachmentRating = reader.readDouble(RESPONSE_FIELDS[13]);
        final String attachmentImage = reader.readString(RESPONSE_FIELDS[14]);
        final String attachmentJson = reader.readString(RESPONSE_FIELDS[15]);
        final String mediaURL = reader.readString(RESPONSE_FIELDS[16]);
        // The arguments follow the constructor's parameter order, which mirrors RESPONSE_FIELDS.
        // Swapping two String arguments would still compile but would put values in the wrong
        // fields.
        return new SubscribeToConversationMessages(__typename, sender, content, conversationId, createdAt, id, internalId, attachmentId, type, attachmentTitleAuthorImage, attachmentTitleAuthorName, attachmentTitle, attachmentDescription, attachmentRating, attachmentImage, attachmentJson, mediaURL);
      }
    }
  }

  /**
   * Author of a message. Every field except preference and gdprDeleted is required: the
   * constructor checks the six strings for null, and block is a primitive boolean.
   */
  public static class Sender {
    /**
     * Index 5 is the only custom-typed entry, and both the marshaller and the mapper cast it to
     * CustomTypeField. Entries 7 and 8 are booleans, and only 8 is optional.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("username", "username", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("shortname", "shortname", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageurl", "imageurl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("ixlazaId", "ixlazaId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("cognitoId", "cognitoId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("preference", "preference", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("block", "block", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("gdprDeleted", "gdprDeleted", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String typename;

    final String username;

    final String shortname;

    final String imageurl;

    final String ixlazaId;

    final String cognitoId;

    final Preference preference;

    /**
     * Primitive, so it cannot hold null; this matches the required block field.
     */
    final boolean block;

    /**
     * Boxed, so an absent gdprDeleted stays null instead of turning into false.
     */
    final Boolean gdprDeleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Sender(String typename, String username, String shortname,
        String imageurl, String ixlazaId, String cognitoId,
        Preference preference, boolean block, Boolean gdprDeleted) {
      // Checks run in parameter order, so the exception names the first null among the six
      // required strings.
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
     * Only imageurl and ixlazaId have public accessors. The other fields are reached through
     * package access, toString or the marshaller.
     */
    public String imageurl() {
      return this.imageurl;
    }

    public String ixlazaId() {
      return this.ixlazaId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], typename);
          writer.writeString(RESPONSE_FIELDS[1], username);
          writer.writeString(RESPONSE_FIELDS[2], shortname);
          writer.writeString(RESPONSE_FIELDS[3], imageurl);
          writer.writeString(RESPONSE_FIELDS[4], ixlazaId);
          writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[5], cognitoId);
          // name() here and Preference.valueOf in the mapper convert the enum to and from the
          // payload string.
          writer.writeString(RESPONSE_FIELDS[6], preference != null ? preference.name() : null);
          // The primitive block is boxed for writeBoolean, while gdprDeleted is passed as it is,
          // so null stays null.
          writer.writeBoolean(RESPONSE_FIELDS[7], block);
          writer.writeBoolean(RESPONSE_FIELDS[8], gdprDeleted);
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
        // block is compared with == as a primitive. preference and gdprDeleted use the null-safe
        // form because they may be null.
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two block values always
        // feed different bits into h.
        h ^= Boolean.valueOf(block).hashCode();
        h *= 1000003;
        h ^= (gdprDeleted == null) ? 0 : gdprDeleted.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Sender> {
      @Override
      public Sender map(ResponseReader reader) {
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final String username = reader.readString(RESPONSE_FIELDS[1]);
        final String shortname = reader.readString(RESPONSE_FIELDS[2]);
        final String imageurl = reader.readString(RESPONSE_FIELDS[3]);
        final String ixlazaId = reader.readString(RESPONSE_FIELDS[4]);
        final String cognitoId = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[5]);
        final String preferenceStr = reader.readString(RESPONSE_FIELDS[6]);
        // Uses the same conversion rule as MessageType: a string that is not a Preference constant
        // name throws IllegalArgumentException, and null stays null.
        final Preference preference = preferenceStr != null ? Preference.valueOf(preferenceStr) : null;
        // The boxed result of readBoolean is unboxed into the primitive. This relies on block
        // being a required field, since a null here would throw NullPointerException.
        final boolean block = reader.readBoolean(RESPONSE_FIELDS[7]);
        final Boolean gdprDeleted = reader.readBoolean(RESPONSE_FIELDS[8]);
        // The arguments follow the constructor's parameter order, which mirrors RESPONSE_FIELDS.
        // The constructor then rejects a null in any of the six required strings.
        return new Sender(__typename, username, shortname, imageurl, ixlazaId, cognitoId, preference, block, gdprDeleted);
      }
    }
  }
}
