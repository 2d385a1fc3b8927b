package com.ixlaza.model.marketplace;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.List;

/**
 * A product the user bookmarked.
 */
public class Bookmark {
    public ProductListItem product;

    /** The user's bookmarks, as the bookmarks endpoint returns them. */
    public static class BookmarkResult {
        public List<Bookmark> results;
    }
}
