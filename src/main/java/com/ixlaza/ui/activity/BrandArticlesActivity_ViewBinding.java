/*
 * Finds the RecyclerView with id rv_articles in the given view for
 * BrandArticlesActivity.rvArticles and clears that field again on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandArticlesActivity_ViewBinding implements Unbinder {
    private BrandArticlesActivity target;

    public BrandArticlesActivity_ViewBinding(BrandArticlesActivity target) {
        // Binds against the window's decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public BrandArticlesActivity_ViewBinding(BrandArticlesActivity target, View source) {
        this.target = target;

        target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rvArticles'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BrandArticlesActivity target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvArticles = null;

    }
}
