/*
 * Binds the content-creation module's holder to its item view: a title text plus three
 * LinearLayout rows for adding a photo, asking a question and writing a review. The constructor
 * fills all four holder fields by id, and unbind sets them back to null once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleContentGenerateViewHolder_ViewBinding implements Unbinder {
    private HomepageAdapter.ModuleContentGenerateViewHolder target;

    public HomepageAdapter$ModuleContentGenerateViewHolder_ViewBinding(HomepageAdapter.ModuleContentGenerateViewHolder module, View view) {
        this.target = module;
        // Each lookup searches the same item view and throws if the id is absent or the view has
        // another type; since fields are assigned in order, a failure leaves the earlier ones set.
        module.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        module.llAddAPhoto = Utils.findRequiredViewAsType(view, R.id.ll_add_a_photo, "field 'llAddAPhoto'", LinearLayout.class);
        module.llAskAQuestion = Utils.findRequiredViewAsType(view, R.id.ll_ask_a_question, "field 'llAskAQuestion'", LinearLayout.class);
        module.llWriteAReview = Utils.findRequiredViewAsType(view, R.id.ll_write_a_review, "field 'llWriteAReview'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleContentGenerateViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.tvTitle = null;
        module.llAddAPhoto = null;
        module.llAskAQuestion = null;
        module.llWriteAReview = null;
    }
}
