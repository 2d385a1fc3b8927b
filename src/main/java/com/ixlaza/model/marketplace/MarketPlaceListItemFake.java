/*
 * Subclass whose only change is reporting FAKE from getType; both constructors defer to the base
 * class, including parcel reading.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;

public class MarketPlaceListItemFake extends MarketPlaceListItem {
    @Override
    public MarketPlaceItemType getType() {
        return MarketPlaceItemType.FAKE;
    }

    public MarketPlaceListItemFake() {
        super();
    }

    public MarketPlaceListItemFake(Parcel source) {
        super(source);
    }
}
