/*
 * Attaches the views of one similar-product row to a SimilarProductListAdapter.MyViewHolder, and
 * detaches them later. The constructor finds each required id inside the row view and stores that
 * view on the holder. unbind drops the holder reference and nulls the same fields, so it must come
 * after construction and can run only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SimilarProductListAdapter$MyViewHolder_ViewBinding implements Unbinder {

    private SimilarProductListAdapter.MyViewHolder target;

    public SimilarProductListAdapter$MyViewHolder_ViewBinding(final SimilarProductListAdapter.MyViewHolder target, View view) {
        this.target = target;

        target.iv_cover_photo = Utils.findRequiredViewAsType(view, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);

        target.container_no_cover = Utils.findRequiredView(view, R.id.container_no_cover, "field 'container_no_cover'");

        // The four product thumbnails go into one list in id order, 1 to 4. onBindViewHolder uses
        // that same index order to match photos to slots.
        target.list_items = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.iv_product_1, "field 'list_items'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_product_2, "field 'list_items'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_product_3, "field 'list_items'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.iv_product_4, "field 'list_items'", ImageView.class));
    }

    @Override
    public void unbind() {
        SimilarProductListAdapter.MyViewHolder target = this.target;
        // A second call finds target already null, so it throws instead of clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_cover_photo = null;
        target.container_no_cover = null;
        target.list_items = null;

    }

}
