package com.ixlaza.model.photobooth;

/**
 * A photo booth asset category: its name and the image shown for it in the category list.
 */
public class AssetCategory {
    public String name;
    public String image;
}
