/*
 * Wraps the list of live-search suggestions that a response returns.
 */
package com.ixlaza.model.marketplace.search;

import java.util.List;

public class LiveSearchResult {
    public List<LiveSearchObject> results = null;
}
