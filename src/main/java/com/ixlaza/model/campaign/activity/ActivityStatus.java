/*
 * Holds one activity's completion flag, id and error text, with null-tolerant checks for both.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityStatus {
    public Boolean complete;
    public String id;
    public String error;

    public ActivityStatus(boolean complete, String id) {
        this.complete = complete;
        this.id = id;
    }

    /**
     * Error text made only of whitespace counts as no error.
     */
    public boolean hasError() {
        return (error != null && !error.trim().isEmpty());
    }

    public boolean isComplete() {
        if (complete == null) {
            return false;
        }

        return complete;
    }
}
