/*
 * Holds one page of Hashtag results plus the cursor string for the next page.
 */
package com.ixlaza.model.marketplace.homepage;

import com.ixlaza.model.marketplace.Hashtag;

import java.util.List;

public class GalleriesWithCursor {

    public String next;

    public List<Hashtag> results;

}
