/*
 * An AppBarLayout behavior whose dragging and nested scrolling can be switched off. While
 * isShouldScroll is false, both hooks return false without calling the default behavior, so the
 * bar ignores touches and scroll chains. The flag starts false, so callers must enable it.
 */
package com.ixlaza.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

class BlockableAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
    var isShouldScroll: Boolean = false

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return isShouldScroll && super.onTouchEvent(parent, child, ev)
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Nested scrolling of the AppBarLayout only starts while scrolling is enabled.
        return isShouldScroll && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }
}
