/*
 * ButterKnife binding for ProductLongDescriptionActivity: the constructor finds the image view and
 * three text views by id and writes them into the activity's fields, and unbind clears them again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductLongDescriptionActivity_ViewBinding implements Unbinder {
    private ProductLongDescriptionActivity target;

    /**
     * Searches the window's decor view, so the content view must be set before binding.
     */
    public ProductLongDescriptionActivity_ViewBinding(ProductLongDescriptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductLongDescriptionActivity_ViewBinding(ProductLongDescriptionActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type.
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductLongDescriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProductImage = null;
        target.tvProductName = null;
        target.tvProductBrand = null;
        target.tvDescription = null;
    }
}
