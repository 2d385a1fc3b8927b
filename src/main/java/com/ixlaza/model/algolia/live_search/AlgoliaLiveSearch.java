/*
 * Turns one live-search suggestion hit into a TrendingSearch. Its title comes from the highlighted
 * query text. When the embedded product response has one, a category name is taken from its
 * exact-match facet.
 */
package com.ixlaza.model.algolia.live_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.algolia.AlgoliaBaseResponse;
import com.ixlaza.model.marketplace.search.TrendingSearch;

import java.io.Serializable;

public class AlgoliaLiveSearch implements Serializable {

    @Expose
    @SerializedName("prod_marketplace_product")
    public AlgoliaBaseResponse prodMarketplaceProduct;

    @Expose
    @SerializedName("_highlightResult")
    public HighlightResult highlightResult;

    /**
     * highlightResult and its text must be non-null, since both are dereferenced without checks.
     * The category stays unset unless every level down to a non-empty categoryNamesWithParents
     * exists. Only the first entry's value is then used.
     */
    public TrendingSearch convertToListItem() {
        TrendingSearch trendingSearch = new TrendingSearch();
        trendingSearch.title = highlightResult.text.value;
        if (prodMarketplaceProduct != null) {
            if (prodMarketplaceProduct.facets != null) {
                if (prodMarketplaceProduct.facets.exact_matches != null) {
                    if (prodMarketplaceProduct.facets.exact_matches.categoryNamesWithParents != null &&
                            prodMarketplaceProduct.facets.exact_matches.categoryNamesWithParents.size() > 0) {
                        trendingSearch.categoryName = prodMarketplaceProduct.facets.exact_matches.categoryNamesWithParents.get(0).value;
                    }
                }
            }
        }
        return trendingSearch;
    }
}
