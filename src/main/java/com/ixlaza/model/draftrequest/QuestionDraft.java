/*
 * Holds an unsent question with its text, id, subject product, tagged products and brands, and
 * added media Uris.
 */
package com.ixlaza.model.draftrequest;

import android.net.Uri;

import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionDraft {
    public String text;
    public Long questionId;
    public ProductListItem product;
    public List<ProductListItem> taggedProducts = new ArrayList<>();
    public List<Brand> taggedBrands = new ArrayList<>();
    public List<Uri> addedMedias = new ArrayList<>();

    /**
     * Each list argument replaces the field's empty default, so passing null leaves that field
     * null.
     */
    public QuestionDraft(String text, Long questionId, ProductListItem product, List<ProductListItem> taggedProducts, List<Uri> addedMedias, List<Brand> taggedBrands) {
        this.text = text;
        this.questionId = questionId;
        this.addedMedias = addedMedias;
        this.taggedProducts = taggedProducts;
        this.product = product;
        this.taggedBrands = taggedBrands;
    }
}
