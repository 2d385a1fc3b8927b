/*
 * Upload payload with text, a list of TagItem tags and an image string.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.List;

public class UploadImage {
    public String text;
    public List<TagItem> tags;
    public String image;
}
