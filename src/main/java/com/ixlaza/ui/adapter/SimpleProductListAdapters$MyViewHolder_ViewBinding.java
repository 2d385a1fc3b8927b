/*
 * Attaches the views of one product-list row to SimpleProductListAdapters.MyViewHolder: the cover
 * image, the title, the product-count text, the click container and the four grid images. The
 * constructor stores each view it finds by id and fails for any id missing from the row. unbind
 * clears those fields and the target once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SimpleProductListAdapters$MyViewHolder_ViewBinding implements Unbinder {

    private SimpleProductListAdapters.MyViewHolder target;

    public SimpleProductListAdapters$MyViewHolder_ViewBinding(final SimpleProductListAdapters.MyViewHolder target, View view) {
        this.target = target;

        target.image_cover = Utils.findRequiredViewAsType(view, R.id.image_cover, "field 'image_cover'", ImageView.class);

        target.tv_list_title = Utils.findRequiredViewAsType(view, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);

        target.tv_products = Utils.findRequiredViewAsType(view, R.id.tv_products, "field 'tv_products'", TextView.class);

        target.container = Utils.findRequiredView(view, R.id.container, "field 'container'");

        // Images 1 to 4 enter group_iv in that order. The adapter treats indices 0 to 3 as the
        // top-left, top-right, bottom-left and bottom-right corners of its grid.
        target.group_iv = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.image_1, "field 'group_iv'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.image_2, "field 'group_iv'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.image_3, "field 'group_iv'", ImageView.class),
                Utils.findRequiredViewAsType(view, R.id.image_4, "field 'group_iv'", ImageView.class));
    }

    @Override
    public void unbind() {
        SimpleProductListAdapters.MyViewHolder target = this.target;
        // Refuses a second unbind, which would find the target already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image_cover = null;
        target.tv_list_title = null;
        target.tv_products = null;
        target.container = null;
        target.group_iv = null;

    }

}
