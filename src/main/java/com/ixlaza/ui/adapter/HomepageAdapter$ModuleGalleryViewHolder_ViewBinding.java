/*
 * Binds the gallery module's holder to its item view on top of the header binding. The super
 * constructor runs first, then the sub-category RecyclerView is found by id. unbind clears that
 * field before delegating to the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleGalleryViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleGalleryViewHolder target;

    public HomepageAdapter$ModuleGalleryViewHolder_ViewBinding(HomepageAdapter.ModuleGalleryViewHolder module, View view) {
        super(module, view);
        // Stored in this class's own field with the subclass type, so its unbind can reach
        // rvSubCategories.
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleGalleryViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        super.unbind();
    }
}
