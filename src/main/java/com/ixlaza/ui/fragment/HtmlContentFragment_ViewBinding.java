/*
 * Binds the HTML fragment's web view field to its layout view when constructed and clears it in
 * unbind, which throws if called a second time.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.TouchyWebView;

public class HtmlContentFragment_ViewBinding implements Unbinder {
    private HtmlContentFragment target;

    public HtmlContentFragment_ViewBinding(HtmlContentFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a TouchyWebView.
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'myWebView'", TouchyWebView.class);
    }

    @Override
    public void unbind() {
        HtmlContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
    }
}
