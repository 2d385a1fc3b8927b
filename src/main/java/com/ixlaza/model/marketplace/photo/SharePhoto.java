/*
 * Carries share text and a list of provider names as strings.
 */
package com.ixlaza.model.marketplace.photo;

import java.util.ArrayList;

public class SharePhoto {

    public String text;
    public ArrayList<String> providers;
}
