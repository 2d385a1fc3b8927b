/*
 * Carries a text and an image string. The constructor takes image first and text second.
 */
package com.ixlaza.model.campaign;

public class SendUploadedImagePathRequest {
    public String text;
    public String image;


    public SendUploadedImagePathRequest(String image, String text) {
        this.text = text;
        this.image = image;
    }
}
