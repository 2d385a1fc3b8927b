/*
 * Activity carrying a PollListItem, chosen when type is "Poll".
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.polls.PollListItem;

public class RecentActivityPoll extends RecentActivity {
    public PollListItem item;
}
