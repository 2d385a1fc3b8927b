/*
 * Binds the photo module's holder to its item view on top of the header binding. After super runs,
 * three views are found by id: the sub-category RecyclerView, a bottom description TextView and an
 * add-my-own FrameLayout. unbind nulls all three, then calls the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModulePhotoViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModulePhotoViewHolder target;

    public HomepageAdapter$ModulePhotoViewHolder_ViewBinding(HomepageAdapter.ModulePhotoViewHolder module, View view) {
        super(module, view);
        this.target = module;
        // Lookups run in order and each throws on a missing id or wrong type, so a failure on a
        // later one leaves the earlier holder fields already set.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
        module.tvBottomDescription = Utils.findRequiredViewAsType(view, R.id.tv_bottom_description, "field 'tvBottomDescription'", TextView.class);
        module.flAddMyOwn = Utils.findRequiredViewAsType(view, R.id.fl_add_my_own, "field 'flAddMyOwn'", FrameLayout.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModulePhotoViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        module.tvBottomDescription = null;
        module.flAddMyOwn = null;
        super.unbind();
    }
}
