/*
 * Lists kinds of reportable content, each tied to a stored code string.
 */
package com.ixlaza.model.report;

public enum ReportContentType {
    REVIEW("review"),
    ANSWER("answer"),
    COMMENT("comment"),
    QUESTION("question"),
    PHOTO("media"),
    VIDEO("media"),
    POLL("poll"),
    USER("user");

    private final String dbCode;

    ReportContentType(String dbCode) {
        this.dbCode = dbCode;
    }

    /**
     * Returns an instance as it is; for other input it trims toString() and matches the code or
     * the name, ignoring case, taking the first hit in declared order, so " Media" yields PHOTO
     * and never VIDEO. Null or no match returns null.
     */
    public static ReportContentType toValue(final Object value) {
        if (value instanceof ReportContentType) return (ReportContentType) value;
        if (value != null) {
            final String s = value.toString().trim();
            for (final ReportContentType v : values()) {
                if (v.getDbCode().equalsIgnoreCase(s) || v.name().equalsIgnoreCase(s)) {
                    return v;
                }
            }
        }
        return null;
    }

    public String getDbCode() {
        return dbCode;
    }
}
