/*
 * Connects the discussions activity's single RecyclerView field to the view with the matching id
 * under a root view, and clears it again. The one-argument constructor searches the window's decor
 * view. The lookup is required, so a missing id or a view of the wrong type fails in the
 * constructor. unbind works once and throws IllegalStateException on a second call.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileAllDiscussionsActivity_ViewBinding implements Unbinder {
  private ProfileAllDiscussionsActivity target;

  public ProfileAllDiscussionsActivity_ViewBinding(ProfileAllDiscussionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileAllDiscussionsActivity_ViewBinding(ProfileAllDiscussionsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileAllDiscussionsActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
