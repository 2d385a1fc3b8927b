/*
 * Builds a new store lookup service for a numeric code and returns it through the caller's Class
 * token, so one call site can request any of the implementations.
 */
package com.microblink.internal.services.lookup;

import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.yelp.YelpStoreLookupServiceImpl;

/**
 * Creates a store lookup service: 0 Google, 1 Yelp, 2 the receipt service.
 */
public final class StoreLookUpServiceFactory {

    public static final int GOOGLE = 0;

    public static final int YELP = 1;

    public static final int BLINK = 2;

    private StoreLookUpServiceFactory() {
    }

    /**
     * Every call makes a new instance, and nothing is cached. Any code other than the three
     * constants throws IllegalArgumentException. The final Class.cast throws ClassCastException
     * when the chosen implementation is not an instance of service, for example code 0 with the
     * Yelp class.
     */
    @SuppressWarnings("unchecked")
    public static <T> StoreLookUpService<T> create(int type, Class<? extends StoreLookUpService<T>> service) {
        final Object instance;
        switch (type) {
            case GOOGLE:
                instance = new GoogleStoreServiceImpl();
                break;
            case YELP:
                instance = new YelpStoreLookupServiceImpl();
                break;
            case BLINK:
                instance = new StoreLookUpServiceImpl();
                break;
            default:
                throw new IllegalArgumentException("unknown store lookup service " + type);
        }
        return service.cast(instance);
    }
}
