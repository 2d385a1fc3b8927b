// Stand-in for Play services' com.google.android.gms.common.ConnectionResult (host SDK, not built in here).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
