/*
 * Formats a PhoneNumber for the Yelp phone search as "+", the country code, then the number
 * stripped of parentheses, dashes and whitespace. It returns null for a null PhoneNumber, a null
 * or empty number, or a regex failure.
 */
package com.microblink.internal.services.yelp;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

import java.util.regex.PatternSyntaxException;

public final class YelpPhoneFormatter implements PhoneNumberFormatter {

    /**
     * Formats the number as "+" and the country code followed by the number
     * without parentheses, dashes and whitespace.
     */
    @Override
    public final String format(final PhoneNumber phoneNumber) {

        if (phoneNumber != null) {

            String number = phoneNumber.number();
            if (!Utility.isNullOrEmpty(number)) {

                int cc = phoneNumber.countryCode();
                try {
                    // Example: country code 1 and number "(555) 123-4567" give "+1" + "555
                    // 1234567" with the whitespace then removed, so "+15551234567". Other
                    // characters such as dots are kept.
                    return "+" + cc + number.replaceAll("[()-]", "").replaceAll("\\s+", "");
                } catch (PatternSyntaxException ex) {
                    Logger.e(YelpPhoneFormatter.class, ex.toString());
                }
            }
        }
        return null;
    }

}
