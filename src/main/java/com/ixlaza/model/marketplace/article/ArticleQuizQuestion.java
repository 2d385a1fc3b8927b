/*
 * One quiz question with its ordering and its list of ArticleQuizChoice answers, with no
 * behaviour.
 */
package com.ixlaza.model.marketplace.article;

import java.util.ArrayList;

public class ArticleQuizQuestion {
    public Long id;
    public String title;
    public String content;
    public int order;
    public ArrayList<ArticleQuizChoice> choices;
}
