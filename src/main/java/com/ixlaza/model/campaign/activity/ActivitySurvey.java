/*
 * Extends BadgeActivity with a nested holder whose group_id getGroupId returns; data must be
 * non-null.
 */
package com.ixlaza.model.campaign.activity;

public class ActivitySurvey extends BadgeActivity {
    public GroupIdHolder data;

    public Long getGroupId() {
        return data.group_id;
    }

    public class GroupIdHolder {
        public Long group_id;
    }
}
