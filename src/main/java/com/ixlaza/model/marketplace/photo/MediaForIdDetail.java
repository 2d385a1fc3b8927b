/*
 * Pairs a MediaDetail item with an int module and its module_title.
 */
package com.ixlaza.model.marketplace.photo;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class MediaForIdDetail {

    public MediaDetail item;
    public int module;
    public String module_title;
}
