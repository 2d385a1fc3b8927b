/*
 * Pairs a user id with an accept or reject decision, both set by the single constructor.
 */
package com.ixlaza.model.account;

public class AnswerFollowRequest {
    public boolean accept;
    public Long user_id;

    public AnswerFollowRequest(Long user_id, boolean accept) {
        this.accept = accept;
        this.user_id = user_id;
    }
}
