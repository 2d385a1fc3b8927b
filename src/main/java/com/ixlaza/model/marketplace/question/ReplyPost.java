/*
 * Request body carrying the text of a new reply.
 */
package com.ixlaza.model.marketplace.question;

public class ReplyPost {

    public String text;

}
