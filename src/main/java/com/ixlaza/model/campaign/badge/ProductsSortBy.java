/*
 * Sort keys for product lists, spelled as lowercase snake_case identifiers.
 */
package com.ixlaza.model.campaign.badge;

public enum ProductsSortBy {
    average_score, review_count, name, category_ranking, lowest_ave_price, random
}
