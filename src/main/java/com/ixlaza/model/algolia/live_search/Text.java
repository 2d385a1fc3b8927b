/*
 * Holds one highlighted attribute as Gson reads it: its marked-up value, match level, whether it
 * was fully highlighted, and the words that matched. AlgoliaLiveSearch reads only value.
 */
package com.ixlaza.model.algolia.live_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Text implements Serializable {

    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("matchLevel")
    public String matchLevel;
    @Expose
    @SerializedName("fullyHighlighted")
    public boolean fullyHighlighted;
    @Expose
    @SerializedName("matchedWords")
    public List<String> matchedWords = null;
}
