/*
 * Binds the activity's switch_direct_messages_enable view to swDirectMessageEnable and clears it
 * on unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails if the view is missing or is not a Switch. unbind may run once; a
 * second call throws IllegalStateException because target has been cleared.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountDirectMessagesSettingsActivity_ViewBinding implements Unbinder {
    private AccountDirectMessagesSettingsActivity target;

    public AccountDirectMessagesSettingsActivity_ViewBinding(AccountDirectMessagesSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountDirectMessagesSettingsActivity_ViewBinding(AccountDirectMessagesSettingsActivity target, View source) {
        this.target = target;
        target.swDirectMessageEnable = Utils.findRequiredViewAsType(source, R.id.switch_direct_messages_enable, "field 'swDirectMessageEnable'", Switch.class);
    }

    @Override
    public void unbind() {
        AccountDirectMessagesSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swDirectMessageEnable = null;
    }
}
