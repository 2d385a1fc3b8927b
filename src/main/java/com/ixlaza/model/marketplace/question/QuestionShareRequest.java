/*
 * Share request with text, an optional photo id and one Boolean flag per social network.
 */
package com.ixlaza.model.marketplace.question;

public class QuestionShareRequest {

    public String text;
    public Long photo_id;
    public Boolean facebook;
    public Boolean twitter;

}
