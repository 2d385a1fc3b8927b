/*
 * Holds one page of module items plus the cursor string for the next page.
 */
package com.ixlaza.model.marketplace.homepage;

import java.util.List;

public class DiscussionModulesWithCursor {

    public String next;

    public List<ModuleItem> results;



}
