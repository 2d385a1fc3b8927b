/*
 * Wraps an inflated item_poll_card_result tree in an object that holds its root LinearLayout and
 * four child views as final fields. inflate builds the tree and hands it to bind. bind looks up
 * every required id, throws on the first one that is absent, and only then calls the private
 * constructor, so a returned instance never holds a null view.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/item_poll_card_result.xml: its root and the views its users reach by id.
 */
public final class ItemPollCardResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivResultIcon;

    @NonNull
    public final LinearLayout llSeeVoters;

    @NonNull
    public final TextView tvResultDescription;

    @NonNull
    public final TextView tvResultPercentage;

    /**
     * Private, so every instance has passed bind's null checks first.
     */
    private ItemPollCardResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivResultIcon, @NonNull LinearLayout llSeeVoters, @NonNull TextView tvResultDescription, @NonNull TextView tvResultPercentage) {
        this.rootView = rootView;
        this.ivResultIcon = ivResultIcon;
        this.llSeeVoters = llSeeVoters;
        this.tvResultDescription = tvResultDescription;
        this.tvResultPercentage = tvResultPercentage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; with true, addView on a null parent
     * throws NullPointerException.
     */
    @NonNull
    public static ItemPollCardResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from parent
        // without attaching it; the explicit add below then runs at most once, before binding.
        View root = inflater.inflate(R.layout.item_poll_card_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated item_poll_card_result layout; a missing view is an error in the layout. */
    @NonNull
    public static ItemPollCardResultBinding bind(@NonNull View rootView) {
        // Lookups search rootView and its descendants in this order, so when several ids are
        // absent the message names only the first, iv_result_icon before the rest.
        ImageView ivResultIcon = rootView.findViewById(R.id.iv_result_icon);
        if (ivResultIcon == null) throw missing(rootView, R.id.iv_result_icon);
        LinearLayout llSeeVoters = rootView.findViewById(R.id.ll_see_voters);
        if (llSeeVoters == null) throw missing(rootView, R.id.ll_see_voters);
        TextView tvResultDescription = rootView.findViewById(R.id.tv_result_description);
        if (tvResultDescription == null) throw missing(rootView, R.id.tv_result_description);
        TextView tvResultPercentage = rootView.findViewById(R.id.tv_result_percentage);
        if (tvResultPercentage == null) throw missing(rootView, R.id.tv_result_percentage);
        // A root that is not a LinearLayout fails this cast with ClassCastException, and only
        // after all four lookups have succeeded.
        return new ItemPollCardResultBinding((LinearLayout) rootView, ivResultIcon, llSeeVoters, tvResultDescription, tvResultPercentage);
    }

    /**
     * Returned rather than thrown, so each call site can write throw and the compiler sees that
     * branch end; getResourceName turns the int id into a package:type/entry name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
