/*
 * Carries the highlighted form of a hit's text, read by convertToListItem in AlgoliaAdvice.
 */
package com.ixlaza.model.algolia.advice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HighlightResult {

    @Expose
    @SerializedName("text")
    public Text text;
}
