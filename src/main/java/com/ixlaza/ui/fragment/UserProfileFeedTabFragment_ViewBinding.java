/*
 * Binds the two views of UserProfileFeedTabFragment, the list and the progress bar, by id from the
 * inflated root, and throws if either is missing or has the wrong class.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UserProfileFeedTabFragment_ViewBinding implements Unbinder {
  private UserProfileFeedTabFragment target;

  public UserProfileFeedTabFragment_ViewBinding(UserProfileFeedTabFragment target, View source) {
    this.target = target;

    target.rvFeed = Utils.findRequiredViewAsType(source, R.id.rv_feed, "field 'rvFeed'", RecyclerView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserProfileFeedTabFragment target = this.target;
    // A second unbind throws; nulling the fields lets the fragment's callbacks detect that the
    // view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeed = null;
    target.pbProgress = null;
  }
}
