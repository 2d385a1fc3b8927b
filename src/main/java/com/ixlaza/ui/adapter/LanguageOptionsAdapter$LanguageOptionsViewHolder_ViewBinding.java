/*
 * Binds the language name text view of a LanguageOptionsViewHolder from one row, failing if the
 * row has no such view; unbind releases it once and throws on a second call.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class LanguageOptionsAdapter$LanguageOptionsViewHolder_ViewBinding implements Unbinder {
  private LanguageOptionsAdapter.LanguageOptionsViewHolder target;

  public LanguageOptionsAdapter$LanguageOptionsViewHolder_ViewBinding(
      LanguageOptionsAdapter.LanguageOptionsViewHolder target, View source) {
    this.target = target;

    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageOptionsAdapter.LanguageOptionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the exception above.
    this.target = null;

    target.tvLanguageName = null;
  }
}
