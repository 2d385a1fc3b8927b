/*
 * Holds the view binding for the photo feed module's holder. On construction it looks up the
 * sub-category RecyclerView by id and assigns it to the holder, and unbind drops that reference.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleFeedPhotoViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleFeedPhotoViewHolder target;

    public HomepageAdapter$ModuleFeedPhotoViewHolder_ViewBinding(HomepageAdapter.ModuleFeedPhotoViewHolder module, View view) {
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleFeedPhotoViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a repeat unbind throws at the check above rather than clearing
        // twice.
        this.target = null;
        module.rvSubCategories = null;
    }
}
