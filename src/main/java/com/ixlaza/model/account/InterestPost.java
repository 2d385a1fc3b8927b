/*
 * Request body holding category ids, started as an empty list.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class InterestPost {

    public ArrayList<Integer> category_ids;

    public InterestPost() {
        category_ids = new ArrayList<>();
    }
}
