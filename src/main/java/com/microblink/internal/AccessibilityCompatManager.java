package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.microblink.ReceiptSdk;

/**
 * Helper class for announcing information to accessibility services.
 */
public final class AccessibilityCompatManager {

    /**
     * Logger class tag.
     */
    private static final String TAG = "AccessibilityCompatManager";

    /**
     * Lock object used for synchronization.
     */
    private static final Object lock = new Object();

    /**
     * Singleton instance of AccessibilityCompatManager.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AccessibilityCompatManager instance;

    /**
     * Application context.
     */
    private Context context;

    /**
     * Instance of AccessibilityManager.
     */
    private AccessibilityManager manager;

    /**
     * Creates a new instance of AccessibilityCompatManager using the provided context.
     *
     * @param context Application context.
     */
    private AccessibilityCompatManager(Context context) {
        // Holding the application context, not the caller's, keeps this static singleton from
        // pinning a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.manager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Returns singleton instance of AccessibilityCompatManager using the provided context.
     *
     * @param context Application context.
     * @return The instance of AccessibilityCompatManager.
     */
    public static AccessibilityCompatManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the lock stops two threads from both creating one.
        // Only the first caller's context is ever used.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AccessibilityCompatManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Announces desired message using the accessibility service.
     *
     * @param clazz   Class name where this method is being invoked.
     * @param message Message to be announced.
     */
    public final synchronized void annoucement(Class<?> clazz, final String message) {
        try {
            // Nothing is sent while accessibility is off, because the platform throws
            // IllegalStateException for events sent while disabled.
            if (!manager.isEnabled()) {
                Logger.e(TAG, "accessibility manager is not ready!");
                return;
            }

            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(clazz.getName());
            event.setPackageName(ReceiptSdk.packageName(context));
            event.getText().add(message);
            manager.sendAccessibilityEvent(event);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }
}
