package com.microblink;

/**
 * Loads the native OCR engine. This build carries no native library, so loading records the
 * UnsatisfiedLinkError below, isNativeLibraryLoaded() stays false and every caller that needs the
 * engine reports it as absent.
 */
public final class NativeLibraryLoader {

    private static boolean loaded;

    private static Error loadError;

    private static boolean attempted;

    private NativeLibraryLoader() {
    }

    /**
     * Tries once; later calls return at once.
     */
    public static synchronized void loadNativeLibrary() {
        if (attempted) {
            return;
        }
        attempted = true;
        loaded = false;
        loadError = new UnsatisfiedLinkError("The native OCR library is not part of this build.");
    }

    public static synchronized boolean isNativeLibraryLoaded() {
        loadNativeLibrary();
        return loaded;
    }

    public static synchronized Error nativeLibraryLoadError() {
        loadNativeLibrary();
        return loadError;
    }

    /**
     * Throws the load error when the library is not loaded.
     */
    public static synchronized void ensureNativeLibraryLoaded() {
        loadNativeLibrary();
        if (!loaded) {
            throw loadError;
        }
    }
}
