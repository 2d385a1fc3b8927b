package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/fragment_splash.xml: its root and the views its users reach by id.
 */
public final class FragmentSplashBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private FragmentSplashBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated fragment_splash layout; a missing view is an error in the layout. */
    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        return new FragmentSplashBinding((LinearLayout) rootView);
    }
}
