package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import com.microblink.internal.country.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a manager of country related CSV data.
 */
public final class CountryCsvManager {

    /**
     * Logger class tag.
     */
    private static final String TAG = "MerchantCsvManager";

    /**
     * Lock object used for synchronization.
     */
    private static final Object lock = new Object();

    /**
     * Singleton instance of CountryCsvManager.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CountryCsvManager instance;

    /**
     * Application context.
     */
    private Context context;

    /**
     * Represents country CSV data where ISO country code represents key.
     */
    private Map<String, ArrayList<ArrayList<String>>> data;

    /**
     * Creates a new instance of CountryCsvManager.
     *
     * @param context Application context.
     */
    private CountryCsvManager(Context context) {
        // Every method also holds the class-wide lock that guards singleton creation, so a parse
        // in progress blocks contains and csv until it ends.
        data = Collections.synchronizedMap(new HashMap<String, ArrayList<ArrayList<String>>>());
        this.context = context.getApplicationContext();
    }

    /**
     * Returns singleton instance of CountryCsvManager using the provided context.
     *
     * @param context Application context.
     * @return The instance of CountryCsvManager.
     */
    public static CountryCsvManager getInstance(Context context) {
        // Double-checked locking over the volatile field. Only the first caller's context is kept,
        // and later ones are ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CountryCsvManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns whether the desired CSV file is already parsed or not.
     *
     * @param isoCountry Country.
     * @return <code>true</code> if CSV file is parsed,
     * <code>false</code> otherwise.
     */
    public final boolean contains(Country isoCountry) {
        synchronized (lock) {
            // This is true only after a parse that produced content. A failed or unsupported parse
            // leaves it false, so parse can be tried again.
            return data.containsKey(isoCountry.isoCode());
        }
    }

    /**
     * Returns desired CSV file.
     *
     * @param isoCountry Country.
     * @return The desired CSV if it is persisted,
     * empty list otherwise.
     */
    public final ArrayList<ArrayList<String>> csv(Country isoCountry) {
        synchronized (lock) {
            String isoCode = isoCountry.isoCode();

            // An unknown country or a stored null gives a new empty list. A found list is the
            // cached one itself, so changing it changes the stored data.
            if (data.containsKey(isoCode)) {
                ArrayList<ArrayList<String>> temp = data.get(isoCode);

                if (temp != null) {
                    return temp;
                }
            }

            return new ArrayList<>();
        }
    }

    /**
     * Parses country CSV file.
     *
     * @param isoCountry Country.
     */
    public final void parse(Country isoCountry) {
        synchronized (lock) {
            try {
                CSVParser parser;
                ArrayList<ArrayList<String>> content = null;

                // Only Australia, Poland and Singapore have assets. Any other country leaves
                // content null, and nothing is stored.
                switch (isoCountry) {
                    case AUSTRALIA:
                        parser = new CSVParser(context);
                        content = parser.parseFromFile("microblink/merchant_names_au.csv");
                        break;
                    case POLAND:
                        parser = new CSVParser(context);
                        content = parser.parseFromFile("microblink/merchant_names_pl.csv");
                        break;
                    case SINGAPORE:
                        parser = new CSVParser(context);
                        content = parser.parseFromFile("microblink/singapore_mall_retailers.csv");
                        break;
                    default:
                        break;
                }

                // CSVParser returns null on failure, so nothing is stored then. A successful
                // reparse replaces the earlier entry.
                if (content != null) {
                    data.put(isoCountry.isoCode(), content);
                }
            } catch (Exception e) {
                // A null country throws at the switch and is logged here, leaving the data
                // unchanged.
                Logger.e(TAG, e.toString());
            }
        }
    }
}
