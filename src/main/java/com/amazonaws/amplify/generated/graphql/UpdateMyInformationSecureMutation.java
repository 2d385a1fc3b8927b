package com.amazonaws.amplify.generated.graphql;

import d.c.a.f.b_2;
import d.c.a.f.c_2;
import d.c.a.f.e_2;
import d.c.a.f.f_2;
import d.c.a.f.g_2;
import d.c.a.f.k_2;
import d.c.a.f.l_2;
import d.c.a.f.m_2;
import d.c.a.f.n_2;
import d.c.a.f.o_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The token is the only variable, and the document declares it String!, so it cannot be omitted.
 */
public final class UpdateMyInformationSecureMutation implements e_2<UpdateMyInformationSecureMutation.Data, UpdateMyInformationSecureMutation.Data, UpdateMyInformationSecureMutation.Variables> {
  private static final g_2 OPERATION_NAME = new g_2() {
    @Override
    public String name() {
      return "UpdateMyInformationSecure";
    }
  };

  private final UpdateMyInformationSecureMutation.Variables variables;

  public UpdateMyInformationSecureMutation(String ixlazaToken) {
    d.c.a.f.v.g_2.b(ixlazaToken, "ixlazaToken == null");
    variables = new UpdateMyInformationSecureMutation.Variables(ixlazaToken);
  }

  @Override
  public String a() {
    return "91c6088577fe8d105bceb40bdaea8dc0a39a1c7f453ce01f6edcbb34e9b20611";
  }

  @Override
  public String c() {
    // The name $ixlazaToken is matched by string against the key in Variables and the
    // variableName in RESPONSE_FIELDS. Renaming one means renaming all three.
    return "mutation UpdateMyInformationSecure($ixlazaToken: String!) {\n  updateMyInformationSecure(ixlazaToken: $ixlazaToken)\n}";
  }

  @Override
  public UpdateMyInformationSecureMutation.Data d(UpdateMyInformationSecureMutation.Data data) {
    return data;
  }

  @Override
  public UpdateMyInformationSecureMutation.Variables e() {
    return variables;
  }

  @Override
  public l_2<UpdateMyInformationSecureMutation.Data> b() {
    return new UpdateMyInformationSecureMutation.Data.Mapper();
  }

  @Override
  public g_2 name() {
    return OPERATION_NAME;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private String ixlazaToken;

    Builder() {
    }

    public Builder setIxlazaToken(String ixlazaToken) {
      this.ixlazaToken = ixlazaToken;
      return this;
    }

    /**
     * A builder whose setter was never called passes null to the same check the constructor makes.
     */
    public UpdateMyInformationSecureMutation build() {
      d.c.a.f.v.g_2.b(ixlazaToken, "ixlazaToken == null");
      return new UpdateMyInformationSecureMutation(ixlazaToken);
    }
  }

  public static final class Variables extends f_2.b_2 {
    private final String ixlazaToken;

    /**
     * LinkedHashMap keeps insertion order. Being transient, the map is left out of Java
     * serialization while the token field is kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String ixlazaToken) {
      this.ixlazaToken = ixlazaToken;
      this.valueMap.put("ixlazaToken", ixlazaToken);
    }

    @Override
    public Map<String, Object> b() {
      // Callers get a read-only view; the map is written only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public b_2 a() {
      return new b_2() {
        @Override
        public void a(c_2 writer) throws IOException {
          // Uses the same key as the map entry, so both forms of the variables agree.
          writer.writeString("ixlazaToken", ixlazaToken);
        }
      };
    }
  }

  public static class Data implements f_2.a {
    static final k_2[] RESPONSE_FIELDS = {
      k_2.d("updateMyInformationSecure", "updateMyInformationSecure", new d.c.a.f.v.f_2<>(1)
        .b("ixlazaToken"   , new d.c.a.f.v.f_2<>(2)
          .b("kind", "Variable")
          .b("variableName", "ixlazaToken")
        .a()).a()
      , true, Collections.emptyList())
    };

    /**
     * Boxed, so a null result is kept as null rather than false.
     */
    final Boolean updateMyInformationSecure;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Boolean updateMyInformationSecure) {
      this.updateMyInformationSecure = updateMyInformationSecure;
    }

    @Override
    public m_2 a() {
      return new m_2() {
        @Override
        public void a(o_2 writer) {
          writer.d(RESPONSE_FIELDS[0], updateMyInformationSecure);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateMyInformationSecure=" + updateMyInformationSecure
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
        return ((this.updateMyInformationSecure == null) ? (that.updateMyInformationSecure == null) : this.updateMyInformationSecure.equals(that.updateMyInformationSecure));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null result hashes as 1000003 ^ 0 = 1000003.
        h ^= (updateMyInformationSecure == null) ? 0 : updateMyInformationSecure.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements l_2<Data> {
      @Override
      public Data a(n_2 reader) {
        // Reads with the same descriptor that a() writes with.
        final Boolean updateMyInformationSecure = reader.e(RESPONSE_FIELDS[0]);
        return new Data(updateMyInformationSecure);
      }
    }
  }
}
