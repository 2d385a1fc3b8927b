/*
 * Binds the review feed module's holder, which extends no header binding, to its item view. The
 * sub-category RecyclerView is found by id at construction and released in unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleFeedReviewViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleFeedReviewViewHolder target;

    public HomepageAdapter$ModuleFeedReviewViewHolder_ViewBinding(HomepageAdapter.ModuleFeedReviewViewHolder module, View view) {
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        HomepageAdapter.ModuleFeedReviewViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
    }
}
