package com.microblink;

import com.microblink.internal.Utility;

/**
 * The constructor does no validation, so either value may be null or empty. has() reports whether
 * both are set.
 */
public final class AmazonCredentials {

    private final String email;
    private final String password;

    /**
     * Instantiates a new {@link AmazonCredentials} instance.
     *
     * @param email    account email
     * @param password account password
     */
    public AmazonCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Returns the Amazon account email value.
     *
     * @return Amazon account email value
     */
    public final String email() {
        return email;
    }

    /**
     * Indicates whether email and password are properly set or not.
     * Both must be non-empty Strings.
     *
     * @return {@code true} is both email and password are non-empty Strings, {@code false} otherwise
     */
    public final boolean has() {
        return !Utility.isNullOrEmpty(email) && !Utility.isNullOrEmpty(password);
    }

    /**
     * Returns the Amazon account password value.
     *
     * @return Amazon account password value
     */
    public final String password() {
        return password;
    }

    /**
     * The password is left out of the string form; only the email appears.
     */
    @Override
    public final String toString() {
        return "AmazonCredentials{" +
                "email='" + email + '\'' +
                '}';
    }
}
