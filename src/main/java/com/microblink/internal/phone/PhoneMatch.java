/*
 * Value wrapper around a PhoneNumber, used as a coordinator key. equals and hashCode delegate to
 * the number, so two matches with equal country code and digits land on the same entry. A null
 * number equals only another null number.
 */
package com.microblink.internal.phone;

public class PhoneMatch {
    private PhoneNumber phoneNumber;

    public PhoneMatch(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneMatch phoneMatch = (PhoneMatch) o;

        return phoneNumber != null ? phoneNumber.equals(phoneMatch.phoneNumber) : phoneMatch.phoneNumber == null;
    }

    @Override
    public int hashCode() {
        return phoneNumber != null ? phoneNumber.hashCode() : 0;
    }

    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "PhoneMatch{" +
                "number=" + phoneNumber +
                '}';
    }
}
