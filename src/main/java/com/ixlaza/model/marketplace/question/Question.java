/*
 * Wraps a single question item under a data field.
 */
package com.ixlaza.model.marketplace.question;

public class Question {

    public QuestionListItem data;

    public Question() {
    }
}
