/*
 * Request body carrying share text for a user product list, with one Boolean flag per social
 * network.
 */
package com.ixlaza.model.marketplace.productlist;

public class UserProductListShareRequest {

    public String text;
    public Boolean facebook;
    public Boolean twitter;

}
