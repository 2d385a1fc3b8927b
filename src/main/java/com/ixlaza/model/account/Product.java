package com.ixlaza.model.account;

/**
 * Plain holder. The boxed id stays null when absent.
 */
public class Product {
    public Long id;
    public String name;
    public String image;
    public String slug;
}
