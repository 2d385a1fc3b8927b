/*
 * Gson target for a brand hit's highlight block, holding only the name entry.
 */
package com.ixlaza.model.algolia.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlgoliaBrandHighlightResult {
    @SerializedName("name") @Expose public AlgoliaBrandHighlightName name;
}
