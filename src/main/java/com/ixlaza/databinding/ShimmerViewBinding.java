package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/shimmer_view.xml: its root and the views its users reach by id.
 */
public final class ShimmerViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ShimmerViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated shimmer_view layout; a missing view is an error in the layout. */
    @NonNull
    public static ShimmerViewBinding bind(@NonNull View rootView) {
        return new ShimmerViewBinding((LinearLayout) rootView);
    }
}
