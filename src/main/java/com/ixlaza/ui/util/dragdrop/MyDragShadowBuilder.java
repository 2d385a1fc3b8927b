package com.ixlaza.ui.util.dragdrop;

import android.view.View;

/**
 * The shadow of a dragged badge: the badge view itself.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {

    public MyDragShadowBuilder(View view) {
        super(view);
    }
}
