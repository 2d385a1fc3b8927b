/*
 * Product submission holding a title and a retail URL.
 */
package com.ixlaza.model.survey;

public class SnapSubmitProduct {

    public String title;
    public String retail_url;
}
