/*
 * Result of creating a list: a success flag and the created list.
 */
package com.ixlaza.model.marketplace.productlist;

public class CreatedProductList
{
    public boolean success;
    public UserProductListItem created;
}
