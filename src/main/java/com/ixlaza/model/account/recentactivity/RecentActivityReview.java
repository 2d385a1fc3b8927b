/*
 * Activity carrying a ReviewListItem, chosen when type is "Review".
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.marketplace.review.ReviewListItem;

public class RecentActivityReview extends  RecentActivity {

    public ReviewListItem item;
}
