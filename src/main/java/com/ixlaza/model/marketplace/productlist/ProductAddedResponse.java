/*
 * Result of adding a product: a success flag and the created entry, with its product, description,
 * photo, featured flag and timestamp.
 */
package com.ixlaza.model.marketplace.productlist;

import com.ixlaza.model.marketplace.product.ProductListItem;

public class ProductAddedResponse {

    public boolean success;
    public ProductAdded created;

    public class ProductAdded {

        public Long id;
        public ProductListItem product;
        public String description;
        public String photo;
        public boolean featured;
        public String timestamp;
    }

}
