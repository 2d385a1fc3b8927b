package com.microblink.internal.phone;

/**
 * Writes a phone number the way one lookup service expects it.
 */
public interface PhoneNumberFormatter {

    String format(PhoneNumber number);
}
