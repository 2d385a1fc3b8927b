/*
 * Wires the share-to-social screen's views and listeners into an
 * ActivitySubmitSocialShareFragmentOld. The constructor looks up each required view under the root
 * view, casts it to the field's type and stores it on the target. For interactive views it also
 * attaches a listener that forwards the event to a no-argument method on the target, and it keeps
 * its own reference to that view. unbind later uses those references to detach every listener and
 * clear every target field, and it may succeed only once per binding.
 */
package com.ixlaza.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivitySubmitSocialShareFragmentOld_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private ActivitySubmitSocialShareFragmentOld target;

    /**
     * Views that carry listeners are kept here so unbind can detach exactly the listeners added in
     * the constructor.
     */
    private View connectFbView;
    private View connectTwitterView;
    private View facebookSwitchView;
    private View twitterSwitchView;
    private View addPhotoView;
    /**
     * The same watcher instance must be kept, because removeTextChangedListener only removes the
     * object that was added.
     */
    private TextWatcher textForShareWatcher;
    private View textForShareView;
    private View uploadPhotoView;

    public ActivitySubmitSocialShareFragmentOld_ViewBinding(final ActivitySubmitSocialShareFragmentOld target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field in that error, so a layout change fails here rather than later as a null
        // field.
        target.connectSocialRootContainer = Utils.findRequiredView(source, R.id.ll_connect_social, "field 'connectSocialRootContainer'");
        target.shareSocialRootContainer = Utils.findRequiredView(source, R.id.ll_share_social, "field 'shareSocialRootContainer'");
        View view = Utils.findRequiredView(source, R.id.btn_connect_fb, "field 'connectFb' and method 'onFacebookConnectClicked'");
        target.connectFb = Utils.castView(view, R.id.btn_connect_fb, "field 'connectFb'", Button.class);
        connectFbView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls onFacebookConnectClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookConnectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_connect_twitter, "field 'connectTwitter' and method 'onTwitterConnectClicked'");
        target.connectTwitter = Utils.castView(view, R.id.btn_connect_twitter, "field 'connectTwitter'", Button.class);
        connectTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTwitterConnectClicked();
            }
        });
        // Both switch listeners discard the new checked state and pass no argument, so the target
        // has to read the switch itself when its method is called.
        view = Utils.findRequiredView(source, R.id.sw_facebook, "field 'facebookSwitch' and method 'facebookCheckedChanged'");
        target.facebookSwitch = Utils.castView(view, R.id.sw_facebook, "field 'facebookSwitch'", Switch.class);
        facebookSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.facebookCheckedChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_twitter, "field 'twitterSwitch' and method 'twitterCheckedChanged'");
        target.twitterSwitch = Utils.castView(view, R.id.sw_twitter, "field 'twitterSwitch'", Switch.class);
        twitterSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.twitterCheckedChanged();
            }
        });
        target.facebookSelectionContainer = Utils.findRequiredView(source, R.id.rl_facebook_selection, "field 'facebookSelectionContainer'");
        target.twitterSelectionContainer = Utils.findRequiredView(source, R.id.rl_twitter_selection, "field 'twitterSelectionContainer'");
        view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'addPhotoImage' and method 'addPhotoClicked'");
        target.addPhotoImage = Utils.castView(view, R.id.iv_add_photo, "field 'addPhotoImage'", ImageView.class);
        addPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPhotoClicked();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; it is used for views
        // that get no listener.
        target.editedImage = Utils.findRequiredViewAsType(source, R.id.iv_image_edited, "field 'editedImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.et_share_text, "field 'textForShare' and method 'shareTextChanged'");
        target.textForShare = Utils.castView(view, R.id.et_share_text, "field 'textForShare'", EditText.class);
        textForShareView = view;
        // Only onTextChanged forwards, so shareTextChanged runs on every edit, with no details of
        // what changed.
        textForShareWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.shareTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(textForShareWatcher);
        target.maxCharLabel = Utils.findRequiredViewAsType(source, R.id.tv_max_char, "field 'maxCharLabel'", TextView.class);
        target.requiredTagsLabel = Utils.findRequiredViewAsType(source, R.id.tv_required_tags, "field 'requiredTagsLabel'", TextView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'titleLabel'", TextView.class);
        target.photoRequiredContainer = Utils.findRequiredView(source, R.id.rl_photo_required, "field 'photoRequiredContainer'");
        target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_generic_share, "field 'topImage'", ImageView.class);
        // The click is forwarded to a target method named iv_upload_photo, the same as the view
        // id.
        view = Utils.findRequiredView(source, R.id.iv_upload_photo, "field 'uploadPhotoImageButton' and method 'iv_upload_photo'");
        target.uploadPhotoImageButton = Utils.castView(view, R.id.iv_upload_photo, "field 'uploadPhotoImageButton'", ImageView.class);
        uploadPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_upload_photo();
            }
        });
        target.facebookLock = Utils.findRequiredViewAsType(source, R.id.iv_facebook_lock, "field 'facebookLock'", ImageView.class);
        target.twitterLock = Utils.findRequiredViewAsType(source, R.id.iv_twitter_lock, "field 'twitterLock'", ImageView.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollContainer'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ActivitySubmitSocialShareFragmentOld target = this.target;
        // unbind is not idempotent: a second call throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so even if a later step throws, the binding
        // counts as already released.
        this.target = null;

        target.connectSocialRootContainer = null;
        target.shareSocialRootContainer = null;
        target.connectFb = null;
        target.connectTwitter = null;
        target.facebookSwitch = null;
        target.twitterSwitch = null;
        target.facebookSelectionContainer = null;
        target.twitterSelectionContainer = null;
        target.addPhotoImage = null;
        target.editedImage = null;
        target.textForShare = null;
        target.maxCharLabel = null;
        target.requiredTagsLabel = null;
        target.titleLabel = null;
        target.photoRequiredContainer = null;
        target.topImage = null;
        target.uploadPhotoImageButton = null;
        target.facebookLock = null;
        target.twitterLock = null;
        target.scrollContainer = null;

        // Listeners are detached after the fields are cleared; the anonymous listeners capture the
        // target, so detaching them stops the views from keeping the fragment reachable.
        connectFbView.setOnClickListener(null);
        connectFbView = null;
        connectTwitterView.setOnClickListener(null);
        connectTwitterView = null;
        ((CompoundButton) facebookSwitchView).setOnCheckedChangeListener(null);
        facebookSwitchView = null;
        ((CompoundButton) twitterSwitchView).setOnCheckedChangeListener(null);
        twitterSwitchView = null;
        addPhotoView.setOnClickListener(null);
        addPhotoView = null;
        ((TextView) textForShareView).removeTextChangedListener(textForShareWatcher);
        textForShareWatcher = null;
        textForShareView = null;
        uploadPhotoView.setOnClickListener(null);
        uploadPhotoView = null;
    }
}
