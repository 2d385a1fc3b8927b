package com.ixlaza.api;

import com.ixlaza.Application;

/**
 * Takes a subscriber off the app's event bus once it has the API event it waited for.
 */
public class ApiEventRegistry {

    private static ApiEventRegistry instance;

    public static synchronized ApiEventRegistry getInstance() {
        if (instance == null) {
            instance = new ApiEventRegistry();
        }
        return instance;
    }

    public void unregister(Object subscriber) {
        if (Application.getEventBus().isRegistered(subscriber)) {
            Application.getEventBus().unregister(subscriber);
        }
    }
}
