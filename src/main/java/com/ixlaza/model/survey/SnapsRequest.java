package com.ixlaza.model.survey;

/**
 * Snaps: groups of short questions the user answers (SnapsItem), and the replies of the snap
 * endpoints.
 */
public class SnapsRequest {

    /** A placeholder group, for a card the app adds itself. */
    public SnapsItem getEmptySnapsItem() {
        return new SnapsItem();
    }

    /** A snap group. An id of -1 marks the app's own review card. */
    public static class SnapsItem {
        public Long id;
        public String name;
        public String image;
        public String expired;
        public String completed_timestamp;
        public boolean live;
        public boolean hidden;
        public boolean started;
    }

    /** Reply to hiding or showing a group. */
    public static class ChangeStateResponse {
        public boolean success;
    }

    /** Reply to an answered or skipped snap: the next question. */
    public static class SnapsQuestionNextV4 {
        public SnapQuestion next;
    }
}
