package com.ixlaza.model.marketplace.discover;

import java.util.List;

/**
 * Plain holder for one page of Hashtag results plus the next cursor string.
 */
public class GalleriesWithCursor {
    public String next;
    public List<Hashtag> results;
}
