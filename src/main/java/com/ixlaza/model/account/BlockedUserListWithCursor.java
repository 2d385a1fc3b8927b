/*
 * Holds a list of UserBlock results alongside a next string.
 */
package com.ixlaza.model.account;

import com.ixlaza.model.account.block.UserBlock;

import java.util.ArrayList;

public class BlockedUserListWithCursor {
    public ArrayList<UserBlock> results;
    public String next;
}
