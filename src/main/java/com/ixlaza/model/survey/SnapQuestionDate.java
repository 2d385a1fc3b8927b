/*
 * Holds a date question whose bounds are "yyyy-MM-dd" strings, plus a previous answer, and turns
 * each bound into a Date on first request and caches it. The cached dates are transient, so Gson
 * fills only the strings. The Parcel form carries the formatter, the three strings and both cached
 * dates, in the order the protected constructor reads them.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SnapQuestionDate extends SnapQuestion implements Parcelable {

    public String min_date;
    public String max_date;
    public String prev_value;

    private transient Date maxDate;
    private transient Date minDate;
    /**
     * Not transient, so it also goes into the Parcel; SimpleDateFormat is Serializable, which lets
     * writeValue store it.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public SnapQuestionDate() {
    }

    /**
     * Parses max_date once and reuses the result; a string that does not match the pattern
     * surfaces as an unchecked RuntimeException wrapping the ParseException.
     */
    public Date getMaxDate() {
        if (maxDate == null) {
            try {
                maxDate = format.parse(max_date);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        return maxDate;
    }

    /**
     * Works like getMaxDate, but for min_date and its own cache.
     */
    public Date getMinDate() {
        if (minDate == null) {
            try {
                minDate = format.parse(min_date);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        return minDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.format);
        dest.writeString(this.min_date);
        dest.writeString(this.max_date);
        dest.writeString(this.prev_value);
        // -1 marks a date not yet parsed; the reader turns -1 back into null, so the getters parse
        // again when asked.
        dest.writeLong(this.minDate != null ? this.minDate.getTime() : -1);
        dest.writeLong(this.maxDate != null ? this.maxDate.getTime() : -1);
    }

    protected SnapQuestionDate(Parcel in) {
        super(in);
        this.format = (DateFormat) in.readValue(DateFormat.class.getClassLoader());
        this.min_date = in.readString();
        this.max_date = in.readString();
        this.prev_value = in.readString();
        long tmpMinDate = in.readLong();
        this.minDate = tmpMinDate == -1 ? null : new Date(tmpMinDate);
        long tmpMaxDate = in.readLong();
        this.maxDate = tmpMaxDate == -1 ? null : new Date(tmpMaxDate);
    }

    public static final Creator<SnapQuestionDate> CREATOR = new Creator<SnapQuestionDate>() {
        public SnapQuestionDate createFromParcel(Parcel source) {
            return new SnapQuestionDate(source);
        }

        public SnapQuestionDate[] newArray(int size) {
            return new SnapQuestionDate[size];
        }
    };
}
