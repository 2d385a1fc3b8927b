/*
 * Holds one page of RecentActivity results together with the next and previous cursor strings.
 */
package com.ixlaza.model.account.recentactivity;

import java.util.ArrayList;

public class RecentActivitiesWithCursor {

    public ArrayList<RecentActivity> results = new ArrayList<>();
    public String next;
    public String previous;
}
