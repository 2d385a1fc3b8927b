/*
 * Enumerates the kinds of marketplace list items; getType maps only three of them to string codes.
 */
package com.ixlaza.model.marketplace;

public enum  MarketPlaceItemType {
    PRODUCT,
    USERLIST,
    ARTICLE,
    FAKE,
    QUESTION,
    REVIEW,
    PHOTO,
    VIDEO;

    public String getType() {
        switch (this) {
            case PRODUCT:
                return "999999";
            case USERLIST:
                return "6";
            case ARTICLE:
                return "8";
            // Every other constant, including FAKE, yields null, so callers must handle a missing
            // code.
            default:
                return null;
        }
    }
}
