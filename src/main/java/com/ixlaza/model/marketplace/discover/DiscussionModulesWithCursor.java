package com.ixlaza.model.marketplace.discover;

import java.util.List;

/**
 * Plain holder for one page of ModuleItem results plus the next cursor string.
 */
public class DiscussionModulesWithCursor {
    public String next;
    public List<ModuleItem> results;
}
