// Stand-in for the AWS AppSync Android client (com.amazonaws:aws-android-sdk-appsync, not served by any registry here):
// the JSON a GraphQL request carries and the reading of a GraphQL answer into a Response.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class GraphQlRequests {
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private GraphQlRequests() {
    }

    /** {"query": document, "variables": {...}, "operationName": name}. */
    static JSONObject body(Operation operation) throws IOException {
        try {
            JSONObject variables = new JSONObject();
            operation.variables().marshaller().marshal(new JsonInputFieldWriter(variables));
            JSONObject body = new JSONObject();
            body.put("query", operation.queryDocument());
            body.put("variables", variables);
            body.put("operationName", operation.name().name());
            return body;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static RequestBody requestBody(JSONObject body) {
        return RequestBody.create(JSON, body.toString());
    }

    /** Reads the answer's "data" through the operation's mapper and its "errors" into Error objects. */
    @SuppressWarnings("unchecked")
    static <T> Response<T> parse(Operation operation, JSONObject answer, boolean fromCache) {
        List<Error> errors = new ArrayList<>();
        JSONArray errorArray = answer.optJSONArray("errors");
        if (errorArray != null) {
            for (int i = 0; i < errorArray.length(); i++) {
                JSONObject error = errorArray.optJSONObject(i);
                errors.add(new Error(error != null ? error.optString("message", null) : String.valueOf(errorArray.opt(i))));
            }
        }
        T data = null;
        JSONObject dataObject = answer.optJSONObject("data");
        if (dataObject != null) {
            Operation.Data mapped = (Operation.Data) operation.responseFieldMapper().map(new JsonResponseReader(dataObject));
            data = mapped != null ? (T) operation.wrapData(mapped) : null;
        }
        return Response.<T>builder(operation).data(data).errors(errors).fromCache(fromCache).build();
    }
}
