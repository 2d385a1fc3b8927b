/*
 * Binds the single RecyclerView of an inflated fragment_mentioned layout. Only the three-argument
 * inflate exists, so callers always pass a parent argument, null or not. It inflates without
 * attaching, adds the root to parent on request, then calls bind, which throws a
 * NullPointerException naming recycler_view if that id is absent.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/fragment_mentioned.xml: its root and the views its users reach by id.
 */
public final class FragmentMentionedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentMentionedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMentionedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's own root as the return value; attachToParent true
        // with a null parent throws on the next line.
        View root = inflater.inflate(R.layout.fragment_mentioned, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated fragment_mentioned layout; a missing view is an error in the layout. */
    @NonNull
    public static FragmentMentionedBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        // The root must be a LinearLayout; any other root class throws ClassCastException here.
        return new FragmentMentionedBinding((LinearLayout) rootView, recyclerView);
    }

    /**
     * Returned, not thrown, so bind can write throw missing(...) as one statement.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
