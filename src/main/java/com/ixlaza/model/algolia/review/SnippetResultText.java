/*
 * Carries one snippet string in value, and is Serializable, unlike its holder.
 */
package com.ixlaza.model.algolia.review;

import java.io.Serializable;

public class SnippetResultText implements Serializable {

    public String value;
}
