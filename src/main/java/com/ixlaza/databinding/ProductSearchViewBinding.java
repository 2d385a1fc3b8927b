/*
 * Binds the product_search_view layout: a LinearLayout root holding a FrameLayout, a RecyclerView
 * and a TextView, each found by id. Both inflate overloads end in bind, which checks every id
 * before the private constructor runs, so the fields are never null.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/product_search_view.xml: its root and the views its users reach by id.
 */
public final class ProductSearchViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flFindProduct;

    @NonNull
    public final RecyclerView rvProducts;

    @NonNull
    public final TextView tvSearchText;

    private ProductSearchViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flFindProduct, @NonNull RecyclerView rvProducts, @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.flFindProduct = flFindProduct;
        this.rvProducts = rvProducts;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a standalone tree: with no parent the root gets no parent-derived layout
     * params, and nothing is attached.
     */
    @NonNull
    public static ProductSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductSearchViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, then adds the root itself;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.product_search_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated product_search_view layout; a missing view is an error in the layout. */
    @NonNull
    public static ProductSearchViewBinding bind(@NonNull View rootView) {
        // The order matters only for error reporting: the first absent id in this sequence is the
        // one named in the exception.
        FrameLayout flFindProduct = rootView.findViewById(R.id.fl_find_product);
        if (flFindProduct == null) throw missing(rootView, R.id.fl_find_product);
        // Bound as found; bind sets no adapter or layout manager on it.
        RecyclerView rvProducts = rootView.findViewById(R.id.rv_products);
        if (rvProducts == null) throw missing(rootView, R.id.rv_products);
        TextView tvSearchText = rootView.findViewById(R.id.tv_search_text);
        if (tvSearchText == null) throw missing(rootView, R.id.tv_search_text);
        return new ProductSearchViewBinding((LinearLayout) rootView, flFindProduct, rvProducts, tvSearchText);
    }

    /**
     * The message carries the resource name from getResourceName, so the failing id reads as text
     * rather than as an int.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
