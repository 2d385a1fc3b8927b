/*
 * Holds a module's items in a list that starts empty, not null.
 */
package com.ixlaza.model.marketplace.homepage;

import java.util.ArrayList;
import java.util.List;

public class ContentModule {

    public List<ModuleItem> items = new ArrayList<>();

}
