/*
 * Carries an invite's guest email, message and optional type; the two-argument constructor leaves
 * type null.
 */
package com.ixlaza.model.account;

public class AccountsInviteRequest {

    public String guest_email;
    public String message;
    public String type;

    public AccountsInviteRequest(String guest_email, String message) {
        this.guest_email = guest_email;
        this.message = message;
    }

    public AccountsInviteRequest(String guest_email, String message, String type) {
        this.guest_email = guest_email;
        this.message = message;
        this.type = type;
    }

    /**
     * Leaves every field null.
     */
    public AccountsInviteRequest() {

    }
}
