/*
 * Describes a retailer option by id, label and custom, store and online flags.
 */
package com.ixlaza.model.marketplace.review;

public class ReviewRetailer {

    public int id = 1;
    public String option;
    public boolean is_custom;
    public boolean store_only;
    public boolean online_only;

    /**
     * Leaves id at its default of 1; store_only and online_only stay false unless assigned
     * directly.
     */
    public ReviewRetailer(String option, boolean is_custom) {
        this.option = option;
        this.is_custom = is_custom;
    }

    public ReviewRetailer(int id, String option, boolean is_custom) {
        this.id = id;
        this.option = option;
        this.is_custom = is_custom;
    }
}
