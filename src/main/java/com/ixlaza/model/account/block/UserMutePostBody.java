/*
 * Wraps one Long id, given to the constructor, in the field muted_user_id.
 */
package com.ixlaza.model.account.block;

public class UserMutePostBody {

    public Long muted_user_id;

    public UserMutePostBody(Long muted_user_id) {
        this.muted_user_id = muted_user_id;
    }
}
