/*
 * Image and link shown for one contest sponsor.
 */
package com.ixlaza.model.contest;

public class Sponsor {

    public String app_image;
    public String url;

    public Sponsor(){

    }
}
