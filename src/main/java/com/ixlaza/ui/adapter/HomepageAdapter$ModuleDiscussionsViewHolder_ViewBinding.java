/*
 * Attaches the discussions module's holder to its item view. The header binding is built first
 * through super, then the sub-category RecyclerView is looked up and saved in the holder. unbind
 * nulls that field and only afterwards calls the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleDiscussionsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleDiscussionsViewHolder target;

    public HomepageAdapter$ModuleDiscussionsViewHolder_ViewBinding(HomepageAdapter.ModuleDiscussionsViewHolder target, View source) {
        super(target, source);
        // The subclass keeps its own typed reference to the holder, separate from the one passed
        // to super.
        this.target = target;
        target.rvSubCategories = Utils.findRequiredViewAsType(source, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleDiscussionsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvSubCategories = null;
        super.unbind();
    }
}
