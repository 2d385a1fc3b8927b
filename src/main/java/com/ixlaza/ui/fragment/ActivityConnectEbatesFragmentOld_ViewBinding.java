/*
 * Binds the six views of ActivityConnectEbatesFragmentOld's layout into its fields by id and
 * clears them on unbind. No listeners are set here, so the fragment attaches its submit handler
 * itself in onCreateView. The constructor runs once per bind, and unbind may follow once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityConnectEbatesFragmentOld_ViewBinding implements Unbinder {
    private ActivityConnectEbatesFragmentOld target;

    public ActivityConnectEbatesFragmentOld_ViewBinding(ActivityConnectEbatesFragmentOld target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, for example if
        // tv_activity_description were not a WebView.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.tv_activity_description, "field 'description'", WebView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
        target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
        target.etEbatesMail = Utils.findRequiredViewAsType(source, R.id.et_ebates_mail, "field 'etEbatesMail'", EditText.class);
        target.tvEbatesTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_ebates_terms_privacy, "field 'tvEbatesTermsAndPrivacy'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityConnectEbatesFragmentOld target = this.target;
        // The null check makes a second unbind throw rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds these views.
        target.name = null;
        target.description = null;
        target.submit = null;
        target.topImage = null;
        target.etEbatesMail = null;
        target.tvEbatesTermsAndPrivacy = null;
    }
}
