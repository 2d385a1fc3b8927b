/*
 * Looks up the cover chooser's frame container, preview image and frame list under a root view and
 * assigns them to the activity's fields; unbind clears those fields and may be called only once.
 * No listeners are attached, so nothing else needs detaching.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ChooseVideoCoverImageActivity_ViewBinding implements Unbinder {
    private ChooseVideoCoverImageActivity target;

    /**
     * Searches from the window's decor view, so all three views must be in the activity's content.
     */
    public ChooseVideoCoverImageActivity_ViewBinding(ChooseVideoCoverImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseVideoCoverImageActivity_ViewBinding(ChooseVideoCoverImageActivity target, View source) {
        this.target = target;

        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'imageContainer'", FrameLayout.class);
        target.ivSelectedFrame = Utils.findRequiredViewAsType(source, R.id.iv_selected_frame, "field 'ivSelectedFrame'", ImageView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rv_frames, "field 'rvFrames'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseVideoCoverImageActivity target = this.target;
        // Clearing target first makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageContainer = null;
        target.ivSelectedFrame = null;
        target.rvFrames = null;
    }
}
