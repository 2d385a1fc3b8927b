/*
 * Wires the share fragment's layout to its fields and handlers. The constructor looks up each
 * required view in the inflated source and casts it into a field on the target fragment. It
 * attaches a text watcher to the input box and debounced click listeners to six views, each
 * forwarding to a fragment method. Views that carry a listener are also kept in this binder's own
 * fields so unbind can detach those listeners later. unbind nulls every field it set on the
 * fragment, removes the watcher and listeners and clears its own references, and a second call
 * throws.
 */
package com.ixlaza.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityTwitterShareFragment_ViewBinding implements Unbinder {

    /**
     * Fragment receiving the views; set in the constructor and nulled in unbind, where a null
     * value marks the binding as already cleared.
     */
    private ActivityTwitterShareFragment target;

    /**
     * The input view and its watcher are kept as a pair so unbind can remove exactly this watcher
     * instance from the same view.
     */
    private View etInputView;

    private TextWatcher etInputTextWatcher;

    /**
     * Each View field from here on holds a view given a click listener in the constructor, kept
     * only so unbind can clear that listener. copyToClipboardView and backView have no matching
     * field on the fragment at all.
     */
    private View rlFirstSectionView;

    private View rlSecondSectionView;

    private View llRedirectionButtonView;

    private View backView;

    private View copyToClipboardView;

    private View rlTakePhotoView;

    /**
     * Every lookup here is required, so the layout must contain each id used below with a
     * compatible type; the quoted descriptions name the field or method in the failure message if
     * one is missing.
     */
    public ActivityTwitterShareFragment_ViewBinding(final ActivityTwitterShareFragment target, View source) {
        this.target = target;

        View view;
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
        target.tvRedirectionUrlButtonText = Utils.findRequiredViewAsType(source, R.id.tv_redirection_url_button_text, "field 'tvRedirectionUrlButtonText'", TextView.class);
        // findRequiredView is used instead of findRequiredViewAsType because the raw view is
        // needed twice, once for the typed field and once for attaching the listener; the local
        // view variable is reused the same way for every listener-bearing view below.
        view = Utils.findRequiredView(source, R.id.et_share_text, "field 'etInput' and method 'shareTextChanged'");
        target.etInput = Utils.castView(view, R.id.et_share_text, "field 'etInput'", EditText.class);
        etInputView = view;
        // Only onTextChanged forwards to the fragment and the other two callbacks are empty, so
        // shareTextChanged runs once per edit, including edits made through setText.
        etInputTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.shareTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(etInputTextWatcher);
        target.maxCharLabel = Utils.findRequiredViewAsType(source, R.id.tv_max_char, "field 'maxCharLabel'", TextView.class);
        target.requiredTagsLabel = Utils.findRequiredViewAsType(source, R.id.tv_required_tags, "field 'requiredTagsLabel'", TextView.class);
        target.uploadPhotoImageButton = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
        target.tvCircledText1 = Utils.findRequiredViewAsType(source, R.id.tv_circled_text_1, "field 'tvCircledText1'", TextView.class);
        target.flCircleBorder1 = Utils.findRequiredViewAsType(source, R.id.fl_circle_border_1, "field 'flCircleBorder1'", FrameLayout.class);
        target.tvFirstOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_option_title, "field 'tvFirstOptionTitle'", TextView.class);
        target.ivFirstSectionArrow = Utils.findRequiredViewAsType(source, R.id.iv_first_section_arrow, "field 'ivFirstSectionArrow'", ImageView.class);
        // Both section rows route to the same onViewClicked(v), passing the clicked view so the
        // fragment can tell the first section from the second.
        view = Utils.findRequiredView(source, R.id.rl_first_section, "field 'rlFirstSection' and method 'onViewClicked'");
        target.rlFirstSection = Utils.castView(view, R.id.rl_first_section, "field 'rlFirstSection'", RelativeLayout.class);
        rlFirstSectionView = view;
        // The debouncing listener ignores further clicks on debounced views until the current
        // click has been handled on the main thread, so a quick double tap triggers the handler
        // once.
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
        view = Utils.findRequiredView(source, R.id.rl_second_section, "field 'rlSecondSection' and method 'onViewClicked'");
        target.rlSecondSection = Utils.castView(view, R.id.rl_second_section, "field 'rlSecondSection'", RelativeLayout.class);
        rlSecondSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
        target.svScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_scroll_container, "field 'svScrollContainer'", ScrollView.class);
        target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
        // Unlike the section rows, the take-photo row calls its handler without the clicked view.
        view = Utils.findRequiredView(source, R.id.rl_take_photo, "field 'rlTakePhoto' and method 'takePhotoClicked'");
        target.rlTakePhoto = Utils.castView(view, R.id.rl_take_photo, "field 'rlTakePhoto'", RelativeLayout.class);
        rlTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePhotoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_redirection_url_button, "field 'llRedirectionButton' and method 'onConnectTwitterClicked'");
        target.llRedirectionButton = Utils.castView(view, R.id.ll_redirection_url_button, "field 'llRedirectionButton'", LinearLayout.class);
        llRedirectionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectTwitterClicked();
            }
        });
        target.llClipboard = Utils.findRequiredViewAsType(source, R.id.ll_clipboard, "field 'llClipboard'", LinearLayout.class);
        // The copy-to-clipboard text and the back icon are looked up only for their clicks; no
        // fragment field receives them, so this binder holds the only reference.
        view = Utils.findRequiredView(source, R.id.tv_copy_to_clipboard, "method 'btn_copy_clipboard'");
        copyToClipboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_copy_clipboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityTwitterShareFragment target = this.target;
        // target is read into a local, checked and cleared before any other work, which makes
        // unbind one-shot: a second call throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any fragment code that reads one of these view fields gets
        // null, so the fragment must not touch them once unbound.
        target.ivImage = null;
        target.tvName = null;
        target.tvScreenTitle = null;
        target.tvRedirectionUrlButtonText = null;
        target.etInput = null;
        target.maxCharLabel = null;
        target.requiredTagsLabel = null;
        target.uploadPhotoImageButton = null;
        target.tvCircledText1 = null;
        target.flCircleBorder1 = null;
        target.tvFirstOptionTitle = null;
        target.ivFirstSectionArrow = null;
        target.rlFirstSection = null;
        target.tvCircledText2 = null;
        target.flCircleBorder2 = null;
        target.tvSecondOptionTitle = null;
        target.ivSecondSectionArrow = null;
        target.rlSecondSection = null;
        target.bvBullets = null;
        target.svScrollContainer = null;
        target.bvCaptions = null;
        target.rlTakePhoto = null;
        target.llRedirectionButton = null;
        target.llClipboard = null;

        ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
        // Both references are dropped only after the watcher has been detached from the input,
        // since the view reference is needed to remove it.
        etInputTextWatcher = null;
        etInputView = null;
        // Each stored view has its click listener cleared before the reference is nulled. The
        // anonymous listeners capture target, so leaving them attached would keep the fragment
        // reachable from the views.
        rlFirstSectionView.setOnClickListener(null);
        rlFirstSectionView = null;
        rlSecondSectionView.setOnClickListener(null);
        rlSecondSectionView = null;
        rlTakePhotoView.setOnClickListener(null);
        rlTakePhotoView = null;
        llRedirectionButtonView.setOnClickListener(null);
        llRedirectionButtonView = null;
        copyToClipboardView.setOnClickListener(null);
        copyToClipboardView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
