/*
 * Connects the lists module's holder to its item view. After the header binding is set up through
 * super, the sub-category RecyclerView is looked up and stored. unbind clears it and then calls
 * the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleListsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleListsViewHolder target;

    public HomepageAdapter$ModuleListsViewHolder_ViewBinding(HomepageAdapter.ModuleListsViewHolder module, View view) {
        super(module, view);
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // Copying the field to a local keeps the holder reachable after the field is nulled, so
        // its view field can still be cleared.
        HomepageAdapter.ModuleListsViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
