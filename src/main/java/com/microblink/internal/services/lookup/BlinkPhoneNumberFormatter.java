/*
 * Turns a PhoneNumber into a lookup string by deleting every '(', ')' and '-' from its number,
 * while spaces and other characters stay, so (555) 123-4567 becomes 555 1234567. A null
 * PhoneNumber, or a null or empty number, yields null.
 */
package com.microblink.internal.services.lookup;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

import java.util.regex.PatternSyntaxException;

/**
 * Strips formatting characters from phone numbers.
 */
public final class BlinkPhoneNumberFormatter implements PhoneNumberFormatter {

    @Override
    public String format(PhoneNumber phoneNumber) {
        if (phoneNumber != null) {
            String number = phoneNumber.number();
            try {
                if (!Utility.isNullOrEmpty(number)) {
                    // remove formatting from number
                    String formatted = number.replaceAll("[()-]", "");
                    return formatted;
                }
            } catch (PatternSyntaxException e) {
                Logger.e(BlinkPhoneNumberFormatter.class, e.toString());
                return null;
            }
        }
        return null;
    }
}
