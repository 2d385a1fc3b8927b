/*
 * Holds an unsent answer to a question: text, ids, tagged products and added media Uris.
 */
package com.ixlaza.model.draftrequest;

import android.net.Uri;

import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class AnswerDraft {
    public String text;
    public Long questionId;
    public Long answerId;
    public List<ProductListItem> taggedProducts = new ArrayList<>();
    public List<Uri> addedMedias = new ArrayList<>();

    /**
     * Each argument replaces a field's default, so a null list argument leaves that field null
     * rather than empty.
     */
    public AnswerDraft(String text, Long answerId, Long questionId, List<ProductListItem> taggedProducts, List<Uri> addedMedias) {
        this.text = text;
        this.answerId = answerId;
        this.addedMedias = addedMedias;
        this.taggedProducts = taggedProducts;
        this.questionId = questionId;
    }
}
