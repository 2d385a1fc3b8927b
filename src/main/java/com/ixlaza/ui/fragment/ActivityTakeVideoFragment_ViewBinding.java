/*
 * Connects ActivityTakeVideoFragment to its inflated layout. The constructor looks up each view by
 * id and stores it in the matching fragment field. It also attaches click listeners to seven
 * views, all calling the one method onViewClicked(View), which must tell the views apart by id.
 * Every lookup is required: a missing id or a view of the wrong class throws at bind time, and the
 * exception names the field or method concerned. unbind nulls those fields, detaches the listeners
 * and may run only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.InfMediaView;

public class ActivityTakeVideoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards; that null is how a repeated unbind
     * is detected.
     */
    private ActivityTakeVideoFragment target;

    /**
     * Views that received click listeners are kept here so that unbind can detach them, including
     * the two that have no fragment field.
     */
    private View rlFirstSectionView;
    private View rlSecondSectionView;
    private View btnPreviewView;
    private View tvClosePreviewView;
    private View tvEditView;
    private View btnSubmitView;
    private View tvCloseView;

    /**
     * Field assignments follow layout order; a view with both a field and a listener is looked up
     * once, then cast to its class and stored for unbinding.
     */
    public ActivityTakeVideoFragment_ViewBinding(final ActivityTakeVideoFragment target, View source) {
        this.target = target;

        View view;
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.llSingleProductHeader = Utils.findRequiredViewAsType(source, R.id.ll_single_product_header, "field 'llSingleProductHeader'", LinearLayout.class);
        target.tvCircledText1 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_1, "field 'tvCircledText1'", TextView.class);
        target.flCircleBorder1 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_1, "field 'flCircleBorder1'", FrameLayout.class);
        target.tvFirstOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_option_title, "field 'tvFirstOptionTitle'", TextView.class);
        target.ivFirstSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_first_section_arrow, "field 'ivFirstSectionArrow'", ImageView.class);
        target.fsvRating = Utils.findRequiredViewAsType(source, R.id.fsv_rating, "field 'fsvRating'", FiveStarsView.class);
        view = Utils.findRequiredView(source, R.id.rl_first_section, "field 'rlFirstSection' and method 'onViewClicked'");
        target.rlFirstSection = Utils.castView(view, R.id.rl_first_section, "field 'rlFirstSection'", RelativeLayout.class);
        rlFirstSectionView = view;
        // The debouncing listener ignores further clicks until the main thread has run on after
        // the first, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCircledText2 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_2, "field 'tvCircledText2'", TextView.class);
        target.flCircleBorder2 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_2, "field 'flCircleBorder2'", FrameLayout.class);
        target.tvSecondOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_option_title, "field 'tvSecondOptionTitle'", TextView.class);
        target.ivSecondSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_second_section_arrow, "field 'ivSecondSectionArrow'", ImageView.class);
        // The second section uses the same pattern as the first: field assignment, stored view and
        // shared click handler.
        view = Utils.findRequiredView(source, R.id.rl_second_section, "field 'rlSecondSection' and method 'onViewClicked'");
        target.rlSecondSection = Utils.castView(view, R.id.rl_second_section, "field 'rlSecondSection'", RelativeLayout.class);
        rlSecondSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llExpandableOptions = Utils.findRequiredViewAsType(source, R.id.ll_expandable_options, "field 'llExpandableOptions'", LinearLayout.class);
        // The preview button's click goes to the same onViewClicked, so opening the preview
        // depends on the fragment checking R.id.btn_preview.
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
        btnPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from the layout id ll_single_product, so renaming either one
        // means updating this lookup.
        target.llSingleProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_single_product, "field 'llSingleProductContainer'", LinearLayout.class);
        target.rvMultipleProducts = Utils.findRequiredViewAsType(source, R.id.rv_multiple_products, "field 'rvMultipleProducts'", RecyclerView.class);
        target.flDescription = Utils.findRequiredViewAsType(source, R.id.fl_description, "field 'flDescription'", FrameLayout.class);
        // The close-preview and edit texts are both fields and click targets, so the fragment can
        // change them as well as handle their clicks.
        view = Utils.findRequiredView(source, R.id.tv_close_preview, "field 'tvClosePreview' and method 'onViewClicked'");
        target.tvClosePreview = Utils.castView(view, R.id.tv_close_preview, "field 'tvClosePreview'", TextView.class);
        tvClosePreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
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
        target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
        // The video preview is looked up as InfMediaView, so the layout element must be that class
        // or a subclass, or binding fails.
        target.infVideoPreview = Utils.findRequiredViewAsType(source, R.id.inf_video_preview, "field 'infVideoPreview'", InfMediaView.class);
        target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Submit and close have only listeners and no fragment fields; the fragment reaches them
        // only through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityTakeVideoFragment target = this.target;
        // Clearing target first makes any later unbind fail rather than work on an unbound
        // fragment.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a destroyed layout, and
        // code that uses them after unbind sees null.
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
        target.rlSecondSection = null;
        target.llExpandableOptions = null;
        target.btnPreview = null;
        target.llSingleProductContainer = null;
        target.rvMultipleProducts = null;
        target.flDescription = null;
        target.tvClosePreview = null;
        target.tvEdit = null;
        target.ivPreviewProduct = null;
        target.tvPreviewProductName = null;
        target.llPreviewProductHeader = null;
        target.fsvPreviewRating = null;
        target.flPreviewContainer = null;
        target.bvBullets = null;
        target.infVideoPreview = null;
        target.bvCaptions = null;
        target.tvTitle = null;

        // Detaching each listener removes the path from the views back to the fragment through the
        // click callbacks.
        rlFirstSectionView.setOnClickListener(null);
        rlFirstSectionView = null;
        rlSecondSectionView.setOnClickListener(null);
        rlSecondSectionView = null;
        btnPreviewView.setOnClickListener(null);
        btnPreviewView = null;
        tvClosePreviewView.setOnClickListener(null);
        tvClosePreviewView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
