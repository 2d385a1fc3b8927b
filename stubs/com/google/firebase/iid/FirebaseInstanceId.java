// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (host SDK, not built in here): no push
// registration service is reachable from this machine, so getToken fails with IOException("SERVICE_NOT_AVAILABLE")
// as the SDK does when the service can't be reached.
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
