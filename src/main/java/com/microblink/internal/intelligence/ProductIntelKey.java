/*
 * Holds a package name and a date as parsed from a "name|yyyy-MM-dd" key string; equals and
 * hashCode are not overridden, so two keys with equal fields are still different objects to
 * collections.
 */
package com.microblink.internal.intelligence;

import java.util.Date;

/**
 * Product Intelligence key class.
 */
public final class ProductIntelKey {

    private final String packageName;
    private final Date date;

    public ProductIntelKey(final String packageName, final Date date) {
        this.packageName = packageName;
        this.date = date;
    }

    public final Date date() {
        return date;
    }

    public final String packageName() {
        return packageName;
    }

    @Override
    public final String toString() {
        return "ProductIntelKey{" +
                "packageName='" + packageName + '\'' +
                ", date=" + date +
                '}';
    }
}
