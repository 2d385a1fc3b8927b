/*
 * Binds the eight privacy switches of AccountPrivacySettingsActivity by id to their fields and
 * clears them on unbind. The one-argument constructor looks them up in the activity's decor view,
 * and findRequiredViewAsType fails if any id is missing from the layout or its view is not a
 * Switch. unbind nulls target before clearing the fields, so the binding can be used once; a
 * second call finds target null and throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountPrivacySettingsActivity_ViewBinding implements Unbinder {
    private AccountPrivacySettingsActivity target;

    public AccountPrivacySettingsActivity_ViewBinding(AccountPrivacySettingsActivity target) {
        // The decor view holds the whole window content, so ids anywhere in the activity's layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public AccountPrivacySettingsActivity_ViewBinding(AccountPrivacySettingsActivity target, View source) {
        this.target = target;
        target.sw_location = Utils.findRequiredViewAsType(source, R.id.sw_location, "field 'sw_location'", Switch.class);
        target.sw_age = Utils.findRequiredViewAsType(source, R.id.sw_age, "field 'sw_age'", Switch.class);
        target.sw_profile = Utils.findRequiredViewAsType(source, R.id.sw_profile, "field 'sw_profile'", Switch.class);
        target.sw_badges = Utils.findRequiredViewAsType(source, R.id.sw_badges, "field 'sw_badges'", Switch.class);
        target.sw_recent_activity = Utils.findRequiredViewAsType(source, R.id.sw_recent_activity, "field 'sw_recent_activity'", Switch.class);
        target.sw_credit = Utils.findRequiredViewAsType(source, R.id.sw_credit, "field 'sw_credit'", Switch.class);
        target.sw_flagged = Utils.findRequiredViewAsType(source, R.id.sw_flagged, "field 'sw_flagged'", Switch.class);
        target.sw_follow = Utils.findRequiredViewAsType(source, R.id.sw_follow, "field 'sw_follow'", Switch.class);
    }

    @Override
    public void unbind() {
        AccountPrivacySettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sw_location = null;
        target.sw_age = null;
        target.sw_profile = null;
        target.sw_badges = null;
        target.sw_recent_activity = null;
        target.sw_credit = null;
        target.sw_flagged = null;
        target.sw_follow = null;
    }
}
