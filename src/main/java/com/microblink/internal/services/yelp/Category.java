/*
 * Holds one alias and title pair describing a business category, filled by Gson; Business prints
 * its array of these through this toString.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

public final class Category {

    @SerializedName("alias")
    private String alias;
    @SerializedName("title")
    private String title;

    public final String alias() {
        return alias;
    }

    public final String title() {
        return title;
    }

    @Override
    public final String toString() {
        return "Category{" +
                "alias='" + alias + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

}
