/*
 * Activity carrying a MediaDetail item; used for the Photo, Contest Photo and Video types.
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class RecentActivityMedia extends RecentActivity {

    public MediaDetail item;
}
