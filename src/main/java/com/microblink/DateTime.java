package com.microblink;

import java.util.Date;

/**
 * Structure representing date and time information found on a receipt.
 * <p>
 * Date and time found on the receipt. Information on exact output structure can be found in descriptions
 * of each of the fields.
 *
 */
public final class DateTime {

    /**
     * Only this field takes part in equals and hashCode; the date and time strings do not.
     */
    private Date dateTime;
    private StringType date;
    private StringType time;


    /**
     * Sets the date in format yyyy/MM/dd, this is a synonym for day
     * In case only a time is found on a receipt, issue date will be used for day. Never use today()
     * to construct this date
     *
     * @param date Date found on the receipt.
     * @return Object holding the result of the operation.
     * @summary Date found on the receipt
     * @exported
     */
    public DateTime date(final StringType date) {
        // Setters return this so calls can be chained.
        this.date = date;
        return this;
    }

    /**
     * Gets the date in format yyyy/MM/dd, this is a synonym for day
     * In case only a time is found on a receipt, issue date will be used for day. Never use today()
     * to construct this date.
     *
     * @return Date found on the receipt.
     * @summary Date found on the receipt
     * @alias DateTime.date
     */
    public StringType date() {
        return this.date;
    }

    /**
     * Sets the parsed date time information found on the receipt. Basically a combined DateTime::date and DateTime::time fields.
     * <p>
     * This information is derived from the date and time found on the receipt.
     *
     * @param dateTime Parsed date time information found on the receipt.
     * @return Object holding the result of the operation.
     * @summary Date and time found on the receipt
     * @exported
     */
    public DateTime dateTime(final Date dateTime) {
        // The Date is stored as passed, not copied, so later changes to it show here and shift the
        // hash code.
        this.dateTime = dateTime;
        return this;
    }

    /**
     * Gets the parsed date time information found on the receipt. Basically a combined DateTime.date and DateTime.time fields.
     * <p>
     * This information is derived from the date and time found on the receipt.
     *
     * @return Parsed date time information found on the receipt.
     * @summary Date and time found on the receipt
     * @alias DateTime.dateTime
     */
    public Date dateTime() {
        return this.dateTime;
    }

    /**
     * @hidden
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DateTime dateTime1 = (DateTime) o;

        // Two instances with a null dateTime are equal whatever their date and time strings hold.
        return this.dateTime != null
                ? this.dateTime.equals(dateTime1.dateTime)
                : dateTime1.dateTime == null;
    }

    /**
     * @hidden
     */
    @Override
    public int hashCode() {
        // A null dateTime hashes to 0, matching the null case in equals.
        return this.dateTime != null ? this.dateTime.hashCode() : 0;
    }

    /**
     * Sets the parsed time found on the receipt
     *
     * @param time Time found on the receipt
     * @return Object holding the result of the operation.
     * @summary Time found on the receipt
     * @exported
     */
    public DateTime time(final StringType time) {
        this.time = time;
        return this;
    }

    /**
     * Gets the parsed time found on the receipt
     *
     * @return Time found on the receipt
     * @summary Time found on the receipt
     * @alias DateTime.time
     */
    public StringType time() {
        return this.time;
    }

    /**
     * @hidden
     */
    @Override
    public String toString() {
        return "DateTime{" +
                "dateTime=" + dateTime +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
