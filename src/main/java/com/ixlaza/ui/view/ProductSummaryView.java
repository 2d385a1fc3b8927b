/*
 * Shows one product's image, name and brand in an inflated layout, and opens the product detail
 * screen when tapped. The constructors inflate view_product_summary and let ButterKnife fill the
 * three view fields. setProduct then fills those views from a ProductListItem, and the
 * two-argument overload first picks which item to show.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.GlideRequest;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.ProductDetailActivity;

public class ProductSummaryView extends RelativeLayout {

    ImageView ivProductImage;
    TextView tvProductName;
    TextView tvProductBrand;

    public ProductSummaryView(Context context) {
        super(context);
        init();
    }

    public ProductSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProductSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first, because binding looks up the child views by id in the inflated
     * layout.
     */
    private void init() {
        inflate(getContext(), R.layout.view_product_summary, this);
        ButterKnife.bind(this);
    }

    /**
     * Each part is set only when it has content, so an empty value leaves what the view already
     * showed. The image is fitted inside the view and loaded without Glide's memory cache. The
     * click listener replaces any listener from an earlier call and passes only this item's id to
     * the detail screen.
     */
    public void setProduct(final ProductListItem productListItem) {
        if (!TextUtils.isEmpty(productListItem.name)) {
            tvProductName.setText(productListItem.name);
        }
        if (productListItem.brand != null && !TextUtils.isEmpty(productListItem.brand.name)) {
            tvProductBrand.setText(productListItem.brand.name);
        }
        if (!TextUtils.isEmpty(productListItem.image)) {
            GlideRequest<Drawable> target = ImageLoader.with(this).load(productListItem.image);
            target.fitCenter();
            target.skipMemoryCache(true);
            target.into(ivProductImage);
        }
        this.setOnClickListener(view -> {
            ProductDetailActivity.startActivity(getContext(), productListItem.id, null, null);
        });
    }

    /**
     * A review's card: its product, or the first product tagged on it when it has none.
     */
    public void setProduct(ProductListItem productListItem, java.util.ArrayList<ProductListItem> taggedProducts) {
        // When the item is null and the tagged list is null or empty, the view is left unchanged
        // and no click listener is set.
        if (productListItem == null && taggedProducts != null && !taggedProducts.isEmpty()) {
            productListItem = taggedProducts.get(0);
        }
        if (productListItem != null) {
            setProduct(productListItem);
        }
    }
}
