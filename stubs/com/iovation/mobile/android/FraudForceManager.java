// Stand-in for the iovation FraudForce SDK's com.iovation.mobile.android.FraudForceManager (host SDK, not
// served here): collects no device data, so the blackbox is empty.
package com.iovation.mobile.android;

import android.content.Context;

public class FraudForceManager {

    private static final FraudForceManager instance = new FraudForceManager();

    private FraudForceManager() {
    }

    public static FraudForceManager getInstance() {
        return instance;
    }

    public String getBlackbox(Context context) {
        return "";
    }
}
