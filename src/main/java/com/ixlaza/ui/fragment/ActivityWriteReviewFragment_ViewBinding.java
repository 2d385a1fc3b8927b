/*
 * Connects an ActivityWriteReviewFragment to its inflated view tree. The constructor looks up each
 * required view by id, casts it to the field's type and stores it in the fragment. It gives the
 * clickable views debounced listeners that all forward to the fragment's single onViewClicked.
 * unbind undoes this: it clears the fragment's fields, detaches every listener and marks the
 * binding as cleared. The constructor runs once and unbind at most once, because a second unbind
 * throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.FiveStarsView;

/**
 * Implements ButterKnife's Unbinder, so the owning fragment can keep the returned object and
 * release every view reference and listener in one call.
 */
public class ActivityWriteReviewFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; unbind sets it to null, and that null marks the
     * binding as already cleared.
     */
    private ActivityWriteReviewFragment target;

    /**
     * Keeps private references to every view that got a click listener, so unbind can still detach
     * those listeners after the fragment's own fields are nulled; btnSubmit and tvClose are held
     * only here, with no matching fragment field.
     */
    private View viewRlFirstSection;
    private View viewTvReviewInput;
    private View viewRlSecondSection;
    private View viewRlThirdSection;
    private View viewBtnPreview;
    private View viewTvCancelWrite;
    private View viewTvDoneWrite;
    private View viewTvClosePreview;
    private View viewTvEdit;
    private View viewFlSelectSwatchButton;
    private View viewBtnSubmit;
    private View viewTvClose;

    /**
     * Every lookup here is required, so a layout that lacks any of these ids, or has one of a
     * different view type, makes construction fail with an exception whose message includes the
     * quoted description string.
     */
    public ActivityWriteReviewFragment_ViewBinding(final ActivityWriteReviewFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view, because it has to be stored, cast and given
        // a listener in turn.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call; it is used for views
        // that only need a fragment field and get no listener.
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.llSingleProductHeader = Utils.findRequiredViewAsType(source, R.id.ll_single_product_header, "field 'llSingleProductHeader'", LinearLayout.class);
        target.tvCircledText1 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_1, "field 'tvCircledText1'", TextView.class);
        target.flCircleBorder1 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_1, "field 'flCircleBorder1'", FrameLayout.class);
        target.tvFirstOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_option_title, "field 'tvFirstOptionTitle'", TextView.class);
        target.ivFirstSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_first_section_arrow, "field 'ivFirstSectionArrow'", ImageView.class);
        target.fsvRating = Utils.findRequiredViewAsType(source, R.id.fsv_rating, "field 'fsvRating'", FiveStarsView.class);
        // Clickable views take two steps: findRequiredView returns the plain View so it can keep
        // the listener, then castView produces the typed field; the description names both the
        // field and the method, so an error points at either use.
        view = Utils.findRequiredView(source, R.id.rl_first_section, "field 'rlFirstSection' and method 'onViewClicked'");
        target.rlFirstSection = Utils.castView(view, R.id.rl_first_section, "field 'rlFirstSection'", RelativeLayout.class);
        // This copy is what unbind later uses to remove the listener, since target.rlFirstSection
        // will already be null by then.
        viewRlFirstSection = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not run
        // onViewClicked twice for the same gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call this same method with the clicked view, so the
                // fragment must tell the sources apart by v's id; a new clickable view needs a
                // branch there.
                target.onViewClicked(v);
            }
        });
        target.tvCircledText2 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_2, "field 'tvCircledText2'", TextView.class);
        target.flCircleBorder2 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_2, "field 'flCircleBorder2'", FrameLayout.class);
        target.tvSecondOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_option_title, "field 'tvSecondOptionTitle'", TextView.class);
        target.ivSecondSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_second_section_arrow, "field 'ivSecondSectionArrow'", ImageView.class);
        // A TextView bound as a click target, not an input field; the editable review text is
        // etReviewInput further down.
        view = Utils.findRequiredView(source, R.id.tv_review_input, "field 'tvReviewInput' and method 'onViewClicked'");
        target.tvReviewInput = Utils.castView(view, R.id.tv_review_input, "field 'tvReviewInput'", TextView.class);
        viewTvReviewInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_second_section, "field 'rlSecondSection' and method 'onViewClicked'");
        target.rlSecondSection = Utils.castView(view, R.id.rl_second_section, "field 'rlSecondSection'", RelativeLayout.class);
        viewRlSecondSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCircledText3 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_3, "field 'tvCircledText3'", TextView.class);
        target.flCircleBorder3 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_3, "field 'flCircleBorder3'", FrameLayout.class);
        target.tvThirdOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_option_title, "field 'tvThirdOptionTitle'", TextView.class);
        target.ivThirdSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_third_section_arrow, "field 'ivThirdSectionArrow'", ImageView.class);
        target.rvAttachedMedias = Utils.findRequiredViewAsType(source, R.id.rv_attached_medias, "field 'rvAttachedMedias'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_third_section, "field 'rlThirdSection' and method 'onViewClicked'");
        target.rlThirdSection = Utils.castView(view, R.id.rl_third_section, "field 'rlThirdSection'", RelativeLayout.class);
        viewRlThirdSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container that wraps the three expandable sections bound above.
        target.llExpandableOptions = Utils.findRequiredViewAsType(source, R.id.ll_expandable_options, "field 'llExpandableOptions'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
        viewBtnPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from the id here: llSingleProductContainer is bound to
        // R.id.ll_single_product, so renaming either side must keep this pairing.
        target.llSingleProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_single_product, "field 'llSingleProductContainer'", LinearLayout.class);
        target.rvMultipleProducts = Utils.findRequiredViewAsType(source, R.id.rv_multiple_products, "field 'rvMultipleProducts'", RecyclerView.class);
        target.flDescription = Utils.findRequiredViewAsType(source, R.id.fl_description, "field 'flDescription'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_write, "field 'tvCancelWrite' and method 'onViewClicked'");
        target.tvCancelWrite = Utils.castView(view, R.id.tv_cancel_write, "field 'tvCancelWrite'", TextView.class);
        viewTvCancelWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done_write, "field 'tvDoneWrite' and method 'onViewClicked'");
        target.tvDoneWrite = Utils.castView(view, R.id.tv_done_write, "field 'tvDoneWrite'", TextView.class);
        viewTvDoneWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivReviewProduct = Utils.findRequiredViewAsType(source, R.id.iv_review_product, "field 'ivReviewProduct'", ImageView.class);
        target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
        target.llWriteReviewHeader = Utils.findRequiredViewAsType(source, R.id.ll_write_review_header, "field 'llWriteReviewHeader'", LinearLayout.class);
        target.pbReviewProgress = Utils.findRequiredViewAsType(source, R.id.pb_review_progress, "field 'pbReviewProgress'", ProgressBar.class);
        target.etReviewInput = Utils.findRequiredViewAsType(source, R.id.et_review_input, "field 'etReviewInput'", EditText.class);
        target.llReviewInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_review_input_container, "field 'llReviewInputContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_close_preview, "field 'tvClosePreview' and method 'onViewClicked'");
        target.tvClosePreview = Utils.castView(view, R.id.tv_close_preview, "field 'tvClosePreview'", TextView.class);
        viewTvClosePreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivPreviewProduct = Utils.findRequiredViewAsType(source, R.id.iv_preview_product, "field 'ivPreviewProduct'", ImageView.class);
        target.tvPreviewProductName = Utils.findRequiredViewAsType(source, R.id.tv_preview_product_name, "field 'tvPreviewProductName'", TextView.class);
        target.llPreviewProductHeader = Utils.findRequiredViewAsType(source, R.id.ll_preview_product_header, "field 'llPreviewProductHeader'", LinearLayout.class);
        target.fsvPreviewRating = Utils.findRequiredViewAsType(source, R.id.fsv_preview_rating, "field 'fsvPreviewRating'", FiveStarsView.class);
        target.flPreviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_preview_container, "field 'flPreviewContainer'", FrameLayout.class);
        target.tvPreviewReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_review_title, "field 'tvPreviewReviewTitle'", TextView.class);
        target.tvPreviewReviewText = Utils.findRequiredViewAsType(source, R.id.tv_preview_review_text, "field 'tvPreviewReviewText'", TextView.class);
        target.rvPreviewAttachedMedias = Utils.findRequiredViewAsType(source, R.id.rv_preview_attached_medias, "field 'rvPreviewAttachedMedias'", RecyclerView.class);
        target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
        target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
        target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
        target.etTitleInput = Utils.findRequiredViewAsType(source, R.id.et_title_input, "field 'etTitleInput'", EditText.class);
        target.llReviewTitleInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_review_title_input_container, "field 'llReviewTitleInputContainer'", LinearLayout.class);
        // A FrameLayout used as a button; its label is the separate tvSelectSwatchText bound just
        // after.
        view = Utils.findRequiredView(source, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton' and method 'onViewClicked'");
        target.flSelectSwatchButton = Utils.castView(view, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton'", FrameLayout.class);
        viewFlSelectSwatchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelectSwatchText = Utils.findRequiredViewAsType(source, R.id.tv_select_swatch_text, "field 'tvSelectSwatchText'", TextView.class);
        // Bound only for its click: the description names just the method, no fragment field is
        // set, and viewBtnSubmit is the sole reference to it.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like btnSubmit, tv_close has a listener but no fragment field, so only viewTvClose keeps
        // it.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run after the fragment's views are no longer needed, typically when the view is
     * destroyed, so the fragment stops holding on to a dead view tree.
     */
    @Override
    public void unbind() {
        ActivityWriteReviewFragment target = this.target;
        // Guards against a second call: the first call has already cleared target, so calling
        // again throws instead of touching null listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any field is touched.
        this.target = null;

        // Nulls every fragment field set in the constructor, so any code that runs on the fragment
        // after unbind sees null views rather than stale ones.
        target.ivProduct = null;
        target.tvProductName = null;
        target.llSingleProductHeader = null;
        target.tvCircledText1 = null;
        target.flCircleBorder1 = null;
        target.tvFirstOptionTitle = null;
        target.ivFirstSectionArrow = null;
        target.fsvRating = null;
        target.rlFirstSection = null;
        target.tvCircledText2 = null;
        target.flCircleBorder2 = null;
        target.tvSecondOptionTitle = null;
        target.ivSecondSectionArrow = null;
        target.tvReviewInput = null;
        target.rlSecondSection = null;
        target.tvCircledText3 = null;
        target.flCircleBorder3 = null;
        target.tvThirdOptionTitle = null;
        target.ivThirdSectionArrow = null;
        target.rvAttachedMedias = null;
        target.rlThirdSection = null;
        target.llExpandableOptions = null;
        target.btnPreview = null;
        target.llSingleProductContainer = null;
        target.rvMultipleProducts = null;
        target.flDescription = null;
        target.tvCancelWrite = null;
        target.tvDoneWrite = null;
        target.ivReviewProduct = null;
        target.tvReviewTitle = null;
        target.llWriteReviewHeader = null;
        target.pbReviewProgress = null;
        target.etReviewInput = null;
        target.llReviewInputContainer = null;
        target.tvClosePreview = null;
        target.tvEdit = null;
        target.ivPreviewProduct = null;
        target.tvPreviewProductName = null;
        target.llPreviewProductHeader = null;
        target.fsvPreviewRating = null;
        target.flPreviewContainer = null;
        target.tvPreviewReviewTitle = null;
        target.tvPreviewReviewText = null;
        target.rvPreviewAttachedMedias = null;
        target.bvBullets = null;
        target.tvCharCount = null;
        target.bvCaptions = null;
        target.etTitleInput = null;
        target.llReviewTitleInputContainer = null;
        target.flSelectSwatchButton = null;
        target.tvSelectSwatchText = null;

        // Listeners are removed through the private copies, because the matching fragment fields
        // were nulled above and two of these views never had a fragment field.
        viewRlFirstSection.setOnClickListener(null);
        viewRlFirstSection = null;
        viewTvReviewInput.setOnClickListener(null);
        viewTvReviewInput = null;
        viewRlSecondSection.setOnClickListener(null);
        viewRlSecondSection = null;
        viewRlThirdSection.setOnClickListener(null);
        viewRlThirdSection = null;
        viewBtnPreview.setOnClickListener(null);
        viewBtnPreview = null;
        viewTvCancelWrite.setOnClickListener(null);
        viewTvCancelWrite = null;
        viewTvDoneWrite.setOnClickListener(null);
        viewTvDoneWrite = null;
        viewTvClosePreview.setOnClickListener(null);
        viewTvClosePreview = null;
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewFlSelectSwatchButton.setOnClickListener(null);
        viewFlSelectSwatchButton = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
    }
}
