package com.ixlaza.ui.util.overscroll;

/**
 * Follows an over-scroll: offset is positive while pulled past the start, negative past the end,
 * and back to 0 when the view has bounced back.
 */
public interface IOverScrollUpdateListener {

    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
