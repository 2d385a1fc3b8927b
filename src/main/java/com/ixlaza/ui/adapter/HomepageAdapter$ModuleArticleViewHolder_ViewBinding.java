/*
 * Binds the article module's view holder to its item view. The constructor first lets the header
 * binding run, then finds the sub-category RecyclerView by id and stores it in the holder. unbind
 * reverses this: it clears its own field, then passes the rest of the teardown to the header
 * binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleArticleViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    /**
     * Non-null only between construction and the first unbind.
     */
    private HomepageAdapter.ModuleArticleViewHolder target;

    public HomepageAdapter$ModuleArticleViewHolder_ViewBinding(HomepageAdapter.ModuleArticleViewHolder module, View view) {
        super(module, view);
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleArticleViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
