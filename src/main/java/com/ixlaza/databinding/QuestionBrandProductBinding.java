/*
 * Binds the question_brand_product layout, whose only id-bound child is a FrameLayout inside a
 * LinearLayout root. inflate hands the new tree to bind, which checks that child before it
 * constructs the binding.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlaza.R;

/**
 * View binding of layout/question_brand_product.xml: its root and the views its users reach by id.
 */
public final class QuestionBrandProductBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout containerQuestion;

    private QuestionBrandProductBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerQuestion) {
        this.rootView = rootView;
        this.containerQuestion = containerQuestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionBrandProductBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation and only when asked, so a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.question_brand_product, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated question_brand_product layout; a missing view is an error in the layout. */
    @NonNull
    public static QuestionBrandProductBinding bind(@NonNull View rootView) {
        FrameLayout containerQuestion = rootView.findViewById(R.id.container_question);
        if (containerQuestion == null) throw missing(rootView, R.id.container_question);
        // A root that is not a LinearLayout throws ClassCastException here; a container_question
        // view that is not a FrameLayout fails earlier, at the assignment above.
        return new QuestionBrandProductBinding((LinearLayout) rootView, containerQuestion);
    }

    /**
     * Builds but does not throw the missing-view error; bind throws it.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
