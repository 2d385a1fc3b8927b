// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (host SDK, not built in here): no push
// registration service can be had here, so the registration token of this app instance is made here: a random id,
// made on the first request and the same for every later one in the process, as the SDK keeps its token.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }
}
