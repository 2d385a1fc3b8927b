/*
 * Lists the reasons a report can give, each tied to the code string stored for it.
 */
package com.ixlaza.model.report;

public enum ReportReasonType {
    I_DONT_LIKE("i_dont_like_it"),
    SPAM("spam"),
    NUDITY("nudity_or_pornography"),
    HATE("hate_speech_or_symbols"),
    VIOLENCE("violence_or_threat_of_violence"),
    DRUGS("sale_of_promotion_of_drugs"),
    OFF_TOPIC("off_topic_irrelevant"),
    HARASSMENT("harassment_or_bullying"),
    IP("intellectual_property_violation"),
    INJURY("self_injury");

    private final String dbCode;

    ReportReasonType(String dbCode) {
        this.dbCode = dbCode;
    }

    /**
     * Returns an instance unchanged; for other non-null input it trims toString() and returns the
     * first constant whose code or name equals it ignoring case, so "spam", " SPAM " and "NUDITY"
     * all resolve, while unknown text or null returns null.
     */
    public static ReportReasonType toValue(final Object value) {
        if (value instanceof ReportReasonType) return (ReportReasonType) value;
        if (value != null) {
            final String s = value.toString().trim();
            for (final ReportReasonType v : values()) {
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
