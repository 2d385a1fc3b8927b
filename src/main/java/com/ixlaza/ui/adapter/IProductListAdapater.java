/*
 * Declares two extra operations a list adapter must support: replacing the item at a position and
 * setting that position's following status.
 */
package com.ixlaza.ui.adapter;

import android.widget.BaseAdapter;

import com.ixlaza.model.marketplace.MarketPlaceListItem;

public abstract class IProductListAdapater extends BaseAdapter {

    public abstract void setItem(int position, MarketPlaceListItem item);
    public abstract void setItemFollowingStatus(int position, boolean isFollowing);
}
