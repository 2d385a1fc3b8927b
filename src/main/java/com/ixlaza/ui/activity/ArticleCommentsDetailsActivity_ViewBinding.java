/*
 * Binds the profile image view of ArticleCommentsDetailsActivity under a root view, using the
 * window's decor view by default, and clears it in unbind. The lookup throws if the view is
 * missing or of another type.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ArticleCommentsDetailsActivity_ViewBinding implements Unbinder {
    private ArticleCommentsDetailsActivity target;

    public ArticleCommentsDetailsActivity_ViewBinding(ArticleCommentsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleCommentsDetailsActivity_ViewBinding(ArticleCommentsDetailsActivity target, View source) {
        this.target = target;

        target.iv_profile_user = Utils.findRequiredViewAsType(source, R.id.iv_profile_user, "field 'iv_profile_user'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleCommentsDetailsActivity target = this.target;
        // target is cleared first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_profile_user = null;
    }
}
