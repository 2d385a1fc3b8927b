/*
 * ButterKnife binding that looks up four required views into the old screenshot fragment's fields
 * at construction and nulls them on unbind. Each lookup fails at construction if its id is missing
 * from the layout or has a different view type, so the layout and the field types must stay in
 * step.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitScreenshotFragmentOld_ViewBinding implements Unbinder {
    private ActivitySubmitScreenshotFragmentOld target;

    public ActivitySubmitScreenshotFragmentOld_ViewBinding(ActivitySubmitScreenshotFragmentOld target, View source) {
        this.target = target;

        target.imgToShow = Utils.findRequiredViewAsType(source, R.id.activityImage, "field 'imgToShow'", ImageView.class);
        target.emptyImageContainer = Utils.findRequiredViewAsType(source, R.id.rl_empty_image_container, "field 'emptyImageContainer'", RelativeLayout.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'imageContainer'", FrameLayout.class);
        target.removeImage = Utils.findRequiredViewAsType(source, R.id.iv_remove_image, "field 'removeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivitySubmitScreenshotFragmentOld target = this.target;
        // A second unbind call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field order matches the constructor; every field bound there must be cleared here.
        target.imgToShow = null;
        target.emptyImageContainer = null;
        target.imageContainer = null;
        target.removeImage = null;
    }
}
