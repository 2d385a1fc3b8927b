/*
 * Binds the poll groups module's holder to its item view, building on the header binding. The
 * super constructor runs first; then the sub-category RecyclerView and the root LinearLayout
 * container are found by id and stored. unbind clears both before the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModulePollGroupsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModulePollGroupsViewHolder target;

    public HomepageAdapter$ModulePollGroupsViewHolder_ViewBinding(HomepageAdapter.ModulePollGroupsViewHolder module, View view) {
        super(module, view);
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
        module.llRootContainer = Utils.findRequiredViewAsType(view, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // The local copy lets the fields be cleared after the target field is already null; a
        // repeat call sees null and throws.
        HomepageAdapter.ModulePollGroupsViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        module.llRootContainer = null;
        super.unbind();
    }
}
