/*
 * Plain holder for a list of ModuleItem results, with next and previous strings.
 */
package com.ixlaza.model.marketplace.discover;

import java.util.List;

public class ResultModuleItems {
    public String next;
    public String previous;
    public List<ModuleItem> results;
}
