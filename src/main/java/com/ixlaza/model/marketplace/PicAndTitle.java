/*
 * Contract for items that supply a picture string and a title string.
 */
package com.ixlaza.model.marketplace;

public interface PicAndTitle {
    String getPicture();
    String getTitle();
}
