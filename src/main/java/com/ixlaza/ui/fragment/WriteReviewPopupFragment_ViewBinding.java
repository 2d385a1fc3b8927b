/*
 * Binds the review popup's views to fields on WriteReviewPopupFragment and wires five clickable
 * views to its handler methods. The constructor finds each required view by id and casts it where
 * the field has a specific type. For each clickable view it also keeps its own reference, so that
 * unbind can clear the listener later. unbind nulls every bound field and removes all five click
 * listeners. It works once per binding, and a second call throws IllegalStateException.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class WriteReviewPopupFragment_ViewBinding implements Unbinder {
    private WriteReviewPopupFragment target;

    /**
     * Kept only so that unbind can remove click listeners. Three of these views (tag a product,
     * add a media, back) have no field on the fragment.
     */
    private View productImageView;
    private View attachedPhotosView;
    private View tagAProductView;
    private View addAMediaView;
    private View backView;

    public WriteReviewPopupFragment_ViewBinding(final WriteReviewPopupFragment target, View source) {
        this.target = target;

        View view;
        // Finding the view and casting it are separate steps, so the same View serves as both the
        // typed field and the click target. A missing view or a wrong type fails here, at bind
        // time.
        view = Utils.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage' and method 'onProductInfoClicked'");
        target.ivProductImage = Utils.castView(view, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
        productImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProductInfoClicked();
            }
        });
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        // Several field and id names differ (et_review_input to reviewInput, tv_post to
        // actionButton, ll_root_container to llReviewInputRootContainer), so search by id when
        // tracing a view.
        target.reviewInput = Utils.findRequiredViewAsType(source, R.id.et_review_input, "field 'reviewInput'", EditText.class);
        target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
        target.stars = Utils.findRequiredViewAsType(source, R.id.review_five_stars, "field 'stars'", FiveStarsView.class);
        target.suggestionText = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_text, "field 'suggestionText'", TextView.class);
        target.reviewLengthBar = Utils.findRequiredViewAsType(source, R.id.pb_review_length, "field 'reviewLengthBar'", ProgressBar.class);
        target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
        target.actionButton = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'actionButton'", TextView.class);
        target.llReviewInputRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llReviewInputRootContainer'", LinearLayout.class);
        target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
        target.flSuccessAnimContainer = Utils.findRequiredViewAsType(source, R.id.fl_success_anim_container, "field 'flSuccessAnimContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_attached_photos, "field 'tvAttachedPhotos' and method 'onShowAttachedMediasClicked'");
        target.tvAttachedPhotos = Utils.castView(view, R.id.tv_attached_photos, "field 'tvAttachedPhotos'", TextView.class);
        attachedPhotosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShowAttachedMediasClicked();
            }
        });
        // The fl_tag_a_product container gets a click handler but no field, and taps call
        // tv_tag_a_product.
        view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
        tagAProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tv_tag_a_product();
            }
        });
        // The add-a-media and back views are likewise click targets only, calling addPhotoClicked
        // and onBackClicked.
        view = Utils.findRequiredView(source, R.id.fl_add_a_media, "method 'addPhotoClicked'");
        addAMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addPhotoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WriteReviewPopupFragment target = this.target;
        // target is cleared before anything else, so a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProductImage = null;
        target.tvProductName = null;
        target.reviewInput = null;
        target.rvPhotosAttached = null;
        target.stars = null;
        target.suggestionText = null;
        target.reviewLengthBar = null;
        target.llBottomFunctions = null;
        target.actionButton = null;
        target.llReviewInputRootContainer = null;
        target.lottieConfettiAnim = null;
        target.flSuccessAnimContainer = null;
        target.tvAttachedPhotos = null;

        // Listeners are removed through the views kept here, because three of the views have no
        // field and the rest were just nulled.
        productImageView.setOnClickListener(null);
        productImageView = null;
        attachedPhotosView.setOnClickListener(null);
        attachedPhotosView = null;
        tagAProductView.setOnClickListener(null);
        tagAProductView = null;
        addAMediaView.setOnClickListener(null);
        addAMediaView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
