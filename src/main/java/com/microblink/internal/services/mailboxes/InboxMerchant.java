/*
 * Gson model of a merchant whose identity is its sender address alone.
 */
package com.microblink.internal.services.mailboxes;

import com.google.gson.annotations.SerializedName;

/**
 * A merchant whose e-receipts are read from the inbox: its name and the sender address.
 */
public final class InboxMerchant {

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    public InboxMerchant(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String name() {
        return name;
    }

    public String email() {
        return email;
    }

    /**
     * Equality and hashCode use only email and ignore name, so two entries with the same address
     * but different names count as one merchant in a set or map. Two null emails are equal and
     * both hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InboxMerchant that = (InboxMerchant) o;
        return email != null ? email.equals(that.email) : that.email == null;
    }

    @Override
    public int hashCode() {
        return email != null ? email.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "InboxMerchant{" + "name='" + name + '\'' + ", email='" + email + '\'' + '}';
    }
}
