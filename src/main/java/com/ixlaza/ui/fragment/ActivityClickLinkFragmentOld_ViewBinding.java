/*
 * Binds the five view fields of ActivityClickLinkFragmentOld by looking up each required view id
 * in the source view, and sets them back to null on unbind.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityClickLinkFragmentOld_ViewBinding implements Unbinder {
    private ActivityClickLinkFragmentOld target;

    public ActivityClickLinkFragmentOld_ViewBinding(ActivityClickLinkFragmentOld target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the layout or its view has
        // another type, so the layout must hold all five views.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
        target.rvLinks = Utils.findRequiredViewAsType(source, R.id.rv_links, "field 'rvLinks'", RecyclerView.class);
        target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityClickLinkFragmentOld target = this.target;
        // A second unbind throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target means this binding no longer holds the fragment.
        this.target = null;

        target.name = null;
        target.description = null;
        target.submit = null;
        target.rvLinks = null;
        target.topImage = null;
    }
}
