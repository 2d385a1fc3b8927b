/*
 * Holds the text snippet from a review hit's _snippetResult, and defaults to an empty
 * SnippetResultText.
 */
package com.ixlaza.model.algolia.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnippetResult {


    @SerializedName("text")
    @Expose
    public SnippetResultText snippetResultText = new SnippetResultText();
}
