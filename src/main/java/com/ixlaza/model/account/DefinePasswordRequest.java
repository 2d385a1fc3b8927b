/*
 * Holds the old password and two entries of the new one as plain fields.
 */
package com.ixlaza.model.account;

public class DefinePasswordRequest {
    public String old_password;
    public String new_password1;
    public String new_password2;
}
