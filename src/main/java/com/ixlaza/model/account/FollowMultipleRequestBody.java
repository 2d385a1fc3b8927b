/*
 * Wraps a list of user ids, and the constructor stores the caller's list in place of the initial
 * empty one.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class FollowMultipleRequestBody {
    public ArrayList<Long> userids= new ArrayList<>();

    public FollowMultipleRequestBody(ArrayList<Long> userids) {
        this.userids = userids;
    }
}
