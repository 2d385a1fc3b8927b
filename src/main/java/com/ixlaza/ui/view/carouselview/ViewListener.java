package com.ixlaza.ui.view.carouselview;

import android.view.View;

/**
 * Builds the page shown at a position of a {@link CarouselView}.
 */
public interface ViewListener {

    View setViewForPosition(int position);
}
