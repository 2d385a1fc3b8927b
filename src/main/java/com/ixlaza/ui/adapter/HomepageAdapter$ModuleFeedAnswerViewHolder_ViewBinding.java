/*
 * Binds the answer feed module's holder, which has no header binding, to its item view. The
 * constructor stores the sub-category RecyclerView found by id, and unbind clears it along with
 * the stored holder.
 */
package com.ixlaza.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleFeedAnswerViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleFeedAnswerViewHolder target;

    public HomepageAdapter$ModuleFeedAnswerViewHolder_ViewBinding(HomepageAdapter.ModuleFeedAnswerViewHolder module, View view) {
        this.target = module;
        // The lookup throws if the item view lacks this id or the view there is not a
        // RecyclerView.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleFeedAnswerViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
    }
}
