/*
 * Finds the fragment container in the activity's root view and stores it in the container field.
 * unbind clears the field, and a second unbind throws because target is already null.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountSettingsProfileActivity_ViewBinding implements Unbinder {
    private AccountSettingsProfileActivity target;

    public AccountSettingsProfileActivity_ViewBinding(AccountSettingsProfileActivity target) {
        // The decor view is the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSettingsProfileActivity_ViewBinding(AccountSettingsProfileActivity target, View source) {
        this.target = target;

        // Resource -> com.ixlaza:id/fragment_container
        target.container = Utils.findRequiredViewAsType(
                source, R.id.fragment_container, "field \'container\'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AccountSettingsProfileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
    }
}
