// Stand-in for TagView's com.cunoraz.tagview.TagView (library not served here): the tag container view. The
// app only binds it from a layout and calls none of its members.
package com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TagView extends RelativeLayout {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
