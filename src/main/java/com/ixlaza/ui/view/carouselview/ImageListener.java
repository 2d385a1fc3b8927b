package com.ixlaza.ui.view.carouselview;

import android.widget.ImageView;

/**
 * Fills the image page shown at a position of a {@link CarouselView}.
 */
public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
