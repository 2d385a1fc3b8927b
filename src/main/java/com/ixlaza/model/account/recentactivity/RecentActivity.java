/*
 * Base activity record; RecentActivityItemDeserializer uses type to choose the subclass.
 */
package com.ixlaza.model.account.recentactivity;

public class RecentActivity {
    public String type;
}
