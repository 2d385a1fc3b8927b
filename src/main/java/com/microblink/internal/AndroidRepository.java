package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Represents a core type of a repository used on Android platform.
 */
public abstract class AndroidRepository {

    /**
     * Application context.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;

    /**
     * Creates a new instance of AndroidRepository.
     *
     * @param context Application context.
     */
    public AndroidRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns valid application context.
     *
     * @param <T> Type of a context.
     * @return Valid application context.
     */
    public <T extends Context> T context() {
        // The application context is resolved on every call. The cast is unchecked, so asking for
        // a T it is not throws ClassCastException where the caller assigns it.
        return (T) context.getApplicationContext();
    }

    /**
     * Hands the current access token to the repository's service; repositories that need none
     * leave it empty.
     */
    public void applyToken() {
    }
}
