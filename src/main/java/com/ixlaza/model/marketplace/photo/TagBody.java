/*
 * Serializable tag payload holding a product id and x/y offsets, all as strings.
 */
package com.ixlaza.model.marketplace.photo;

import java.io.Serializable;

public class TagBody implements Serializable {

    public String product_id;
    public String x_offset;
    public String y_offset;
}
