/*
 * Pairs a product name with a url, both private and set only by the constructor.
 */
package com.ixlaza.model.survey;

public class NewProduct {
    private String name;

    private String url;

    public NewProduct(String name, String url) {
        this.name = name;
        this.url = url;
    }

}
