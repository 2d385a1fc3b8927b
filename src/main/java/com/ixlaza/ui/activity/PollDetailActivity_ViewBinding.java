/*
 * Binds the rv_poll and rv_votes RecyclerViews of PollDetailActivity and clears them again on
 * unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PollDetailActivity_ViewBinding implements Unbinder {
  private PollDetailActivity target;

  public PollDetailActivity_ViewBinding(PollDetailActivity target) {
    // Resolves views from the window's decor view, so this constructor needs the content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PollDetailActivity_ViewBinding(PollDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a RecyclerView.
    target.rvPoll = Utils.findRequiredViewAsType(source, R.id.rv_poll, "field 'rvPoll'", RecyclerView.class);
    target.rvVotes = Utils.findRequiredViewAsType(source, R.id.rv_votes, "field 'rvVotes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PollDetailActivity target = this.target;
    // Unbinding twice fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPoll = null;
    target.rvVotes = null;
  }
}
