/*
 * Connects the media tab fragment's grid and progress fields to the inflated layout by id and
 * type. unbind nulls both fields and works once per binding, throwing IllegalStateException if
 * called again.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UserProfileMediaTabFragment_ViewBinding implements Unbinder {
    private UserProfileMediaTabFragment target;

    public UserProfileMediaTabFragment_ViewBinding(UserProfileMediaTabFragment target, View source) {
        this.target = target;

        target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UserProfileMediaTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMedia = null;
        target.pbProgress = null;
    }
}
