/*
 * Plain data holder whose field names are kept as they stand, in snake_case.
 */
package com.ixlaza.model.account;

public class InterestItem {

    public Long parent_id;
    public Integer id;
    public String name;
    public String image;
    public String slug;
    public boolean user_selected;

}
