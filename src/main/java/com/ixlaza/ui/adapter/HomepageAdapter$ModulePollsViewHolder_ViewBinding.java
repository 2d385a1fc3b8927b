/*
 * Binds the polls module's holder to its item view through the header binding. After super, the
 * constructor stores the sub-category RecyclerView and the root LinearLayout found by id. unbind
 * nulls both and then defers to the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModulePollsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModulePollsViewHolder target;

    public HomepageAdapter$ModulePollsViewHolder_ViewBinding(HomepageAdapter.ModulePollsViewHolder module, View view) {
        super(module, view);
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
        // Both ids must exist in the item view with these types, or construction throws and the
        // earlier assignment stays in place.
        module.llRootContainer = Utils.findRequiredViewAsType(view, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModulePollsViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        module.llRootContainer = null;
        super.unbind();
    }
}
