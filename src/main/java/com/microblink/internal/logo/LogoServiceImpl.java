/*
 * Gives logo lookups backed by two shared singletons: LogoCsvManager for banner ids and friendly
 * names, and Recognizer for image recognition. The static block loads the native library once,
 * when the class is first initialised, before any instance can call the recognizer.
 */
package com.microblink.internal.logo;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.NativeLibraryLoader;
import com.microblink.Recognizer;
import com.microblink.internal.Logger;
import com.microblink.internal.LogoCsvManager;
import com.microblink.internal.LogoResult;
import com.microblink.internal.Utility;

import java.util.ArrayList;

/**
 * Implementation of the Logo service
 */
final class LogoServiceImpl implements LogoService {

    private static final String TAG = "LogoServiceImpl";

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private final Context context;

    LogoServiceImpl(Context context) {
        this.context = context.getApplicationContext();
        // The CSV is parsed only when the manager has no data yet, so later instances reuse the
        // parsed table.
        if (!LogoCsvManager.getInstance(context).has()) {
            LogoCsvManager.getInstance(context).parse();
        }
    }

    @Override
    public final int bannerId(String logo) {
        return LogoCsvManager.getInstance(context).bannerId(logo);
    }

    @Override
    public final String friendlyName(String logo) {
        return LogoCsvManager.getInstance(context).friendlyName(logo);
    }

    @Override
    public final ArrayList<LogoResult> logo(Bitmap image) {
        try {
            return Recognizer.getInstance().recognizeLogo(image);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        // Recognition failures give an empty list, never null.
        return Utility.newArrayList();
    }
}
