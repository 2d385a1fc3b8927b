package com.microblink.internal;

import com.microblink.DateTime;
import com.microblink.EntityMapper;
import com.microblink.OcrResult;
import com.microblink.TypeValueUtils;

import java.util.Date;

/**
 * This class is responsible for mapping OCR date and time to a {@link DateTime}.
 * <p>
 * 1. if the date field is set, parse it and map the date time and the date field
 * 2. if the time field is set, parse it and map the time field, creating an empty
 * {@link DateTime} if there is no date
 * <p>
 * NOTE: If there is a date in the future, it will be ignored for precaution
 */
public final class OcrDateMapper implements EntityMapper<DateTime, OcrResult> {
    private static final String TAG = "OcrDateMapper";

    @Override
    public final DateTime transform(final OcrResult result) {
        // Stays null when neither the date nor the time parses. A time alone still produces a
        // DateTime.
        DateTime date = null;
        // date
        if (!Utility.isNullOrEmpty(result.date)) {
            try {
                Date parsed = DateUtils.parseDateTime(result.date);
                // test if we are not parsing something from the future
                if (parsed != null) {
                    // Only a date strictly before now is kept. A future date is dropped, and the
                    // time step below then starts from an empty DateTime.
                    if (parsed.before(new Date())) {
                        // dateTime keeps the full parsed value. date holds its short text form
                        // with the OCR confidence.
                        date = new DateTime().dateTime(parsed).date(TypeValueUtils.valueOf(DateUtils.shortDate(parsed),
                                result.dateConfidence));
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        // time
        if (!Utility.isNullOrEmpty(result.time)) {
            try {
                // The time text goes through the same parser as the date, but only its short time
                // form is kept.
                Date parsed = DateUtils.parseDateTime(result.time);

                if (parsed != null) {
                    if (date == null) {
                        date = new DateTime();
                    }
                    date.time(TypeValueUtils.valueOf(DateUtils.shortTime(parsed),
                            result.timeConfidence));
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        return date;
    }
}
