/*
 * Saves and restores the activity's product and user review id in a Bundle under the keys
 * "product" and "userReviewId", after the parent saver handles the inherited fields; restore reads
 * back exactly the keys save wrote.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.product.ProductData;

import java.util.HashMap;

public class ProductReviewsActivity$$StateSaver<T extends ProductReviewsActivity> extends BaseActivity$$StateSaver<T> {
    /**
     * Stays empty, since both fields use the helper's own Parcelable and Long calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.ProductReviewsActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.product = (ProductData) HELPER.getParcelable(state, "product");
        target.userReviewId = HELPER.getBoxedLong(state, "userReviewId");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "product", target.product);
        HELPER.putBoxedLong(state, "userReviewId", target.userReviewId);
    }
}
