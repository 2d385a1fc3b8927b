/*
 * Activity carrying a QuestionListItem, chosen when type is "Question".
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.marketplace.question.QuestionListItem;

public class RecentActivityQuestion extends RecentActivity {
    public QuestionListItem item;
}
