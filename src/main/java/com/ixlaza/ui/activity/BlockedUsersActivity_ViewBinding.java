/*
 * Finds the RecyclerView with id rv_users in the given view, assigns it to
 * BlockedUsersActivity.rv_users, and clears that field again on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BlockedUsersActivity_ViewBinding implements Unbinder {
    private BlockedUsersActivity target;

    public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target) {
        // Binds against the window's decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public BlockedUsersActivity_ViewBinding(BlockedUsersActivity target, View source) {
        this.target = target;

        target.rv_users = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rv_users'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BlockedUsersActivity target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_users = null;

    }
}
