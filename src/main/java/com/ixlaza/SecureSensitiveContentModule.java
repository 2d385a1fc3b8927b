/*
 * Lets JavaScript turn window-level screen protection on and off for the current activity.
 * secureScreen adds FLAG_SECURE, which keeps the window's content out of screenshots and
 * non-secure displays, and stopSecureScreen clears it. Both post their work to the UI thread and
 * settle the promise from there, so the promise settles after the call returns. The promise
 * resolves with the resulting protected state, and any exception rejects it with a method-specific
 * code. Such exceptions include having no current activity or one that is not MainActivity.
 */
package com.ixlaza;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

public class SecureSensitiveContentModule extends ReactContextBaseJavaModule {

    SecureSensitiveContentModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "SecureSensitiveContentModule";
    }

    @ReactMethod
    public void secureScreen(Promise promise) {
        // Window flags must be changed on the UI thread
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The current activity is expected to be MainActivity
                    Activity currentActivity = ((MainActivity) getReactApplicationContext().getCurrentActivity());
                    // Adding a flag that is already set leaves it set, so repeated calls keep the
                    // screen protected.
                    currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    promise.resolve(true);
                } catch (Exception e) {
                    promise.reject("START_PREVENT_SCREENSHOT_FAILED", e);
                }
            }
        });
    }

    @ReactMethod
    public void stopSecureScreen(Promise promise) {
        // Window flags must be changed on the UI thread
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The current activity is expected to be MainActivity
                    Activity currentActivity = ((MainActivity) getReactApplicationContext().getCurrentActivity());
                    currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    // False here means the screen is no longer protected, not that the call
                    // failed; failures go through reject instead.
                    promise.resolve(false);
                } catch (Exception e) {
                    promise.reject("STOP_PREVENT_SCREENSHOT_FAILED", e);
                }
            }
        });
    }
}
