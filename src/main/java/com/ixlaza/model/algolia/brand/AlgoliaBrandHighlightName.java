/*
 * Gson target for a brand name's highlight entry: the highlighted value, its match level and
 * whether it is fully highlighted.
 */
package com.ixlaza.model.algolia.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlgoliaBrandHighlightName {
    @SerializedName("value") @Expose public String value;
    @SerializedName("matchLevel") @Expose public String matchLevel;
    @SerializedName("fullyHighlighted") @Expose public boolean fullyHighlighted;
}
