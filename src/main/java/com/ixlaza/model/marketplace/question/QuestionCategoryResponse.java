/*
 * Holds two lists of category items, named roots and suggestions, for questions.
 */
package com.ixlaza.model.marketplace.question;

import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.List;

public class QuestionCategoryResponse {

    public List<CategoryListItem> roots;
    public List<CategoryListItem> suggestions;

    public QuestionCategoryResponse() {
    }
}
