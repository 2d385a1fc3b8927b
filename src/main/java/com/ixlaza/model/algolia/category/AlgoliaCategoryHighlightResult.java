/*
 * Gson target for a category hit's highlight block, holding only the name entry.
 */
package com.ixlaza.model.algolia.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlgoliaCategoryHighlightResult {
    @SerializedName("name") @Expose public AlgoliaCategoryHighlightName name;
}
