/*
 * Holds a token, a list of question items and a count.
 */
package com.ixlaza.model.marketplace.question;

import java.util.ArrayList;

public class QuestionList {

    public String token;
    public ArrayList<QuestionListItem> data;
    public Long count;

    public QuestionList() {
    }
}
