package com.ixlaza.model.account;

/**
 * Plain holder for a list entry pairing a product with a description, alternate image, featured
 * flag and timestamp.
 */
public class UserListItem {
    public Long id;
    public Product product;
    public String description;
    public String alternate_image;
    public Boolean featured;
    public String timestamp;
}
