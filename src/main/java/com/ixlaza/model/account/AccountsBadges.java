/*
 * Wraps a list of Badge objects under a single data field.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class AccountsBadges {
    public ArrayList<Badge> data;
}
