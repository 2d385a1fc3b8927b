/*
 * Binds the watch-now module's holder to its item view. The header binding is set up first through
 * super, then the sub-category RecyclerView is found by id and kept in the holder. unbind clears
 * that field and calls the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleWatchNowViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleWatchNowViewHolder target;

    public HomepageAdapter$ModuleWatchNowViewHolder_ViewBinding(HomepageAdapter.ModuleWatchNowViewHolder module, View view) {
        super(module, view);
        this.target = module;
        // Fails with an exception if the id is missing or the view is not a RecyclerView.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleWatchNowViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
