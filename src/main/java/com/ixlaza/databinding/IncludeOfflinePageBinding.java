/*
 * Binds the retry button of the include_offline_page layout. ActivityBaseBinding.bind calls bind
 * here on its offline_page view, and inflate can also build it standalone. Either way bind throws
 * a NullPointerException naming btn_retry if that id is absent, and the root must be a
 * LinearLayout.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/include_offline_page.xml: its root and the views its users reach by id.
 */
public final class IncludeOfflinePageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRetry;

    private IncludeOfflinePageBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeOfflinePageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so the layout root is returned; attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.include_offline_page, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated include_offline_page layout; a missing view is an error in the layout. */
    @NonNull
    public static IncludeOfflinePageBinding bind(@NonNull View rootView) {
        Button btnRetry = rootView.findViewById(R.id.btn_retry);
        if (btnRetry == null) throw missing(rootView, R.id.btn_retry);
        return new IncludeOfflinePageBinding((LinearLayout) rootView, btnRetry);
    }

    /**
     * Returned rather than thrown, so callers write throw missing(...).
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
