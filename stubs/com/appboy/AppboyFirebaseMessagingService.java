// Stand-in for the old Appboy (Braze) SDK's com.appboy.AppboyFirebaseMessagingService (host SDK, not served
// here): claims the pushes that Braze sends (data "_ab" = "true") and leaves the others to the app. The
// stand-in SDK shows no notification for them.
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return remoteMessage != null && "true".equals(remoteMessage.getData().get("_ab"));
    }
}
