/*
 * Pairs a token and a next value with a list of answer items.
 */
package com.ixlaza.model.marketplace.question;

import java.util.ArrayList;

public class AnswerList {

    public String token;
    public String next;
    public ArrayList<AnswerListItem> data;

    public AnswerList() {
    }
}
