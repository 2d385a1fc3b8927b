/*
 * Mutable phone number value whose setters return this, so calls chain as new
 * PhoneNumber().number(...).countryCode(...). The country code defaults to 1 when it is not set.
 */
package com.microblink.internal.phone;

public final class PhoneNumber {
    private int countryCode = 1;
    private String number;

    public PhoneNumber() {
    }

    public PhoneNumber countryCode(int countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public int countryCode() {
        return countryCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneNumber that = (PhoneNumber) o;

        if (countryCode != that.countryCode) return false;
        return number != null ? number.equals(that.number) : that.number == null;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields as 31 * countryCode + number hash. For example, country
        // code 1 with a null number gives 31. This stays consistent with equals, which also
        // compares both fields.
        int result = countryCode;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }

    public PhoneNumber number(String number) {
        this.number = number;
        return this;
    }

    public String number() {
        return number;
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "countryCode=" + countryCode +
                ", number='" + number + '\'' +
                '}';
    }
}
