// Stand-in for the old Appboy (Braze) SDK's com.appboy.AppboyUser (host SDK, not served here): the current
// user; the id is empty until changeUser names one.
package com.appboy;

public class AppboyUser {

    volatile String userId = "";

    AppboyUser() {
    }

    public String getUserId() {
        return userId;
    }
}
