/*
 * Holds one survey choice: id, display order, randomize flag, title and image.
 */
package com.ixlaza.model.survey;

public class Choice {
    public Long id;

    public int order;
    public boolean randomize;
    public String title;
    public String image;
}
