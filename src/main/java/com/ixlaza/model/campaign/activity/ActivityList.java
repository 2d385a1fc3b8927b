/*
 * Holds a page of badge activities with a count. init moves the check-in and survey activities out
 * of data into their own fields.
 */
package com.ixlaza.model.campaign.activity;

import java.util.ArrayList;

public class ActivityList {
    public Long count;
    public ArrayList<BadgeActivity> data;
    public ActivityShareSocial checkIn;
    public ArrayList<ActivitySurvey> surveys = new ArrayList<>();

    public boolean hasActivities() {
        return data != null && data.size() > 0;
    }

    public boolean hasCheckin() {
        return checkIn != null;
    }

    public boolean hasSurveys() {
        return surveys.size() > 0;
    }

    /**
     * Requires data to be non-null. If several activities are check-ins, the last one wins; the
     * casts assume that isCheckIn and isSurvey imply those subclasses.
     */
    public void init() {
        for (BadgeActivity activity : data) {
            if (activity.isCheckIn()) {
                checkIn = (ActivityShareSocial) activity;
            }
            if (activity.isSurvey()) {
                surveys.add((ActivitySurvey) activity);
            }
        }
        // Removal happens after the loop, because removing from data while iterating over it would
        // throw ConcurrentModificationException.
        if (hasCheckin()) {
            data.remove(checkIn);
        }
        if (hasSurveys()) {
            for (ActivitySurvey survey: surveys) {
                data.remove(survey);
            }
        }
    }
}
