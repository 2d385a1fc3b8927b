/*
 * Holds the product id, file type, alternate image and description for adding a product.
 */
package com.ixlaza.model.marketplace.productlist;

public class UserProductListAddProductRequest
{
    public Long product_id;
    public String filetype;
    public String alternate_image;
    public String description;
}
