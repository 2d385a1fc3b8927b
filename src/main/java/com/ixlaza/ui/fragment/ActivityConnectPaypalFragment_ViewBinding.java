/*
 * Binds ActivityConnectPaypalFragment to its inflated layout. The constructor looks up five
 * required views by id into the fragment's package-visible fields, then attaches debounced click
 * listeners that call onConnectClicked and onBackClicked. unbind undoes all of this and may run
 * only once per instance.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityConnectPaypalFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there is how a repeated unbind is detected.
     */
    private ActivityConnectPaypalFragment target;

    /**
     * Kept so unbind can detach the listener from the connect button.
     */
    private View viewConnect;
    private View viewBack;

    public ActivityConnectPaypalFragment_ViewBinding(final ActivityConnectPaypalFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is absent or the view has another
        // type, and the quoted text names the field in that error.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
        target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
        target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
        // The connect button is bound by id here, so the fragment's @OnClick method needs no id of
        // its own.
        view = Utils.findRequiredView(source, R.id.b_connect, "method 'onConnectClicked'");
        viewConnect = view;
        // DebouncingOnClickListener ignores clicks that come in right after one it has just
        // handled, so a fast double tap calls onConnectClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onConnectClicked();
                    }
                });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        viewBack = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onBackClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        ActivityConnectPaypalFragment target = this.target;
        // Throwing here stops a second unbind from running against a fragment whose bindings are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvName = null;
        target.tvScreenTitle = null;
        target.bvBullets = null;
        target.bvCaptions = null;

        // Detaching the listeners drops their references to the fragment along with the cleared
        // fields.
        viewConnect.setOnClickListener(null);
        viewConnect = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
