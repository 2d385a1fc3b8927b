package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose pull to refresh starts only when the screen's list reports it is
 * scrolled to the top. Without a ListCallback it asks its child, as SwipeRefreshLayout does.
 */
public class SwipeRefreshLayoutCustom extends SwipeRefreshLayout {

    public interface ListCallback {
        boolean isScrolledToTop();
    }

    private ListCallback listCallback;

    public SwipeRefreshLayoutCustom(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListCallback(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public boolean canChildScrollUp() {
        if (listCallback != null) {
            return !listCallback.isScrolledToTop();
        }
        return super.canChildScrollUp();
    }
}
