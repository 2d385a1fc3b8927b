/*
 * Process-wide singleton that hands the app's AssetManager to native code and later tears it down.
 * The static block loads the native library when the class is initialized. prepare runs native
 * initialization only while the nativeLoaded flag is clear, and release terminates it and clears
 * the flag. finalize also calls release.
 */
package com.microblink;

import android.content.Context;
import android.content.res.AssetManager;

import com.microblink.internal.Logger;

public final class AssetManagerProvider {

    private static final Object lock = new Object();
    private static final String TAG = "AssetManagerProvider";
    private static volatile AssetManagerProvider instance;

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private volatile boolean nativeLoaded = false;

    /**
     * Static native method for initializing the native AssetManager.
     */
    private static native void nativeInitialize(AssetManager assetManager);

    /**
     * Static native method for terminating the native AssetManager.
     */
    private static native void nativeTerminate();

    public static AssetManagerProvider getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AssetManagerProvider();
                }
            }
        }

        return instance;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();

        this.release();
    }

    /**
     * Repeated calls do nothing until release is called. The flag is set only after
     * nativeInitialize returns.
     */
    public final void prepare(Context applicationContext) {
        if (!nativeLoaded) {
            NativeLibraryLoader.ensureNativeLibraryLoaded();
            nativeInitialize(applicationContext.getAssets());
            nativeLoaded = true;
        }
    }

    public final void release() {
        if (nativeLoaded) {
            try {
                nativeTerminate();
            } catch(Exception e) {
                // Only Exceptions are logged here; Errors thrown by the native call propagate.
                Logger.e(AssetManagerProvider.TAG, e.toString());
            }
            // The flag is cleared even when termination threw, so a later prepare initializes
            // again.
            nativeLoaded = false;
        }
    }

}
