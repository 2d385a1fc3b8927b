// Stand-in for the Facebook SDK's com.facebook.CallbackManager (host SDK, not built in here). The stand-in
// sign-in (see com.facebook.login.LoginManager) answers without an activity result, so no result is ever
// this manager's to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
