package com.ixlaza.ui.util.overscroll;

import android.view.View;

/**
 * A view that bounces when pulled past either end of its content.
 */
public interface IOverScrollDecor {

    View getView();

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
