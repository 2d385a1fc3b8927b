package com.amazonaws.amplify.generated.graphql;

import d.c.a.f.f_2;
import d.c.a.f.g_2;
import d.c.a.f.h_2;
import d.c.a.f.k_2;
import d.c.a.f.l_2;
import d.c.a.f.m_2;
import d.c.a.f.n_2;
import d.c.a.f.o_2;

import java.util.Collections;

/**
 * Takes no variables, so every instance behaves the same and the builder holds no state.
 */
public final class UnreadConversationsCountQuery implements h_2<UnreadConversationsCountQuery.Data, UnreadConversationsCountQuery.Data, f_2.b_2> {
  private static final g_2 OPERATION_NAME = new g_2() {
    @Override
    public String name() {
      return "UnreadConversationsCount";
    }
  };

  /**
   * One shared empty variables object, since the query text declares no parameters.
   */
  private final f_2.b_2 variables = f_2.a_4;

  @Override
  public String a() {
    return "ed54d5fd2126a08b88a134313fc50837d104ca1a1cc0b03f6fbfd0c5a3694816";
  }

  @Override
  public String c() {
    // The single field selected here must match the one descriptor in Data.RESPONSE_FIELDS, which
    // is looked up by this name.
    return "query UnreadConversationsCount {\n  unreadConversationsCount\n}";
  }

  @Override
  public Data d(Data data) {
    return data;
  }

  @Override
  public f_2.b_2 e() {
    return variables;
  }

  @Override
  public l_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public g_2 name() {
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

  public static class Data implements f_2.a {
    static final k_2[] RESPONSE_FIELDS = {
      k_2.g("unreadConversationsCount", "unreadConversationsCount", null, false, Collections.emptyList())
    };

    /**
     * A primitive int, so the count can never be null; equals and hashCode compare it directly.
     */
    final int unreadConversationsCount;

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
    public m_2 a() {
      return new m_2() {
        @Override
        public void a(o_2 writer) {
          writer.a(RESPONSE_FIELDS[0], unreadConversationsCount);
        }
      };
    }

    @Override
    public String toString() {
      // Cached on first call; this holds because the only field is final, so the text never
      // changes.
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
      // Racing threads at worst compute the same value twice. Example: a count of 5 gives 1000003
      // ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= unreadConversationsCount;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements l_2<Data> {
      @Override
      public Data a(n_2 reader) {
        // Reads with the same descriptor that a() writes with, so a written Data reads back equal.
        final int unreadConversationsCount = reader.c(RESPONSE_FIELDS[0]);
        return new Data(unreadConversationsCount);
      }
    }
  }
}
