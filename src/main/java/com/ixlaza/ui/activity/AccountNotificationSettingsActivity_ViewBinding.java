/*
 * Binds the five notification switches of AccountNotificationSettingsActivity by id to their
 * fields and clears them on unbind. The one-argument constructor searches the activity's decor
 * view. Each findRequiredViewAsType call fails if its view is absent or is not a Switch, so a
 * layout missing any of the five ids cannot be bound. unbind nulls target first, so a second call
 * throws IllegalStateException instead of clearing the fields again.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountNotificationSettingsActivity_ViewBinding implements Unbinder {
    private AccountNotificationSettingsActivity target;

    public AccountNotificationSettingsActivity_ViewBinding(AccountNotificationSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountNotificationSettingsActivity_ViewBinding(AccountNotificationSettingsActivity target, View source) {
        this.target = target;
        target.sw_activity = Utils.findRequiredViewAsType(source, R.id.switch_activity, "field 'sw_activity'", Switch.class);
        target.sw_alerts = Utils.findRequiredViewAsType(source, R.id.switch_alerts, "field 'sw_alerts'", Switch.class);
        target.sw_campaign = Utils.findRequiredViewAsType(source, R.id.switch_campaign, "field 'sw_campaign'", Switch.class);
        target.sw_received = Utils.findRequiredViewAsType(source, R.id.switch_received, "field 'sw_received'", Switch.class);
        target.sw_recommendations = Utils.findRequiredViewAsType(source, R.id.switch_recommendations, "field 'sw_recommendations'", Switch.class);
    }

    @Override
    public void unbind() {
        AccountNotificationSettingsActivity target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sw_activity = null;
        target.sw_alerts = null;
        target.sw_campaign = null;
        target.sw_received = null;
        target.sw_recommendations = null;
    }
}
