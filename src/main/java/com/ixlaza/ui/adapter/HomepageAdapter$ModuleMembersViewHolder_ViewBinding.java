/*
 * Binds the members module's holder to its item view, extending the header binding: super binds
 * first, then the sub-category RecyclerView is found by id. unbind reverses this, clearing that
 * field before the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleMembersViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleMembersViewHolder target;

    public HomepageAdapter$ModuleMembersViewHolder_ViewBinding(HomepageAdapter.ModuleMembersViewHolder module, View view) {
        super(module, view);
        this.target = module;
        // Throws if the item view has no view with this id or it is not a RecyclerView.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleMembersViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
