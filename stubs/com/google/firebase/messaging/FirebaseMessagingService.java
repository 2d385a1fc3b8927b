// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService (host SDK, not built
// in here; no push service reaches this machine): the service whose onMessageReceived/onNewToken the app
// overrides. Nothing calls them unless a message is delivered to the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
