/*
 * Holds the featured product id, description, product id and title for a list request.
 */
package com.ixlaza.model.marketplace.productlist;

public class UserProductListRequest
{
    public Long featured_product;
    public String description;
    public Long productId;
    public String title;
}
