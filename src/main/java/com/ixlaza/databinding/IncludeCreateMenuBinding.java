/*
 * Binds the buttons of the include_create_menu layout. Besides its own inflate, bind is called
 * from ActivityBaseBinding.bind on the view with id create_menu, so this class checks that
 * included section as part of the outer binding. bind looks up each id, throws a
 * NullPointerException for the first missing one, and passes the rest to the private constructor.
 */
package com.ixlaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlaza.R;

/**
 * View binding of layout/include_create_menu.xml: its root and the views its users reach by id.
 */
public final class IncludeCreateMenuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The five text buttons are typed as Button, so each id from btn_add_photo to btn_review must
     * resolve to a Button or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final Button btnAddPhoto;

    @NonNull
    public final Button btnAddVideo;

    @NonNull
    public final Button btnAsk;

    @NonNull
    public final Button btnPoll;

    @NonNull
    public final Button btnReview;

    /**
     * FloatingActionButton comes from the Material Components library, and all five fab fields are
     * bound with that type.
     */
    @NonNull
    public final FloatingActionButton fabFifth;

    @NonNull
    public final FloatingActionButton fabFirst;

    @NonNull
    public final FloatingActionButton fabFourth;

    @NonNull
    public final FloatingActionButton fabSecond;

    @NonNull
    public final FloatingActionButton fabThird;

    /**
     * Typed as plain View, so any widget class may carry v_menu_background.
     */
    @NonNull
    public final View vMenuBackground;

    /**
     * Private, so the only instances are those bind builds after every null check has passed.
     */
    private IncludeCreateMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddPhoto, @NonNull Button btnAddVideo, @NonNull Button btnAsk, @NonNull Button btnPoll, @NonNull Button btnReview, @NonNull FloatingActionButton fabFifth, @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabFourth, @NonNull FloatingActionButton fabSecond, @NonNull FloatingActionButton fabThird, @NonNull View vMenuBackground) {
        this.rootView = rootView;
        this.btnAddPhoto = btnAddPhoto;
        this.btnAddVideo = btnAddVideo;
        this.btnAsk = btnAsk;
        this.btnPoll = btnPoll;
        this.btnReview = btnReview;
        this.fabFifth = fabFifth;
        this.fabFirst = fabFirst;
        this.fabFourth = fabFourth;
        this.fabSecond = fabSecond;
        this.fabThird = fabThird;
        this.vMenuBackground = vMenuBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeCreateMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root that bind needs, while a non-null parent
        // still sets its layout params. attachToParent true with a null parent throws
        // NullPointerException on the next line.
        View root = inflater.inflate(R.layout.include_create_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Binds the views of an inflated include_create_menu layout; a missing view is an error in the layout. */
    @NonNull
    public static IncludeCreateMenuBinding bind(@NonNull View rootView) {
        Button btnAddPhoto = rootView.findViewById(R.id.btn_add_photo);
        if (btnAddPhoto == null) throw missing(rootView, R.id.btn_add_photo);
        Button btnAddVideo = rootView.findViewById(R.id.btn_add_video);
        if (btnAddVideo == null) throw missing(rootView, R.id.btn_add_video);
        Button btnAsk = rootView.findViewById(R.id.btn_ask);
        if (btnAsk == null) throw missing(rootView, R.id.btn_ask);
        Button btnPoll = rootView.findViewById(R.id.btn_poll);
        if (btnPoll == null) throw missing(rootView, R.id.btn_poll);
        Button btnReview = rootView.findViewById(R.id.btn_review);
        if (btnReview == null) throw missing(rootView, R.id.btn_review);
        // Lookups follow the ids in alphabetical order, not in the order of the number words.
        // fab_fifth is checked before fab_first, so if both are missing the message names
        // fab_fifth.
        FloatingActionButton fabFifth = rootView.findViewById(R.id.fab_fifth);
        if (fabFifth == null) throw missing(rootView, R.id.fab_fifth);
        FloatingActionButton fabFirst = rootView.findViewById(R.id.fab_first);
        if (fabFirst == null) throw missing(rootView, R.id.fab_first);
        FloatingActionButton fabFourth = rootView.findViewById(R.id.fab_fourth);
        if (fabFourth == null) throw missing(rootView, R.id.fab_fourth);
        FloatingActionButton fabSecond = rootView.findViewById(R.id.fab_second);
        if (fabSecond == null) throw missing(rootView, R.id.fab_second);
        FloatingActionButton fabThird = rootView.findViewById(R.id.fab_third);
        if (fabThird == null) throw missing(rootView, R.id.fab_third);
        View vMenuBackground = rootView.findViewById(R.id.v_menu_background);
        if (vMenuBackground == null) throw missing(rootView, R.id.v_menu_background);
        // The root must be a LinearLayout. When the call comes from ActivityBaseBinding, that
        // means the view with id create_menu must be one, or ClassCastException leaves both binds.
        return new IncludeCreateMenuBinding((LinearLayout) rootView, btnAddPhoto, btnAddVideo, btnAsk, btnPoll, btnReview, fabFifth, fabFirst, fabFourth, fabSecond, fabThird, vMenuBackground);
    }

    /**
     * Returned rather than thrown, so each failing branch reads throw missing(...). The message
     * carries the id's full resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
