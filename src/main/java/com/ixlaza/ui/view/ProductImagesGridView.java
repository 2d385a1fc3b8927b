package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;

/**
 * One row of up to MAX_IMAGES equal square product images; unused cells stay empty so the images
 * keep their size.
 */
public class ProductImagesGridView extends LinearLayout {

    private static final int MAX_IMAGES = 5;

    public ProductImagesGridView(Context context) {
        this(context, null);
    }

    public ProductImagesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int spacing = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX_IMAGES; i++) {
            ImageView imageView = new SquareImageView(context);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(spacing, spacing, spacing, spacing);
            addView(imageView, params);
        }
    }

    public void setImages(ArrayList<ProductListItem> products) {
        for (int i = 0; i < MAX_IMAGES; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (products != null && i < products.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .load(products.get(i).image)
                        .placeholder(R.drawable.place_holder_product)
                        .transform(new CenterCrop())
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
