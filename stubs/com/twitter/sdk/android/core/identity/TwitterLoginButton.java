// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterLoginButton (host SDK, not served
// here): the login button; the app only hands it activity results, which the stand-in sign-in (see
// TwitterAuthClient) does not use.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class TwitterLoginButton extends Button {

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
