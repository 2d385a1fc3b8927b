/*
 * Plain data holder for a completion flag, selected ids and items.
 */
package com.ixlaza.model.account;

import java.util.ArrayList;

public class InterestResult {

    public boolean complete;
    public ArrayList<Integer> selected_categories;
    public ArrayList<InterestItem> data;


}
