/*
 * Carries a text and a list of provider strings that starts empty.
 */
package com.ixlaza.model.campaign;

import java.util.ArrayList;

public class SharePhotoInSocialRequest {
    public String text;
    public ArrayList<String> providers = new ArrayList<>();

}
