/*
 * Binds the retailers module's holder to its item view on top of the header binding. super runs
 * first, then the sub-category RecyclerView is found by id and stored. unbind clears it and then
 * hands off to the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleRetailersViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleRetailersViewHolder target;

    public HomepageAdapter$ModuleRetailersViewHolder_ViewBinding(HomepageAdapter.ModuleRetailersViewHolder module, View view) {
        super(module, view);
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // A second unbind sees the null left by the first and throws.
        HomepageAdapter.ModuleRetailersViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
