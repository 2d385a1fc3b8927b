/*
 * Request body carrying the product as a Long and the text of a new question.
 */
package com.ixlaza.model.marketplace.question;

public class QuestionPost {

    public Long product;

    public String text;

    public QuestionPost() {
    }
}
