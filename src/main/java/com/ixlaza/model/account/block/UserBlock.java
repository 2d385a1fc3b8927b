/*
 * Holds one block relation as two Author objects, blocker and blocked.
 */
package com.ixlaza.model.account.block;

import com.ixlaza.model.marketplace.Author;

public class UserBlock {

    public Author blocker;
    public Author blocked;

}
