/*
 * Describes a GraphQL query that takes no variables and asks for one integer, the unread
 * conversations count, then turns the response into an immutable Data value. The Apollo client
 * takes the query text, operation id and name from this object and calls responseFieldMapper() to
 * build Data from a ResponseReader. Data.marshaller() writes the value back through the same
 * RESPONSE_FIELDS descriptor. The Builder takes no input, and each build() returns a new query
 * with no state of its own.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

import java.util.Collections;

public final class UnreadConversationsCountQuery implements Query<UnreadConversationsCountQuery.Data, UnreadConversationsCountQuery.Data, Operation.Variables> {
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnreadConversationsCount";
    }
  };

  /**
   * Uses the library's shared empty variables object, because the query declares no variables.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return "ed54d5fd2126a08b88a134313fc50837d104ca1a1cc0b03f6fbfd0c5a3694816";
  }

  @Override
  public String queryDocument() {
    return "query UnreadConversationsCount {\n  unreadConversationsCount\n}";
  }

  @Override
  public Data wrapData(Data data) {
    // The query result type and the Data type are the same, so the parsed data is returned
    // unchanged.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a new Mapper on each call; the Mapper keeps no state and reads only
    // RESPONSE_FIELDS[0].
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    public UnreadConversationsCountQuery build() {
      return new UnreadConversationsCountQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one descriptor with no arguments or conditions, marked non-optional (false); reads and
     * writes both use index 0.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forInt("unreadConversationsCount", "unreadConversationsCount", null, false, Collections.emptyList())
    };

    final int unreadConversationsCount;

    /**
     * Caches for toString and hashCode, filled on first use. They stay valid because the only data
     * field is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(int unreadConversationsCount) {
      this.unreadConversationsCount = unreadConversationsCount;
    }

    public int getUnreadConversationsCount() {
      return this.unreadConversationsCount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeInt(RESPONSE_FIELDS[0], unreadConversationsCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "unreadConversationsCount=" + unreadConversationsCount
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
        return (this.unreadConversationsCount == that.unreadConversationsCount);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. $hashCode is stored before the flag is set, and both fields are volatile,
      // so a thread that sees the flag as true also sees the value. Example: a count of 5 gives 1
      // * 1000003 = 1000003, then 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= unreadConversationsCount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads with the same descriptor that marshaller() writes with, so a written Data reads back equal.
        final int unreadConversationsCount = reader.readInt(RESPONSE_FIELDS[0]);
        return new Data(unreadConversationsCount);
      }
    }
  }
}
