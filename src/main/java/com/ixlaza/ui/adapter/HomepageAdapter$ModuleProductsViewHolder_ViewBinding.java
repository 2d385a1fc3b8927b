/*
 * Binds the products module's holder to its item view, extending the header binding. Once super
 * has run, the constructor finds three views by id: the sub-category RecyclerView, an
 * empty-product-list LinearLayout and a kicker title TextView. It stores them in the holder, and
 * unbind nulls these three before the header binding's unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageAdapter$ModuleProductsViewHolder_ViewBinding extends HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding {
    private HomepageAdapter.ModuleProductsViewHolder target;

    public HomepageAdapter$ModuleProductsViewHolder_ViewBinding(HomepageAdapter.ModuleProductsViewHolder module, View view) {
        super(module, view);
        this.target = module;
        // Each lookup throws on a missing id or a view of another type; because assignments happen
        // in order, a failure leaves the earlier fields set.
        module.rvSubCategories = Utils.findRequiredViewAsType(view, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
        module.llEmptyProductList = Utils.findRequiredViewAsType(view, R.id.ll_empty_product_list, "field 'llEmptyProductList'", LinearLayout.class);
        module.tvKickerTitle = Utils.findRequiredViewAsType(view, R.id.tv_kicker_title, "field 'tvKickerTitle'", TextView.class);
    }

    @Override // com.ixlaza.ui.adapter.HomepageAdapter$ModuleWithHeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        HomepageAdapter.ModuleProductsViewHolder module = this.target;
        if (module == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        module.rvSubCategories = null;
        module.llEmptyProductList = null;
        module.tvKickerTitle = null;
        super.unbind();
    }
}
