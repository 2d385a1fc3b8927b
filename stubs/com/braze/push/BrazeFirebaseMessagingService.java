// Stand-in for the Braze SDK's com.braze.push.BrazeFirebaseMessagingService (host SDK, not built in here):
// claims the pushes that Braze sends (data "_ab" = "true") and leaves the others to the app. The stand-in SDK
// shows no notification for them.
package com.braze.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BrazeFirebaseMessagingService extends FirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return remoteMessage != null && "true".equals(remoteMessage.getData().get("_ab"));
    }
}
