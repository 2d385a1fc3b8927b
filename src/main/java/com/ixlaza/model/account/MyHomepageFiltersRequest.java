package com.ixlaza.model.account;

import java.util.ArrayList;
import java.util.List;

public class MyHomepageFiltersRequest {

    public ArrayList<Long> manually_added;
    public List<Long> hidden;

    /**
     * Both lists start empty and non-null, so ids can be added straight away.
     */
    public MyHomepageFiltersRequest() {
        manually_added = new ArrayList<>();
        hidden = new ArrayList<>();
    }

}
