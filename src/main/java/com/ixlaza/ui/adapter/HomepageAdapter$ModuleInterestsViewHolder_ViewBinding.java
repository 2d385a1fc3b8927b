/*
 * Binds the interests module's holder to its item view: a title TextView, a TagView tag container
 * and an edit Button. Each is found by id in the constructor and stored in the holder. unbind,
 * valid once, nulls all three and the stored holder.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;
import com.ixlaza.R;

public class HomepageAdapter$ModuleInterestsViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleInterestsViewHolder target;

    public HomepageAdapter$ModuleInterestsViewHolder_ViewBinding(HomepageAdapter.ModuleInterestsViewHolder module, View view) {
        this.target = module;
        // Any of the three lookups throws when its id is missing or the view has a different type,
        // so the layout must provide all of them.
        module.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        module.tcTagContainer = Utils.findRequiredViewAsType(view, R.id.tc_tag_container, "field 'tcTagContainer'", TagView.class);
        module.bEdit = Utils.findRequiredViewAsType(view, R.id.b_edit, "field 'bEdit'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleInterestsViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.tvTitle = null;
        module.tcTagContainer = null;
        module.bEdit = null;
    }
}
