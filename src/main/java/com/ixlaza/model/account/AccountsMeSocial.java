/*
 * Wrapper whose data field holds the parsed social account payload.
 */
package com.ixlaza.model.account;

public class AccountsMeSocial {
    public AccountsMeSocialData data;
}
