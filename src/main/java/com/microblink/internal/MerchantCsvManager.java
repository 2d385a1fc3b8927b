package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;

/**
 * A holder for merchant_name_search.csv. Will persist the (only) csv so we don't have to parse it
 * on each Receipt scan cycle. Created as a Singleton so multiple receipts won't parse it multiple
 * times if need be.
 * <p>
 * Expects a merchant_name_search.csv inside assets/microblink folder.
 */
public final class MerchantCsvManager {
    private static final String TAG = "MerchantCsvManager";

    /**
     * This is our SingleTon instance. Obviously if an application context leak happens this will
     * cause it!
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MerchantCsvManager instance = null;

    /**
     * A lock we use to synchronize concurrent tasks.
     */
    private static final Object lock = new Object();

    /**
     * The application context
     */
    private Context context;

    private static final String MERCHANT_CSV = "microblink/merchant_name_search.csv";

    /**
     * The csv
     */
    private ArrayList<ArrayList<String> > csv;

    /**
     * Create a static instance of the manager which would be used from the library
     * <p>
     * Will not parse the csv upon creation
     *
     * @param context - The context which is typically the application context
     * @return - The instance
     */
    public static MerchantCsvManager getInstance(Context context) {
        // Lazy by default. csv stays null until parse() runs, and csv() meanwhile hands out an
        // empty list.
        return getInstance(context, false);
    }

    /**
     * Create a static instance of the manager which would be used from the library
     *
     * @param context - The context which is typically the application context
     * @param create - True if we wish to parse the csv upon creation of the manager; false
     *               otherwise
     * @return - The instance
     */
    public static MerchantCsvManager getInstance(Context context, final boolean create) {
        // standard double locking singleton
        if(instance == null) {
            synchronized(lock) {
                if(instance == null) {
                    // The create flag only counts on the very first call. Later calls return the
                    // existing instance, parsed or not.
                    instance = new MerchantCsvManager(context, create);
                }
            }
        }
        return instance;
    }

    /**
     * Constructor. If we pass true to the create TRUE, we'll initialize the csv from the
     * csv file as well.
     */
    private MerchantCsvManager(Context context, final boolean create) {
        this.context = context.getApplicationContext();
        if(create) {
            // Runs while getInstance holds the lock. parse takes the same lock again, which Java
            // allows for the owning thread.
            parse();
        }
    }

    /**
     * Get the csv contents
     *
     * @return - The csv contents as an 2D array
     */
    public final ArrayList<ArrayList<String> > csv() {
        synchronized(lock) {
            if(csv == null) {
                // Callers never get null. A later parse swaps in a new list rather than filling
                // this one.
                csv = new ArrayList<>();
            }
            // Returns the shared list itself, not a copy.
            return csv;
        }
    }

    /**
     * Parses the file and stores the resulting 2D array, replacing any previous contents.
     * Logs potential errors.
     */
    public final void parse() {
        synchronized(lock) {
            try {
                CSVParser parser = new CSVParser(context);
                // A successful parse replaces the previous contents entirely. On an exception csv
                // keeps its old value. If the parser yields null, csv() turns it into an empty
                // list.
                csv = parser.parseFromFile(MERCHANT_CSV);
            } catch(Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }
}
