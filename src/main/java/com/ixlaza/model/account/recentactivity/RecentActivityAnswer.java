/*
 * Activity carrying an AnswerListItem, chosen when type is "Answer".
 */
package com.ixlaza.model.account.recentactivity;

import com.ixlaza.model.marketplace.question.AnswerListItem;

public class RecentActivityAnswer extends  RecentActivity {

    public AnswerListItem item;
}
