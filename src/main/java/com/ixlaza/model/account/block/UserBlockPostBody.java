/*
 * Wraps one Long id, given to the constructor, in the field blocked_user_id.
 */
package com.ixlaza.model.account.block;

public class UserBlockPostBody {

    public Long blocked_user_id;

    public UserBlockPostBody(Long blocked_user_id) {
        this.blocked_user_id = blocked_user_id;
    }
}
