/*
 * Review-writing question holding a brand string and a list of products.
 */
package com.ixlaza.model.survey;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;

public class SnapQuestionWriteReview extends SnapQuestion {

    public String brand;
    public ArrayList<ProductListItem> products;
}
