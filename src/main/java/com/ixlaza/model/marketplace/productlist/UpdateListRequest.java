/*
 * Holds the title, text, image and photo values for updating a list.
 */
package com.ixlaza.model.marketplace.productlist;

public class UpdateListRequest
{
    public String title;
    public String text;
    public String image;
    public String photo;
}
