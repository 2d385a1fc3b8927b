// Stand-in for the old Appboy (Braze) SDK's com.appboy.Appboy (host SDK, not served here): one instance per
// process that keeps the current user, the push token and the logged custom events in memory; nothing is sent
// anywhere.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Appboy {

    private static Appboy instance;

    private final AppboyUser currentUser = new AppboyUser();
    private volatile String pushToken;
    private volatile IAppboyImageLoader imageLoader;
    private final List<Object[]> customEvents = Collections.synchronizedList(new ArrayList<Object[]>());

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        currentUser.userId = userId;
    }

    public void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        customEvents.add(new Object[]{eventName, properties});
    }

    public void setAppboyImageLoader(IAppboyImageLoader loader) {
        imageLoader = loader;
    }
}
