/*
 * Ties the poll feed module's holder to its item view without a base binding. One field, the
 * sub-category RecyclerView, is set by id in the constructor and set back to null by unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleFeedPollViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder; null after unbind.
     */
    private HomepageAdapter.ModuleFeedPollViewHolder target;

    public HomepageAdapter$ModuleFeedPollViewHolder_ViewBinding(HomepageAdapter.ModuleFeedPollViewHolder module, View view) {
        this.target = module;
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleFeedPollViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
    }
}
