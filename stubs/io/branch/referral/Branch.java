// Stand-in for the Branch SDK's io.branch.referral.Branch (host SDK, not built in here): one instance per
// process that keeps the request metadata and the identity in memory; nothing is sent anywhere.
package io.branch.referral;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Branch {

    private static Branch instance;
    private static volatile boolean loggingEnabled;

    private final Map<String, String> requestMetadata = new ConcurrentHashMap<>();
    private volatile String identity;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public void setRequestMetadata(String key, String value) {
        if (value == null) {
            requestMetadata.remove(key);
        } else {
            requestMetadata.put(key, value);
        }
    }

    public void setIdentity(String userIdentity) {
        identity = userIdentity;
        if (loggingEnabled) {
            Log.i("BranchSDK", "setIdentity " + userIdentity);
        }
    }
}
