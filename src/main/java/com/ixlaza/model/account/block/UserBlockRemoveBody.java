/*
 * Wraps one Long id, given to the constructor, in the field user_id.
 */
package com.ixlaza.model.account.block;

public class UserBlockRemoveBody {
    public Long user_id;

    public UserBlockRemoveBody(Long user_id) {
        this.user_id = user_id;
    }
}
