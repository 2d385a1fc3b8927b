/*
 * Binds rv_languages to rvLanguages for AccountLanguageActivity, looking it up in the decor view
 * when only the activity is given; the lookup fails if the view is missing or is not a
 * RecyclerView. unbind clears the field and the target, and throws IllegalStateException if called
 * again.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountLanguageActivity_ViewBinding implements Unbinder {
    private AccountLanguageActivity target;

    public AccountLanguageActivity_ViewBinding(AccountLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountLanguageActivity_ViewBinding(AccountLanguageActivity target, View source) {
        this.target = target;
        target.rvLanguages = Utils.findRequiredViewAsType(source, R.id.rv_languages, "field 'rvLanguages'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountLanguageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvLanguages = null;
    }
}
