/*
 * Wraps the products matched for a search target as a RecognizerResult; the constructor and create
 * both store the given list reference, which targetMatches returns unchanged.
 */
package com.microblink;

import java.util.List;

public final class SearchTargetResult implements RecognizerResult {
    private final List<Product> targetMatches;

    public SearchTargetResult(List<Product> targetMatches) {
        this.targetMatches = targetMatches;
    }

    public static SearchTargetResult create(List<Product> targetMatches) {
        return new SearchTargetResult(targetMatches);
    }

    public List<Product> targetMatches() {
        return targetMatches;
    }

    @Override
    public String toString() {
        return "SearchTargetResult{" +
                "targetMatches=" + targetMatches +
                '}';
    }
}
