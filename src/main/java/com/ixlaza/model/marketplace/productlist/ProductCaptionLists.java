/*
 * Holds one page of product captions plus a next cursor. Each caption pairs a product with its
 * description, featured flag, timestamp and a photo; the photo carries its author, image,
 * thumbnail, and like and tag counts.
 */
package com.ixlaza.model.marketplace.productlist;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.List;

public class ProductCaptionLists {

    public List<ProductCaption> results;

    public String next;

    public class ProductCaption {

        public Long id;
        public ProductListItem product;
        public String description;
        public PhotoCaption photo;

        public boolean featured;
        public String timestamp;

    }

    public class PhotoCaption {
        public Long id;
        public String image;
        public String thumbnail;
        public Author author;
        public int like_count;
        public int tag_count;
    }
}
