package com.microblink.internal;

import androidx.collection.ArrayMap;

import android.annotation.SuppressLint;
import android.content.Context;

import com.microblink.Retailer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A holder for the logo detection mapping csv. Will persist the (only) csv so we don't
 * have to parse it on each Receipt scan cycle. Created as a Singleton so
 * multiple receipts won't parse it multiple times if need be.
 * <p>
 * Expects a logo_detection_mapping.csv inside assets/microblink folder.
 */
public final class LogoCsvManager {
    /**
     * Tag for the log entries written when parsing or a lookup fails.
     */
    private static final String TAG = "LogoCsvManager";

    /**
     * This is our SingleTon instance. Obviously if an application context leak happens this will
     * cause it!
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile LogoCsvManager instance = null;

    /**
     * A lock we use to synchronize concurrent tasks.
     */
    private static final Object lock = new Object();

    /**
     * The application context
     */
    private Context context;

    /**
     * The csv
     */
    private ArrayMap<String, ArrayMap<String, String> > contents = new ArrayMap<>();

    /**
     * Create a static instance of the manager which would be used from the library
     *
     * @return - The instance
     */
    public static LogoCsvManager getInstance(Context context) {
        // standard double locking singleton
        if(instance == null) {
            // Same lock as the lookups and parse, so creation never overlaps with reading or
            // filling the contents.
            synchronized(lock) {
                if(instance == null) {
                    instance = new LogoCsvManager(context);
                }
            }
        }
        // Only the first caller's context is used; later calls get the existing instance whatever
        // context they pass.
        return instance;
    }

    /**
     * Constructor
     */
    private LogoCsvManager(Context context) {
        // Holding the application context rather than the caller's keeps the static instance from
        // pinning a shorter lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Quick bannerId finder. Looks for the logo banner id represented by the provided logo name
     *
     * @param logoName - The name of the logo which we want to find a banner for
     * @return - The banner id or, if something went wrong, the banner id of {@link Retailer#UNKNOWN}
     */
    public final int bannerId(final String logoName) {
        synchronized(lock) {
            // Keys are stored lower cased with Locale.US in parse, so lookups must lower case the
            // same way to match, whatever the device locale. A null name throws.
            String key = logoName.toLowerCase(Locale.US);
            final ArrayMap<String, String> map;
            if(contents.containsKey(key)) {
                map = contents.get(key);
            } else {
                map = null;
            }
            if(map != null) {
                try {
                    // Each inner map holds exactly one entry, the original cased code mapped to
                    // the second csv column. A non-numeric column is logged and the UNKNOWN banner
                    // id is returned.
                    return Integer.valueOf(map.valueAt(0));
                } catch(Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
            return Retailer.UNKNOWN.bannerId();
        }
    }

    /**
     * Quick friendlyName finder. Looks for the logo name represented by the provided logo code
     *
     * @param logoCode - The logo code which we want to find the name for
     * @return - The friendly name or null if none was found
     */
    public final String friendlyName(final String logoCode) {
        synchronized(lock) {
            String key = logoCode.toLowerCase(Locale.US);
            final ArrayMap<String, String> map;
            if(contents.containsKey(key)) {
                map = contents.get(key);
            } else {
                map = null;
            }
            if(map != null) {
                // The single key is the logo code with its original case from the first csv
                // column.
                return map.keyAt(0);
            }
            return null;
        }
    }

    /**
     * A call to check if we have persisted this csv
     *
     * @return - True if the csv has been persisted; false otherwise
     */
    public final boolean has() {
        synchronized(lock) {
            // Stays false after an empty file or a parse that failed before adding any row, so
            // callers can try parse again.
            return !contents.isEmpty();
        }
    }

    /**
     * Parses the logo detection mapping csv file and stores its records keyed by the lower cased
     * logo code. Logs potential errors.
     */
    public final void parse() {
        // Contents are never cleared. A second call adds rows on top, and a repeated code replaces
        // the earlier entry, so the last row wins.
        synchronized(lock) {
            try {
                CSVParser parser = new CSVParser(context);
                ArrayList<ArrayList<String> > csv
                        = parser.parseFromFile("microblink/logo_detection_mapping.csv");
                if(!Utility.isNullOrEmpty(csv)) {
                    for(ArrayList<String> record : csv) {
                        final String logoCode = Utility.getFirst(record);
                        if(!Utility.isNullOrEmpty(logoCode)) {
                            final ArrayMap<String, String> names = new ArrayMap<>();
                            // A row with only one column throws here. The catch below then ends
                            // the whole parse, keeping the rows already added.
                            names.put(logoCode, record.get(1));
                            contents.put(
                                    logoCode.toLowerCase(Locale.US),
                                    names
                            );
                        }
                    }
                }
            } catch(Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }
}
