/*
 * Connects the shares fragment's description text and share grid fields to views in its layout,
 * and nulls them on unbind. A missing view or a view of the wrong type makes binding throw at
 * once. unbind may run only once, and every view field is null afterwards.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CommunitySocialSharesFragment_ViewBinding implements Unbinder {
  private CommunitySocialSharesFragment target;

  public CommunitySocialSharesFragment_ViewBinding(CommunitySocialSharesFragment target, View source) {
    this.target = target;

    target.tvTopDescription = Utils.findRequiredViewAsType(source, R.id.tv_top_description, "field 'tvTopDescription'", TextView.class);
    target.socialContentContainer = Utils.findRequiredViewAsType(source, R.id.rv_social_shares, "field 'socialContentContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunitySocialSharesFragment target = this.target;
    // The target is nulled on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopDescription = null;
    target.socialContentContainer = null;
  }
}
