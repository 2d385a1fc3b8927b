/*
 * Holds an unsent review: text, star count, ids, product, chosen varieties, tagged products and
 * added media Uris.
 */
package com.ixlaza.model.draftrequest;

import android.net.Uri;

import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;

import java.util.ArrayList;
import java.util.List;

public class ReviewDraft {
    public String text;
    public int stars;
    public Long activity_id;
    public Long reviewId;
    public ProductListItem product;
    /**
     * Unlike the other lists, this has no default and is null until the constructor assigns it.
     */
    public List<Variety> selectedVarieties;
    public List<ProductListItem> taggedProducts = new ArrayList<>();
    public List<Uri> addedMedias = new ArrayList<>();

    /**
     * All list fields take the passed references, so a null argument yields a null field.
     */
    public ReviewDraft(String text, int stars, Long activity_id, Long reviewId, List<Variety> selectedVarieties, ProductListItem product, List<ProductListItem> taggedProducts, List<Uri> addedMedias) {
        this.text = text;
        this.stars = stars;
        this.activity_id = activity_id;
        this.reviewId = reviewId;
        this.selectedVarieties = selectedVarieties;
        this.taggedProducts = taggedProducts;
        this.addedMedias = addedMedias;
        this.product = product;
    }
}
