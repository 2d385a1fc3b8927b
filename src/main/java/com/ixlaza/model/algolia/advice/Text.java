/*
 * One highlighted attribute: the marked-up value, its match level, the matched words and whether
 * the whole value was highlighted.
 */
package com.ixlaza.model.algolia.advice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Text {

    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("matchLevel")
    public String matchLevel;
    @Expose
    @SerializedName("matchedWords")
    public List<String> matchedWords = null;
    @Expose
    @SerializedName("fullyHighlighted")
    public boolean fullyHighlighted;
}
