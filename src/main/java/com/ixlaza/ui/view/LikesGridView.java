/*
 * Shows a list of Author likes in a horizontally scrolling RecyclerView that spans this
 * FrameLayout's width and is centered vertically. The RecyclerView, its layout manager and the
 * LikesGridAdapter are built once in init, and setLikes only hands new data to that same adapter.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.LikesGridAdapter;

import java.util.ArrayList;

public class LikesGridView extends FrameLayout {

    Context context;
    RecyclerView recyclerView;
    LikesGridAdapter likesAdapter;
    ArrayList<Author> likes;

    public LikesGridView(Context context) {
        super(context);

        // Must be assigned before init, because init passes this field to LikesGridAdapter and
        // would otherwise pass null.
        this.context = context;
        init();
    }

    public LikesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public LikesGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();
    }

    private void init() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        recyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        likesAdapter = new LikesGridAdapter(context);
        recyclerView.setAdapter(likesAdapter);

        addView(recyclerView);
    }

    /**
     * The caller's list is stored by reference in likes and also passed to the adapter.
     */
    public void setLikes(ArrayList<Author> likes) {
        this.likes = likes;

        likesAdapter.setLikes(likes);
    }
}
