/*
 * Wraps a GraphQL mutation that sends one required string variable, ixlazaToken, and receives a
 * single boolean result that may be null. The token comes in through the constructor or the
 * Builder, and both reject null. Variables keeps the token twice: as an entry in the map returned
 * by valueMap() and as a field that its input marshaller writes. The Apollo client takes the
 * mutation text, id and variables from this object, then parses the reply with Data.Mapper.
 * Mapper's single field descriptor also records how the field's argument is bound to that
 * variable.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateMyInformationSecureMutation implements Mutation<UpdateMyInformationSecureMutation.Data, UpdateMyInformationSecureMutation.Data, UpdateMyInformationSecureMutation.Variables> {
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateMyInformationSecure";
    }
  };

  /**
   * Created once in the constructor; variables() returns this same instance on every call.
   */
  private final UpdateMyInformationSecureMutation.Variables variables;

  public UpdateMyInformationSecureMutation(String ixlazaToken) {
    // Fails fast on null, so this constructor never builds Variables with a null token, matching
    // the non-null String! type in the mutation text.
    Utils.checkNotNull(ixlazaToken, "ixlazaToken == null");
    variables = new UpdateMyInformationSecureMutation.Variables(ixlazaToken);
  }

  @Override
  public String operationId() {
    return "91c6088577fe8d105bceb40bdaea8dc0a39a1c7f453ce01f6edcbb34e9b20611";
  }

  @Override
  public String queryDocument() {
    // The name $ixlazaToken is matched by string against the key in Variables and the
    // variableName in RESPONSE_FIELDS. Renaming one means renaming all three.
    return "mutation UpdateMyInformationSecure($ixlazaToken: String!) {\n  updateMyInformationSecure(ixlazaToken: $ixlazaToken)\n}";
  }

  @Override
  public UpdateMyInformationSecureMutation.Data wrapData(UpdateMyInformationSecureMutation.Data data) {
    return data;
  }

  @Override
  public UpdateMyInformationSecureMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateMyInformationSecureMutation.Data> responseFieldMapper() {
    return new UpdateMyInformationSecureMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setIxlazaToken is called, and build() rejects it in that state.
     */
    private String ixlazaToken;

    Builder() {
    }

    public Builder setIxlazaToken(String ixlazaToken) {
      this.ixlazaToken = ixlazaToken;
      return this;
    }

    public UpdateMyInformationSecureMutation build() {
      // Checked here as well as in the constructor, so a Builder that was never given a token
      // fails at build() with the same message.
      Utils.checkNotNull(ixlazaToken, "ixlazaToken == null");
      return new UpdateMyInformationSecureMutation(ixlazaToken);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String ixlazaToken;

    /**
     * Filled only by the constructor with its single entry; the insertion-ordered map keeps
     * variables in declaration order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String ixlazaToken) {
      this.ixlazaToken = ixlazaToken;
      this.valueMap.put("ixlazaToken", ixlazaToken);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the live map in a read-only view instead of copying it. Callers cannot add or change
      // entries through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("ixlazaToken", ixlazaToken);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The descriptor is marked optional (true), so the result may be null. Its argument map binds
     * the field's ixlazaToken argument to the operation variable of the same name, as a Variable
     * kind rather than a literal value.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forBoolean("updateMyInformationSecure", "updateMyInformationSecure", new UnmodifiableMapBuilder<String, Object>(1)
        .put("ixlazaToken"   , new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "ixlazaToken")
        .build()).build()
      , true, Collections.emptyList())
    };

    /**
     * A boxed Boolean rather than a primitive, because the field is optional and the value may be
     * absent.
     */
    final Boolean updateMyInformationSecure;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(Boolean updateMyInformationSecure) {
      this.updateMyInformationSecure = updateMyInformationSecure;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean(RESPONSE_FIELDS[0], updateMyInformationSecure);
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
        // Null-aware comparison: two Data objects with null results are equal, and equals() is
        // never called on a null reference.
        return ((this.updateMyInformationSecure == null) ? (that.updateMyInformationSecure == null) : this.updateMyInformationSecure.equals(that.updateMyInformationSecure));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null result adds 0, so the hash stays 1000003. Boolean.TRUE adds its hash 1231, which
        // gives 1000003 ^ 1231 = 1001100.
        h ^= (updateMyInformationSecure == null) ? 0 : updateMyInformationSecure.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads with the same descriptor that marshaller() writes with.
        final Boolean updateMyInformationSecure = reader.readBoolean(RESPONSE_FIELDS[0]);
        // Stores whatever readBoolean returns as it is; no default value is substituted.
        return new Data(updateMyInformationSecure);
      }
    }
  }
}
