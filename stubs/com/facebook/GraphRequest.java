// Stand-in for the Facebook SDK's com.facebook.GraphRequest (host SDK, not built in here; the Graph API can't
// be reached from this machine). A "me" request answers, on the main thread, with the user object a test has
// handed to setNextMeResponse (test hook, not in the SDK); without one it answers with no user and an error
// response, as the SDK does when the request fails.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    private static JSONObject nextMeResponse;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** Test hook: the user object the next "me" request answers with. */
    public static synchronized void setNextMeResponse(JSONObject me) {
        nextMeResponse = me;
    }

    private static synchronized JSONObject takeNextMeResponse() {
        JSONObject me = nextMeResponse;
        nextMeResponse = null;
        return me;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = takeNextMeResponse();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (me != null) {
                    callback.onCompleted(me, new GraphResponse(me, null));
                } else {
                    callback.onCompleted(null, new GraphResponse(null, "The Graph API can't be reached"));
                }
            }
        });
    }
}
