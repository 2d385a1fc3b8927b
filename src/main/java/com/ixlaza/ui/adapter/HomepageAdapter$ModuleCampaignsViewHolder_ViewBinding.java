/*
 * Connects the campaigns module's view holder to the views inside its item. Construction runs the
 * header binding before looking up the sub-category RecyclerView. unbind clears that field, then
 * calls the header binding's unbind for the rest.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleCampaignsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleCampaignsViewHolder target;

    public HomepageAdapter$ModuleCampaignsViewHolder_ViewBinding(HomepageAdapter.ModuleCampaignsViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.rvSubCategories = Utils.findRequiredViewAsType(source, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // Reading the field into a local lets the null check and the clearing work on one value; a
        // second unbind finds null and throws.
        HomepageAdapter.ModuleCampaignsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvSubCategories = null;
        super.unbind();
    }
}
