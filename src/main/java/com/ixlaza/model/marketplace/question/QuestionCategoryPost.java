/*
 * Request body carrying a list of category ids for a question.
 */
package com.ixlaza.model.marketplace.question;

import java.util.List;

public class QuestionCategoryPost {

    public List<Long> categories;

    public QuestionCategoryPost() {
    }
}
