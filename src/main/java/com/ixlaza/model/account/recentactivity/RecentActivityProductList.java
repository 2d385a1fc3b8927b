/*
 * Activity carrying a RecentActivityProductListItem, chosen when type is "ProductList".
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.marketplace.productlist.RecentActivityProductListItem;

public class RecentActivityProductList extends RecentActivity {
    public RecentActivityProductListItem item;
}
