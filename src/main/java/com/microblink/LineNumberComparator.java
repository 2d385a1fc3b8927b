package com.microblink;

import java.util.Comparator;

/**
 * Orders products by the receipt line they were read from.
 */
public final class LineNumberComparator implements Comparator<Product> {

    @Override
    public int compare(Product first, Product second) {
        return Integer.compare(first.line(), second.line());
    }
}
