/*
 * One tag: a product id, recommendation ids and numeric x/y offsets as doubles.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.List;

public class TagItem {

    public Long product_id;
    public List<Long> product_recommendation_ids;
    public double x_offset;
    public double y_offset;
}
