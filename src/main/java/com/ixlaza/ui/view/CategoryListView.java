/*
 * Wraps a horizontally scrolling RecyclerView in a FrameLayout and feeds it AssetCategory items
 * through CategoryListAdapter. Every constructor stores the context and calls init, which builds
 * the list once. setLikes then hands new data to the adapter, and the view forwards the adapter's
 * selections to the host's OnCategorySelected listener.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.model.photobooth.AssetCategory;
import com.ixlaza.ui.adapter.CategoryListAdapter;

import java.util.ArrayList;

public class CategoryListView extends FrameLayout {

    Context context;
    RecyclerView recyclerView;
    CategoryListAdapter categoryListAdapter;
    ArrayList<AssetCategory> categories;
    OnCategorySelected listener;

    public CategoryListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CategoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The list fills the full width at its own content height and is centred vertically, so it
     * sits in the middle of a taller container.
     */
    private void init() {
        recyclerView = new RecyclerView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        recyclerView.setLayoutParams(lp);
        LinearLayoutManager llmCategories = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llmCategories);
        categoryListAdapter = new CategoryListAdapter(context);
        // The adapter gets this relay instead of the host listener. The null check reads the field
        // at tap time, so a listener set after construction, or later cleared, still takes effect.
        categoryListAdapter.setOncategorySelectedListener(new OnCategorySelected() {
            @Override
            public void onCategorySelected(String assetName) {
                if (listener != null) {
                    listener.onCategorySelected(assetName);
                }
            }
        });
        recyclerView.setAdapter(categoryListAdapter);

        addView(recyclerView);
    }

    /**
     * The adapter must already exist, which holds because every constructor runs init first.
     */
    public void setLikes(ArrayList<AssetCategory> categories) {
        this.categories = categories;
        categoryListAdapter.setCategories(categories);
    }

    public void setOnCategorySelectedListener(OnCategorySelected listener) {
        this.listener = listener;
    }

    public interface OnCategorySelected {
        void onCategorySelected(String category);
    }
}
