/*
 * Response wrapper holding a single boolean result flag.
 */
package com.ixlaza.model.account;

public class AccountsMeSocialDelete {
    public boolean result;
}
