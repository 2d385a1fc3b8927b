/*
 * Wires the views of ActivityClickLinkFragment's layout into the fragment's fields and sends taps
 * on the back image to onBackClicked. The constructor looks up each view once by id and stores it
 * on the target. unbind undoes that by nulling the fields and detaching the click listener. It may
 * run only once for each binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;

public class ActivityClickLinkFragment_ViewBinding implements Unbinder {
    private ActivityClickLinkFragment target;

    /**
     * Kept so unbind can remove the listener set here, since the fragment has no field of its own
     * for the back view.
     */
    private View viewBack;

    public ActivityClickLinkFragment_ViewBinding(final ActivityClickLinkFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout without one of these views fails here rather than later with a null field.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
        target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
        target.rvLinks = Utils.findRequiredViewAsType(source, R.id.rv_links, "field 'rvLinks'", RecyclerView.class);
        target.bvCaptions = Utils.findRequiredViewAsType(source, R.id.bv_captions, "field 'bvCaptions'", ActivityTipBulletsView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        viewBack = view;
        // The debouncing listener ignores clicks that follow in quick succession, so a double tap
        // runs onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityClickLinkFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvName = null;
        target.tvScreenTitle = null;
        target.bvBullets = null;
        target.submit = null;
        target.rvLinks = null;
        target.bvCaptions = null;

        // Clearing the listener drops the anonymous class's reference to the fragment, so the back
        // view no longer keeps it reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
