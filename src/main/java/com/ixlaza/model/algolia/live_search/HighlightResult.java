/*
 * Wraps the highlighted "query" attribute of a hit, mapped onto the text field.
 */
package com.ixlaza.model.algolia.live_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightResult implements Serializable {

    @Expose
    @SerializedName("query")
    public Text text;

}
