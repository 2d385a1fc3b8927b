/*
 * Per-name counts for categories and brands plus an exact-matches facet, kept Serializable for the
 * base response.
 */
package com.ixlaza.model.algolia;

import com.ixlaza.model.algolia.live_search.ExactMatchesAlgoliaFacet;

import java.io.Serializable;
import java.util.Map;

public class Facets implements Serializable {
    public Map<String, Long> category_name;
    public Map<String, Long> brand_name;
    public ExactMatchesAlgoliaFacet exact_matches;
}
