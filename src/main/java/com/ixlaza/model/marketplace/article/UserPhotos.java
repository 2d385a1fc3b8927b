package com.ixlaza.model.marketplace.article;

import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

/**
 * Photo entry with image, thumbnail and author. Plain data, not Parcelable.
 */
public class UserPhotos {
    public Long id;
    public String image;
    public String thumbnail;
    public Author author;
    public ArrayList<Object> tags;
}
