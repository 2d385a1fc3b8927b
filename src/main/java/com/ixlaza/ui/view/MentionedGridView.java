/*
 * Shows the products an article references in a horizontally scrolling RecyclerView, backed by one
 * ProductsGridAdapter made in init. setMentionedProducts turns each ReferencedProduct into its
 * ProductListItem, copies the reference's image onto it when there is one, and hands the resulting
 * list to the adapter.
 */
package com.ixlaza.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.model.marketplace.article.ReferencedProduct;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.ProductsGridAdapter;

import java.util.ArrayList;

public class MentionedGridView extends FrameLayout {

    Context context;
    ProductsGridAdapter mentionedAdapter;
    ArrayList<ReferencedProduct> displayed_products;

    public MentionedGridView(Context context) {
        super(context);

        // Set before init because init casts this field to Activity for the adapter; a context
        // that is not an Activity fails there with ClassCastException.
        this.context = context;
        init();
    }

    public MentionedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public MentionedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();
    }

    private void init() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        recyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with an empty list. setMentionedProducts sets the data.
        mentionedAdapter = new ProductsGridAdapter((Activity) context, new ArrayList<>(), false);
        recyclerView.setAdapter(mentionedAdapter);

        addView(recyclerView);
    }

    /**
     * The caller's list is kept by reference in displayed_products, while the adapter receives a
     * new list built from it.
     */
    public void setMentionedProducts(ArrayList<ReferencedProduct> displayed_products) {
        this.displayed_products = displayed_products;

        ArrayList<ProductListItem> products = new ArrayList<>();

        for (ReferencedProduct product : displayed_products) {
            // The reference's image replaces the product's own only when it is non-empty; for
            // example, an empty image string leaves product.image unchanged. The value is written
            // into the ProductListItem object itself, so any other holder of that object sees the
            // new image.
            if (!TextUtils.isEmpty(product.image) && product.product != null) {
                product.product.image = product.image;
            }

            // The products list gets one entry per reference, in input order.
            products.add(product.product);
        }

        // setData is called, so the new products replace the ones in the existing adapter.
        mentionedAdapter.setData(products);
    }
}
