/*
 * Adapts the logo service to StringType values: banner id and friendly-name lookups by merchant
 * name, and logo recognition from a Bitmap or an image file. Recognition keeps only the first
 * result, using its merchant as the value and its score as the confidence; any exception is logged
 * and gives null.
 */
package com.microblink.internal.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.microblink.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.LogoResult;
import com.microblink.internal.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * Proxy around the logo service.
 */
public final class LogoRepository {

    private static final String TAG = "LogoRepository";

    private LogoService service;

    public LogoRepository(Context context) {
        this(new LogoServiceImpl(context.getApplicationContext()));
    }

    private LogoRepository(LogoService service) {
        this.service = service;
    }

    public final int bannerId(StringType name) {
        final String value = TypeValueUtils.value(name);
        return service.bannerId(value);
    }

    public final StringType friendlyName(StringType name) {
        final String value = TypeValueUtils.value(name);
        // A null or empty name, or no friendly name found, gives null; otherwise the friendly name
        // keeps the confidence of the given name.
        if (!Utility.isNullOrEmpty(value)) {
            final String friendly = service.friendlyName(value);
            if (!Utility.isNullOrEmpty(friendly)) {
                return TypeValueUtils.valueOf(friendly, name.confidence());
            }
        }
        return null;
    }

    public final StringType logo(Bitmap image) {
        try {
            final ArrayList<LogoResult> results = service.logo(image);
            if (!Utility.isNullOrEmpty(results)) {
                final LogoResult result = Utility.getFirst(results);
                if (result != null) {
                    return new StringType(result.merchant,
                            result.score);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return null;
    }

    public final StringType logo(File image) {
        try {
            // decodeFile returns null when the file cannot be decoded, and that null bitmap is
            // passed on to the Bitmap overload; a null File throws here and is caught.
            final Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
            return logo(bitmap);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }
}
