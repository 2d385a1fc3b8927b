/*
 * Gson target for a category name's highlight entry: the highlighted value, its match level and a
 * flag for full highlighting.
 */
package com.ixlaza.model.algolia.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlgoliaCategoryHighlightName {
    @SerializedName("value") @Expose public String value;
    @SerializedName("matchLevel") @Expose public String matchLevel;
    @SerializedName("fullyHighlighted") @Expose public boolean fullyHighlighted;
}
