// Stand-in for the FullStory SDK's com.fullstory.FS (host SDK, not served here): no session is recorded;
// log_w writes to the Android log and urlconnection_wrapInstance hands back the connection unwrapped.
package com.fullstory;

import android.util.Log;

import java.net.URLConnection;

public class FS {

    public static void log_w(String tag, String message) {
        Log.w(tag, message);
    }

    public static URLConnection urlconnection_wrapInstance(URLConnection connection) {
        return connection;
    }
}
