/*
 * Request body carrying the question id and the text of a new answer.
 */
package com.ixlaza.model.marketplace.question;

public class AnswerPost {

    public Long questionId;

    public String text;

}
