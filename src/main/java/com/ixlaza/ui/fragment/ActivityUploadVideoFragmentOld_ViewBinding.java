/*
 * Binds ActivityUploadVideoFragmentOld's ten view fields from the inflated layout and sends clicks
 * on the submit button, through a debounced listener, to submitClicked. The submit button is the
 * only view given a listener here, so it is the only view this binder keeps; the fragment sets the
 * picker and remove-icon listeners itself. unbind may run once: it clears the fragment's fields,
 * detaches the submit listener and throws on a repeat call.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.InfMediaView;

public class ActivityUploadVideoFragmentOld_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ActivityUploadVideoFragmentOld target;

    /**
     * Kept only so unbind can remove the submit click listener.
     */
    private View submitButtonView;

    public ActivityUploadVideoFragmentOld_ViewBinding(final ActivityUploadVideoFragmentOld target, View source) {
        this.target = target;

        target.emptyVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_empty_video_container, "field 'emptyVideoContainer'", RelativeLayout.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'videoContainer'", FrameLayout.class);
        target.removeImage = Utils.findRequiredViewAsType(source, R.id.iv_remove_image, "field 'removeImage'", ImageView.class);
        target.videoPreview = Utils.findRequiredViewAsType(source, R.id.vv_video_preview, "field 'videoPreview'", InfMediaView.class);
        target.percentageText = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'percentageText'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
        View view;
        // The raw view is needed both for the typed field and for attaching the click listener.
        view = Utils.findRequiredView(source, R.id.b_submit, "field 'submitButton' and method 'submitClicked'");
        target.submitButton = Utils.castView(view, R.id.b_submit, "field 'submitButton'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitClicked();
            }
        });
        target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
        target.smallTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'smallTakePhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityUploadVideoFragmentOld target = this.target;
        // target is cleared before any other work so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyVideoContainer = null;
        target.videoContainer = null;
        target.removeImage = null;
        target.videoPreview = null;
        target.percentageText = null;
        target.name = null;
        target.description = null;
        target.submitButton = null;
        target.topImage = null;
        target.smallTakePhoto = null;

        // The listener captures target, so it is detached before the reference is dropped.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
