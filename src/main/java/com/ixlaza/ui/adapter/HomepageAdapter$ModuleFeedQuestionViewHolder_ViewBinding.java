/*
 * Binds the question feed module's holder to its item view. The constructor finds the sub-category
 * RecyclerView by id and puts it in the holder. unbind, allowed once, clears that field and the
 * stored holder.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleFeedQuestionViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleFeedQuestionViewHolder target;

    public HomepageAdapter$ModuleFeedQuestionViewHolder_ViewBinding(HomepageAdapter.ModuleFeedQuestionViewHolder module, View view) {
        this.target = module;
        // The lookup fails with an exception if the id is missing or holds a view that is not a
        // RecyclerView.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleFeedQuestionViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
    }
}
