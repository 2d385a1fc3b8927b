/*
 * Binds the comments container of ArticleDetailActivity under a root view, using the window's
 * decor view by default, and clears it in unbind. The lookup throws if the id is missing or is not
 * a FrameLayout.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity target;

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        this.target = target;

        target.flCommentsContainer = Utils.findRequiredViewAsType(source, R.id.containerComments, "field 'flCommentsContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ArticleDetailActivity target = this.target;
        // A repeated unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flCommentsContainer = null;
    }
}
