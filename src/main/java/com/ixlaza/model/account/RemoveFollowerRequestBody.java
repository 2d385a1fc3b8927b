package com.ixlaza.model.account;

/**
 * Request body holding one flag, block, set through the constructor.
 */
public class RemoveFollowerRequestBody {

    public boolean block;

    public RemoveFollowerRequestBody(boolean block) {
        this.block = block;
    }
}
